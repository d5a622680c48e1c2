/*
 * Binds activity_profile_control under a FrameLayout root: a CustomTitleView title and two rows,
 * each a container view with a SwitchButton. bind resolves the five children in order and throws
 * on the first absent one, naming its resource. Otherwise the private constructor stores all five.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

public final class ActivityProfileControlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTitleView ctvTitle;

  /**
   * clNoAge and clNoDistance are kept as plain View, so any container class in the layout
   * satisfies the lookup.
   */
  @NonNull
  public final View clNoAge;

  @NonNull
  public final View clNoDistance;

  /**
   * SwitchButton comes from a third-party widget library, and the view under scNoAge must be that
   * class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchButton scNoAge;

  @NonNull
  public final SwitchButton scNoDistance;

  private ActivityProfileControlBinding(@NonNull FrameLayout rootView, @NonNull CustomTitleView ctvTitle, @NonNull View clNoAge, @NonNull View clNoDistance, @NonNull SwitchButton scNoAge, @NonNull SwitchButton scNoDistance) {
    this.rootView = rootView;
    this.ctvTitle = ctvTitle;
    this.clNoAge = clNoAge;
    this.clNoDistance = clNoDistance;
    this.scNoAge = scNoAge;
    this.scNoDistance = scNoDistance;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, while parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_profile_control, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileControlBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the error path can name it.
    int id;
    missingId: {
      id = R.id.ctvTitle;
      CustomTitleView ctvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ctvTitle == null) {
        break missingId;
      }

      id = R.id.clNoAge;
      View clNoAge = ViewBindings.findChildViewById(rootView, id);
      if (clNoAge == null) {
        break missingId;
      }

      id = R.id.clNoDistance;
      View clNoDistance = ViewBindings.findChildViewById(rootView, id);
      if (clNoDistance == null) {
        break missingId;
      }

      id = R.id.scNoAge;
      SwitchButton scNoAge = ViewBindings.findChildViewById(rootView, id);
      if (scNoAge == null) {
        break missingId;
      }

      id = R.id.scNoDistance;
      SwitchButton scNoDistance = ViewBindings.findChildViewById(rootView, id);
      if (scNoDistance == null) {
        break missingId;
      }

      // All five lookups succeeded, so the constructor receives only non-null views.
      return new ActivityProfileControlBinding((FrameLayout) rootView, ctvTitle, clNoAge, clNoDistance, scNoAge, scNoDistance);
    }
    // getResourceName yields package, type and entry; for example, a missing switch gives a name
    // ending in :id/scNoDistance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
