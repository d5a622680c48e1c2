/*
 * Wraps the frag_textmatch_mask layout, keeping only its FrameLayout root. inflate builds the
 * tree, attaches it when asked, then passes it to bind.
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

public final class FragTextmatchMaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragTextmatchMaskBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragTextmatchMaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragTextmatchMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the add can happen separately below. A true attachToParent
    // with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.frag_textmatch_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragTextmatchMaskBinding bind(@NonNull View rootView) {
    // The only check bind makes; it needs no id lookups because the layout exposes no child views.
    // A root of the wrong type fails on the FrameLayout cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragTextmatchMaskBinding((FrameLayout) rootView);
  }
}
