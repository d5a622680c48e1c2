/*
 * Binds a dialog layout rooted in a RelativeLayout to typed references for an action button, an
 * image and a title text. bind looks up the three views in order and throws on the first one that
 * is absent; otherwise it builds the binding through the private constructor.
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

public final class DialogUnlimitedRvcAdCompleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DefaultBtnTextView actionButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  private DialogUnlimitedRvcAdCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull DefaultBtnTextView actionButton, @NonNull ImageView imageView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlimitedRvcAdCompleteBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    // A missing view leaves this block with id set to the failed lookup. For example, if the
    // button is absent, neither the image nor the title is searched.
    missingId: {
      id = 2131362422;
      DefaultBtnTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // This ID and the title's ID below are also used in DialogUnlimitedRvcAdBinding; each search
      // stays inside the root it is given, so the two layouts do not interfere.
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

      // The cast requires the layout's root to be a RelativeLayout.
      return new DialogUnlimitedRvcAdCompleteBinding((RelativeLayout) rootView, actionButton,
          imageView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
