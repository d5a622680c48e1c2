/*
 * Turns an item_duo_room_chat_message_layout tree into typed fields. inflate creates the tree and
 * optionally attaches it, then calls bind. bind resolves the avatar, content text, inner message
 * container and name text in a fixed order. It stops at the first absent view and puts that view's
 * resource name into the thrown exception. The root must be a LinearLayout, because bind casts it.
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
 * Holds typed references to the views of R.layout.item_duo_room_chat_message_layout. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ItemDuoRoomChatMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView nameText;

  private ItemDuoRoomChatMessageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarView,
      @NonNull TextView contentText,
      @NonNull LinearLayout messageLayout,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.contentText = contentText;
    this.messageLayout = messageLayout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDuoRoomChatMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and not attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuoRoomChatMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout params are built for the parent's type;
    // the view is added to it only by the addView call below.
    View root = inflater.inflate(R.layout.item_duo_room_chat_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuoRoomChatMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // This labelled block is the one exit for every failed lookup. For example, if content_text is
    // absent, the break happens while id still holds R.id.content_text, and that name is reported.
    missingId: {
      id = R.id.avatar_view;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.message_layout;
      // The result is assigned to LinearLayout, so a view with this ID of another type fails with
      // ClassCastException instead of returning null.
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ItemDuoRoomChatMessageLayoutBinding((LinearLayout) rootView, avatarView, contentText, messageLayout, nameText);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
