/*
 * Wires two views of StoragePermissionDialog's layout to its onSettingClick and onCloseClick
 * handlers, and later detaches them; no views are stored in dialog fields.
 */
package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class StoragePermissionDialog_ViewBinding implements Unbinder {
  private StoragePermissionDialog target;

  private View viewSetting;

  private View viewClose;

  @UiThread
  public StoragePermissionDialog_ViewBinding(final StoragePermissionDialog target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the id is missing from source, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.bh6, "method 'onSettingClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bh3, "method 'onCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void a() {
    // Checked on this.target directly, with no local copy, because there are no dialog fields to
    // clear; a second call throws.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
