/*
 * Fills a MediaGrid's thumbnail, video-duration label and selection-tick fields from the views
 * under a root view, and nulls them again in unbind. A missing or wrongly typed view makes the
 * constructor throw.
 */
package com.obtafen.android.app.mvp.photoselector.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class MediaGrid_ViewBinding implements Unbinder {
  private MediaGrid target;

  @UiThread
  public MediaGrid_ViewBinding(MediaGrid target, View source) {
    this.target = target;

    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.selector_item_thumbnail, "field 'mThumbnail'", ImageView.class);
    target.mVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'mVideoDuration'", TextView.class);
    // flTick is bound as a plain View, so any view type works here.
    target.mSelected = Utils.findRequiredView(source, R.id.flTick, "field 'mSelected'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaGrid target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnail = null;
    target.mVideoDuration = null;
    target.mSelected = null;
  }
}
