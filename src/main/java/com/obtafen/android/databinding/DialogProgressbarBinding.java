/*
 * Wraps a RelativeLayout root for the ViewBinding interface; getRoot returns the view given to the
 * private constructor, and there are no child fields.
 */
package com.obtafen.android.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogProgressbarBinding implements ViewBinding {
  private final RelativeLayout rootView;

  private DialogProgressbarBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
