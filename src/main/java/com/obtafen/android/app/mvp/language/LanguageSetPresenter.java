/*
 * Drives the language screen. It loads the current user, fetches the language list with the user's
 * token, and records the entry flagged as supported as both the original and the selected key. A
 * selection updates the selected key and enables the done button only while it differs from the
 * original. Saving sends the key with the system language, then applies the language locally and
 * reports the result. Each callback checks isDetached, because onDestroy nulls the activity and
 * view while requests may still be pending.
 */
package com.obtafen.android.app.mvp.language;

import android.app.Activity;

import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.GetAccountInfoRequest;
import com.obtafen.android.app.data.request.SaveSettingLangRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.LanguageSetListResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.MultiLanguageUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageSetPresenter implements LanguageSetContract.Presenter {

  private Activity activity;
  private LanguageSetContract.View view;
  private OldUser user;
  /**
   * Both keys start equal, so hasLanguageChanged is false until a different language is picked.
   */
  private String selectedKey = "";
  private String originalKey = "";
  private LanguageSetListResponse.LanguageData selectedLanguage;

  public LanguageSetPresenter(Activity activity, LanguageSetContract.View view) {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onStop() {

  }

  @Override
  public void onDestroy() {
    this.activity = null;
    this.view = null;
  }

  private boolean isDetached() {
    // True once onDestroy has run or the activity is no longer usable, so every view call is
    // guarded by it.
    return ActivityUtil.isActivityInvalid(activity) || view == null;
  }

  private boolean hasLanguageChanged() {
    return !originalKey.equals(selectedKey);
  }

  @Override
  public void loadCurrentUser() {
    CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
      @Override
      public void onFetched(OldUser user) {
        LanguageSetPresenter.this.user = user;
        LanguageSetPresenter.this.loadLanguages(user);
      }

      @Override
      public void onError() {
        super.onError();
      }
    });
  }

  @Override
  public void saveLanguage(boolean isFirstSaveLanguage) {
    // Does nothing before the user has loaded, after detaching, or when the selection equals the
    // original key.
    if (user == null || isDetached()) {
      return;
    }
    if (!hasLanguageChanged()) {
      return;
    }
    // On the first save the dialog is shown instead of sending; its confirm button calls back here
    // with false to send the request.
    if (isFirstSaveLanguage && selectedLanguage != null) {
      view.showSaveDialog(selectedLanguage.getLang());
      return;
    }
    view.showLoading();
    SaveSettingLangRequest request = new SaveSettingLangRequest();
    request.setToken(user.getToken());
    request.setLanguage(selectedKey);
    request.setSystemLanguage(DeviceUtil.getSystemLanguage());
    ApiEndpointClient.getApi().saveSettingLang(request).enqueue(new retrofit2.Callback<HttpResponse<BaseResponse>>() {
      @Override
      public void onResponse(Call<HttpResponse<BaseResponse>> call,
          Response<HttpResponse<BaseResponse>> response) {
        if (isDetached()) {
          return;
        }
        if (HttpRequestUtil.isSuccessful(response)) {
          String systemLanguage = DeviceUtil.getSystemLanguage();
          // Reads the key when the response arrives, so a selection made while the request was in
          // flight is the one applied locally.
          String language = selectedKey;
          // "default" follows the system language
          if ("default".equals(language)) {
            // For example, with the key "default" and a system language X, the locale is set to X,
            // and X is also the value logged.
            language = systemLanguage;
          }
          // The boolean from updateLanguage decides whether the activity restarts the app.
          boolean result = MultiLanguageUtil.updateLanguage(language);
          StatisticUtils.onEvent("LANGUAGE_SETTING_SAVE")
              .put("language", language)
              .put("default", systemLanguage)
              .send();
          view.onSaveFinished(result);
        } else {
          view.onSaveFinished(false);
        }
      }

      @Override
      public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
        if (isDetached()) {
          return;
        }
        view.onSaveFinished(false);
      }
    });
  }

  @Override
  public void selectLanguage(LanguageSetListResponse.LanguageData data) {
    selectedLanguage = data;
    // The selection is stored before the detach check, so the state still changes after the view
    // is gone; a null entry would throw here.
    selectedKey = data.getKey();
    if (isDetached()) {
      return;
    }
    // Picking the original language again disables the done button.
    view.setTitleEnabled(hasLanguageChanged());
  }

  @Override
  public void onExitRequested() {
    if (isDetached()) {
      return;
    }
    // Unsaved changes lead to the leave dialog; otherwise the view closes itself.
    if (hasLanguageChanged()) {
      view.showLeaveDialog();
    } else {
      view.exitIfAllowed();
    }
  }

  public void loadLanguages(OldUser user) {
    if (user == null) {
      return;
    }
    final GetAccountInfoRequest request = new GetAccountInfoRequest();
    request.setToken(user.getToken());
    List<String> fields = new ArrayList<>();
    // Requests only this one account field.
    fields.add("talent_support_languages");
    request.setFields(fields.toArray(new String[0]));

    ApiEndpointClient.getApi().getSettingLang(request)
        .enqueue(new retrofit2.Callback<HttpResponse<LanguageSetListResponse>>() {
          @Override
          public void onResponse(Call<HttpResponse<LanguageSetListResponse>> call,
              Response<HttpResponse<LanguageSetListResponse>> response) {
            if (isDetached()) {
              return;
            }
            // After a successful response, the body and its data are assumed non-null; only a null
            // language list falls back to null.
            if (HttpRequestUtil.isSuccessful(response)
                && null != response.body().getData().getTalentLanguages()) {
              for (LanguageSetListResponse.LanguageData data : response.body().getData()
                  .getTalentLanguages()) {
                // There is no break here, so if several entries are flagged, the last one sets
                // both keys.
                if (data.isSupport()) {
                  selectedKey = data.getKey();
                  originalKey = data.getKey();
                }
              }
              view.showLanguages(response.body().getData().getTalentLanguages());
            } else {
              // Passing null leaves the current list unchanged, because the view ignores null.
              view.showLanguages(null);
            }
          }

          @Override
          public void onFailure(Call<HttpResponse<LanguageSetListResponse>> call, Throwable t) {
            if (isDetached()) {
              return;
            }
            view.showLanguages(null);
          }
        });
  }

}
