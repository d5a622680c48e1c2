/*
 * Connects the permission prompt dialog to its layout. Four separate views, the allow and setting
 * buttons, the setting icon and the permission text, all forward taps to the same permission
 * handler. The root container forwards its taps to a root handler. Only the title image and the
 * two buttons are stored on the dialog; unbind clears those and detaches all five listeners.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class DiscoverPermissionDialog_ViewBinding implements Unbinder {
  private DiscoverPermissionDialog target;

  /**
   * All five clickable views are held here because three of them have no dialog field and unbind
   * must still reach them.
   */
  private View allowBtnView;

  private View settingBtnView;

  private View settingIconView;

  private View permissionTextView;

  private View rootView;

  @UiThread
  public DiscoverPermissionDialog_ViewBinding(final DiscoverPermissionDialog target, View source) {
    this.target = target;

    View view;
    // The title image is only stored, with no listener and no type check.
    target.mImageView = Utils.findRequiredView(source, R.id.title_image_view, "field 'mImageView'");
    view = Utils.findRequiredView(source, R.id.allow_btn, "field 'mAllowBtn' and method 'onPermissionClick'");
    target.mAllowBtn = view;
    allowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Neither handler in this binding receives the tapped view, so the dialog cannot tell
        // which of the four views was pressed.
        target.onPermissionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn, "field 'mSettingBtn' and method 'onPermissionClick'");
    target.mSettingBtn = view;
    settingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPermissionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onPermissionClick'");
    settingIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPermissionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_permission, "method 'onPermissionClick'");
    permissionTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPermissionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "method 'onRootClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The root container has its own handler, separate from the one shared by the four
        // permission views.
        target.onRootClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverPermissionDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Only the three dialog fields set by the constructor are cleared; the other two views never
    // had a field.
    target.mImageView = null;
    target.mAllowBtn = null;
    target.mSettingBtn = null;

    allowBtnView.setOnClickListener(null);
    allowBtnView = null;
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
    settingIconView.setOnClickListener(null);
    settingIconView = null;
    permissionTextView.setOnClickListener(null);
    permissionTextView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
