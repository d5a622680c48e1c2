/*
 * Wraps the item_recycle_received_text_match_tag view, holding only its LinearLayout root. Both
 * inflate forms end in bind, which checks for null and casts the root.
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

public final class ItemRecycleReceivedTextMatchTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemRecycleReceivedTextMatchTagBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleReceivedTextMatchTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and without container-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleReceivedTextMatchTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the inflated root as the value passed to bind. The addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recycle_received_text_match_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleReceivedTextMatchTagBinding bind(@NonNull View rootView) {
    // Null is rejected by name. Any other root that is not a LinearLayout fails on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemRecycleReceivedTextMatchTagBinding((LinearLayout) rootView);
  }
}
