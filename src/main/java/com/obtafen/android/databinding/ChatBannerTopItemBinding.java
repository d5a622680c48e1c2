/*
 * Binds the chat_banner_top_item root, a FrameLayout, to a holder. inflate can create the tree
 * using a parent's layout params, and bind wraps an existing root.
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

public final class ChatBannerTopItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ChatBannerTopItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBannerTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBannerTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root and not parent.
    View root = inflater.inflate(R.layout.chat_banner_top_item, parent, false);
    if (attachToParent) {
      // Attaches explicitly; needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBannerTopItemBinding bind(@NonNull View rootView) {
    // Null is refused before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ChatBannerTopItemBinding((FrameLayout) rootView);
  }
}
