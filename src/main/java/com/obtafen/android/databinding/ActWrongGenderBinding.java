/*
 * Provides the FrameLayout root of act_wrong_gender through ViewBinding and exposes no children.
 * Every inflate call ends in bind, whose only work is the null check and the cast to FrameLayout.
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

public final class ActWrongGenderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActWrongGenderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActWrongGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater builds no layout params for the root, and the container it is
    // added to later decides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActWrongGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_wrong_gender, parent, false);
    if (attachToParent) {
      // Attaching after inflation, rather than inside the inflater call, keeps the return value
      // the layout root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActWrongGenderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActWrongGenderBinding((FrameLayout) rootView);
  }
}
