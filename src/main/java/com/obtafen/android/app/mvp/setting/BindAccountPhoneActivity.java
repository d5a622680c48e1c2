/*
 * Lets the user bind a phone number to the account through an SMS code, then returns the bound
 * info to the caller with RESULT_OK. Text watchers on the phone and code fields decide when the
 * send and submit buttons are clickable. Sending goes through SmsVerificationPagePresenter, which
 * answers through the view methods startCountdown, showErrorMessage or showCaptcha. The captcha
 * web view reports back through a JavaScript bridge that hands the ticket to the presenter.
 * Binding reads the phone and country code from presenter.getSecurityCodeInfo() rather than the
 * input fields, and observes the result LiveData from BindAccountViewModel. Picking a country is
 * possible only in global builds; in other builds the country comes from CountryHelper.
 */
package com.obtafen.android.app.mvp.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.lifecycle.ViewModelProvider;

import com.obtafen.android.BuildConfig;
import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.Captcha;
import com.obtafen.android.app.data.Country;
import com.obtafen.android.app.data.SecurityCodeInfo;
import com.obtafen.android.app.data.response.BindAccountInfoItem;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.smsverify.CountryHelper;
import com.obtafen.android.app.mvp.smsverify.common.SmsVerificationPageContract;
import com.obtafen.android.app.mvp.smsverify.common.SmsVerificationPagePresenter;
import com.obtafen.android.app.mvp.smsverify.fragments.SelectCountryDialog;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.KeyboardUtils;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.databinding.ActivityBindAccountPhoneBinding;

