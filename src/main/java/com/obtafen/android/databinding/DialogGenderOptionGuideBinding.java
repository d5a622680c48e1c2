/*
 * Binds a LinearLayout-rooted dialog layout with two required child views and can also inflate
 * that layout itself. Both inflate overloads end in bind, which looks the two children up and
 * builds the instance.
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
 * Holds typed references to the views of R.layout.dialog_gender_option_guide. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class DialogGenderOptionGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View confirmButton;

  @NonNull
  public final View cancelButton;

  private DialogGenderOptionGuideBinding(@NonNull LinearLayout rootView, @NonNull View confirmButton, @NonNull View cancelButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenderOptionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout params from one and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenderOptionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent, which bind needs for its LinearLayout cast; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.dialog_gender_option_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenderOptionGuideBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up, so after a break it names the first missing
    // child.
    int id;
    missingId: {
      id = R.id.confirmButton;
      View confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogGenderOptionGuideBinding((LinearLayout) rootView, confirmButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
