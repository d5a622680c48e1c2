/*
 * Binds an already inflated FrameLayout-rooted tree that contains a RecyclerView and a
 * QuickIndexView. Only bind is provided, so the caller inflates the layout and passes its root in.
 * The root fills both rootView and frameLayout. Its two children are looked up in order, and the
 * first one missing becomes an exception naming its id.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.QuickIndexView;

public final class ActivitySelectCountryCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final QuickIndexView quickIndexView;

  private ActivitySelectCountryCodeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView,
      @NonNull QuickIndexView quickIndexView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.quickIndexView = quickIndexView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCountryCodeBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Cast, not looked up: findChildViewById searches only below the root, so the root has to be
      // taken directly. This throws ClassCastException if the root is not a FrameLayout.
      FrameLayout frameLayout = (FrameLayout) rootView;

      // The root cast above cannot break to the error path, so id is first set here.
      id = 2131363722;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364657;
      QuickIndexView quickIndexView = ViewBindings.findChildViewById(rootView, id);
      if (quickIndexView == null) {
        break missingId;
      }

      // frameLayout and rootView refer to the same object.
      return new ActivitySelectCountryCodeBinding((FrameLayout) rootView, frameLayout, recyclerView,
          quickIndexView);
    }
    // Only reached through a break, with id naming whichever of the two children was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
