/*
 * Stores a single root View and binds none of its children; getRoot gives back that exact view.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutHistoryUserListFootBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutHistoryUserListFootBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
