/*
 * Runs the login screen. On create it clears any session and asks the server which sign-in
 * channels to offer, racing that request against a 2500 ms timer. The winner decides the source of
 * the options: the live response, or a fallback chain of cached server config, then a bundled
 * asset, then fixed defaults. Each chosen channel gets a helper whose callback turns a provider
 * token into one account login request. The server's answer then leads to registration, a full
 * login, or one of several blocked or restricted dialogs. The view and activity are cleared on
 * destroy, and every UI-touching callback checks for that first.
 */
package com.obtafen.android.app.mvp.login;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.reflect.TypeToken;
import com.obtafen.android.BuildConfig;
import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.HistoryLoginUser;
import com.obtafen.android.app.data.IncompleteInfo;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.AccountLoginRequest;
import com.obtafen.android.app.data.request.LoginConfigRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.LoginChannel;
import com.obtafen.android.app.data.response.LoginConfigResponse;
import com.obtafen.android.app.data.response.LoginMethodsNew;
import com.obtafen.android.app.data.response.LoginResponse;
import com.obtafen.android.app.helper.BanAuthHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.FacebookLoginHelper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.helper.GoogleLoginHelper;
import com.obtafen.android.app.helper.HistoryLoginUserDaoHelper;
import com.obtafen.android.app.helper.login.IPhoneLoginHelper;
import com.obtafen.android.app.helper.login.InHouseLoginHelper;
import com.obtafen.android.app.helper.login.LoginType;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.mvp.register.RegisterGroupAActivity;
import com.obtafen.android.app.mvp.smsverify.common.SmsCloseEvent;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each helper field stays null until a config naming its channel has been applied. The local-list
 * path is the exception and always builds the phone helper.
 */
public class LoginPresenter implements LoginContract.Presenter {
  private LoginContract.View view;
  private BaseActivity activity;
  private final static Logger logger = LoggerFactory.getLogger(LoginPresenter.class);

  private FacebookLoginHelper facebookHelper;
  private IPhoneLoginHelper phoneLoginHelper;
  private GoogleLoginHelper googleHelper;

  /**
   * Built once on the first config request and then reused, so the same instance can be removed
   * from the main handler by a later request or by the response callbacks.
   */
  private Runnable timeoutRunnable; // 2.5s 超时
  /**
   * Reset to false at the start of each config request and set only in onTimeout.
   */
  private boolean timedOut; // 已经完全超时了，后续 callback 不再处理

  /**
   * Only stores references. No helper or network work starts until onCreate.
   */
  LoginPresenter(BaseActivity activity, LoginContract.View view) {
    this.view = view;
    this.activity = activity;
  }

  @Override
  public void loginWithPhone() {
    // The helper was built with phoneCallback, which receives its token or cancellation.
    phoneLoginHelper.startSmsVerification(activity);
  }

  @Override
  public void loginWithGoogle() {
    googleHelper.signIn(activity);
  }

  @Override
  public void loginWithFacebook() {
    facebookHelper.login(activity);
  }

