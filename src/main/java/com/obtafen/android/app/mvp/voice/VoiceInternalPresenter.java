/*
 * Runs the voice random-match page from loading to the end of each match. Seven loads (user, app
 * config, version, notice, voice option, VIP status, rebuy gems and daily tasks) run in parallel,
 * and only once all have arrived is the page marked started. After that, one cycle repeats: poll
 * the server for a match, take a received match, exchange accepts, join the Agora channel, wait
 * for the partner and end the match. Boolean fields shared across the methods record where that
 * cycle stands, and the handler runnables, listeners and EventBus subscribers re-enter through the
 * outer presenter. onCreate must run before any other call, and onDestroy drops every reference.
 */
package com.obtafen.android.app.mvp.voice;

import android.os.Handler;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.AppNoticeInformation;
import com.obtafen.android.app.data.AppVersionInformation;
import com.obtafen.android.app.data.LogData;
import com.obtafen.android.app.data.MatchRoom;
import com.obtafen.android.app.data.MatchScore;
import com.obtafen.android.app.data.MatchSession;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.RebuyMatchGem;
import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.data.VoiceOption;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.request.EndOfVoiceMatchRequest;
import com.obtafen.android.app.data.request.SendVoiceMatchRequest;
import com.obtafen.android.app.data.request.StartOfMatchRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.EndOfMatchResponse;
import com.obtafen.android.app.data.response.GetDailyTaskResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.StartMatchResponse;
import com.obtafen.android.app.data.response.StartOfMatchResponse;
import com.obtafen.android.app.event.AdRewardUpdateMessageEvent;
import com.obtafen.android.app.event.ClaimPrimeSuccessMessageEvent;
import com.obtafen.android.app.event.ClaimSignInTaskSuccessEvent;
import com.obtafen.android.app.event.DailyCoinsCountChangeEvent;
import com.obtafen.android.app.event.HasFaceAvatarMessageEvent;
import com.obtafen.android.app.event.PermanentBanMessageEvent;
import com.obtafen.android.app.event.RegionVipChangeEvent;
import com.obtafen.android.app.event.StorePurchaseSuccessMessageEvent;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.event.TemporaryBanMessageEvent;
import com.obtafen.android.app.event.UnbanMessageEvent;
import com.obtafen.android.app.event.UpdateMatchListMessageEvent;
import com.obtafen.android.app.event.VideoRegionVipChangeEvent;
import com.obtafen.android.app.helper.AgoraEngineWorkerHelper;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.DailyTaskHelper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.helper.IMManageHelper;
import com.obtafen.android.app.helper.MatchMessageWrapperHelper;
import com.obtafen.android.app.helper.MatchSessionHelper;
import com.obtafen.android.app.helper.MatchStageHelper;
import com.obtafen.android.app.helper.MatchUserHelper;
import com.obtafen.android.app.helper.NewMatchOptionHelper;
import com.obtafen.android.app.helper.RebuyHelper;
import com.obtafen.android.app.helper.VoiceRecentUserHelper;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.common.PauseAndResumeableTimer;
import com.obtafen.android.app.mvp.discover.dispatch.DiscoverEventDispatcher;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.StageOnePopEvent;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.StageOnePopHandler;
import com.obtafen.android.app.mvp.vipstore.VIPHelper;
import com.obtafen.android.app.mvp.vipstore.VIPStatusInfo;
import com.obtafen.android.app.mvp.voice.handler.MatchBanHandler;
import com.obtafen.android.app.mvp.voice.handler.VoicePcGirlOnlineHandler;
import com.obtafen.android.app.mvp.voice.listener.NewImVoiceChannelEventListener;
import com.obtafen.android.app.mvp.voice.listener.VoiceAGEventListener;
import com.obtafen.android.app.mvp.voice.listener.VoiceAgoraFrameObserverListener;
import com.obtafen.android.app.mvp.voice.listener.VoiceMatchMessageEventHandler;
import com.obtafen.android.app.mvp.voice.min.FloatVoiceHelper;
import com.obtafen.android.app.mvp.voice.runnable.EnableSkipMatchRunnable;
import com.obtafen.android.app.mvp.voice.runnable.VoiceConnectTimeoutRunnable;
import com.obtafen.android.app.mvp.voice.runnable.VoiceReceiveMessageRunnable;
import com.obtafen.android.app.mvp.voice.runnable.VoiceRetryMatchRunnable;
import com.obtafen.android.app.mvp.voice.runnable.VoiceServerBusyDelayRunnable;
import com.obtafen.android.app.mvp.voice.runnable.VoiceWaitingTimeRunnable;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DBLogDataUtils;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.heartbeat.HeartBeatManager;
import com.obtafen.android.app.util.heartbeat.HeartBeatState;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.AppsFlyerUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.video.AgoraFrameObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Internal half of the voice presenter. It owns all match state, network calls and analytics,
 * while the outer presenter and the view only receive results. Most entry points first check
 * isViewClosed so late async callbacks do nothing after the page goes away.
 */
public class VoiceInternalPresenter implements VoiceContract.InternalPresenter {

    private static final Logger log = LoggerFactory.getLogger(VoiceInternalPresenter.class);

    private VoiceContract.Presenter presenter;
    private VoiceContract.View view;
    private BaseAgoraActivity activity;
    /**
     * Set to 1 when requestMatch has to start the data load itself and to 0 when onStart does. It
     * picks between onMatchInitFailed and onInitFailed and makes initMatchPage show only the
     * option and ban views. The user's real ban type is stored on the user by setBanType, not
     * here.
     */
    private int banType = 0;
    /**
     * Becomes true only in initMatchPage, after every load has arrived. It is cleared when the
     * user fetch fails or returns after the page closed. Every can* check requires it.
     */
    private boolean isStarted = false;
    /**
     * Set by the first successful startVoiceEngine and never cleared, so each later onStart starts
     * the engine again after onStop stopped it.
     */
    private boolean shouldStartZego = false;
    /**
     * True between startVoiceEngine and stopVoiceEngine. It keeps the engine listener and the
     * frame observer from being added or removed twice. canReceiveMatch and canAcceptMatch both
     * require it.
     */
    private boolean isStartedZego = false;
    /**
     * True while the polling timer exists, from beginMatching until stopMatch. onMatchReceived
     * clears it by calling stopMatch.
     */
    private boolean isMatching = false;
    /**
     * True from an accepted onMatchReceived until finishMatch. While it is set, canReceiveMatch
     * rejects any other match, and pause still cancels the server request.
     */
    private boolean isMatchReceived = false;
    /**
     * isAcceptSent records our own accept and isReceivedAccept the partner's. canConnectVoice
     * needs both, and a match that does not support voice accept sets both on our own accept.
     */
    private boolean isAcceptSent = false;
    private boolean isReceivedAccept = false;
    /**
     * Set when startVoiceConnect begins joining the channel. isVoiceChatting returns it, and
     * resetVideoChatState clears it together with the skip and report flags.
     */
    private boolean isVideoChatting = false;
    /**
     * Set once the partner's uid appears in the channel, and cleared in finishMatch. It decides
     * the recent card, the VOICE_INFO event, the saved match room and whether onStop keeps the
     * engine running.
     */
    private boolean isVoiceConnected = false;
    /**
     * Set by startMatch and retryMatch, and cleared when a match is received. It is handed to the
     * view together with the end-of-match score.
     */
    private boolean isRetrying = false;
    private boolean isPaused = false;
    /**
     * Read by trackStageSwitch to pick the "skipped" toast. It is cleared on each received and
     * each finished match.
     */
    private boolean isSkipped = false;
    /**
     * Set by markVideoSelected and cleared when the next match is received. When it is set and
     * voice was connected, the end of the match stores the partner in the saved match list.
     */
    private boolean isVideoRequested = false;
    /**
     * Either flag keeps a finished, connected match out of the recent cards. Both are cleared in
     * startVoiceConnect and resetVideoChatState.
     */
    private boolean isSkipReceived = false;
    private boolean isReported = false;
    /**
     * Set in finishMatch to the opposite of isSelf and sent as skip 1 or 0 in the end-of-match
     * request.
     */
    private boolean isSkipExit = false;
    /**
     * Set when a start-of-match request is sent and cleared when a new match is received.
     * refreshRebuyGem does nothing unless it is set.
     */
    private boolean hasRebuyRequest = false;
    /**
     * Switched by enableMatch and disableMatch. canStartZego refuses to start the engine while it
     * is false.
     */
    private boolean isOnePEnabled = true;
    private boolean resumeLocked;
    /**
     * Uids reported through addExcludedUid. sendEndOfMatch removes them from the match room before
     * saving it, and the list is cleared when a connection starts or the chat state resets.
     */
    private List<Long> excludedUids = new ArrayList<>();
    /**
     * Token from the latest successful match request. A received match is accepted only when its
     * token equals this one. finishMatch sets it to "", which TextUtils.isEmpty treats like null.
     */
    private String matchToken = null;
    /**
     * Copied from the last match response. When it is true, onResume re-fetches VIP status.
     */
    private boolean isRequestLimited = false;

    /**
     * Filled by the fetch callbacks. initMatchPage waits until every one of these except gemType
     * and matchGemType is non-null.
     */
    private VoiceOption voiceOption;
    /**
     * Both are reset to "" on each received and finished match. Whichever is non-empty adds its
     * parameter to VOICE_INFO. gemType comes from the start-of-match response.
     */
    private String matchGemType;
    private String gemType;
    private OldMatch match;
    private AppConfigInformation appConfig;
    private AppVersionInformation appVersion;
    private AppNoticeInformation appNotice;
    private VIPStatusInfo vipStatus;
    private OldUser user;
    private RebuyMatchGem rebuyGem;
    private GetDailyTaskResponse dailyTask;

    /**
     * Exists only while isMatching is true. stopMatch stops it and sets it to null.
     */
    private PauseAndResumeableTimer matchTimer;

    /**
     * These listeners and runnables are built in onCreate around the outer presenter, so their
     * callbacks go back through it. onDestroy unregisters them, cancels them and sets them to
     * null.
     */
    private AgoraFrameObserver.FrameObserverCallback frameObserverCallback;
    private NewImVoiceChannelEventListener imChannelListener;
    private VoiceAGEventListener agoraEventListener;
    private VoiceMatchMessageEventHandler matchMessageHandler;
    private VoiceRetryMatchRunnable retryMatchRunnable;
    private VoiceServerBusyDelayRunnable serverBusyRunnable;
    private VoiceConnectTimeoutRunnable connectTimeoutRunnable;
    private VoiceWaitingTimeRunnable waitingTimeRunnable;
    private EnableSkipMatchRunnable skipMatchRunnable;
    private VoiceReceiveMessageRunnable receiveMessageRunnable;
    private DiscoverEventDispatcher discoverDispatcher;

