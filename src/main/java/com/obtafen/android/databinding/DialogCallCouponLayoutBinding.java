/*
 * Binds the call coupon dialog, a LinearLayout with a close image, description, discount and
 * expiry texts, and a use-now view, to five typed fields. The inflate overloads create the tree
 * and end in bind, which looks up the five children in a fixed order and throws with the resource
 * name of the first one missing. Callers then set the coupon text and attach listeners through the
 * public fields.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.dialog_call_coupon_layout. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class DialogCallCouponLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLimitProductClose;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvExpireTime;

  /**
   * Typed as a plain View rather than a Button, so click handling works whatever widget the layout
   * uses for it.
   */
  @NonNull
  public final View btnUseNow;

  private DialogCallCouponLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLimitProductClose, @NonNull TextView tvDesc, @NonNull TextView tvDiscount, @NonNull TextView tvExpireTime, @NonNull View btnUseNow) {
    this.rootView = rootView;
    this.ivLimitProductClose = ivLimitProductClose;
    this.tvDesc = tvDesc;
    this.tvDiscount = tvDiscount;
    this.tvExpireTime = tvExpireTime;
    this.btnUseNow = btnUseNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallCouponLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallCouponLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the dialog root as the return value, which bind needs; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_call_coupon_layout, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; a null one throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallCouponLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups share this exit. With both tvDesc and btnUseNow missing, the break happens
    // at tvDesc, so its name is reported.
    missingId: {
      id = R.id.ivLimitProductClose;
      // The result is cast to ImageView on assignment, so a view with this id but another class
      // throws ClassCastException.
      ImageView ivLimitProductClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLimitProductClose == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvExpireTime;
      TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.btnUseNow;
      View btnUseNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUseNow == null) {
        break missingId;
      }

      // Reached only after all five lookups; the root must be a LinearLayout.
      return new DialogCallCouponLayoutBinding((LinearLayout) rootView, ivLimitProductClose, tvDesc, tvDiscount, tvExpireTime, btnUseNow);
    }
    // Gives the message a readable name for the id whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
