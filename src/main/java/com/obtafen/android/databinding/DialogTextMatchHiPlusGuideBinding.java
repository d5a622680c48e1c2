/*
 * Binds a dialog layout with a RelativeLayout root to an image view, two DefaultBtnTextView
 * buttons and a text view. bind finds all four below the root by resource ID and throws a
 * NullPointerException naming the first missing resource. Otherwise it passes them with the cast
 * root to the private constructor, and getRoot returns that root.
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

public final class DialogTextMatchHiPlusGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final DefaultBtnTextView firstBtnTextView;

  @NonNull
  public final DefaultBtnTextView secondBtnTextView;

  @NonNull
  public final TextView textView;

  /**
   * Only bind calls this, and only after all four lookups returned non-null views.
   */
  private DialogTextMatchHiPlusGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull DefaultBtnTextView firstBtnTextView,
      @NonNull DefaultBtnTextView secondBtnTextView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstBtnTextView = firstBtnTextView;
    this.secondBtnTextView = secondBtnTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextMatchHiPlusGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; a missing one leaves the block to report its ID.
    int id;
    missingId: {
      id = 2131362362;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363954;
      // Both button fields share the DefaultBtnTextView type, so swapping them in the constructor
      // call would still compile; only the IDs decide which is which.
      DefaultBtnTextView firstBtnTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstBtnTextView == null) {
        break missingId;
      }

      id = 2131363955;
      DefaultBtnTextView secondBtnTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondBtnTextView == null) {
        break missingId;
      }

      id = 2131363956;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type throws ClassCastException after all
      // four children were found.
      return new DialogTextMatchHiPlusGuideBinding((RelativeLayout) rootView, imageView,
          firstBtnTextView, secondBtnTextView, textView);
    }
    // If the second button is missing, the image and first button were found, id is the second
    // button's ID, and the text view is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
