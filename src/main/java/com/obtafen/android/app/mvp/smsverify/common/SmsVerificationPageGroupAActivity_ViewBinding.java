/*
 * Binds the SMS verification activity to its layout. The constructor looks up each required view,
 * casts it to its field's type and installs debounced click listeners on the country group, Send
 * and Verify, plus text watchers on the number and code fields. The watchers forward only
 * onTextChanged, so the activity re-checks its buttons on every keystroke. Each view with a
 * listener is also kept here, which lets unbind detach every listener after it nulls the
 * activity's fields. unbind works once and throws on a second call.
 */
package com.obtafen.android.app.mvp.smsverify.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.app.R;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.view.DefaultBtnTextView;

public class SmsVerificationPageGroupAActivity_ViewBinding implements Unbinder {
    private SmsVerificationPageGroupAActivity target;

    /**
     * Views that carry listeners, each kept with its watcher, so unbind can remove exactly the
     * instances it added.
     */
    private View countryGroupView;

    private View editNumberView;

    private TextWatcher editNumberTextWatcher;

    private View editCodeView;

    private TextWatcher editCodeTextWatcher;

    private View sendCodeView;

    private View verifyCodeView;

    @UiThread
    public SmsVerificationPageGroupAActivity_ViewBinding(final SmsVerificationPageGroupAActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleView = Utils.findRequiredViewAsType(source, 2131362105, "field 'mTitleView'", CustomTitleView.class);
        target.mCountryFlag = Utils.findRequiredViewAsType(source, R.id.country_flag, "field 'mCountryFlag'", ImageView.class);
        target.mCountryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'mCountryCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.country_group, "field 'mCountryGroup' and method 'onCountryGroupClick'");
        // findRequiredView fails when the id is absent, and castView fails when the view is not
        // the field's type. The quoted strings name the field and method in those errors.
        target.mCountryGroup = Utils.castView(view, R.id.country_group, "field 'mCountryGroup'", LinearLayout.class);
        countryGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCountryGroupClick();
            }
        });
        target.mDesText = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'mDesText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.edit_number_text, "field 'mEditNumberText' and method 'onPassWordTextChanged'");
        target.mEditNumberText = Utils.castView(view, R.id.edit_number_text, "field 'mEditNumberText'", EditText.class);
        editNumberView = view;
        // The watcher is kept in a field because removeTextChangedListener needs the same instance
        // that was added.
        editNumberTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable p0) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Only this callback is forwarded. The activity reads the field's current text
                // itself rather than using these arguments.
                target.onPassWordTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(editNumberTextWatcher);
        // The code field gets its own watcher instance, kept for the same removal in unbind.
        view = Utils.findRequiredView(source, R.id.edit_code_text, "field 'mEditCodeText' and method 'onCodeTextChanged'");
        target.mEditCodeText = Utils.castView(view, R.id.edit_code_text, "field 'mEditCodeText'", EditText.class);
        editCodeView = view;
        editCodeTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable p0) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onCodeTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(editCodeTextWatcher);
        view = Utils.findRequiredView(source, R.id.send_code, "field 'mSendCode' and method 'onSendCodeClick'");
        target.mSendCode = Utils.castView(view, R.id.send_code, "field 'mSendCode'", TextView.class);
        sendCodeView = view;
        // Send and Verify taps pass through this debouncing wrapper and then through the
        // activity's own DoubleClickUtil check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendCodeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.verify_code, "field 'mVerifyCode' and method 'onVerifyCodeClick'");
        target.mVerifyCode = Utils.castView(view, R.id.verify_code, "field 'mVerifyCode'", DefaultBtnTextView.class);
        verifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVerifyCodeClick();
            }
        });
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.lottiePhoneNumber = Utils.findRequiredViewAsType(source, R.id.lottie_phone_number, "field 'lottiePhoneNumber'", LottieAnimationView.class);
        target.tvPhoneNumberCode = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_code, "field 'tvPhoneNumberCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmsVerificationPageGroupAActivity target = this.target;
        // target is cleared before the views, so a repeated unbind fails fast at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mCountryFlag = null;
        target.mCountryCode = null;
        target.mCountryGroup = null;
        target.mDesText = null;
        target.mEditNumberText = null;
        target.mEditCodeText = null;
        target.mSendCode = null;
        target.mVerifyCode = null;
        target.webview = null;
        target.lottiePhoneNumber = null;
        target.tvPhoneNumberCode = null;

        // Listeners come off only after the activity fields are nulled. The saved view references
        // here are what still reach the views.
        countryGroupView.setOnClickListener(null);
        countryGroupView = null;
        ((TextView) editNumberView).removeTextChangedListener(editNumberTextWatcher);
        // The watcher removed is the instance saved at bind time, cast to TextView as when it was
        // added.
        editNumberTextWatcher = null;
        editNumberView = null;
        ((TextView) editCodeView).removeTextChangedListener(editCodeTextWatcher);
        editCodeTextWatcher = null;
        editCodeView = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        verifyCodeView.setOnClickListener(null);
        verifyCodeView = null;
    }
}
