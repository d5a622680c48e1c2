/*
 * Wraps a FrameLayout root for the ViewBinding contract and returns it from getRoot; it declares
 * no child views, so there are no typed fields or lookups.
 */
package com.obtafen.android.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonNotificationBottomRightBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CommonNotificationBottomRightBarBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
