/*
 * Attaches a ConversationPhotoGalleryDialog's view pager, background, close icon and toolbar group
 * to views found under a given root view, and sends close-icon taps to the dialog's onCloseClick.
 * The constructor fills the fields and the listener in one pass. unbind reverses both and may run
 * only once.
 */
package com.obtafen.android.app.mvp.photoselector.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.view.photoview.BackgroundView;
import com.obtafen.android.app.widget.swipecard.card.HackyViewPager;

public class ConversationPhotoGalleryDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind; null means the bindings were already cleared.
   */
  private ConversationPhotoGalleryDialog target;

  /**
   * Kept so unbind can detach the click listener after the dialog's fields have been nulled.
   */
  private View viewClose;

  @UiThread
  public ConversationPhotoGalleryDialog_ViewBinding(final ConversationPhotoGalleryDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
    // the id is missing or the view has another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HackyViewPager.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", BackgroundView.class);
    // One lookup serves both the mIvClose field and the click binding, so both use the same view.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onCloseClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewClose = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.clToolBar, "field 'mViewGroup'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationPhotoGalleryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBackground = null;
    target.mIvClose = null;
    target.mViewGroup = null;

    // Clearing the listener drops the anonymous listener's reference to the old target.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
