/*
 * Runs a Facebook sync of one profile field. syncInfo starts a Facebook login, and a valid token
 * leads to a sync request that names the view's sync type. On success the updated user is saved
 * before the view is told the result. The current user is fetched asynchronously in the
 * constructor and must arrive before syncInfo. The login helper is kept so handleActivityResult
 * can pass the login result back to it.
 */
package com.obtafen.android.app.mvp.chatmessage.updateinfo;

import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.SyncWithFacebookRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.MyInformationResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.FacebookLoginHelper;
import com.obtafen.android.app.mvp.common.PresenterBase;
import com.obtafen.android.app.mvp.common.ViewBase;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncInfoPresenter extends PresenterBase implements UpdateInfoContract.Presenter {

  private static final Logger LOG = LoggerFactory.getLogger(SyncInfoPresenter.class);

  private UpdateInfoContract.View view;

  private OldUser currentUser;

  private FacebookLoginHelper facebookLoginHelper;

  public SyncInfoPresenter(UpdateInfoContract.View view) {
    this.view = view;
    // Asynchronous: until onFetched runs, currentUser stays null and syncInfo reports "no user";
    // on error it stays null.
    CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
      @Override
      public void onError() {
        LOG.warn("error occurs when get current user");
      }

      @Override
      public void onFetched(OldUser oldUser) {
        currentUser = oldUser;
      }
    });
  }

  public void loginWithFacebook() {
    facebookLoginHelper = new FacebookLoginHelper(new FacebookLoginHelper.FacebookLoginV4Callback() {
      @Override
      public void onSuccess(AccessToken accessToken) {
        if (!isViewActive()) return;
        String token = accessToken.getToken();
        String id = accessToken.getUserId();
        // An empty token or id is routed to onError with an exception that is not a
        // FacebookAuthorizationException, so the view sees "connect error".
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(id)) {
          onError(new NullPointerException("Invalid token or id."));
          return;
        }

        syncFacebookInfo(token, id);
      }

      @Override
      public void onError(Throwable e) {
        if (!isViewActive()) return;
        if (e instanceof FacebookAuthorizationException) {
          view.showError("authorize error");
        } else {
          view.showError("connect error");
        }
      }

      @Override
      public void onCancel() {
        if (!isViewActive()) return;
        view.showError("canceled error");
      }
    });
    // Without an activity no login starts and none of the callbacks above runs.
    if (view.getActivity() != null) {
      facebookLoginHelper.login(view.getActivity());
    }
  }

  public void syncInfo() {
    if (currentUser == null) {
      view.showError("no user");
      return;
    }
    loginWithFacebook();
  }

  @Override
  public ViewBase getView() {
    return view;
  }

  private void syncFacebookInfo(String token, String id) {

    if (!isViewActive()) return;

    // the logged in Facebook account must be the one already linked to this user
    if (!TextUtils.isEmpty(currentUser.getFacebookId()) && !currentUser.getFacebookId().equals(id)) {
      view.showError("facebook id not match error");
      return;
    }

    // A user with no linked Facebook id passes the check above with any account. The request
    // carries the app's user token, the Facebook token and one field name taken from getSyncType.
    SyncWithFacebookRequest syncWithFacebookRequest = new SyncWithFacebookRequest();
    syncWithFacebookRequest.setToken(currentUser.getToken());
    syncWithFacebookRequest.setFacebookToken(token);
    syncWithFacebookRequest.addField(view.getSyncType());

    ApiEndpointClient.getService().syncWithFacebook(syncWithFacebookRequest).enqueue(new Callback<HttpResponse<MyInformationResponse>>() {
      @Override
      public void onResponse(Call<HttpResponse<MyInformationResponse>> call, Response<HttpResponse<MyInformationResponse>> response) {
        boolean isSuccess = HttpRequestUtil.isSuccess(response);
        OldUser user = null;
        if (isSuccess) {
          try {
            // Any null along this chain is caught and leaves user null, which below turns a
            // successful HTTP result into a sync error.
            user = response.body().getData().getGetCurrentUserResponse().toOldUser();
          } catch (NullPointerException e) {
            e.printStackTrace();
          }
          if (user != null) {
            if ("age".equals(view.getSyncType())) {
              // A null or unparsable birthday throws inside this try and is ignored, leaving the
              // age as converted from the response.
              try {
                String birthday = user.getBirthday();
                Date birthdayDate = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
                Date now = new Date();
                // getYear counts from 1900 for both dates, so the difference is the plain year
                // gap; one is taken off if this year's birthday is still ahead. For a year gap of
                // 24, equal months and today's day 14 before the birthday's day 15, the age
                // becomes 23.
                int age = now.getYear() - birthdayDate.getYear();
                if (now.getMonth() < birthdayDate.getMonth()
                    || (now.getMonth() == birthdayDate.getMonth() && now.getDate() < birthdayDate.getDate())) {
                  age--;
                }
                user.setAge(age);
              } catch (Exception e) {
              }
            }

            // Saved before the isViewActive check, so the update is kept even if the screen has
            // gone.
            CurrentUserHelper.getInstance().setCurrentUser(user, new BaseSetObjectCallback.SimpleCallback<>());
            AnalyticsUtil.getInstance().logEvent("SYNC_FACEBOOK", "type", view.getSyncType());
          } else {
            isSuccess = false;
          }

        }

        if (!isViewActive()) return;
        if (isSuccess) {
          view.onSuccess(null);
        } else {
          // The server's message, when present, becomes the extra argument shown in the view's
          // sync error toast.
          view.showError("sync error",
              response != null && response.body() != null ? response.body().getMsg() : null);
        }
      }

      @Override
      public void onFailure(Call<HttpResponse<MyInformationResponse>> call, Throwable t) {
        if (!isViewActive()) return;
        if (t != null) {
          t.printStackTrace();
        }
        // Network failures carry no message, so the view shows the generic sync error.
        view.showError("sync error");
      }
    });
  }

  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    // Null until loginWithFacebook has run, so results that arrive before any login are ignored.
    if (facebookLoginHelper != null) {
      facebookLoginHelper.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }
  }
}
