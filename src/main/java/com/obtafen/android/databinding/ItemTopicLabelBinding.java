/*
 * Holds one root View without any bound children; getRoot returns the same view passed to the
 * private constructor.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemTopicLabelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemTopicLabelBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
