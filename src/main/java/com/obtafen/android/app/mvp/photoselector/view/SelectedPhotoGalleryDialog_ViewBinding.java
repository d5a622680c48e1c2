/*
 * Binds a SelectedPhotoGalleryDialog's view pager and delete label, and routes delete taps to
 * onDeleteClicked. The constructor sets the fields and the listener together. unbind nulls the
 * fields, detaches the listener and fails if it is called twice.
 */
package com.obtafen.android.app.mvp.photoselector.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.widget.swipecard.card.HackyViewPager;

public class SelectedPhotoGalleryDialog_ViewBinding implements Unbinder {
  private SelectedPhotoGalleryDialog target;

  /**
   * Only reference left to the delete view after tv_delete is nulled, so unbind can still remove
   * its listener.
   */
  private View viewDelete;

  @UiThread
  public SelectedPhotoGalleryDialog_ViewBinding(final SelectedPhotoGalleryDialog target, View source
  ) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HackyViewPager.class);
    // A single lookup backs both the tv_delete field and the click binding; castView then checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onDeleteClicked'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    viewDelete = view;
    // Debounced, so quick double taps reach onDeleteClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedPhotoGalleryDialog target = this.target;
    // The target is cleared before the fields so that a repeat call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tv_delete = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
