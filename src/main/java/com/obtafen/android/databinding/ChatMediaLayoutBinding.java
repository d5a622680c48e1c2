package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.modules.carddiscover.view.video.player.CustomPlayerView;

/**
 * Holds typed references to the views of R.layout.chat_media_layout. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ChatMediaLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View loadingView;

  @NonNull
  public final CustomPlayerView videoView;

  @NonNull
  public final ImageView photoView;

  private ChatMediaLayoutBinding(@NonNull LinearLayout rootView, @NonNull View loadingView, @NonNull CustomPlayerView videoView, @NonNull ImageView photoView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.videoView = videoView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMediaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMediaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_media_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMediaLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.videoView;
      CustomPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.photoView;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      return new ChatMediaLayoutBinding((LinearLayout) rootView, loadingView, videoView, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
