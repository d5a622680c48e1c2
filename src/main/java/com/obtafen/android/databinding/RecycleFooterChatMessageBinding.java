/*
 * Wraps the recycle_footer_chat_message view, keeping its ConstraintLayout root as the only
 * reference. The inflate forms build the tree, optionally attach it, and call bind.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obtafen.android.R;

public final class RecycleFooterChatMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RecycleFooterChatMessageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleFooterChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleFooterChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation, so the inflated root, not parent, is what reaches
    // bind. The addView below fails on a null parent.
    View root = inflater.inflate(R.layout.recycle_footer_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleFooterChatMessageBinding bind(@NonNull View rootView) {
    // Null is rejected by name. A root of another type fails with ClassCastException on the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecycleFooterChatMessageBinding((ConstraintLayout) rootView);
  }
}
