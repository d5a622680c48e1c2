/*
 * Binds dialog_lucky_result under a FrameLayout root: an icon image, a close image, and the
 * content, confirm and trialDes texts. bind looks the five children up in order and stops at the
 * first absent one with a NullPointerException naming its resource. Only a full set reaches the
 * private constructor.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class DialogLuckyResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final ImageView buttonCloseIv;

  /**
   * Shares the content_tv id with the lucky wheel binding; each binding searches only under its
   * own root.
   */
  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView dialogConfirmTv;

  @NonNull
  public final TextView trialDes;

  private DialogLuckyResultBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconIv, @NonNull ImageView buttonCloseIv, @NonNull TextView contentTv, @NonNull TextView dialogConfirmTv, @NonNull TextView trialDes) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.buttonCloseIv = buttonCloseIv;
    this.contentTv = contentTv;
    this.dialogConfirmTv = dialogConfirmTv;
    this.trialDes = trialDes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLuckyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLuckyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only, and attaching is handled by the next step.
    View root = inflater.inflate(R.layout.dialog_lucky_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLuckyResultBinding bind(@NonNull View rootView) {
    // Keeps the id being searched for, so the failure message names the first absent view.
    int id;
    missingId: {
      id = R.id.icon_iv;
      // A view with this id that is not an ImageView fails the assignment with ClassCastException
      // rather than being reported as missing.
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.button_close_iv;
      ImageView buttonCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseIv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_tv;
      TextView dialogConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmTv == null) {
        break missingId;
      }

      id = R.id.trialDes;
      TextView trialDes = ViewBindings.findChildViewById(rootView, id);
      if (trialDes == null) {
        break missingId;
      }

      // The root itself is not searched; it is cast to FrameLayout and stored as it is.
      return new DialogLuckyResultBinding((FrameLayout) rootView, iconIv, buttonCloseIv, contentTv, dialogConfirmTv, trialDes);
    }
    // For example, without button_close_iv the message ends in :id/button_close_iv, and contentTv
    // and the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
