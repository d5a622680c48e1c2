/*
 * Binds the ui_lottery_pointer_circle layout, whose LinearLayout root holds one view found by the
 * ID centerView. inflate builds the tree and hands it to bind. bind looks the view up and throws a
 * NullPointerException naming the ID if it is missing.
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
 * Holds typed references to the views of R.layout.ui_lottery_pointer_circle. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class UiLotteryPointerCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so callers get no widget-specific methods without casting.
   */
  @NonNull
  public final View centerView;

  private UiLotteryPointerCircleBinding(@NonNull LinearLayout rootView, @NonNull View centerView) {
    this.rootView = rootView;
    this.centerView = centerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiLotteryPointerCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiLotteryPointerCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created without attaching; addView below joins it to the parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ui_lottery_pointer_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiLotteryPointerCircleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any failure reports R.id.centerView.
      id = R.id.centerView;
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      return new UiLotteryPointerCircleBinding((LinearLayout) rootView, centerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
