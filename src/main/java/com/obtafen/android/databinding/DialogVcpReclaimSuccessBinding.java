/*
 * Binds a dialog layout rooted in a RelativeLayout to one DefaultBtnTextView action button, found
 * by numeric ID in bind. bind throws NullPointerException with the resource name if the button is
 * absent, and otherwise builds the binding.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;

public final class DialogVcpReclaimSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DefaultBtnTextView actionButton;

  private DialogVcpReclaimSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull DefaultBtnTextView actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVcpReclaimSuccessBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // This is the only lookup, so it decides alone whether bind returns or throws; a view here
      // of another class throws ClassCastException instead.
      id = 2131364529;
      DefaultBtnTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new DialogVcpReclaimSuccessBinding((RelativeLayout) rootView, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
