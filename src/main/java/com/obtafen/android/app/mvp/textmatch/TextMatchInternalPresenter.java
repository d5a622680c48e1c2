/*
 * Drives the text-match screen: it loads the signed-in user, then fetches app config, text match
 * option and hiPlus status in parallel, and marks itself started only once all three have arrived.
 * startMatch runs a PauseAndResumeableTimer whose task sends match requests to the API, while
 * runnables posted to the handler cover the server-busy, connect-timeout and retry cases. The
 * started, matching and paused flags, and the stage value that setStage publishes to
 * MatchStageHelper, are shared by the lifecycle callbacks, the network callbacks and the EventBus
 * subscribers. onCreate must run before any other method because it creates the handler, runnables
 * and dispatcher, and onDestroy nulls view, presenter and activity so that isFinished turns true
 * and later callbacks return early. EventBus events arrive only between onStart and onStop.
 */
package com.obtafen.android.app.mvp.textmatch;

import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.obtafen.android.BuildConfig;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.data.request.CancelTextMatchRequest;
import com.obtafen.android.app.data.request.SendTextMatchRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.StartMatchResponse;
import com.obtafen.android.app.data.response.TextMatchBreakNewResponse;
import com.obtafen.android.app.event.AdRewardUpdateMessageEvent;
import com.obtafen.android.app.event.ClaimPrimeSuccessMessageEvent;
import com.obtafen.android.app.event.DailyCoinsCountChangeEvent;
import com.obtafen.android.app.event.SpendGemsMessageEvent;
import com.obtafen.android.app.event.StorePurchaseSuccessMessageEvent;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.event.TextMatchBanStatusChangeEvent;
import com.obtafen.android.app.event.UserInfoChangedMessageEvent;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.MatchStageHelper;
import com.obtafen.android.app.helper.NewMatchOptionHelper;
import com.obtafen.android.app.helper.TextMatchIceBreakNewsHelper;
import com.obtafen.android.app.helper.TextMatchLimitHelper;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.common.PauseAndResumeableTimer;
import com.obtafen.android.app.mvp.discover.dispatch.DiscoverEventDispatcher;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterMatchToFirstStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.StageOnePopEvent;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.StageOnePopHandler;
import com.obtafen.android.app.mvp.hiplus.HiPlusHelper;
import com.obtafen.android.app.mvp.hiplus.HiPlusStatusInfo;
import com.obtafen.android.app.mvp.textmatch.dispatch.TextMissionCompleteEventHandler;
import com.obtafen.android.app.mvp.textmatch.listener.TextMatchChannelEventListener;
import com.obtafen.android.app.mvp.textmatch.listener.TextMatchCommandHelper;
import com.obtafen.android.app.mvp.textmatch.runnable.TextMatchConnectTimeoutRunnable;
import com.obtafen.android.app.mvp.textmatch.runnable.TextMatchReceiveMessageRunnable;
import com.obtafen.android.app.mvp.textmatch.runnable.TextMatchRetryMatchRunnable;
import com.obtafen.android.app.mvp.textmatch.runnable.TextMatchServerBusyDelayRunnable;
import com.obtafen.android.app.mvp.textmatch.runnable.TextMatchWaitingTimeRunnable;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Does the network, timer and stage work of the text match screen, and reports back through
 * TextMatchContract.View and, for runnables and channel events, through the outer
 * TextMatchContract.Presenter.
 */
