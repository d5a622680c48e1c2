/*
 * Binds a CardView, a picture image, an icon image, unlock-day, unlocked and item-name texts, and
 * a plain view, all under a FrameLayout root. bind looks them up in declaration order and throws a
 * NullPointerException naming the first absent id. Instances come only from bind, applied to an
 * already inflated root.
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

public final class ItemBackpackAvatarAndBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The cardview, iv_icon, tv_item_name and view ids are shared with the other backpack item
   * bindings, and each lookup stays within its own root.
   */
  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvBackpackUnlockDay;

  @NonNull
  public final TextView tvGrouUnlocked;

  @NonNull
  public final TextView tvItemName;

  /**
   * Kept as a plain View, so its concrete class is not checked.
   */
  @NonNull
  public final View view;

  private ItemBackpackAvatarAndBubbleBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardview, @NonNull ImageView ivPic, @NonNull ImageView ivIcon,
      @NonNull TextView tvBackpackUnlockDay, @NonNull TextView tvGrouUnlocked,
      @NonNull TextView tvItemName, @NonNull View view) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.ivPic = ivPic;
    this.ivIcon = ivIcon;
    this.tvBackpackUnlockDay = tvBackpackUnlockDay;
    this.tvGrouUnlocked = tvGrouUnlocked;
    this.tvItemName = tvItemName;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackpackAvatarAndBubbleBinding bind(@NonNull View rootView) {
    // Records the id being searched, so the error names the failing one.
    int id;
    missingId: {
      id = R.id.cardview;
      // A view of another class under cardview throws ClassCastException here rather than counting
      // as missing.
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_backpack_unlock_day;
      TextView tvBackpackUnlockDay = ViewBindings.findChildViewById(rootView, id);
      if (tvBackpackUnlockDay == null) {
        break missingId;
      }

      id = R.id.tv_grou_unlocked;
      TextView tvGrouUnlocked = ViewBindings.findChildViewById(rootView, id);
      if (tvGrouUnlocked == null) {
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

      // Reached only when all seven lookups succeeded; the root is cast to FrameLayout.
      return new ItemBackpackAvatarAndBubbleBinding((FrameLayout) rootView, cardview, ivPic,
          ivIcon, tvBackpackUnlockDay, tvGrouUnlocked, tvItemName, view);
    }
    // For example, lacking tv_grou_unlocked gives a message ending in :id/tv_grou_unlocked, after
    // four earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
