/*
 * Wraps the stub_text_match_hi_plus layout, keeping only its ScrollView root. Both inflate forms
 * finish in bind, which checks for null and casts the root.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obtafen.android.R;

public final class StubTextMatchHiPlusBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private StubTextMatchHiPlusBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StubTextMatchHiPlusBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less inflate: the root is unattached and gets no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubTextMatchHiPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflated root itself reaches bind. The addView below
    // fails if parent is null.
    View root = inflater.inflate(R.layout.stub_text_match_hi_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubTextMatchHiPlusBinding bind(@NonNull View rootView) {
    // Rejects a null root by name. A non-null root that is not a ScrollView fails on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StubTextMatchHiPlusBinding((ScrollView) rootView);
  }
}
