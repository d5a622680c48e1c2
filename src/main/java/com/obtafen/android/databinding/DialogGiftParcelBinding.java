/*
 * Binds eight required views of an inflated layout whose root is a FrameLayout: two images, two
 * LinearLayout containers and four TextViews, held in final fields. bind looks them up in
 * declaration order and returns a complete binding or throws on the first absent id. getRoot
 * returns the FrameLayout typed as such.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class DialogGiftParcelBinding implements ViewBinding {
  /**
   * Because this is a FrameLayout, bind's cast and getRoot's return type both depend on the
   * layout's root being a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView getsText;

  @NonNull
  public final TextView ourPrice;

  @NonNull
  public final TextView stringPrice;

  @NonNull
  public final TextView youPrice;

  private DialogGiftParcelBinding(@NonNull FrameLayout rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull TextView getsText, @NonNull TextView ourPrice,
      @NonNull TextView stringPrice, @NonNull TextView youPrice) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.getsText = getsText;
    this.ourPrice = ourPrice;
    this.stringPrice = stringPrice;
    this.youPrice = youPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is a FrameLayout holding all eight ids among its descendants; no lookup
   * matches the root itself.
   */
  @NonNull
  public static DialogGiftParcelBinding bind(@NonNull View rootView) {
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

      id = R.id.first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.gets_text;
      TextView getsText = ViewBindings.findChildViewById(rootView, id);
      if (getsText == null) {
        break missingId;
      }

      // Example: with the images, layouts and gets_text found but our_price absent, id stays
      // R.id.our_price at the break, and string_price and you_price are never searched.
      id = R.id.our_price;
      TextView ourPrice = ViewBindings.findChildViewById(rootView, id);
      if (ourPrice == null) {
        break missingId;
      }

      id = R.id.string_price;
      TextView stringPrice = ViewBindings.findChildViewById(rootView, id);
      if (stringPrice == null) {
        break missingId;
      }

      id = R.id.you_price;
      TextView youPrice = ViewBindings.findChildViewById(rootView, id);
      if (youPrice == null) {
        break missingId;
      }

      // Four TextViews and two each of ImageView and LinearLayout are passed by position, so a
      // swap among same-typed arguments still compiles; keep this order matched to the
      // constructor.
      return new DialogGiftParcelBinding((FrameLayout) rootView, firstImage, secondImage,
          firstLayout, secondLayout, getsText, ourPrice, stringPrice, youPrice);
    }
    // getResourceName gives the full name, such as "com.obtafen.android:id/first_image", for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller ever holds a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
