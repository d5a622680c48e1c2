/*
 * Binds the item_duo_room_chat_message_pop layout, which has two icons, an inner container, a
 * content text and a prefix text under a LinearLayout root. inflate creates the tree and delegates
 * to bind. bind finds the five views one by one and builds the binding only when all are present.
 * Otherwise it throws with the name of the first missing ID, so every public field of a returned
 * binding refers to a real view.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.item_duo_room_chat_message_pop. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ItemDuoRoomChatMessagePopBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot, which is the type ViewBinding
   * callers expect.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTopIcon;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPrefix;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ItemDuoRoomChatMessagePopBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose,
      @NonNull ImageView ivTopIcon,
      @NonNull LinearLayout layoutContainer,
      @NonNull TextView tvContent,
      @NonNull TextView tvPrefix) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTopIcon = ivTopIcon;
    this.layoutContainer = layoutContainer;
    this.tvContent = tvContent;
    this.tvPrefix = tvPrefix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDuoRoomChatMessagePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuoRoomChatMessagePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. Attaching happens below, and only when attachToParent is
    // true; it then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_duo_room_chat_message_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuoRoomChatMessagePopBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which ID is reported when several are missing. With both
    // iv_close and tv_prefix absent, iv_close is named.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top_icon;
      ImageView ivTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopIcon == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_prefix;
      TextView tvPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvPrefix == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast requires the layout's root to be a
      // LinearLayout.
      return new ItemDuoRoomChatMessagePopBinding((LinearLayout) rootView, ivClose, ivTopIcon, layoutContainer, tvContent, tvPrefix);
    }
    // The ID left in id is the one whose lookup just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