    /**
     * The no-argument Handler binds to the looper of the thread that calls onCreate, so every
     * delayed runnable runs on that thread.
     */
    private Handler handler;

    /**
     * Taken from TimeUtil.currentTimestamp when a request succeeds. onMatchReceived subtracts it
     * to report waiting_time and then sets it back to 0.
     */
    private long matchRequestTime;
    /**
     * Time in milliseconds at which the partner connected; 0 means the match never connected. It
     * is the base for every duration in this class.
     */
    private long matchStartTime;
    private long connectStartTime;
    /**
     * The stage last pushed to MatchStageHelper. updateMatchStage ignores a repeat of it.
     */
    private int matchStage;

    /**
     * Only stores its collaborators. onCreate must run before any other method, because the
     * handler and the listeners do not exist yet.
     */
    public VoiceInternalPresenter(VoiceContract.Presenter presenter, VoiceContract.View view, BaseAgoraActivity activity) {
        this.presenter = presenter;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onCreate() {
        // Must exist before any call posts or cancels a runnable. retryMatch, acceptMatch2 and
        // finishMatch all rely on it.
        handler = new Handler();
        frameObserverCallback = new VoiceAgoraFrameObserverListener(presenter);
        imChannelListener = new NewImVoiceChannelEventListener(presenter);
        matchMessageHandler = new VoiceMatchMessageEventHandler(presenter);
        retryMatchRunnable = new VoiceRetryMatchRunnable(presenter);
        serverBusyRunnable = new VoiceServerBusyDelayRunnable(presenter);
        connectTimeoutRunnable = new VoiceConnectTimeoutRunnable(presenter);
        waitingTimeRunnable = new VoiceWaitingTimeRunnable(presenter);
        skipMatchRunnable = new EnableSkipMatchRunnable(presenter);
        receiveMessageRunnable = new VoiceReceiveMessageRunnable(presenter);
        // Registers the IM channel listener here; onDestroy removes it.
        IMManageHelper.getInstance().getChannelEventManager()
                .addListener(imChannelListener);
        // Created before updateMatchStage, because entering stage 1 dispatches through it. Stage 0
        // dispatches nothing.
        discoverDispatcher = new DiscoverEventDispatcher();
        updateMatchStage(0);
    }

    @Override
    public void onDestroy() {
        log.debug("onDestroy");
        // Ends any current match first, while view, presenter and handler are still set, because
        // finishMatch calls into all three.
        finishMatch(true, "quit_app", "1", false);
        // The engine stops before agoraEventListener is set to null, because stopVoiceEngine
        // removes exactly that listener.
        stopVoiceEngine();
        discoverDispatcher.destroyAll();
        discoverDispatcher = null;
        IMManageHelper.getInstance().getChannelEventManager()
                .removeListener(imChannelListener);
        imChannelListener = null;
        matchMessageHandler = null;
        agoraEventListener = null;
        frameObserverCallback = null;
        // Pending runnables are cancelled before their fields go to null. Otherwise they could
        // still fire against a presenter that has been torn down.
        handler.removeCallbacks(retryMatchRunnable);
        handler.removeCallbacks(serverBusyRunnable);
        handler.removeCallbacks(connectTimeoutRunnable);
        handler.removeCallbacks(waitingTimeRunnable);
        handler.removeCallbacks(skipMatchRunnable);
        handler.removeCallbacks(receiveMessageRunnable);
        retryMatchRunnable = null;
        serverBusyRunnable = null;
        connectTimeoutRunnable = null;
        waitingTimeRunnable = null;
        skipMatchRunnable = null;
        receiveMessageRunnable = null;
        // With view set to null, isViewClosed reports true, so async callbacks that arrive later
        // return without touching the page.
        view = null;
        presenter = null;
        activity = null;

    }

    @Override
    public void onPause() {
        // Pausing is shared with the explicit pause call from the outer presenter.
        pause();
    }

    @Override
    public void onResume() {
        if (!isViewClosed() && isStarted) {
            boolean matching = isMatching;
        }
        // Stage 1 is the idle stage set by initMatchPage and resetToIdle, and coming back to it
        // re-dispatches the stage-one pop event.
        if (matchStage == 1){
            discoverDispatcher.dispatch(new StageOnePopEvent());
        }
        resumeMatch();
        // A limited request may be lifted by a VIP change made while the page was away, so the VIP
        // status is fetched again.
        if(isRequestLimited)
            refreshVipStatus();
    }

    @Override
    public void onStart() {
        // greenrobot EventBus throws when the same subscriber registers twice, and onStart can run
        // many times.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (shouldStartZego) {
            startVoiceEngine();
        }
        // A started page only refreshes user, options, VIP and daily tasks. An unstarted one runs
        // the full load with banType 0, and the page becomes started only when that load
        // completes.
        if (isStarted) {
            if (!isViewClosed()) {
                view.onRestartMatch();
            }
            refreshCurrentUser();
            refreshMatchOption();
            refreshVipStatus();
            fetchDailyTask(false);
        } else {
            banType = 0;
            fetchCurrentUser();
        }
    }

    @Override
    public void onStop() {
        // Unregisters events while stopped. onStart registers them again.
        EventBus.getDefault().unregister(this);
        if (!isMatching()) {
            // A 1-P match that is already voice connected keeps running in the background, so the
            // method returns before the engine is stopped.
            if (isMatchOneConnected()) {
                return;
            }
            isMatchOneReceived();
        }
        // Any other page that is not voice connected releases the engine. shouldStartZego makes
        // onStart start it again.
        if (!isVoiceConnected) {
            stopVoiceEngine();
        }
    }

    @Override
    public void setUser(OldUser user) {
        this.user = user;
    }

    /**
     * Stores the ban type on the user, not in the banType field. It needs both the user and the
     * config, so ban events that arrive before loading finishes are dropped. A ban during matching
     * or a match ends the match through the outer presenter, and every other case only redraws the
     * ban view.
     */
    private void setBanType(int bannedType) {
        if (getUser() == null || getAppConfig() == null) {
            return;
        }
        user.setBannedType(bannedType);
        log.debug("user ban event:{}", user.getBannedType());
        if (this.view == null) {
            return;
        }
        if (isMatchingOrMatched() && user.isBanned()) {
            presenter.exitMatch(true);
        } else {
            view.refreshBanView(appConfig, user);
        }
    }

    /**
     * Writes the remaining temporary-ban seconds into the config and persists it. Calls made
     * before the config has loaded are ignored.
     */
    @Override
    public void setTempBanSecond(long second) {
        if (appConfig == null) {
            return;
        }
        appConfig.setTempBanSecond(second);
        AppInformationHelper.getInstance().setAppConfigInformation(appConfig, new BaseSetObjectCallback.SimpleCallback<>());
    }

    @Override
    public void clearBan() {
        setBanType(0);
    }

    @Override
    public boolean isVoiceConnected() {
        return isVoiceConnected;
    }

    @Override
    public boolean isMatching() {
        return isMatching;
    }

    @Override
    public boolean isMatchingOrMatched() {
        log.debug("isMatchingOrMatched mIsMatching:{}, mIsReceivedMatch:{}", isMatching, isMatchReceived);
        return isMatching || isMatchReceived;
    }

    @Override
    public boolean isVoiceChatting() {
        return isVideoChatting;
    }

    @Override
    public OldUser getUser() {
        return user;
    }

    @Override
    public OldMatch getMatch() {
        return match;
    }

    @Override
    public boolean isMatchOneConnected() {
        return match != null && match.getMatchRoom().isMatchOnePRoom() && isVoiceConnected;
    }

    @Override
    public boolean isMatchReceived(){
        return isMatchReceived;
    }

    /**
     * Does nothing once the page is gone. Otherwise it configures the engine and then runs
     * requestMatch.
     */
    @Override
    public void startMatch(boolean autoAccept) {
        if (isViewClosed()) {
            return;
        }
        isRetrying = true;
        AgoraEngineWorkerHelper.getInstance().configEngine2();
        requestMatch(autoAccept);
    }

    /**
     * The earlier pending retry is removed first, so only one retry is ever queued. The retry
     * fires 1500 ms later with the given auto-accept value.
     */
    @Override
    public void retryMatch(boolean autoAccept) {
        isRetrying = true;
        handler.removeCallbacks(retryMatchRunnable);
        retryMatchRunnable.setAutoAccept(autoAccept);
        handler.postDelayed(retryMatchRunnable, 1500);
    }

    /**
     * Text is dropped when there is no valid match and for momento matches.
     */
    @Override
    public void sendMatchMessage(String content) {
        if (isMatchInvalid()) {
            return;
        }
        if (!match.isMomentoMatch()) {
            MatchMessageWrapperHelper.sendMatchText(match, content, false);
        }
    }

    /**
     * Runs the two-sided accept. Our own accept sends message 1009, and if the partner has not
     * accepted yet it starts the waiting timer. The partner's accept only sets isReceivedAccept.
     * startVoiceConnect joins the channel only after both are set. Example: we accept first, so
     * nothing is joined; the partner's accept then calls this with isSelf false and the join
     * starts. A match without voice-accept support treats our own accept as both sides.
     */
    @Override
    public void acceptMatch2(boolean isSelf) {
        log.debug("acceptMatch(): byMe = {}", isSelf);
        if (!canAcceptMatch(isSelf)) {
            return;
        }
        // Stage 4 is set before the flags change, so a repeat accept that canAcceptMatch rejects
        // leaves the stage untouched.
        updateMatchStage(4);
        if (isSelf) {
            isAcceptSent = true;
            if (match.isSupportVoiceAccept()) {
                MatchMessageWrapperHelper.sendMatchMessage1009(match);
                if (!isReceivedAccept) {
                    handler.removeCallbacks(waitingTimeRunnable);
                    handler.postDelayed(waitingTimeRunnable, FirebaseRemoteConfigHelper.getInstance().getAcceptWaitingTime());
                }
            } else {
                isReceivedAccept = true;
            }
        } else {
            isReceivedAccept = true;
        }
        // Only our own accept updates the view. The partner's accept goes straight on to
        // connecting.
        if (isSelf) {
            view.onMatchAccepted(match);
        }
        startVoiceConnect();
        // A match is being handled, so the server-busy notice is no longer due.
        handler.removeCallbacks(serverBusyRunnable);
    }

