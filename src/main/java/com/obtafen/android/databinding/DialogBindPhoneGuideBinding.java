/*
 * Binds the views of a dialog rooted in a FrameLayout: a content container, title and description
 * texts, a confirm button, a hint text and the two texts tvImmediatelyAuthenticate and tvCancel.
 * Callers inflate the layout and pass its root to bind. bind looks up the seven children in field
 * order and, at the first miss, throws a NullPointerException carrying that view's resource name.
 * It uses the same ids title_text, description_text, confirm_button, hint_text,
 * tv_immediately_authenticate and tv_cancel as DialogSecurityVerificationBinding, so a layout that
 * satisfies this class also satisfies that one.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultBtnTextView;

public final class DialogBindPhoneGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final DefaultBtnTextView confirmButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView tvImmediatelyAuthenticate;

  @NonNull
  public final TextView tvCancel;

  private DialogBindPhoneGuideBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull TextView titleText,
      @NonNull TextView descriptionText, @NonNull DefaultBtnTextView confirmButton,
      @NonNull TextView hintText, @NonNull TextView tvImmediatelyAuthenticate, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.confirmButton = confirmButton;
    this.hintText = hintText;
    this.tvImmediatelyAuthenticate = tvImmediatelyAuthenticate;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindPhoneGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups follow field order. For example, with hint_text absent, the first four are found, id
    // ends as R.id.hint_text, and the two texts after it are never searched.
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      DefaultBtnTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }
      // These two lookups run last, so a layout missing either of them fails only after all five
      // earlier views have been found.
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


      // The cast requires the layout root to be a FrameLayout; any other type throws
      // ClassCastException.
      return new DialogBindPhoneGuideBinding((FrameLayout) rootView, contentContainer, titleText,
          descriptionText, confirmButton, hintText, tvImmediatelyAuthenticate, tvCancel);
    }
    // Reached only through a break, so id here always names a view that was searched for and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
