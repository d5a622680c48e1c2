/*
 * Binds the call fee notice dialog, a LinearLayout with a description, fee, discounted and
 * original price texts, a coupon tag, and cancel and confirm texts, to seven typed fields. The
 * inflate overloads inflate the layout and pass its root to bind, which fetches the seven children
 * in a fixed order and throws with the resource name of the first one missing. Only couponTag is a
 * plain View; the other six, the buttons among them, are TextViews, so their text can be set
 * directly.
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

/**
 * Holds typed references to the views of R.layout.dialog_call_fee_notice. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class DialogCallFeeNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descText;

  /**
   * A plain View, so visibility and listeners are available but text is not without a cast.
   */
  @NonNull
  public final View couponTag;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView discountPriceText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  private DialogCallFeeNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView descText, @NonNull View couponTag, @NonNull TextView feeText, @NonNull TextView discountPriceText, @NonNull TextView originalPriceText, @NonNull TextView cancelButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.descText = descText;
    this.couponTag = couponTag;
    this.feeText = feeText;
    this.discountPriceText = discountPriceText;
    this.originalPriceText = originalPriceText;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallFeeNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallFeeNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the dialog root that bind requires,
    // even when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_call_fee_notice, parent, false);
    if (attachToParent) {
      // Manual attachment; needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallFeeNoticeBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the throw below can name the view that was not found.
    int id;
    // Lookups stop at the first null: if couponTag and confirmButton are both missing, the message
    // names couponTag, which comes earlier.
    missingId: {
      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.couponTag;
      View couponTag = ViewBindings.findChildViewById(rootView, id);
      if (couponTag == null) {
        break missingId;
      }

      id = R.id.feeText;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.discountPriceText;
      TextView discountPriceText = ViewBindings.findChildViewById(rootView, id);
      if (discountPriceText == null) {
        break missingId;
      }

      id = R.id.originalPriceText;
      TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      // cancelButton must be a TextView or subclass; a view of another class with this id throws
      // ClassCastException on assignment.
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // All seven views exist; the cast requires the root to be a LinearLayout.
      return new DialogCallFeeNoticeBinding((LinearLayout) rootView, descText, couponTag, feeText, discountPriceText, originalPriceText, cancelButton, confirmButton);
    }
    // getResourceName converts the failed id into a "package:type/entry" string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
