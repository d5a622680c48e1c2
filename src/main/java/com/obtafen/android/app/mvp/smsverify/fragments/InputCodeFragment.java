/*
 * Shows the SMS code entry screen: it reads a SecurityCodeInfo from its arguments, sets the code
 * length, and passes the entered code on to a VerifyingFragment. The verify button is gated by its
 * alpha: the input listener sets it to 1 only for a complete code, and onVerifyCode ignores taps
 * at any other alpha. A Handler ticks once a second to run a 60-second countdown on mResendCode,
 * and that view's alpha likewise gates onViewResendCodeClicked. Views are bound first in
 * onViewCreated, and onDestroyView stops the handler before unbinding so no later tick touches
 * cleared views.
 */
package com.obtafen.android.app.mvp.smsverify.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.SecurityCodeInfo;
import com.obtafen.android.app.helper.login.LoginType;
import com.obtafen.android.app.mvp.common.BaseFragment;
import com.obtafen.android.app.mvp.smsverify.InHouseVerifyActivity;
import com.obtafen.android.app.mvp.webview.WebLauncher;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.KeyboardUtils;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.SecurityCodeView;

public class InputCodeFragment extends BaseFragment {

    @BindView(R.id.tv_tittle)
    TextView mTittle;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.codeView)
    SecurityCodeView mCodeView;
    @BindView(R.id.tv_verifyCode)
    TextView mVerifyCode;
    @BindView(R.id.tv_des)
    TextView mDesText;
    @BindView(R.id.tv_resendCode)
    TextView mResendCode;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;

    /**
     * Read from the "data" argument in onViewCreated; the code the user types is written into this
     * same object before it is passed to the next fragment.
     */
    private SecurityCodeInfo securityCodeInfo;
    /**
     * Created on each startCountdown call; onDestroyView drops its pending messages and the
     * reference.
     */
    private Handler countdownHandler;
    /**
     * Wall-clock time in milliseconds at which the countdown reaches zero; each tick recomputes
     * the remaining seconds from it instead of counting ticks, so late messages do not make the
     * display drift.
     */
    private long countdownEnd;
    /**
     * Kept from ButterKnife.bind and nulled after use, so unbind() runs at most once, which the
     * binding requires.
     */
    private Unbinder unbinder;

    /**
     * 初始化描述文案及服务条款、隐私政策链接
     */
    private void setupDescriptionLinks() {
        String termsKey = ResourceUtil.getString(2131952706);
        String policyKey = ResourceUtil.getString(2131952307);
        String description = ResourceUtil.getString(2131952090);
        // Both keys must occur in the text; if either indexOf returns -1, no link is added and the
        // plain text is shown.
        int termsIndex = description.indexOf(termsKey);
        int policyIndex = description.indexOf(policyKey);
        SpannableStringBuilder builder = new SpannableStringBuilder(description);

        if (termsIndex != -1 && policyIndex != -1) {
            // Each span covers exactly its key: with termsIndex 5 and a key of length 5 it covers
            // characters 5 to 9, end exclusive at 10, and EXCLUSIVE_EXCLUSIVE keeps text inserted
            // at either edge out of the link.
            builder.setSpan(new SpannableUtil.TermsServiceClickSpan(getActivity(), R.color.blue_card_start), termsIndex, termsIndex + termsKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.setSpan(new SpannableUtil.PrivacyPolicyClickSpan(getActivity(), R.color.blue_card_start), policyIndex, policyIndex + policyKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight hides the tap background; the LinkMovementMethod set below is
        // what delivers taps to the spans.
        mDesText.setHighlightColor(Color.TRANSPARENT);
        mDesText.setText(builder);
        mDesText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 重发验证码按钮的60秒倒计时
     */
    private void startCountdown() {
        // 60 * 1000 is 60,000 ms, so the first tick shows 60.
        countdownEnd = System.currentTimeMillis() + 60 * 1000;
        //每秒刷新，结束后停止
        countdownHandler = new Handler(this::refreshCountdown);
        // The first tick runs as soon as the looper reaches it; refreshCountdown schedules every
        // later tick itself.
        countdownHandler.sendEmptyMessage(1);
    }

    /**
     * Posted from onResume and may run after the view is gone, hence the null check on mCodeView.
     */
    private void clearCodeInput() {
        if (mCodeView != null) {
            mCodeView.clearCode();
        }
    }

    /**
     * The alpha set here is the state onVerifyCode reads: only exactly 1f lets a verify go
     * through.
     */
    private void updateVerifyState(boolean codeComplete, String input) {
        //未输入完成，降低按钮图标透明度
        float alpha = codeComplete ? 1f : 0.5f;
        mVerifyCode.setAlpha(alpha);
    }

    /**
     * Handler callback. Returning false also lets the Handler's own handleMessage run, which a
     * plain Handler leaves empty. Once the views are unbound it stops without scheduling another
     * tick.
     */
    private boolean refreshCountdown(Message message) {
        if (mResendCode == null) {
            return false;
        }

        //剩余秒数
        int second = (int) Math.ceil((countdownEnd - System.currentTimeMillis()) / 1000.0f);

        if (second > 0) {
            //显示秒数
            mResendCode.setAlpha(0.5f);
            // Alpha 0.5 marks resend as unavailable; onViewResendCodeClicked ignores taps until
            // the alpha is back to 1.
            mResendCode.setText(ResourceUtil.getString(2131952081) + "(" + second + ")");
            // Schedules the next tick in one second; once the time is up nothing is posted, which
            // ends the loop.
            countdownHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            //结束倒计时
            mResendCode.setAlpha(1f);
            // The resource-id overload shows the plain label without the count.
            mResendCode.setText(2131952081);
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @OnClick
    public void onClickHelp() {
        // A repeated tap, as judged by DoubleClickUtil, neither logs nor opens the page.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        // Logs the help tap with source "verify", then opens the help page through WebLauncher.
        StatisticUtils.event("SIGNUP_HELP_CLICK")
                .put("source", "verify")
                .commit();
        WebLauncher.open(getActivity(), "https://help.example/hc/en-001", "");
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558484, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //清空倒计时Handler
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
        // The handler is cleared before unbinding; a tick that still ran would find mResendCode
        // null and stop.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment pauses.
        KeyboardUtils.hideSoftInput(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the code 200 ms after every resume, so each return to this screen starts with an
        // empty input.
        MainHandlerUtil.postDelayed(this::clearCodeInput, 200);
    }

    @OnClick
    public void onVerifyCode(View v) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        // Alpha works as the enable flag: it is 1 only after the input listener has reported a
        // complete code.
        if (mVerifyCode.getAlpha() != 1) {
            return;
        }
        //填写的验证码
        securityCodeInfo.setSecurityCode(mCodeView.getCode());
        mCodeView.hideSoftInput();
        //切换到验证界面
        VerifyingFragment fragment = new VerifyingFragment();
        Bundle bundle = new Bundle();
        // Type 2 marks a request from this screen; the phone number screen sends 1 and resend
        // sends 3.
        bundle.putInt("type", 2);
        bundle.putParcelable("data", securityCodeInfo);
        fragment.setArguments(bundle);
        // The VerifyingFragment is added over this one rather than replacing it, and the back
        // stack entry lets Back remove it and show this screen again.
        getFragmentManager().beginTransaction()
                .add(R.id.fl_content, fragment)
                .addToBackStack(null)
                .commit();
        KeyboardUtils.hideSoftInput(getActivity());
    }

    @OnClick
    public void onViewClicked() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        getFragmentManager().popBackStack();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binding must come first, because every later line uses the bound views.
        unbinder = ButterKnife.bind(this, view);

        mTittle.setText(ResourceUtil.getString(2131952091) + " " + ResourceUtil.getString(2131952543));
        setupDescriptionLinks();

        //设置验证码输入长度
        if (((InHouseVerifyActivity) getActivity()).getLoginType() == LoginType.fireBase) {
            //fireBase验证码6位
            mCodeView.setDigitCount(6);
        } else {
            //否则验证码4位
            mCodeView.setDigitCount(4);
        }

        //验证码对应的手机号信息
        securityCodeInfo = getArguments().getParcelable("data");
        // Without data there is nothing to verify, so the activity is closed; returning here also
        // skips the listener and the countdown.
        if (securityCodeInfo == null) {
            getActivity().finish();
            return;
        }

        // The phone line is shown only when both parts are present: country code 44 and number
        // 7700900000 give "+44 7700900000". Otherwise its visibility stays as the layout sets it.
        if (!TextUtils.isEmpty(securityCodeInfo.getCountryCode()) && !TextUtils.isEmpty(securityCodeInfo.getPhoneNumber())) {
            tvPhoneNumber.setVisibility(View.VISIBLE);
            tvPhoneNumber.setText(String.format("+%1$s %2$s", securityCodeInfo.getCountryCode(), securityCodeInfo.getPhoneNumber()));
        }

        //验证码输入监听，监听输入状态
        mCodeView.setOnInputChangeListener((codeComplete, input) -> {
            //未输入完成，降低按钮图标透明度
            updateVerifyState(codeComplete, input);
        });

        //开始重发验证码的倒计时
        startCountdown();
    }

    @OnClick
    public void onViewResendCodeClicked() {
        // mResendCode is null after unbind, and alpha 1 means the countdown has finished.
        if (mResendCode != null) {
            if (mResendCode.getAlpha() == 1) {
                mCodeView.hideSoftInput();
                //设置未填写验证码
                securityCodeInfo.setSecurityCode("");
                //切换到再次发送验证码界面
                VerifyingFragment fragment = new VerifyingFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putParcelable("data", securityCodeInfo);
                fragment.setArguments(bundle);
                getFragmentManager().beginTransaction()
                        .add(R.id.fl_content, fragment)
                        .addToBackStack(null)
                        .commit();
                //移除当前界面
                getFragmentManager().beginTransaction().remove(this).commit();
                KeyboardUtils.hideSoftInput(getActivity());
            }
        }
    }
}
