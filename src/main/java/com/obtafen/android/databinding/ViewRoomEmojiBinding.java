/*
 * Binds a FadingEdgeLayout root to the InterceptTouchRecycleView found under it by id. bind throws
 * a NullPointerException naming the id when that child is missing; otherwise it casts the root and
 * passes both to the private constructor.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.FadingEdgeLayout;
import com.obtafen.android.app.widget.recycleview.InterceptTouchRecycleView;

public final class ViewRoomEmojiBinding implements ViewBinding {
  @NonNull
  private final FadingEdgeLayout rootView;

  @NonNull
  public final InterceptTouchRecycleView recyclerView;

  private ViewRoomEmojiBinding(@NonNull FadingEdgeLayout rootView,
      @NonNull InterceptTouchRecycleView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  /**
   * Returns the root as a FadingEdgeLayout, so callers use its own type without casting.
   */
  @Override
  @NonNull
  public FadingEdgeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomEmojiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131363591;
      InterceptTouchRecycleView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast to FadingEdgeLayout comes after the lookup, so a wrong root type surfaces as
      // ClassCastException.
      return new ViewRoomEmojiBinding((FadingEdgeLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
