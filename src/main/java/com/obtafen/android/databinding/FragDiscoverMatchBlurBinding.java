/*
 * Binds a LinearLayout-rooted layout with eight required children, among them two
 * DefaultBtnTextView labels and two button views typed only as View. bind checks each ID in turn
 * and stops at the first one not found, throwing an exception that names it. The binding is built
 * only after all eight are found.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultBtnTextView;

public final class FragDiscoverMatchBlurBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final TextView tvExpiredTip;

  @NonNull
  public final DefaultBtnTextView tvLeft;

  @NonNull
  public final DefaultBtnTextView tvRight;

  /**
   * Typed as View, so any widget class carrying R.id.left_button is accepted; the same holds for
   * rightButton.
   */
  @NonNull
  public final View leftButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView blurImage;

  @NonNull
  public final View rightButton;

  private FragDiscoverMatchBlurBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivContent, @NonNull TextView tvExpiredTip,
      @NonNull DefaultBtnTextView tvLeft, @NonNull DefaultBtnTextView tvRight, @NonNull View leftButton, @NonNull TextView hintText, @NonNull ImageView blurImage, @NonNull View rightButton) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.tvExpiredTip = tvExpiredTip;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.leftButton = leftButton;
    this.hintText = hintText;
    this.blurImage = blurImage;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order decides which ID is reported: if both ivContent and hint_text are absent, the
   * message names ivContent because its check runs first. A child found under an ID but of another
   * class fails with ClassCastException at the assignment, not with the missing-view message.
   */
  @NonNull
  public static FragDiscoverMatchBlurBinding bind(@NonNull View rootView) {
    // Tracks the ID being checked so the failure path below can name it.
    int id;
    missingId: {
      id = R.id.ivContent;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tvExpiredTip;
      TextView tvExpiredTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredTip == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      DefaultBtnTextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvRight;
      DefaultBtnTextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.left_button;
      View leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.blur_image;
      ImageView blurImage = ViewBindings.findChildViewById(rootView, id);
      if (blurImage == null) {
        break missingId;
      }

      id = R.id.right_button;
      View rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The LinearLayout cast runs only here, after every lookup, so a root of the wrong ViewGroup
      // type is detected last.
      return new FragDiscoverMatchBlurBinding((LinearLayout) rootView, ivContent, tvExpiredTip,
          tvLeft, tvRight, leftButton, hintText, blurImage, rightButton);
    }
    // Converts the numeric ID of the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
