/*
 * Connects an AppealSheetFragment to its layout by storing the photo grid and the appeal button in
 * its fields. Clicks on that button go to onAppealClick through a debouncing listener. The binding
 * is single-use: unbind clears both fields, detaches the listener, and throws if called again.
 */
package com.obtafen.android.app.mvp.banappeal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.mvp.editprofile.PhotoGrids.PhotoManagerView;

public class AppealSheetFragment_ViewBinding implements Unbinder {
  private AppealSheetFragment target;

  private View viewAppeal;

  @UiThread
  public AppealSheetFragment_ViewBinding(final AppealSheetFragment target, View source) {
    this.target = target;

    View view;
    target.mPhotosView = Utils.findRequiredViewAsType(source, R.id.id_ban_appeal_photos, "field 'mPhotosView'", PhotoManagerView.class);
    view = Utils.findRequiredView(source, R.id.btn_appeal, "field 'mBtnAppeal' and method 'onAppealClick'");
    // castView fails with IllegalStateException if the view found for btn_appeal is not a
    // TextView, so the layout and the field type must agree.
    target.mBtnAppeal = Utils.castView(view, R.id.btn_appeal, "field 'mBtnAppeal'", TextView.class);
    viewAppeal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAppealClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotosView = null;
    target.mBtnAppeal = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    viewAppeal.setOnClickListener(null);
    viewAppeal = null;
  }
}