    /**
     * Ends a match or a search, reports it and resets every per-match field. It does nothing
     * unless the page is matching or has a match, so a second call, such as from onDestroy after
     * an exit, returns at once.
     */
    @Override
    public void finishMatch(boolean isSelf, String stopReason, String skipReason, boolean restart) {
        if (!isMatchingOrMatched()) {
            return;
        }
        // Recorded before sendEndOfMatch, which reads it for the skip field.
        isSkipExit = !isSelf;
        log.debug("finishMatch :{}, match:{}", isSelf, match);
        // The partner is told with message 1010 only when we end the match ourselves.
        if (match != null && isSelf) {
            MatchMessageWrapperHelper.sendMatchMessage1010(match);
        }
        // Only a received match has a server record to close and a channel to leave. A search that
        // is still polling skips both.
        if (isMatchReceived) {
            sendEndOfMatch(stopReason);
            AgoraEngineWorkerHelper.getInstance().leaveChannel2();
        }
        // A connected partner goes into the recent cards unless they skipped us or we reported
        // them. The card carries the time since connecting.
        if (isVoiceConnected && !isSkipReceived && !isReported) {
            VoiceRecentUserHelper.getInstance().addRecentCard(RecentCardItem.generate(match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser(), isVideoRequested, TimeUtil.currentTimeMillis() - matchStartTime), match.isMonkeyMatch());
        }
        // VOICE_INFO is logged only for connected matches. Each of the two gem types that is
        // non-empty adds its parameter.
        if (isVoiceConnected) {
            if (!TextUtils.isEmpty(gemType)) {
                if (!TextUtils.isEmpty(matchGemType)) {
                    AnalyticsUtil.getInstance().logEventWithParams("VOICE_INFO", buildDurationParams(), "spend_gem_type", gemType, "match_with_spend_gem_type", matchGemType);
                    DwhAnalyticUtil.getInstance().logEventWithParams("VOICE_INFO", buildDurationParams(), "spend_gem_type", gemType, "match_with_spend_gem_type", matchGemType);
                } else {
                    AnalyticsUtil.getInstance().logEventWithParam("VOICE_INFO", buildDurationParams(), "spend_gem_type", gemType);
                    DwhAnalyticUtil.getInstance().logEventWithParam("VOICE_INFO", buildDurationParams(), "spend_gem_type", gemType);
                }
            } else if (!TextUtils.isEmpty(matchGemType)) {
                AnalyticsUtil.getInstance().logEventWithParam("VOICE_INFO", buildDurationParams(), "match_with_spend_gem_type", matchGemType);
                DwhAnalyticUtil.getInstance().logEventWithParam("VOICE_INFO", buildDurationParams(), "match_with_spend_gem_type", matchGemType);
            } else {
                AnalyticsUtil.getInstance().logEvent("VOICE_INFO", buildDurationParams());
                DwhAnalyticUtil.getInstance().logEvent("VOICE_INFO", buildDurationParams());
            }
        }
        // Example: a match that connected 45 s ago adds 45 to the total and counts in the
        // thirty-to-sixty bucket, while a 200 s match counts beyond 180.
        if (matchStartTime > 0) {
            long duration = (TimeUtil.currentTimeMillis() - matchStartTime) / 1000;
            // The match is captured now, because the field is set to null below before the session
            // callback may run.
            OldMatch endedMatch = match;
            MatchSessionHelper.getInstance().getCurrentSession(new BaseGetObjectCallback.SimpleCallback<MatchSession>() {
                @Override
                public void onFetched(MatchSession matchSession) {
                    if (endedMatch == null) {
                        return;
                    }
                    matchSession.setTotalTimeDuration(matchSession.getTotalTimeDuration() + duration);
                    if (duration > 0 && duration <= 10) {
                        matchSession.setBetweenZeroToTenCount(matchSession.getBetweenZeroToTenCount() + 1);
                    } else if (duration > 10 && duration <= 30) {
                        matchSession.setBetweenTenToThirtyCount(matchSession.getBetweenTenToThirtyCount() + 1);
                    } else if (duration > 30 && duration <= 60) {
                        matchSession.setBetweenThirtyToSixtyCount(matchSession.getBetweenThirtyToSixtyCount() + 1);
                    } else if (duration > 60 && duration <= 180) {
                        matchSession.setBetweenSixtyToHundrendEightyCount(matchSession.getBetweenSixtyToHundrendEightyCount() + 1);
                    } else {
                        matchSession.setBeyondHundrendEightyCount(matchSession.getBeyondHundrendEightyCount() + 1);
                    }
                    MatchSessionHelper.getInstance().saveSession(matchSession, new BaseSetObjectCallback.SimpleCallback<>());
                }
            });
        }
        // Flags are cleared only after every report above has read them. The order matters,
        // because the reports depend on match, isVoiceConnected and matchStartTime.
        resetVideoChatState();
        stopMatch();
        handler.removeCallbacks(serverBusyRunnable);
        handler.removeCallbacks(connectTimeoutRunnable);
        handler.removeCallbacks(waitingTimeRunnable);
        handler.removeCallbacks(skipMatchRunnable);
        handler.removeCallbacks(receiveMessageRunnable);
        isAcceptSent = false;
        isReceivedAccept = false;
        isMatchReceived = false;
        match = null;
        isVoiceConnected = false;
        isSkipped = false;
        // Set to "" rather than null, so the empty checks in getAnalyticsParams and
        // onMatchReceived treat it as absent.
        gemType = "";
        matchGemType = "";
        matchToken = "";
        matchStartTime = 0;
        connectStartTime = 0;
        presenter.hideGiftDialog();
    }

    /**
     * Stops polling and any queued retry, returns to stage 1 and sets the heartbeat to idle. It
     * leaves a received match untouched.
     */
    @Override
    public void resetToIdle() {
        stopMatch();
        handler.removeCallbacks(retryMatchRunnable);
        updateMatchStage(1);
        HeartBeatManager.getInstance().setState(HeartBeatState.IDLE);
    }

    @Override
    public void markReported() {
        isReported = true;
    }

