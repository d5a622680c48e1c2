/*
 * Looks up two required child views in the given source view and stores them in the activity's
 * fields, then clears those fields on unbind. The constructor must run before the fields are used,
 * and unbind may run only once.
 */
package com.obtafen.android.app.mvp.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class InvalidDeviceAgeActivity_ViewBinding implements Unbinder {
  private InvalidDeviceAgeActivity target;

  @UiThread
  public InvalidDeviceAgeActivity_ViewBinding(InvalidDeviceAgeActivity target, View source) {
    this.target = target;

    target.mPrivacyText = Utils.findRequiredViewAsType(source, R.id.tv_privacy_text, "field 'mPrivacyText'", TextView.class);
    target.mDaysContent = Utils.findRequiredViewAsType(source, R.id.ll_days_content, "field 'mDaysContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvalidDeviceAgeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivacyText = null;
    target.mDaysContent = null;
  }
}
