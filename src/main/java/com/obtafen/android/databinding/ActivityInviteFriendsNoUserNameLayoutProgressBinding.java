/*
 * Binds the activity_invite_friends_no_user_name_layout_progress layout: a LinearLayout root
 * holding a title text and a RecyclerView. It is reached either on its own through inflate or from
 * the enclosing invite-friends binding, which passes the included container view to bind. bind
 * checks progressTitle, then recyclerView, and throws naming the first one absent.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.activity_invite_friends_no_user_name_layout_progress. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActivityInviteFriendsNoUserNameLayoutProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView progressTitle;

  /**
   * Only the reference is held; nothing here sets an adapter or layout manager, so the caller
   * must.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ActivityInviteFriendsNoUserNameLayoutProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView progressTitle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressTitle = progressTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteFriendsNoUserNameLayoutProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteFriendsNoUserNameLayoutProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the layout root rather than the parent is returned and
    // handed to bind.
    View root = inflater.inflate(R.layout.activity_invite_friends_no_user_name_layout_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteFriendsNoUserNameLayoutProgressBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups run in order; if both views are missing, only progressTitle is reported, because
    // the first null breaks out.
    missingId: {
      id = R.id.progressTitle;
      TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // When called from the enclosing binding, rootView is the layoutProgress container, so that
      // container must be a LinearLayout or this cast fails.
      return new ActivityInviteFriendsNoUserNameLayoutProgressBinding((LinearLayout) rootView, progressTitle, recyclerView);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
