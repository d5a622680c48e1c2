/*
 * Declares a ViewBinding with no views and no bind method; any getRoot call throws
 * UnsupportedOperationException.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragLikeBinding implements ViewBinding {

  // This binding holds no layout root.
  @Override
  @NonNull
  public View getRoot() {
    throw new UnsupportedOperationException();
  }
}
