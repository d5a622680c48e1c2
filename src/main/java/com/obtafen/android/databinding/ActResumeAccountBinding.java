/*
 * Wraps the layout act_resume_account: a LinearLayout root with resume and cancel children held as
 * plain View and a deadline TextView. inflate inflates without attaching and passes the root to
 * bind. bind finds the three children in order and throws a NullPointerException naming the first
 * one missing, so every field of a returned binding is set.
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

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.act_resume_account. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActResumeAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View resumeButton;

  @NonNull
  public final View cancelButton;

  /**
   * deadlineText is the only child typed beyond View, so it is the only one that takes setText
   * without a cast.
   */
  @NonNull
  public final TextView deadlineText;

  private ActResumeAccountBinding(@NonNull LinearLayout rootView, @NonNull View resumeButton, @NonNull View cancelButton, @NonNull TextView deadlineText) {
    this.rootView = rootView;
    this.resumeButton = resumeButton;
    this.cancelButton = cancelButton;
    this.deadlineText = deadlineText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActResumeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActResumeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Adding the root below keeps the return value the inflated
    // root, which bind casts.
    View root = inflater.inflate(R.layout.act_resume_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActResumeAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id first, so a break leaves the failing id for the message.
    missingId: {
      id = R.id.resumeButton;
      View resumeButton = ViewBindings.findChildViewById(rootView, id);
      if (resumeButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.deadlineText;
      TextView deadlineText = ViewBindings.findChildViewById(rootView, id);
      if (deadlineText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ActResumeAccountBinding((LinearLayout) rootView, resumeButton, cancelButton, deadlineText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
