/*
 * Wraps the root view of a profile photo item as a ViewBinding; getRoot returns exactly the view
 * the private constructor received.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemEditProfilePhotoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemEditProfilePhotoBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
