/*
 * Gives a FrameLayout-typed holder for the stub_discover_media_permission root. inflate creates
 * the tree and may attach it, and bind null-checks and wraps any root handed to it.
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

public final class StubDiscoverMediaPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private StubDiscoverMediaPermissionBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubDiscoverMediaPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubDiscoverMediaPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params; the inflater returns the new root, which bind then wraps.
    View root = inflater.inflate(R.layout.stub_discover_media_permission, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubDiscoverMediaPermissionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new StubDiscoverMediaPermissionBinding((FrameLayout) rootView);
  }
}
