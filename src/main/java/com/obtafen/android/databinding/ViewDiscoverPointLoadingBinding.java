/*
 * Binds a LinearLayout root to three required TextViews found by consecutive ids. bind stops at
 * the first one missing and throws NullPointerException with its resource name. If all three
 * exist, it casts the root and builds the holder through the private constructor.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewDiscoverPointLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPointOne;

  @NonNull
  public final TextView tvPointTwo;

  @NonNull
  public final TextView tvPointTwo6;

  /**
   * All three parameters are TextView, so bind must pass them in exactly this order; a swap
   * compiles but attaches the views to the wrong fields.
   */
  private ViewDiscoverPointLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPointOne, @NonNull TextView tvPointTwo, @NonNull TextView tvPointTwo6) {
    this.rootView = rootView;
    this.tvPointOne = tvPointOne;
    this.tvPointTwo = tvPointTwo;
    this.tvPointTwo6 = tvPointTwo6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiscoverPointLoadingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = 2131364122;
      TextView tvPointOne = ViewBindings.findChildViewById(rootView, id);
      if (tvPointOne == null) {
        break missingId;
      }

      id = 2131364123;
      TextView tvPointTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvPointTwo == null) {
        break missingId;
      }

      // With tvPointOne and tvPointTwo present but this one absent, the block breaks with id
      // 2131364124, and that id's name ends up in the message.
      id = 2131364124;
      TextView tvPointTwo6 = ViewBindings.findChildViewById(rootView, id);
      if (tvPointTwo6 == null) {
        break missingId;
      }

      return new ViewDiscoverPointLoadingBinding((LinearLayout) rootView, tvPointOne, tvPointTwo,
          tvPointTwo6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
