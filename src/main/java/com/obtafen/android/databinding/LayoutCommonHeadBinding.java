/*
 * Implements ViewBinding without fields or a bind method. Any call to getRoot throws
 * UnsupportedOperationException.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutCommonHeadBinding implements ViewBinding {
  // This binding keeps no root view.
  @Override
  @NonNull
  public View getRoot() {
    throw new UnsupportedOperationException();
  }
}
