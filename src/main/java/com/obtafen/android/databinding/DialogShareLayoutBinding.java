/*
 * Binds the LinearLayout root of R.layout.dialog_share_layout and three View fields:
 * btnShareFackBook, btnShareCopyLink and btnCancel. Both inflate overloads feed bind, which finds
 * the three in that order and throws on the first missing id.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.dialog_share_layout. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class DialogShareLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three fields are plain View, so bind checks only that each id exists, not which class it
   * is on.
   */
  @NonNull
  public final View btnShareFackBook;

  @NonNull
  public final View btnShareCopyLink;

  @NonNull
  public final View btnCancel;

  private DialogShareLayoutBinding(@NonNull LinearLayout rootView, @NonNull View btnShareFackBook, @NonNull View btnShareCopyLink, @NonNull View btnCancel) {
    this.rootView = rootView;
    this.btnShareFackBook = btnShareFackBook;
    this.btnShareCopyLink = btnShareCopyLink;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes have no parent LayoutParams to go
    // into.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for LayoutParams. When attachToParent is true, parent must be
    // non-null, as addView is called on it.
    View root = inflater.inflate(R.layout.dialog_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id holding the id that failed.
    missingId: {
      id = R.id.btnShareFackBook;
      View btnShareFackBook = ViewBindings.findChildViewById(rootView, id);
      if (btnShareFackBook == null) {
        break missingId;
      }

      id = R.id.btnShareCopyLink;
      View btnShareCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (btnShareCopyLink == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      View btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogShareLayoutBinding((LinearLayout) rootView, btnShareFackBook, btnShareCopyLink, btnCancel);
    }
    // Example: if btnShareCopyLink is missing, id holds R.id.btnShareCopyLink and btnCancel is not
    // searched. The message then carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
