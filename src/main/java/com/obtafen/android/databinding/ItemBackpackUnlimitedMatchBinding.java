/*
 * Binds a CardView, an icon, both-online and item-name texts, and a plain view under a FrameLayout
 * root. bind finds the five children in that order and throws a NullPointerException naming the
 * first absent id. Otherwise the private constructor stores them.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class ItemBackpackUnlimitedMatchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvBothOnline;

  @NonNull
  public final TextView tvItemName;

  /**
   * Typed as View, so any class under the view id passes.
   */
  @NonNull
  public final View view;

  private ItemBackpackUnlimitedMatchBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardview, @NonNull ImageView ivIcon, @NonNull TextView tvBothOnline,
      @NonNull TextView tvItemName, @NonNull View view) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.ivIcon = ivIcon;
    this.tvBothOnline = tvBothOnline;
    this.tvItemName = tvItemName;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackpackUnlimitedMatchBinding bind(@NonNull View rootView) {
    // Keeps the id under search for the error message.
    int id;
    missingId: {
      id = R.id.cardview;
      // A view under cardview that is not a CardView throws ClassCastException here.
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Searched only after cardview and iv_icon are found, so their absence is reported first.
      id = R.id.tv_both_online;
      TextView tvBothOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvBothOnline == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root is cast to FrameLayout.
      return new ItemBackpackUnlimitedMatchBinding((FrameLayout) rootView, cardview, ivIcon,
          tvBothOnline, tvItemName, view);
    }
    // For example, lacking tv_both_online gives a message ending in :id/tv_both_online.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
