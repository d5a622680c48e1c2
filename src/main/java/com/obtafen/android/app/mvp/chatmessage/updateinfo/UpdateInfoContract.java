/*
 * Pairs the sync screen with its presenter: the view reports results through onSuccess and keyed
 * showError calls, and names the field to sync.
 */
package com.obtafen.android.app.mvp.chatmessage.updateinfo;

import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.ViewBase;

public interface UpdateInfoContract {

  interface Presenter extends BasePresenter, UpdateInfoContract {

  }

  interface View extends ViewBase<Presenter>, UpdateInfoContract {

    void onSuccess(Object data);

    void showError(String text, Object... objects);

    String getSyncType();
  }

}
