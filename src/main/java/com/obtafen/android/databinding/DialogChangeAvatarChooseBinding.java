/*
 * Binds the views of R.layout.dialog_change_avatar_choose into one immutable object made of a
 * LinearLayout root and three View fields. Both inflate overloads build the tree and pass it to
 * bind. bind looks up galleryButton, cameraButton and cancelButton in that order, and it either
 * builds the object or throws an exception naming the first id it could not find.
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
 * Holds typed references to the views of R.layout.dialog_change_avatar_choose. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class DialogChangeAvatarChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three button fields are plain View, so bind checks only that each id exists, not its
   * class, and callers get only the View API on them.
   */
  @NonNull
  public final View galleryButton;

  @NonNull
  public final View cameraButton;

  @NonNull
  public final View cancelButton;

  /**
   * The constructor is private, so bind, which has null-checked every argument, is the only way
   * in.
   */
  private DialogChangeAvatarChooseBinding(@NonNull LinearLayout rootView, @NonNull View galleryButton, @NonNull View cameraButton, @NonNull View cancelButton) {
    this.rootView = rootView;
    this.galleryButton = galleryButton;
    this.cameraButton = cameraButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeAvatarChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes have no parent LayoutParams to go
    // into.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeAvatarChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams from it, but attaching is done separately
    // below. When attachToParent is true, parent must be non-null, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.dialog_change_avatar_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeAvatarChooseBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, skips the constructor and lands on the throw, with
    // id still holding the id that failed.
    missingId: {
      id = R.id.galleryButton;
      View galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      id = R.id.cameraButton;
      View cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the layout is not a LinearLayout.
      return new DialogChangeAvatarChooseBinding((LinearLayout) rootView, galleryButton, cameraButton, cancelButton);
    }
    // Example: if cameraButton is missing from the tree, id stays R.id.cameraButton and
    // cancelButton is not searched. getResourceName then turns the int into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
