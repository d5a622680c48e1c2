/*
 * Wraps the item_likes_wall_layout view and keeps only its ConstraintLayout root. inflate always
 * routes through bind, so the same null and type checks apply to both paths.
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

public final class ItemLikesWallLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemLikesWallLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikesWallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflated root keeps no container-specific LayoutParams and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikesWallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself here. The conditional addView below does it, and it fails
    // on a null parent.
    View root = inflater.inflate(R.layout.item_likes_wall_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikesWallLayoutBinding bind(@NonNull View rootView) {
    // Guards against a null root before the cast; a wrong root type surfaces as
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemLikesWallLayoutBinding((ConstraintLayout) rootView);
  }
}
