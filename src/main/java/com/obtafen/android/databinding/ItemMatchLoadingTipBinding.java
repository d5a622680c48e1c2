/*
 * Wraps the item_match_loading_tip view, keeping its RelativeLayout root as the single reference.
 * The inflate forms create the tree and hand it to bind.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obtafen.android.R;

public final class ItemMatchLoadingTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemMatchLoadingTipBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchLoadingTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is unattached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchLoadingTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only. When attachToParent is true, the addView below requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_match_loading_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchLoadingTipBinding bind(@NonNull View rootView) {
    // The single check before the cast. A root other than a RelativeLayout fails there with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemMatchLoadingTipBinding((RelativeLayout) rootView);
  }
}
