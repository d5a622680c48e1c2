/*
 * Binds the update dialog layout, a LinearLayout with a RecyclerView list, a close view, a title
 * text and an update button text, to typed fields. The inflate overloads build the tree and call
 * bind, which checks all four children in order and throws with the first missing one's resource
 * name.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.dialog_base_update. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class DialogBaseUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the RecyclerView reference is stored; no adapter or layout manager is set here, so
   * callers supply both before the list shows items.
   */
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final View closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView updateButton;

  private DialogBaseUpdateBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView contentList, @NonNull View closeButton, @NonNull TextView titleText, @NonNull TextView updateButton) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are generated for the root and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false, so the returned view is the dialog root that bind expects;
    // parent, if present, only provides layout params.
    View root = inflater.inflate(R.layout.dialog_base_update, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null jumps to the throw below; earlier lookups win, so a missing
    // contentList is reported even if the other three are missing as well.
    missingId: {
      id = R.id.contentList;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.updateButton;
      TextView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // All four views were found; the cast throws ClassCastException unless the root is a
      // LinearLayout.
      return new DialogBaseUpdateBinding((LinearLayout) rootView, contentList, closeButton, titleText, updateButton);
    }
    // Builds a readable resource name from the id of the failed lookup for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
