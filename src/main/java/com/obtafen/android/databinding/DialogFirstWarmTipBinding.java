/*
 * Binds a FrameLayout-rooted dialog that holds a tip text, a confirm button, a footer text and two
 * further texts used as confirm and cancel. Callers inflate the layout and pass its root to bind.
 * bind resolves the five children by id in field order and, on the first one absent, throws a
 * NullPointerException with that view's resource name.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultBtnTextView;

public final class DialogFirstWarmTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final DefaultBtnTextView confirmButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView tvDialogWarnTipConfirm;

  @NonNull
  public final TextView tvDialogWarnTipCancel;

  private DialogFirstWarmTipBinding(@NonNull FrameLayout rootView, @NonNull TextView tipText,
      @NonNull DefaultBtnTextView confirmButton, @NonNull TextView footerText, @NonNull TextView tvDialogWarnTipConfirm, @NonNull TextView tvDialogWarnTipCancel) {
    this.rootView = rootView;
    this.tipText = tipText;
    this.confirmButton = confirmButton;
    this.footerText = footerText;
    this.tvDialogWarnTipConfirm = tvDialogWarnTipConfirm;
    this.tvDialogWarnTipCancel = tvDialogWarnTipCancel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstWarmTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // confirmButton comes from R.id.warm_tip_confirm_button, not the shared R.id.confirm_button
      // that other dialog bindings use.
      id = R.id.warm_tip_confirm_button;
      DefaultBtnTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      // Checked after footer_text, so with both tv_dialog_warn_tip ids absent the error names only
      // this confirm id.
      id = R.id.tv_dialog_warn_tip_confirm;
      TextView tvDialogWarnTipConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogWarnTipConfirm == null) {
        break missingId;
      }
      id = R.id.tv_dialog_warn_tip_cancel;
      TextView tvDialogWarnTipCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogWarnTipCancel == null) {
        break missingId;
      }


      // The cast requires the layout root to be a FrameLayout.
      return new DialogFirstWarmTipBinding((FrameLayout) rootView, tipText, confirmButton,
          footerText, tvDialogWarnTipConfirm, tvDialogWarnTipCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
