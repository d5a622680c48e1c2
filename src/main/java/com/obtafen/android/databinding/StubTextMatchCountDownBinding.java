/*
 * Wraps the stub_text_match_count_down layout, whose root is a CardView and is the only reference
 * kept. inflate builds the tree, attaches it when asked, and calls bind.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.obtafen.android.R;

public final class StubTextMatchCountDownBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private StubTextMatchCountDownBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StubTextMatchCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the CardView root is returned detached and without container-specific
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubTextMatchCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends LayoutParams. The conditional addView below requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.stub_text_match_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubTextMatchCountDownBinding bind(@NonNull View rootView) {
    // The only check before the cast. A root that is not a CardView throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StubTextMatchCountDownBinding((CardView) rootView);
  }
}
