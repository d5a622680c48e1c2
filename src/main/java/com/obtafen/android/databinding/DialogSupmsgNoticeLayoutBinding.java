/*
 * Implements ViewBinding without fields or a bind method; every call to getRoot throws an
 * InflateException, so it never returns a view.
 */
package com.obtafen.android.databinding;

import android.view.InflateException;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogSupmsgNoticeLayoutBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    throw new InflateException("Search XML files containing the <merge/> root tag.");
  }
}
