/*
 * Keeps only the root view of an item layout and returns it from getRoot; no child views are
 * looked up, and the constructor is private.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemAlbumPhotoSelectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemAlbumPhotoSelectorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
