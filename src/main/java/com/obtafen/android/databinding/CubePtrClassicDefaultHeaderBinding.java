/*
 * Holds a RelativeLayout root and returns it typed from getRoot to satisfy ViewBinding; the class
 * declares no child view fields and does no lookups.
 */
package com.obtafen.android.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CubePtrClassicDefaultHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private CubePtrClassicDefaultHeaderBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
