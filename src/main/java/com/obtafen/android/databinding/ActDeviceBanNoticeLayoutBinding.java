/*
 * Binds the act_device_ban_notice_layout views, a title, a message and a button text view, to
 * typed fields. inflate builds the tree and passes it to bind, which checks each required id in
 * order and throws at the first one absent.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultBtnTextView;

public final class ActDeviceBanNoticeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as DefaultBtnTextView, so the view under the buttonText id must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DefaultBtnTextView buttonText;

  @NonNull
  public final TextView messageText;

  private ActDeviceBanNoticeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleText, @NonNull DefaultBtnTextView buttonText,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.buttonText = buttonText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDeviceBanNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDeviceBanNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the returned view is the layout root; attaching, when
    // requested, goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.act_device_ban_notice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActDeviceBanNoticeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after the block name the exact view that was
    // missing.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.buttonText;
      DefaultBtnTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout for this cast to succeed.
      return new ActDeviceBanNoticeLayoutBinding((RelativeLayout) rootView, titleText, buttonText,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
