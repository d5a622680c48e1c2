/*
 * Binds a FrameLayout-rooted dialog holding a confirm button and a tip text. Callers inflate the
 * layout and pass its root to bind, which resolves both ids in order and throws a
 * NullPointerException naming the first one absent.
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

public final class DialogNoVerifyUserTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DefaultBtnTextView confirmButton;

  @NonNull
  public final TextView tipText;

  private DialogNoVerifyUserTipBinding(@NonNull FrameLayout rootView,
      @NonNull DefaultBtnTextView confirmButton, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoVerifyUserTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Uses ids with a verify_tip prefix rather than the shared confirm_button or tip_text, so a
      // layout with only those shared ids fails here.
      id = R.id.verify_tip_confirm_button;
      DefaultBtnTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.verify_tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new DialogNoVerifyUserTipBinding((FrameLayout) rootView, confirmButton, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
