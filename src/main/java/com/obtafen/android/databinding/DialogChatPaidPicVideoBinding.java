/*
 * Connects the paid picture or video dialog layout to typed view fields. inflate builds the view
 * tree from a fixed layout id without attaching it, adds it to the parent itself when asked, then
 * hands the root to bind. bind looks up each required child by id in a fixed order. It either
 * returns a filled binding or throws NullPointerException naming the first child it could not
 * find. The constructor is private, so a binding can only come from these two static methods, and
 * the root must be a RelativeLayout for the final cast to succeed.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

import com.obtafen.android.app.view.SquareImageView;
import com.obtafen.android.app.widget.progressbar.CircleProgressBar;

/**
 * Holds the nine required child views of the paid picture or video dialog plus its RelativeLayout
 * root. Each field is assigned once, in the constructor.
 */
public final class DialogChatPaidPicVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SquareImageView thumbnailImage;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final LinearLayoutCompat controlsLayout;

  @NonNull
  public final CircleProgressBar progressBar;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatTextView tvCancel;

  /**
   * Called only from bind once every child has been found, so no field ever holds null.
   */
  private DialogChatPaidPicVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull SquareImageView thumbnailImage, @NonNull AppCompatImageView badgeImage,
      @NonNull LinearLayoutCompat controlsLayout, @NonNull CircleProgressBar progressBar,
      @NonNull RelativeLayout overlayLayout, @NonNull ImageView iconImage,
      @NonNull AppCompatTextView captionText, @NonNull AppCompatTextView durationText,
      @NonNull AppCompatTextView tvCancel) {
    this.rootView = rootView;
    this.thumbnailImage = thumbnailImage;
    this.badgeImage = badgeImage;
    this.controlsLayout = controlsLayout;
    this.progressBar = progressBar;
    this.overlayLayout = overlayLayout;
    this.iconImage = iconImage;
    this.captionText = captionText;
    this.durationText = durationText;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static DialogChatPaidPicVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root; with true, LayoutInflater would
    // return the parent instead and bind would search the wrong view. A non-null parent still
    // supplies layout params here.
    View root = inflater.inflate(2131558691, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even after the view was attached, so a missing child throws after the view has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogChatPaidPicVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id set to that view's id. For example, a missing progress
    // bar leaves id at the fourth value and skips the five later lookups.
    missingId: {
      id = 2131362912;
      SquareImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = 2131362997;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131363168;
      LinearLayoutCompat controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = 2131363546;
      CircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363669;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = 2131364007;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131364076;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131364441;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // This id comes from the app's R class and is checked the same way. It is the last lookup,
      // so reaching the return means all nine children were found.
      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new DialogChatPaidPicVideoBinding((RelativeLayout) rootView, thumbnailImage, badgeImage,
          controlsLayout, progressBar, overlayLayout, iconImage, captionText, durationText, tvCancel);
    }
    // getResourceName gives the full resource name of the failing id, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
