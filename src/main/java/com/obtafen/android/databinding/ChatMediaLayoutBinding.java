/*
 * Binds a chat media layout whose loading view, CustomPlayerView video view and photo ImageView go
 * straight into a caller-supplied container. Unlike the other bindings, inflation needs a parent:
 * the views are attached to it, and the parent itself becomes the binding's root, so getRoot
 * returns a container that the caller already owns.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.modules.carddiscover.view.video.player.CustomPlayerView;

/**
 * Holds typed references to the views of R.layout.chat_media_layout. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ChatMediaLayoutBinding implements ViewBinding {
  /**
   * Holds whatever view bind received, uncast; after inflate this is the parent, not a view from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View loadingView;

  @NonNull
  public final CustomPlayerView videoView;

  @NonNull
  public final ImageView photoView;

  private ChatMediaLayoutBinding(@NonNull View rootView, @NonNull View loadingView, @NonNull CustomPlayerView videoView, @NonNull ImageView photoView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.videoView = videoView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMediaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Passing parent as the root attaches the inflated views to it right away; no layout-owned
    // root is returned to keep.
    inflater.inflate(R.layout.chat_media_layout, parent);
    // parent is bound instead of the inflated result, so the lookups run over every child of
    // parent. If parent already held views with these ids, they could be matched instead.
    return bind(parent);
  }

  @NonNull
  public static ChatMediaLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On the first id that is not found, control leaves this block with id naming that view, and
    // bind throws NullPointerException.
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

      // No cast is applied, so any View works as the root here.
      return new ChatMediaLayoutBinding(rootView, loadingView, videoView, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
