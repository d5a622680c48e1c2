/*
 * Binds R.layout.dialog_storage_permission as a LinearLayout root plus two View fields, btnConfirm
 * and btnCancel. Every inflate call goes through bind, which finds the two views in that order.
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
 * Holds typed references to the views of R.layout.dialog_storage_permission. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class DialogStoragePermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both fields are plain View, so any view class with these ids satisfies bind.
   */
  @NonNull
  public final View btnConfirm;

  @NonNull
  public final View btnCancel;

  private DialogStoragePermissionBinding(@NonNull LinearLayout rootView, @NonNull View btnConfirm, @NonNull View btnCancel) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStoragePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes have no parent LayoutParams to go
    // into.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStoragePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for LayoutParams, then attaches separately. When attachToParent is
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_storage_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStoragePermissionBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the id just tried.
    missingId: {
      id = R.id.btnConfirm;
      View btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      View btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      return new DialogStoragePermissionBinding((LinearLayout) rootView, btnConfirm, btnCancel);
    }
    // Example: if btnConfirm is missing, the first lookup breaks and btnCancel is not searched.
    // The message names btnConfirm even when btnCancel is gone too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
