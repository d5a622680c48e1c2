/*
 * Binds a LinearLayout root and thirteen descendants: two DefaultCommonButtons, a CardView and ten
 * TextViews. bind looks up each id in declaration order and stops at the first missing one,
 * throwing a NullPointerException with that id's resource name. Only a full set of thirteen
 * produces a holder, whose final fields then stay non-null. There is no inflate method, so callers
 * pass the root of an existing tree.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultCommonButton;

public final class StubTextMatchConvoExpiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Paired with secondaryButton below; both must exist for bind to succeed.
   */
  @NonNull
  public final DefaultCommonButton primaryButton;

  @NonNull
  public final DefaultCommonButton secondaryButton;

  /**
   * A CardView container found by the id card_view. Its children are not bound separately unless
   * they appear among the text fields.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView subtitle;

  /**
   * Each text field from here down is filled from the id with the matching snake_case name, such
   * as timer_text for timerText.
   */
  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView statusText;

  private StubTextMatchConvoExpiredBinding(@NonNull LinearLayout rootView,
      @NonNull DefaultCommonButton primaryButton, @NonNull DefaultCommonButton secondaryButton,
      @NonNull CardView cardView, @NonNull TextView headline, @NonNull TextView subtitle,
      @NonNull TextView timerText, @NonNull TextView hintText, @NonNull TextView noteText,
      @NonNull TextView detailText, @NonNull TextView actionText, @NonNull TextView footerText,
      @NonNull TextView extraText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.cardView = cardView;
    this.headline = headline;
    this.subtitle = subtitle;
    this.timerText = timerText;
    this.hintText = hintText;
    this.noteText = noteText;
    this.detailText = detailText;
    this.actionText = actionText;
    this.footerText = footerText;
    this.extraText = extraText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubTextMatchConvoExpiredBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The lookups run strictly in this order. When several ids are missing, only the earliest
      // one in this sequence is reported.
      id = R.id.primary_button;
      DefaultCommonButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      DefaultCommonButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // hint_text is checked here, after timer_text. A layout lacking both reports timer_text,
      // never hint_text.
      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups succeed. A non-LinearLayout root throws
      // ClassCastException here rather than the missing-view error.
      return new StubTextMatchConvoExpiredBinding((LinearLayout) rootView, primaryButton,
          secondaryButton, cardView, headline, subtitle, timerText, hintText, noteText, detailText,
          actionText, footerText, extraText, statusText);
    }
    // Example: if the first nine ids are present and action_text is absent, id holds
    // R.id.action_text. The message ends in a name of the form package:id/action_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
