/*
 * Binds a LinearLayout root holding a FrameLayout and a LottieAnimationView found by id. bind
 * looks up the frame, then the animation, and throws a NullPointerException with the resource name
 * of the first one missing. The linearLayout field is the root itself, so linearLayout and
 * getRoot() refer to the same view.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.R;

public final class FragTextMatchLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final LinearLayout linearLayout;

  private FragTextMatchLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull LottieAnimationView lottieView,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.lottieView = lottieView;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragTextMatchLoadingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The animation field is filled from the id loading_lottie, so the layout must use that id
      // for its animation view.
      id = R.id.loading_lottie;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // Cast only after both lookups succeed, so a root of the wrong type raises
      // ClassCastException only when both children exist.
      LinearLayout linearLayout = (LinearLayout) rootView;

      return new FragTextMatchLoadingBinding((LinearLayout) rootView, frameLayout, lottieView,
          linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
