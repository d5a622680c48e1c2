/*
 * Wires a ChatMediaLayout's video player, circular progress bar and image fields to views found by
 * id in a source view, and nulls those three fields again on unbind. Each lookup is required and
 * type-checked, so the layout must hold all three ids with matching view classes, or the
 * constructor throws with the quoted field description.
 */
package com.obtafen.android.app.mvp.chatmessage.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.modules.carddiscover.view.video.player.CustomPlayerView;
import com.obtafen.android.app.widget.progressbar.CircleProgressBar;

public class ChatMediaLayout_ViewBinding implements Unbinder {
  private ChatMediaLayout target;

  /**
   * source is the view searched for the ids. target only receives the found references.
   */
  @UiThread
  public ChatMediaLayout_ViewBinding(ChatMediaLayout target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", CustomPlayerView.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", CircleProgressBar.class);
    target.ivMediaImage = Utils.findRequiredViewAsType(source, R.id.iv_media_image, "field 'ivMediaImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMediaLayout target = this.target;
    // Because target is nulled just below, a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.circleProgress = null;
    target.ivMediaImage = null;
  }
}
