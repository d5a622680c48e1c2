/*
 * Runs a phone-number SMS verification screen: the user picks a country, types a number, requests
 * a code, then types a four-character code and submits it. Clicks go to a
 * SmsVerificationPagePresenter created in onCreate, which answers through the contract's view
 * methods to show a captcha, start the resend countdown or show an error. The text-change handlers
 * and a Handler-driven countdown both read countdownEndTime, so typing never re-enables Send while
 * the countdown runs. A captcha page in a WebView reports back through JsBridge, which hands the
 * result to the presenter on the UI thread.
 */
package com.obtafen.android.app.mvp.smsverify.common;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.Captcha;
import com.obtafen.android.app.data.Country;
import com.obtafen.android.app.data.SecurityCodeInfo;
import com.obtafen.android.app.mvp.smsverify.CountryHelper;
import com.obtafen.android.app.mvp.smsverify.fragments.SelectCountryDialog;
import com.obtafen.android.app.util.AnimationCommonUtils;
import com.obtafen.android.app.util.DialogUtils;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.KeyboardUtils;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.ViewUtils;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.view.DefaultBtnTextView;

public class SmsVerificationPageGroupAActivity extends AppCompatActivity implements SmsVerificationPageContract.View {
    @BindView(2131362105)
    CustomTitleView mTitleView;
    @BindView(R.id.country_flag)
    ImageView mCountryFlag;
    @BindView(R.id.country_code)
    TextView mCountryCode;
    @BindView(R.id.country_group)
    LinearLayout mCountryGroup;
    @BindView(R.id.des_text)
    TextView mDesText;
    @BindView(R.id.edit_number_text)
    EditText mEditNumberText;
    @BindView(R.id.edit_code_text)
    EditText mEditCodeText;
    @BindView(R.id.send_code)
    TextView mSendCode;
    @BindView(R.id.verify_code)
    DefaultBtnTextView mVerifyCode;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.lottie_phone_number)
    LottieAnimationView lottiePhoneNumber;

    @BindView(R.id.tv_phone_number_code)
    TextView tvPhoneNumberCode;

    /**
     * Created in onCreate. It is shown before each request and dismissed only by showCaptcha and
     * showErrorMessage in this class.
     */
    private Dialog loadingDialog;
    private SmsVerificationPageContract.Presenter presenter;
    /**
     * Wall-clock time in milliseconds when the resend lock ends. It is 0 until the first
     * countdown, so the computed seconds are negative and the number field alone decides the Send
     * button.
     */
    private long countdownEndTime;
    /**
     * Drives the countdown ticks. startCountdownTimer creates a new one for each countdown, and
     * onDestroy clears it so pending ticks stop.
     */
    private Handler handler;
    /**
     * Built on first use and then reused, so its callback into setCountry is set only once.
     */
    private SelectCountryDialog countryDialog;

    /**
     * Current selection. It survives onStop and onStart, so a choice made in the dialog is not
     * replaced by the helper's saved country when the screen returns.
     */
    private Country country;
    private WebSettings webSettings;


    @Override
    public void onBackPressed() {
        // Sets the exit animation pair before finishing. The title bar's back arrow also comes
        // through here.
        overridePendingTransition(R.anim.anim, R.anim.fade_out);

        super.onBackPressed();
    }

    /**
     * Runs on every edit of the phone-number field. Once the countdown is over it sets the Send
     * button: an empty number disables it with the beach colour, otherwise it becomes clickable
     * and orange. It then applies the same four-character code rule to Verify.
     */
    @OnTextChanged(R.id.edit_number_text)
    public void onPassWordTextChanged() {
        // Returns early when the field reference is null, as it is after unbind clears it.
        if(mEditNumberText==null){
            return;
        }
        String code = mEditCodeText.getText().toString().trim();
        String account = mEditNumberText.getText().toString().trim();
        // Example: with 2,300 ms left this gives 2.3, rounded up to 3, so a partial second still
        // counts. At or past the end time the result is 0 or negative.
        int second = (int) Math.ceil((countdownEndTime - System.currentTimeMillis()) / 1000.0f);
        if (second > 0) {
            // Send button stays as the countdown set it.
        } else if (TextUtils.isEmpty(account)) {
            mSendCode.setClickable(false);
            mSendCode.setBackgroundColor(ResourceUtil.getColor(R.color.beach));
        } else {
            mSendCode.setClickable(true);
            mSendCode.setBackgroundColor(ResourceUtil.getColor(R.color.main_orange));
        }


        // Verify is enabled only for a non-empty number and a trimmed code of exactly four
        // characters. For example, " 1234 " trims to four and enables it.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(code) && code.length() == 4) {
            mVerifyCode.setClickable(true);
            return;
        } else {
            mVerifyCode.setClickable(false);
            return;
        }
    }

    @OnTextChanged(R.id.edit_code_text)
    public void onCodeTextChanged() {
        if(mEditCodeText==null){
            return;
        }
        String code = mEditCodeText.getText().toString().trim();
        String account = mEditNumberText.getText().toString().trim();
        // Same rule as the number handler, so editing either field keeps Verify in step with both.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(code) && code.length() == 4) {
            mVerifyCode.setClickable(true);
        } else {
            mVerifyCode.setClickable(false);
        }
    }

    @OnClick(R.id.verify_code)
    public void onVerifyCodeClick() {
        // Ignores taps that DoubleClickUtil flags as repeats, and taps after onDestroy has cleared
        // the presenter.
        if (DoubleClickUtil.isDoubleClick() || presenter == null || mEditCodeText==null) {
            return;
        }
        String code = mEditCodeText.getText().toString().trim();

        // The loading dialog shown here is closed only when showCaptcha or showErrorMessage is
        // called.
        if (!TextUtils.isEmpty(code)) {
            loadingDialog.show();
            presenter.requestCode(code, 2);
        }
    }

    @OnClick(R.id.send_code)
    public void onSendCodeClick() {
        if (DoubleClickUtil.isDoubleClick() || presenter == null || mEditNumberText==null) {
            return;
        }
        String account = mEditNumberText.getText().toString().trim();
        if (!TextUtils.isEmpty(account)) {
            loadingDialog.show();
            // The code view shows a leading plus, as in "+62"; stripping it puts "62" into the
            // SecurityCodeInfo along with the number.
            String countryCode = mCountryCode.getText().toString().replace("+", "");
            SecurityCodeInfo codeInfo = new SecurityCodeInfo(countryCode, account);
            presenter.submitSecurityCode(codeInfo, 1);

            // The prompt switches to the enter-code text as soon as the request goes out, before
            // any answer arrives.
            AnimationCommonUtils.playTextChangeAnimation(tvPhoneNumberCode);
            tvPhoneNumberCode.setText(ResourceUtil.getString(R.string.enter_verification_code));
        }
    }

    @OnClick(R.id.country_group)
    public void onCountryGroupClick() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        showCountrySelector();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_verification);
        ButterKnife.bind(this);
        // The presenter is created and its onCreate runs before the buttons are locked and the
        // dialog is built.
        presenter = new SmsVerificationPagePresenter(this, this);
        presenter.onCreate();

        // Both buttons start disabled. The text handlers and the countdown enable them later.
        mSendCode.setClickable(false);
        mVerifyCode.setClickable(false);

        loadingDialog = DialogUtils.getInstance().createProgressDialog(this);

        mTitleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener.SimpleListener() {
            @Override
            public void onLeftClick() {
                SmsVerificationPageGroupAActivity.this.onBackPressed();
            }
        });

        // When either field gains focus, the same Lottie animation restarts and the prompt text
        // changes. Losing focus changes nothing.
        mEditNumberText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {


                if (b) {
                    // A running animation is stopped before the asset is set and played again, so
                    // a quick move between fields starts it afresh.
                    if (lottiePhoneNumber.isAnimating()) {
                        lottiePhoneNumber.cancelAnimation();
                    }
                    lottiePhoneNumber.setAnimation("account_stand.json");
                    lottiePhoneNumber.playAnimation();
                    AnimationCommonUtils.playTextChangeAnimation(tvPhoneNumberCode);
                    tvPhoneNumberCode.setText(ResourceUtil.getString(R.string.enter_num_tip));

                }
            }
        });

        // Same as the number field, but with the enter-code prompt.
        mEditCodeText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if (b) {
                    if (lottiePhoneNumber.isAnimating()) {
                        lottiePhoneNumber.cancelAnimation();
                    }
                    lottiePhoneNumber.setAnimation("account_stand.json");
                    lottiePhoneNumber.playAnimation();
                    AnimationCommonUtils.playTextChangeAnimation(tvPhoneNumberCode);
                    tvPhoneNumberCode.setText(ResourceUtil.getString(R.string.enter_code));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is cleared so the click handlers, which check it for null, do nothing
        // after destruction.
        presenter.onDestroy();
        presenter = null;
        if (handler != null) {
            // Removing all pending messages ends the countdown loop, which would otherwise repost
            // itself every second.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        KeyboardUtils.hideSoftInput(this);
        super.onDestroy();
    }

    @Override
    public void showCaptcha(String url) {
        // Closes the request's loading dialog because the captcha page takes over the screen.
        loadingDialog.dismiss();
        DwhAnalyticUtil.getInstance().trackEvent("TECH_CAPTCHA_SHOW");
        loadCaptcha(url);
    }

    @Override
    public void startCountdown() {
        // The countdown starts only after the presenter reports the code was sent. Failures go to
        // showErrorMessage instead.
        startCountdownTimer();
    }

    @Override
    public void showErrorMessage(int msgResId) {
        loadingDialog.dismiss();
        ToastUtils.showToast(msgResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, before the country is restored and the
        // agreement text is rebuilt.
        presenter.onStart();
        // The helper's saved country is read only while no country has been chosen yet.
        if (country == null) {
            country = CountryHelper.getInstance().getSelectedCountry();
        }
        setCountry(country);
        showAgreementText();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    private void loadCaptcha(String url) {
        ViewUtils.setVisible(webview, true);
        // A background colour of 0 is fully transparent ARGB, so the screen shows through around
        // the captcha page.
        webview.setBackgroundColor(0);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes each captcha load come from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // JavaScript must be on for the page to reach the bridge object registered as
        // nativeClient.
        webSettings.setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new JsBridge(), "nativeClient");

        webview.loadUrl(url);
    }

    /**
     * Handler callback for each tick. While seconds remain, it keeps Send disabled and silver,
     * shows the resend label with the count, for example "(59)", and queues the next tick one
     * second later. At zero it enables Send in orange with the plain label and stops posting.
     * Returning false passes the message on to the Handler's default handling, which does nothing.
     */
    private boolean updateSendCodeCountdown(Message msg) {
        // Once the view is unbound, no further tick is posted, so the loop ends here.
        if (mSendCode == null) {
            return false;
        }
        // 更新进度
        int second = (int) Math.ceil((countdownEndTime - System.currentTimeMillis()) / 1000.0f);
        if (second > 0) {
            mSendCode.setClickable(false);
            mSendCode.setBackgroundColor(ResourceUtil.getColor(R.color.silver));
            mSendCode.setText(ResourceUtil.getString(R.string.chat_resend_sms_code) + "(" + second + ")");
            // The remaining time is recomputed from countdownEndTime on every tick instead of
            // being counted down, so a late tick cannot make the shown count drift.
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            mSendCode.setClickable(true);
            mSendCode.setText(R.string.chat_resend_sms_code);
            mSendCode.setBackgroundColor(ResourceUtil.getColor(R.color.main_orange));
        }

        return false;
    }

    private void showCountrySelector() {
        KeyboardUtils.hideSoftInput(this);
        if (countryDialog == null) {
            countryDialog = new SelectCountryDialog();
            // The callback both stores the country and updates the flag and code views.
            countryDialog.setCallBack(this::setCountry);
        }
        countryDialog.showDialog(getSupportFragmentManager());
    }

    private void startCountdownTimer() {
        // Locks resend for 60 seconds from now. The first tick is sent at once, so the label
        // updates without waiting a second.
        countdownEndTime = System.currentTimeMillis() + 60 * 1000;
        handler = new Handler(this::updateSendCodeCountdown);
        handler.sendEmptyMessage(1);
    }

    private void showAgreementText() {
        String terms = ResourceUtil.getString(R.string.title_ts);
        String privacy = ResourceUtil.getString(R.string.privacy_policy);
        // The format takes the privacy text first and the terms text second. The spans are found
        // by searching the formatted result, not by argument position.
        String completeText = ResourceUtil.getFormattedString(R.string.sms_verification_agreement, privacy, terms);
        int termsIndex = completeText.indexOf(terms);
        int privacyIndex = completeText.indexOf(privacy);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(completeText);
        // If either phrase is absent from the result, neither span is added and the text is shown
        // plain.
        if (termsIndex != -1 && privacyIndex != -1) {
            spannableString.setSpan(new SpannableUtil.TermsServiceClickSpan(this, R.color.blue_card_start), termsIndex, termsIndex + terms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new SpannableUtil.PrivacyPolicyClickSpan(this, R.color.blue_card_start), privacyIndex, privacyIndex + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight hides the tap flash. LinkMovementMethod is what lets the click
        // spans receive taps.
        mDesText.setHighlightColor(Color.TRANSPARENT);
        mDesText.setText(spannableString);
        mDesText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setCountry(Country country) {
        this.country = country;
        // A null country is still stored but leaves the views unchanged.
        if (mCountryCode != null && country != null) {
            // The country's icon string is resolved as a drawable name at runtime. getIdentifier
            // returns 0 when no drawable has that name.
            mCountryFlag.setImageResource(getResources().getIdentifier(country.getIcon(),
                    "drawable", CCApplication.getInstance().getPackageName()));
            mCountryCode.setText("+" + country.getCode());
        }
    }

    /**
     * Registered with the captcha page as nativeClient. Only methods marked JavascriptInterface
     * can be called from script.
     */
    public class JsBridge {
        @JavascriptInterface
        public void onCaptcha(String json) {
            // Bridge calls arrive on a WebView background thread, so the result is moved to the UI
            // thread before any view is touched.
            ThreadExecutor.runOnUiThread(() -> handleCaptchaResult(json));
        }

        private void handleCaptchaResult(String customDataStr) {
            try {
                ViewUtils.setVisible(webview, false);
                Captcha result = GsonConverter.fromJson(customDataStr, Captcha.class);
                // A ret of 0 passes the ticket and random string to the presenter and then calls
                // request. A ret of 2 calls nothing on the presenter, and any other value is
                // reported as a failure. Every parsed result is then logged with its ret code.
                if (result.ret == 0) {
                    final String validation = result.ticket;
                    final String randStr = result.randstr;
                    loadingDialog.show();
                    presenter.verifyCaptcha(validation, randStr);
                    presenter.request();
                } else if (result.ret != 2) {
                    presenter.onCaptchaFailed();
                }
                DwhAnalyticUtil.getInstance().trackEventWithParam("TECH_CAPTCHA_RESULT", "code", String.valueOf(result.ret));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    }
}
