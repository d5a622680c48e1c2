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
 * Holds the chat input bar's views, all found once in bind. Every field is non-null once an
 * instance exists, because bind throws before construction if any view is missing.
 */
public final class LayoutActChatInputBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView voiceButton;

  @NonNull
  public final ImageView emojiButton;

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
   * This is the same object as the root view. bind assigns it directly instead of looking it up.
   */
  @NonNull
  public final FrameLayout barContainer;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LottieAnimationView animationView;

  private LayoutActChatInputBarBinding(@NonNull FrameLayout rootView, @NonNull EditText inputField,
      @NonNull ImageView voiceButton, @NonNull ImageView emojiButton, @NonNull ImageView moreButton,
      @NonNull RelativeLayout toolsLayout, @NonNull ImageView galleryButton,
      @NonNull ImageView cameraButton, @NonNull ImageView sendButton,
      @NonNull FrameLayout barContainer, @NonNull LinearLayout bottomLayout,
      @NonNull LottieAnimationView animationView) {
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
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActChatInputBarBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are missing, only the first one in this
      // order is reported. id must be set before each lookup so the error names the right view.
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
      ImageView emojiButton = ViewBindings.findChildViewById(rootView, id);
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

      // The root doubles as the bar container, so this step can never fail on a missing id. A root
      // that is not a FrameLayout throws ClassCastException here instead.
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

      // The root is cast a second time here. Both casts give the same object, so barContainer and
      // getRoot() are one view.
      return new LayoutActChatInputBarBinding((FrameLayout) rootView, inputField, voiceButton,
          emojiButton, moreButton, toolsLayout, galleryButton, cameraButton, sendButton,
          barContainer, bottomLayout, animationView);
    }
    // id still holds the last id tried, which is the one not found. An id unknown to the resources
    // makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
