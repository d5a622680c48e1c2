/*
 * Binds the activity_match_porn_notice_layout layout: four Lottie animation views, a message text
 * and a submit view under a LinearLayout root. inflate builds the tree and passes it to bind,
 * which resolves the six IDs in field order and constructs the binding only when all are present.
 * The fields are final and public, so holders read them directly, and playback and text are left
 * to the caller.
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

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.activity_match_porn_notice_layout. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActivityMatchPornNoticeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four LottieAnimationView fields are only references; nothing in this class loads or starts
   * an animation.
   */
  @NonNull
  public final LottieAnimationView stareAnimation;

  @NonNull
  public final LottieAnimationView leftAnimation;

  @NonNull
  public final LottieAnimationView rightAnimation;

  @NonNull
  public final LottieAnimationView hiddenAnimation;

  /**
   * Typed TextView, so setText needs no cast; this class never sets the text itself.
   */
  @NonNull
  public final TextView messageText;

  /**
   * Plain View, so a click listener can be set, but button-specific methods need a cast.
   */
  @NonNull
  public final View submitButton;

  /**
   * Private; only bind calls it, after all six lookups have returned non-null.
   */
  private ActivityMatchPornNoticeLayoutBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView stareAnimation, @NonNull LottieAnimationView leftAnimation, @NonNull LottieAnimationView rightAnimation, @NonNull LottieAnimationView hiddenAnimation, @NonNull TextView messageText, @NonNull View submitButton) {
    this.rootView = rootView;
    this.stareAnimation = stareAnimation;
    this.leftAnimation = leftAnimation;
    this.rightAnimation = rightAnimation;
    this.hiddenAnimation = hiddenAnimation;
    this.messageText = messageText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchPornNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the view starts detached and must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchPornNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of attachToParent, so inflate returns the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_match_porn_notice_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchPornNoticeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id holding that view's ID; reaching the end of the block
    // means all six views exist.
    missingId: {
      id = R.id.stareAnimation;
      LottieAnimationView stareAnimation = ViewBindings.findChildViewById(rootView, id);
      if (stareAnimation == null) {
        break missingId;
      }

      id = R.id.leftAnimation;
      LottieAnimationView leftAnimation = ViewBindings.findChildViewById(rootView, id);
      if (leftAnimation == null) {
        break missingId;
      }

      id = R.id.rightAnimation;
      LottieAnimationView rightAnimation = ViewBindings.findChildViewById(rootView, id);
      if (rightAnimation == null) {
        break missingId;
      }

      id = R.id.hiddenAnimation;
      LottieAnimationView hiddenAnimation = ViewBindings.findChildViewById(rootView, id);
      if (hiddenAnimation == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      View submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes every lookup and then fails here with
      // ClassCastException.
      return new ActivityMatchPornNoticeLayoutBinding((LinearLayout) rootView, stareAnimation, leftAnimation, rightAnimation, hiddenAnimation, messageText, submitButton);
    }
    // For example, with hiddenAnimation missing, the message names id/hiddenAnimation, and
    // messageText and submitButton are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
