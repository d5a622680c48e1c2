/*
 * Built by ButterKnife.bind in PhoneNumberFragment.onViewCreated, it assigns eight view fields of
 * the fragment. Clicks on the country row, send button, back icon and help view all go to the
 * single onViewClicked(View), which tells them apart by id. The phone field gets a TextWatcher
 * that calls onPassWordTextChanged on every edit, so the send button's state follows the text.
 * Each clickable view and the watcher are also stored here, because unbind() needs those exact
 * objects to detach them.
 */
package com.obtafen.android.app.mvp.smsverify.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

/**
 * Binds views, sends four click sources to onViewClicked and text edits to onPassWordTextChanged.
 * unbind() undoes it once.
 */
public class PhoneNumberFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here makes a second unbind() throw.
   */
  private PhoneNumberFragment target;

  @UiThread
  public PhoneNumberFragment_ViewBinding(PhoneNumberFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing, with the quoted field name in the message.
    target.mTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'mTittle'", TextView.class);
    target.mCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_country_flag, "field 'mCountryFlag'", ImageView.class);
    target.mCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'mCountryCode'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_country, "field 'mCountryGroup' and method 'onViewClicked'");
    target.mCountryGroup = Utils.castView(view, R.id.ll_country, "field 'mCountryGroup'", LinearLayout.class);
    view_ll_country = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sendCode, "field 'mSendCode' and method 'onViewClicked'");
    target.mSendCode = Utils.castView(view, R.id.tv_sendCode, "field 'mSendCode'", TextView.class);
    view_tv_sendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_PassWord, "field 'mEditText' and method 'onPassWordTextChanged'");
    target.mEditText = Utils.castView(view, R.id.et_PassWord, "field 'mEditText'", EditText.class);
    // The view and watcher are kept so unbind() can remove this exact watcher instance.
    view_et_PassWord = view;
    // Only onTextChanged does any work; it fires on every change, including text set from code.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPassWordTextChanged();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    target.mDesText = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mDesText'", TextView.class);
    target.mWarningText = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'mWarningText'", TextView.class);
    // The back and help views have no fragment field; they are kept here only so their listeners
    // can be detached.
    view = Utils.findRequiredView(source, R.id.iv_back_left, "method 'onViewClicked'");
    view_iv_back_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    view_tv_help = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNumberFragment target = this.target;
    // A second call throws, so unbind() must run exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, the fragment's own checks on mEditText and mCountryCode see the view
    // as gone.
    target.mTittle = null;
    target.mCountryFlag = null;
    target.mCountryCode = null;
    target.mCountryGroup = null;
    target.mSendCode = null;
    target.mEditText = null;
    target.mDesText = null;
    target.mWarningText = null;

    // Each listener captures the fragment, so detaching them removes that reference from the
    // views.
    view_ll_country.setOnClickListener(null);
    view_ll_country = null;
    view_tv_sendCode.setOnClickListener(null);
    view_tv_sendCode = null;
    ((TextView) view_et_PassWord).removeTextChangedListener(textWatcher);
    // The watcher was removed using the stored instance just before this line, so the reference
    // can now be dropped.
    textWatcher = null;
    view_et_PassWord = null;
    view_iv_back_left.setOnClickListener(null);
    view_iv_back_left = null;
    view_tv_help.setOnClickListener(null);
    view_tv_help = null;
  }

  private View view_ll_country;

  private View view_tv_sendCode;

  private View view_et_PassWord;

  private TextWatcher textWatcher;

  private View view_iv_back_left;

  private View view_tv_help;
}
