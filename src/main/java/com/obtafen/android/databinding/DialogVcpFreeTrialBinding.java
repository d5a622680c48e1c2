/*
 * Connects the free-trial dialog layout to typed view fields. inflate builds the view tree from
 * R.layout.dialog_vcp_free_trial and passes it to bind, which finds eight children by ID and
 * throws NullPointerException naming the first one missing. The one-argument inflate delegates to
 * the three-argument form with no parent, and every ID used in bind comes from the R class rather
 * than a numeric literal.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.dialog_vcp_free_trial. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class DialogVcpFreeTrialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView openButton;

  @NonNull
  public final TextView renewText;

  @NonNull
  public final TextView trialDaysText;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View cancelButton;

  /**
   * Private; reached only from bind after every lookup has returned non-null.
   */
  private DialogVcpFreeTrialBinding(@NonNull LinearLayout rootView, @NonNull TextView priceText, @NonNull TextView openButton, @NonNull TextView renewText, @NonNull TextView trialDaysText, @NonNull TextView termsText, @NonNull View backgroundView, @NonNull LinearLayout contentLayout, @NonNull View cancelButton) {
    this.rootView = rootView;
    this.priceText = priceText;
    this.openButton = openButton;
    this.renewText = renewText;
    this.trialDaysText = trialDaysText;
    this.termsText = termsText;
    this.backgroundView = backgroundView;
    this.contentLayout = contentLayout;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a root that has no parent and no parent-derived layout params.
   */
  @NonNull
  public static DialogVcpFreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since addView is called on
   * it.
   */
  @NonNull
  public static DialogVcpFreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the inflater uses parent only to build layout params and returns
    // the inflated root itself rather than the parent; attaching happens separately below.
    View root = inflater.inflate(R.layout.dialog_vcp_free_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout's root must be a LinearLayout, because bind casts to that type once all lookups
    // succeed.
    return bind(root);
  }

  @NonNull
  public static DialogVcpFreeTrialBinding bind(@NonNull View rootView) {
    // Example: if priceText and openButton are found but renewText is not, id equals
    // R.id.renewText when the break fires, and the message reports that resource name.
    int id;
    missingId: {
      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.openButton;
      TextView openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.renewText;
      TextView renewText = ViewBindings.findChildViewById(rootView, id);
      if (renewText == null) {
        break missingId;
      }

      id = R.id.trialDaysText;
      TextView trialDaysText = ViewBindings.findChildViewById(rootView, id);
      if (trialDaysText == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Argument order matches the constructor. Five TextViews sit side by side, so a swap among
      // them would still compile.
      return new DialogVcpFreeTrialBinding((LinearLayout) rootView, priceText, openButton, renewText, trialDaysText, termsText, backgroundView, contentLayout, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