public class BindAccountPhoneActivity
    extends BaseTwoPInviteActivity
    implements SmsVerificationPageContract.View {

  private ActivityBindAccountPhoneBinding binding;

  private SelectCountryDialog countryDialog;

  private BindAccountViewModel viewModel;

  private SmsVerificationPageContract.Presenter presenter;

  /**
   * Created by startCountdownTimer; each message runs updateCountdown, which schedules the next
   * message one second later until the end time passes.
   */
  private Handler countdownHandler;

  /**
   * Wall-clock time in milliseconds when sending is allowed again. It stays 0 until the first
   * send, so the remaining time computes as negative and the countdown checks pass.
   */
  private long countdownEndTime;

  /**
   * Intent extra "source". It is passed to the presenter and to bindAccount, where null is
   * replaced by "".
   */
  private String source;

  /**
   * Set in onStart or by the country dialog. sendSecurityCode dereferences it for the locale, so
   * it must be non-null by then.
   */
  private Country selectedCountry;

  /**
   * Parcelable extra "key_bind_phone_info"; when it is null, a successful bind also refreshes
   * AppInformationHelper.
   */
  private BindAccountInfoItem accountInfo;

  private CustomTitleView.OnNavigationListener navigationListener =
      new CustomTitleView.OnNavigationListener.SimpleListener() {
        @Override
        public void onLeftClick() {
          // go back
          finish();
        }
      };

  private void onSendCodeClick(View view) {
    sendSecurityCode();
  }

  private void onBindClick(View view) {
    bindPhone();
  }

  /**
   * Uses the same extra key as the incoming info, so the caller reads the result under
   * "key_bind_phone_info".
   */
  private void finishWithResult(BindAccountInfoItem data) {
    Intent intent = new Intent();
    intent.putExtra("key_bind_phone_info", data);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  /**
   * A null result only clears the loading state and keeps the screen open. A non-null result
   * finishes with RESULT_OK after a 300 ms delay.
   */
  private void onBindResult(BindAccountInfoItem data) {
    hideLoading();
    if (data != null) {
      if (accountInfo == null) {
        // no bound phone info was passed in
        AppInformationHelper.getInstance().refresh();
      }

      ThreadExecutor.postDelayed(
          () -> {
            finishWithResult(data);
          },
          300);
    }
  }

  /**
   * Handler callback for each countdown tick. The remaining time is rounded up, so 59,200 ms left
   * shows "(60)" and 400 ms left shows "(1)". Once it reaches 0 or below, the button becomes
   * clickable again with its plain label, and no further tick is scheduled.
   */
  private boolean updateCountdown(Message msg) {
    if (binding == null) {
      return false;
    }
    int countDownFromNowSeconds =
        (int) Math.ceil((countdownEndTime - System.currentTimeMillis()) / 1000.0f);
    if (countDownFromNowSeconds > 0) {
      binding.titleText.setClickable(false);
      binding.titleText.setBackgroundColor(
          ResourceUtil.getColor(R.color.two_p_background_button_disabled_bg_color));
      binding.titleText.setText(
          ResourceUtil.getString(R.string.two_p_button_send) + "(" + countDownFromNowSeconds + ")");
      // Keeps the loop going; only the else branch stops it.
      countdownHandler.sendEmptyMessageDelayed(1, 1000);
    } else {
      binding.titleText.setClickable(true);
      binding.titleText.setText(R.string.two_p_button_send);
      binding.titleText.setBackgroundColor(
          ResourceUtil.getColor(R.color.two_p_background_button_bg_color));
    }
    return false;
  }

  /**
   * The dialog is created once and reused; its callback is updateCountry.
   */
  private void showCountryDialog() {
    KeyboardUtils.hideSoftInput(binding.getRoot());
    if (countryDialog == null) {
      countryDialog = new SelectCountryDialog();
      countryDialog.setCallBack(this::updateCountry);
    }
    countryDialog.showDialog(getSupportFragmentManager());
  }

  /**
   * Each call creates a Handler on the calling thread's looper. The immediate first message draws
   * the disabled "(60)" state right away.
   */
  private void startCountdownTimer() {
    // 60 seconds
    countdownEndTime = System.currentTimeMillis() + (1000 * 60);

    countdownHandler = new Handler(this::updateCountdown);
    countdownHandler.sendEmptyMessage(1);
  }

  /**
   * Stores the country even when it is null, but the UI changes only for a non-null country. The
   * flag drawable is found by its resource name in the app package. The "+code" text is read back
   * by sendSecurityCode, which strips the "+": code 86 is shown as "+86" and sent as "86".
   */
  private void updateCountry(Country country) {
    selectedCountry = country;
    if (binding != null && country != null) {
      binding.clearButton.setImageResource(
          getResources()
              .getIdentifier(
                  country.getIcon(), "drawable", CCApplication.getInstance().getPackageName()));
      binding.sendCodeText.setText("+" + country.getCode());
    }
  }

  /**
   * Both buttons start non-clickable; the two text watchers then re-evaluate them on every edit.
   */
  private void initView() {
    binding.hintText.setText(ResourceUtil.getString(R.string.bind_phone_hint));

    binding.container.setOnClickListener(
        v -> {
          onCountryClick();
        });

    binding.titleText.setOnClickListener(
        v -> {
          onSendCodeClick(v);
        });

    binding.submitButton.setOnClickListener(
        v -> {
          onBindClick(v);
        });

    // Init state
    binding.titleText.setClickable(false);
    binding.submitButton.setClickable(false);

    binding.phoneInput.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            onPhoneChanged();
          }

          @Override
          public void afterTextChanged(Editable s) {}
        });
    binding.codeInput.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            onVerifyCodeChanged();
          }

          @Override
          public void afterTextChanged(Editable s) {}
        });
  }

  /**
   * Submit becomes clickable only when the phone is non-empty and the trimmed code has exactly 4
   * characters. The 11-character rule of non-global builds is not applied here.
   */
  public void onVerifyCodeChanged() {
    if (binding == null) {
      return;
    }
    String verificationCode = binding.codeInput.getText().toString().trim();
    String phoneNumber = binding.phoneInput.getText().toString().trim();

    if (TextUtils.isEmpty(phoneNumber)
        || TextUtils.isEmpty(verificationCode)
        || verificationCode.length() != 4) {

      binding.submitButton.setClickable(false);

    } else {
      binding.submitButton.setClickable(true);
    }
  }

  /**
   * In non-global builds taps are ignored, because the country is fixed from CountryHelper in
   * onStart.
   */
  public void onCountryClick() {
    if (DoubleClickUtil.isDoubleClick()) {
      return;
    }
    if (!BuildConfig.IS_GLOBAL) {
      return;
    }
    showCountryDialog();
  }

  /**
   * While the countdown runs, the method returns early so the send button keeps its countdown
   * state; submit is then not re-evaluated here. Otherwise a phone is valid when non-empty, or in
   * non-global builds when it has exactly 11 characters, so a 10-character entry disables both
   * buttons.
   */
  public void onPhoneChanged() {
    if (binding == null) {
      return;
    }
    String verificationCode = binding.codeInput.getText().toString().trim();
    String phoneNumber = binding.phoneInput.getText().toString().trim();

    int countDownFromNowSeconds =
        (int) Math.ceil((countdownEndTime - System.currentTimeMillis()) / 1000.0f);
    if (countDownFromNowSeconds > 0) {
      // Skip while the countdown is running
      return;
    }

    boolean phoneIsValid = !TextUtils.isEmpty(phoneNumber);
    if (!BuildConfig.IS_GLOBAL) {
      phoneIsValid = phoneNumber.length() == 11;
    }
    if (!phoneIsValid) {
      binding.titleText.setClickable(false);
      binding.titleText.setBackgroundColor(
          ResourceUtil.getColor(R.color.two_p_background_button_disabled_bg_color));
    } else {
      binding.titleText.setClickable(true);
      binding.titleText.setBackgroundColor(
          ResourceUtil.getColor(R.color.two_p_background_button_bg_color));
    }
    if (!phoneIsValid
        || TextUtils.isEmpty(verificationCode)
        || verificationCode.length() != 4) {

      binding.submitButton.setClickable(false);

    } else {
      binding.submitButton.setClickable(true);
    }
  }

  /**
   * Checks the phone with the same validity rule as onPhoneChanged, showing a toast when it fails.
   * It then builds the request from the selected country's locale, the displayed country code and
   * the phone number.
   */
  public void sendSecurityCode() {

    if (DoubleClickUtil.isDoubleClick()) {
      return;
    }
    if (presenter == null) {
      return;
    }
    if (binding == null) {
      return;
    }
    String phoneNumber = binding.phoneInput.getText().toString().trim();
    boolean phoneIsValid = !TextUtils.isEmpty(phoneNumber);
    if (!BuildConfig.IS_GLOBAL) {
      phoneIsValid = phoneNumber.length() == 11;
    }
    if (!phoneIsValid) {
      ToastUtils.showShortToast(R.string.login_phone_invalid_hint);
      return;
    }

    // startCountdown or showErrorMessage hides this loading state.
    showLoading();

    String countryCode = binding.sendCodeText.getText().toString().replace("+", "");
    SecurityCodeInfo securityCodeInfo =
        new SecurityCodeInfo(selectedCountry.getLocale(), countryCode, phoneNumber);

    presenter.submitSecurityCode(securityCodeInfo, 1);
  }

  /**
   * Returns silently on an empty code or when the presenter holds no SecurityCodeInfo. The phone
   * and country code come from that info, not from the input fields.
   */
  public void bindPhone() {
    if (DoubleClickUtil.isDoubleClick()) {
      return;
    }
    if (presenter == null) {
      return;
    }
    if (binding == null) {
      return;
    }
    String verificationCode = binding.codeInput.getText().toString().trim();
    if (TextUtils.isEmpty(verificationCode)) {
      return;
    }
    SecurityCodeInfo securityCodeInfo = presenter.getSecurityCodeInfo();
    if (securityCodeInfo == null) {
      return;
    }

    showLoading();
    viewModel
        .bindAccount(
            1,
            securityCodeInfo.getPhoneNumber(),
            securityCodeInfo.getCountryCode(),
            verificationCode,
            TextUtils.isEmpty(source) ? "" : source)
        .observe(
            this,
            data -> {
              onBindResult(data);
            });
  }

  /** ************************ SmsVerificationPageContract 接口实现 ******************************* */
  @Override
  public void startCountdown() {
    // Presenter callback after a code request succeeds: it clears the loading state and locks
    // sending for 60 seconds.
    hideLoading();
    startCountdownTimer();
  }

  @Override
  public void showErrorMessage(int errMsg) {
    // errMsg is a string resource id, shown as a short toast.
    hideLoading();
    ToastUtils.showShortToast(errMsg);
  }

  public void onVerifySuccess(String verifiedPhone) {
    // not used
  }

  /**
   * Shows the captcha page over this screen in the layout's web view. The page answers through
   * "nativeClient": ret 0 passes the ticket to the presenter, which repeats the request; 2 means
   * the user closed it; anything else is a failure.
   */
  @Override
  public void showCaptcha(String url) {
    hideLoading();
    binding.webView.setVisibility(View.VISIBLE);
    // A color value of 0 is fully transparent, so the screen stays visible beneath the page.
    binding.webView.setBackgroundColor(0);
    binding.webView.getSettings().setJavaScriptEnabled(true);
    binding.webView.addJavascriptInterface(new CaptchaBridge(), "nativeClient");
    binding.webView.loadUrl(url);
  }

  private class CaptchaBridge {
    @JavascriptInterface
    public void onCaptcha(final String result) {
      ThreadExecutor.runOnMainThread(() -> onCaptchaResult(result));
    }
  }

  /**
   * The web view is hidden for every result. An unparsable result or a missing presenter ends here
   * with nothing sent.
   */
  private void onCaptchaResult(String result) {
    binding.webView.setVisibility(View.GONE);
    Captcha captcha = GsonConverter.fromJson(result, Captcha.class);
    if (captcha == null || presenter == null) {
      return;
    }
    if (captcha.ret == 0) {
      // Loading is shown again because showCaptcha cleared it before the page was displayed.
      showLoading();
      presenter.verifyCaptcha(captcha.ticket, captcha.randstr);
      presenter.request();
    } else if (captcha.ret != 2) {
      presenter.onCaptchaFailed();
    }
  }

  /**
   * The binding is inflated before the presenter and initView, because the watchers and callbacks
   * they trigger all read the binding.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityBindAccountPhoneBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    binding.titleView.setOnNavigationListener(navigationListener);

    accountInfo =
        (BindAccountInfoItem) getIntent().getParcelableExtra("key_bind_phone_info");

    source = getIntent().getStringExtra("source");
    // Init presenter
    presenter = new SmsVerificationPagePresenter(this, this, source);
    presenter.onCreate();

    viewModel = new ViewModelProvider(this).get(BindAccountViewModel.class);

    initView();
  }

  /**
   * Non-global builds reset the country from CountryHelper on every start. Global builds fill in
   * the default only when none is chosen, so a dialog choice survives stop and start.
   */
  @Override
  protected void onStart() {
    super.onStart();
    if (!BuildConfig.IS_GLOBAL) {
      selectedCountry = CountryHelper.getInstance().getSelectedCountry();
      binding.passwordToggle.setVisibility(View.GONE);
    } else {
      if (selectedCountry == null) {
        selectedCountry = CountryHelper.getInstance().getSelectedCountry();
      }
    }
    updateCountry(selectedCountry);
  }
}
