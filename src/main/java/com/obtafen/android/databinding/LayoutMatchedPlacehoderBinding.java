/*
 * Wraps a LinearLayout root with no child fields. bind throws NullPointerException with message
 * "rootView" for null, otherwise casts and keeps the view for getRoot.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutMatchedPlacehoderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutMatchedPlacehoderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMatchedPlacehoderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LinearLayout.
    return new LayoutMatchedPlacehoderBinding((LinearLayout) rootView);
  }
}
