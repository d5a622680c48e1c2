/*
 * Binds the activity_invite_friends_no_user_name_layout_share layout to six required child views
 * under a LinearLayout root. It is used on its own via inflate, or nested inside the
 * invite-friends binding, which hands it the included container. bind looks up the children one at
 * a time in field order. It either builds the instance with all of them or throws naming the first
 * missing ID.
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
 * Holds typed references to the views of R.layout.activity_invite_friends_no_user_name_layout_share. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActivityInviteFriendsNoUserNameLayoutShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the next three fields are typed as plain View, so callers get click handling and
   * visibility but need a cast for anything more specific.
   */
  @NonNull
  public final View messenger;

  @NonNull
  public final View whatsapp;

  @NonNull
  public final View snapchat;

  @NonNull
  public final View moreApps;

  /**
   * Unlike its siblings, this one is typed LinearLayout, so its children can be added or read
   * without a cast.
   */
  @NonNull
  public final LinearLayout copyUrl;

  @NonNull
  public final View cancelPaste;

  /**
   * Private, so every instance has passed the checks in bind.
   */
  private ActivityInviteFriendsNoUserNameLayoutShareBinding(@NonNull LinearLayout rootView, @NonNull View messenger, @NonNull View whatsapp, @NonNull View snapchat, @NonNull View moreApps, @NonNull LinearLayout copyUrl, @NonNull View cancelPaste) {
    this.rootView = rootView;
    this.messenger = messenger;
    this.whatsapp = whatsapp;
    this.snapchat = snapchat;
    this.moreApps = moreApps;
    this.copyUrl = copyUrl;
    this.cancelPaste = cancelPaste;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteFriendsNoUserNameLayoutShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteFriendsNoUserNameLayoutShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is this layout's root; attaching, if asked
    // for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_invite_friends_no_user_name_layout_share, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteFriendsNoUserNameLayoutShareBinding bind(@NonNull View rootView) {
    int id;
    // A chain that breaks on the first null: with six views, a missing cancelPaste is detected
    // only after the five earlier lookups succeed.
    missingId: {
      id = R.id.messenger;
      View messenger = ViewBindings.findChildViewById(rootView, id);
      if (messenger == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      View whatsapp = ViewBindings.findChildViewById(rootView, id);
      if (whatsapp == null) {
        break missingId;
      }

      id = R.id.snapchat;
      View snapchat = ViewBindings.findChildViewById(rootView, id);
      if (snapchat == null) {
        break missingId;
      }

      id = R.id.moreApps;
      View moreApps = ViewBindings.findChildViewById(rootView, id);
      if (moreApps == null) {
        break missingId;
      }

      id = R.id.copyUrl;
      LinearLayout copyUrl = ViewBindings.findChildViewById(rootView, id);
      if (copyUrl == null) {
        break missingId;
      }

      id = R.id.cancelPaste;
      View cancelPaste = ViewBindings.findChildViewById(rootView, id);
      if (cancelPaste == null) {
        break missingId;
      }

      // The cast succeeds only if the root, or the container passed in by the enclosing binding,
      // is a LinearLayout.
      return new ActivityInviteFriendsNoUserNameLayoutShareBinding((LinearLayout) rootView, messenger, whatsapp, snapchat, moreApps, copyUrl, cancelPaste);
    }
    // For example, if copyUrl is absent, id holds R.id.copyUrl and the message ends in id/copyUrl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
