/*
 * Holds typed references to a RelativeLayout root and two required children, a RelativeLayout and
 * a DefaultBtnTextView, so callers can reach them without their own lookups. The static bind
 * method finds both children in an existing view before it builds the instance, so every field is
 * set once and is never null.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;

public final class DialogMissingLibraryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final DefaultBtnTextView button;

  private DialogMissingLibraryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout, @NonNull DefaultBtnTextView button) {
    this.rootView = rootView;
    this.layout = layout;
    this.button = button;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMissingLibraryBinding bind(@NonNull View view) {
    // Each lookup stores its id here first, so after a break this variable names the first child
    // that was not found, and the throw reports that child's resource name.
    int id;
    missingId: {
      id = 2131363621;
      RelativeLayout layout = ViewBindings.findChildViewById(view, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131364519;
      DefaultBtnTextView button = ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }

      return new DialogMissingLibraryBinding((RelativeLayout) view, layout, button);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
