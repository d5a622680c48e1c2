/*
 * Binds a layout whose root must be a LinearLayout holding one required child, mask_layout. bind
 * rejects a null argument explicitly and reuses the root as discoverMaskFragmentRoot. It throws an
 * exception naming the ID if the mask view is not found.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.obtafen.android.R;
import androidx.viewbinding.ViewBindings;

public final class FragDiscoverMaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout discoverMaskFragmentRoot;

  @NonNull
  public final View maskLayout;

  private FragDiscoverMaskBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout discoverMaskFragmentRoot, @NonNull View maskLayout) {
    this.rootView = rootView;
    this.discoverMaskFragmentRoot = discoverMaskFragmentRoot;
    this.maskLayout = maskLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDiscoverMaskBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root alias; a root that is not a LinearLayout throws ClassCastException here, before the
    // lookup runs.
    LinearLayout discoverMaskFragmentRoot = (LinearLayout) rootView;

    int id = R.id.mask_layout;
    View maskLayout = ViewBindings.findChildViewById(rootView, id);
    // With a single lookup, the failure is reported inline rather than through a labeled block.
    if (maskLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragDiscoverMaskBinding((LinearLayout) rootView, discoverMaskFragmentRoot, maskLayout);
  }
}
