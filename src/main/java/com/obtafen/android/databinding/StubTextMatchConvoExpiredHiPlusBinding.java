/*
 * Binds a LinearLayout root with one DefaultCommonButton, a CardView and six TextViews found by
 * id. bind checks them in a fixed order and throws a NullPointerException naming the first id
 * absent. Field names and ids do not line up one to one for the last three text fields, so the ids
 * in bind decide which views they hold.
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

public final class StubTextMatchConvoExpiredHiPlusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only a primary button is bound. No secondary button id is looked up in this layout.
   */
  @NonNull
  public final DefaultCommonButton primaryButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView timerText;

  /**
   * Holds the view with id note_text, as looked up in bind.
   */
  @NonNull
  public final TextView hintText;

  /**
   * Holds the view with id action_text.
   */
  @NonNull
  public final TextView noteText;

  /**
   * Holds the view with id extra_text.
   */
  @NonNull
  public final TextView detailText;

  private StubTextMatchConvoExpiredHiPlusBinding(@NonNull LinearLayout rootView,
      @NonNull DefaultCommonButton primaryButton, @NonNull CardView cardView,
      @NonNull TextView headline, @NonNull TextView subtitle, @NonNull TextView timerText,
      @NonNull TextView hintText, @NonNull TextView noteText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.cardView = cardView;
    this.headline = headline;
    this.subtitle = subtitle;
    this.timerText = timerText;
    this.hintText = hintText;
    this.noteText = noteText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubTextMatchConvoExpiredHiPlusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.primary_button;
      DefaultCommonButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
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

      // This is the note_text lookup, stored into hintText. A missing note_text is reported here,
      // after timer_text.
      id = R.id.note_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The action_text view goes into noteText.
      id = R.id.action_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The extra_text view goes into detailText. Its absence is the last failure this method can
      // report.
      id = R.id.extra_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The cast runs after all eight lookups succeed, so a root of the wrong type fails here with
      // ClassCastException.
      return new StubTextMatchConvoExpiredHiPlusBinding((LinearLayout) rootView, primaryButton,
          cardView, headline, subtitle, timerText, hintText, noteText, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
