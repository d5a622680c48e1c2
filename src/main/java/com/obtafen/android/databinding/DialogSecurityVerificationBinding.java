/*
 * Binds a FrameLayout-rooted dialog with title and subtitle texts, a confirm button, a footer text
 * and two further texts. Callers inflate the layout and pass its root to bind. bind resolves six
 * ids in order and throws on the first absent one. The ids match those of
 * DialogBindPhoneGuideBinding except content_container, but two fields carry other names:
 * subtitleText reads description_text and footerText reads hint_text.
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

public final class DialogSecurityVerificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final DefaultBtnTextView confirmButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView tvImmediatelyAuthenticate;

  @NonNull
  public final TextView tvCancel;

  private DialogSecurityVerificationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull DefaultBtnTextView confirmButton, @NonNull TextView footerText, @NonNull TextView tvImmediatelyAuthenticate, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.confirmButton = confirmButton;
    this.footerText = footerText;
    this.tvImmediatelyAuthenticate = tvImmediatelyAuthenticate;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecurityVerificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      // The subtitle field is found under R.id.description_text, so an error here names
      // description_text, not subtitle.
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      DefaultBtnTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.hint_text;
      // The footer field is found under R.id.hint_text, and an error reports that id.
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      id = R.id.tv_immediately_authenticate;
      TextView tvImmediatelyAuthenticate = ViewBindings.findChildViewById(rootView, id);
      if (tvImmediatelyAuthenticate == null) {
        break missingId;
      }
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }


      // The cast requires the layout root to be a FrameLayout.
      return new DialogSecurityVerificationBinding((FrameLayout) rootView, titleText, subtitleText,
          confirmButton, footerText, tvImmediatelyAuthenticate, tvCancel);
    }
    // id still holds the last value assigned before the break, which is the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
