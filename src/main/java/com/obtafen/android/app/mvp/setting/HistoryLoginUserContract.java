/*
 * Pairs a presenter that fetches account info for a stored token with view callbacks that report
 * the resulting login as success or failure.
 */
package com.obtafen.android.app.mvp.setting;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

public class HistoryLoginUserContract {

  public interface Presenter extends BasePresenter {
    void fetchUserInfo(String token, BaseDataSource.GetDataSourceCallback<OldUser> callback);
  }

  public interface View extends BaseView<Presenter> {
    //登录成功
    void onLoginSuccess(OldUser user);
    //登录失败
    void onLoginFailed();
  }
}
