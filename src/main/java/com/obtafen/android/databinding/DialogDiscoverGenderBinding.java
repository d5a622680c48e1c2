/*
 * Wraps the FrameLayout root of dialog_discover_gender behind ViewBinding and binds no child
 * views. Both inflate overloads funnel into the three-argument one and then into bind, so every
 * instance passes the same null check and cast.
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

public final class DialogDiscoverGenderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DialogDiscoverGenderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscoverGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscoverGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root is the layout's own top view, because attachToRoot is false.
    View root = inflater.inflate(R.layout.dialog_discover_gender, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscoverGenderBinding bind(@NonNull View rootView) {
    // A null root is reported as a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DialogDiscoverGenderBinding((FrameLayout) rootView);
  }
}
