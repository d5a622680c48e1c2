/*
 * Binds the title, description, confirm and cancel TextViews of dialog_unlock_preference under a
 * FrameLayout root. bind looks them up in that order and throws a NullPointerException naming the
 * first absent id. Instances are built only by bind, from a root inflated elsewhere.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obtafen.android.R;

public final class DialogUnlockPreferenceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView cancel;

  private DialogUnlockPreferenceBinding(@NonNull FrameLayout rootView, @NonNull TextView title, @NonNull TextView description, @NonNull TextView confirm, @NonNull TextView cancel) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.confirm = confirm;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockPreferenceBinding bind(@NonNull View rootView) {
    // Records each id before its lookup, so the error names the failing view.
    int id;
    missingId: {
      id = R.id.title;
      // A view under title that is not a TextView throws ClassCastException at this assignment.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // Reached only with all four TextViews found; the root is cast to FrameLayout here.
      return new DialogUnlockPreferenceBinding((FrameLayout) rootView, title, description, confirm, cancel);
    }
    // For example, a layout lacking cancel yields a message ending in :id/cancel, after the other
    // three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
