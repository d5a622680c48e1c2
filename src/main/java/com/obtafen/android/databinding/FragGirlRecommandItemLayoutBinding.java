/*
 * Binds a ConstraintLayout root, also exposed as contentLayout, with two required FrameLayouts and
 * a close view typed only as View. bind casts the root, then looks up frame_container,
 * card_container and close_button in order. It throws with the name of the first ID not found.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class FragGirlRecommandItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Filled from R.id.frame_container, so the field name and the layout ID differ.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final View closeButton;

  private FragGirlRecommandItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameLayout, @NonNull FrameLayout cardContainer, @NonNull View closeButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.cardContainer = cardContainer;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragGirlRecommandItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs first, so a root of another type throws ClassCastException before the
      // lookups.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.frame_container;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.card_container;
      FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      // Typed as View, so any widget with this ID is accepted without a type mismatch.
      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // contentLayout and rootView are the same object.
      return new FragGirlRecommandItemLayoutBinding((ConstraintLayout) rootView, contentLayout,
          frameLayout, cardContainer, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
