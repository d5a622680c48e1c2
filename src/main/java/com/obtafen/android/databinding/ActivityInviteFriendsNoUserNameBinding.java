/*
 * Binds the activity_invite_friends_no_user_name layout, whose root is a LinearLayout, to six
 * typed fields, two of which are themselves bindings for included sub-layouts. bind looks up each
 * ID in order. For layoutShare and layoutProgress it finds the container view and immediately
 * passes it to that sub-binding's bind, which checks the container's own children. The constructor
 * runs only when every lookup succeeds, so a built instance has no null fields; inflate creates
 * the tree and defers to bind.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

/**
 * Holds typed references to the views of R.layout.activity_invite_friends_no_user_name. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActivityInviteFriendsNoUserNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the share section; its views are reached through this object, for example
   * layoutShare.copyUrl, not directly on this class.
   */
  @NonNull
  public final ActivityInviteFriendsNoUserNameLayoutShareBinding layoutShare;

  /**
   * Nested binding whose title text and RecyclerView live under the layoutProgress container.
   */
  @NonNull
  public final ActivityInviteFriendsNoUserNameLayoutProgressBinding layoutProgress;

  @NonNull
  public final CustomTitleView titleView;

  /**
   * pasteOk and pasteTipBackground are plain View fields, while pasteTip is typed TextView for its
   * text.
   */
  @NonNull
  public final View pasteOk;

  @NonNull
  public final View pasteTipBackground;

  @NonNull
  public final TextView pasteTip;

  /**
   * Private; bind is the sole caller and passes in the nested bindings it has already built.
   */
  private ActivityInviteFriendsNoUserNameBinding(@NonNull LinearLayout rootView, @NonNull ActivityInviteFriendsNoUserNameLayoutShareBinding layoutShare, @NonNull ActivityInviteFriendsNoUserNameLayoutProgressBinding layoutProgress, @NonNull CustomTitleView titleView, @NonNull View pasteOk, @NonNull View pasteTipBackground, @NonNull TextView pasteTip) {
    this.rootView = rootView;
    this.layoutShare = layoutShare;
    this.layoutProgress = layoutProgress;
    this.titleView = titleView;
    this.pasteOk = pasteOk;
    this.pasteTipBackground = pasteTipBackground;
    this.pasteTip = pasteTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteFriendsNoUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteFriendsNoUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so inflate returns this layout's root, which bind expects;
    // the parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_invite_friends_no_user_name, parent, false);
    if (attachToParent) {
      // parent must not be null here when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteFriendsNoUserNameBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set, skipping the constructor and landing at the
    // throw below.
    missingId: {
      id = R.id.layoutShare;
      View layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }
      // The nested bind may throw its own NullPointerException naming an ID inside the share
      // layout, and that happens before layoutProgress is even looked up.
      ActivityInviteFriendsNoUserNameLayoutShareBinding binding_layoutShare = ActivityInviteFriendsNoUserNameLayoutShareBinding.bind(layoutShare);

      id = R.id.layoutProgress;
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      // Same pattern as above: only the container is checked here, and its children are checked by
      // the nested bind.
      ActivityInviteFriendsNoUserNameLayoutProgressBinding binding_layoutProgress = ActivityInviteFriendsNoUserNameLayoutProgressBinding.bind(layoutProgress);

      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.pasteOk;
      View pasteOk = ViewBindings.findChildViewById(rootView, id);
      if (pasteOk == null) {
        break missingId;
      }

      id = R.id.pasteTipBackground;
      View pasteTipBackground = ViewBindings.findChildViewById(rootView, id);
      if (pasteTipBackground == null) {
        break missingId;
      }

      id = R.id.pasteTip;
      TextView pasteTip = ViewBindings.findChildViewById(rootView, id);
      if (pasteTip == null) {
        break missingId;
      }

      // rootView is cast only here, after every child view and nested binding has resolved.
      return new ActivityInviteFriendsNoUserNameBinding((LinearLayout) rootView, binding_layoutShare, binding_layoutProgress, titleView, pasteOk, pasteTipBackground, pasteTip);
    }
    // On a miss, id holds the last value set; for example, a missing pasteTip gives a name ending
    // in id/pasteTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
