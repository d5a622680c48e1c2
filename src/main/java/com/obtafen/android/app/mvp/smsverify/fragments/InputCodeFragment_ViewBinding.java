/*
 * Created when InputCodeFragment calls ButterKnife.bind in onViewCreated, and torn down by the
 * unbind() call in its onDestroyView. The constructor fills seven view fields of the fragment and
 * hooks four views to its click methods; the help view is only a click source and gets no field.
 * Because unbind() nulls those fields while the fragment object lives on, the fragment's null
 * checks on mResendCode and mCodeView are what keep late handler ticks and posted tasks from
 * failing.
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

import com.obtafen.android.app.R;
import com.obtafen.android.app.widget.SecurityCodeView;

/**
 * Binds views by id and routes clicks into the fragment; unbind() undoes all of it.
 */
public class InputCodeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); that null is how a second unbind() is detected.
   */
  private InputCodeFragment target;

  @UiThread
  public InputCodeFragment_ViewBinding(InputCodeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string is used only in that error message.
    target.mTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'mTittle'", TextView.class);
    View view;
    // A single lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back_left, "field 'ivBackLeft' and method 'onViewClicked'");
    target.ivBackLeft = Utils.castView(view, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
    // Clickable views are kept so unbind() can detach their listeners.
    view_iv_back_left = view;
    // ButterKnife's debouncing listener drops a click posted while the previous one is pending.
    // The fragment also checks DoubleClickUtil.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.codeView, "field 'mCodeView'", SecurityCodeView.class);
    view = Utils.findRequiredView(source, R.id.tv_verifyCode, "field 'mVerifyCode' and method 'onVerifyCode'");
    target.mVerifyCode = Utils.castView(view, R.id.tv_verifyCode, "field 'mVerifyCode'", TextView.class);
    view_tv_verifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyCode(p0);
      }
    });
    target.mDesText = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mDesText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_resendCode, "field 'mResendCode' and method 'onViewResendCodeClicked'");
    target.mResendCode = Utils.castView(view, R.id.tv_resendCode, "field 'mResendCode'", TextView.class);
    view_tv_resendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewResendCodeClicked();
      }
    });
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    // The help view has no field in the fragment, only a click method.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClickHelp'");
    view_tv_help = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputCodeFragment target = this.target;
    // A second call throws, so unbind() must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment see that its view is gone.
    target.mTittle = null;
    target.ivBackLeft = null;
    target.mCodeView = null;
    target.mVerifyCode = null;
    target.mDesText = null;
    target.mResendCode = null;
    target.tvPhoneNumber = null;

    // Each listener captures the fragment, so detaching them removes that reference from the
    // views.
    view_iv_back_left.setOnClickListener(null);
    view_iv_back_left = null;
    view_tv_verifyCode.setOnClickListener(null);
    view_tv_verifyCode = null;
    view_tv_resendCode.setOnClickListener(null);
    view_tv_resendCode = null;
    view_tv_help.setOnClickListener(null);
    view_tv_help = null;
  }

  private View view_iv_back_left;

  private View view_tv_verifyCode;

  private View view_tv_resendCode;

  private View view_tv_help;
}
