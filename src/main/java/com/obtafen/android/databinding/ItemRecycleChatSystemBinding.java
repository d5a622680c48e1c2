/*
 * Keeps one root View and binds no children; getRoot returns exactly the view handed to the
 * private constructor.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecycleChatSystemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemRecycleChatSystemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
