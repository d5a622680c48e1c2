/*
 * Wraps the stub_text_match_stage_one_option layout, holding only its LinearLayout root. inflate
 * creates the tree, optionally attaches it, then passes it to bind.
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

public final class StubTextMatchStageOneOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private StubTextMatchStageOneOptionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubTextMatchStageOneOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is returned detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubTextMatchStageOneOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams here. attachToParent true requires a non-null parent
    // for the addView below.
    View root = inflater.inflate(R.layout.stub_text_match_stage_one_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubTextMatchStageOneOptionBinding bind(@NonNull View rootView) {
    // The single null check before casting. A root other than a LinearLayout raises
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StubTextMatchStageOneOptionBinding((LinearLayout) rootView);
  }
}
