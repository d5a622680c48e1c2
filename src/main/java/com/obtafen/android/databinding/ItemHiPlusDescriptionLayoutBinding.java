/*
 * Wraps the item_hi_plus_description_layout view, holding only its ConstraintLayout root. Callers
 * inflate through one of the two inflate forms or pass an existing root to bind.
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

public final class ItemHiPlusDescriptionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemHiPlusDescriptionLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHiPlusDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less form: the result is detached, and its layout params are not derived from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHiPlusDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams here. The explicit addView below runs only when
    // attachToParent is true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hi_plus_description_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHiPlusDescriptionLayoutBinding bind(@NonNull View rootView) {
    // Null is rejected by name. A non-null root of the wrong type is rejected by the
    // ConstraintLayout cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemHiPlusDescriptionLayoutBinding((ConstraintLayout) rootView);
  }
}
