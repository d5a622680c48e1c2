/*
 * Wraps an already inflated conversation long-click options layout. bind finds three required
 * children by id and treats the root itself as the container layout, and the private constructor
 * stores all of them. A missing child ends bind with a NullPointerException naming it.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;

public final class DialogConversationLongClickOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final DefaultBtnTextView actionButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Reached only from bind after every lookup passed, so each stored view is non-null.
   */
  private DialogConversationLongClickOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull DefaultBtnTextView actionButton,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.actionButton = actionButton;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConversationLongClickOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The container is the root view itself, not a looked-up child, so it needs no null check.
      // The cast throws ClassCastException before any lookup if the root is not a RelativeLayout.
      RelativeLayout containerLayout = (RelativeLayout) rootView;
      id = 2131364020;
      DefaultBtnTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131364043;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131364291;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // rootView and containerLayout refer to the same object, so getRoot() and the
      // containerLayout field return one view.
      return new DialogConversationLongClickOptionBinding((RelativeLayout) rootView, containerLayout,
          actionButton, firstText, secondText);
    }
    // Resolves the id left by the failed lookup to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
