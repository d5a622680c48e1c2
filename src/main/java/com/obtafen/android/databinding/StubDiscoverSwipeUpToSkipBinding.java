/*
 * Binds a RelativeLayout root with a LinearLayout and a ShimmerFrameLayout, found by the ids
 * swipe_up_layout and shimmer_layout. bind looks them up in that order and throws a
 * NullPointerException naming the first one that is absent. Only after both are found is the root
 * cast and the holder built.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.widget.ShimmerFrameLayout;

public final class StubDiscoverSwipeUpToSkipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private StubDiscoverSwipeUpToSkipBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubDiscoverSwipeUpToSkipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The linearLayout field is filled from swipe_up_layout. A descendant with that id must
      // exist, otherwise the shimmer lookup never runs.
      id = R.id.swipe_up_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout passes both lookups and then throws ClassCastException
      // on this cast.
      return new StubDiscoverSwipeUpToSkipBinding((RelativeLayout) rootView, linearLayout,
          shimmerLayout);
    }
    // Example: if swipe_up_layout exists but shimmer_layout does not, id holds R.id.shimmer_layout
    // and the message ends in a name of the form package:id/shimmer_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
