/*
 * Binds a CardView, an icon, trial-day, end-time, now and item-name texts, and a plain view under
 * a FrameLayout root. bind resolves them in that order and throws a NullPointerException naming
 * the first absent id. Instances are built only there, from a root inflated elsewhere.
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

public final class ItemBackpackPrimeTrialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The cardview, iv_icon, tv_item_name and view ids match those in the other backpack item
   * bindings; each search is scoped to its own root.
   */
  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTrialDay;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvNow;

  @NonNull
  public final TextView tvItemName;

  /**
   * A plain View field, so the class under the view id is not checked.
   */
  @NonNull
  public final View view;

  private ItemBackpackPrimeTrialBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardview, @NonNull ImageView ivIcon,
      @NonNull TextView tvTrialDay, @NonNull TextView tvEndTime,
      @NonNull TextView tvNow, @NonNull TextView tvItemName, @NonNull View view) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.ivIcon = ivIcon;
    this.tvTrialDay = tvTrialDay;
    this.tvEndTime = tvEndTime;
    this.tvNow = tvNow;
    this.tvItemName = tvItemName;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackpackPrimeTrialBinding bind(@NonNull View rootView) {
    // Holds the current id so the error path can name it.
    int id;
    missingId: {
      id = R.id.cardview;
      // A view under cardview that is not a CardView throws ClassCastException at this assignment.
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_trial_day;
      TextView tvTrialDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTrialDay == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_now;
      TextView tvNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNow == null) {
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

      // All seven children were found, and the root is cast to FrameLayout.
      return new ItemBackpackPrimeTrialBinding((FrameLayout) rootView, cardview, ivIcon,
          tvTrialDay, tvEndTime, tvNow, tvItemName, view);
    }
    // For example, lacking tv_now yields a message ending in :id/tv_now, and tvItemName and view
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
