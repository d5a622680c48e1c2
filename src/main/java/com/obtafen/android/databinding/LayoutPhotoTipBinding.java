/*
 * Wraps a view whose root is a LinearLayout as a ViewBinding: bind checks and casts the view, and
 * getRoot returns that same view.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutPhotoTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutPhotoTipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhotoTipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new LayoutPhotoTipBinding((LinearLayout) rootView);
  }
}
