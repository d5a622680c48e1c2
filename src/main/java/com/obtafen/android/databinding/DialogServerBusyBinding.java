/*
 * Binds the two views of R.layout.dialog_server_busy under a LinearLayout root: primaryButton as a
 * TextView and secondaryButton as a plain View. inflate creates the tree, and bind checks
 * primaryButton first, then secondaryButton, throwing on the first one that is absent.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.dialog_server_busy. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class DialogServerBusyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView so callers can set its text. bind throws ClassCastException if the view with
   * this id is another class.
   */
  @NonNull
  public final TextView primaryButton;

  /**
   * Plain View, so any view class carrying this id passes bind.
   */
  @NonNull
  public final View secondaryButton;

  private DialogServerBusyBinding(@NonNull LinearLayout rootView, @NonNull TextView primaryButton, @NonNull View secondaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServerBusyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServerBusyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for LayoutParams, then attaches by hand. When attachToParent is
    // true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_server_busy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServerBusyBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here with id still holding the failed id, which skips the constructor.
    missingId: {
      id = R.id.primaryButton;
      TextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      View secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new DialogServerBusyBinding((LinearLayout) rootView, primaryButton, secondaryButton);
    }
    // Example: if only secondaryButton is absent, id is R.id.secondaryButton at this point, and
    // getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
