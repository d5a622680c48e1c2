/*
 * Ties the web page screen to its presenter: the presenter adds nothing to BasePresenter, and the
 * view receives user updates and requests for the insufficient-balance dialog.
 */
package com.obtafen.android.app.mvp.webview;

import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

public interface WebViewContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter> {
        void onUserUpdated(OldUser user);

        void showNoMoneyDialog(OldMatchUser matchUser, int videoFeeId);

    }
}
