/*
 * Runs the phone-number SMS verification screen: the user picks a country, enters a number,
 * requests a code and then types a four-character code. Button clicks go to
 * SmsVerificationPagePresenter, which calls back through the View methods to show errors, open a
 * captcha page in a WebView, or start a 60-second resend countdown. The captcha page reports its
 * result through a JavaScript bridge, and that result decides whether the presenter runs its
 * request. The presenter is created in onCreateView and nulled in onDestroy. An EventBus
 * subscription closes the screen when an SmsCloseEvent arrives.
 */
package com.obtafen.android.app.mvp.smsverify.common;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.Captcha;
import com.obtafen.android.app.data.Country;
import com.obtafen.android.app.data.SecurityCodeInfo;
import com.obtafen.android.app.mvp.common.BaseFragment;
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
import com.obtafen.android.databinding.ActivitySmsVerificationPageGroupABinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmsVerificationPageGroupAFragment extends BaseFragment implements SmsVerificationPageContract.View {
    private View rootView;
    private SelectCountryDialog countryDialog;
    private ActivitySmsVerificationPageGroupABinding binding;
    private SmsVerificationPageContract.Presenter presenter;
    private Country selectedCountry;
    /**
     * Epoch milliseconds at which the resend countdown ends. It is 0 until the first countdown,
     * which reads as already finished.
     */
    private long countdownEnd;
    /**
     * Created anew for each countdown; its callback reposts itself once a second until the end
     * time passes.
     */
    private Handler countdownHandler;
    private Dialog loadingDialog;
    private WebSettings webSettings;

    @Override
    public void showErrorMessage(int resId) {
        // Closes the loading dialog opened when the request started, before the toast is shown.
        loadingDialog.dismiss();
        ToastUtils.showShortToast(resId);
    }

    @Override
    public void showCaptcha(String url) {
        loadingDialog.dismiss();
        DwhAnalyticUtil.getInstance().logEvent("TECH_CAPTCHA_SHOW");
        loadCaptcha(url);
    }

    @Override
    public void startCountdown() {
        startCountdownTimer();
    }

    /**
     * Exposed to the captcha page as the JavaScript object "nativeClient" in loadCaptcha.
     */
    public class JsBridge {
        @JavascriptInterface
        public void onCaptcha(final String result) {
            // JavaScript interface methods are called off the main thread, so the result is
            // handled on the main thread, where views and dialogs may be touched.
            ThreadExecutor.runOnMainThread(() -> {
                handleCaptchaResult(result);
            });
        }

        /**
         * Expects JSON with ret, ticket and randstr. With ret 0 it shows the loading dialog and
         * calls verifyCaptcha before request. With ret 2 it does nothing, and any other value
         * calls onCaptchaFailed. All three cases log the code; a parse failure or a null result
         * lands in the catch and is only recorded to Crashlytics.
         */
        private void handleCaptchaResult(String result) {
            try {
                // Get the captcha result
                ViewUtils.setVisible(binding.captchaWebView, false);
                Captcha captcha = GsonConverter.fromJson(result, Captcha.class);
                if (captcha.ret == 0) {
                    // Captcha passed, hand the result to the presenter
                    loadingDialog.show();
                    presenter.verifyCaptcha(captcha.ticket, captcha.randstr);
                    presenter.request();
                } else if (captcha.ret == 2) {
                    // manually closed, nothing to do
                } else {
                    // failed
                    presenter.onCaptchaFailed();
                }
                DwhAnalyticUtil.getInstance().logEventWithParam("TECH_CAPTCHA_RESULT", "code", String.valueOf(captcha.ret));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Setting any click listener makes the root clickable, so taps on empty space are consumed
     * here.
     */
    private static void onRootClick(View v) {
        // intentionally empty
    }

    private void onCountryClick(View v) {
        openCountrySelector();
    }

    private void onSendCodeClick(View v) {
        sendSecurityCode();
    }

    private void onVoiceCodeClick(View v) {
        requestVoiceCode();
    }

    /**
     * Recomputes the remaining seconds from the clock on each tick instead of counting ticks, and
     * rounds up. For example, 59,400 ms left shows 60, 400 ms shows 1, and 0 or less ends the
     * countdown. Returning false lets the Handler's own handleMessage run as well.
     */
    private boolean handleCountdownMessage(Message msg) {
        // Stops the loop once the view binding is gone.
        if (null == binding) {
            return false;
        }
        int seconds = (int) Math.ceil((countdownEnd - System.currentTimeMillis()) / 1000.0F);
        if (seconds > 0) {
            binding.getCodeButton.setClickable(false);
            binding.getCodeButton.setBackgroundColor(ResourceUtil.getColor(R.color.ee3ba8));
            binding.getCodeButton.setText(ResourceUtil.getString(R.string.get_code) + "(" + seconds + ")");
            // Reposts only while time remains, so the loop ends by itself.
            countdownHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            binding.getCodeButton.setClickable(true);
            binding.getCodeButton.setText(R.string.get_code);
            // Restores the enabled label and colour even if the phone field is now empty; the next
            // phone edit runs updateButtonStates, which corrects that.
            binding.getCodeButton.setBackgroundColor(ResourceUtil.getColor(R.color.fd514d));
        }
        return false;
    }

    /**
     * The dialog is built once and reused; its callback stores the picked country and refreshes
     * the country row.
     */
    private void showCountryDialog() {
        KeyboardUtils.hideSoftInput(rootView);
        if (countryDialog == null) {
            countryDialog = new SelectCountryDialog();
            countryDialog.setCallBack((country) -> updateCountry(country));
        }
        countryDialog.showDialog(getChildFragmentManager());
    }

    private void startCountdownTimer() {
        // Sixty seconds from now; a new handler is created each time and its first tick runs at
        // once.
        countdownEnd = System.currentTimeMillis() + (60 * 1000);
        countdownHandler = new Handler((msg) -> handleCountdownMessage(msg));
        countdownHandler.sendEmptyMessage(1);
    }

    private void updateCountry(Country country) {
        selectedCountry = country;
        if (binding != null && country != null) {
            // Looks up the flag drawable by the country's icon name; selectedCountry is stored
            // even when country is null, but then the view is left unchanged.
            int resId = getResources().getIdentifier(country.getIcon(), "drawable", CCApplication.getInstance().getPackageName());
            binding.flagImage.setImageResource(resId);
            binding.countryCodeText.setText("+" + country.getCode());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_sms_verification_page_group_a, container, false);
        binding = ActivitySmsVerificationPageGroupABinding.bind(rootView);
        // The presenter must exist before onStart, which calls presenter.onStart.
        presenter = new SmsVerificationPagePresenter(getActivity(), this);
        presenter.onCreate();
        binding.getRoot().setOnClickListener(SmsVerificationPageGroupAFragment::onRootClick);
        binding.countryLayout.setOnClickListener(this::onCountryClick);
        binding.getCodeButton.setOnClickListener(this::onSendCodeClick);
        binding.verifyButton.setOnClickListener(this::onVoiceCodeClick);
        // Both buttons start non-clickable; the text watchers below enable them as input arrives.
        binding.getCodeButton.setClickable(false);
        binding.verifyButton.setClickable(false);
        loadingDialog = DialogUtils.getInstance().createLoadingDialog(getActivity());
        binding.titleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener.SimpleListener() {
            @Override
            public void onLeftClick() {
                goBack();
            }
        });
        // Focusing either field restarts the same animation and swaps the hint text to match that
        // field.
        binding.phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (binding.animationView.isAnimating()) {
                        binding.animationView.cancelAnimation();
                    }
                    binding.animationView.setAnimation("account_stand.json");
                    binding.animationView.playAnimation();
                    AnimationCommonUtils.playTextChangeAnimation(binding.hintText);
                    binding.hintText.setText(ResourceUtil.getString(R.string.string_phone_number));
                }
            }
        });
        binding.codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (binding.animationView.isAnimating()) {
                        binding.animationView.cancelAnimation();
                    }
                    binding.animationView.setAnimation("account_stand.json");
                    binding.animationView.playAnimation();
                    AnimationCommonUtils.playTextChangeAnimation(binding.hintText);
                    binding.hintText.setText(ResourceUtil.getString(R.string.string_security_code));
                }
            }
        });

        // Phone edits refresh both buttons, while code edits refresh only the verify button.
        binding.phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonStates();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return rootView.getRootView();
    }

    @Override
    public void onDestroy() {
        // Registration happens in onStart; unregistering here stops close events from reaching a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        presenter.onDestroy();
        // sendSecurityCode and requestVoiceCode check for a null presenter, so clicks after this
        // are ignored.
        presenter = null;
        if (countdownHandler != null) {
            // Drops pending ticks so handleCountdownMessage does not run after destruction.
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
        KeyboardUtils.hideSoftInput(rootView);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmsCloseEvent(SmsCloseEvent event) {
        goBack();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
        // Keeps a country the user already picked; only when none is set is the locale default
        // taken, which may be null.
        if (selectedCountry == null) {
            selectedCountry = CountryHelper.getInstance().getSelectedCountry();
        }
        updateCountry(selectedCountry);
        // The terms text is rebuilt on every start.
        setupTermsText();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    public void updateSubmitButton() {
        if (binding == null) {
            return;
        }
        String phone = binding.phoneEdit.getText().toString().trim();
        String code = binding.codeEdit.getText().toString().trim();
        // Clickable only when the phone is non-empty and the trimmed code is exactly four
        // characters. For example, "12 34" trims to five characters and stays blocked.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || code.length() != 4) {
            binding.verifyButton.setClickable(false);
        } else {
            binding.verifyButton.setClickable(true);
        }
    }

    public void openCountrySelector() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        showCountryDialog();
    }

    public void updateButtonStates() {
        if (binding == null) {
            return;
        }
        String code = binding.codeEdit.getText().toString().trim();
        String phone = binding.phoneEdit.getText().toString().trim();
        // While a countdown runs, the get-code button belongs to handleCountdownMessage, so this
        // returns early and leaves both buttons unchanged.
        int seconds = (int) Math.ceil((countdownEnd - System.currentTimeMillis()) / 1000.0F);
        if (seconds > 0) {
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            binding.getCodeButton.setClickable(false);
            binding.getCodeButton.setBackgroundColor(ResourceUtil.getColor(R.color.f08989));
        } else {
            binding.getCodeButton.setClickable(true);
            binding.getCodeButton.setBackgroundColor(ResourceUtil.getColor(R.color.fd514d));
        }
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || code.length() != 4) {
            binding.verifyButton.setClickable(false);
        } else {
            binding.verifyButton.setClickable(true);
        }
    }

    public void sendSecurityCode() {
        if (DoubleClickUtil.isFastDoubleClick() || presenter == null || binding == null) {
            return;
        }
        String phone = binding.phoneEdit.getText().toString().trim();
        // An empty phone number does nothing. Without a selected country, the picker opens instead
        // of sending.
        if (!TextUtils.isEmpty(phone)) {
            if (selectedCountry == null) {
                showCountryDialog();
                return;
            }
            loadingDialog.show();
            // The dial code is read from the displayed text, so "+44" becomes "44"; it follows
            // whatever updateCountry last showed.
            String countryCode = binding.countryCodeText.getText().toString().replace("+", "");
            // selectedCountry must be non-null here. When no country matched the locale and none
            // was picked, the picker is opened above instead.
            SecurityCodeInfo securityCodeInfo = new SecurityCodeInfo(selectedCountry.getLocale(), countryCode, phone);
            presenter.submitSecurityCode(securityCodeInfo, 1);
            AnimationCommonUtils.playTextChangeAnimation(binding.hintText);
            binding.hintText.setText(ResourceUtil.getString(R.string.string_voice_hint));
        }
    }

    public void requestVoiceCode() {
        if (DoubleClickUtil.isFastDoubleClick() || presenter == null || binding == null) {
            return;
        }
        // Reads the code field, not the phone field, and sends that text with type 2; empty input
        // is ignored.
        String phone = binding.codeEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            presenter.requestCode(phone, 2);
        }
    }

    public void goBack() {
        getParentFragmentManager().popBackStack();
    }

    private void setupTermsText() {
        String terms = ResourceUtil.getString(R.string.user_agreement);
        String privacy = ResourceUtil.getString(R.string.privacy_policy);
        // Both labels are substituted into sms_auth_tip and then found by their first occurrence.
        // Spans are added only when both are found; otherwise the text stays plain.
        String text = ResourceUtil.getFormattedString(R.string.sms_auth_tip, privacy, terms);
        int termsStart = text.indexOf(terms);
        int privacyStart = text.indexOf(privacy);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (termsStart != -1 && privacyStart != -1) {
            SpannableUtil.TermsServiceClickSpan termsSpan = new SpannableUtil.TermsServiceClickSpan(getActivity(), R.color.blue_card_start);
            builder.setSpan(termsSpan, termsStart, termsStart + terms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableUtil.PrivacyPolicyClickSpan PrivacySpan = new SpannableUtil.PrivacyPolicyClickSpan(getActivity(), R.color.blue_card_start);
            builder.setSpan(PrivacySpan, privacyStart, privacyStart + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.termsText.setHighlightColor(Color.TRANSPARENT);
        binding.termsText.setText(builder);
        // LinkMovementMethod lets the click spans receive taps, and the transparent highlight
        // hides the pressed colour.
        binding.termsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sets up the WebView on every call: it is made visible with a transparent background, fitted
     * to the page width and set to skip the cache. JavaScript is enabled with the bridge attached
     * before the URL is loaded.
     */
    private void loadCaptcha(String url) {
        ViewUtils.setVisible(binding.captchaWebView, true);
        binding.captchaWebView.setBackgroundColor(0);
        binding.captchaWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings = binding.captchaWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.captchaWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, final String s) {
                // Every navigation stays inside this WebView, so the nativeClient bridge remains
                // available to later pages.
                webView.loadUrl(s);
                return true;
            }
        });
        webSettings.setJavaScriptEnabled(true);
        binding.captchaWebView.addJavascriptInterface(new JsBridge(), "nativeClient");
        binding.captchaWebView.loadUrl(url);
    }
}
