/*
 * Binds a layout rooted in a RelativeLayout, exposing a frame, a view stub, a footer layout, a
 * Lottie animation view, an image and two text views. bind searches for the seven children in a
 * fixed order and constructs the binding only when all are present. Otherwise it throws a
 * NullPointerException that names the first missing id's resource.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.app.view.StrokeTextView;

public final class FragChatRecommendBinding implements ViewBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StrokeTextView strokeTextView;

  @NonNull
  public final TextView textView;

  /**
   * A ViewStub removes itself from its parent when inflated, so this reference is useful only
   * until inflate is first called, and bind must run before that happens.
   */
  @NonNull
  public final ViewStub viewStub;

  /**
   * The parameter order matches bind's lookup order rather than the field order; the constructor
   * only stores references and does no work.
   */
  private FragChatRecommendBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ViewStub viewStub,
      @NonNull LinearLayout footerLayout, @NonNull LottieAnimationView animationView,
      @NonNull ImageView imageView, @NonNull TextView textView,
      @NonNull StrokeTextView strokeTextView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.viewStub = viewStub;
    this.footerLayout = footerLayout;
    this.animationView = animationView;
    this.imageView = imageView;
    this.textView = textView;
    this.strokeTextView = strokeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragChatRecommendBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup jumps past the constructor call with id still holding the id that
    // failed. For example, a missing footer layout stops the search before the animation view is
    // looked for.
    missingId: {
      id = 2131362194;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = 2131362202;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      id = 2131362741;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131362826;
      // The declared local type decides the cast; a view with this id that is not a
      // LottieAnimationView fails with ClassCastException here.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131363041;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363883;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131363884;
      StrokeTextView strokeTextView = ViewBindings.findChildViewById(rootView, id);
      if (strokeTextView == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type is only detected after all seven children
      // were found.
      return new FragChatRecommendBinding((RelativeLayout) rootView, contentFrame, viewStub,
          footerLayout, animationView, imageView, textView, strokeTextView);
    }
    // getResourceName turns the failing id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
