/*
 * Binds R.layout.dialog_unlimited_enough_guide as a LinearLayout root with three TextView fields
 * and one ImageView. Both inflate overloads call bind, which finds tvBalanceDes, tvBuyCard,
 * tvUseBalance and ivClose in that order. It throws naming the first one that is missing.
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
 * Holds typed references to the views of R.layout.dialog_unlimited_enough_guide. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class DialogUnlimitedEnoughGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three text fields are TextView, so bind throws ClassCastException if any of these ids is
   * on a view of another class.
   */
  @NonNull
  public final TextView tvBalanceDes;

  @NonNull
  public final TextView tvBuyCard;

  @NonNull
  public final TextView tvUseBalance;

  /**
   * Looked up last, so a missing ivClose is reported only after the three text views were found.
   */
  @NonNull
  public final ImageView ivClose;

  private DialogUnlimitedEnoughGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBalanceDes, @NonNull TextView tvBuyCard, @NonNull TextView tvUseBalance, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.tvBalanceDes = tvBalanceDes;
    this.tvBuyCard = tvBuyCard;
    this.tvUseBalance = tvUseBalance;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlimitedEnoughGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes have no parent LayoutParams to go
    // into.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlimitedEnoughGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for LayoutParams and then attaches by hand. When attachToParent is
    // true, parent must be non-null, as addView is called on it.
    View root = inflater.inflate(R.layout.dialog_unlimited_enough_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlimitedEnoughGuideBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the id just tried.
    missingId: {
      id = R.id.tvBalanceDes;
      TextView tvBalanceDes = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceDes == null) {
        break missingId;
      }

      id = R.id.tvBuyCard;
      TextView tvBuyCard = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCard == null) {
        break missingId;
      }

      id = R.id.tvUseBalance;
      TextView tvUseBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvUseBalance == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast needs a LinearLayout root.
      return new DialogUnlimitedEnoughGuideBinding((LinearLayout) rootView, tvBalanceDes, tvBuyCard, tvUseBalance, ivClose);
    }
    // Example: if tvBuyCard is missing, tvBalanceDes is found and the second lookup breaks with id
    // set to R.id.tvBuyCard. The last two are skipped, and getResourceName gives the name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
