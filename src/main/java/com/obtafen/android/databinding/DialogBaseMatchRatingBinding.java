/*
 * Binds a RelativeLayout-rooted rating dialog with three TextViews and one action button. bind
 * checks each child in order and builds the instance only if all four are found; otherwise it
 * throws with the name of the first missing id.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;

public final class DialogBaseMatchRatingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final DefaultBtnTextView actionButton;

  /**
   * scoreText, labelText and detailText are all TextViews, so the compiler cannot catch a
   * reordering of these arguments; bind's constructor call must keep the same order.
   */
  private DialogBaseMatchRatingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView scoreText, @NonNull TextView labelText, @NonNull TextView detailText,
      @NonNull DefaultBtnTextView actionButton) {
    this.rootView = rootView;
    this.scoreText = scoreText;
    this.labelText = labelText;
    this.detailText = detailText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView itself to be a RelativeLayout. That cast runs last, after the four child
   * lookups, so a wrong root type throws ClassCastException only when every child was found.
   */
  @NonNull
  public static DialogBaseMatchRatingBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first view that was not found.
    int id;
    missingId: {
      id = 2131363990;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = 2131363991;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131364079;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131364080;
      DefaultBtnTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new DialogBaseMatchRatingBinding((RelativeLayout) rootView, scoreText, labelText,
          detailText, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
