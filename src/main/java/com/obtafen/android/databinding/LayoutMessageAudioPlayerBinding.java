/*
 * Binds a FrameLayout-rooted audio player layout. bind looks up an animation view, a text view and
 * a plain View by id, in that order. It gives them, with the root, to the private constructor,
 * which stores them in final fields. A missing child stops bind with a NullPointerException naming
 * that child's id, so no partial binding is ever returned. The root must be a FrameLayout for the
 * final cast to succeed.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.R;

public final class LayoutMessageAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView audioAnimation;

  @NonNull
  public final TextView durationText;

  /**
   * Typed as plain View, so bind only checks that a view with this id exists, not its class.
   */
  @NonNull
  public final View audioDot;

  private LayoutMessageAudioPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView audioAnimation, @NonNull TextView durationText,
      @NonNull View audioDot) {
    this.rootView = rootView;
    this.audioAnimation = audioAnimation;
    this.durationText = durationText;
    this.audioDot = audioDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups stop at the first null. If both duration_text and audio_dot are absent, the exception
   * names duration_text, since that lookup runs first.
   */
  @NonNull
  public static LayoutMessageAudioPlayerBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.audio_animation;
      LottieAnimationView audioAnimation = ViewBindings.findChildViewById(rootView, id);
      if (audioAnimation == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.audio_dot;
      View audioDot = ViewBindings.findChildViewById(rootView, id);
      if (audioDot == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. Throws ClassCastException if the root is
      // not a FrameLayout.
      return new LayoutMessageAudioPlayerBinding((FrameLayout) rootView, audioAnimation,
          durationText, audioDot);
    }
    // Converts the id left by the failed step into its resource name for the message. It throws
    // NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
