/*
 * Binds MainActivity's view pager, two TabLayouts, a FrameLayout wrapper and two plain views to
 * views found by id in a source view. On unbind it nulls those six fields. No click listeners are
 * set, so unbind only clears fields. Each lookup is required and throws, naming the field, if its
 * id is absent or the view has the wrong class.
 */
package com.obtafen.android.app.mvp.common;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obtafen.android.app.R;
import com.obtafen.android.app.view.HorizontalNoScrollAnimViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mViewPager'", HorizontalNoScrollAnimViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.main_tabs_indicator, "field 'mIndicator'", TabLayout.class);
    // Found without a type, so the target field only needs to accept a plain View and no cast
    // check happens.
    target.mTransIndicatorBkg = Utils.findRequiredView(source, R.id.trans_main_tabs_indicator_container_bkg, "field 'mTransIndicatorBkg'");
    target.mTransIndicator = Utils.findRequiredViewAsType(source, R.id.trans_main_tabs_indicator, "field 'mTransIndicator'", TabLayout.class);
    target.mIndicatorWrapper = Utils.findRequiredViewAsType(source, R.id.main_tabs_indicator_wrapper, "field 'mIndicatorWrapper'", FrameLayout.class);
    // Also untyped, like the indicator background above.
    target.mSeperateLine = Utils.findRequiredView(source, R.id.v_seperate_trans_line, "field 'mSeperateLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Target is cleared first, so a second unbind throws here rather than nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.mTransIndicatorBkg = null;
    target.mTransIndicator = null;
    target.mIndicatorWrapper = null;
    target.mSeperateLine = null;
  }
}
