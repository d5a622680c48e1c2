/*
 * Applies the server's reply to a set-auto-accept request. On a successful response it copies the
 * autoAccept and showAutoAccept flags into the presenter's current config, stores that config back
 * on the internal presenter, and saves it through AppInformationHelper. Failures are ignored.
 */
package com.obtafen.android.app.mvp.discover;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.SetAutoAcceptResponse;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.util.HttpRequestUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AutoAcceptResponseCallback implements Callback<HttpResponse<SetAutoAcceptResponse>> {
  /**
   * Must be assigned before the response arrives, because onResponse dereferences it without a
   * null check.
   */
  DiscoverOnePPresenter presenter;

  @Override
  public void onFailure(Call<HttpResponse<SetAutoAcceptResponse>> call, Throwable e) {
  }

  @Override
  public void onResponse(Call<HttpResponse<SetAutoAcceptResponse>> call,
      Response<HttpResponse<SetAutoAcceptResponse>> response) {
    // The response is dropped unless the HTTP result succeeded, the internal presenter is attached
    // and a config is loaded. The internal presenter is null once DiscoverOnePPresenter.onDestroy
    // has run.
    if (HttpRequestUtil.isSuccess(response) && this.presenter.internalPresenter != null && this.presenter.internalPresenter.getConfig() != null) {
      SetAutoAcceptResponse data = response.body().getData();
      AppConfigInformation information = this.presenter.internalPresenter.getConfig();
      information.setAutoAccept(data.isAutoAccept());
      information.setShowAutoAccept(data.isShowAutoAccept());
      this.presenter.internalPresenter.setConfig(information);
      AppInformationHelper.getInstance().saveConfig(information, new BaseSetObjectCallback.SimpleCallback<>());
    }
  }
}
