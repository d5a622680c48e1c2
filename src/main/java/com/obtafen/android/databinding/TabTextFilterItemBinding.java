/*
 * Wraps a layout whose whole content is a single TextView; the private constructor stores it and
 * getRoot returns that same view, typed as TextView.
 */
package com.obtafen.android.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TabTextFilterItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TabTextFilterItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
