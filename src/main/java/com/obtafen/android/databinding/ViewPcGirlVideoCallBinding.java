/*
 * Binds a LinearLayout root to a CircleImageView, two ImageViews and two TextViews, held in public
 * final fields. bind searches the five ids in a fixed order and throws a NullPointerException
 * naming the first one not found. When all exist, it casts the root and passes them to the private
 * constructor.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewPcGirlVideoCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * Both ImageViews and both TextViews share types, so the parameter order must match bind's call
   * or the wrong views reach the fields.
   */
  private ViewPcGirlVideoCallBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPcGirlVideoCallBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = 2131362478;
      // The avatar is looked up first; if it is missing, no other id is searched and the message
      // names it.
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131363686;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131363687;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131364476;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131364477;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // Casting only after all lookups means a non-LinearLayout root with every child present
      // fails with ClassCastException.
      return new ViewPcGirlVideoCallBinding((LinearLayout) rootView, avatarImage, firstImage,
          secondImage, firstTextView, secondTextView);
    }
    // id still holds the failed lookup's value when control arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
