/*
 * Binds an existing root FrameLayout to its two required children, default_btn_text and
 * btn_confirm. There is no inflate here, so callers must already hold the view tree and call bind.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultBtnTextView;
import androidx.viewbinding.ViewBindings;

public final class DialogMatchPornNoticeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DefaultBtnTextView defaultBtnText;

  @NonNull
  public final View btnConfirm;

  private DialogMatchPornNoticeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull DefaultBtnTextView defaultBtnText, @NonNull View btnConfirm) {
    this.rootView = rootView;
    this.defaultBtnText = defaultBtnText;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMatchPornNoticeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.default_btn_text;
      // View.findViewById also matches the root itself, while the next lookup goes through
      // ViewBindings.findChildViewById.
      DefaultBtnTextView defaultBtnText = rootView.findViewById(id);
      if (defaultBtnText == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      View btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      return new DialogMatchPornNoticeLayoutBinding((FrameLayout) rootView, defaultBtnText, btnConfirm);
    }
    // Reached only by a break, with id still set to the lookup that returned null, so the
    // exception names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
