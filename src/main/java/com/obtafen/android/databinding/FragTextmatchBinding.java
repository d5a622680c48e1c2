/*
 * Wraps the frag_textmatch layout, whose FrameLayout root is the only view the holder keeps. No
 * child is looked up by id.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obtafen.android.R;

public final class FragTextmatchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragTextmatchBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragTextmatchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the root is created without parent-derived LayoutParams and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragTextmatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the LayoutParams at this point. When attachToParent is true, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.frag_textmatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragTextmatchBinding bind(@NonNull View rootView) {
    // This null test is the only check bind makes. A non-null root that is not a FrameLayout fails
    // on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragTextmatchBinding((FrameLayout) rootView);
  }
}
