/*
 * Wraps a layout whose root is a FrameLayout and exposes no child views; the private constructor
 * stores the root and getRoot returns that same instance.
 */
package com.obtafen.android.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class StubVideoCallReceivedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private StubVideoCallReceivedBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
