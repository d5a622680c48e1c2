/*
 * Wraps the item_recycle_filter view and keeps only its ConstraintLayout root, with no child
 * lookups. The inflate forms and bind share the same null and type checks.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obtafen.android.R;

public final class ItemRecycleFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemRecycleFilterBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less inflate: the returned root is not attached and has default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation. The conditional addView below does the attaching
    // and fails if parent is null.
    View root = inflater.inflate(R.layout.item_recycle_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleFilterBinding bind(@NonNull View rootView) {
    // A null root fails here with the name rootView. A non-null root of the wrong type fails on
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemRecycleFilterBinding((ConstraintLayout) rootView);
  }
}
