/*
 * Binds a dialog layout rooted in a RelativeLayout to an image, a DefaultBtnTextView action button
 * and a title text. bind finds them by numeric ID in field order, throws NullPointerException
 * naming the first one missing, and otherwise hands all three to the private constructor.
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

public final class DialogUnlimitedRvcAdRewardFinsishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final DefaultBtnTextView actionButton;

  @NonNull
  public final TextView titleText;

  private DialogUnlimitedRvcAdRewardFinsishBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull DefaultBtnTextView actionButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.actionButton = actionButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlimitedRvcAdRewardFinsishBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow field order; the first null jumps past the return to the exception and
      // carries that lookup's ID with it.
      id = 2131362375;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362404;
      DefaultBtnTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // This is the same ID value that DialogVcpRenewGuideBinding binds as textView1, again as a
      // TextView; the lookup searches only below this root.
      id = 2131364040;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments go in the order image, button, text. The three types differ, so a swapped pair
      // would fail to compile rather than bind the wrong view.
      return new DialogUnlimitedRvcAdRewardFinsishBinding((RelativeLayout) rootView, imageView,
          actionButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
