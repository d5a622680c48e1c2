/*
 * Stores a LinearLayout root and returns it from getRoot as ViewBinding requires; no children are
 * declared, so the root is its only reference.
 */
package com.obtafen.android.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CubePtrSimpleLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CubePtrSimpleLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
