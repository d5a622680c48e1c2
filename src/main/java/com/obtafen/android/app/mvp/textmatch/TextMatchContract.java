/*
 * Declares the contracts between the text-match screen and its presenters. TextMatchPresenter
 * implements Presenter and forwards most of its work to an InternalPresenter, which supplies the
 * match option, current user, app config, stage and started or matching flags. Both presenters
 * report back to the screen through MainView, an extended View. Most View callbacks receive the
 * current user, option and app config, so the screen can redraw without asking the presenter
 * again.
 */
package com.obtafen.android.app.mvp.textmatch;

import androidx.fragment.app.FragmentManager;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;
import com.obtafen.android.app.mvp.store.StoreTip;

import java.util.Map;

public interface TextMatchContract {
    /**
     * Screen callbacks driven by the presenter. Most of them are made only after the presenter
     * checks that it is not finished.
     */
    interface View extends BaseView<Presenter> {
        void showLoadingWithOption(AppConfigInformation appConfigInfo, OldUser currentUser, TextMatchOption textMatchOption);

        void onInitialized(OldUser currentUser, TextMatchOption textMatchOption, AppConfigInformation appConfigInfo);

        void updateActionOnReady(boolean isMatching, OldUser currentUser, AppConfigInformation appConfigInfo);

        void showMatchUnavailable(OldUser currentUser, AppConfigInformation appConfigInfo);

        void onInitializedForMatch(OldUser currentUser, TextMatchOption textMatchOption);

        void onMatchFinished(boolean fromUser, boolean isMatching, OldUser currentUser, AppConfigInformation appConfigInfo);

        void showMatchingInfo(OldUser currentUser, TextMatchOption textMatchOption, AppConfigInformation appConfigInfo);

        boolean isContentVisible();

        void showMatchResult(OldUser currentUser, AppConfigInformation appConfigInfo, TextMatchOption textMatchOption);

        void onMatchRequestRejected();

        void showMatchedUser(OldMatchUser matchUser);

        void onTextMatchBanStatusChanged();

        void pause();

        void showOptionLoading();

        void showOptionError(boolean isMatching);

        void showOptionDetail(OldUser currentUser, TextMatchOption textMatchOption);

        void onGenderOptionSelected(TextMatchOption textMatchOption, OldUser currentUser, boolean isMatching);

        void onOptionSelected(TextMatchOption textMatchOption, OldUser currentUser);

        void showStoreTip(StoreTip storeTip, String appFrom, int price, int money, String textMatch);

        void showPrivateCallPrompt(OldUser currentUser, TextMatchOption textMatchOption);

        void showCoinTip(AppConstant.EnterSource enterSource, int bubbleType);

        void onMatchReceived();

        void openMissionReward(AppConstant.MissionRewardEnterSource missionRewardEnterSource);

        void showMatchUser(OldUser currentUser, AppConfigInformation appConfigInfo, TextMatchOption textMatchOption);

        void handleCancelOrTimeout(String initiator);

        void showMatchError();

        /**
         * busyCountReached is true when the presenter's daily busy counter equals the busy-times
         * value from the app config. With a configured 3, a count of 3 gives true and a count of 4
         * gives false.
         */
        void showServerBusy(TextMatchOption textMatchOption, OldUser currentUser, boolean busyCountReached);

        void onHiPlusStatusChanged(boolean isHiPlus);

        void showIncomingCall(OldMatchUser matchUser);

        /**
         * Receives the user's money and the fee it falls short of, for example 5 and 10.
         */
        void openFreeEndPage(int currentMoney, int neededMoney);

        void onUserUpdated(OldUser currentUser);

        /**
         * Called with true when the user's money covers the fee. A shortfall goes to
         * openFreeEndPage instead.
         */
        void setFeeEnough(boolean feeEnough);

        /**
         * Combined with isContentVisible in Presenter.isMatchAvailable, which the push listener
         * asks before taking an incoming match call.
         */
        boolean isEntryAvailable();

        void onCancelMatchSuccess();

        void onCancelMatchFailed();

        void showRegionOption(OldUser currentUser, TextMatchOption textMatchOption);
    }

    /**
     * Operations called by the screen and by the push listener. The implementation forwards most
     * of them to an InternalPresenter and skips most of them once that presenter is finished or
     * absent.
     */
    interface Presenter extends BasePresenter {
        void requestBanAppeal();

        void showNoGemCallTip(OldMatchUser matchUser, int price, int platformGiftPrice);

        void onConnectFailed();

        void clearPendingMatch();

        void onAttach();

        void closeMatchEnter();

        void cancelMatch();

        boolean isMatchAvailable();

        void onBackPressed();

        void refreshBusyState();

        void refreshBusyStateOnly();

        OldUser getCurrentUser();

        void onReady();

        void checkFee();

        boolean isFinished();

        void resumeMatching();

        void showOptionDetail();

        void selectSecondOption();

        boolean isMatching();

        /**
         * Keeps at most one pending incoming call, and only while matching. Otherwise the call is
         * rejected.
         */
        void handleIncomingCall(OldMatchUser incomingMatch);

        void stopMatchQuietly();

        void showPrivateCallPrompt();

        void changeOption(TextMatchOption newOption, OldUser selectedUser);

        void pauseAndReset();

        void onMatchStarted();

        void rejectIncomingCall(OldMatchUser incomingCallUser);

        void onMatchReceived(OldMatch match);

        /**
         * The flag is passed unchanged to the internal presenter.
         */
        void startMatch(boolean manual);

        void stopMatch(boolean remoteStop);

        Map getStatisticsParams();

        @Override
        void onDestroy();

        void onPause();

        void onResume();

        @Override
        void onStop();

        void pause();

        void resume();
    }

    /**
     * Holds the match state that the outer presenter reads and changes: option, current user, app
     * config, stage and the started and matching flags.
     */
    interface InternalPresenter extends BasePresenter {
        void cancelMatch();

        void retryMatch(boolean stopMatch);

        void requestCancelMatch();

        boolean isFinished();

        OldUser getCurrentUser();

        Map buildStatisticsParams();

        TextMatchOption getTextMatchOption();

        void setTextMatchOption(TextMatchOption textMatchOption);

        /**
         * Called with a result label and a stop-info string, for example connect_failed with "0"
         * or quit_matching with "1".
         */
        void resetMatch(boolean fromUser, String matchResult, String wallStopInfo, boolean userHangup);

        void startMatch(boolean manual);

        void onPause();

        void pause();

        void onResume();

        void resume();

        void loadUserInfo();

        void onMatchReceived(OldMatch match);

        /**
         * Set to 1 when a started match resumes and to 0 before a pause.
         */
        void setStage(int stage);

        AppConfigInformation getAppConfig();

        boolean isStarted();

        boolean isMatching();
    }

    /**
     * Declares no methods.
     */
    interface WrapperView {

    }

    /**
     * The view the presenter is initialized with. It adds fragment, navigation and dialog hooks to
     * View.
     */
    interface MainView extends View {
        boolean isInstanceStateSaved();

        boolean isStateSaved();

        void onBackPressed();

        void showDisclaimer();

        void onServerBusyConfirmed();

        FragmentManager getChildFragmentManager();

        void openUrl(String url);

        void confirmExitMatch();

        android.view.View findViewById(int id);

        /**
         * True once the fragment's view is gone or it is no longer attached to an activity.
         */
        boolean isViewDestroyed();

        void hideGenderDialog();

        void startMatch(boolean manual);
    }
}
