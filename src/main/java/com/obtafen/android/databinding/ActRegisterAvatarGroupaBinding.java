/*
 * Wraps the layout act_register_avatar_groupa: a LinearLayout root with nine required children,
 * namely four plain Views, two ImageViews, a TextView and two LottieAnimationViews. inflate
 * inflates without attaching, adds the root to the parent if asked, and hands it to bind. bind
 * looks the nine ids up one after another. It either builds the binding with all of them or throws
 * a NullPointerException naming the first id it could not find, so code holding an instance can
 * use every field without null checks.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.act_register_avatar_groupa. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActRegisterAvatarGroupaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * uploadProgress, confirmButton, closeButton and statusBackground are typed as plain View,
   * exposing only View methods without a cast.
   */
  @NonNull
  public final View uploadProgress;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final View confirmButton;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View statusBackground;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  /**
   * This class only holds the two Lottie views; which animation they play and when is left to the
   * layout and to callers.
   */
  @NonNull
  public final LottieAnimationView statusAnimation;

  @NonNull
  public final LottieAnimationView successAnimation;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private ActRegisterAvatarGroupaBinding(@NonNull LinearLayout rootView, @NonNull View uploadProgress, @NonNull ImageView avatarImage, @NonNull View confirmButton, @NonNull View closeButton, @NonNull View statusBackground, @NonNull ImageView statusIcon, @NonNull TextView statusText, @NonNull LottieAnimationView statusAnimation, @NonNull LottieAnimationView successAnimation) {
    this.rootView = rootView;
    this.uploadProgress = uploadProgress;
    this.avatarImage = avatarImage;
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
    this.statusBackground = statusBackground;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.statusAnimation = statusAnimation;
    this.successAnimation = successAnimation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRegisterAvatarGroupaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRegisterAvatarGroupaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets its layout params apply to the root while
    // the call still returns the root.
    View root = inflater.inflate(R.layout.act_register_avatar_groupa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRegisterAvatarGroupaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first missing view, so later ids are not
      // checked once one fails.
      id = R.id.uploadProgress;
      View uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      View confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.statusBackground;
      View statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.statusAnimation;
      LottieAnimationView statusAnimation = ViewBindings.findChildViewById(rootView, id);
      if (statusAnimation == null) {
        break missingId;
      }

      id = R.id.successAnimation;
      LottieAnimationView successAnimation = ViewBindings.findChildViewById(rootView, id);
      if (successAnimation == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new ActRegisterAvatarGroupaBinding((LinearLayout) rootView, uploadProgress, avatarImage, confirmButton, closeButton, statusBackground, statusIcon, statusText, statusAnimation, successAnimation);
    }
    // Converts the failing numeric id into its resource name so the message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
