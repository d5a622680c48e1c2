/*
 * Implements ViewBinding without fields; getRoot always returns null instead of a view.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class VideoCardLayoutBinding implements ViewBinding {

  @Override
  public View getRoot() {
    return null;
  }
}
