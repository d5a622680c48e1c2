/*
 * Binds activity_rank_user: a FrameLayout root holding the m_card_container_2 frame and the
 * on_close_click_view image. bind finds both children in that order and throws a
 * NullPointerException naming the first absent id. inflate builds the tree and hands its root to
 * bind.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class ActivityRankUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout child distinct from the root, found by id under it.
   */
  @NonNull
  public final FrameLayout mCardContainer2;

  @NonNull
  public final ImageView onCloseClickView;

  private ActivityRankUserBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mCardContainer2, @NonNull ImageView onCloseClickView) {
    this.rootView = rootView;
    this.mCardContainer2 = mCardContainer2;
    this.onCloseClickView = onCloseClickView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRankUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs layout params here; attachment, if asked for, happens in the next step.
    View root = inflater.inflate(R.layout.activity_rank_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRankUserBinding bind(@NonNull View rootView) {
    // The last id tried is the one the error message names.
    int id;
    missingId: {
      id = R.id.m_card_container_2;
      FrameLayout mCardContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (mCardContainer2 == null) {
        break missingId;
      }

      // Reached only if the container was found, so a layout missing both views reports
      // m_card_container_2.
      id = R.id.on_close_click_view;
      ImageView onCloseClickView = ViewBindings.findChildViewById(rootView, id);
      if (onCloseClickView == null) {
        break missingId;
      }

      return new ActivityRankUserBinding((FrameLayout) rootView, mCardContainer2, onCloseClickView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
