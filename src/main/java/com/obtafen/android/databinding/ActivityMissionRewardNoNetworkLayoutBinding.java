/*
 * Binds the activity_mission_reward_no_network_layout layout: a LinearLayout root with one
 * required reload view. It can be inflated alone. The mission reward binding also calls bind with
 * its included container, so that container must meet the same checks. bind either returns a
 * binding holding both views or throws naming the missing reload view.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.activity_mission_reward_no_network_layout. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActivityMissionRewardNoNetworkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View, which is enough for a click listener; the binding does not attach one.
   */
  @NonNull
  public final View reloadButton;

  private ActivityMissionRewardNoNetworkLayoutBinding(@NonNull LinearLayout rootView, @NonNull View reloadButton) {
    this.rootView = rootView;
    this.reloadButton = reloadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMissionRewardNoNetworkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMissionRewardNoNetworkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind receives the layout root; the parent, if any, only provides
    // layout params.
    View root = inflater.inflate(R.layout.activity_mission_reward_no_network_layout, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMissionRewardNoNetworkLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup; on null, id still holds R.id.reloadButton for the message.
    missingId: {
      id = R.id.reloadButton;
      View reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      // The cast requires the root, or the included container when nested, to be a LinearLayout.
      return new ActivityMissionRewardNoNetworkLayoutBinding((LinearLayout) rootView, reloadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
