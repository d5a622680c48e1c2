/*
 * Holds typed references to the daily coins guide dialog: a content layout, a confirm button, a
 * row layout and nine text views. All of them are required children of a RelativeLayout root. bind
 * resolves them one by one from an inflated view. The first id that yields null ends the method
 * with a NullPointerException carrying that id's resource name. Only a full set reaches the
 * private constructor, so every field is non-null once a binding exists.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultCommonButton;
import com.ironsource.sdk.mediation.R;

public final class DialogDailyCoinsGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DefaultCommonButton confirmButton;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView coinText1;

  @NonNull
  public final TextView coinText2;

  @NonNull
  public final TextView coinText3;

  @NonNull
  public final TextView coinText4;

  @NonNull
  public final TextView coinText5;

  @NonNull
  public final TextView coinText6;

  @NonNull
  public final TextView coinText7;

  @NonNull
  public final TextView coinText8;

  @NonNull
  public final TextView coinText9;

  /**
   * Arguments arrive in the same order bind looks them up, and each is stored once.
   */
  private DialogDailyCoinsGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull DefaultCommonButton confirmButton,
      @NonNull LinearLayout rowLayout, @NonNull TextView coinText1, @NonNull TextView coinText2,
      @NonNull TextView coinText3, @NonNull TextView coinText4, @NonNull TextView coinText5,
      @NonNull TextView coinText6, @NonNull TextView coinText7, @NonNull TextView coinText8,
      @NonNull TextView coinText9) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.confirmButton = confirmButton;
    this.rowLayout = rowLayout;
    this.coinText1 = coinText1;
    this.coinText2 = coinText2;
    this.coinText3 = coinText3;
    this.coinText4 = coinText4;
    this.coinText5 = coinText5;
    this.coinText6 = coinText6;
    this.coinText7 = coinText7;
    this.coinText8 = coinText8;
    this.coinText9 = coinText9;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDailyCoinsGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups stop at the first failure. For example, if coinText3 is absent, id holds its value
    // when the block is left, and coinText4 through coinText9 are not searched.
    missingId: {
      // This first id is taken from an R class instead of a literal, but it is checked like the
      // rest.
      id = R.id.ll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363165;
      DefaultCommonButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = 2131363166;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      // coinText1 through coinText8 use consecutive ids, each one greater than the last, while
      // coinText9 uses a separate id further on.
      id = 2131364053;
      TextView coinText1 = ViewBindings.findChildViewById(rootView, id);
      if (coinText1 == null) {
        break missingId;
      }

      id = 2131364054;
      TextView coinText2 = ViewBindings.findChildViewById(rootView, id);
      if (coinText2 == null) {
        break missingId;
      }

      id = 2131364055;
      TextView coinText3 = ViewBindings.findChildViewById(rootView, id);
      if (coinText3 == null) {
        break missingId;
      }

      id = 2131364056;
      TextView coinText4 = ViewBindings.findChildViewById(rootView, id);
      if (coinText4 == null) {
        break missingId;
      }

      id = 2131364057;
      TextView coinText5 = ViewBindings.findChildViewById(rootView, id);
      if (coinText5 == null) {
        break missingId;
      }

      id = 2131364058;
      TextView coinText6 = ViewBindings.findChildViewById(rootView, id);
      if (coinText6 == null) {
        break missingId;
      }

      id = 2131364059;
      TextView coinText7 = ViewBindings.findChildViewById(rootView, id);
      if (coinText7 == null) {
        break missingId;
      }

      id = 2131364060;
      TextView coinText8 = ViewBindings.findChildViewById(rootView, id);
      if (coinText8 == null) {
        break missingId;
      }

      id = 2131364339;
      TextView coinText9 = ViewBindings.findChildViewById(rootView, id);
      if (coinText9 == null) {
        break missingId;
      }

      // Reached only once all twelve lookups succeed; the root must be a RelativeLayout for this
      // cast.
      return new DialogDailyCoinsGuideBinding((RelativeLayout) rootView, contentLayout,
          confirmButton, rowLayout, coinText1, coinText2, coinText3, coinText4, coinText5, coinText6,
          coinText7, coinText8, coinText9);
    }
    // The resource name of the failing id goes into the message so the missing view can be located
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
