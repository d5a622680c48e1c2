/*
 * Binds a RelativeLayout root, which also serves as the public relativeLayout field, plus one
 * required TextView, tvTips. If tvTips is not found, an exception names its ID.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class FragDiscoverMatchJoinFailedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvTips;

  private FragDiscoverMatchJoinFailedBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDiscoverMatchJoinFailedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException at once and the missing-ID path is never reached.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // relativeLayout and rootView are the same object passed twice.
      return new FragDiscoverMatchJoinFailedBinding((RelativeLayout) rootView, relativeLayout,
          tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
