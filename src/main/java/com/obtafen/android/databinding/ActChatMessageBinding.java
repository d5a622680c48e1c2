/*
 * Binds the act_chat_message layout's views to typed fields: a media layout, two animation views,
 * a gift display and a nested binding for an inner view. inflate creates the tree and hands its
 * root to bind. bind looks up each required id in order and throws NullPointerException naming the
 * first id not found. Only a fully resolved binding is constructed, so callers can use every field
 * without null checks.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.R;
import com.obtafen.android.app.mvp.chatmessage.view.ChatMediaLayout;
import com.obtafen.android.app.mvp.sendGift.view.GiftDisplayView;

public final class ActChatMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ChatMediaLayout mediaLayout;

  /**
   * Binding for the child with id rootView, which is a different view from the binding's own root
   * returned by getRoot.
   */
  @NonNull
  public final ChatMessageRootViewInActChatBinding rootViewBinding;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LottieAnimationView firstAnimationView;

  @NonNull
  public final LottieAnimationView secondAnimationView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final GiftDisplayView giftDisplayView;

  /**
   * Private; bind is the only way to obtain an instance.
   */
  private ActChatMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ChatMediaLayout mediaLayout,
      @NonNull ChatMessageRootViewInActChatBinding rootViewBinding,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView,
      @NonNull LottieAnimationView firstAnimationView,
      @NonNull LottieAnimationView secondAnimationView, @NonNull TextView textView,
      @NonNull GiftDisplayView giftDisplayView) {
    this.rootView = rootView;
    this.mediaLayout = mediaLayout;
    this.rootViewBinding = rootViewBinding;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.firstAnimationView = firstAnimationView;
    this.secondAnimationView = secondAnimationView;
    this.textView = textView;
    this.giftDisplayView = giftDisplayView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root; addView then
    // attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.act_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActChatMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a break leaves the block the thrown message names
    // the view that was missing.
    missingId: {
      id = R.id.mediaLayout;
      ChatMediaLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.rootView;
      // Named rootView_ so it does not hide the bind parameter rootView, which later lookups and
      // the final cast still need; this view is then wrapped by
      // ChatMessageRootViewInActChatBinding.bind.
      View rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }
      ChatMessageRootViewInActChatBinding rootViewBinding = ChatMessageRootViewInActChatBinding.bind(rootView_);

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The imageView field comes from the chatImageView id, not an id named imageView.
      id = R.id.chatImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.firstAnimationView;
      LottieAnimationView firstAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (firstAnimationView == null) {
        break missingId;
      }

      id = R.id.secondAnimationView;
      LottieAnimationView secondAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (secondAnimationView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.giftDisplayView;
      GiftDisplayView giftDisplayView = ViewBindings.findChildViewById(rootView, id);
      if (giftDisplayView == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout; otherwise the cast throws
      // ClassCastException.
      return new ActChatMessageBinding((RelativeLayout) rootView, mediaLayout, rootViewBinding,
          frameLayout, imageView, firstAnimationView, secondAnimationView, textView, giftDisplayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
