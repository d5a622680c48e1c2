/*
 * Binds the views of a dialog layout rooted in a RelativeLayout. bind looks up six required
 * children by id in a fixed order and stops at the first absent one with an exception naming it.
 * Otherwise it builds an instance whose public fields reference those views. The root is cast to
 * RelativeLayout only after all lookups succeed.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.R;

public final class DialogAgreementUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final DefaultBtnTextView confirmButton;

  @NonNull
  public final TextView messageText;

  /**
   * Typed as a plain View, so bind accepts a view of any class under this id; callers that need
   * button behaviour must cast it themselves.
   */
  @NonNull
  public final View cancelButton;

  @NonNull
  public final TextView agreementText;

  private DialogAgreementUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView titleText,
      @NonNull DefaultBtnTextView confirmButton, @NonNull TextView messageText, @NonNull View cancelButton, @NonNull TextView agreementText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.cancelButton = cancelButton;
    this.agreementText = agreementText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order decides which id is reported. If both the title and the agreement text were
   * missing, the title's id is named because its lookup comes first. A child of the wrong class
   * fails with ClassCastException at the implicit cast, not with the missing-view message.
   */
  @NonNull
  public static DialogAgreementUpdateBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first view that was not found.
    int id;
    missingId: {
      id = 2131363128;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363945;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363946;
      DefaultBtnTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = 2131364498;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      return new DialogAgreementUpdateBinding((RelativeLayout) rootView, contentLayout, titleText,
          confirmButton, messageText, cancelButton, agreementText);
    }
    // getResourceName can itself throw Resources.NotFoundException if the id has no resource
    // entry, and that exception then replaces the one below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
