/*
 * Binds VerifyingFragment's three view fields and its back click by looking views up by id in the
 * inflated layout, and undoes that on unbind. The constructor throws if any id is missing or of
 * the wrong type. unbind clears the fields and the listener and may be called only once.
 */
package com.obtafen.android.app.mvp.smsverify.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.app.R;

public class VerifyingFragment_ViewBinding implements Unbinder {
  private VerifyingFragment target;

  private View clickView;

  @UiThread
  public VerifyingFragment_ViewBinding(final VerifyingFragment target, View source) {
    this.target = target;

    View view;
    target.mCodeTipsLoading = Utils.findRequiredViewAsType(source, R.id.oiv_loading, "field 'mCodeTipsLoading'", LottieAnimationView.class);
    target.mCodeTipsIcon = Utils.findRequiredViewAsType(source, R.id.iv_code_tips, "field 'mCodeTipsIcon'", ImageView.class);
    target.mCodeTipsText = Utils.findRequiredViewAsType(source, R.id.tv_code_tips, "field 'mCodeTipsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    clickView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call
    // onViewClicked and pop the back stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyingFragment target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of touching
    // a detached fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeTipsLoading = null;
    target.mCodeTipsIcon = null;
    target.mCodeTipsText = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
