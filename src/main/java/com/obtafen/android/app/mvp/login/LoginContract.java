/*
 * Pairs the login screen's view callbacks with its presenter actions. The presenter drives the
 * view through View for channels, loading, dialogs, and block or restriction notices, while the
 * view calls the three Presenter login methods and passes results from outside activities on
 * through handleActivityResult.
 */
package com.obtafen.android.app.mvp.login;

import android.content.Intent;

import com.obtafen.android.app.data.HistoryLoginUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.LoginChannel;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

import java.util.List;

public interface LoginContract {
    interface View extends BaseView<Presenter> {
        void onOldUserLogin(OldUser oldUser);

        void onLoginBlockedUntil(String msgContent, long addNumber);

        void showLoginChannels(List<String> channelKeys, List<HistoryLoginUser> historyLoginUsers);

        void showSingleConfirmDialog();

        void onLoginRestricted(long untilTime);

        void onLoadingFinished();

        /**
         * In LoginActivity this is true from onSaveInstanceState until the next onResume.
         */
        boolean isStateSaved();

        /**
         * When historyLoginUsers is non-empty, LoginActivity shows the history list and ignores
         * both channel lists.
         */
        void showLoginOptions(List<LoginChannel> channels, List<LoginChannel> allChannels, List<HistoryLoginUser> historyLoginUsers, List<String> channelKeys);

        void showFormattedError();

        void onLoginCancelled();

        void onRefundBlocked(String msg, String link);

        void onLoginBlocked(String msgContent, int unlockRemain);

        void onAccountRestricted(long addNumber);
    }

    interface Presenter extends BasePresenter {

        void loginWithPhone();

        void loginWithGoogle();

        void loginWithFacebook();

        /**
         * LoginActivity calls this only for RESULT_OK results.
         */
        void handleActivityResult(int requestCode, int resultCode, Intent data);
    }
}
