/*
 * Wraps the item_recycle_edit_profile_tag view, holding only its LinearLayout root. inflate builds
 * the tree, optionally attaches it, and then calls bind.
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

public final class ItemRecycleEditProfileTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemRecycleEditProfileTagBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleEditProfileTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned detached and without parent-specific LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleEditProfileTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes LayoutParams only. Attaching is done by the conditional addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recycle_edit_profile_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleEditProfileTagBinding bind(@NonNull View rootView) {
    // Rejects a null root by name before the cast. A root that is not a LinearLayout fails with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemRecycleEditProfileTagBinding((LinearLayout) rootView);
  }
}
