/*
 * Binds a SelectedSinglePhotoGalleryDialog's view pager and title view, and sends taps on the send
 * view to onSendClick. The send view fills no field on the dialog, so this binding holds the only
 * reference to it. unbind clears the fields, then the listener, and throws if it is called a
 * second time.
 */
package com.obtafen.android.app.mvp.photoselector.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.swipecard.card.HackyViewPager;

public class SelectedSinglePhotoGalleryDialog_ViewBinding implements Unbinder {
  private SelectedSinglePhotoGalleryDialog target;

  /**
   * Needed because tvSend is bound only for its click, so unbind must keep this handle to detach
   * the listener.
   */
  private View viewSend;

  @UiThread
  public SelectedSinglePhotoGalleryDialog_ViewBinding(
      final SelectedSinglePhotoGalleryDialog target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HackyViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTitleView.class);
    // The description names only the method, because no dialog field receives this view.
    view = Utils.findRequiredView(source, R.id.tvSend, "method 'onSendClick'");
    viewSend = view;
    // Repeat taps that arrive before the first one is handled are ignored, so onSendClick is not
    // run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedSinglePhotoGalleryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tvTitle = null;

    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
