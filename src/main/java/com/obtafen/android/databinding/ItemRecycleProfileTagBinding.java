/*
 * Wraps the item_recycle_profile_tag view, keeping its LinearLayout root as the only reference.
 * inflate creates the tree and passes it to bind.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obtafen.android.R;

public final class ItemRecycleProfileTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemRecycleProfileTagBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleProfileTagBinding inflate(@NonNull LayoutInflater inflater) {
    // No container, so the root is unattached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleProfileTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends LayoutParams. attachToParent true requires a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.item_recycle_profile_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleProfileTagBinding bind(@NonNull View rootView) {
    // The only check bind makes before casting. A non-LinearLayout root throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemRecycleProfileTagBinding((LinearLayout) rootView);
  }
}
