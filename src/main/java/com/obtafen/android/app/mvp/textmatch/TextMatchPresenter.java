/*
 * Drives the text-match flow for the screen. It wraps an internal presenter, built in init, that
 * holds the match option, user, config and stage, and adds incoming-call handling, fee checks and
 * a daily server-busy counter on top of it. init must run before the lifecycle calls, because
 * onCreate and onStart use the internal presenter without a null check. onCreate registers a
 * video-call listener that routes match calls back here, and onDestroy removes it and stops
 * matching. Most entry points return early once isFinished reports true, so network or push
 * callbacks that arrive after teardown do nothing.
 */
package com.obtafen.android.app.mvp.textmatch;

import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.NewMatchOption;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.data.TextMatchTimeLimit;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.event.TextMatchEnterCloseEvent;
import com.obtafen.android.app.event.TextRedDotEvent;
import com.obtafen.android.app.event.WallLimitTimesEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.NewMatchOptionHelper;
import com.obtafen.android.app.helper.TextMatchLimitHelper;
import com.obtafen.android.app.helper.WallLimitHelper;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.service.AppFirebaseMessagingService;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TextMatchPresenter implements TextMatchContract.Presenter {
    /**
     * Created in init and the source of all match state. It is null before init, and isFinished
     * treats that as finished.
     */
    private TextMatchContract.InternalPresenter internalPresenter;
    private AppFirebaseMessagingService.VideoCallEventListener videoCallListener;
    private TextMatchContract.MainView view;
    private BaseAgoraActivity activity;
    /**
     * The single incoming call currently on offer. While it is set, further incoming calls are
     * ignored.
     */
    private OldMatchUser pendingMatchUser;
    /**
     * Server-busy counter for the current day. It is loaded from and saved to shared preferences
     * under SHOW_TEXT_MATCH_BUSY_TIMES.
     */
    private int busyTimes;

    @Override
    public void requestBanAppeal() {
        OldUser user = getCurrentUser();
        if (user != null) {
            BaseRequest request = new BaseRequest();
            request.setToken(user.getToken());
            // Success and failure both post the close event for the match entry; only success also
            // shows the toast. Nothing is sent when there is no current user.
            ApiEndpointClient.getInstance().textMatchBanAppeal(request)
                    .enqueue(new Callback<HttpResponse<BaseResponse>>() {
                        @Override
                        public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                            EventBus.getDefault().post(new TextMatchEnterCloseEvent());
                        }

                        @Override
                        public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                            ToastUtils.showToast(R.string.request_success);
                            EventBus.getDefault().post(new TextMatchEnterCloseEvent());
                        }
                    });
        }
    }

    /**
     * True only while the presenter is active and the view reports its entry available.
     */
    public boolean isMatchEntryEnabled() {
        return !isFinished() && view.isEntryAvailable();
    }

    @Override
    public void showNoGemCallTip(OldMatchUser matchUser, int price, int platformGiftPrice) {
        if (isFinished()) return;
        view.showStoreTip(StoreTip.no_gem_private_call, matchUser.getVideoCallSource(), price, platformGiftPrice, "");
    }

    @Override
    public void clearPendingMatch() {
        pendingMatchUser = null;
    }

    @Override
    public void onAttach() {
    }

    private void setStage(int stage) {
        internalPresenter.setStage(stage);
    }

    @Override
    public void onConnectFailed() {
        if (isFinished()) return;
        internalPresenter.resetMatch(true, "connect_failed", "0", false);
        internalPresenter.retryMatch(true);
    }

    @Override
    public void onMatchStarted() {
        // Ignored unless the internal presenter reports that the match has started.
        if (isFinished() || !internalPresenter.isStarted()) return;
        view.showMatchingInfo(internalPresenter.getCurrentUser(), internalPresenter.getTextMatchOption(), internalPresenter.getAppConfig());

        // After the limit refresh it posts the remaining and total wall counts and then a red-dot
        // event. When the limit is hit it also stores a per-user CLICK_MATCH flag. Refresh errors
        // are ignored.
        TextMatchLimitHelper.getInstance().refreshLimit(new BaseGetObjectCallback<TextMatchTimeLimit>() {
            @Override
            public void onFetched(TextMatchTimeLimit data) {
                EventBus.getDefault().post(new WallLimitTimesEvent(WallLimitHelper.getInstance().getRemainingTimes(), WallLimitHelper.getInstance().getTotalTimes()));
                if (TextMatchLimitHelper.getInstance().isLimited()) {
                    SharedPrefUtils.getInstance().putBoolean("CLICK_MATCH" + CurrentUserHelper.getInstance().getUserId(), true);
                }
                EventBus.getDefault().post(new TextRedDotEvent());
            }

            @Override
            public void onError(String text) {
            }
        });
    }

    /**
     * Must be called first, since every other method reads internalPresenter. The internal
     * presenter is given this presenter, the view and the activity.
     */
    public void init(TextMatchContract.MainView view, BaseAgoraActivity activity) {
        this.view = view;
        this.activity = activity;
        internalPresenter = new TextMatchInternalPresenter(this, view, activity);
    }

    @Override
    public void closeMatchEnter() {
        EventBus.getDefault().post(new TextMatchEnterCloseEvent());
    }

    @Override
    public void cancelMatch() {
        if (isFinished()) return;
        internalPresenter.requestCancelMatch();
    }

    @Override
    public boolean isMatchAvailable() {
        // Used by the push listener to decide whether to take an incoming match call. The
        // presenter must be active, and the view must report both its entry available and its
        // content visible.
        return isMatchEntryEnabled() && view.isContentVisible();
    }

    @Override
    public void onBackPressed() {
        isInternalFinished();
    }

    public boolean isInternalFinished() {
        return internalPresenter == null || internalPresenter.isFinished();
    }

    @Override
    public void refreshBusyState() {
        // Does nothing until the option, the user and the app config are all loaded.
        if (isFinished() || internalPresenter.getTextMatchOption() == null || internalPresenter.getCurrentUser() == null
                || getAppConfig() == null) return;
        // The stored day is compared with today. On the same day the counter grows; on a new day
        // the current time is stored as the new day and the counter restarts at 0. For example,
        // with a configured busy-times of 3 and a stored count of 2 from today, the count becomes
        // 3 and busyCountReached is true.
        boolean today = TimeUtil.isToday(SharedPrefUtils.getInstance().getString("BUSY_LOAD_DAY", ""));
        if (today) {
            busyTimes++;
        } else {
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            String time = simpleDateFormat.format(new Date());
            SharedPrefUtils.getInstance().putString("BUSY_LOAD_DAY", time);
            busyTimes = 0;
        }
        SharedPrefUtils.getInstance().putInt("SHOW_TEXT_MATCH_BUSY_TIMES", busyTimes);
        view.showServerBusy(internalPresenter.getTextMatchOption(), internalPresenter.getCurrentUser(), busyTimes == getAppConfig().getTextMatchBusyTimes());
    }

    @Override
    public OldUser getCurrentUser() {
        return internalPresenter != null ? internalPresenter.getCurrentUser() : null;
    }

    @Override
    public void refreshBusyStateOnly() {
        if (isFinished()
                || internalPresenter.getTextMatchOption() == null || internalPresenter.getCurrentUser() == null || getAppConfig() == null) {
            return;
        }
        boolean today = TimeUtil.isToday(SharedPrefUtils.getInstance().getString("BUSY_LOAD_DAY", ""));
        if (today) {
            busyTimes++;
        } else {
            busyTimes = 0;
        }
        SharedPrefUtils.getInstance().putInt("SHOW_TEXT_MATCH_BUSY_TIMES", busyTimes);
        view.showServerBusy(internalPresenter.getTextMatchOption(), internalPresenter.getCurrentUser(), getAppConfig().getTextMatchBusyTimes() == busyTimes);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void checkFee() {
        if (isFinished() || internalPresenter == null) return;
        TextMatchOption option = internalPresenter.getTextMatchOption();
        boolean free = TextMatchLimitHelper.getInstance().canMatch();
        // Gives up when there is no option, or when a match is not free and the option carries no
        // price to charge.
        if (option == null || (!free && option.getPrice() == null)) return;

        // Fee is 0 while the limit helper allows a match (no price needed then). Otherwise the
        // option's fee applies; with money 5 and fee 10 the view gets openFreeEndPage(5, 10).
        // Money equal to the fee counts as enough.
        int feeSum = free ? 0 : option.getPrice().getFee();
        // Without a current user the view is told nothing either way.
        if (getCurrentUser() != null) {
            if (getCurrentUser().getMoney() >= feeSum) {
                view.setFeeEnough(true);
            } else {
                view.openFreeEndPage(getCurrentUser().getMoney(), feeSum);
            }
        }
    }

    @Override
    public Map getStatisticsParams() {
        return internalPresenter.buildStatisticsParams();
    }

    @Override
    public boolean isFinished() {
        return internalPresenter == null || internalPresenter.isFinished();
    }

    @Override
    public void resumeMatching() {
        if (isFinished() || internalPresenter == null) return;
        // The view is refreshed in both cases. Only a started match also moves to stage 1, resumes
        // and reloads the user info.
        view.updateActionOnReady(internalPresenter.isStarted(), internalPresenter.getCurrentUser(), internalPresenter.getAppConfig());
        if (internalPresenter != null && internalPresenter.isStarted()) {
            setStage(1);
            internalPresenter.resume();
            internalPresenter.loadUserInfo();
        }
    }

    @Override
    public void showOptionDetail() {
        if (isFinished()) return;
        if (internalPresenter.getTextMatchOption() == null || getCurrentUser() == null) return;
        view.showOptionDetail(getCurrentUser(), internalPresenter.getTextMatchOption());
    }

    @Override
    public void selectSecondOption() {
        if (isFinished()) return;
        if (internalPresenter.getTextMatchOption() == null || getCurrentUser() == null) return;
        view.showRegionOption(getCurrentUser(), internalPresenter.getTextMatchOption());
    }

    @Override
    public boolean isMatching() {
        return internalPresenter == null ? false : internalPresenter.isMatching();
    }

    @Override
    public void handleIncomingCall(OldMatchUser incomingMatch) {
        // Only one call is pending at a time. Later calls are dropped until clearPendingMatch,
        // rejectIncomingCall or onDestroy clears the pending one.
        if (pendingMatchUser != null) return;

        if (isFinished()) return;
        // While matching, the call is kept and shown to the user; otherwise it is rejected at
        // once.
        if (internalPresenter.isMatching()) {
            pendingMatchUser = incomingMatch;
            view.showIncomingCall(incomingMatch);
        } else {
            rejectIncomingCall(incomingMatch);
        }
    }

    @Override
    public void stopMatch(boolean vibrate) {
        // Resets with result quit_matching and stop info "1" before the finished check. If the
        // presenter is still active, it then passes its flag to the view as fromUser and cancels
        // the match.
        internalPresenter.resetMatch(true, "quit_matching", "1", false);
        if (isFinished()) return;
        view.onMatchFinished(vibrate, internalPresenter.isMatching(), internalPresenter.getCurrentUser(), internalPresenter.getAppConfig());
        internalPresenter.cancelMatch();
    }

    @Override
    public void onCreate() {
        // Registers a listener that routes match-user pushes back into this presenter; onDestroy
        // removes it.
        videoCallListener = new TextVideoCallEventListener(this);
        AppFirebaseMessagingService.addVideoCallListener(videoCallListener);
        internalPresenter.onCreate();

        // Restores the busy counter saved by the refresh methods.
        busyTimes = SharedPrefUtils.getInstance().getInt("SHOW_TEXT_MATCH_BUSY_TIMES", 0);
    }

    @Override
    public void onDestroy() {
        // Drops the pending call and unregisters the push listener first, so pushes no longer
        // reach this presenter while matching is stopped and the internal presenter is destroyed.
        pendingMatchUser = null;
        AppFirebaseMessagingService.removeVideoCallListener(videoCallListener);
        videoCallListener = null;
        stopMatch(true);
        internalPresenter.onDestroy();
    }

    @Override
    public void onPause() {
        if (internalPresenter == null) return;
        internalPresenter.onPause();
    }

    @Override
    public void onResume() {
        if (internalPresenter == null) return;
        internalPresenter.onResume();
    }

    @Override
    public void onStart() {
        internalPresenter.onStart();

    }

    @Override
    public void onStop() {
        if (internalPresenter == null) return;
        internalPresenter.onStop();
    }

    public AppConfigInformation getAppConfig() {
        return internalPresenter == null ? null : internalPresenter.getAppConfig();
    }

    @Override
    public void pause() {
        if (internalPresenter == null) return;
        internalPresenter.pause();
    }

    @Override
    public void resume() {
        if (internalPresenter == null) return;
        internalPresenter.resume();
    }

    @Override
    public void stopMatchQuietly() {
        startMatch(false);
    }

    @Override
    public void showPrivateCallPrompt() {
        if (isFinished()) return;
        if (internalPresenter.getTextMatchOption() == null || getCurrentUser() == null) return;

        view.showPrivateCallPrompt(getCurrentUser(), internalPresenter.getTextMatchOption());
    }

    @Override
    public void changeOption(final TextMatchOption newOption, final OldUser user) {
        if (isFinished()) return;
        view.showOptionLoading();
        TextMatchOption oldOption = internalPresenter.getTextMatchOption();
        if (oldOption == null) return;

        // An unchanged option only re-reports the gender selection. A changed option is first
        // saved through the option helper.
        if (oldOption.equals(newOption)) {
            view.onGenderOptionSelected(newOption, user, internalPresenter.isMatching());
        } else {
            NewMatchOptionHelper.getInstance().setNewMatchOption2(newOption.getNewMatchOption(), new BaseSetObjectCallback<NewMatchOption>() {
                @Override
                public void onFinished(NewMatchOption savedMatchOption) {
                    // On success the saved option is converted and shown, and the internal
                    // presenter is given the requested option. On error the view shows the option
                    // error with the current matching flag.
                    if (isFinished() || user == null) return;
                    TextMatchOption newSavedOption = TextMatchOption.convert(savedMatchOption);
                    internalPresenter.setTextMatchOption(newOption);
                    view.onOptionSelected(newSavedOption, internalPresenter.getCurrentUser());
                    view.onGenderOptionSelected(newSavedOption, user, internalPresenter.isMatching());
                }

                @Override
                public void onError(String errorMessage) {
                    if (isFinished()) return;
                    view.showOptionError(internalPresenter.isMatching());
                }
            });
        }
    }

    @Override
    public void pauseAndReset() {
        if (internalPresenter == null) return;
        // Stage 0 is set before the internal pause.
        setStage(0);
        pause();
    }

    @Override
    public void rejectIncomingCall(OldMatchUser incomingCallUser) {
        if (internalPresenter == null) return;
        // Stops matching first, then shows the caller to the view and clears the pending call.
        stopMatch(true);
        if (this.view == null) return;
        this.view.showMatchedUser(incomingCallUser);
        pendingMatchUser = null;
    }

    @Override
    public void onMatchReceived(OldMatch match) {
        if (internalPresenter == null || isFinished()) return;
        if (isFinished()) return;
        internalPresenter.onMatchReceived(match);
    }

    @Override
    public void startMatch(boolean show) {
        internalPresenter.startMatch(show);
    }
}
