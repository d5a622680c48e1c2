/*
 * Wraps the item_girl_recommand_wall_layout view and keeps only its ConstraintLayout root, with no
 * child looked up by id. The inflate forms build the tree and optionally attach it, then call bind
 * to cast the root.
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

public final class ItemGirlRecommandWallLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemGirlRecommandWallLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGirlRecommandWallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container-specific LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGirlRecommandWallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding below keeps the returned object the inflated root,
    // not the parent.
    View root = inflater.inflate(R.layout.item_girl_recommand_wall_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGirlRecommandWallLayoutBinding bind(@NonNull View rootView) {
    // The null test runs before the cast. A root that is not a ConstraintLayout throws
    // ClassCastException on the next step.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemGirlRecommandWallLayoutBinding((ConstraintLayout) rootView);
  }
}
