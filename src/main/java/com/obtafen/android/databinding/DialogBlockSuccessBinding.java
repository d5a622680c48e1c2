/*
 * Binds the block success dialog, a LinearLayout with a message text and a Lottie animation view,
 * to two typed fields. Inflating goes through one of the inflate overloads and then bind, which
 * fetches both children or throws with the missing one's resource name.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.dialog_block_success. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class DialogBlockSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  /**
   * Typed as LottieAnimationView, so callers can drive the animation directly without casting a
   * looked-up view.
   */
  @NonNull
  public final LottieAnimationView iconView;

  private DialogBlockSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull LottieAnimationView iconView) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlockSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlockSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the dialog's own root reaches bind; attaching, if asked for,
    // happens next.
    View root = inflater.inflate(R.layout.dialog_block_success, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlockSuccessBinding bind(@NonNull View rootView) {
    int id;
    // messageText is checked first, so if both views are absent the error names messageText.
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.iconView;
      // A view with this id that is not a LottieAnimationView throws ClassCastException here.
      LottieAnimationView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new DialogBlockSuccessBinding((LinearLayout) rootView, messageText, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
