/*
 * Wraps a LinearLayout root for the ViewBinding interface; getRoot returns exactly the view passed
 * to the private constructor, which has no child fields to fill.
 */
package com.obtafen.android.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogMuteReportSuccessBinding implements ViewBinding {
  private final LinearLayout rootView;

  private DialogMuteReportSuccessBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
