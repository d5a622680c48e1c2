/*
 * Binds a TextFilterDialog's tab layout and custom view pager from its root view, and forwards
 * clicks on the mContainer view to onClickContainer. A missing id or wrong type throws
 * IllegalStateException during construction. unbind clears both fields and the listener, and it
 * may be called only once.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obtafen.android.app.R;
import com.obtafen.android.app.widget.CustomViewPager;

public class TextFilterDialog_ViewBinding implements Unbinder {
  private TextFilterDialog target;

  private View containerView;

  @UiThread
  public TextFilterDialog_ViewBinding(TextFilterDialog target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    // The container view is held only in containerView, so unbind can still reach it to remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.mContainer, "method 'onClickContainer'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContainer(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextFilterDialog target = this.target;
    // Fails on repeated unbind because this.target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
