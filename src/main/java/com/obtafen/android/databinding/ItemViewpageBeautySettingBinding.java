/*
 * Wraps the item_viewpage_beauty_setting view and keeps only its FrameLayout root. inflate creates
 * the tree, attaches it when asked, and always finishes in bind.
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

public final class ItemViewpageBeautySettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemViewpageBeautySettingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewpageBeautySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less form, so the returned root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewpageBeautySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The addView below does, and it requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_viewpage_beauty_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewpageBeautySettingBinding bind(@NonNull View rootView) {
    // Rejects a null root by name. A non-null root of another type fails on the FrameLayout cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemViewpageBeautySettingBinding((FrameLayout) rootView);
  }
}
