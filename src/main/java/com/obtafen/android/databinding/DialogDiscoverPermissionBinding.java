/*
 * Binds the discover permission dialog layout. It holds an icon, a content layout, a title, a
 * message and two action buttons, plus the root, which is also exposed as rootLayout. bind looks
 * up the six children by id in a fixed order and throws NullPointerException naming the first one
 * absent. If all are found, the private constructor stores them.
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

import com.obtafen.android.app.view.DefaultBtnTextView;
import com.ironsource.sdk.mediation.R;

public final class DialogDiscoverPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final DefaultBtnTextView firstActionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final DefaultBtnTextView secondActionButton;

  /**
   * rootView and rootLayout receive the same object from bind, so both refer to one view.
   */
  private DialogDiscoverPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconImage, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout rootLayout, @NonNull DefaultBtnTextView firstActionButton,
      @NonNull TextView titleText, @NonNull TextView messageText,
      @NonNull DefaultBtnTextView secondActionButton) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
    this.firstActionButton = firstActionButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.secondActionButton = secondActionButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscoverPermissionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A failed check leaves id at the failing view's value. For example, a missing title stops
    // bind before the message and the second button are searched.
    missingId: {
      id = 2131362927;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The content layout's id comes from an R class rather than a literal; it is checked like
      // the others.
      id = R.id.ll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // rootLayout is the root itself, cast rather than looked up, so it needs no null check and
      // equals what getRoot() returns. A root that is not a RelativeLayout throws
      // ClassCastException here, after the first two lookups.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = 2131364113;
      DefaultBtnTextView firstActionButton = ViewBindings.findChildViewById(rootView, id);
      if (firstActionButton == null) {
        break missingId;
      }

      id = 2131364114;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364115;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131364121;
      DefaultBtnTextView secondActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondActionButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root is passed twice, as rootView and as
      // rootLayout.
      return new DialogDiscoverPermissionBinding((RelativeLayout) rootView, iconImage, contentLayout,
          rootLayout, firstActionButton, titleText, messageText, secondActionButton);
    }
    // The failing id becomes a resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
