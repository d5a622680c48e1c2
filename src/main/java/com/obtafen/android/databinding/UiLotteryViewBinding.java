/*
 * Binds the ui_lottery_view layout to typed fields: a pointer circle, a spin effect view, the pan,
 * two AutoScrollTextViews, a status text and a status indicator, all under a LinearLayout root.
 * inflate creates the tree and calls bind. bind resolves the seven views by ID in a fixed order.
 * The binding is built only when all seven are found; otherwise a NullPointerException names the
 * first missing ID.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.AutoScrollTextView;
import com.obtafen.android.app.widget.lottery.LotteryPan;
import com.obtafen.android.app.widget.lottery.LotteryPointerCircle;

/**
 * Holds typed references to the views of R.layout.ui_lottery_view. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class UiLotteryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's own LotteryPointerCircle. The view with this ID in the layout must be that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LotteryPointerCircle lPointerCircle;

  @NonNull
  public final View lSpinEffect;

  @NonNull
  public final LotteryPan lPan;

  /**
   * viewBonusBg and tvIsFree are both AutoScrollTextView, so both IDs must refer to that class in
   * the layout.
   */
  @NonNull
  public final AutoScrollTextView viewBonusBg;

  @NonNull
  public final AutoScrollTextView tvIsFree;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View lStatusIndicator;

  /**
   * Private; only bind calls it, passing views it has already checked for null.
   */
  private UiLotteryViewBinding(@NonNull LinearLayout rootView, @NonNull LotteryPointerCircle lPointerCircle, @NonNull View lSpinEffect, @NonNull LotteryPan lPan, @NonNull AutoScrollTextView viewBonusBg, @NonNull AutoScrollTextView tvIsFree, @NonNull TextView tvStatus, @NonNull View lStatusIndicator) {
    this.rootView = rootView;
    this.lPointerCircle = lPointerCircle;
    this.lSpinEffect = lSpinEffect;
    this.lPan = lPan;
    this.viewBonusBg = viewBonusBg;
    this.tvIsFree = tvIsFree;
    this.tvStatus = tvStatus;
    this.lStatusIndicator = lStatusIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiLotteryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiLotteryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. attachToParent is honoured by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ui_lottery_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiLotteryViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, so with both lPan and tvStatus missing, the error names
    // lPan.
    missingId: {
      id = R.id.lPointerCircle;
      LotteryPointerCircle lPointerCircle = ViewBindings.findChildViewById(rootView, id);
      if (lPointerCircle == null) {
        break missingId;
      }

      id = R.id.lSpinEffect;
      View lSpinEffect = ViewBindings.findChildViewById(rootView, id);
      if (lSpinEffect == null) {
        break missingId;
      }

      id = R.id.lPan;
      LotteryPan lPan = ViewBindings.findChildViewById(rootView, id);
      if (lPan == null) {
        break missingId;
      }

      id = R.id.viewBonusBg;
      AutoScrollTextView viewBonusBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBonusBg == null) {
        break missingId;
      }

      id = R.id.tvIsFree;
      AutoScrollTextView tvIsFree = ViewBindings.findChildViewById(rootView, id);
      if (tvIsFree == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.lStatusIndicator;
      View lStatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lStatusIndicator == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. Casting the root requires the layout's root
      // element to be a LinearLayout.
      return new UiLotteryViewBinding((LinearLayout) rootView, lPointerCircle, lSpinEffect, lPan, viewBonusBg, tvIsFree, tvStatus, lStatusIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
