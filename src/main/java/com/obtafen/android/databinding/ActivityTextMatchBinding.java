/*
 * Wraps the LinearLayout root of the text match layout. It exposes no child views, so bind does no
 * id lookups and can never report a missing view.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obtafen.android.R;

public final class ActivityTextMatchBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  private ActivityTextMatchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull ActivityTextMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityTextMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_text_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only casts the view; a root of any other type throws a ClassCastException.
   */
  public static @NonNull ActivityTextMatchBinding bind(@NonNull View rootView) {
      return new ActivityTextMatchBinding((LinearLayout) rootView);
  }
}