public class TextMatchInternalPresenter
        implements TextMatchContract.InternalPresenter {
    private static final Logger LOG = LoggerFactory.getLogger(TextMatchInternalPresenter.class);

    /**
     * Created in onCreate on the calling thread's looper. Every postDelayed in this class is
     * preceded by removeCallbacks for the same runnable, so at most one copy of each runnable is
     * pending.
     */
    private Handler handler;
    /**
     * Stage value set through setStage: 1 once initialized or after cancelMatch, 2 while matching,
     * 3 when a match arrives, and -1 when pause happens during matching.
     */
    private int stage;
    /**
     * Non-null exactly while matching is true: created in startMatchTimer and released in
     * stopMatchTimer.
     */
    private PauseAndResumeableTimer matchTimer;
    /**
     * Receives the stage events sent by setStage and the StageOnePopEvent sent by onResume; its
     * handlers are added in completeInitialization, and onDestroy destroys and nulls it.
     */
    private DiscoverEventDispatcher eventDispatcher;
    private TextMatchContract.View view;
    private TextMatchContract.Presenter presenter;
    private BaseAgoraActivity activity;

    /**
     * Cached text match realtime command channel listener
     */
    private TextMatchChannelEventListener channelListener;
    /**
     * Set from CurrentUserHelper callbacks. sendMatchRequest reads its token without a null check,
     * so matching may only start after loadCurrentUser has delivered a user.
     */
    private OldUser currentUser;
    private OldMatch currentMatch;
    /**
     * Null until the option fetch succeeds; while it is null, sendMatchRequest sends no gender,
     * region, cost type or age range.
     */
    private TextMatchOption textMatchOption;
    private AppConfigInformation appConfig;
    private HiPlusStatusInfo hiPlusStatus;

    /**
     * Whether initialization has finished
     */
    private boolean started = false;
    
    /**
     * When set, hiPlus status is refreshed on resume
     */
    private boolean hiPlusRefreshPending = false;
    
    /**
     * Set to true by startMatch and retryMatch, and cleared by resetMatch and onMatchReceived.
     */
    private boolean matchRequested = false;

    /**
     * True from startMatchTimer until stopMatchTimer. While true, matchTimer is non-null.
     */
    private boolean matching = false;

    /**
     * Set by pause() and cleared by resume(). cancelMatchTimer restores the value it had before
     * its own pause.
     */
    private boolean paused = false;

    /**
     * Timestamp of the last match request response, reset to 0 when a match is received
     */
    private long lastMatchTime;

    /**
     * Match request identifier, assigned from the match request response.
     * Used for cancelling and statistics reporting
     */
    private String matchToken = null;

    /**
     * Cost of the last match request, assigned from the match request response
     */
    private int matchCost = 0;

    /**
     * Delay before the server busy runnable fires
     */
    private int serverBusyDelayMs = 10000;

    /**
     * Server busy runnable
     * Posted when match started, removed when match stopped
     */
    private TextMatchServerBusyDelayRunnable serverBusyRunnable;

    /**
     * Retry match runnable
     */
    private TextMatchRetryMatchRunnable retryMatchRunnable;

    /**
     * Receive message runnable
     */
    private TextMatchReceiveMessageRunnable receiveMessageRunnable;

    /**
     * Matching waiting time runnable
     */
    private TextMatchWaitingTimeRunnable waitingTimeRunnable;

    /**
     * Connection timeout runnable
     * Posted before each match request
     */
    private TextMatchConnectTimeoutRunnable connectTimeoutRunnable;

    /**
     * Init mode, 0 when initialized from onStart, 1 when a match was started before initialization <br/>
     * Different mode will trigger different action
     */
    private int initMode = 0;
    
    /**
     * Only stores the collaborators; the handler, runnables and dispatcher do not exist until
     * onCreate runs.
     */
    public TextMatchInternalPresenter(TextMatchContract.Presenter presenter, TextMatchContract.View view, BaseAgoraActivity activity) {
        this.presenter = presenter;
        this.view = view;
        this.activity = activity;
    }

    /**
     * Starts the repeating match-request timer if canStartMatch allows it, and arms the
     * server-busy runnable unless the screen is paused; in that case resume arms it once the
     * screen comes back.
     */
    private void startMatchTimer(boolean zero) {
        if (!canStartMatch()) {
            return;
        }
        
        this.matching = true;
        this.matchTimer = new PauseAndResumeableTimer(new Runnable() {
            @Override
            public void run() {
                // A tick does nothing unless the screen is initialized, matching, not paused and
                // not finished, so a tick that fires after pause or stopMatchTimer sends no
                // request.
                if (!isMatchActive()) return;
                
                sendMatchRequest();
            }
        }, 100L, 10000L);
        this.matchTimer.start();
        
        if (!this.paused) {
            this.handler.removeCallbacks(serverBusyRunnable);
            this.handler.postDelayed(serverBusyRunnable, serverBusyDelayMs);
        }
    }
    
    /**
     * Called from each of the three init fetch callbacks, and only the call that finds appConfig,
     * textMatchOption and hiPlusStatus all non-null finishes initialization. For example, if the
     * config arrives first and the option second, those two calls only log in debug builds and
     * return, and the hiPlus callback completes the work.
     */
    private void completeInitialization() {
        // The message names every field that is still null, so it lists only the fetches still
        // outstanding.
        if(BuildConfig.DEBUG) {
            String s = "finishedInitialize fail: " +
                    (appConfig == null ? "mAppConfigInformation," : "") +
                    (textMatchOption == null ? "mTextMatchOption," : "") +
                    (hiPlusStatus == null ? "mHiPlusStatusInfo," : "");
            LOG.warn(s);
        }

        if (appConfig != null && textMatchOption != null && !isFinished() && hiPlusStatus != null) {
            LOG.debug("finishedInitialize");
            this.started = true;
            
            // The handlers must be in place before setStage(1) below, because that call dispatches
            // EnterDiscoverFirstStageEvent through this dispatcher.
            eventDispatcher.addHandlers(new TextMissionCompleteEventHandler(view, currentUser), 
                    new StageOnePopHandler(activity));
            setStage(1);

            // initMode 1 means startMatch came in before initialization finished, so the view is
            // told to go straight on to matching.
            if (1 == this.initMode) {
                view.onInitializedForMatch(currentUser, textMatchOption);
            } else {
                view.onInitialized(currentUser, textMatchOption, appConfig);
            }
        }
    }

    /**
     * First of the three parallel init fetches started by loadCurrentUser. It stores the config
     * and tries to finish initialization.
     */
    private void fetchAppConfig() {
        AppInformationHelper.getInstance().getAppConfigInformation(new BaseGetObjectCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation o) {
                if (isFinished()) {
                    return;
                }

                appConfig = o;

                completeInitialization();
            }

            @Override
            public void onError(String msg) {
                if (isFinished()) {
                    return;
                }

                // On error, initMode 1 still hands over to matching and may pass a textMatchOption
                // that is still null; otherwise the unavailable state is shown. The other two init
                // fetches handle errors the same way.
                if (1 == initMode) {
                    view.onInitializedForMatch(currentUser, textMatchOption);
                } else {
                    view.showMatchUnavailable(currentUser, appConfig);
                }
            }
        });
    }

    /**
     * Unlike the other two init fetches, onFetched here stores the option without an isFinished
     * check; completeInitialization still refuses to finish once the screen is finished.
     */
    private void fetchTextMatchOption() {
        final NewMatchOptionHelper textMatchOptionHelper = NewMatchOptionHelper.getInstance();
        textMatchOptionHelper.getTextMatchOption(new BaseGetObjectCallback<TextMatchOption>() {
            @Override
            public void onFetched(TextMatchOption o) {
                setTextMatchOption(o);

                completeInitialization();
            }

            @Override
            public void onError(String msg) {
                if (isFinished()) {
                    return;
                }

                if (1 == initMode) {
                    view.onInitializedForMatch(currentUser, textMatchOption);
                } else {
                    view.showMatchUnavailable(currentUser, appConfig);
                }
            }
        });
    }

    /**
     * Third parallel init fetch. The status is kept in hiPlusStatus only here; refreshHiPlusStatus
     * updates the user's flag instead.
     */
    private void fetchHiPlusStatus() {
        final HiPlusHelper hiPlusHelper = HiPlusHelper.getInstance();
        hiPlusHelper.fetchHiPlusStatus(new BaseGetObjectCallback<HiPlusStatusInfo>() {
            @Override
            public void onFetched(HiPlusStatusInfo o) {
                if (isFinished()) return;
                
                hiPlusStatus = o;
                completeInitialization();
            }

            @Override
            public void onError(String msg) {
                if (isFinished()) {
                    return;
                }

                if (1 == initMode) {
                    view.onInitializedForMatch(currentUser, textMatchOption);
                } else {
                    view.showMatchUnavailable(currentUser, appConfig);
                }
            }
        });
    }

    /**
     * Refreshes the cached config after initialization; an error leaves the previous config in
     * place.
     */
    private void refreshAppConfig() {
        AppInformationHelper.getInstance().getAppConfigInformation(new BaseGetObjectCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation o) {
                appConfig = o;
                if (!isFinished()) {
                    OldUser user = currentUser;
                }
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }
    
    /**
     * Reloads the user for the EventBus subscribers and hands it to the view.
     */
    private void refreshCurrentUser() {
        final CurrentUserHelper currentUserHelper = CurrentUserHelper.getInstance();
        currentUserHelper.getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser o) {
                if (isFinished()) return;
                
                currentUser = o;

                view.onUserUpdated(currentUser);
            }
        });
    }
    
    /**
     * Copies only the hiPlus flag onto the cached user and the view; hiPlusStatus itself is not
     * replaced, and errors are ignored.
     */
    private void refreshHiPlusStatus() {
        final HiPlusHelper hiPlusHelper = HiPlusHelper.getInstance();
        hiPlusHelper.fetchHiPlusStatus(new BaseGetObjectCallback<HiPlusStatusInfo>() {
            @Override
            public void onFetched(HiPlusStatusInfo o) {
                if (isFinished()) return;
                // With no user loaded yet, the result is dropped.
                if (currentUser != null) {
                    currentUser.setIsHiPlus(o.isHiPlus());
                    view.onHiPlusStatusChanged(o.isHiPlus());
                }
            }

            @Override
            public void onError(String msg) { }
        });
    }
    
    /**
     * An error keeps the previous option.
     */
    private void refreshTextMatchOption() {
        final NewMatchOptionHelper textMatchOptionHelper = NewMatchOptionHelper.getInstance();
        textMatchOptionHelper.getTextMatchOption(new BaseGetObjectCallback<TextMatchOption>() {
            @Override
            public void onFetched(TextMatchOption o) {
                setTextMatchOption(o);
            }

            @Override
            public void onError(String msg) {}
        });
    }
    
    /**
     * Sends one match request for each timer tick. The connect-timeout runnable is re-armed for
     * 9000 ms before every request, and stopMatchTimer or pause removes it.
     */
    private void sendMatchRequest() {
        this.handler.removeCallbacks(connectTimeoutRunnable);
        this.handler.postDelayed(connectTimeoutRunnable, 9000L);

        SendTextMatchRequest textMatchRequest = new SendTextMatchRequest();
        // currentUser must be non-null here; the null check further down guards only the age
        // range.
        textMatchRequest.setToken(currentUser.getToken());

        SendTextMatchRequest.SetTextMatchOption setTextMatchOption = new SendTextMatchRequest.SetTextMatchOption();
        SendTextMatchRequest.AgeRange ageRange = new SendTextMatchRequest.AgeRange();
        if (textMatchOption != null) {
            setTextMatchOption.setGender(textMatchOption.getGender());
            // The region is sent, as the option key, only when the option is not worldwide.
            if (!textMatchOption.isWorldWide()) {
                setTextMatchOption.setRegion(textMatchOption.getKey());
            }
            // Cost type is 1 when TextMatchLimitHelper.canMatch() returns false and 0 otherwise;
            // matchCost falls back to this value when the response carries no cost.
            textMatchRequest.setCostType(!TextMatchLimitHelper.getInstance().canMatch() ? 1 : 0);
            if (currentUser != null) {
                // Age range settings are sent only for hiPlus users.
                if (currentUser.getIsHiPlus()) {
                    ageRange.setEnabled(textMatchOption.isEnable());
                    ageRange.setMin(textMatchOption.getMinAge());
                    ageRange.setMax(textMatchOption.getMaxAge());
                    setTextMatchOption.setAgeRange(ageRange);
                }
            }
        }
        textMatchRequest.setOption(setTextMatchOption);

        // Cleared so that buildStatisticsParams reports request_id from matchToken until a new
        // match arrives.
        this.currentMatch = null;

        Call<HttpResponse<StartMatchResponse>> remoteCall =
                ApiEndpointClient.getApi().sendTextMatchRequest(textMatchRequest);
        remoteCall.enqueue(new Callback<HttpResponse<StartMatchResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<StartMatchResponse>> call, Throwable t) {
                if (isFinished()) {
                    return;
                }
                
                // A failed call stops the timer while keeping the paused flag, then schedules a
                // retry after 1500 ms with the medium-delay flag false, and then shows the error.
                cancelMatchTimer();
                retryMatch(false);
                
                view.showMatchError();
            }

            @Override
            public void onResponse(Call<HttpResponse<StartMatchResponse>> call, Response<HttpResponse<StartMatchResponse>> response) {
                if (isFinished()) {
                    return;
                }
                
                if (HttpRequestUtil.isSuccessful(response)) {
                    StartMatchResponse data = response.body().getData();
                    matchToken = data.getMatchToken();
                    // The server's costsHistory wins unless it is 0: costsHistory 0 with cost type
                    // 1 gives matchCost 1, and costsHistory 3 gives 3.
                    matchCost = data.getCostsHistory() == 0 ? textMatchRequest.getCostType() : data.getCostsHistory();
                    
                    Map params = TextMatchInternalPresenter.this.buildStatisticsParams();
                    params.put("first_time", String.valueOf(data.isFirst()));
                    StatisticUtils.event("TEXT_MATCH_REQUEST")
                            .params(params)
                            .commit();
                } else if (HttpRequestUtil.isRequestRejected(response)) {
                    // A rejected request only notifies the view; the timer keeps running and sends
                    // the next request on its next tick.
                    view.onMatchRequestRejected();
                } else if (HttpRequestUtil.isTextMatchBanned(response)) {
                    // The refusal carries the user's ban status, which the screen tells of.
                    StartMatchResponse refused = response.body().getData();
                    if (refused != null && currentUser != null) {
                        currentUser.setTextMatchBanStatus(refused.getBanStatus());
                    }
                    view.onTextMatchBanStatusChanged();
                }

                // Set after every response, whatever its outcome, but not after a network failure;
                // onMatchReceived measures the waiting time from it.
                lastMatchTime = TimeUtil.currentTimeMillis();
            }
        });
    }

    /**
     * Moves to stage 2 first. Before initialization it records initMode 1 and loads the user, so
     * that completeInitialization calls onInitializedForMatch. If matching is already running, the
     * view only shows the result screen; otherwise the view shows the match user and the timer
     * starts.
     */
    private void startMatching(boolean zero) {
        setStage(2);

        if (!started) {
            initMode = 1;
            loadCurrentUser();
        } else {
            if (this.matching) {
                view.showMatchResult(currentUser, appConfig, textMatchOption);
            } else {
                view.showMatchUser(currentUser, appConfig, textMatchOption);
                startMatchTimer(zero);
            }
        }
    }

    /**
     * Stops matching through pause(), so stage -1, view.pause() and the server-side cancel all
     * take effect. The paused flag is then restored: with paused false, pause() sets it true and
     * it goes back to false. If already paused, pause() returns at once and only stopMatchTimer
     * does any work.
     */
    private void cancelMatchTimer() {
        if (!this.matching) {
            return;
        }
        
        boolean wasPaused = this.paused;
        this.pause();
        
        this.paused = wasPaused;
        stopMatchTimer();

        handler.removeCallbacks(serverBusyRunnable);
    }
    
    /**
     * Asks the server to drop the pending request. With no current user it returns without ever
     * calling the callback.
     */
    private void cancelMatchRequest(final BaseGetObjectCallback callback) {
        if (currentUser == null) {
            return;
        }
        
        CancelTextMatchRequest cancelTextMatch = new CancelTextMatchRequest();
        cancelTextMatch.setToken(currentUser.getToken());
        // The match token is sent only when non-empty; otherwise the request carries just the user
        // token.
        if (!TextUtils.isEmpty(matchToken)) {
            cancelTextMatch.setMatchToken(matchToken);
        }
        
        ApiEndpointClient.getApi().cancelTextMatchRequest(cancelTextMatch).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                // A call that never completes reports FALSE through onFetched rather than onError,
                // so requestCancelMatch also calls onCancelMatchSuccess in that case.
                callback.onFetched(Boolean.FALSE);
            }

            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                if(HttpRequestUtil.isFailed(response)) {
                    callback.onError("cancel fail");
                } else {
                    callback.onFetched(Boolean.TRUE);
                }
            }
        });
    }

    /**
     * Gate checked on every timer tick; all four conditions must hold.
     */
    private boolean isMatchActive() {
        return this.started && this.matching && !this.paused && !isFinished();
    }
    
    /**
     * The matching guard keeps matchTimer non-null here, and removing both runnables drops any
     * pending server-busy or connect-timeout callback.
     */
    private void stopMatchTimer() {
        if (!this.matching) {
            return;
        }
        this.matchTimer.cancel();
        this.matchTimer = null;
        this.matching = false;
        handler.removeCallbacks(serverBusyRunnable);
        handler.removeCallbacks(connectTimeoutRunnable);
    }

    /**
     * Only a started, live screen that is not already matching may start the timer, so a second
     * startMatchTimer call while matching does nothing.
     */
    private boolean canStartMatch() {
        return this.started && !this.matching && !isFinished();
    }

    /**
     * Load current user, if not login, navigate to login screen
     */
    private void loadCurrentUser() {
        final CurrentUserHelper currentUserHelper = CurrentUserHelper.getInstance();
        currentUserHelper.getCurrentUser(new GetCurrentUser() {
            @Override
            public void onError() {
                if (isFinished()) {
                    return;
                }
                // started is forced false so that a later onStart runs the whole load again
                // instead of only refreshing.
                started = false;
                if (1 == initMode) {
                    view.onInitializedForMatch(currentUser, textMatchOption);
                } else {
                    view.showMatchUnavailable(currentUser, appConfig);
                }
            }

            @Override
            public void onFetched(OldUser o) {
                if (isFinished()) {
                    // Same reset as in onError, so a finished screen never counts as started.
                    started = false;
                    return;
                }

                currentUser = o;

                // The three fetches run in parallel and each ends in completeInitialization, which
                // waits until all three results are present.
                fetchAppConfig();
                fetchTextMatchOption();
                fetchHiPlusStatus();
            }

            @Override
            public void onNeedLogin() {
                if(isFinished()) {
                    return;
                }
                
                // The current screen is finished before the login screen is opened from it.
                activity.finish();
                ActivityUtil.openLogin(activity);
            }
        });
    }

    /**
     * @return base statistics fields
     */
    @Override
    public Map buildStatisticsParams() {
        // All values are strings. The remaining count is always added; user fields are added when
        // a user is loaded, the gender option when the option is set, and then either the received
        // match's fields or the last request token.
        Map entityMap = new HashMap();

        int remainingTimes = TextMatchLimitHelper.getInstance().getRemainingTimes();
        entityMap.put("remain_times", String.valueOf(remainingTimes));
        if (currentUser != null) {
            entityMap.put("user_gender", EventParamUtil.oldUserGender(currentUser));
            entityMap.put("user_ban", EventParamUtil.banType(currentUser));
            entityMap.put("user_age", String.valueOf(currentUser.getAge()));
            entityMap.put("user_country", currentUser.getCommonParamCountry());
            entityMap.put("user_id", String.valueOf(currentUser.getUid()));

            if (!TextUtils.isEmpty(currentUser.getOperation())) {
                entityMap.put("user_operation", currentUser.getOperation());
            }

            if (null != currentUser.getProfileTags()) {
                entityMap.put("user_tag", currentUser.getProfileTags().toString());
            }
        }

        if (textMatchOption != null) {
            entityMap.put("gender_option", EventParamUtil.getGenderOption(textMatchOption));
            textMatchOption.isWorldWide();
        }

        // Momento matches put country and age under their own keys, and the remaining match_with_
        // fields follow for every match.
        if (currentMatch != null) {
            if (!TextUtils.isEmpty(currentMatch.getOperation())) {
                entityMap.put("match_with_operation", currentMatch.getOperation());
            }

            // Momento matches report country and age under the momento_ keys instead of the
            // match_with_ keys.
            if (currentMatch.isMomentoMatch()) {
                entityMap.put("momento_country", EventParamUtil.matchCountry(currentMatch));
                entityMap.put("momento_age", EventParamUtil.matchAges(currentMatch));
            } else {
                entityMap.put("match_with_age", EventParamUtil.matchAges(currentMatch));
                entityMap.put("match_with_country", EventParamUtil.matchCountry(currentMatch));
            }

            entityMap.put("match_with_version", currentMatch.getMatchWithVersion());
            entityMap.put("match_with_os", currentMatch.getMatchWithOs());
            entityMap.put("match_with_gender", EventParamUtil.matchGenderType(currentMatch));
            entityMap.put("is_recipient_online", String.valueOf(currentMatch.isActiveMatch()));

            if (currentMatch.getMatchRoom() != null) {
                entityMap.put("match_with_gender_option", EventParamUtil.matchGenderOption(currentMatch));
                // Uid and app id come from the first user in the match room and are added only
                // when the room is present.
                entityMap.put("match_with_uid", String.valueOf(currentMatch.getMatchRoom().getFirstMatchUserWrapper().getUid()));
                entityMap.put("match_with_app_id", String.valueOf(currentMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getAppId()));
            }

            if (!TextUtils.isEmpty(currentMatch.getMatchToken())) {
                entityMap.put("request_id", currentMatch.getMatchToken());
            }

            entityMap.put("sdk_type", "agora");
            entityMap.put("room_id", currentMatch.getChannelName());
        } else {
            // Before a match arrives currentMatch is null, so request_id comes from the token of
            // the last request response.
            if (!TextUtils.isEmpty(matchToken)) {
                entityMap.put("request_id", matchToken);
            }
        }

        return entityMap;
    }

    @Override
    public TextMatchOption getTextMatchOption() {
        return this.textMatchOption;
    }

    @Override
    public void setTextMatchOption(TextMatchOption mTextMatchOption) {
        // Stores a new TextMatchOption built from the argument rather than the caller's instance.
        this.textMatchOption = new TextMatchOption(mTextMatchOption);
    }

    /**
     * Stops the timer and any pending retry, then returns to stage 1. Because cancelMatchTimer
     * sets stage -1 while matching, the step from -1 to 1 dispatches EnterMatchToFirstStageEvent
     * as well as EnterDiscoverFirstStageEvent.
     */
    @Override
    public void cancelMatch() {
        cancelMatchTimer();
        
        handler.removeCallbacks(retryMatchRunnable);
        
        setStage(1);
    }

    /**
     * Keeps at most one retry pending, 1500 ms out: the earlier one is removed, and the flag is
     * handed to the runnable before posting.
     */
    @Override
    public void retryMatch(boolean mediumDefaultDelay) {
        matchRequested = true;
        
        handler.removeCallbacks(retryMatchRunnable);
        retryMatchRunnable.setMatchRequested(mediumDefaultDelay);
        handler.postDelayed(retryMatchRunnable, 1500L);
    }

    /**
     * Server cancel with view feedback. Nothing happens when no user is loaded, since
     * cancelMatchRequest then never calls back.
     */
    @Override
    public void requestCancelMatch() {
        cancelMatchRequest(new BaseGetObjectCallback<Boolean>() {
            @Override
            public void onFetched(Boolean o) {
                if (isFinished()) return;
                view.onCancelMatchSuccess();
            }

            @Override
            public void onError(String msg) {
                if (isFinished()) return;
                view.onCancelMatchFailed();
            }
        });
    }

    @Override
    public OldUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Always clears the request token and the request flag. The outer presenter's pending match
     * and the five runnables are dropped only while matching. The timer is left to the caller,
     * which is why onDestroy calls stopMatchTimer afterwards.
     */
    @Override
    public void resetMatch(boolean logoutServer, String reason, String screenCode, boolean goToFirstStage) {
        this.matchToken = "";
        this.matchRequested = false;
        
        if (!isMatching()) {
            return;
        }
        
        this.presenter.clearPendingMatch();

        handler.removeCallbacks(retryMatchRunnable);
        handler.removeCallbacks(serverBusyRunnable);
        handler.removeCallbacks(connectTimeoutRunnable);
        handler.removeCallbacks(waitingTimeRunnable);
        handler.removeCallbacks(receiveMessageRunnable);
    }

    /**
     * The option is reloaded only after the user arrives, while the config refresh runs in
     * parallel with both.
     */
    @Override
    public void loadUserInfo() {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser o) {
                if (isFinished()) return;
                
                currentUser = o;
                view.onUserUpdated(currentUser);

                // Reload text match option too
                final NewMatchOptionHelper textMatchOptionHelper = NewMatchOptionHelper.getInstance();
                textMatchOptionHelper.getTextMatchOption(new BaseGetObjectCallback<TextMatchOption>() {
                    @Override
                    public void onFetched(TextMatchOption o) {
                        setTextMatchOption(o);
                    }

                    @Override
                    public void onError(String msg) { }
                });
            }
        });

        refreshAppConfig();
    }

    /**
     * Handles a match pushed to this screen: it moves to stage 3, stops requesting, reports
     * statistics, opens the chat and bumps the daily match count.
     */
    @Override
    public void onMatchReceived(final OldMatch match) {
        setStage(3);
        this.matchRequested = false;

        this.currentMatch = match;

        // Measured before lastMatchTime is reset below: a response at 10000 ms and a match at
        // 13500 ms give waiting_time 3500.
        long waitingMillis = TimeUtil.currentTimeMillis() - lastMatchTime;
        // Stops further requests and removes the server-busy and connect-timeout runnables.
        stopMatchTimer();
        
        // Refreshes the stored match limit without waiting for the result.
        TextMatchLimitHelper.getInstance().fetchLimit(null);

        view.onMatchReceived();

        OldMatchUser oldMatchUser = match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser();
        // Marks the matched user with origin "text" before the chat screen receives it.
        oldMatchUser.setOrigin("text");

        Map params = buildStatisticsParams();

        if (waitingMillis > 0) {
            params.put("waiting_time", String.valueOf(waitingMillis));
        }

        // The cached user's money is replaced with the match's value and saved through
        // CurrentUserHelper.
        if (currentUser != null) {
            params.put("convo_id", match.getConvoId());
            currentUser.setMoney(match.getMoney());
            CurrentUserHelper.getInstance().setCurrentUser(currentUser, new BaseSetObjectCallback.SimpleCallback<>());
        }

        StatisticUtils.event("TEXT_MATCH_RECEIVED")
                .params(params)
                .commit();

        // Opens the existing conversation with the matched user when one is found; on error it
        // opens a chat built from the match user instead.
        ConversationHelper.getInstance().getConversationByUid(oldMatchUser.getUid(), new BaseGetObjectCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper o) {
                if (isFinished()) return;
                
                ActivityUtil.openChatMessageWithMenu(activity, o, false, "startMatch");
            }

            @Override
            public void onError(String msg) {
                if (isFinished()) {
                    return;
                }
                
                ActivityUtil.openChatMessageWithMatch(activity, match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser());
            }
        });

        // Reset so that the next waiting time is measured from a new request response.
        lastMatchTime = 0;

        // Record today's match count in shared preference
        long uid = CurrentUserHelper.getInstance().getCurrentUserId();
        int totalNumberPlus = 1;

        int matchCount = SharedPrefUtils.getInstance().getInt("TEXT_MATCH_TIMES_" + uid);
        long lastMatchDate = SharedPrefUtils.getInstance().getLong("TEXT_MATCH_TIMES_DATE_" + uid);

        // Counts are kept per user id and restart each day: a stored date of today with count 4
        // gives 5, and a stored date from an earlier day gives 1 and replaces the stored date with
        // TimeUtil.currentDateMillis().
        if (DateUtils.isToday(lastMatchDate)) {
            matchCount = totalNumberPlus + matchCount;
        } else {
            matchCount = totalNumberPlus;
            lastMatchDate = TimeUtil.currentDateMillis();
            SharedPrefUtils.getInstance().putLong("TEXT_MATCH_TIMES_DATE_" + uid, lastMatchDate);
        }

        SharedPrefUtils.getInstance().putInt("TEXT_MATCH_TIMES_" + uid, matchCount);
    }

    /**
     * Ignored once finished; otherwise it flags the request and passes the medium-delay flag on to
     * startMatching.
     */
    @Override
    public void startMatch(boolean isMediumDelay) {
        if (isFinished()) {
            return;
        }
        
        this.matchRequested = true;

        startMatching(isMediumDelay);
    }

    // ======================================
    // State checks
    // ======================================

    @Override
    public boolean isFinished() {
        // view becomes null in onDestroy, so every callback that checks this stops touching the
        // view after destroy.
        return (ActivityUtil.isActivityInvalid(activity)
                || view == null);
    }

    @Override
    public boolean isStarted() {
        return started;
    }
    
    @Override
    public boolean isMatching() { return matching; }

    // ======================================
    // Event handlers
    // ======================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdRewardUpdateResult(final AdRewardUpdateMessageEvent event) {
        // Ad reward, prime claim, daily coins, purchase and user-info events all reload the user
        // in the same way.
        refreshCurrentUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClaimPrimeGemsSuccess(final ClaimPrimeSuccessMessageEvent event) {
        refreshCurrentUser();
    }

    /**
     * Must run before any other lifecycle method: it creates the handler on the calling thread,
     * the five runnables bound to the outer presenter and the dispatcher, and registers the
     * channel listener with TextMatchCommandHelper.
     */
    @Override
    public void onCreate() {
        // Create handler and runnables
        handler = new Handler();
        retryMatchRunnable = new TextMatchRetryMatchRunnable(presenter);
        serverBusyRunnable = new TextMatchServerBusyDelayRunnable(presenter);
        receiveMessageRunnable = new TextMatchReceiveMessageRunnable(presenter);
        waitingTimeRunnable = new TextMatchWaitingTimeRunnable(presenter);
        connectTimeoutRunnable = new TextMatchConnectTimeoutRunnable(presenter);
        eventDispatcher = new DiscoverEventDispatcher();
        channelListener = new TextMatchChannelEventListener(presenter);
        TextMatchCommandHelper.getInstance().addCallback(channelListener);
        setStage(0);
        
        // Starts loading the ice-break news; both callbacks are empty, so this class keeps nothing
        // from the result.
        TextMatchIceBreakNewsHelper.getInstance().loadNews(new BaseGetObjectCallback<TextMatchBreakNewResponse>() {
            @Override
            public void onFetched(TextMatchBreakNewResponse o) { }

            @Override
            public void onError(String msg) { }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDailyCoinsCountChange(final DailyCoinsCountChangeEvent event) {
        refreshCurrentUser();
    }

    /**
     * Order matters: resetMatch runs while presenter is still set because it calls
     * clearPendingMatch, and the timer is stopped before the runnables are removed and nulled.
     */
    @Override
    public void onDestroy() {
        // Drop current match
        resetMatch(true, "quit_app", "1", false);

        // Removing the listener stops realtime channel commands from reaching the outer presenter
        // after destroy.
        TextMatchCommandHelper.getInstance().removeCallback(channelListener);
        channelListener = null;

        eventDispatcher.destroyAll();
        eventDispatcher = null;

        stopMatchTimer();
        
        // Cancel pending actions
        handler.removeCallbacks(retryMatchRunnable);
        handler.removeCallbacks(serverBusyRunnable);
        handler.removeCallbacks(waitingTimeRunnable);
        handler.removeCallbacks(connectTimeoutRunnable);
        handler.removeCallbacks(receiveMessageRunnable);
        retryMatchRunnable = null;
        serverBusyRunnable = null;
        waitingTimeRunnable = null;
        connectTimeoutRunnable = null;
        receiveMessageRunnable = null;

        // Nulling view makes isFinished true, so network callbacks still in flight return early.
        this.view = null;
        this.presenter = null;
        this.activity = null;

        this.currentMatch = null;
    }

    @Override
    public void onPause() {
        pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseSuccess(StorePurchaseSuccessMessageEvent event) {
        refreshCurrentUser();
    }
    
    @Override
    public void onResume() {
        if(!isFinished()) {
            boolean wasStarted = started;
        }

        // In stage 1 the StageOnePopHandler added during initialization receives this event.
        if (stage == 1) {
            eventDispatcher.dispatch(new StageOnePopEvent());
        }

        resume();

        // hiPlus status is refreshed only while hiPlusRefreshPending is true.
        if (this.hiPlusRefreshPending) refreshHiPlusStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpendGemsMessage(final SpendGemsMessageEvent event) {
        // Same reload as refreshCurrentUser, written out inline.
        final CurrentUserHelper currentUserHelper = CurrentUserHelper.getInstance();
        currentUserHelper.getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser o) {
                if (isFinished()) return;
                
                currentUser = o;
                view.onUserUpdated(currentUser);
            }
        });
    }

    /**
     * EventBus throws when a subscriber that is already registered registers again, hence the
     * check. Once started, the three cached values are refreshed; otherwise the full load runs in
     * initMode 0 and ends in view.onInitialized.
     */
    @Override
    public void onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        
        if (this.started) {
            refreshCurrentUser();
            refreshTextMatchOption();
            refreshHiPlusStatus();
        } else {
            initMode = 0;
            loadCurrentUser();
        }
    }

    /**
     * Subscriptions end here, so events sent while stopped are missed; the refreshes in onStart
     * make up for them.
     */
    @Override
    public void onStop() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextMatchBanStatusChangeEvent(TextMatchBanStatusChangeEvent event) {
        // Ignored when no user is loaded; otherwise the new status is set on the cached user
        // before the view is told.
        if (event == null || currentUser == null || isFinished()) {
            return;
        }

        int status = event.getStatus();
        currentUser.setTextMatchBanStatus(status);
        view.onTextMatchBanStatusChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(final UserInfoChangedMessageEvent event) {
        refreshCurrentUser();
    }

    /**
     * Replaces the user without an isFinished check, then refreshes the hiPlus flag and the
     * option; refreshHiPlusStatus does its own isFinished check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPStatusRefresh(final SubscriptionChangedMessageEvent event) {
        final CurrentUserHelper currentUserHelper = CurrentUserHelper.getInstance();
        currentUserHelper.getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser o) {
                currentUser = o;
                refreshHiPlusStatus();
                refreshTextMatchOption();
            }
        });
    }

    @Override
    public AppConfigInformation getAppConfig() {
        return this.appConfig;
    }

    /**
     * Repeat calls do nothing until resume clears paused. The view is always paused and both the
     * server-busy and connect-timeout runnables are removed. While matching, it also sets stage
     * -1, pauses the timer and asks the server to cancel the request, ignoring the result.
     */
    @Override
    public void pause() {
        if(isFinished()) return;
        if (paused) return;
        
        paused = true;
        
        if(this.matching) {
            setStage(-1);
        }
        
        view.pause();

        handler.removeCallbacks(serverBusyRunnable);
        handler.removeCallbacks(connectTimeoutRunnable);

        if (this.isMatching()) {
            if (matchTimer != null) matchTimer.pause();
            
            cancelMatchRequest(new BaseGetObjectCallback<Boolean>() {
                @Override
                public void onFetched(Boolean o) { }

                @Override
                public void onError(String msg) { }
            });
        }
    }
    
    /**
     * Runs only after a pause. While still matching, it shows the loading view, resumes the timer,
     * arms the server-busy runnable for serverBusyDelayMs (10000 ms) and returns to stage 2.
     */
    @Override
    public void resume() {
        if(isFinished()) return;
        if(!paused) return;
        
        paused = false;
        if(this.matching) {
            view.showLoadingWithOption(appConfig, currentUser, textMatchOption);
            
            if(matchTimer != null) matchTimer.resume();
            
            handler.removeCallbacks(serverBusyRunnable);
            handler.postDelayed(serverBusyRunnable, serverBusyDelayMs);
            setStage(2);
        }
    }
    
    /**
     * Does nothing when the stage is unchanged. Entering stage 1 dispatches
     * EnterDiscoverFirstStageEvent, preceded by EnterMatchToFirstStageEvent when the old stage is
     * above 1 or is -1: going from 2 to 1 sends both events, and going from 0 to 1 sends only the
     * first-stage event. The new value is then published to MatchStageHelper.
     */
    @Override
    public void setStage(int stage) {
        if(stage == this.stage) return;

        if ((this.stage > 1 || this.stage == -1) && stage == 1) {
            eventDispatcher.dispatch(new EnterMatchToFirstStageEvent());
        }
        
        if (stage == 1) {
            eventDispatcher.dispatch(new EnterDiscoverFirstStageEvent());
        }

        this.stage = stage;

        MatchStageHelper.getInstance().updateStage(this.stage);
    }
}