    /**
     * Every incoming match is counted first. Three conditions can then reject it: the page cannot
     * take a match (stage2), the page is paused behind a popup (popup), or the match's token
     * differs from our latest request (invalid). An accepted match resets the per-match flags,
     * logs the waiting time and stops polling before the view is told.
     */
    @Override
    public void onMatchReceived(OldMatch oldMatch) {
        log.debug("receiveMatch :{}", oldMatch);
        AnalyticsUtil.getInstance().logEvent("VOICE_RECEIVED_TOTAL", getAnalyticsParams());
        DwhAnalyticUtil.getInstance().logEvent("VOICE_RECEIVED_TOTAL", getAnalyticsParams());
        if (!canReceiveMatch()) {
            AnalyticsUtil.getInstance().logEventWithParam("VOICE_RECEIVED_INVALID", getAnalyticsParams(), "ignore", "stage2");
            DwhAnalyticUtil.getInstance().logEventWithParam("VOICE_RECEIVED_INVALID", getAnalyticsParams(), "ignore", "stage2");
            return;
        }
        if (isPaused) {
            AnalyticsUtil.getInstance().logEventWithParam("VOICE_RECEIVED_INVALID", getAnalyticsParams(), "ignore", "popup");
            DwhAnalyticUtil.getInstance().logEventWithParam("VOICE_RECEIVED_INVALID", getAnalyticsParams(), "ignore", "popup");
            return;
        }
        // Only a match answering our most recent request counts. After finishMatch the token is
        // "", so every later match is rejected until a new request succeeds.
        if (!TextUtils.isEmpty(matchToken) && matchToken.equals(oldMatch.getMatchToken())) {
            MatchSessionHelper.getInstance().getCurrentSession(new BaseGetObjectCallback.SimpleCallback<MatchSession>() {
                @Override
                public void onFetched(MatchSession matchSession) {
                    if (isMatchInvalid()) {
                        return;
                    }
                    if (match.getMatchRoom().isMatchOnePRoom()) {
                        matchSession.setReceiveCount(matchSession.getReceiveCount() + 1);
                    }
                    MatchSessionHelper.getInstance().saveSession(matchSession, new BaseSetObjectCallback.SimpleCallback<>());
                }
            });
            // Stage 3 marks a received match. Setting isMatchReceived here makes canReceiveMatch
            // reject any further match.
            updateMatchStage(3);
            isRetrying = false;
            isAcceptSent = false;
            isReceivedAccept = false;
            isSkipped = false;
            isMatchReceived = true;
            isVideoRequested = false;
            hasRebuyRequest = false;
            match = oldMatch;
            gemType = "";
            matchGemType = "";
            // Waiting time counts from the last successful request. A missing or zero difference
            // drops the waiting_time parameter from the event.
            long waitTime = TimeUtil.currentTimestamp() - matchRequestTime;
            if (user.isLessOneDayCreate()) {
                if (waitTime > 0) {
                    AnalyticsUtil.getInstance().logEventWithParams("VOICE_RECEIVED", getAnalyticsParams(), "waiting_time", String.valueOf(waitTime), "sign_up", "d1");
                    DwhAnalyticUtil.getInstance().logEventWithParams("VOICE_RECEIVED", getAnalyticsParams(), "waiting_time", String.valueOf(waitTime), "sign_up", "d1");
                } else {
                    AnalyticsUtil.getInstance().logEventWithParam("VOICE_RECEIVED", getAnalyticsParams(), "sign_up", "d1");
                    DwhAnalyticUtil.getInstance().logEventWithParam("VOICE_RECEIVED", getAnalyticsParams(), "sign_up", "d1");
                }
            } else {
                if (waitTime > 0) {
                    AnalyticsUtil.getInstance().logEventWithParam("VOICE_RECEIVED", getAnalyticsParams(), "waiting_time", String.valueOf(waitTime));
                    DwhAnalyticUtil.getInstance().logEventWithParam("VOICE_RECEIVED", getAnalyticsParams(), "waiting_time", String.valueOf(waitTime));
                } else {
                    AnalyticsUtil.getInstance().logEvent("VOICE_RECEIVED", getAnalyticsParams());
                    DwhAnalyticUtil.getInstance().logEvent("VOICE_RECEIVED", getAnalyticsParams());
                }
            }
            DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.currentTimeMillis(), "VOICE_RECEIVED:" + TimeUtil.formatTime(TimeUtil.currentTimeMillis()), getAnalyticsParams().toString() + " waiting time:" + String.valueOf(waitTime).toString(), 3));
            matchRequestTime = 0;
            connectStartTime = 0;
            // MATCH_1ST_RECEIVE needs a new registration and the "after request" flag set by the
            // first request. The first-receive flag is then cleared, so the event is logged once
            // per install.
            boolean isFirstReceive = SharedPrefUtils.getInstance().getBoolean("IS_MATCH_1ST_RECEIVE", true);
            boolean isAfterRequest = SharedPrefUtils.getInstance().getBoolean("IS_AFTER_NEW_USER_1ST_MATCH_REQUEST", false);
            if (user.isNewRegistration() && isFirstReceive && isAfterRequest) {
                AnalyticsUtil.getInstance().logEvent("MATCH_1ST_RECEIVE", getAnalyticsParams());
                DwhAnalyticUtil.getInstance().logEvent("MATCH_1ST_RECEIVE", getAnalyticsParams());
                SharedPrefUtils.getInstance().putBoolean("IS_MATCH_1ST_RECEIVE", false);
                DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.currentTimeMillis(), "Event track- MATCH_1ST_RECEIVE", getAnalyticsParams().toString(), 3));
            }
            // Polling stops while the match is handled. isMatchingOrMatched stays true through
            // isMatchReceived.
            stopMatch();
            view.onMatchReceived(oldMatch, user, vipStatus);
        } else {
            AnalyticsUtil.getInstance().logEventWithParam("VOICE_RECEIVED_INVALID", getAnalyticsParams(), "ignore", "invalid");
            DwhAnalyticUtil.getInstance().logEventWithParam("VOICE_RECEIVED_INVALID", getAnalyticsParams(), "ignore", "invalid");
        }
    }

    /**
     * Reacts when a remote uid joins the channel. Our own uid and any repeat after the first
     * connection are ignored. The first partner sets stage 6 and the RVC heartbeat, starts the
     * match clock and cancels the connect timeout.
     */
    @Override
    public void onVoiceConnected(long voiceUid, String roomId) {
        if (isViewClosed() || user == null || voiceUid == user.getUid()) {
            return;
        }
        if (isVoiceConnected || isMatchInvalid()) {
            return;
        }
        isVoiceConnected = true;
        updateMatchStage(6);
        HeartBeatManager.getInstance().setState(HeartBeatState.RVC);
        matchStartTime = TimeUtil.currentTimeMillis();
        handler.removeCallbacks(connectTimeoutRunnable);
        handler.removeCallbacks(skipMatchRunnable);
        // Skipping is enabled only after the remote-config delay from the moment of connection.
        // Any earlier pending enable is cancelled first.
        handler.postDelayed(skipMatchRunnable, FirebaseRemoteConfigHelper.getInstance().getEnableSkipDelay());
        view.attachToMatchUserView(voiceUid, roomId, match);
        // The partner is in the room: the page shows the exit and the card's controls.
        presenter.onMatchStatusChanged(null);
        if (user.isLessOneDayCreate()) {
            AnalyticsUtil.getInstance().logEventWithParam("VOICE_SUCCESS", getAnalyticsParams(), "sign_up", "d1");
            DwhAnalyticUtil.getInstance().logEventWithParam("VOICE_SUCCESS", getAnalyticsParams(), "sign_up", "d1");
        } else {
            AnalyticsUtil.getInstance().logEvent("VOICE_SUCCESS", getAnalyticsParams());
            DwhAnalyticUtil.getInstance().logEvent("VOICE_SUCCESS", getAnalyticsParams());
        }
        DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.currentTimeMillis(), "VOICE_SUCCESS:" + TimeUtil.formatTime(TimeUtil.currentTimeMillis()), getAnalyticsParams().toString(), 3));
        // A start-of-match request is sent only when the gender option costs gems. It charges the
        // user and arms refreshRebuyGem.
        if (voiceOption.isSpendGemsGender()) {
            sendStartOfMatch();
        }
        // Counts a success for 1-P rooms, plus video, female and male successes as they apply.
        MatchSessionHelper.getInstance().getCurrentSession(new BaseGetObjectCallback.SimpleCallback<MatchSession>() {
            @Override
            public void onFetched(MatchSession matchSession) {
                if (isMatchInvalid()) {
                    return;
                }
                if (match.getMatchRoom().isMatchOnePRoom()) {
                    matchSession.setSuccessCount(matchSession.getSuccessCount() + 1);
                    if (match != null) {
                        if (match.isMomentoMatch()) {
                            matchSession.setSuccessVideoCount(matchSession.getSuccessVideoCount() + 1);
                        }
                        if (match.getMatchRoom().getFirstMatchUserWrapper().isFemale()) {
                            matchSession.setSuccessFemaleCount(matchSession.getSuccessFemaleCount() + 1);
                        }
                        if (match.getMatchRoom().getFirstMatchUserWrapper().isMale()) {
                            matchSession.setSuccessMaleCount(matchSession.getSuccessMaleCount() + 1);
                        }
                    }
                }
                MatchSessionHelper.getInstance().saveSession(matchSession, new BaseSetObjectCallback.SimpleCallback<>());
            }
        });
    }

    /**
     * Starts only when the engine is not already running, the page is open, voice permissions are
     * granted and matching is enabled. A new engine listener is made on each start, and
     * stopVoiceEngine removes that same one. The isStartedZego guard keeps the two calls paired.
     */
    @Override
    public void startVoiceEngine() {
        log.debug("startZego canStartZego={}", canStartZego());
        if (!canStartZego()) {
            return;
        }
        isStartedZego = true;
        shouldStartZego = true;
        agoraEventListener = new VoiceAGEventListener(matchMessageHandler);
        AgoraEngineWorkerHelper.getInstance().getEventHandler().addListener(agoraEventListener);
        AgoraEngineWorkerHelper.getInstance().configEngine2();
        AgoraEngineWorkerHelper.getInstance().addFrameObserverCallback(frameObserverCallback);
    }

    /**
     * Removes the listener and the frame observer added by startVoiceEngine and mutes local audio.
     * shouldStartZego is left set, so the next onStart starts the engine again.
     */
    @Override
    public void stopVoiceEngine() {
        log.debug("stopZego mIsStartedZego:{}", isStartedZego);
        if (!isStartedZego) {
            return;
        }
        AgoraEngineWorkerHelper.getInstance().getEventHandler().removeListener(agoraEventListener);
        stopEngineAudio();
        AgoraEngineWorkerHelper.getInstance().removeFrameObserverCallback(frameObserverCallback);
        isStartedZego = false;
    }

    /**
     * The success flag is ignored. Marking the skip keeps this partner out of the recent cards,
     * and the uid is stored so the saved match room leaves it out.
     */
    @Override
    public void addExcludedUid(boolean success, long removedUid) {
        isSkipReceived = true;
        excludedUids.add(removedUid);
    }

    @Override
    public void markVideoSelected() {
        isVideoRequested = true;
    }

    /**
     * Reloads the user and then the voice option. The option is stored before the view check, so
     * it is kept even after the page closes. The temporary-ban refresh runs in parallel with both
     * loads.
     */
    @Override
    public void reloadUserAndOption() {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                if (isViewClosed()) {
                    return;
                }
                VoiceInternalPresenter.this.user = user;
                view.onMatchDataRefreshed(VoiceInternalPresenter.this.user);
                NewMatchOptionHelper.getInstance().getVoiceOption(new BaseGetObjectCallback<VoiceOption>() {
                    @Override
                    public void onFetched(VoiceOption option) {
                        voiceOption = option;
                        if (isViewClosed()) {
                            return;
                        }
                        view.onUserOptionChanged(voiceOption, user);
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
            }
        });
        refreshTempBanState();
    }

    /**
     * Logs the move out of stages 3 and 4. It runs only while a match exists and voice has not
     * connected. Later puts overwrite earlier ones. Example: after our accept, a partner who never
     * answers gives toast no_response, waiting_no_response true, from_stage stage4, send_msg
     * accept and receive_msg skip. startVoiceConnect calls it after setting isVideoChatting, so
     * next_stage is stage5.
     */
    @Override
    public void trackStageSwitch(boolean bySelf) {
        if (isVoiceConnected || match == null) {
            return;
        }
        Map<String, String> params = getAnalyticsParams();
        String stage = "stage2";
        if (isVoiceChatting()) {
            stage = "stage5";
        } else if (bySelf) {
            params.put("toast", "none");
            params.put("send_msg", "skip");
        } else if (isSkipped) {
            params.put("toast", "skipped");
        } else {
            params.put("toast", "no_response");
        }
        if (isAcceptSent) {
            if (isVoiceChatting() || this.isSkipped) {
                params.put("waiting_no_response", String.valueOf(false));
            } else {
                params.put("waiting_no_response", String.valueOf(true));
            }
            params.put("from_stage", "stage4");
            params.put("send_msg", "accept");
        } else {
            params.put("from_stage", "stage3");
        }
        if (!bySelf) {
            params.put("receive_msg", "skip");
        }
        if (isReceivedAccept) {
            params.put("receive_msg", "accept");
        }
        params.put("room_id", match.getChannelName());
        params.put("next_stage", stage);
        params.put("action_stage3", match.getStageThreeAction());
        params.put("stage3_auto_accept", String.valueOf(true));
        AnalyticsUtil.getInstance().logEvent("VOICE_STAGE_SWITCH", params);
        DwhAnalyticUtil.getInstance().logEvent("VOICE_STAGE_SWITCH", params);
    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    /**
     * Builds a new map on each call, so callers may add keys freely. Language preferences are
     * included only for VIP users. Momento matches use their own keys for age and country. Without
     * a match, request_id falls back to the pending request token.
     */
    @Override
    public Map<String, String> getAnalyticsParams() {
        Map<String, String> params = new HashMap<>();
        params.put("voice_mode", FloatVoiceHelper.getInstance().isMinimized() ? "minimize" : "normal");
        if (user != null) {
            params.put("user_gender", EventParamUtil.oldUserGender(user));
            params.put("user_ban", EventParamUtil.banType(user));
            params.put("user_age", String.valueOf(user.getAge()));
            params.put("user_country", user.getCommonParamCountry());
            if (!TextUtils.isEmpty(user.getOperation())) {
                params.put("user_operation", user.getOperation());
            }
        }
        if (voiceOption != null) {
            params.put("gender_option", EventParamUtil.getGenderOption(voiceOption));
            if (vipStatus != null && vipStatus.isVIP()) {
                params.put("language_preferences", voiceOption.getLanguages().toString());
            }
        }
        if (match != null) {
            if (!TextUtils.isEmpty(match.getOperation())) {
                params.put("match_with_operation", match.getOperation());
            }
            if (match.isMomentoMatch()) {
                params.put("momento_country", EventParamUtil.matchCountry(match));
                params.put("momento_age", EventParamUtil.matchAges(match));
            } else {
                params.put("match_with_age", EventParamUtil.matchAges(match));
                params.put("match_with_country", EventParamUtil.matchCountry(match));
            }
            params.put("match_with_gender", EventParamUtil.matchGenderType(match));
            if (match.getMatchRoom() != null) {
                params.put("match_with_gender_option", EventParamUtil.matchGenderOption(match));
                params.put("match_with_vip", String.valueOf(match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getIsVip()));
                params.put("match_with_uid", String.valueOf(match.getMatchRoom().getFirstMatchUserWrapper().getUid()));
            }
            if (!TextUtils.isEmpty(match.getMatchToken())) {
                params.put("request_id", match.getMatchToken());
            }
            params.put("sdk_type", "agora");
            params.put("room_id", match.getChannelName());
        } else if (!TextUtils.isEmpty(matchToken)) {
            params.put("request_id", matchToken);
        }
        return params;
    }

    @Override
    public boolean isAcceptSent() {
        return isAcceptSent;
    }

    /**
     * Adds the seconds since connecting, as a number and as a level; a match that never connected
     * reports 0. Example: connecting 95 000 ms ago gives 95.
     */
    public Map<String, String> buildDurationParams() {
        Map<String, String> params = getAnalyticsParams();
        long duration = 0;
        if (matchStartTime != 0) {
            duration = (TimeUtil.currentTimeMillis() - matchStartTime) / 1000L;
        }
        params.put("duration_time", String.valueOf(duration));
        params.put("duration", EventParamUtil.durationLevel(duration));
        if (match != null && !TextUtils.isEmpty(match.getReportType())) {
            params.put("report", match.getReportType());
        }

        return params;
    }

    @Override
    public GetDailyTaskResponse getDailyTaskResponse() {
        return dailyTask;
    }

    @Override
    public RebuyMatchGem getRebuyGem() {
        return rebuyGem;
    }

    @Override
    public AppConfigInformation getAppConfig() {
        return appConfig;
    }

    /**
     * Does nothing unless polling is running. The timer is set to null here, which is why pause
     * and resumeMatch check it for null.
     */
    private void stopMatch() {
        log.debug("stopMatch with mIsMatching {}", isMatching);
        if (!isMatching) {
            return;
        }
        matchTimer.stop();
        matchTimer = null;
        isMatching = false;
        handler.removeCallbacks(serverBusyRunnable);
    }

    /**
     * A match can be taken only on a started page with the engine running, no current match and
     * the view open.
     */
    private boolean canReceiveMatch() {
        log.debug("canReceiveMatch mIsStarted={} mIsStartedZego={} mIsReceivedMatch={}", isStarted, isStartedZego, isMatchReceived);
        return isStarted && isStartedZego && !isMatchReceived && !isViewClosed();
    }

    /**
     * Checked on every timer tick. A request goes out only while the page is started, polling, not
     * paused, open, and the view can start voice matching.
     */
    private boolean isCurrentVoiceMatching() {
        log.debug("mIsStarted={}, mIsMatching={}, mIsPaused={},isCurrentVoice = {}", isStarted, isMatching, isPaused, view!=null&&view.canStartVoiceMatch());
        return isStarted && isMatching && !isPaused && !isViewClosed() && view.canStartVoiceMatch();
    }

    /**
     * Polling can begin only on a started, open page that is not already polling.
     */
    private boolean canStartMatch() {
        log.debug("mIsStarted={}, mIsMatching={} mIsPaused={}", isStarted, isMatching, isPaused);
        return isStarted && !isMatching && !isViewClosed();
    }

    /**
     * Each side may accept once per match. Our accept needs isAcceptSent unset and the partner's
     * needs isReceivedAccept unset, and both need a received, valid match with the engine running.
     */
    private boolean canAcceptMatch(boolean isSelf) {
        return isStarted && isStartedZego && isMatchReceived && ((isSelf && !isAcceptSent) || (!isSelf && !isReceivedAccept)) && !isMatchInvalid();
    }

    /**
     * Joining requires both accepts and no join already under way for this match.
     */
    private boolean canConnectVoice() {
        log.debug("mIsStarted={} mIsSentAccept={} mIsReceivedAccept={} mIsVideoChating={}", isStarted, isAcceptSent, isReceivedAccept, isVideoChatting);
        return isStarted && isAcceptSent && isReceivedAccept && !isVideoChatting && !isMatchInvalid();
    }

    /**
     * Clears only when a connection was started. Skip and report flags from a match that never
     * connected stay set until startVoiceConnect clears them.
     */
    private void resetVideoChatState() {
        if (!isVideoChatting) {
            return;
        }
        isVideoChatting = false;
        isSkipReceived = false;
        isReported = false;
        excludedUids.clear();
    }

    /**
     * Runs after the end-of-match request, and only when this match sent a start-of-match request.
     * When the rebuy data asks for a fee refresh, it reloads the app information and the
     * temporary-ban state.
     */
    private void refreshRebuyGem() {
        if (!hasRebuyRequest){
            return;
        }
        RebuyHelper.getInstance().refreshRebuyGem(1, new BaseSetObjectCallback<RebuyMatchGem>() {
            @Override
            public void onFinished(RebuyMatchGem o) {
                rebuyGem = o;
                if (rebuyGem.needRefreshFee()) {
                    AppInformationHelper.getInstance().refresh();
                    refreshTempBanState();
                }
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    @Override
    public boolean isViewClosed() {
        // a random chat kept in the floating window keeps the presenter alive while the view exists
        if (FloatVoiceHelper.Type.RANDOM_CHAT == FloatVoiceHelper.getInstance().getCallType() && view != null) {
            return false;
        }
        // Outside the floating random chat, the page counts as closed once the activity is invalid
        // or onDestroy has set view to null.
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    private boolean canStartZego() {
        log.debug("canStartZego mIsStartedZego={}, isViewClosed={} mIsOnePEnabled={}", isStartedZego, isViewClosed(), isOnePEnabled);
        return !isStartedZego && !isViewClosed() && PermissionUtil.hasVoicePermissions() && isOnePEnabled;
    }

    /**
     * A forced update wins over a recommended one. The recommended dialog waits until the stored
     * recommend time has expired. The version string compared here is the same one sent with match
     * requests.
     */
    private void checkAppVersionUpdate() {
        if (isViewClosed()) {
            return;
        }
        AppVersionInformation.VersionUpdate forcedUpdate = appVersion.getForcedVersionUpdate();
        AppVersionInformation.VersionUpdate recommendedUpdate = appVersion.getRecommendVersionUpdate();
        if (forcedUpdate != null && forcedUpdate.shouldUpdate("7.5.5")) {
            view.showUpdateDialog(forcedUpdate, true);
        } else if (recommendedUpdate != null && recommendedUpdate.shouldUpdate("7.5.5")
                && TimeUtil.isExpired(SharedPrefUtils.getInstance().getLong("APP_RECOMMEND_UPDATE_TIME"))) {
            view.showUpdateDialog(recommendedUpdate, false);
        }
    }

    /**
     * Needs login: the activity is closed and login opens. User fetched: seven loads start in
     * parallel. Each load's success calls initMatchPage, so the page starts when the last one
     * arrives, whatever the order. Any failure reports an init error chosen by banType.
     */
    private void fetchCurrentUser() {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser() {
            @Override
            public void onError() {
                log.error("fail to get current user");
                if (isViewClosed()) {
                    return;
                }
                isStarted = false;
                if (banType == 1) {
                    view.onMatchInitFailed(user, appConfig);
                } else {
                    view.onInitFailed(user, appConfig);
                }
            }

            @Override
            public void onFetched(OldUser user) {
                if (isViewClosed()) {
                    isStarted = false;
                    return;
                }
                VoiceInternalPresenter.this.user = user;
                fetchAppConfig();
                fetchAppVersion();
                fetchAppNotice();
                fetchMatchOption();
                fetchVipStatus();
                fetchRebuyList();
                fetchDailyTask(true);
            }

            @Override
            public void onNeedLogin() {
                if (isViewClosed()) {
                    return;
                }
                activity.finish();
                ActivityUtil.openLogin(activity);
            }
        });
    }

    /**
     * Reads match, isVoiceConnected, matchStartTime, isSkipExit and isReported. finishMatch must
     * therefore call it before resetting them. A match that never connected reports duration 0.
     * The partner's uid is sent as a JSON list.
     */
    private void sendEndOfMatch(String stopReason) {
        if (user == null) {
            return;
        }
        int isSkipExitParam = isSkipExit ? 1 : 0;
        OldMatch match = this.match;
        EndOfVoiceMatchRequest request = new EndOfVoiceMatchRequest();
        request.setToken(user.getToken());
        request.setVoiceConnected(isVoiceConnected);
        request.setStopReason(stopReason);
        long duration = TimeUtil.currentTimeMillis() - matchStartTime;
        EndOfVoiceMatchRequest.MatchEvent matchEvent = new EndOfVoiceMatchRequest.MatchEvent();
        matchEvent.setUserSuspicious(user.getSuspicious());
        matchEvent.setBan(user.isBanned() ? 1 : 0);
        if (voiceOption != null) {
            matchEvent.setGenderOption(EventParamUtil.getGenderOption(voiceOption));
        }
        if (matchStartTime == 0) {
            matchEvent.setDuration(0L);
        } else {
            matchEvent.setDuration(duration / 1000);
        }
        List<Long> matchedIds = new ArrayList<>();
        matchedIds.add(this.match.getMatchRoom().getFirstMatchUserWrapper().getUid());
        matchEvent.setMatchedIds(GsonConverter.toJson(matchedIds));
        matchEvent.setRoomId(this.match.getChannelName());
        matchEvent.setSkip(isSkipExitParam);
        request.setMatchEvent(matchEvent);
        request.setWasReported(isReported);
        // A failed call and a valid response both refresh the rebuy data. The match score is added
        // to the stored user only when the reward total is positive.
        ApiEndpointClient.getApiService().endOfVoiceMatch(request)
                .enqueue(new Callback<HttpResponse<EndOfMatchResponse>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<EndOfMatchResponse>> call, Throwable t) {
                        refreshRebuyGem();
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<EndOfMatchResponse>> call, Response<HttpResponse<EndOfMatchResponse>> response) {
                        if (!HttpRequestUtil.isValidResponse(response) || isViewClosed()) {
                            return;
                        }
                        EndOfMatchResponse data = response.body().getData();
                        MatchScore matchScoreTotal = data.getMatchScore();
                        if (data.getRewardInfo().getTotalScore() > 0 && user != null) {
                            int build = user.getMatchScore() + matchScoreTotal.getTotalScore();
                            user.setMatchScore(build);
                            CurrentUserHelper.getInstance().setCurrentUser(user, new BaseSetObjectCallback.SimpleCallback<>());
                        }
                        refreshRebuyGem();
                        if (isViewClosed()) {
                            return;
                        }
                        if (matchScoreTotal.getTotalScore() > 0) {
                            // The match captured before the call is shown, because the field has
                            // been cleared by the time the response arrives.
                            view.onCurrentMatchScore(match, isRetrying, matchScoreTotal);
                        }
                    }
                });
        // Only a connected match whose user asked for video is saved to the match list. Excluded
        // uids are removed first, through a LongSparseArray lookup.
        if (isVoiceConnected && isVideoRequested) {
            MatchRoom matchRoom = new MatchRoom(this.match.getMatchRoom().getMatchUserList(), this.match.getMatchRoom().getCombinedConversationWrappers());
            List<OldMatchUser> matchUsers = matchRoom.getMatchUserList();
            if (excludedUids.size() > 0) {
                LongSparseArray<Long> excludedUidMap = new LongSparseArray<>();
                for (Long excludedUid : excludedUids) {
                    excludedUidMap.put(excludedUid, excludedUid);
                }
                for (Iterator<OldMatchUser> it = matchUsers.iterator(); it.hasNext(); ) {
                    OldMatchUser matchUser = it.next();
                    if (excludedUidMap.get(matchUser.getUid()) != null) {
                        it.remove();
                    }
                }
                matchRoom.setMatchUserList(matchUsers);
            }
            // Each remaining user is stamped with the current time, origin voice and multiLike. A
            // saved room triggers a match-list refresh event.
            if (matchUsers.size() > 0) {
                for (OldMatchUser object : matchUsers) {
                    object.setMatchTime(TimeUtil.currentTimestamp());
                    object.setOrigin("voice");
                    object.setLikeStatus(LikeStatus.multiLike);
                }
                matchRoom.setMatchUserList(matchUsers);
                MatchUserHelper.getInstance().saveMatchRoom(matchRoom, new BaseSetObjectCallback<MatchRoom>() {
                    @Override
                    public void onFinished(MatchRoom object) {
                        EventBus.getDefault().post(new UpdateMatchListMessageEvent());
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
            }
        }
    }

    /**
     * Arms refreshRebuyGem for the end of this match. When the returned balance equals the stored
     * one, the response stops there, with no gem message and no event. A changed balance is
     * stored, the partner is told the gem type, and SPEND_GEMS logs the VIP or regular fee as the
     * amount.
     */
    private void sendStartOfMatch() {
        hasRebuyRequest = true;
        StartOfMatchRequest request = new StartOfMatchRequest();
        request.setToken(user.getToken());
        request.setRoomId(match.getChannelName());
        ApiEndpointClient.getApiService().startOfMatch(request).enqueue(new Callback<HttpResponse<StartOfMatchResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<StartOfMatchResponse>> call, Throwable t) {
                log.warn("on failed to startVideoChat request", t);
            }

            @Override
            public void onResponse(Call<HttpResponse<StartOfMatchResponse>> call, Response<HttpResponse<StartOfMatchResponse>> response) {
                if (HttpRequestUtil.isValidResponse(response)) {
                    StartOfMatchResponse data = response.body().getData();
                    int money = data.getMoney();
                    if (money != user.getMoney()) {
                        user.setMoney(money);
                        CurrentUserHelper.getInstance().setCurrentUser(user, new BaseSetObjectCallback.SimpleCallback<>());
                    } else {
                        return;
                    }
                    if (isViewClosed()) {
                        return;
                    }
                    gemType = data.getGemType();
                    data.getCost();
                    if (!TextUtils.isEmpty(gemType) && match != null && user != null) {
                        MatchMessageWrapperHelper.sendSpendGemMessage(match, gemType);
                        Map<String, String> params = buildSpendGemParams(voiceOption.getGender(), user.isLessOneDayCreate(), gemType);
                        params.put("amount", String.valueOf(user.getIsVip() ? appConfig.getMatchFilterFee_VIP() : appConfig.getMatchFilterFee()));
                        AnalyticsUtil.getInstance().logEvent("SPEND_GEMS", params);
                        DwhAnalyticUtil.getInstance().logEvent("SPEND_GEMS", params);
                    }
                    AppsFlyerUtil.getInstance().trackEvent("SPEND_GEMS");
                }
            }
        });
    }

    /**
     * Maps gender code M, F or L to its reason text. Any other code, or null, gives an empty
     * reason.
     */
    private Map<String, String> buildSpendGemParams(String gender, boolean isLessOneDay, String spendGemType) {
        Map<String, String> params = new HashMap<>();
        String reason = "";
        if (gender != null) {
            switch (gender) {
                case "M":
                    reason = "guys only";

                    break;
                case "F":
                    reason = "girls only";
                    break;
                case "L":
                    reason = "lgbtq";
                    break;
            }
        }
        params.put("reason", reason);
        params.put("reason_str", reason);
        params.put("type", spendGemType);
        if (isLessOneDay) {
            params.put("sign_up", "d1");
        }
        return params;
    }

    /**
     * Sent on each timer tick. Languages always go along, but the gender filter only when it costs
     * gems. Video is allowed only with voice permissions and a window that is not minimised. A
     * failed call stops polling and queues a retry.
     */
    private void sendMatchRequest2() {
        log.debug("sendMatchRequest()");
        SendVoiceMatchRequest request = new SendVoiceMatchRequest();
        request.setToken(user.getToken());
        request.setAppVersion("7.5.5");
        SendVoiceMatchRequest.SetVoiceMatchOption setMatchOption = new SendVoiceMatchRequest.SetVoiceMatchOption();
        if (voiceOption != null) {
            setMatchOption.setLanguages(voiceOption.getLanguages());
            if (voiceOption.isSpendGemsGender()) {
                setMatchOption.setGender(voiceOption.getGender());
            }
        }
        request.setOption(setMatchOption);
        request.setCanGoVideo(PermissionUtil.hasVoicePermissions() && !FloatVoiceHelper.getInstance().isMinimized());
        ApiEndpointClient.getApiService().sendVoiceMatchRequest(request)
                .enqueue(new Callback<HttpResponse<StartMatchResponse>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<StartMatchResponse>> call, Throwable t) {
                        if (isViewClosed()) {
                            return;
                        }
                        stopMatch();
                        retryMatch(false);
                        view.onMatchRequestFailed2();
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<StartMatchResponse>> call, Response<HttpResponse<StartMatchResponse>> response) {
                        if (HttpRequestUtil.isSuccessful(response)) {
                            StartMatchResponse data = response.body().getData();
                            if (!isViewClosed()) {
                                if(data.getSpareTimes() != 0)
                                    view.showTwoPInviteTip(data.getSpareTimes());
                                // On a request limit, the settings dialog opens and the method
                                // returns without storing a token, so nothing received later will
                                // match. The dialog opens at once when the user is banned or no
                                // floating window is open or closing. Otherwise the window is
                                // reset and the dialog follows 200 ms later.
                                isRequestLimited = data.isRequestLimit();
                                if(data.isRequestLimit()){
                                    if (user == null)
                                        return;
                                    if(user.isBanned() || !FloatVoiceHelper.getInstance().isFloatShown() || FloatVoiceHelper.getInstance().isFloatClosing())
                                        view.showVoiceSettingsDialog(user, voiceOption, appConfig);
                                    else {
                                        FloatVoiceHelper.getInstance().resetOnMainThread();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                           public void run() {
                                                if (isViewClosed())
                                                    return;
                                                view.showVoiceSettingsDialog(user, voiceOption, appConfig);
                                            }
                                        }, 200);
                                    }
                                    return;
                                }
                            }
                            // Stores the token that onMatchReceived compares against.
                            matchToken = response.body().getData().getMatchToken();
                            boolean isFirst = SharedPrefUtils.getInstance().getBoolean("IS_NEW_FIRST_REQUEST", true);
                            // Every request clears the "after request" flag, and only a new user's
                            // first request sets it again. MATCH_1ST_RECEIVE therefore fires only
                            // if the match arrives before the next request is sent.
                            SharedPrefUtils.getInstance().putBoolean("IS_AFTER_NEW_USER_1ST_MATCH_REQUEST", false);
                            matchRequestTime = TimeUtil.currentTimestamp();
                            if (user != null) {
                                if (user.isNewRegistration() && isFirst) {
                                    AnalyticsUtil.getInstance().logEvent("MATCH_1ST_REQUEST", getAnalyticsParams());
                                    DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.currentTimeMillis(), "Event track- MATCH_1ST_REQUEST", getAnalyticsParams().toString(), 3));
                                    DwhAnalyticUtil.getInstance().logEvent("MATCH_1ST_REQUEST", getAnalyticsParams());
                                    AppsFlyerUtil.getInstance().trackEvent("MATCH_1ST_REQUEST", getAnalyticsParams());
                                    SharedPrefUtils.getInstance().putBoolean("IS_NEW_FIRST_REQUEST", false);
                                    SharedPrefUtils.getInstance().putBoolean("IS_AFTER_NEW_USER_1ST_MATCH_REQUEST", true);
                                }
                            }
                            // spend_gem_type is reported only for a girls gender option with a
                            // non-empty gem type.
                            String spendGemType = response.body().getData().getGemType();
                            if (user != null && user.isLessOneDayCreate()) {
                                if (voiceOption != null && voiceOption.isGirlGender() && !TextUtils.isEmpty(spendGemType)) {
                                    AnalyticsUtil.getInstance().logEventWithParams("VOICE_REQUEST", getAnalyticsParams(), "spend_gem_type", spendGemType, "sign_up", "d1");
                                    DwhAnalyticUtil.getInstance().logEventWithParams("VOICE_REQUEST", getAnalyticsParams(), "spend_gem_type", spendGemType, "sign_up", "d1");
                                } else {
                                    AnalyticsUtil.getInstance().logEventWithParam("VOICE_REQUEST", getAnalyticsParams(), "sign_up", "d1");
                                    DwhAnalyticUtil.getInstance().logEventWithParam("VOICE_REQUEST", getAnalyticsParams(), "sign_up", "d1");
                                }
                            } else {
                                if (voiceOption != null && voiceOption.isGirlGender() && !TextUtils.isEmpty(spendGemType)) {
                                    AnalyticsUtil.getInstance().logEventWithParam("VOICE_REQUEST", getAnalyticsParams(), "spend_gem_type", spendGemType);
                                    DwhAnalyticUtil.getInstance().logEventWithParam("VOICE_REQUEST", getAnalyticsParams(), "spend_gem_type", spendGemType);
                                } else {
                                    AnalyticsUtil.getInstance().logEvent("VOICE_REQUEST", getAnalyticsParams());
                                    DwhAnalyticUtil.getInstance().logEvent("VOICE_REQUEST", getAnalyticsParams());
                                }
                            }
                            DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.currentTimeMillis(), "VOICE_REQUEST:" + TimeUtil.formatTime(TimeUtil.currentTimeMillis()), getAnalyticsParams().toString(), 3));
                            MatchSessionHelper.getInstance().getCurrentSession(new BaseGetObjectCallback.SimpleCallback<MatchSession>() {
                                @Override
                                public void onFetched(MatchSession matchSession) {
                                    matchSession.setRequestCount(matchSession.getRequestCount() + 1);
                                    MatchSessionHelper.getInstance().saveSession(matchSession, new BaseSetObjectCallback.SimpleCallback<>());
                                }
                            });
                        } else if (HttpRequestUtil.isGenderOptionUnavailable(response) && presenter != null && voiceOption != null && user != null) {
                            if (isViewClosed()) {
                                return;
                            }
                            String previousSetGender = voiceOption.getGender();
                            voiceOption.setGender("");
                            finishMatch(true, "quit_matching", "1", false);
                            view.onVoiceOptionUpdated(voiceOption, user);
                            NewMatchOptionHelper.getInstance().setVoiceOption(voiceOption, new BaseSetObjectCallback.SimpleCallback<>());
                            NewMatchOptionHelper.getInstance().getOnlineOption(new BaseGetObjectCallback<OnlineOption>() {
                                @Override
                                public void onFetched(OnlineOption option) {
                                    option.setGender("");
                                    NewMatchOptionHelper.getInstance().setOnlineOption(option, new BaseSetObjectCallback.SimpleCallback<>());
                                }

                                @Override
                                public void onError(String errorMessage) {

                                }
                            });
                            presenter.setGender(previousSetGender);
                            view.onRefreshVoiceViews();
                        }
                    }
                });
    }

    /**
     * Enters stage 2 and the matching heartbeat first. A page that has not started runs the full
     * load with banType 1 instead of matching. A page already polling only refreshes its view. Any
     * other page starts polling.
     */
    private void requestMatch(boolean autoAccept) {
        updateMatchStage(2);
        HeartBeatManager.getInstance().setState(HeartBeatState.MATCH);
        if (!isStarted) {
            banType = 1;
            fetchCurrentUser();
        } else if (isMatching) {
            view.onMatchStartFinished(user, appConfig, voiceOption, vipStatus);
        } else {
            view.onMatchStartSuccess(user, appConfig, voiceOption, vipStatus);
            beginMatching(autoAccept);
        }
    }

    /**
     * The argument only decides whether MATCH_SESSION_START is logged. Requests come from the
     * timer callback, which checks isCurrentVoiceMatching on every run. The server-busy notice is
     * scheduled unless the page is paused.
     */
    private void beginMatching(boolean startVideoWhenMatched) {
        if (!canStartMatch()) {
            return;
        }
        isMatching = true;
        matchTimer = new PauseAndResumeableTimer(new Runnable() {
            @Override
            public void run() {
                log.debug("auto match isViewClosed={} isPaused={}", isViewClosed(), isPaused);
                if (!isCurrentVoiceMatching()) {
                    return;
                }
                sendMatchRequest2();
            }
        }, 100, 10000);
        matchTimer.start();
        if (isCurrentVoiceMatching() && startVideoWhenMatched) {
            if (user != null && user.isLessOneDayCreate()) {
                AnalyticsUtil.getInstance().logEventWithParam("MATCH_SESSION_START", getAnalyticsParams(), "sign_up", "d1");
                DwhAnalyticUtil.getInstance().logEventWithParam("MATCH_SESSION_START", getAnalyticsParams(), "sign_up", "d1");
            } else {
                AnalyticsUtil.getInstance().logEvent("MATCH_SESSION_START", getAnalyticsParams());
                DwhAnalyticUtil.getInstance().logEvent("MATCH_SESSION_START", getAnalyticsParams());
            }
        }
        if (!isPaused) {
            handler.removeCallbacks(serverBusyRunnable);
            handler.postDelayed(serverBusyRunnable, FirebaseRemoteConfigHelper.getInstance().getServerBusyDelay());
        }
    }

    /**
     * Returns until every load has stored its result, so only the last load to arrive starts the
     * page. The user is not checked because the loads begin only after it is set.
     */
    private void initMatchPage() {
        if (null == appVersion || appConfig == null || voiceOption == null || isViewClosed() || appNotice == null || vipStatus == null) {
            return;
        }
        if (null == rebuyGem || dailyTask == null){
            return;
        }
        isStarted = true;
        view.onRebuyGemsLoaded(rebuyGem);
        // With banType 1, only the option and ban views are refreshed, not the whole match data.
        if (banType == 1) {
            view.onUserOptionChanged(voiceOption, user);
            view.refreshBanView(appConfig, user);
        } else {
            view.onGetMatchDataSuccess(user, voiceOption, appConfig, dailyTask);
            log.debug("user ban init:{}", user.getBannedType());
            view.refreshBanView(appConfig, user);
        }
        // Handlers are added to the dispatcher before stage 1 is entered, so they receive the
        // first-stage event.
        discoverDispatcher.addHandlers(new VoicePcGirlOnlineHandler(presenter), new MatchBanHandler(appConfig, user, view, presenter), new StageOnePopHandler(activity));
        updateMatchStage(1);
        // A page shown before its loads finished got no engine from resumeMatch, which waits for
        // them: without it the matches it asks for would be dropped.
        if (view.canStartVoiceMatch()) {
            startVoiceEngine();
        }
    }

    /**
     * The app config is one of the values initMatchPage waits for. A load error reports an init
     * failure chosen by banType.
     */
    private void fetchAppConfig() {
        AppInformationHelper.getInstance().getAppConfigInformation(new BaseGetObjectCallback.SimpleCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation object) {
                if (isViewClosed()) {
                    return;
                }
                appConfig = object;
                initMatchPage();
            }

            @Override
            public void onError(String errorMessage) {
                log.error("failed to get app config information {}", errorMessage);
                if (isViewClosed()) {
                    return;
                }
                if (banType == 1) {
                    view.onMatchInitFailed(user, appConfig);
                } else {
                    view.onInitFailed(user, appConfig);
                }
            }
        });
    }

    /**
     * The notice is required by initMatchPage but not otherwise read here.
     */
    private void fetchAppNotice() {
        AppInformationHelper.getInstance().getAppNoticeInformation(new BaseGetObjectCallback.SimpleCallback<AppNoticeInformation>() {
            @Override
            public void onFetched(AppNoticeInformation object) {
                if (isViewClosed()) {
                    return;
                }
                appNotice = object;
                initMatchPage();
            }

            @Override
            public void onError(String errorMessage) {
                log.error("failed to get app notice information {}", errorMessage);
                if (isViewClosed()) {
                    return;
                }
                if (banType == 1) {
                    view.onMatchInitFailed(user, appConfig);
                } else {
                    view.onInitFailed(user, appConfig);
                }
            }
        });
    }

    /**
     * After the version is stored, the page may start, and then the update dialog check runs.
     */
    private void fetchAppVersion() {
        AppInformationHelper.getInstance().getAppVersionInformation(new BaseGetObjectCallback.SimpleCallback<AppVersionInformation>() {
            @Override
            public void onFetched(AppVersionInformation object) {
                if (isViewClosed()) {
                    return;
                }
                appVersion = object;
                initMatchPage();
                checkAppVersionUpdate();
            }

            @Override
            public void onError(String errorMessage) {
                log.error("failed to get app version information {}", errorMessage);
                if (isViewClosed()) {
                    return;
                }
                if (banType == 1) {
                    view.onMatchInitFailed(user, appConfig);
                } else {
                    view.onInitFailed(user, appConfig);
                }
            }
        });
    }

    /**
     * With init true, the tasks feed initMatchPage and an error reports an init failure. Otherwise
     * the task view is refreshed and errors are ignored.
     */
    private void fetchDailyTask(boolean init) {
        DailyTaskHelper.getInstance().getDailyTasks(new BaseGetObjectCallback<GetDailyTaskResponse>() {
            @Override
            public void onFetched(GetDailyTaskResponse object) {
                if (isViewClosed()) {
                    return;
                }
                dailyTask = object;
                if (init) {
                    initMatchPage();
                } else {
                    view.refreshDailyTask(dailyTask, false);
                }
            }

            @Override
            public void onError(String errorMessage) {
                log.error("failed to get daily task{}", errorMessage);
                if (isViewClosed() || !init) {
                    return;
                }
                if (banType == 1) {
                    view.onMatchInitFailed(user, appConfig);
                } else {
                    view.onInitFailed(user, appConfig);
                }
            }
        });
    }

    /**
     * The rebuy gems are the last value initMatchPage needs. The view receives them when the page
     * starts.
     */
    private void fetchRebuyList() {
            RebuyHelper.getInstance().getRebuyGem(new BaseGetObjectCallback<RebuyMatchGem>() {
                @Override
                public void onFetched(RebuyMatchGem object) {
                    if (isViewClosed()) {
                        return;
                    }
                    rebuyGem = object;
                    initMatchPage();
                }

                @Override
                public void onError(String errorMessage) {
                    log.error("failed to rebuy list {}", errorMessage);
                    if (isViewClosed()) {
                        return;
                    }
                    if (banType == 1) {
                        view.onMatchInitFailed(user, appConfig);
                    } else {
                        view.onInitFailed(user, appConfig);
                    }
                }
            });
    }

    /**
     * Stores the status even after the page closes. initMatchPage then returns through its own
     * view check.
     */
    private void fetchVipStatus() {
        VIPHelper.getInstance().fetchVIPStatus(new BaseGetObjectCallback<VIPStatusInfo>() {
            @Override
            public void onFetched(VIPStatusInfo object) {
                vipStatus = object;
                initMatchPage();
            }

            @Override
            public void onError(String errorMessage) {
                log.error("failed to get vip status {}", errorMessage);
                if (isViewClosed()) {
                    return;
                }
                if (banType == 1) {
                    view.onMatchInitFailed(user, appConfig);
                } else {
                    view.onInitFailed(user, appConfig);
                }
            }
        });
    }

    /**
     * Stores a new VoiceOption built from the result and tries to start the page.
     */
    private void fetchMatchOption() {
        NewMatchOptionHelper.getInstance().getVoiceOption(new BaseGetObjectCallback<VoiceOption>() {
            @Override
            public void onFetched(VoiceOption object) {
                setVoiceOption(object);
                initMatchPage();
            }

            @Override
            public void onError(String errorMessage) {
                log.error("failed to get video match option {}", errorMessage);
                if (isViewClosed()) {
                    return;
                }
                if (banType == 1) {
                    view.onMatchInitFailed(user, appConfig);
                } else {
                    view.onInitFailed(user, appConfig);
                }
            }
        });
    }

    /**
     * Used after the page has started, and also on VIP or region changes. It updates the stored
     * option and the view, and errors are ignored.
     */
    private void refreshMatchOption() {
        NewMatchOptionHelper.getInstance().getVoiceOption(new BaseGetObjectCallback<VoiceOption>() {
            @Override
            public void onFetched(VoiceOption object) {
                log.debug("refresh video match option:{}", object);
                if (isViewClosed()) {
                    return;
                }
                setVoiceOption(object);
                view.onVoiceOptionUpdated(object, user);
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * The config is stored in every case. The ban view is redrawn only for a temporary ban with
     * less than an hour (3600 s) left.
     */
    private void refreshTempBanState() {
        AppInformationHelper.getInstance().getAppConfigInformation(new BaseGetObjectCallback.SimpleCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation object) {
                appConfig = object;
                if (!isViewClosed() && user != null && user.isTempBan() && appConfig.getTempBanSecond() < 60 * 60) {
                    view.refreshBanView(appConfig, user);
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * Replaces the stored user and redraws the view. Many of the EventBus handlers below use it to
     * pick up balance changes.
     */
    private void refreshCurrentUser() {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                if (isViewClosed()) {
                    return;
                }
                VoiceInternalPresenter.this.user = user;
                view.onMatchDataRefreshed(VoiceInternalPresenter.this.user);
            }
        });
    }

    /**
     * The user's VIP flag follows the fetched status even when the page has closed, so later
     * analytics carry it. The view's auto-match switch follows it too.
     */
    private void refreshVipStatus() {
        VIPHelper.getInstance().fetchVIPStatus(new BaseGetObjectCallback<VIPStatusInfo>() {
            @Override
            public void onFetched(VIPStatusInfo object) {
                vipStatus = object;
                if (user != null) {
                    user.setIsVip(vipStatus.isVIP());
                }
                if (isViewClosed()) {
                    return;
                }
                view.setAutoMatchEnabled(vipStatus.isVIP());
            }

            @Override
            public void onError(String errorMessage) {
                log.error("failed to refresh vip status {}", errorMessage);
            }
        });
    }

    /**
     * Runs after the second accept. It sets stage 5, clears skip, report and exclusion state,
     * joins the channel and arms the connect timeout. If onVoiceConnected has already run, no
     * timeout is set.
     */
    private void startVoiceConnect() {
        if (!canConnectVoice()) {
            return;
        }
        updateMatchStage(5);
        log.debug("match process connect");
        isVideoChatting = true;
        connectStartTime = TimeUtil.currentTimeMillis();
        handler.removeCallbacks(waitingTimeRunnable);
        AnalyticsUtil.getInstance().logEvent("VOICE_CONNECT", getAnalyticsParams());
        DwhAnalyticUtil.getInstance().logEvent("VOICE_CONNECT", getAnalyticsParams());
        DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.currentTimeMillis(), "VOICE_CONNECT:" + TimeUtil.formatTime(TimeUtil.currentTimeMillis()), getAnalyticsParams().toString(), 3));
        isSkipReceived = false;
        isReported = false;
        match.setStageThreeAction("auto_accept");
        // Sets isVideoChatting first, so the logged switch reports next_stage stage5 with the
        // auto_accept action.
        trackStageSwitch(true);
        excludedUids.clear();
        AgoraEngineWorkerHelper.getInstance().joinChannel2(match.getChannelKey(), match.getChannelName(), false);
        handler.removeCallbacks(connectTimeoutRunnable);
        if (!isVoiceConnected) {
            handler.postDelayed(connectTimeoutRunnable, FirebaseRemoteConfigHelper.getInstance().getVoiceConnectTimeout());
        }
        // Counts a connect attempt only for 1-P rooms.
        MatchSessionHelper.getInstance().getCurrentSession(new BaseGetObjectCallback.SimpleCallback<MatchSession>() {
            @Override
            public void onFetched(MatchSession matchSession) {
                if (isMatchInvalid()) {
                    return;
                }
                if (match.getMatchRoom().isMatchOnePRoom()) {
                    matchSession.setConnectCount(matchSession.getConnectCount() + 1);
                }
                MatchSessionHelper.getInstance().saveSession(matchSession, new BaseSetObjectCallback.SimpleCallback<>());
            }
        });
    }

    @Override
    public void onPageLoaded() {

    }

    /**
     * A match is invalid once the page closes or when there is no match or room.
     */
    @Override
    public boolean isMatchInvalid() {
        return isViewClosed() || match == null || match.getMatchRoom() == null;
    }

    public void stopEngineAudio() {
        // Only mutes the local audio. Leaving the channel happens in finishMatch.
        AgoraEngineWorkerHelper.getInstance().muteLocalAudioStream2(true);
    }

    /**
     * A repeat of the current stage is ignored. Entering stage 1 always dispatches the first-stage
     * event before the stage is stored and published.
     */
    @Override
    public void updateMatchStage(int matchStage) {
        log.debug("updateMatchStageStatus:{}", matchStage);
        if (matchStage == this.matchStage) {
            return;
        }
        if (matchStage == 1){
            discoverDispatcher.dispatch(new EnterDiscoverFirstStageEvent());
        }
        this.matchStage = matchStage;
        MatchStageHelper.getInstance().updateStage(this.matchStage);
    }

    /**
     * Stage -1 is set only while polling. The timer is paused rather than stopped, so resumeMatch
     * can continue it. A page that is polling or has a match also asks the server to cancel the
     * voice request, using the user's token.
     */
    @Override
    public void pause() {
        if (isViewClosed()) {
            return;
        }
        isPaused = true;
        if (isMatching) {
            updateMatchStage(-1);
        }
        log.debug("pause() mIsPaused={}, ", isPaused);
        view.pause();
        handler.removeCallbacks(serverBusyRunnable);
        if (isMatchingOrMatched()) {
            if (matchTimer != null) {
                matchTimer.pause();
            }
            BaseRequest request = new BaseRequest();
            request.setToken(user.getToken());
            ApiEndpointClient.getApiService().cancelVoiceRequest(request)
                    .enqueue(new Callback<HttpResponse<BaseResponse>>() {
                        @Override
                        public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                            if (HttpRequestUtil.isSuccessful(response)) {
                                AnalyticsUtil.getInstance().logEvent("VOICE_REQUEST_CANCEL", getAnalyticsParams());
                                DwhAnalyticUtil.getInstance().logEvent("VOICE_REQUEST_CANCEL", getAnalyticsParams());
                                DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.currentTimeMillis(), "VOICE_REQUEST_CANCEL:" + TimeUtil.formatTime(TimeUtil.currentTimeMillis()), getAnalyticsParams().toString(), 3));
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                        }
                    });
        }
    }

    /**
     * Runs only when the view can start voice matching. isPaused is cleared even when the page is
     * not polling. Polling resumes the timer, re-arms the server-busy notice and returns to stage
     * 2 with the matching heartbeat, and each resume counts as a request.
     */
    @Override
    public void resumeMatch() {
        if (isViewClosed() || !view.canStartVoiceMatch() || resumeLocked) {
            return;
        }
        log.debug("voice resume final:{}", resumeLocked);
        isPaused = false;
        log.debug("online option resume mIsPaused={}, option:{}", isPaused, voiceOption);
        if (isMatching) {
            view.onMatchingStarted(appConfig, user, voiceOption);
            if (matchTimer != null) {
                matchTimer.resume();
            }
            handler.removeCallbacks(serverBusyRunnable);
            handler.postDelayed(serverBusyRunnable, FirebaseRemoteConfigHelper.getInstance().getServerBusyDelay());
            updateMatchStage(2);
            HeartBeatManager.getInstance().setState(HeartBeatState.MATCH);
        } else {
            return;
        }
        MatchSessionHelper.getInstance().getCurrentSession(new BaseGetObjectCallback.SimpleCallback<MatchSession>() {
            @Override
            public void onFetched(MatchSession matchSession) {
                matchSession.setRequestCount(matchSession.getRequestCount() + 1);
                MatchSessionHelper.getInstance().saveSession(matchSession, new BaseSetObjectCallback.SimpleCallback<>());
            }
        });
    }

    @Override
    public void setAppConfig(AppConfigInformation appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * Stores a new VoiceOption built from the given one. Fetched options and those handed in by
     * the outer presenter both pass through here.
     */
    @Override
    public void setVoiceOption(VoiceOption voiceOption) {
        this.voiceOption = new VoiceOption(voiceOption);
    }

    @Override
    public VoiceOption getVoiceOption() {
        return voiceOption;
    }

    /**
     * Turning matching back on starts the engine if the other start conditions hold.
     */
    @Override
    public void enableMatch() {
        isOnePEnabled = true;
        startVoiceEngine();
    }

    @Override
    public void disableMatch() {
        // Blocks later engine starts and releases the running engine.
        isOnePEnabled = false;
        stopVoiceEngine();
    }

    public boolean isMatchOneReceived() {
        // Like isMatchOneConnected, but for a received match that may not have connected yet.
        return match != null && match.getMatchRoom().isMatchOnePRoom() && isMatchReceived;
    }

    /**
     * Each incoming message restarts the 5000 ms message timer, so it fires only after 5 s without
     * messages.
     */
    @Override
    public void onMatchMessage(OldMatchMessage message) {
        if (isViewClosed()) {
            return;
        }
        handler.removeCallbacks(receiveMessageRunnable);
        handler.postDelayed(receiveMessageRunnable, 5000);
    }

    /**
     * The three ban events map to ban types 1 (permanent), 2 (temporary) and 0 (lifted).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPermanentBan(PermanentBanMessageEvent event) {
        setBanType(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserTemporaryBan(TemporaryBanMessageEvent event) {
        setBanType(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUnBan(UnbanMessageEvent event) {
        setBanType(0);
    }

    /**
     * A video region change reloads the user and redraws the voice views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedeemVideoRegionEvent(VideoRegionVipChangeEvent event) {
        if (isViewClosed()) {
            return;
        }
        refreshCurrentUser();
        view.onRefreshVoiceViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegionVipChange(RegionVipChangeEvent event) {
        refreshMatchOption();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDailyCoinsCountChange(DailyCoinsCountChangeEvent event) {
        refreshCurrentUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdRewardUpdateResult(AdRewardUpdateMessageEvent event) {
        refreshCurrentUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClaimPrimeGemsSuccess(ClaimPrimeSuccessMessageEvent event) {
        refreshCurrentUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClaimSignInTaskSuccessEvent(@Nullable ClaimSignInTaskSuccessEvent event) {
        fetchDailyTask(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseSuccess(StorePurchaseSuccessMessageEvent event) {
        refreshCurrentUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHasFaceAvatar(HasFaceAvatarMessageEvent event) {
        refreshCurrentUser();
    }

    /**
     * A subscription change reloads the user, the VIP status and the match option together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPStatusRefresh(SubscriptionChangedMessageEvent event) {
        refreshCurrentUser();
        refreshVipStatus();
        refreshMatchOption();
    }

}
