/*
 * Wraps the layout_chat_indicator view, whose root is itself a RecyclerView and is the only
 * reference kept. inflate creates the tree and passes it to bind.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obtafen.android.R;

public final class LayoutChatIndicatorBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private LayoutChatIndicatorBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the RecyclerView root is returned unattached and without container-specific
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes LayoutParams. attachToParent true requires a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.layout_chat_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatIndicatorBinding bind(@NonNull View rootView) {
    // The only check before the cast. A root that is not a RecyclerView throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutChatIndicatorBinding((RecyclerView) rootView);
  }
}
