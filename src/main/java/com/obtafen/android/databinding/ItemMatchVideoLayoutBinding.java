/*
 * Holds a single root View with no bound children; getRoot hands back the view given to the
 * private constructor unchanged.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemMatchVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemMatchVideoLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
