/*
 * Turns an inflated message-box row into a holder of typed child references. bind takes an already
 * inflated root and looks up each required child in a fixed order. Only when all are found does it
 * cast the root to ConstraintLayout and pass everything to the private constructor. The fields are
 * final and set once, so callers read the children directly instead of searching the tree again.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultCommonButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Wraps a ConstraintLayout row with fourteen required children, and bind fails unless all
 * fourteen are present.
 */
public final class ItemMsgBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultCommonButton actionButton;

  /**
   * Bound from R.id.avatarView, not an id matching the field name, so finding this view in the
   * layout means searching for that id.
   */
  @NonNull
  public final CircleImageView primaryAvatar;

  @NonNull
  public final CircleImageView secondaryAvatar;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView statusText;

  /**
   * Typed as plain View, so only View members such as visibility or background apply without a
   * cast; viewChatOnlineState is typed the same way.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView tvExpireTitle;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final View viewChatOnlineState;

  @NonNull
  public final ImageView ivAvatarMask;

  /**
   * Private; bind is the only caller, and every argument it passes has already passed its null
   * check.
   */
  private ItemMsgBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultCommonButton actionButton, @NonNull CircleImageView primaryAvatar,
      @NonNull CircleImageView secondaryAvatar, @NonNull RelativeLayout contentLayout,
      @NonNull TextView titleText, @NonNull TextView nameText, @NonNull TextView timeText,
      @NonNull TextView contentText, @NonNull TextView statusText, @NonNull View dividerView,
      @NonNull TextView tvExpireTitle, @NonNull TextView tvCountdown,
      @NonNull View viewChatOnlineState, @NonNull ImageView ivAvatarMask) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.primaryAvatar = primaryAvatar;
    this.secondaryAvatar = secondaryAvatar;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.nameText = nameText;
    this.timeText = timeText;
    this.contentText = contentText;
    this.statusText = statusText;
    this.dividerView = dividerView;
    this.tvExpireTitle = tvExpireTitle;
    this.tvCountdown = tvCountdown;
    this.viewChatOnlineState = viewChatOnlineState;
    this.ivAvatarMask = ivAvatarMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgBoxBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order, and the first null jumps past the return with id still
    // set to that child's id, so the error names exactly one view. Example: action_button and
    // avatarView are present but secondary_avatar is absent, so id is R.id.secondary_avatar and
    // none of the later eleven lookups run.
    missingId: {
      id = R.id.action_button;
      // findChildViewById is generic, so the type check happens at this assignment; a view of
      // another class under that id throws ClassCastException instead of returning null. The same
      // holds for every typed lookup below.
      DefaultCommonButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.avatarView;
      CircleImageView primaryAvatar = ViewBindings.findChildViewById(rootView, id);
      if (primaryAvatar == null) {
        break missingId;
      }

      id = R.id.secondary_avatar;
      CircleImageView secondaryAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAvatar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.tv_expire_title;
      TextView tvExpireTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTitle == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.view_chat_online_state;
      View viewChatOnlineState = ViewBindings.findChildViewById(rootView, id);
      if (viewChatOnlineState == null) {
        break missingId;
      }

      id = R.id.iv_avatar_mask;
      ImageView ivAvatarMask = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarMask == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all children are found; a root of another type
      // still fails here with ClassCastException.
      return new ItemMsgBoxBinding((ConstraintLayout) rootView, actionButton, primaryAvatar,
          secondaryAvatar, contentLayout, titleText, nameText, timeText, contentText, statusText,
          dividerView, tvExpireTitle, tvCountdown, viewChatOnlineState, ivAvatarMask);
    }
    // Reached only via break; getResourceName gives the package:type/entry form of the stored id
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
