package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose only view is the root LinearLayout itself, with no child lookups.
 */
public final class FragDiscoverMaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout discoverMaskFragmentRoot;

  private FragDiscoverMaskBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout discoverMaskFragmentRoot) {
    this.rootView = rootView;
    this.discoverMaskFragmentRoot = discoverMaskFragmentRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDiscoverMaskBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null rootView would produce a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout discoverMaskFragmentRoot = (LinearLayout) rootView;

    return new FragDiscoverMaskBinding((LinearLayout) rootView, discoverMaskFragmentRoot);
  }
}
