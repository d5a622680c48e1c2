/*
 * Binds an already inflated root FrameLayout to five TextViews it must contain: matching_text,
 * tip_text, gender_tip_text, request_limit_text and cancel_button. bind looks them up in that
 * order and either builds the holder with all five or throws. There is no inflate here, so the
 * tree comes from the caller.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obtafen.android.R;

public final class FragVoiceMatchLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView matchingText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView genderTipText;

  @NonNull
  public final TextView requestLimitText;

  /**
   * Typed as TextView, so the layout's cancel_button must be a TextView or a subclass of it, or
   * the assignment in bind fails.
   */
  @NonNull
  public final TextView cancelButton;

  private FragVoiceMatchLoadingBinding(@NonNull FrameLayout rootView, @NonNull TextView matchingText, @NonNull TextView tipText, @NonNull TextView genderTipText, @NonNull TextView requestLimitText, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.matchingText = matchingText;
    this.tipText = tipText;
    this.genderTipText = genderTipText;
    this.requestLimitText = requestLimitText;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragVoiceMatchLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for failures: any null lookup breaks out with id still
    // naming that view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.matching_text;
      TextView matchingText = ViewBindings.findChildViewById(rootView, id);
      if (matchingText == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.gender_tip_text;
      TextView genderTipText = ViewBindings.findChildViewById(rootView, id);
      if (genderTipText == null) {
        break missingId;
      }

      id = R.id.request_limit_text;
      TextView requestLimitText = ViewBindings.findChildViewById(rootView, id);
      if (requestLimitText == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new FragVoiceMatchLoadingBinding((FrameLayout) rootView, matchingText, tipText, genderTipText, requestLimitText, cancelButton);
    }
    // Example: if matching_text and tip_text are found but gender_tip_text is null, id holds
    // gender_tip_text here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
