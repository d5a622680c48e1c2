/*
 * Binds the dialog shown after buying unlimited matches, a LinearLayout with a title text and a
 * confirm view, to typed fields. The inflate overloads produce the tree and call bind, which
 * checks both children in order and throws with the resource name of the first one missing.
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
 * Holds typed references to the views of R.layout.dialog_buy_unlimited_match_success. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class DialogBuyUnlimitedMatchSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Stored as a plain View, so only View methods such as click listeners are available without a
   * cast.
   */
  @NonNull
  public final View confirmButton;

  private DialogBuyUnlimitedMatchSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull View confirmButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyUnlimitedMatchSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller places getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyUnlimitedMatchSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the dialog root, not parent.
    View root = inflater.inflate(R.layout.dialog_buy_unlimited_match_success, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyUnlimitedMatchSuccessBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still naming that view; titleText is checked first, so
    // it is the one reported when both are absent.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      View confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast fails with ClassCastException if the layout root is not a
      // LinearLayout.
      return new DialogBuyUnlimitedMatchSuccessBinding((LinearLayout) rootView, titleText, confirmButton);
    }
    // Turns the failed id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
