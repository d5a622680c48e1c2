/*
 * Drives the sign-up form. Setters and the name check collect first name, gender and birthday into
 * fields, and each change recomputes whether the view may submit. uploadPicture asks the API for
 * an upload target, uploads the compressed image and keeps the resulting avatar URL. register
 * sends the collected fields with the token and login type given at construction, then on success
 * saves the user, logs in and reports analytics events. Network callbacks first check that the
 * activity is still valid and the view attached, because onDestroy clears both references while
 * enqueued requests may still complete.
 */
package com.obtafen.android.app.mvp.register;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.AccountRegisterRequest;
import com.obtafen.android.app.data.request.CheckFirstNameRequest;
import com.obtafen.android.app.data.request.GetMultiPicturesRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.GetProfilePicturesResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.LoginResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.PictureHelper;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.statistics.AppsFlyerUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterPresenter implements RegisterContract.Presenter {
    private static final Logger LOG = LoggerFactory.getLogger(RegisterPresenter.class);

    /**
     * Fixed for the presenter's life and sent with every registration request; loginType is also
     * set on the saved user and passed to the sign-up statistics.
     */
    private final String registerToken;
    private final int loginType;

    private Activity activity;
    private RegisterContract.View view;
    /**
     * Form state: firstName, gender and birthday must all be non-empty for the form to count as
     * filled, while avatarUrl is optional and age only drives the under-age flag.
     */
    private String firstName;
    private String gender;
    private String avatarUrl;
    private String birthday;
    /**
     * Boxed so that null means no birthday has been chosen yet, which isUnderAge treats as not
     * under age.
     */
    private Integer age;

    public RegisterPresenter(Activity activity, RegisterContract.View view, String registerToken,
                             int loginType) {
        this.activity = activity;
        this.view = view;
        this.registerToken = registerToken;
        this.loginType = loginType;
    }

    private boolean isUnderAge() {
        // Strictly below 18: an age of 17 gives true, 18 gives false.
        return age != null && age < 18;
    }

    private boolean isFormFilled() {
        // TextUtils.isEmpty is true for null and zero-length strings, so unset and cleared fields
        // both count as missing.
        return !TextUtils.isEmpty(firstName) &&
                !TextUtils.isEmpty(birthday) &&
                !TextUtils.isEmpty(gender);
    }

    /**
     * Pushes both flags to the view in one call after each form change, so the submit state
     * follows the fields; does nothing once the view is gone.
     */
    private void refreshSubmitState() {
        if (isViewDetached()) {
            return;
        }

        boolean filled = isFormFilled();
        boolean isUnderAge = isUnderAge();
        view.setSubmitting(filled, isUnderAge);
    }

    private boolean isViewDetached() {
        // Either condition means a callback arrived after the screen went away, so callers return
        // without touching the view.
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    /**
     * Two-step upload: first asks the API for upload targets for a single jpeg, then posts the
     * compressed file to the first target with the form data it returned. A network failure, a
     * non-successful response or a failed upload each show the avatar error.
     */
    public void uploadPicture(File file) {
        // request upload request info by extensions
        GetMultiPicturesRequest request = new GetMultiPicturesRequest();
        List<String> extensions = new ArrayList<>();
        extensions.add("jpeg");
        request.setExtensions(extensions);
        ApiEndpointClient.getApiService().getProfilePicturesRequest(request).enqueue(new Callback<HttpResponse<GetProfilePicturesResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<GetProfilePicturesResponse>> call, Throwable t) {
                if (isViewDetached()) {
                    return;
                }

                view.showAvatarError();
            }

            @Override
            public void onResponse(Call<HttpResponse<GetProfilePicturesResponse>> call, Response<HttpResponse<GetProfilePicturesResponse>> response) {
                if (!HttpRequestUtil.isSuccessful(response)) {
                    if (isViewDetached()) {
                        return;
                    }

                    view.showAvatarError();
                    return;
                }

                // Only one extension was requested, so only the first upload request in the list
                // is used.
                GetProfilePicturesResponse.UploadRequest uploadRequest = response.body().getData().getUploadRequestList().get(0);
                String url = uploadRequest.getUrl();

                PictureHelper.uploadCompressedPicture(url, file, uploadRequest.getFormData(), new PictureHelper.PictureUploadListener() {
                    @Override
                    public void onSuccess(okhttp3.Response r) {
                        // The public URL depends on the form data: with no key it comes from the
                        // Location response header; with a key it is the target URL plus the
                        // encoded key, e.g. target U and key "a b.jpg" give "U/a%20b.jpg".
                        if (TextUtils.isEmpty(uploadRequest.getFormData().getKey())) {
                            avatarUrl = r.headers().get("Location");
                        } else {
                            avatarUrl = url + "/" + Uri.encode(uploadRequest.getFormData().getKey());
                        }

                        LOG.debug("upload success:{}", avatarUrl);
                        // When neither source yields a URL, nothing is shown and no error is
                        // raised.
                        if (TextUtils.isEmpty(avatarUrl)) {
                            return;
                        }

                        if (isViewDetached()) {
                            return;
                        }

                        view.showAvatar(avatarUrl);
                        refreshSubmitState();
                    }

                    @Override
                    public void onFailure2() {
                        if (isViewDetached()) {
                            return;
                        }

                        view.showAvatarError();
                    }
                });
            }
        });
    }

    /**
     * Does not refresh submit state, which is enough because the avatar is not part of
     * isFormFilled.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setGender(String gender) {
        this.gender = gender;
        refreshSubmitState();
    }

    /**
     * Refuses to send unless name, birthday and gender are set; the icon and deep-link source are
     * added only when present.
     */
    public void register() {
        if (!isFormFilled()) {
            view.onSubmitFailed();
            view.showIncompleteNotify();
            return;
        }

        AccountRegisterRequest request = new AccountRegisterRequest();
        request.setType(loginType);
        request.setRegisterToken(registerToken);
        request.setFirstName(firstName);
        request.setBirthday(birthday);
        request.setGender(gender);
        if (!TextUtils.isEmpty(avatarUrl)) {
            request.setIcon(avatarUrl);
        }
        // The stored deep-link source is removed only after a successful registration, so a failed
        // attempt sends it again on the next try.
        String appsflyerUID = SharedPrefUtils.getInstance().getString("DEEP_LINK_SOURCE");
        if (!TextUtils.isEmpty(appsflyerUID)) {
            request.setDeepLinkSource(appsflyerUID);
        }

        ApiEndpointClient.getApiService().accountRegister(request).enqueue(new Callback<HttpResponse<LoginResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<LoginResponse>> call, Throwable t) {
                if (isViewDetached()) {
                    return;
                }
                view.onSubmitFailed();
            }

            @Override
            public void onResponse(Call<HttpResponse<LoginResponse>> call, Response<HttpResponse<LoginResponse>> response) {
                if (isViewDetached()) {
                    return;
                }

                // Statistics see every response, successful or not, before it is interpreted.
                StatisticUtils.onRegisterResponse(response);

                if (HttpRequestUtil.isSuccessful(response)) {
                    LoginResponse loginResponse = response.body().getData();
                    final OldUser user = loginResponse.getCurrentUser();

                    // Uses the uid returned by the server so later AppsFlyer events attach to this
                    // account.
                    AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(user.getUid()));
                    SharedPrefUtils.getInstance().remove("DEEP_LINK_SOURCE");

                    // Server-computed age, shadowing the field set from the birthday picker.
                    // Buckets: 16 gives SU_13_18, 25 gives SU_23_29, 45 gives SU_40; 13 and below
                    // send no event.
                    int age = loginResponse.getGetCurrentUserResponse().getAge();

                    if (age > 13 && age < 19) {
                        AppsFlyerUtil.getInstance().trackEvent("SU_13_18");
                    } else if (age >= 19 && age < 23) {
                        AppsFlyerUtil.getInstance().trackEvent("SU_19_22");
                    } else if (age >= 23 && age < 30) {
                        AppsFlyerUtil.getInstance().trackEvent("SU_23_29");
                    } else if (age >= 30 && age < 40) {
                        AppsFlyerUtil.getInstance().trackEvent("SU_30_39");
                    } else if (age >= 40) {
                        AppsFlyerUtil.getInstance().trackEvent("SU_40");
                    }
                    user.setLoginType(loginType);
                    // Order matters: user and app information are saved first, and only in the
                    // save callback are token and uid refreshed and login2 started; navigation
                    // waits for login2 to report success.
                    CurrentUserHelper.getInstance().saveUserWithAppInfo(user, loginResponse.getAppInformations(), new BaseSetObjectCallback<OldUser>() {
                        @Override
                        public void onFinished(OldUser object) {
                            CurrentUserHelper.getInstance().refreshProperties(object.getToken(),
                                    object.getUid());
                            CurrentUserHelper.getInstance().login2(object, false, new BaseSetObjectCallback<Boolean>() {
                                @Override
                                public void onFinished(Boolean object) {
                                    if (isViewDetached()) {
                                        return;
                                    }

                                    view.navigateToMatchPornNotice();
                                }

                                @Override
                                public void onError(String message) {
                                    if (isViewDetached()) {
                                        return;
                                    }

                                    view.onSubmitFailed();
                                }
                            });

                            // Sent right after login2 is started, whether it later reports success
                            // or an error.
                            StatisticUtils.onSignUpSuccess(user, loginType);
                            StatisticUtils.logEvent("SIGNUP_LOGIN", "HOLLA_tp", "Play Store");

                            // Only "M" and "F" produce a gender event; any other value sends
                            // nothing.
                            String gender = user.getGender();
                            switch (gender) {
                                case "M":
                                    AppsFlyerUtil.getInstance().trackEvent("SIGN_UP_M");
                                    break;
                                case "F":
                                    AppsFlyerUtil.getInstance().trackEvent("SIGN_UP_F");
                                    break;
                            }

                        }

                        @Override
                        public void onError(String message) {
                            if (isViewDetached()) {
                                return;
                            }
                            view.onSubmitFailed();
                        }
                    });
                } else {
                    if (isViewDetached()) {
                        return;
                    }
                    // Every non-successful response reports failure; a blocked account also tells
                    // the view how many days the block lasts, read from the same response body.
                    view.onSubmitFailed();

                    if (HttpRequestUtil.isBlocked(response)) {
                        LoginResponse loginResponse = response.body().getData();
                        view.onAccountBlocked(loginResponse.getBlockDays());
                    }
                }
            }
        });
    }

    /**
     * Server-side name check: the name is stored in firstName only when the server accepts it, and
     * the view moves on to the next step; a rejection or network error resets the form instead.
     * Unlike setFirstName, it does not refresh submit state.
     */
    public void checkFirstName2(String firstName) {
        CheckFirstNameRequest request = new CheckFirstNameRequest();
        request.setName(firstName);
        ApiEndpointClient.getApiService()
                .checkFirstName(request)
                .enqueue(new Callback<HttpResponse<BaseResponse>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                        if (isViewDetached()) {
                            return;
                        }
                        view.onFormReset();
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<BaseResponse>> call,
                                           Response<HttpResponse<BaseResponse>> response) {
                        if (isViewDetached()) {
                            return;
                        }
                        if (!HttpRequestUtil.isBaseSuccessful(response)) {
                            view.onFormReset();
                        } else {
                            RegisterPresenter.this.firstName = firstName;
                            RegisterPresenter.this.view.onStepStarted();
                        }
                    }
                });
    }

    /**
     * Stores the birthday string and the numeric age together, then re-evaluates submit state so
     * the under-age flag updates at once.
     */
    public void setBirthdayAndAge(String birthday, int age) {
        this.birthday = birthday;
        this.age = age;
        refreshSubmitState();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Clearing these makes isViewDetached true, so pending callbacks return without touching the
     * finished screen.
     */
    @Override
    public void onDestroy() {
        activity = null;
        view = null;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
        refreshSubmitState();
    }
}
