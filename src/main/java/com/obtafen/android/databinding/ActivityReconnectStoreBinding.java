/*
 * Gives typed access to the root of activity_reconnect_store only. inflate produces the tree and
 * may attach it, and bind turns a view into the holder after a null check.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obtafen.android.R;

public final class ActivityReconnectStoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityReconnectStoreBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReconnectStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReconnectStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root but is not attached yet, so root is the layout's
    // top view.
    View root = inflater.inflate(R.layout.activity_reconnect_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReconnectStoreBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // ClassCastException results if this view is not a FrameLayout.
    return new ActivityReconnectStoreBinding((FrameLayout) rootView);
  }
}
