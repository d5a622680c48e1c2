/*
 * Binds the chat input bar layout to typed fields. The static bind method searches the given root
 * for seventeen child views by resource id, in a fixed order. It passes them, with the root, to
 * the private constructor, which stores each one in a final field. The root must be a FrameLayout,
 * and it fills both rootView and barContainer. If any lookup comes back null, bind throws instead
 * of returning a partial binding. Callers then reach the root through getRoot and the children
 * through the public fields.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.R;

/**
 * Instances come only from bind, because the constructor is private. All fields are final and set
 * once, so they keep pointing at the views found when bind ran.
 */
public final class LayoutActChatInputBarBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout. getRoot returns this reference.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView voiceButton;

  @NonNull
  public final LottieAnimationView emojiButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final RelativeLayout toolsLayout;

  @NonNull
  public final ImageView galleryButton;

  @NonNull
  public final ImageView cameraButton;

  @NonNull
  public final ImageView sendButton;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child, so
   * barContainer and getRoot() refer to one view.
   */
  @NonNull
  public final FrameLayout barContainer;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView giftButton;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View giftRedDot;

  @NonNull
  public final ImageView imageButton;

  @NonNull
  public final ImageView keyboardButton;

  /**
   * Also a plain View. bind requires it to exist, just like the typed children.
   */
  @NonNull
  public final View lockedMask;

  @NonNull
  public final LinearLayout stickerBar;

  @NonNull
  public final ImageView stickerIcon;

  /**
   * Stores, without checks, the references bind found. Any non-null guarantee for the fields
   * therefore rests on bind's lookups.
   */
  private LayoutActChatInputBarBinding(@NonNull FrameLayout rootView, @NonNull EditText inputField,
      @NonNull ImageView voiceButton, @NonNull LottieAnimationView emojiButton, @NonNull ImageView moreButton,
      @NonNull RelativeLayout toolsLayout, @NonNull ImageView galleryButton,
      @NonNull ImageView cameraButton, @NonNull ImageView sendButton,
      @NonNull FrameLayout barContainer, @NonNull LinearLayout bottomLayout,
      @NonNull LottieAnimationView animationView,
      @NonNull ImageView giftButton,
      @NonNull View giftRedDot,
      @NonNull ImageView imageButton,
      @NonNull ImageView keyboardButton,
      @NonNull View lockedMask,
      @NonNull LinearLayout stickerBar,
      @NonNull ImageView stickerIcon) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.voiceButton = voiceButton;
    this.emojiButton = emojiButton;
    this.moreButton = moreButton;
    this.toolsLayout = toolsLayout;
    this.galleryButton = galleryButton;
    this.cameraButton = cameraButton;
    this.sendButton = sendButton;
    this.barContainer = barContainer;
    this.bottomLayout = bottomLayout;
    this.animationView = animationView;
    this.giftButton = giftButton;
    this.giftRedDot = giftRedDot;
    this.imageButton = imageButton;
    this.keyboardButton = keyboardButton;
    this.lockedMask = lockedMask;
    this.stickerBar = stickerBar;
    this.stickerIcon = stickerIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order and stop at the first null, so only the first missing view in
   * that order is reported. For example, if both voice_button and send_button are absent, the
   * exception names voice_button.
   */
  @NonNull
  public static LayoutActChatInputBarBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // id is set before each lookup, so after a break it still holds the id whose view was missing.
    // The code after the block reads it from there.
    missingId: {
      id = R.id.input_field;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.voice_button;
      ImageView voiceButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceButton == null) {
        break missingId;
      }

      id = R.id.emoji_button;
      LottieAnimationView emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.tools_layout;
      RelativeLayout toolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolsLayout == null) {
        break missingId;
      }

      id = R.id.gallery_button;
      ImageView galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      id = R.id.camera_button;
      ImageView cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.send_button;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // This step does no lookup and cannot break out. The cast throws ClassCastException if the
      // root is not a FrameLayout, before any later lookup runs.
      FrameLayout barContainer = (FrameLayout) rootView;

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.gift_button;
      ImageView giftButton = ViewBindings.findChildViewById(rootView, id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id.gift_red_dot;
      View giftRedDot = ViewBindings.findChildViewById(rootView, id);
      if (giftRedDot == null) {
        break missingId;
      }

      id = R.id.image_button;
      ImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.keyboard_button;
      ImageView keyboardButton = ViewBindings.findChildViewById(rootView, id);
      if (keyboardButton == null) {
        break missingId;
      }

      id = R.id.locked_mask;
      View lockedMask = ViewBindings.findChildViewById(rootView, id);
      if (lockedMask == null) {
        break missingId;
      }

      id = R.id.sticker_bar;
      LinearLayout stickerBar = ViewBindings.findChildViewById(rootView, id);
      if (stickerBar == null) {
        break missingId;
      }

      id = R.id.sticker_icon;
      ImageView stickerIcon = ViewBindings.findChildViewById(rootView, id);
      if (stickerIcon == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. The root is cast again here for
      // the rootView parameter.
      return new LayoutActChatInputBarBinding((FrameLayout) rootView, inputField, voiceButton,
          emojiButton, moreButton, toolsLayout, galleryButton, cameraButton, sendButton,
          barContainer, bottomLayout, animationView, giftButton, giftRedDot, imageButton, keyboardButton, lockedMask, stickerBar, stickerIcon);
    }
    // Turns the numeric id into its full resource name for a readable message.
    // Resources.getResourceName throws NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, so a layout that lacks a required view is caught here rather than later
    // when a field is read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
