/*
 * Binds a layout rooted in a RelativeLayout that holds a title TextView and a RecyclerView. bind
 * finds both by id below the root and throws a NullPointerException naming the first missing one.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragChatNewFriendsBinding implements ViewBinding {
  @NonNull
  public final RecyclerView friendsList;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters come in the order bind looks the views up, title first, unlike the field order.
   */
  private FragChatNewFriendsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleText, @NonNull RecyclerView friendsList) {
    this.rootView = rootView;
    this.friendsList = friendsList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragChatNewFriendsBinding bind(@NonNull View rootView) {
    int id;
    // If titleText is missing, the break leaves id at the title's id, so friendsList is never
    // searched and the message names the title.
    missingId: {
      id = 2131362652;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363003;
      RecyclerView friendsList = ViewBindings.findChildViewById(rootView, id);
      if (friendsList == null) {
        break missingId;
      }

      // The root is cast only after both children were found; a non-RelativeLayout root then
      // throws ClassCastException.
      return new FragChatNewFriendsBinding((RelativeLayout) rootView, titleText, friendsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