  @Override
  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    if (facebookHelper != null) {
      facebookHelper.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    if (phoneLoginHelper != null) {
      phoneLoginHelper.handleActivityResult(requestCode, resultCode, data);
    }

    if (googleHelper != null) {
      googleHelper.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onCreate() {
    // Clears any current session before the config request starts. The view gets its options only
    // after that request, its timeout or a fallback completes.
    CurrentUserHelper.getInstance().logout2();
    requestLoginConfig();
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onStop() {

  }

  @Override
  public void onDestroy() {
    // Once these are null, isActivityGone returns true, so network and save callbacks that arrive
    // later stop before touching the UI.
    view = null;
    activity = null;

    facebookCallback = null;
    phoneCallback = null;
  }

  /**
   * Uses token type 0 for Facebook. In navigateToRegister, type 0 also adds the profile recovery
   * info.
   */
  private FacebookLoginHelper.FacebookLoginV2Callback facebookCallback = new FacebookLoginHelper.FacebookLoginV2Callback() {
    @Override
    public void onCancel() {
      logger.debug("onFacebookLoginCancelled");
      if (isActivityGone()) return;
      view.onLoginCancelled();
      AnalyticsUtil.getInstance().logEvent("LOGIN_FB_GET_TOKEN", "result", "cancel");
      DwhAnalyticUtil.getInstance().logEvent("LOGIN_FB_GET_TOKEN", "result", "cancel");
    }

    @Override
    public void onError() {
      logger.debug("onFacebookLoginError");
      if (isActivityGone()) return;
      view.onLoadingFinished();
      AnalyticsUtil.getInstance().logEvent("LOGIN_FB_GET_TOKEN", "result", "failed");
      DwhAnalyticUtil.getInstance().logEvent("LOGIN_FB_GET_TOKEN", "result", "failed");
    }

    @Override
    public void onSuccess(String token) {
      logger.debug("onFacebookLoginSuccess");
      // There is no activity check before sending the request. The account login callback does
      // that check before it touches the view.
      loginWithToken(0, token);
      AnalyticsUtil.getInstance().logEvent("LOGIN_FB_GET_TOKEN", "result", "success");
      DwhAnalyticUtil.getInstance().logEvent("LOGIN_FB_GET_TOKEN", "result", "success");
    }
  };

  /**
   * Uses token type 1, the only type that also sends a phone number and prefix with the login
   * request.
   */
  private IPhoneLoginHelper.LoginCallback phoneCallback = new IPhoneLoginHelper.LoginCallback() {
    @Override
    public void onLoginSuccess(String token, LoginType type, String phone, String prefix) {
      accountLogin2(1, token, phone, prefix);
    }

    @Override
    public void onCancel() {
      if (isActivityGone()) return;
      view.onLoginCancelled();
    }
  };

  /**
   * Uses token type 2. Failure analytics are logged before the activity check, so they are still
   * recorded after the screen is gone.
   */
  private final GoogleLoginHelper.GoogleLoginCallback googleCallback =
      new GoogleLoginHelper.GoogleLoginCallback() {
        @Override
        public void onError(String failedReason) {
          AnalyticsUtil.getInstance().logEvent("LOGIN_GOOGLE_TOKEN", "result", "failed", "failed_reason", failedReason);
          DwhAnalyticUtil.getInstance().logEvent("LOGIN_GOOGLE_TOKEN", "result", "failed", "failed_reason", failedReason);
          if (isActivityGone()) return;
          view.onLoadingFinished();
        }

        @Override
        public void onSuccess(String idToken) {
          loginWithToken(2, idToken);
          AnalyticsUtil.getInstance().logEvent("LOGIN_GOOGLE_TOKEN", "result", "success");
          DwhAnalyticUtil.getInstance().logEvent("LOGIN_GOOGLE_TOKEN", "result", "success");
        }
      };

  private boolean isActivityGone() {
    // True when ActivityUtil reports the activity invalid or when onDestroy has cleared the view.
    return ActivityUtil.isActivityInvalid(activity) || view == null;
  }

  /**
   * Whichever finishes first wins the race between the request and the timer. If the timer fires
   * first, it sets timedOut and loads local config, and the late response or failure then returns
   * early. If the response arrives first, it removes the timer and handles the result. The tmp id
   * stored from the last response is sent back with this request.
   */
  private void requestLoginConfig() {
    // Clearing the flag and removing any pending timer lets a repeated call start a fresh race
    // without an older timer firing into it.
    timedOut = false;
    if (timeoutRunnable != null) {
      MainHandlerUtil.getHandler().removeCallbacks(timeoutRunnable);
    } else {
      timeoutRunnable = LoginPresenter.this::onTimeout;
    }

    LoginConfigRequest request = new LoginConfigRequest();
    request.setLocaleCode(DeviceUtil.getLocaleCode());
    request.setSimCode(DeviceUtil.getSimCode());
    request.setTmpId(SharedPrefUtils.getInstance().getString("LOGIN_TYPE_TMP_ID"));

    ApiEndpointClient
        .getApi()
        .getLoginConfig(request).enqueue(new Callback<HttpResponse<LoginConfigResponse>>() {
          @Override
          public void onResponse(Call<HttpResponse<LoginConfigResponse>> call,
                                 Response<HttpResponse<LoginConfigResponse>> response) {
            // Cancel the timer first so it cannot also fall back after this result is handled.
            if (timeoutRunnable != null) {
              MainHandlerUtil.getHandler().removeCallbacks(timeoutRunnable);
            }

            if (timedOut) {
              return;
            }

            if (HttpRequestUtil.isSuccess(response)) {
              LoginConfigResponse data = response.body().getData();
              SharedPrefUtils.getInstance().putString("LOGIN_TYPE_TMP_ID", data.getTmpId());
              applyLoginMethods(data.getMethodsNew());

              // Cached as JSON so that tryLoadNetCache can rebuild the same options when a later
              // request fails or times out.
              SharedPrefUtils.getInstance().putString("LOGIN_CHANNEL_NET_CACHE",GsonConverter.toJson(data.getMethodsNew()));

            } else { // 500 错误也走本地降级
              loadLocalConfig();
            }
          }

          @Override
          public void onFailure(Call<HttpResponse<LoginConfigResponse>> call, Throwable t) {
            if (timeoutRunnable != null) {
              MainHandlerUtil.getHandler().removeCallbacks(timeoutRunnable);
            }

            if (timedOut) {
              return;
            }

            loadLocalConfig();
          }
        });

    // The timer is posted after the request is enqueued. The 2500 ms delay matches the comment on
    // timeoutRunnable.
    MainHandlerUtil.postDelayed(timeoutRunnable, 2500);
  }

  @NonNull
  private Set<Integer> toLoginTypeSet(List<String> loginChannels) {
    Set<Integer> loginTypes = new HashSet<>();
    if (!loginChannels.isEmpty()) {
      for (String channel : loginChannels) {
        if (channel.contains("fb")) {
          loginTypes.add(LoginType.facebook.getType());
        } else if (channel.contains("sms")) {
          loginTypes.add(LoginType.inHouse.getType());
        } else if (channel.contains("google")) {
          loginTypes.add(LoginType.Google.getType());
        } else {
          loginTypes.add(LoginType.nullData.getType());
        }
      }
    }
    return loginTypes;
  }

  /**
   * Builds a new helper for each known type and replaces any earlier instance. Unknown types are
   * ignored, and a null list does nothing. Both the first and more lists pass through here, so a
   * type in both is built twice and the second instance is kept.
   */
  private void initHelpers(List<LoginChannel> channels) {
    if (channels == null) {
      return;
    }
    for (LoginChannel channel : channels) {
      switch (channel.getType()) {
        case "google":
          googleHelper = new GoogleLoginHelper(activity,googleCallback);
          break;
        case "fb":
          facebookHelper = new FacebookLoginHelper(facebookCallback);
          break;
        case "sms":
          phoneLoginHelper = new InHouseLoginHelper(phoneCallback);
          break;
      }
    }
  }

  /**
   * Runs from the main handler when 2500 ms pass without a response. The flag is set before the
   * fallback so the eventual response or failure returns early.
   */
  private void onTimeout() {
    timedOut = true;
    loadLocalConfig();
  }

  /**
   * Keeps only google, fb and sms, always in that fixed order, which also removes duplicates. For
   * example, [sms, x, google, sms] becomes [google, sms]. A null or empty list is returned
   * unchanged.
   */
  private List<String> filterChannels(List<String> loginChannels) {
    if (loginChannels == null || loginChannels.isEmpty()) {
      return loginChannels;
    }

    List<String> match = Arrays.asList(new String[] {
        "google",
        "fb",
        "sms"
    });

    List<String> newLoginChannels = new ArrayList<>();

    for (String sortItem : match) {
      if (loginChannels.contains(sortItem)) {
        newLoginChannels.add(sortItem);
      }
    }

    return newLoginChannels;
  }

  /**
   * Shared by the live response and the cached copy. Helpers are built and history is queried
   * before the activity check, so only the view call is skipped when the screen is gone.
   */
  private void applyLoginMethods(LoginMethodsNew loginConfig) {
    logger.debug("LoginMethodsNew: {}",loginConfig);
    initHelpers(loginConfig.getFirst());
    initHelpers(loginConfig.getMore());
    List<String> loginChannels = collectChannelTypes(loginConfig);
    loginChannels = filterChannels(loginChannels);
    // History is queried with the filtered names, so only accounts of offered channel types are
    // looked up.
    List<HistoryLoginUser> historyLoginUsers = queryHistoryUsers(loginChannels);

    if (isActivityGone()) {
      return;
    }
    view.showLoginOptions(loginConfig.getFirst(),loginConfig.getMore(),historyLoginUsers,loginChannels);
  }


  /**
   * The fallback chain runs in order: the cached server config, then the bundled asset keyed by
   * country code with an OTHERS entry, then fb and sms. For example, a country missing from the
   * asset uses the OTHERS list. If that list is also absent or empty, or the asset read throws,
   * [fb, sms] is used.
   */
  private void loadLocalConfig() {
    if (tryLoadNetCache()) {
      return;
    }
    logger.debug("getLocalConfig");
    HashMap<String, List<String>> localConfig = null;
    List<String> loginChannels = null;
    try {
      // The asset is read as a JSON object that maps a country code to a list of channel names.
      localConfig = GsonConverter.fromJson(readLoginConfigAsset(),new TypeToken<HashMap<String, List<String>>>() {}.getType());
      if (localConfig != null) {
        loginChannels = localConfig.get(DeviceUtil.getCountryCode());
        if (loginChannels == null) {
          loginChannels = localConfig.get("OTHERS");
        }

      }
      logger.debug("getLocalConfig :{}",loginChannels);
    } catch (IOException e) {
      e.printStackTrace();
    }

    if (loginChannels == null || loginChannels.isEmpty()) {
      loginChannels = new ArrayList<>(Arrays.asList("fb", "sms"));
    }

    applyChannelList(loginChannels);
  }

  private boolean tryLoadNetCache() {
    // Returns true only when the cached JSON parses to a non-null config and that config has been
    // applied. A parse exception is logged and reported as false, so the caller moves on to the
    // asset.
    String localData = SharedPrefUtils.getInstance().getString("LOGIN_CHANNEL_NET_CACHE");
    if (localData == null || TextUtils.isEmpty(localData)) {
      return false;
    }
    try {
      LoginMethodsNew loginConfig = GsonConverter.fromJson(localData, LoginMethodsNew.class);
      if (loginConfig == null) {
        return false;
      }
      applyLoginMethods(loginConfig);
      return true;
    } catch (Exception e) {
      logger.debug("getNetCacheConfig error= {}", e.getLocalizedMessage());
      return false;
    }
  }

  /**
   * Reads the bundled login_config.json line by line into one string. Line terminators are
   * dropped, which JSON parsing tolerates as whitespace. An IOException while reading propagates
   * to loadLocalConfig.
   */
  private String readLoginConfigAsset() throws IOException {
    CCApplication ccApplication = CCApplication.getInstance();
    InputStream is = null;
    AssetManager asset = ccApplication.getAssets();
    try {
      is = asset.open("login_config.json");
    } catch (IOException e) {
      e.printStackTrace();
    }
    StringBuilder buf = new StringBuilder();
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
      for (String str; (str = reader.readLine()) != null; ) {
        buf.append(str);
      }
    }
    // The full config text is logged only in debug builds.
    if (BuildConfig.DEBUG) {
      logger.debug("readConfig: text = {}", buf.toString());
    }

    return buf.toString();
  }

  /**
   * The local counterpart of applyLoginMethods, taking a flat list of names. The phone helper is
   * always built here, while the Facebook and Google helpers depend on membership in the list.
   * History is queried with the unfiltered list, so unknown names add the nullData type.
   */
  private void applyChannelList(List<String> loginChannels) {
    logger.debug("onLoginConfigLoaded:{}", loginChannels);

    phoneLoginHelper = new InHouseLoginHelper(phoneCallback);

    if (loginChannels.contains("fb")) {
      facebookHelper = new FacebookLoginHelper(facebookCallback);
    }

    if (loginChannels.contains("google")) {
      googleHelper = new GoogleLoginHelper(activity,googleCallback);
    }

    List<String> filteredChannels = filterChannels(loginChannels);
    List<HistoryLoginUser> historyLoginUsers = queryHistoryUsers(loginChannels);

    if (isActivityGone()) {
      return;
    }

    view.showLoginChannels(filteredChannels, historyLoginUsers);
  }

  private List<HistoryLoginUser> queryHistoryUsers(List<String> loginChannels) {
    // Returns null rather than an empty list when the channel list is null or empty, or when the
    // DAO query throws. The remote-config number is passed to the query together with the type
    // set.
    List<HistoryLoginUser> historyLoginUsers = null;

    if (loginChannels != null && !loginChannels.isEmpty()) {
      int showHistoryAccountNumber = FirebaseRemoteConfigHelper.getInstance().getShowHistoryAccountNumber();
      Set<Integer> loginTypes = toLoginTypeSet(loginChannels);
      try {
        historyLoginUsers =
            HistoryLoginUserDaoHelper.getInstance().queryUsersByLoginType(loginTypes, showHistoryAccountNumber);
      } catch (Exception e) {
        logger.error(e.getLocalizedMessage());
      }
    }

    return historyLoginUsers;
  }

  /**
   * Takes the union of the type names in the first and more lists, so a type in both appears once.
   * The result is the reverse of HashSet iteration order, not the server's order, and
   * filterChannels later imposes its fixed order anyway.
   */
  private List<String> collectChannelTypes(LoginMethodsNew loginConfig) {
    if (loginConfig == null) {
      return null;
    }

    Set<String> types = new HashSet<>();
    if (loginConfig.getFirst() != null && !loginConfig.getFirst().isEmpty()) {
      for (LoginChannel channel : loginConfig.getFirst()) {
        types.add(channel.getType());
      }
    }

    if (loginConfig.getMore() != null && !loginConfig.getMore().isEmpty()) {
      for (LoginChannel channel : loginConfig.getMore()) {
        types.add(channel.getType());
      }
    }

    // 倒序返回
    List<String> newChannels = new ArrayList<>(types);
    Collections.reverse(newChannels);

    return newChannels;
  }

  private void loginWithToken(
      int tokenType,
      String loginToken
  ) {
    // Used by the Facebook (0) and Google (2) callbacks, which have no phone details.
    accountLogin2(tokenType, loginToken, null, null);
  }

  private void accountLogin2(
      int tokenType,
      String loginToken,
      String phone,
      String phonePrefix
  ) {
    // A stored deep-link source is attached only when it is non-empty. It is removed only after a
    // completed existing-user login, so it is sent again on retries and registrations.
    AccountLoginRequest request = new AccountLoginRequest();
    request.setType(tokenType);

    String deepLinkSource = SharedPrefUtils.getInstance().getString("DEEP_LINK_SOURCE");
    if (!TextUtils.isEmpty(deepLinkSource)) {
      request.setDeepLinkSource(deepLinkSource);
    }

    request.setLoginToken(loginToken);

    // 如果是手机号登录，则输入手机号
    if (tokenType == 1) {
      request.setPhone(phone);
      request.setPrefix(phonePrefix);
    }

    ApiEndpointClient.getApi().accountLogin(
        request
    ).enqueue(new Callback<HttpResponse<LoginResponse>>() {

      @Override
      public void onResponse(
          Call<HttpResponse<LoginResponse>> call,
          Response<HttpResponse<LoginResponse>> response
      ) {
        logger.debug("accountLogin success");
        // Stops before response tracking when the screen is gone, so nothing is tracked or shown
        // in that case.
        if (isActivityGone()) return;
        StatisticUtils.trackLoginResponse(response);
        if (HttpRequestUtil.isSuccess(response)) {
          // A success clears both ban flags before branching on whether the account is new.
          SharedPrefUtils.getInstance().putBoolean("DEVICE_BAN", false);
          SharedPrefUtils.getInstance().putBoolean("AGE_BAN", false);
          LoginResponse loginResponse = response.body().getData();
          if (loginResponse.isNewRegistration()) {
            navigateToRegister(loginResponse, tokenType);
          } else { // 老用户登录
            // Existing users return early, so the SIGNUP_LOGIN event at the end of this callback
            // is skipped. onExistingUserLogin logs its own copy after the user is saved.
            onExistingUserLogin(loginResponse, tokenType);
            SmsCloseEvent.Companion.postCloseEvent(true);
            return;
          }

        } else if (HttpRequestUtil.hasCode(response, 76)) {
          // For code 76, appeal status 0 shows the block-until dialog with the unlock info and
          // union uid. Status 1 finishes loading and toasts that an appeal was already submitted.
          // Any other status shows the refund block with the server message.
          LoginResponse data = response.body().getData();
          // 如果正常封禁信息都有的话，则显示对应的信息
          if (data != null) {
            if (data.getAppealStatus() == 0) {
              view.onLoginBlockedUntil(data.getExtra(), data.getUnionUid());
            } else if (data.getAppealStatus() == 1) {
              view.onLoadingFinished();
              ToastUtils.showShort(ResourceUtil.getString(R.string.msg_app_appal_alheady_submitted));
            } else {
              view.onRefundBlocked(data.getMsg(), data.getExtra());
            }
          }
        } else if (HttpRequestUtil.hasCode(response, 61)) {
          // 账号被锁定多少秒的弹窗
          LoginResponse data = response.body().getData();
          if (data != null) {
            // For code 61, the view receives the warning text and the remaining lock time.
            view.onLoginBlocked(data.getWaringText(), data.getUnlockRemain());
          }
        } else if (HttpRequestUtil.isAccountDeleted(response)) {
          view.showSingleConfirmDialog();
        } else if (HttpRequestUtil.isAccountBlocked(response)) {
          // 账号被限制登录，弹窗提示封禁时长。
          LoginResponse data = response.body().getData();
          view.onAccountRestricted(data.getBlockDays());
        } else if (HttpRequestUtil.isFormattedError(response)) {
          view.showFormattedError();
        } else if (HttpRequestUtil.isAgeBanned(response)) {
          // Handled only when the body flags ageBanned as 1. The auth token is stored before the
          // status is checked. Status 0 opens the restriction screen, while 1 and 3 each finish
          // loading and show their own toast.
          LoginResponse data = response.body().getData();
          if (data != null && data.getAgeBanned() == 1) {
            BanAuthHelper.getInstance().setToken(data.getAuth());
            if (data.getAgeAppealStatus() == 0) {
              view.onLoginRestricted(data.getUnionUid());
            } else if (data.getAgeAppealStatus() == 1) {
              view.onLoadingFinished();
              ToastUtils.showShort(ResourceUtil.getString(R.string.msg_app_appal_alheady_submitted));
            } else if (data.getAgeAppealStatus() == 3) {
              view.onLoadingFinished();
              ToastUtils.showShort(ResourceUtil.getString(R.string.error_app_refuse_age_restricted));
            }
          }
        } else if (HttpRequestUtil.hasCode(response, 20001)) {
          ToastUtils.showShort(
              ResourceUtil.getString(R.string.chatcone_web_error_chat_unavailable_hijack_aes_issue));
        } else {
          // Covers every other error. The server message is shown when present; otherwise a
          // failure event is reported with the token type.
          if (response != null && response.body() != null
              && !TextUtils.isEmpty(response.body().getMsg())) {
            view.onLoadingFinished();
            ToastUtils.showShort(response.body().getMsg());
          } else {
            // 上报登录失败的事件
            LoginFailEvent.reportLoginFailure(response, tokenType);
            view.onLoadingFinished();
          }
        }
        // Reached for new registrations, error branches and successes, but not for existing users,
        // who returned earlier.
        StatisticUtils.logEvent("SIGNUP_LOGIN", "HOLLA_tp", "Play Store");
      }

      @Override
      public void onFailure(Call<HttpResponse<LoginResponse>> call, Throwable t) {
        // A network failure only ends loading and shows no message.
        logger.warn("accountLogin failed",t);
        if (isActivityGone()) return;
        view.onLoadingFinished();
      }
    });
  }

  /**
   * Passes the register token and login type to registration twice: as intent extras and in
   * RegisterGroupAActivity's static fields. Only a type 0 login also carries an IncompleteInfo
   * copied from the response profile. Ends by calling onLoginCancelled on the view.
   */
  private void navigateToRegister(LoginResponse loginResponse, int loginType) {
    if (loginResponse == null) {
      return;
    }
    Intent intent = new Intent(activity, RegisterGroupAActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("ACCESS_TOKEN", loginResponse.getRegisterToken());
    bundle.putInt("LOGIN_TYPE", loginType);
    intent.putExtras(bundle);

    if (loginType == 0) {
      IncompleteInfo incompleteInfo = new IncompleteInfo();
      // fb登录需要传recovery info
      incompleteInfo.setBirthday(loginResponse.getBirthday());
      incompleteInfo.setFirstName(loginResponse.getFirstName());
      incompleteInfo.setGender(loginResponse.getGender());
      incompleteInfo.setMiniAvatar(loginResponse.getMiniAvatar());
      incompleteInfo.setAge(loginResponse.getAge());
      intent.putExtra("IncompleteInfo", incompleteInfo);
    }
    saveRegisterToken(loginResponse.getRegisterToken(), loginType);
    activity.startActivity(intent);
    view.onLoginCancelled();
  }

  private void saveRegisterToken(String registerToken, int loginType) {
    // A null token is recorded to Crashlytics as a non-fatal exception that names the login type,
    // and it is still stored below.
    if (registerToken == null) {
      FirebaseCrashlytics.getInstance()
          .recordException(new IllegalArgumentException("TokenType = " + loginType +", token = " +  (registerToken != null ? registerToken.hashCode() : "null")));
    }
    RegisterGroupAActivity.staticAccessToken = registerToken;
    RegisterGroupAActivity.staticLoginType = loginType;
  }

  private void onExistingUserLogin(
      @NonNull final LoginResponse response,
      int loginType
  ) {
    // Everything after saving the user and app information waits for the save callback. In that
    // callback, the agreement update time is set one week ahead and properties are refreshed. The
    // path then splits between accounts pending deletion and normal logins.
    final OldUser oldUser = response.getCurrentUser();
    // 1.存储用户信息
    CurrentUserHelper.getInstance().saveUserWithAppInfo(
        response.getCurrentUser(),
        response.getAppInformations(),
        new BaseSetObjectCallback<OldUser>() {
          @Override

          public void onFinished(OldUser user) {
            if (isActivityGone()) return;


            SharedPrefUtils.getInstance().putLong(
                "LAST_AGREEMENT_UPDATE_TIME",
                TimeUtil.getCurrentTimeSeconds() + TimeUnit.DAYS.toSeconds(7) // 一个星期后
            );
            CurrentUserHelper.getInstance().refreshProperties(user.getToken(), user.getUid());

            // Any positive deleteAt means deletion is pending. That account leaves its history
            // entry, keeps its token, opens the resume-account screen with that time, and this
            // activity finishes.
            long deleteTime = response.getGetCurrentUserResponse().getDeleteAt();
            // 账号处于注销中,进入激活页面
            if (deleteTime > 0) {
              HistoryLoginUserDaoHelper.getInstance().removeUserId(user.getUid());
              CurrentUserHelper.getInstance().saveToken(user.getToken(), user.getUid());

              ActivityUtil.openResumeAccount(activity, deleteTime);
              activity.finish();
              return;
            }
            // The deep-link source is consumed only here, after a full login.
            SharedPrefUtils.getInstance().remove("DEEP_LINK_SOURCE");
            CurrentUserHelper.getInstance().login2(user, false, new BaseSetObjectCallback.SimpleCallback<>());

            view.onOldUserLogin(user);


            // Tracks the user taken from the response, not the saved user passed to this callback.
            StatisticUtils.trackLogin(oldUser, loginType);
            StatisticUtils.logEvent("SIGNUP_LOGIN", "HOLLA_tp", "Play Store");
          }

          @Override
          public void onError(String message) {
            if (isActivityGone()) return;
            // If saving fails, loading ends and the user stays on the login screen.
            view.onLoadingFinished();
          }
        }
    );
  }

}
