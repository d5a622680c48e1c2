/*
 * Exposes the views of a RelativeLayout-rooted dialog with a title, a content area, a
 * StoryLikeSlideGroup, a divider and two action buttons. bind resolves each child by id in
 * sequence and leaves for the error path at the first missing one. It constructs the binding only
 * when all six children exist.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.widget.StoryLikeSlideGroup;
import com.ironsource.sdk.mediation.R;

public final class DialogBaseBlockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final StoryLikeSlideGroup slideGroup;

  /**
   * Declared as a plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final DefaultBtnTextView positiveButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final DefaultBtnTextView negativeButton;

  /**
   * positiveButton and negativeButton share the type DefaultBtnTextView. Swapping them in bind's
   * constructor call would compile yet attach each field to the other button, so the argument
   * order must follow this parameter list.
   */
  private DialogBaseBlockBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull StoryLikeSlideGroup slideGroup,
      @NonNull View divider, @NonNull DefaultBtnTextView positiveButton,
      @NonNull TextView titleText, @NonNull DefaultBtnTextView negativeButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.slideGroup = slideGroup;
    this.divider = divider;
    this.positiveButton = positiveButton;
    this.titleText = titleText;
    this.negativeButton = negativeButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The error path runs only after a break. For example, if the slide group is absent, id still
   * holds that lookup's id when the block is left, so the exception names that view, and the later
   * lookups, including both buttons, are never attempted.
   */
  @NonNull
  public static DialogBaseBlockBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.ll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363790;
      StoryLikeSlideGroup slideGroup = ViewBindings.findChildViewById(rootView, id);
      if (slideGroup == null) {
        break missingId;
      }

      id = 2131363961;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131363996;
      DefaultBtnTextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = 2131364007;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364437;
      DefaultBtnTextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      return new DialogBaseBlockBinding((RelativeLayout) rootView, contentLayout, slideGroup,
          divider, positiveButton, titleText, negativeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
