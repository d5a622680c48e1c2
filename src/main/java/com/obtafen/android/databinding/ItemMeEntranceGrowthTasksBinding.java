/*
 * Wraps a MeButtonLayout root that has no bound children; bind only checks the view it is given
 * and casts it.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obtafen.android.app.mvp.me.MeButtonLayout;

public final class ItemMeEntranceGrowthTasksBinding implements ViewBinding {
  @NonNull
  private final MeButtonLayout rootView;

  private ItemMeEntranceGrowthTasksBinding(@NonNull MeButtonLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MeButtonLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeEntranceGrowthTasksBinding bind(@NonNull View rootView) {
    // A null would pass the cast as null and give a holder whose getRoot breaks its non-null
    // contract, so null is refused here first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemMeEntranceGrowthTasksBinding((MeButtonLayout) rootView);
  }
}
