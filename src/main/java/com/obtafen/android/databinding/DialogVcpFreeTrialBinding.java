package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * getRoot always throws, so this binding cannot provide a view to display.
 */
public final class DialogVcpFreeTrialBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    // This binding holds no views.
    throw new UnsupportedOperationException();
  }
}
