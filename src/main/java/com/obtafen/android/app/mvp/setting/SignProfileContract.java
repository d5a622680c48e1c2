/*
 * Pairs a profile screen with its presenter: the presenter saves a zodiac code and clears loading,
 * and the view shows the user and hears whether saving succeeded.
 */
package com.obtafen.android.app.mvp.setting;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

public class SignProfileContract {
    public interface Presenter extends BasePresenter {
        void saveZodiac(int code);
        void hideLoading();
    }

    public interface View extends BaseView<Presenter> {
        void showUser(OldUser user);
        void setLoading(boolean loading);
        void onProfileSaved();
        void onProfileSaveFailed();
    }
}
