/*
 * Wraps an inflated dialog layout whose root is a RelativeLayout and exposes typed fields for
 * three CircleImageViews, an action button, an image and a title text. The static bind method
 * finds each child by ID in a fixed order and passes them all to the private constructor, so an
 * instance exists only when every view was found. getRoot returns the same root view that bind was
 * given.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogUnlimitedRvcAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView firstCircleImage;

  @NonNull
  public final CircleImageView secondCircleImage;

  @NonNull
  public final CircleImageView thirdCircleImage;

  @NonNull
  public final DefaultBtnTextView actionButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way to create an instance; it stores the references without
   * checks because bind has already rejected every null.
   */
  private DialogUnlimitedRvcAdBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView firstCircleImage, @NonNull CircleImageView secondCircleImage,
      @NonNull CircleImageView thirdCircleImage, @NonNull DefaultBtnTextView actionButton,
      @NonNull ImageView imageView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.firstCircleImage = firstCircleImage;
    this.secondCircleImage = secondCircleImage;
    this.thirdCircleImage = thirdCircleImage;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a RelativeLayout, or the cast in the return throws
   * ClassCastException, though only after all six lookups have succeeded.
   */
  @NonNull
  public static DialogUnlimitedRvcAdBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    // The block ends in a return, so control reaches the lines after it only through a break from
    // a failed lookup.
    missingId: {
      id = 2131362855;
      CircleImageView firstCircleImage = ViewBindings.findChildViewById(rootView, id);
      if (firstCircleImage == null) {
        break missingId;
      }

      id = 2131362856;
      CircleImageView secondCircleImage = ViewBindings.findChildViewById(rootView, id);
      if (secondCircleImage == null) {
        break missingId;
      }

      // Example: if the first two circle images are found but this one is not, id still holds this
      // lookup's value at the break, the exception names this view, and the last three lookups
      // never run.
      id = 2131362857;
      CircleImageView thirdCircleImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdCircleImage == null) {
        break missingId;
      }

      id = 2131363699;
      DefaultBtnTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131364028;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131364444;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogUnlimitedRvcAdBinding((RelativeLayout) rootView, firstCircleImage,
          secondCircleImage, thirdCircleImage, actionButton, imageView, titleText);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
