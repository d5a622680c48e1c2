/*
 * Holds a RelativeLayout root with a FrameLayout and a LottieAnimationView found beneath it by id.
 * bind looks up the frame first, then casts the root to fill container, then looks up the
 * animation. The first missing id ends the attempt with a NullPointerException carrying that id's
 * resource name. container and getRoot() return the same object.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.R;

public final class FragDiscoverMatchLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LottieAnimationView lottieView;

  private FragDiscoverMatchLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull RelativeLayout container,
      @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.container = container;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDiscoverMatchLoadingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // A cast instead of a lookup, since the search covers only the root's descendants. A
      // non-RelativeLayout root throws ClassCastException here, and only once frameLayout has been
      // found.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      return new FragDiscoverMatchLoadingBinding((RelativeLayout) rootView, frameLayout, container,
          lottieView);
    }
    // Example: if frameLayout is present but lottie_view is absent, id holds R.id.lottie_view at
    // this point. The message then ends in its resource name, of the form package:id/lottie_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
