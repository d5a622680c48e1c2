/*
 * Gives typed, final references to eight views of an inflated dialog layout rooted in a
 * RelativeLayout: two images, a content container, an action button, three texts and a divider.
 * Only bind creates an instance; it checks the children one at a time in the order the fields are
 * declared and either returns a complete binding or throws naming the first id that failed. The
 * fields are never reassigned, so the binding stays tied to the view tree it was built from.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultBtnTextView;

public final class DialogEventTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DefaultBtnTextView actionButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Typed as plain View, so any view type carrying the divider id satisfies bind.
   */
  @NonNull
  public final View divider;

  private DialogEventTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull LinearLayout contentLayout, @NonNull DefaultBtnTextView actionButton,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEventTemplateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.action_button;
      // findChildViewById is generic, so its result is cast to DefaultBtnTextView at this
      // assignment; a view of another type with this id throws ClassCastException rather than
      // reaching the null check.
      DefaultBtnTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Arguments are positional and five of them share a type with another (two ImageViews, three
      // TextViews), so the compiler would not catch two of them being swapped; keep this order
      // matched to the constructor.
      return new DialogEventTemplateBinding((RelativeLayout) rootView, firstImage, secondImage,
          contentLayout, actionButton, firstText, secondText, thirdText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so the caller gets an exception instead of a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
