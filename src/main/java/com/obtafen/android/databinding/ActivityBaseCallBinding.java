package com.obtafen.android.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Callers of getRoot must handle a null root from this binding.
 */
public final class ActivityBaseCallBinding implements ViewBinding {

  // This binding holds no views, so there is no root to return.
  @Override
  public View getRoot() {
    return null;
  }
}
