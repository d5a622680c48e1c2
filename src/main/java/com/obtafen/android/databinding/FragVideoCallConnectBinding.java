/*
 * Binds R.layout.frag_video_call_connect: an avatar with mask, ring and Lottie animation, two
 * status texts and a connecting layout under a LinearLayout root. Inflate builds the tree and bind
 * resolves the seven children in order. Construction only happens after all seven are found, and
 * the binding does nothing to the views beyond holding them.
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
 * Holds typed references to the views of R.layout.frag_video_call_connect. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class FragVideoCallConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View avatarMask;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View avatarRing;

  /**
   * A LottieAnimationView from the Lottie library. Bind only finds it; loading, starting or
   * stopping an animation is up to the caller.
   */
  @NonNull
  public final LottieAnimationView avatarAnimation;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView priceUpdateText;

  @NonNull
  public final LinearLayout connectingLayout;

  private FragVideoCallConnectBinding(@NonNull LinearLayout rootView, @NonNull View avatarMask, @NonNull ImageView avatar, @NonNull View avatarRing, @NonNull LottieAnimationView avatarAnimation, @NonNull TextView statusText, @NonNull TextView priceUpdateText, @NonNull LinearLayout connectingLayout) {
    this.rootView = rootView;
    this.avatarMask = avatarMask;
    this.avatar = avatar;
    this.avatarRing = avatarRing;
    this.avatarAnimation = avatarAnimation;
    this.statusText = statusText;
    this.priceUpdateText = priceUpdateText;
    this.connectingLayout = connectingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragVideoCallConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragVideoCallConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Passing false makes inflate return the
    // layout root rather than parent.
    View root = inflater.inflate(R.layout.frag_video_call_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragVideoCallConnectBinding bind(@NonNull View rootView) {
    int id;
    // Every id is stored before its lookup, so a break leaves id naming the first absent child.
    // For example, if both statusText and connectingLayout are missing, only statusText is
    // reported.
    missingId: {
      id = R.id.avatarMask;
      View avatarMask = ViewBindings.findChildViewById(rootView, id);
      if (avatarMask == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarRing;
      View avatarRing = ViewBindings.findChildViewById(rootView, id);
      if (avatarRing == null) {
        break missingId;
      }

      id = R.id.avatarAnimation;
      LottieAnimationView avatarAnimation = ViewBindings.findChildViewById(rootView, id);
      if (avatarAnimation == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.priceUpdateText;
      TextView priceUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (priceUpdateText == null) {
        break missingId;
      }

      id = R.id.connectingLayout;
      LinearLayout connectingLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectingLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragVideoCallConnectBinding((LinearLayout) rootView, avatarMask, avatar, avatarRing, avatarAnimation, statusText, priceUpdateText, connectingLayout);
    }
    // Builds the message from the resource name of the failing id, so a missing view shows up by
    // name and not as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
