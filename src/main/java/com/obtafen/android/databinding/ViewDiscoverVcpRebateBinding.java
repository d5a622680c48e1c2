/*
 * Inflates or wraps the layout view_discover_vcp_rebate, a FrameLayout with a fee text, a detail
 * text, a start text and a close image, and binds those four views to fields. Both inflate
 * overloads end in bind, which finds each child by its R.id constant and throws naming the first
 * one missing.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class ViewDiscoverVcpRebateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvVcpRebateFee;

  @NonNull
  public final TextView tvVcpRebateDetail;

  @NonNull
  public final TextView tvVcpRebateStart;

  @NonNull
  public final ImageView ivVcpRebateClose;

  private ViewDiscoverVcpRebateBinding(@NonNull FrameLayout rootView, @NonNull TextView tvVcpRebateFee, @NonNull TextView tvVcpRebateDetail, @NonNull TextView tvVcpRebateStart, @NonNull ImageView ivVcpRebateClose) {
    this.rootView = rootView;
    this.tvVcpRebateFee = tvVcpRebateFee;
    this.tvVcpRebateDetail = tvVcpRebateDetail;
    this.tvVcpRebateStart = tvVcpRebateStart;
    this.ivVcpRebateClose = ivVcpRebateClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiscoverVcpRebateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDiscoverVcpRebateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from a
    // non-null parent while leaving the view detached. The addView below then attaches it only
    // when asked.
    View root = inflater.inflate(R.layout.view_discover_vcp_rebate, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so in that case parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDiscoverVcpRebateBinding bind(@NonNull View rootView) {
    int id;
    // The ids come from R rather than literals, so each lookup follows the layout's own
    // identifiers. The order still decides which missing view is reported first.
    missingId: {
      id = R.id.tv_vcp_rebate_fee;
      TextView tvVcpRebateFee = ViewBindings.findChildViewById(rootView, id);
      if (tvVcpRebateFee == null) {
        break missingId;
      }

      id = R.id.tv_vcp_rebate_detail;
      TextView tvVcpRebateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvVcpRebateDetail == null) {
        break missingId;
      }

      id = R.id.tv_vcp_rebate_start;
      TextView tvVcpRebateStart = ViewBindings.findChildViewById(rootView, id);
      if (tvVcpRebateStart == null) {
        break missingId;
      }

      id = R.id.iv_vcp_rebate_close;
      ImageView ivVcpRebateClose = ViewBindings.findChildViewById(rootView, id);
      if (ivVcpRebateClose == null) {
        break missingId;
      }

      return new ViewDiscoverVcpRebateBinding((FrameLayout) rootView, tvVcpRebateFee, tvVcpRebateDetail, tvVcpRebateStart, ivVcpRebateClose);
    }
    // id holds the failed lookup. If the fee text exists but the detail text does not, the message
    // names the tv_vcp_rebate_detail id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
