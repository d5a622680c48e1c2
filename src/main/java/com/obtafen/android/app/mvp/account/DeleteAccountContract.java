/*
 * Defines the deletion screen's view callbacks (errors, loaded user, resumed account) and a
 * presenter with no methods beyond the base one. Both also extend the outer interface, which
 * declares nothing.
 */
package com.obtafen.android.app.mvp.account;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.ViewBase;

public interface DeleteAccountContract {
    interface View extends ViewBase<Presenter>, DeleteAccountContract {
        void showError(String msg);
        void showResumeError(String msg);
        void onUserLoaded(OldUser user);
        void onAccountResumed();
    }

    interface Presenter extends BasePresenter, DeleteAccountContract {

    }
}
