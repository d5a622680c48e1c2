/*
 * Wraps the frag_me_wallet_entry layout's root LinearLayout with no child fields, giving the
 * included wallet entry a binding object. inflate creates the tree and bind wraps it without any
 * lookups.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.frag_me_wallet_entry. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class FragMeWalletEntryBinding implements ViewBinding {
  /**
   * The only field; the binding exposes nothing but this root.
   */
  @NonNull
  private final LinearLayout rootView;

  private FragMeWalletEntryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMeWalletEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMeWalletEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. The attach branch below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.frag_me_wallet_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMeWalletEntryBinding bind(@NonNull View rootView) {
    // No child views are required, so there is no missing-id path. The only failure is a
    // ClassCastException when rootView is not a LinearLayout.
    return new FragMeWalletEntryBinding((LinearLayout) rootView);
  }
}
