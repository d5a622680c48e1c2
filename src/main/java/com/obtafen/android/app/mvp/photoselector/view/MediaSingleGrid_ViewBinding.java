/*
 * Fills a MediaSingleGrid's thumbnail, selected-mask and tick fields from a root view, and nulls
 * them again in unbind. It binds no listeners, so unbind only clears fields.
 */
package com.obtafen.android.app.mvp.photoselector.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class MediaSingleGrid_ViewBinding implements Unbinder {
  private MediaSingleGrid target;

  @UiThread
  public MediaSingleGrid_ViewBinding(MediaSingleGrid target, View source) {
    this.target = target;

    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.selector_item_thumbnail, "field 'mThumbnail'", ImageView.class);
    // Both the mask and the tick are bound as plain Views, with no type check.
    target.mViewSelectedMask = Utils.findRequiredView(source, R.id.viewSelectedMask, "field 'mViewSelectedMask'");
    target.mSelected = Utils.findRequiredView(source, R.id.flTick, "field 'mSelected'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaSingleGrid target = this.target;
    // The binding can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnail = null;
    target.mViewSelectedMask = null;
    target.mSelected = null;
  }
}
