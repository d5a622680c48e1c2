package com.obtafen.android.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps only a root view and exposes no child views.
 */
public final class DialogGenderOptionGuideBinding implements ViewBinding {
  private final View rootView;

  private DialogGenderOptionGuideBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
