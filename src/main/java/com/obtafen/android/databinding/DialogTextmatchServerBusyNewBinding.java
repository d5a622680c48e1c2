/*
 * Binds a dialog layout rooted in a RelativeLayout. bind finds five required children by id below
 * the root, then passes them to the private constructor. getRoot returns the root. If any child is
 * absent, bind throws a NullPointerException naming the first missing id instead of returning a
 * partial binding.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.view.DefaultCommonButton;

public final class DialogTextmatchServerBusyNewBinding implements ViewBinding {
  @NonNull
  public final DefaultCommonButton actionButton;

  @NonNull
  public final DefaultBtnTextView actionTextView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments arrive in lookup order, not field order; titleText and descriptionText are both
   * TextView, so swapping them in bind's call would compile and silently mix the two.
   */
  private DialogTextmatchServerBusyNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatarImage, @NonNull DefaultCommonButton actionButton,
      @NonNull DefaultBtnTextView actionTextView, @NonNull TextView titleText,
      @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionTextView = actionTextView;
    this.avatarImage = avatarImage;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextmatchServerBusyNewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the id being searched, so the error below
    // names exactly the view that was missing.
    missingId: {
      id = 2131362363;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362660;
      DefaultCommonButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131363470;
      DefaultBtnTextView actionTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        break missingId;
      }

      id = 2131363644;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363906;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all five children were found, so a root of
      // another type fails with ClassCastException rather than the missing-view message.
      return new DialogTextmatchServerBusyNewBinding((RelativeLayout) rootView, avatarImage,
          actionButton, actionTextView, titleText, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
