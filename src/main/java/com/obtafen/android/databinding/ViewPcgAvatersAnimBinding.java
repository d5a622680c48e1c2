/*
 * Binds a RelativeLayout root to the single NoScrollRecycleView found under it. bind looks that
 * child up by id and throws a NullPointerException with its resource name if it is absent;
 * otherwise it casts the root and stores both.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.widget.recycleview.NoScrollRecycleView;

public final class ViewPcgAvatersAnimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NoScrollRecycleView recyclerView;

  private ViewPcgAvatersAnimBinding(@NonNull RelativeLayout rootView,
      @NonNull NoScrollRecycleView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPcgAvatersAnimBinding bind(@NonNull View rootView) {
    // Assigned before the lookup so the code after the labelled block can name the id that failed.
    int id;
    missingId: {
      id = 2131363589;
      NoScrollRecycleView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ViewPcgAvatersAnimBinding((RelativeLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
