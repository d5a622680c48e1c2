/*
 * Binds the language guide dialog layout, whose root is a RelativeLayout, to typed references for
 * its image, button and slide group. bind takes an already inflated view, finds each required
 * child by id in order, and throws a NullPointerException naming the first one missing.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.widget.StoryLikeSlideGroup;

public final class DialogDiscoverLanguageGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DefaultBtnTextView actionButton;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * This is the root itself, so overlayLayout and getRoot() are the same object.
   */
  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final StoryLikeSlideGroup slideGroup;

  /**
   * Parameters are positional; keep them in step with the call at the end of bind.
   */
  private DialogDiscoverLanguageGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout overlayLayout,
      @NonNull View divider, @NonNull DefaultBtnTextView actionButton,
      @NonNull StoryLikeSlideGroup slideGroup) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.overlayLayout = overlayLayout;
    this.divider = divider;
    this.actionButton = actionButton;
    this.slideGroup = slideGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscoverLanguageGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves the missing view's id for the message below.
    // The return is reached only if every lookup succeeds.
    missingId: {
      id = 2131362057;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362373;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362600;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // This step cannot break. A root of another type fails here with a ClassCastException after
      // the first three lookups have passed.
      RelativeLayout overlayLayout = (RelativeLayout) rootView;

      id = 2131363391;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131363548;
      DefaultBtnTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131364097;
      StoryLikeSlideGroup slideGroup = ViewBindings.findChildViewById(rootView, id);
      if (slideGroup == null) {
        break missingId;
      }

      return new DialogDiscoverLanguageGuideBinding((RelativeLayout) rootView, contentLayout,
          imageView, linearLayout, overlayLayout, divider, actionButton, slideGroup);
    }
    // Example: if actionButton is absent, id is 2131363548 at the break, and its resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
