/*
 * Binds a LinearLayout root to twelve required children: a DefaultBtnTextView, two ImageViews and
 * nine TextViews. bind resolves them beneath the root, the first six by numeric literal and the
 * last six through R.id constants, and aborts with a NullPointerException naming the first missing
 * id. Lookup order differs from field and constructor order, so bind reorders the local views when
 * it calls the private constructor. The constructor keeps them in final public fields alongside
 * the root returned by getRoot.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

import com.obtafen.android.app.view.DefaultBtnTextView;

public final class ViewChatMessageVideoPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DefaultBtnTextView btn;

  @NonNull
  public final ImageView icHamsterLockBlack;

  @NonNull
  public final ImageView icVideoLockBlack;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final TextView activeButton;

  @NonNull
  public final TextView rejectButton;

  @NonNull
  public final TextView requestButton;

  @NonNull
  public final TextView requestedButton;

  @NonNull
  public final TextView tipText;

  /**
   * Nine parameters are TextView, so a misordered argument in bind still compiles yet wires the
   * wrong view to a field. What matters is the order here, not the lookup order.
   */
  private ViewChatMessageVideoPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull DefaultBtnTextView btn, @NonNull ImageView icHamsterLockBlack,
      @NonNull ImageView icVideoLockBlack, @NonNull TextView tv4, @NonNull TextView tv5,
      @NonNull TextView tv6,
      @NonNull TextView acceptButton,
      @NonNull TextView activeButton,
      @NonNull TextView rejectButton,
      @NonNull TextView requestButton,
      @NonNull TextView requestedButton,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.btn = btn;
    this.icHamsterLockBlack = icHamsterLockBlack;
    this.icVideoLockBlack = icVideoLockBlack;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.acceptButton = acceptButton;
    this.activeButton = activeButton;
    this.rejectButton = rejectButton;
    this.requestButton = requestButton;
    this.requestedButton = requestedButton;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatMessageVideoPermissionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups follow ascending literal ids first, so icHamsterLockBlack is checked before btn
      // even though btn is the first constructor argument.
      id = 2131362370;
      ImageView icHamsterLockBlack = ViewBindings.findChildViewById(rootView, id);
      if (icHamsterLockBlack == null) {
        break missingId;
      }

      id = 2131362374;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = 2131362375;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = 2131362408;
      ImageView icVideoLockBlack = ViewBindings.findChildViewById(rootView, id);
      if (icVideoLockBlack == null) {
        break missingId;
      }

      id = 2131362411;
      // Typed as DefaultBtnTextView, so a TextView of another class at this id fails the generic
      // cast with ClassCastException rather than yielding null.
      DefaultBtnTextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = 2131364466;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      // From here the ids come from R.id constants rather than literals; the labeled break and the
      // error reporting work the same way.
      id = R.id.accept_button;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.active_button;
      TextView activeButton = ViewBindings.findChildViewById(rootView, id);
      if (activeButton == null) {
        break missingId;
      }

      id = R.id.reject_button;
      TextView rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.request_button;
      TextView requestButton = ViewBindings.findChildViewById(rootView, id);
      if (requestButton == null) {
        break missingId;
      }

      id = R.id.requested_button;
      TextView requestedButton = ViewBindings.findChildViewById(rootView, id);
      if (requestedButton == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // Arguments are passed in constructor order, not lookup order, so btn goes first even though
      // it was resolved fifth.
      return new ViewChatMessageVideoPermissionBinding((LinearLayout) rootView, btn,
          icHamsterLockBlack, icVideoLockBlack, tv4, tv5, tv6, acceptButton, activeButton, rejectButton, requestButton, requestedButton, tipText);
    }
    // Whichever id caused the break, literal or R.id, is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
