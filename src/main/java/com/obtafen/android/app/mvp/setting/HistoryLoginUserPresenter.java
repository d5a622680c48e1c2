/*
 * Turns a stored history token into a live login. fetchUserInfo sends the token through the
 * Retrofit service asynchronously. On an accepted response it converts the data to an OldUser and
 * may update the analytics common properties. It then unregisters push for the current user,
 * resets CurrentUserHelper, and sets and saves the new user, reporting to the view only after both
 * steps. The caller's callback gets onLoaded right after the set is started, or onDataNotAvailable
 * on a rejected response or a failed call.
 */
package com.obtafen.android.app.mvp.setting;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.GetMyInformationRequest;
import com.obtafen.android.app.data.response.AnalyticsResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.MyInformationResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.exts.StringUtilsKt;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.DwhAnalyticHelp;
import com.obtafen.android.app.helper.SdkInitHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryLoginUserPresenter implements HistoryLoginUserContract.Presenter {

  private Activity activity;

  private HistoryLoginUserContract.View view;

  public HistoryLoginUserPresenter(Activity activity, HistoryLoginUserContract.View view) {
    this.activity = activity;
    this.view = view;
  }

  /**
   * Guards every view callback, since the network and save callbacks can arrive after the activity
   * is finished.
   */
  private boolean isViewUnavailable() {
    return ActivityUtil.isActivityInvalid(activity) || view == null;
  }

  @Override
  public void fetchUserInfo(String token, BaseDataSource.GetDataSourceCallback<OldUser> callback) {
    GetMyInformationRequest request = new GetMyInformationRequest();
    // String.valueOf turns a null token into the literal text "null" instead of null.
    request.setToken(String.valueOf(token));
    Call<HttpResponse<MyInformationResponse>> call =
        ApiEndpointClient.getService().getMyInformation(request);
    call.enqueue(new Callback<HttpResponse<MyInformationResponse>>() {
      @Override
      public void onResponse(
          Call<HttpResponse<MyInformationResponse>> call,
          Response<HttpResponse<MyInformationResponse>> response) {
        if (HttpRequestUtil.onHttpResponse(response)) {
          OldUser currentUser =
              response.body().getData().getGetCurrentUserResponse().toOldUser();

          // Common properties are replaced only when onHttpResponseFreshToken accepts the response
          // and the map is non-empty; the same normalized map goes to both analytics helpers.
          if (HttpRequestUtil.onHttpResponseFreshToken(response)) {

            AnalyticsResponse analyticsResponse =
                response.body().getAnalyticsResponse();

            if (analyticsResponse != null
                && analyticsResponse.getCommonProperties() != null
                && !analyticsResponse.getCommonProperties().isEmpty()) {

              HashMap<String, Object> commonProperties =
                  StringUtilsKt.normalizeValues(analyticsResponse.getCommonProperties());
              DwhAnalyticHelp.getInstance().setCommonProperties(commonProperties);
              AnalyticsUtil.getInstance().setCommonProperties(commonProperties);
            }
          }

          // Runs before reset(), so the push unregister gets the user who was current before the
          // switch.
          SdkInitHelper.INSTANCE.getPushImpl().unregister(CurrentUserHelper.getInstance().getCurrentUser());
          CurrentUserHelper.getInstance().reset();

          // The view is told about the login only after both setting and saving succeed. An error
          // while setting is reported to the view as a failed login.
          CurrentUserHelper.getInstance().setCurrentUser(currentUser, new BaseSetObjectCallback<OldUser>() {
            @Override
            public void onFinished(OldUser data) {
              CurrentUserHelper.getInstance().saveCurrentUser(data,
                  true, new BaseSetObjectCallback<Boolean>() {
                    @Override
                    public void onFinished(Boolean success) {
                      if (isViewUnavailable()) {
                        return;
                      }
                      view.onLoginSuccess(data);
                    }

                    @Override
                    public void onError(String error) {
                      if (isViewUnavailable()) {
                        return;
                      }
                      view.onLoginFailed();
                    }
                  });
            }

            @Override
            public void onError(String error) {
              if (isViewUnavailable()) {
                return;
              }
              view.onLoginFailed();
            }
          });

          // Called without waiting for setCurrentUser or saveCurrentUser to finish, so the
          // caller's onLoaded does not depend on whether saving succeeds.
          callback.onLoaded(currentUser);
        } else {
          callback.onDataNotAvailable();
        }
      }

      @Override
      public void onFailure(Call<HttpResponse<MyInformationResponse>> call, Throwable t) {
        callback.onDataNotAvailable();
      }
    });
  }
}
