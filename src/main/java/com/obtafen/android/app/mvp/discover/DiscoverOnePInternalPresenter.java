package com.obtafen.android.app.mvp.discover;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.obtafen.android.BuildConfig;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.AppInfoEventResponse;
import com.obtafen.android.app.data.AppLaunchNoticeInformation;
import com.obtafen.android.app.data.AppNoticeInformation;
import com.obtafen.android.app.data.AppPornConfig;
import com.obtafen.android.app.data.AppVersionInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.EmojiGameInfo;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.LogData;
import com.obtafen.android.app.data.MatchScore;
import com.obtafen.android.app.data.MatchSession;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.OtherUserWrapper;
import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.data.VcpGenderMatchTimes;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.request.EndOfMatchRequest;
import com.obtafen.android.app.data.request.MatchCancelRequest;
import com.obtafen.android.app.data.request.SendOnlineMatchRequest;
import com.obtafen.android.app.data.request.StartOfMatchRequest;
import com.obtafen.android.app.data.response.AccountSwitchResponse;
import com.obtafen.android.app.data.response.AnalyticsEventResponse;
import com.obtafen.android.app.data.response.AnalyticsResponse;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.EndOfMatchResponse;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.data.response.GetAllMatchOptionsResponse;
import com.obtafen.android.app.data.response.GetStoreListResponse;
import com.obtafen.android.app.data.response.GetUserFeatureResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.MatchRiskResponse;
import com.obtafen.android.app.data.response.MatchTipResponse;
import com.obtafen.android.app.data.response.PreferOption;
import com.obtafen.android.app.data.response.StartMatchResponse;
import com.obtafen.android.app.data.response.StartOfMatchResponse;
import com.obtafen.android.app.event.AdRewardUpdateMessageEvent;
import com.obtafen.android.app.event.AppinfoRefreshEvent;
import com.obtafen.android.app.event.BanStatusChangeEvent;
import com.obtafen.android.app.event.BuyUnlimitedMatchProductSuccessEvent;
import com.obtafen.android.app.event.ClaimPrimeSuccessMessageEvent;
import com.obtafen.android.app.event.DailyCoinsCountChangeEvent;
import com.obtafen.android.app.event.HalloweenPushEvent;
import com.obtafen.android.app.event.HasFaceAvatarMessageEvent;
import com.obtafen.android.app.event.LQUserFeatureEvent;
import com.obtafen.android.app.event.MatchOptionRefreshEvent;
import com.obtafen.android.app.event.MatchRewardAdCloseEvent;
import com.obtafen.android.app.event.OneLifeCountEndEvent;
import com.obtafen.android.app.event.ReclaimVcpRebateSuccessEvent;
import com.obtafen.android.app.event.SpendGemsMessageEvent;
import com.obtafen.android.app.event.StorePurchaseSuccessMessageEvent;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.event.UserInfoChangedMessageEvent;
import com.obtafen.android.app.exts.StringUtilsKt;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.helper.AccountSwitchHelper;
import com.obtafen.android.app.helper.AdMaxConfigHelper;
import com.obtafen.android.app.helper.AgoraEngineWorkerHelper;
import com.obtafen.android.app.helper.AgoraVideoEncoderConfigHelper;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.DwhAnalyticHelp;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.helper.IMManageHelper;
import com.obtafen.android.app.helper.InformationIdentifyHelper;
import com.obtafen.android.app.helper.LanguageProfileHelper;
import com.obtafen.android.app.helper.MatchBanHelper;
import com.obtafen.android.app.helper.MatchCommonParamHelper;
import com.obtafen.android.app.helper.MatchMessageWrapperHelper;
import com.obtafen.android.app.helper.MatchSessionHelper;
import com.obtafen.android.app.helper.MatchStageHelper;
import com.obtafen.android.app.helper.MissionDetailsHelper;
import com.obtafen.android.app.helper.NewMatchOptionHelper;
import com.obtafen.android.app.helper.PreferenceHelper;
import com.obtafen.android.app.helper.RewardAdHelper;
import com.obtafen.android.app.helper.RoomOperationHelper;
import com.obtafen.android.app.helper.SVipPlusExperimentHelper;
import com.obtafen.android.app.helper.UnlimitedMatchHelper;
import com.obtafen.android.app.helper.VcpGenderMatchTimesHelper;
import com.obtafen.android.app.helper.VideoRecentUserHelper;
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.common.PauseAndResumeableTimer;
import com.obtafen.android.app.mvp.discover.dispatch.DiscoverEventDispatcher;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverTwoStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterMatchToFirstStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterToFirstStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.MatchEnoughDurationMessageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.MissionCompleteEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.StageOnePopEvent;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.ChatEndReportHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.AppInfoEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.EasterDailyHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.LuckyWheelHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.TextMoveGuideHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.UserBanHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.VCPFreeTrailEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.GenderOptionGuideHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.GirlsSuperMatchHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.RecallCoinHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.TalentExperimentHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.UnlimitedMatchEndHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.UserEducationHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.AgreementEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.BreakLimitTimeProductHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.EventTemplateHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.LimitTimeProductHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.NewUserSourceCollectionHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.NotificationSettingHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.OneLifeProductHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.OneLimitTimeProductHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.RewardAdFinishOtherToStageOneHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.RewardAdOtherToStageOneHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.RvcReNewTipToStageOneHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.StageOnePopHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.UserMatchRatingHandler;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.UserStoreRatingHandler;
import com.obtafen.android.app.mvp.discover.helper.RvcToPCHelper;
import com.obtafen.android.app.mvp.discover.listener.DiscoverAGEventListener;
import com.obtafen.android.app.mvp.discover.listener.DiscoverCommonMatchMessageEventHandler;
import com.obtafen.android.app.mvp.discover.listener.NewImOnlineChannelEventListener;
import com.obtafen.android.app.mvp.discover.runnable.CrossMatchWaitingDelayRunnable;
import com.obtafen.android.app.mvp.discover.runnable.DisableFaceDetectRunnable;
import com.obtafen.android.app.mvp.discover.runnable.DiscoverCheckMessageHandler;
import com.obtafen.android.app.mvp.discover.runnable.ReceiveChatMessageRunnable;
import com.obtafen.android.app.mvp.discover.runnable.RetryMatchRunnable;
import com.obtafen.android.app.mvp.discover.runnable.RoomNormalScreenshotRunnable;
import com.obtafen.android.app.mvp.discover.runnable.RoomRemoteScreenshotRunnable;
import com.obtafen.android.app.mvp.discover.runnable.RoomScreenshotRunnable;
import com.obtafen.android.app.mvp.discover.runnable.RvcToPcWaitingRunnable;
import com.obtafen.android.app.mvp.discover.runnable.ScreenshotSexyRunnable;
import com.obtafen.android.app.mvp.discover.runnable.ServerBusyDelayRunnable;
import com.obtafen.android.app.mvp.discover.runnable.SpamScreenshotRunnable;
import com.obtafen.android.app.mvp.discover.runnable.VideoSkipDelayRunnable;
import com.obtafen.android.app.mvp.discover.runnable.VideoWaitingTimeoutRunnable;
import com.obtafen.android.app.mvp.discover.runnable.WaitingMatchUserAcceptMatchTimeoutRunnable;
import com.obtafen.android.app.mvp.discover.runnable.WaitingMeAcceptMatchTimeoutRunnable;
import com.obtafen.android.app.mvp.discover.runnable.WaitingState5StayDurationRunnable;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.vcpstore.VCPHelper;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.mvp.videocall.PcNoMoneyCountTimer;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DBLogDataUtils;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.PictureHelper;
import com.obtafen.android.app.util.RandomUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.business.MatchSuccessUtil;
import com.obtafen.android.app.util.heartbeat.HeartBeatManager;
import com.obtafen.android.app.util.heartbeat.HeartBeatState;
import com.obtafen.android.app.util.renderer.filter.GPUImagePixelationFilter;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.AppsFlyerUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.RangersAppLogUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import common.faceu.data.AllFilterConfig;
import common.faceu.data.FilterConfigChangeEvent;
import common.faceu.data.FilterItem;
import common.faceu.data.response.FilterItemToService;
import common.faceu.util.FaceUnityHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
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
 * Nothing here is locked. Retrofit callbacks, helper callbacks and MAIN-thread EventBus
 * subscribers all read and write the same fields, and isViewClosed or isMatchInvalid is the guard
 * most of those callbacks check before they touch the view.
 */
public class DiscoverOnePInternalPresenter implements DiscoverContract.InternalPresenter {

    private static final Logger logger = LoggerFactory.getLogger(DiscoverOnePInternalPresenter.class);
    /**
     * Created in onCreate. Every delayed runnable in this class is posted on it, and onDestroy
     * removes all of its callbacks, so a method that posts before onCreate fails on a null
     * handler.
     */
    private Handler handler;
    private DiscoverContract.Presenter presenter;
    private DiscoverContract.View view;
    private BaseAgoraActivity activity;
    private OldUser currentUser;
    private OnlineOption onlineOption;
    private AppConfigInformation appConfig;
    private AppNoticeInformation appNotice;
    private AppVersionInformation appVersion;
    private GetAccountInfoResponse accountInfo;
    private GetUserFeatureResponse userFeature;
    private VCPStatusInfo vcpStatus;
    private VCPConfigs vcpConfigs;
    private GetAllMatchOptionsResponse allMatchOptions;
    /**
     * onMatchReceived keeps this only when it matches the new match (by match id for monkey
     * matches, by the other user's uid otherwise). acceptMatch uses its presence to post the
     * cross-match delay, and onStateFiveStayFinished and finishMatch clear it.
     */
    private OldMatchMessage pendingMatchMessage;//用于处理等待匹配过程中收到的对方的match message
    private OldMatch currentMatch;
    private boolean isReported = false;
    private String reportType = "";
    /**
     * Wall-clock time set in onMatchReceived and zeroed in finishMatch. handleMatchMessage holds
     * back any message that arrives less than 2000 ms after it.
     */
    private long matchStartTime;
    private AppPornConfig pornConfig;
    private boolean isScreenshot = false;
    private boolean isStartedAgora = false;
    /**
     * Set by finishedInitialize once every required config has loaded, and cleared when fetching
     * the user fails or the view has closed. Most entry points (canStartMatch, canReceiveMatch,
     * canConnectRoom, canAccept) require it.
     */
    private boolean isStarted = false;
    /**
     * True only while matchTimer exists: startMatchTimer sets both and stopMatching clears both.
     */
    private boolean isMatching = false;
    private boolean isFinishedByOther = false;
    private boolean isPaused = false;
    /**
     * True from the moment onMatchReceived accepts a match until finishMatch. Together with
     * isMatching it defines isMatchInProgress, which is what finishMatch and pause check.
     */
    private boolean isMatchReceived = false;
    /**
     * Set when this side accepts (acceptMatch(true)); isReceivedAccept below is set when the other
     * side does. canConnectRoom needs both before onMatchConnect can run.
     */
    private boolean isSentAccept = false;
    private boolean isReceivedAccept = false;
    private boolean isVideoChating = false;//通道聊天是否开始
    /**
     * Set by the first successful startAgora and never cleared here, so every later onStart calls
     * startAgora again.
     */
    private boolean isAgoraNeedStart = false;
    /**
     * True only once every expected remote uid has joined (joinedUidList size equals the match's
     * user count) in onRemoteVideoReady. finishMatch clears it.
     */
    private boolean isVideoConnected = false;
    private String gemType;
    private boolean isSkippedByMatchUser;
    /**
     * Toggled by enableOneP and disableOneP; canStartAgora refuses while it is false.
     */
    private boolean isOnePEnabled = true;
    /**
     * Set when RvcToPCHelper reports the settle start time and cleared in finishMatch. While it is
     * true, gift ids are recorded, purchases are flagged and the normal end-of-match report is
     * skipped.
     */
    private boolean isRvcToPc;
    private boolean isRequesting = false;
    private boolean isFlagged;
    private boolean isFaceOff;
    /**
     * sendMatchRequest first fills it with a client value made of the current millis and the uid,
     * then swaps in the server's match token on success. onMatchReceived drops any match whose
     * token differs, and finishMatch sets it to an empty string.
     */
    private String requestId = null; //match request id
    /**
     * 1 when initialization was started by startMatching, 0 when started by onStart. On a fetch
     * error it picks showNearbyUser or showUserConfig, and in finishedInitialize it picks
     * showUserOnlineCard or showUserOnline.
     */
    private int initMode = 0;
    private boolean isMatchUserFaceDetected;
    private boolean isHangupVoice;
    private boolean isFriendRequested = false;
    private boolean isFriendRequest = false;
    private boolean isMessageSent = false;
    private boolean isMessageReplied = false;
    private boolean isGiftSent = false;
    private boolean isFilterApplied;
    /**
     * Zero means the video never connected. Durations in reportEndOfMatch, buildEndMatchAnalytics
     * and finishMatch check for zero before using it.
     */
    private long connectTime; // 建立连接时间
    /**
     * Taken from TimeUtil.elapsedMillis, so it is only compared with other elapsedMillis readings
     * and never with currentMillis. onMatchReceived resets it to 0 after use.
     */
    private long matchRequestMoment;
    /**
     * Wall-clock time of onMatchConnect. checkStateFiveStay measures the minimum stay from it, and
     * onRemoteVideoReady reports connectTime minus this value as the wait.
     */
    private long stateFiveStart;
    private long matchResponseMoment;//用户收到match response的时间
    /**
     * Current stage as last set by updateMatchStage: 0 after onCreate, 1 when idle, 2 while
     * requesting, 3 when a match is received, 4 on accept, 5 on connect, 6 when the remote video
     * is ready, -1 when paused while matching.
     */
    private int matchStage = 0;
    /**
     * Non-null only between startMatchTimer and stopMatching. pause and resume pause and resume it
     * in place.
     */
    private PauseAndResumeableTimer matchTimer;
    /**
     * Remote uids in the order they joined. Its size is compared with the match's user count to
     * decide when the room is complete, and the first entry is the uid whose audio is muted or
     * unmuted.
     */
    private List<Long> joinedUidList = new ArrayList<>();
    private List<Long> reportedUidList = new ArrayList<>();
    private int detectFaceCount;
    /**
     * Network-quality samples from addUnstableDetail, capped at 30. getMostFrequentUnstable
     * reduces them to one value for the reports, and resetVoiceDetect empties the list.
     */
    private List<Integer> unstableDetails;
    private long faceDetectTime;//上报人脸消耗的时间
    private long mMatchDuration; // Match会话总时间
    /**
     * Registered with the Agora event handler in startAgora and removed in stopAgora, so both
     * calls must be paired on the same instance.
     */
    private DiscoverAGEventListener agEventListener;
    private NewImOnlineChannelEventListener newImOnlineChannelListener;
    private DiscoverEventDispatcher eventDispatcher;
    private boolean isUserFilterLoaded = false;
    private View remoteView;
    /**
     * Set by a sticky reward-ad-close event when no match timer is running. onPopupDismissed then
     * resumes after a 1 s delay instead of at once, and clears the flag.
     */
    private boolean isRewardAdPending = false;
    private DiscoverCommonMatchMessageEventHandler commonMatchMessageEventHandler;
    private PcNoMoneyCountTimer mPcNoMoneyCountTimer;
    /**
     * Set by purchase events during an rvc-to-pc call and passed to RvcToPCHelper.stopCall. It is
     * reset when a match is received or its video becomes ready.
     */
    private boolean isPcPurchased = false;
    /**
     * Ids of gifts sent while isRvcToPc is true. The full list goes to stopCall; the two lists
     * below split the same ids by pay method.
     */
    private List<Integer> giftIds = new ArrayList<>();
    private List<Integer> packageGiftIds = new ArrayList<>();
    private List<Integer> discountGiftIds = new ArrayList<>();
    /**
     * Set in finishMatch for connected non-PC matches and cleared by stopMatch. switchMatchToPc
     * falls back to it when currentMatch is already null.
     */
    private OldMatch lastMatch;
    private MatchTipResponse matchTip;
    private List<StoreGemProduct> mStoreGemProducts;
    private RvcToPCHelper mRvcToPCHelper;
    private RvcToPcWaitingRunnable mRvcToPcWaitingRunnable;
    /**
     * Start value of the rvc-to-pc countdown, read from remote config in startTpmWaiting.
     */
    private int rvcToPcWaitingDuration;
    private List<FilterItemToService> mUserFilterConfig;
    private List<AllFilterConfig> mAllFilters;
    /**
     * Set when a room screenshot entry has a negative delay. finishMatch then shows a timed
     * message for the room at the end of a connected match.
     */
    private boolean isScreenshotingRoom = false;
    private boolean isScreenshotingRemoteView = false;
    private CombinedConversationWrapper pcConversation;
    /**
     * The three runnable lists are rebuilt for each connected match, and finishMatch removes every
     * entry from the handler.
     */
    private List<SpamScreenshotRunnable> spamScreenshotRunnables;
    private List<RoomScreenshotRunnable> roomScreenshotRunnableList;
    private List<RoomRemoteScreenshotRunnable> roomRemoteScreenshotRunnableList;
    private RetryMatchRunnable mRetryMatchRunnable;
    private LQUserFeatureEvent userFeatureEvent = new LQUserFeatureEvent();

    /**
     * Posted in onMatchReceived with the stage-3 accept delay and removed as soon as this side
     * accepts.
     */
    private WaitingMeAcceptMatchTimeoutRunnable waitingUserAcceptMatchRunnable;
    /**
     * Posted after this side accepts while the other side has not, and removed when the other
     * side's accept arrives.
     */
    private WaitingMatchUserAcceptMatchTimeoutRunnable waitingMatchUserAcceptMatchRunnable;
    /**
     * Posted in onMatchConnect with the remote-config connect limit while the video is not yet
     * connected, and removed in onRemoteVideoReady and onStateFiveStayFinished.
     */
    private VideoWaitingTimeoutRunnable videoWaitingTimeoutRunnable;
    /**
     * Posted whenever the match timer starts or resumes unpaused, and removed by pause,
     * stopMatching, acceptMatch and finishMatch. It only fires when no match arrives in time.
     */
    private ServerBusyDelayRunnable serverBusyDelayRunnable;
    private DisableFaceDetectRunnable disableFaceDetectRunnable;
    private ReceiveChatMessageRunnable receiveChatMessageRunnable;
    private ScreenshotSexyRunnable screenshotSexyRunnable;
    private VideoSkipDelayRunnable videoSkipDelayRunnable;
    private RoomNormalScreenshotRunnable roomNormalScreenshotRunnable;
    private CrossMatchWaitingDelayRunnable crossMatchWaitingDelayRunnable;
    private WaitingState5StayDurationRunnable waitingState5StayDurationRunnable;

    /**
     * Posted 3 s after each scheduleInformationCheck; earlier pending posts are removed first, so
     * calls made in quick succession lead to a single check.
     */
    public Runnable informationCheckTask = new Runnable() {
        @Override
        public void run() {
            checkInformationIdentify();
        }
    };

    /**
     * Shared by every PcNoMoneyCountTimer that startRvcToPc creates. It forwards only non-empty
     * tick text to view.showTip and does nothing when the timer finishes.
     */
    private PcNoMoneyCountTimer.Listener mNoMoneyTimerListener = new PcNoMoneyCountTimer.Listener() {
        @Override
        public void onFinished() {
        }

        @Override
        public void onTick3(String time) {
            if (!isViewClosed() && !TextUtils.isEmpty(time)) {
                view.showTip(time);
            }
        }
    };

    /**
     * Created in onCreate rather than with the other handlers in finishedInitialize, and then
     * passed to the dispatcher together with them.
     */
    private LuckyWheelHandler luckyWheelHandler;

    /**
     * Only stores the collaborators. The Handler, runnables and dispatcher do not exist until
     * onCreate, so no other method may be called before it.
     */
    public DiscoverOnePInternalPresenter(DiscoverContract.Presenter presenter, DiscoverContract.View view, BaseAgoraActivity activity) {
        this.presenter = presenter;
        this.view = view;
        this.activity = activity;
    }

    /**
     * One of the required loads. Success stores the configs and tries finishedInitialize. An error
     * never calls it, so initialization stays incomplete until onStart runs fetchCurrentUser again
     * while isStarted is false.
     */
    private void loadVcpConfigs() {
        VCPHelper.getInstance().getVCPConfigs(new BaseGetObjectCallback<VCPConfigs>() {
            @Override
            public void onFetched(VCPConfigs response) {
                vcpConfigs = response;
                finishedInitialize();
            }

            @Override
            public void onError(String message) {
                if (isViewClosed()) {
                    return;
                }
                // The fallback view depends on which entry point started loading: startMatching
                // sets initMode to 1 and onStart sets it to 0.
                if (initMode == 1) {
                    view.showNearbyUser(currentUser, appConfig);
                } else {
                    view.showUserConfig(currentUser, appConfig);
                }
            }
        });
    }

    /**
     * Required load for the VIP status, handled like loadVcpConfigs: success tries
     * finishedInitialize, and an error only shows the fallback view.
     */
    private void loadVcpStatus() {
        VCPHelper.getInstance().getVCPStatus(new BaseGetObjectCallback<VCPStatusInfo>() {
            @Override
            public void onFetched(VCPStatusInfo response) {
                logger.debug("initVcpStatus :{}", response);
                vcpStatus = response;
                finishedInitialize();
            }

            @Override
            public void onError(String message) {
                logger.error("initVipStatus failed to get vip status {}", message);
                if (isViewClosed()) {
                    return;
                }
                if (initMode == 1) {
                    view.showNearbyUser(currentUser, appConfig);
                } else {
                    view.showUserConfig(currentUser, appConfig);
                }
            }
        });
    }

    /**
     * Does nothing unless a match, a user and an app config are all present. The local video is
     * muted before joining, and acceptMatch(true) unmutes it, so this side's camera is not sent
     * before the local accept.
     */
    private void joinAgoraChannel() {
        if (currentMatch != null && currentUser != null && appConfig != null) {
            muteLocalMedia();
            // The expected user count is handed to the engine helper before the join call.
            AgoraEngineWorkerHelper.getInstance().setCurrentChannelUserCount(currentMatch.getAllChannelUserCount());
            AgoraEngineWorkerHelper.getInstance().joinChannel2(currentMatch.getChannelKey(), currentMatch.getChannelName(), appConfig.isEnableAgoraBitrateConfig());
        }
    }

    /**
     * Applies only to male users whose ban status is set and only when a swipe-guide config
     * exists. onMatchReceived counts free matches in FREE_RVC_MATCH_COUNT_<uid>; when that count
     * reaches the configured free times, this loads gifts (only if the guide was never refused),
     * resets the counter and returns true, so that timer tick sends no request. Example: free
     * times 3, stored count 3 → gifts load, count becomes 0, result true.
     */
    private boolean checkFreeRvcLimit() {
        if (currentUser == null || !currentUser.isMale() || !currentUser.isBanStatus()) {
            return false;
        }
        if (appConfig == null || appConfig.getBanSwipeGuide() == null) {
            return false;
        }
        if (isViewClosed() || presenter == null) {
            return false;
        }
        long freeCount = SharedPrefUtils.getInstance().getLong("FREE_RVC_MATCH_COUNT_" + currentUser.getUid());
        DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.currentMillis(), "Free count check:" + freeCount, String.valueOf(freeCount), 3));
        // Reaching the limit resets the counter to 0, so the next free matches start counting
        // again from zero.
        if (freeCount >= appConfig.getBanSwipeGuide().getFreeRvcTimes()) {
            int refuseTimes = SharedPrefUtils.getInstance().getInt("PC_GUIDE_REFUSE" + currentUser.getUid(), 0);
            if (refuseTimes == 0) {
                presenter.loadGifts();
            }
            SharedPrefUtils.getInstance().putLong("FREE_RVC_MATCH_COUNT_" + currentUser.getUid(), 0L);
            return true;
        }
        return false;
    }

    /**
     * Enforces a minimum time in stage 5 before the call counts as ready. If no room is active
     * yet, a remote user joining is treated as the other side's accept. Example: a 2.5 s config
     * gives 2500 ms; 1800 ms after stateFiveStart the runnable is posted for the remaining 700 ms,
     * and at 2600 ms onStateFiveStayFinished runs at once.
     */
    private void checkStateFiveStay() {
        if (!isVideoChating) {
            acceptMatch(false);
            return;
        }
        // The config holds seconds as a float, so multiplying by 1000 gives milliseconds (2.5 →
        // 2500).
        long standerdFiveStay = (long) (appConfig.getRvcState5StayDuration() * 1000.0F);
        long stateFiveStay = TimeUtil.currentMillis() - stateFiveStart;
        if (stateFiveStay >= standerdFiveStay) {
            onStateFiveStayFinished();
        } else {
            // The old post is removed first, so repeated joins leave exactly one pending stay
            // timer.
            handler.removeCallbacks(waitingState5StayDurationRunnable);
            handler.postDelayed(waitingState5StayDurationRunnable, standerdFiveStay - stateFiveStay);
        }
    }

    /**
     * Replaces appConfig without calling finishedInitialize; errors leave the previous config in
     * place.
     */
    private void refreshAppConfig() {
        AppInformationHelper.getInstance().getAppConfigInformation(new BaseGetObjectCallback.SimpleCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation response) {
                appConfig = response;
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Reloads the user after wallet or profile events. The new balance goes to an active
     * RvcToPCHelper with false as its second argument, where onSpendGemsMessage passes true.
     * During a connected one-person call it also sends match message 1014 to the room.
     */
    private void refreshCurrentUser() {
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                if (isViewClosed()) {
                    return;
                }
                currentUser = user;
                view.showUserProfile(user);
                if (mRvcToPCHelper != null) {
                    int newMoney = currentUser.getMoney();
                    mRvcToPCHelper.updateMoney(newMoney, false);
                }
                if (isOnePVideoConnected()) {
                    MatchMessageWrapperHelper.sendMatchMessage1014(currentMatch);
                }
            }
        });
    }

    /**
     * The cached account info replaces the field only when present, and the view is updated only
     * when both a user and a VIP status exist.
     */
    private void updateVcpViews() {
        if (AccountInfoHelper.getInstance().getAccountInfoResponse() != null) {
            accountInfo = AccountInfoHelper.getInstance().getAccountInfoResponse();
        }
        if (!isViewClosed() && currentUser != null && vcpStatus != null) {
            view.showVcpState(currentUser.getIsSVip(), currentUser.isVcp(), vcpConfigs, vcpStatus, accountInfo);
        }
    }

    /**
     * Chained refresh: the status is stored and its vip and svip flags are copied onto
     * currentUser, then the configs are fetched, and for the experiment variant the gender-match
     * times as well. Every branch after the configs fetch, errors included, ends in
     * updateVcpViews. With no user or a null status, the chain stops after the status is stored.
     */
    private void refreshVipStatus() {
        VCPHelper.getInstance().getVCPStatus(new BaseGetObjectCallback<VCPStatusInfo>() {
            @Override
            public void onFetched(VCPStatusInfo response) {
                vcpStatus = response;
                if (currentUser != null && response != null) {
                    currentUser.setVcp(vcpStatus.isVip());
                    currentUser.setIsSVip(vcpStatus.isSvip());
                    VCPHelper.getInstance().getVCPConfigs(new BaseGetObjectCallback<VCPConfigs>() {
                        @Override
                        public void onFetched(VCPConfigs response) {
                            vcpConfigs = response;
                            if (SVipPlusExperimentHelper.getInstance().isExperimentVariant()) {
                                VcpGenderMatchTimesHelper.INSTANCE.refreshTimes(new BaseGetObjectCallback<VcpGenderMatchTimes>() {
                                    @Override
                                    public void onFetched(VcpGenderMatchTimes response) {
                                        updateVcpViews();
                                    }

                                    @Override
                                    public void onError(String message) {
                                        updateVcpViews();
                                    }
                                });
                            } else {
                                updateVcpViews();
                            }
                        }

                        @Override
                        public void onError(String message) {
                            updateVcpViews();
                        }
                    });
                }
            }

            @Override
            public void onError(String message) {
                logger.error("failed to refresh vip status {}", message);
            }
        });
    }

    /**
     * Stores a copy of the fetched option. The online panel is redrawn only when no video is
     * connected, so a call in progress keeps its own view.
     */
    private void refreshMatchOption() {
        NewMatchOptionHelper.getInstance().getOnlineOption(new BaseGetObjectCallback<OnlineOption>() {
            @Override
            public void onFetched(OnlineOption response) {
                logger.debug("refresh video match option:{}", response);
                setOnlineOption(response);
                if (!isViewClosed() && !isVideoConnected) {
                    view.showOnlineUser(onlineOption, currentUser);
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * The values the response needs (the match, the leave flag and the chatting flag) are captured
     * up front, because finishMatch clears those fields right after this call returns, before the
     * response arrives.
     */
    private void reportEndOfMatch(String finishReason) {
        if (currentUser == null) {
            return;
        }
        boolean isLeave = isFinishedByOther;
        OldMatch oldMatch = currentMatch;
        boolean isConnect = isVideoChating;
        EndOfMatchRequest endOfMatchRequest = new EndOfMatchRequest();
        endOfMatchRequest.setToken(currentUser.getToken());
        endOfMatchRequest.setVideoConnected(isVideoConnected);
        // Two UI reasons are renamed for the server: slide_close becomes skipped and close_button
        // becomes quit_matching. Every other reason is sent as given.
        switch (finishReason) {
            case "slide_close":
                finishReason = "skipped";
                break;
            case "close_button":
                finishReason = "quit_matching";
                break;
            default:
                break;
        }
        endOfMatchRequest.setStopReason(finishReason);
        // A match that never connected reports zero duration, even though mMatchDuration was
        // computed from a zero connectTime.
        if (connectTime == 0L) {
            endOfMatchRequest.setMatchDuration(0L);
        } else {
            endOfMatchRequest.setMatchDuration(mMatchDuration);
        }
        endOfMatchRequest.setHasFace(detectFaceCount > 0);
        endOfMatchRequest.setWasSkipped(isLeave);
        endOfMatchRequest.setTimezone(TimeUtil.getTimezone());
        endOfMatchRequest.setHasVoice(isHangupVoice);
        endOfMatchRequest.setNetQuality(getMostFrequentUnstable());

        EndOfMatchRequest.MatchEvent matchEvent = new EndOfMatchRequest.MatchEvent();
        matchEvent.setUserSuspicious(currentUser.getSuspicious());
        matchEvent.setBan(currentUser.isBanned() ? 1 : 0);
        if (onlineOption != null) {
            matchEvent.setGenderOption(EventParamUtil.onlineGenderLabel(onlineOption));
        }
        if (connectTime == 0L) {
            matchEvent.setDuration(0L);
        } else {
            // Reported in whole seconds by integer division: 45,300 ms gives 45.
            matchEvent.setDuration(mMatchDuration / 1000L);
        }
        if (currentMatch != null) {
            // matchedIds is a JSON array holding only the first matched user's uid, for example
            // "[42]".
            if (currentMatch.getMatchRoom() != null && currentMatch.getMatchRoom().getFirstMatchUserWrapper() != null) {
                List<Long> ids = new ArrayList<>();
                ids.add(currentMatch.getMatchRoom().getFirstMatchUserWrapper().getUid());
                matchEvent.setMatchedIds(GsonConverter.toJson(ids));
            }
            matchEvent.setRoomId(currentMatch.getChannelName());
            matchEvent.setReport(isReported ? 1 : 0);
            if (isReported) {
                matchEvent.setReportType(reportType);
            }
        }
        matchEvent.setRequestType("1P");
        matchEvent.setRoomId(currentMatch.getChannelName());
        matchEvent.setShowFace(detectFaceCount > 0 ? 1 : 0);
        // Face-detect time is reported only when detection happened after the connect moment. See
        // getFaceDetectSeconds for the rounding.
        if (faceDetectTime > 0L && faceDetectTime > connectTime) {
            matchEvent.setFaceDetectTime(getFaceDetectSeconds());
        }
        matchEvent.setSkip(isLeave ? 1 : 0);
        matchEvent.setFriendRequest(isFriendRequest ? 1 : 0);
        matchEvent.setFriendRequested(isFriendRequested ? 1 : 0);
        matchEvent.setFaceNum(detectFaceCount);

        endOfMatchRequest.setMatchEvent(matchEvent);
        logger.debug("detectBlackScreen requestFinishVideoChat endOfMatchRequest = {}", endOfMatchRequest);

        // wasReported carries the screenshot flag set by onScreenshotReported, while matchEvent's
        // report field carries onReport's flag.
        endOfMatchRequest.setWasReported(isScreenshot);
        // When the other side left a short (up to 30 s) non-momento match, and the user is an
        // unbanned male with no screenshot sent yet, the view is given code 2 with the room name,
        // provided screenshots are enabled.
        if (!oldMatch.isMomentoMatch() && isLeave && mMatchDuration <= 30000L && currentUser.isMale() && !currentUser.isBanned() && !isScreenshot) {
            if (pornConfig != null && !pornConfig.isDisableScreenshot() && !isViewClosed()) {
                view.showCodeMessage(2, currentMatch.getChannelName());
            }
        }
        ApiEndpointClient.getApiService().endOfMatch(endOfMatchRequest).enqueue(new Callback<HttpResponse<EndOfMatchResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<EndOfMatchResponse>> call, Throwable t) {
                logger.debug("detectBlackScreen requestFinishVideoChat onFailure  call = {}, t = {}", call, t);
            }

            @Override
            public void onResponse(Call<HttpResponse<EndOfMatchResponse>> call, Response<HttpResponse<EndOfMatchResponse>> response) {
                // Nothing runs, not even the request statistics, once the view has closed.
                if (isViewClosed()) {
                    return;
                }
                StatisticUtils.recordResponse(response);
                StatisticUtils.recordRequest();
                if (HttpRequestUtil.isSuccessWithData(response)) {
                    EndOfMatchResponse endOfMatchResponse = response.body().getData();
                    MatchScore matchScore = endOfMatchResponse.getMatchScore();
                    if (currentUser != null) {
                        // The score is added to the stored user and saved only when the reward
                        // info's total is positive.
                        if (endOfMatchResponse.getRewardInfo().getTotalScore() > 0) {
                            int totalScore = currentUser.getMatchScore() + matchScore.getTotalScore();
                            currentUser.setMatchScore(totalScore);
                            CurrentUserHelper.getInstance().saveUser(currentUser, new BaseSetObjectCallback.SimpleCallback<>());
                        }
                        VcpGenderMatchTimesHelper.INSTANCE.setCachedTimes(endOfMatchResponse.getVcpGenderMatchTimes());
                        view.showSwipeHint();
                    }

                    if (isViewClosed()) {
                        return;
                    }

                    // Uses the chatting flag captured before the match was reset, so the score
                    // shows only for matches that reached stage 5.
                    if (isConnect && matchScore.getTotalScore() > 0) {
                        view.showMatchScore(oldMatch, isRequesting, matchScore);
                    }
                    // The server's session counters, VIP savings, rebate fee and region free times
                    // replace the local copies, so the next match request sees current values.
                    UnlimitedMatchHelper.getInstance().setSessionTimes(endOfMatchResponse.getSessionTimes());
                    if (vcpConfigs != null) {
                        vcpConfigs.setVcpSaveCoinsForMatch(endOfMatchResponse.getVcpSaveCoinsForMatch());
                        vcpConfigs.setVcpRebateFee(endOfMatchResponse.getVcpRebateFee());
                        if (vcpConfigs.getVcpRegionOption() != null) {
                            vcpConfigs.getVcpRegionOption().setFreeTimes(endOfMatchResponse.getVcpRegionFreeTimes());
                        }
                        VCPHelper.getInstance().setVCPConfigs(vcpConfigs, new BaseGetObjectCallback.SimpleCallback<>());
                    }
                    AdMaxConfigHelper.getInstance().refreshMatchTimes();
                }
            }
        });
    }

    /**
     * connectTime here is the wait from stage 5 to video ready in milliseconds, sent as float
     * seconds (3,200 ms → 3.2). isFree is true when neither the gender option nor the prefer
     * option costs gems.
     */
    private void reportStartOfMatch(long connectTime, boolean isFree) {
        StartOfMatchRequest startOfMatchRequest = new StartOfMatchRequest();
        startOfMatchRequest.setToken(currentUser.getToken());
        startOfMatchRequest.setRoomId(currentMatch.getChannelName());
        startOfMatchRequest.setFree(isFree);
        startOfMatchRequest.setConnectTime(connectTime / 1000.0F);
        ApiEndpointClient.getApiService().startOfMatch(startOfMatchRequest).enqueue(new Callback<HttpResponse<StartOfMatchResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<StartOfMatchResponse>> call, Throwable throwable) {
                logger.warn("on failed to startVideoChat request", throwable);
            }

            @Override
            public void onResponse(Call<HttpResponse<StartOfMatchResponse>> call, Response<HttpResponse<StartOfMatchResponse>> response) {
                StatisticUtils.recordResponse(response);
                StatisticUtils.recordRequest();
                if (HttpRequestUtil.isSuccessWithData(response)) {
                    StartOfMatchResponse startOfMatchResponse = response.body().getData();
                    int newMoney = startOfMatchResponse.getMoney();
                    // Spend analytics and the save happen only when the returned balance differs
                    // from the local one, so a free start logs nothing.
                    if (newMoney != currentUser.getMoney()) {
                        currentUser.setMoney(newMoney);
                        CurrentUserHelper.getInstance().saveUser(currentUser, new BaseSetObjectCallback.SimpleCallback<>());
                        if (isViewClosed()) {
                            return;
                        }
                        gemType = startOfMatchResponse.getGemType();
                        if (!TextUtils.isEmpty(gemType) && currentMatch != null && currentUser != null) {
                            // amount is the regular match-filter fee for users who are neither VCP
                            // nor SVIP, and the VIP fee otherwise.
                            Map<String, String> params = buildSpendGemsParams(onlineOption.getGender(), currentUser.isLessOneDayCreate(), gemType);
                            params.put("amount", String.valueOf(
                                    !currentUser.getIsVcp() && !currentUser.getIsSVip() ? appConfig.getMatchFilterFee() : appConfig.getMatchFilterFee_VIP()));
                            AnalyticsUtil.getInstance().logEvent("SPEND_GEMS", params);
                            DwhAnalyticUtil.getInstance().logEvent("SPEND_GEMS", params);
                        }
                        AppsFlyerUtil.getInstance().trackEvent("SPEND_GEMS");
                    }
                    // VIP savings and region free times are synced even when the balance did not
                    // change.
                    if (vcpConfigs != null) {
                        vcpConfigs.setVcpSaveCoinsForMatch(startOfMatchResponse.getVcpSaveCoinsForMatch());
                        if (vcpConfigs.getVcpRegionOption() != null) {
                            vcpConfigs.getVcpRegionOption().setFreeTimes(startOfMatchResponse.getVcpRegionFreeTimes());
                        }
                        VCPHelper.getInstance().setVCPConfigs(vcpConfigs, new BaseGetObjectCallback.SimpleCallback<>());
                    }
                }
            }
        });
    }

    /**
     * Sends one match request for the current option, and is called by the match timer on each
     * tick that passes its checks. Non-members first lose paid options, which is saved. The
     * response either stores the server token, reports a limit, or clears options the user may not
     * pay for. A network failure stops the timer and schedules a retry.
     */
    private void sendMatchRequest() {
        logger.debug("sendMatchRequest()");
        if (currentUser == null) {
            return;
        }
        if (onlineOption == null) {
            return;
        }

        SendOnlineMatchRequest request = new SendOnlineMatchRequest();
        request.setToken(currentUser.getToken());
        // The app version is sent as a literal; checkAppUpdate compares against the same literal,
        // so the two must change together.
        request.setAppVersion("8.46.0");
        SendOnlineMatchRequest.SetOnlineOptiion setOnlineOptiion = new SendOnlineMatchRequest.SetOnlineOptiion();

        // 非会员清除需要付费的匹配选项
        if (!currentUser.isVcp() && !currentUser.getIsSVip()) {
            boolean needReset = false;
            // A paid gender option is kept for non-members only while unlimited matching or the
            // free-unlimited reward is active.
            if (!UnlimitedMatchHelper.getInstance().isActive() && !RewardAdHelper.getInstance().isFreeUnlimitedActive() && onlineOption.isSpendGemsGender()) {
                onlineOption.setGender("");
                needReset = true;
            }
            if (onlineOption.isSpendPreferOption()) {
                onlineOption.setPreferOption(new PreferOption());
                needReset = true;
            }
            if (needReset) {
                NewMatchOptionHelper.getInstance().setOnlineOption(onlineOption, new BaseSetObjectCallback.SimpleCallback<>());
            }
        }
        // Only a gender option that costs gems is sent. The prefer option is always sent, even
        // after being reset to an empty PreferOption.
        if (onlineOption.isSpendGemsGender()) {
            setOnlineOptiion.setGender(onlineOption.getGender());
        }
        setOnlineOptiion.setPreferOption(onlineOption.getPreferOption());
        request.setSetOnlineOption(setOnlineOptiion);
        // Cost type priority: active unlimited matching gives 6, then VCP or SVIP gives 9, then
        // the free-unlimited reward gives 7. With none of these the cost type is not set.
        if (UnlimitedMatchHelper.getInstance().isActive()) {
            request.setCostType(6);
        } else if (currentUser.isVcp() || currentUser.getIsSVip()) {
            request.setCostType(9);
        } else if (RewardAdHelper.getInstance().isFreeUnlimitedActive()) {
            request.setCostType(7);
        }
        matchRequestMoment = TimeUtil.elapsedMillis();
        // A temporary id from the millis string followed by the uid, e.g. millis 5000 and uid 42
        // give "500042". It is used for a cancel made before the server token arrives.
        requestId = String.valueOf(TimeUtil.currentMillis()) + currentUser.getUid();
        request.setRequestId(requestId);

        ApiEndpointClient.getApiService().sendOnlineMatchRequest(request).enqueue(new Callback<HttpResponse<StartMatchResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<StartMatchResponse>> call, Response<HttpResponse<StartMatchResponse>> response) {
                StatisticUtils.recordResponse(response);
                StatisticUtils.recordRequest();
                if (HttpRequestUtil.isSuccess(response)) {
                    StartMatchResponse startMatchResponse = response.body().getData();
                    // When the view is open, a request limit or a gender limit returns before the
                    // server token is stored, so requestId keeps the client value and no later
                    // match will pass onMatchReceived's token check.
                    if (!isViewClosed()) {
                        view.showOnlineUser(onlineOption, currentUser);
                        if (startMatchResponse.getSpareTimes() != 0) {
                            view.showSpareTimes(startMatchResponse.getSpareTimes());
                        }
                        if (startMatchResponse.isRequestLimit()) {
                            view.showUserWithCount(currentUser, onlineOption, appConfig, startMatchResponse.getMatchTimes());
                            return;
                        }
                        if (startMatchResponse.isGenderLimit()) {
                            VcpGenderMatchTimes times = new VcpGenderMatchTimes();
                            // Total times is the server total plus the added times, and used times
                            // is taken as given; the cached value backs the VIP gender-limit
                            // display.
                            times.setTotalTimes(startMatchResponse.getTotalTimes() + startMatchResponse.getAddTimes());
                            times.setUsedTimes(startMatchResponse.getUsedTimes());
                            VcpGenderMatchTimesHelper.INSTANCE.setCachedTimes(times);
                            view.showGenderLimit(startMatchResponse.getAddTimes());
                            return;
                        }
                    }
                    // From here on, only a match carrying this token is accepted by
                    // onMatchReceived.
                    requestId = response.body().getData().getMatchToken();
                    // The local user is updated and saved only when the server reports a gender
                    // and either it or the ban status differs from the local values.
                    if (currentUser != null && startMatchResponse.getGender() != null && (startMatchResponse.getBanStatus() != currentUser.getBanStatus() || !currentUser.getGender().equals(startMatchResponse.getGender()))) {
                        currentUser.setBanStatus(startMatchResponse.getBanStatus());
                        currentUser.setGender(startMatchResponse.getGender());
                        CurrentUserHelper.getInstance().saveUser(currentUser, new BaseSetObjectCallback.SimpleCallback<>());
                        DwhAnalyticHelp.getInstance().createDwhUser(currentUser, true);
                    }

                    // The after-first-request flag is reset on every successful request and set
                    // again only on a new user's first one, so logMatchSuccess and onMatchReceived
                    // count a first receive only right after that request.
                    boolean isNewFirstRequest = SharedPrefUtils.getInstance().getBoolean("IS_NEW_FIRST_REQUEST", true);
                    SharedPrefUtils.getInstance().putBoolean("IS_AFTER_NEW_USER_1ST_MATCH_REQUEST", false);
                    matchResponseMoment = TimeUtil.elapsedMillis();
                    if (currentUser != null && currentUser.isNewRegistration() && isNewFirstRequest) {
                        AnalyticsUtil.getInstance().logEvent("MATCH_1ST_REQUEST", getExtraParams());
                        DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.currentMillis(), "Event track- MATCH_1ST_REQUEST", getExtraParams().toString(), 3));
                        AppsFlyerUtil.getInstance().trackEvent("MATCH_1ST_REQUEST", getExtraParams());
                        DwhAnalyticUtil.getInstance().logEvent("MATCH_1ST_REQUEST", getExtraParams());
                        SharedPrefUtils.getInstance().putBoolean("IS_NEW_FIRST_REQUEST", false);
                        SharedPrefUtils.getInstance().putBoolean("IS_AFTER_NEW_USER_1ST_MATCH_REQUEST", true);
                    }
                    DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.currentMillis(), "MATCH_START:" + TimeUtil.formatTime(TimeUtil.currentMillis()), getExtraParams().toString(), 3));
                    // Each successful request raises the session request count. On the 1st, 3rd
                    // and 5th request, unbanned male users with screenshots enabled use up one
                    // screenshot quota step.
                    MatchSessionHelper.getInstance().getMatchSession(new BaseGetObjectCallback.SimpleCallback<MatchSession>() {
                        @Override
                        public void onFetched(MatchSession matchSession) {
                            int currentRequestCount = matchSession.getRequestCount() + 1;
                            matchSession.setRequestCount(currentRequestCount);
                            MatchSessionHelper.getInstance().setMatchSession(matchSession, new BaseSetObjectCallback.SimpleCallback<>());
                            if (!isViewClosed()) {
                                view.showCodeMessage(5, "");
                            }
                            if (currentUser != null && !currentUser.isBanned() && currentUser.isMale()
                                    && pornConfig != null && !pornConfig.isDisableScreenshot()
                                    && (currentRequestCount == 1 || currentRequestCount == 3 || currentRequestCount == 5)) {
                                consumeScreenshotQuota();
                            }
                        }
                    });
                } else if (HttpRequestUtil.isPreferOptionNotPaid(response) || HttpRequestUtil.isGenderNotPaid(response)) {
                    if (presenter == null || onlineOption == null || currentUser == null || isViewClosed()) {
                        return;
                    }
                    if (!RewardAdHelper.getInstance().isFreeUnlimitedActive() && !currentUser.isVcp() && !currentUser.getIsSVip()) {
                        presenter.onClear();
                        view.setSwipeEnabled(true);
                    } else if ((!currentUser.isVcp() && !currentUser.getIsSVip() && SharedPrefUtils.getInstance().getBoolean("LAST_TIME_IS_VCP")) ||
                            (!currentUser.getIsSVip() && SharedPrefUtils.getInstance().getBoolean("LAST_TIME_IS_SVIP"))) {
                        // The gender is read before it is cleared so the subtitle can still name
                        // the option the user had chosen.
                        String gender = onlineOption.getGender();
                        if (!UnlimitedMatchHelper.getInstance().isActive()) {
                            onlineOption.setGender("");
                        }
                        if (HttpRequestUtil.isPreferOptionNotPaid(response)) {
                            onlineOption.setPreferOption(new PreferOption());
                        }
                        // A request sent with the VIP cost type that the server refused means the
                        // local VCP flag is stale, so it is cleared and saved.
                        if (request.isVCPType()) {
                            currentUser.setVcp(false);
                            CurrentUserHelper.getInstance().saveUser(currentUser, new BaseSetObjectCallback.SimpleCallback<>());
                        }
                        NewMatchOptionHelper.getInstance().setOnlineOption(onlineOption, new BaseSetObjectCallback.SimpleCallback<>());
                        presenter.setSubtitle(gender);
                        finishMatch(true, "quit_matching", "1");
                        view.showNotice(false, null);
                    } else {
                        String gender = onlineOption.getGender();
                        if (!UnlimitedMatchHelper.getInstance().isActive()) {
                            onlineOption.setGender("");
                        }
                        if (HttpRequestUtil.isPreferOptionNotPaid(response)) {
                            onlineOption.setPreferOption(new PreferOption());
                        }
                        if (request.isVCPType()) {
                            currentUser.setVcp(false);
                            CurrentUserHelper.getInstance().saveUser(currentUser, new BaseSetObjectCallback.SimpleCallback<>());
                        }
                        view.showOnlineUser(onlineOption, currentUser);
                        NewMatchOptionHelper.getInstance().setOnlineOption(onlineOption, new BaseSetObjectCallback.SimpleCallback<>());
                        presenter.setSubtitle(gender);
                        finishMatch(true, "quit_matching", "1");
                        view.showLimitReached();
                    }
                } else if (HttpRequestUtil.isMatchLimit(response)) {
                    if (presenter == null || onlineOption == null || currentUser == null || isViewClosed()) {
                        return;
                    }
                    presenter.setEnabled(true);
                    if (HttpRequestUtil.hasKeyData(response)) {
                        int keyMaxNumber = response.body().getData().getKeyMaxNumber();
                        if (keyMaxNumber <= 0) {
                            view.hideCards();
                            return;
                        }
                        view.showProgress(keyMaxNumber);
                    }
                } else if (HttpRequestUtil.isPreferOptionInvalid(response)) {
                    onlineOption.setPreferOption(new PreferOption());
                    NewMatchOptionHelper.getInstance().setOnlineOption(onlineOption, new BaseSetObjectCallback.SimpleCallback<>());
                }
            }

            // A network failure stops the timer, then retryMatch posts the retry runnable 150 ms
            // later and the view shows the retry state.
            @Override
            public void onFailure(Call<HttpResponse<StartMatchResponse>> call, Throwable t) {
                if (isViewClosed()) {
                    return;
                }
                stopMatching();
                retryMatch(false, false);
                view.showRetry();
            }
        });
    }

    /**
     * An empty tag is ignored. Otherwise the same user property goes to the three analytics sinks.
     */
    private void trackMatchUserTag(String userTag) {
        if (TextUtils.isEmpty(userTag)) {
            return;
        }
        AnalyticsUtil.getInstance().setUserProperty("match_user_tag", userTag);
        DwhAnalyticUtil.getInstance().setUserProperty("match_user_tag", userTag);
        RangersAppLogUtil.getInstance().setHeaderValue("match_user_tag", userTag);
    }

    /**
     * Starts the countdown toward switching an ongoing random call to a private call. The first
     * onRvcToPcCountdown runs at once; it shows the value and reposts the runnable every second,
     * and a negative count switches over. The bar-show event records whether the balance covers
     * the partner's private call fee.
     */
    private void startTpmWaiting() {
        rvcToPcWaitingDuration = (int) FirebaseRemoteConfigHelper.getInstance().getRvcAutomaticPc();
        mRvcToPcWaitingRunnable = new RvcToPcWaitingRunnable(this, rvcToPcWaitingDuration);
        onRvcToPcCountdown(rvcToPcWaitingDuration);
        boolean isEnoughGems = hasEnoughGems(currentMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getPrivateCallFee());
        StatisticUtils.create("MATCH_TIME_LIMIT_BAR_SHOW").put("gem_enough", String.valueOf(isEnoughGems)).send();
    }

    /**
     * All of isStarted, isMatching, not paused and an open view must hold before a timer tick may
     * send a request.
     */
    private boolean isAutoMatchReady() {
        logger.debug("mIsStarted={} mIsMatching={} mIsPaused={}", isStarted, isMatching, isPaused);
        return isStarted && isMatching && !isPaused && !isViewClosed();
    }

    /**
     * Called when the minimum stage-5 stay ends. The view gets the remote video either way, with a
     * flag saying whether every expected user is in. Only a complete room sets the connected
     * state, stage 6, the connect time, recording, the filters, the start report and every
     * screenshot timer.
     */
    private void onRemoteVideoReady(View videoView) {
        if (joinedUidList.size() == currentMatch.getMatchUserCount()) {
            isVideoConnected = true;
        }

        view.showMatchView(currentMatch, videoView, currentUser, joinedUidList.size() == currentMatch.getMatchUserCount(), appConfig, accountInfo, isPcMatch());

        if (joinedUidList.size() == currentMatch.getMatchUserCount()) {
            isPcPurchased = false;
            // The first joined uid's audio is turned on now that the room is complete.
            AgoraEngineWorkerHelper.getInstance().muteRemoteAudioStream(joinedUidList.get(0), false);
            AgoraEngineWorkerHelper.getInstance().startRecording(currentMatch.getAgoraRvcStatus(), currentMatch.getChannelName());
            updateMatchStage(6);
            HeartBeatManager.getInstance().updateState(HeartBeatState.RVC);
            connectTime = TimeUtil.currentMillis();
            // Wall-clock wait between stage 5 and video ready, e.g. 11,200 - 8,000 = 3,200 ms,
            // which reportStartOfMatch sends as 3.2 s.
            long waitTime = connectTime - stateFiveStart;
            handler.removeCallbacks(videoWaitingTimeoutRunnable);
            // A stored counter of pending sexy screenshots is used up one per connected match,
            // each taken 4 s after connect: 2 → 1 → 0.
            int sexyCount = SharedPrefUtils.getInstance().getInt("NEED_SCREENSHOT_SEXY_COUNT");
            if (sexyCount > 0) {
                handler.removeCallbacks(screenshotSexyRunnable);
                handler.postDelayed(screenshotSexyRunnable, 4000L);
                sexyCount--;
                SharedPrefUtils.getInstance().putInt("NEED_SCREENSHOT_SEXY_COUNT", sexyCount);
            }
            SharedPrefUtils.getInstance().putInt("MATCH_DETECT_FACE_COUNT", 0);
            isFilterApplied = false;
            // With the face filter enabled face-off starts, unless the partner is marked for risk
            // blur. With it disabled, every effect is cleared.
            if (appConfig.isEnableFUFilter()) {
                if (!currentMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().isNeedBlurRisk()) {
                    startFaceOff();
                }
            } else {
                clearFaceEffects(true);
            }
            reportStartOfMatch(waitTime, !onlineOption.isSpendGemsGender() && !onlineOption.isSpendPreferOption());
            // The skip-hint counter increases only while it is 3 or less, so it stops at 4.
            int showTime = SharedPrefUtils.getInstance().getInt("MATCH_SKIP_SHOW_TIME");
            if (showTime <= 3) {
                SharedPrefUtils.getInstance().putInt("MATCH_SKIP_SHOW_TIME", showTime + 1);
            }
            logMatchSuccess();
            MatchSuccessUtil.recordMatchSuccess();
            OldMatchUser matchUser = currentMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser();
            if (matchUser.getIsPcGirl()) {
                MatchSuccessUtil.recordPcgMatchSuccess(currentUser);
            }
            if (pornConfig.getRoomNormalScreenshotMillis() > 0) {
                handler.removeCallbacks(roomNormalScreenshotRunnable);
                handler.postDelayed(roomNormalScreenshotRunnable, pornConfig.getRoomNormalScreenshotMillis());
            }
            // One spam screenshot runnable per configured second offset. The list is cleared first
            // so finishMatch removes only this match's runnables.
            if (currentMatch.needSpamScreenshot()) {
                if (spamScreenshotRunnables == null) {
                    spamScreenshotRunnables = new ArrayList<>();
                }
                spamScreenshotRunnables.clear();
                for (Integer second : currentMatch.getSpanScreenshotTime()) {
                    int delay = second;
                    SpamScreenshotRunnable runnable = new SpamScreenshotRunnable(presenter);
                    handler.postDelayed(runnable, delay * 1000);
                    spamScreenshotRunnables.add(runnable);
                }
            }
            startRoomScreenshots();
            // The countdown to a private call starts only for a real (non-fake) PC partner with TP
            // mode on.
            if (matchUser.getIsPcGirl() && !matchUser.isFakeMatch() && appConfig.isTPMode()) {
                startTpmWaiting();
            }
        }
    }

    /**
     * Runs only when both sides have accepted and no room is active yet, so a second call for the
     * same match returns at the check.
     */
    private void onMatchConnect() {
        if (!canConnectRoom()) {
            return;
        }

        logger.debug("match process connect");
        updateMatchStage(5);
        Map<String, String> map = getExtraParams();
        AnalyticsUtil.getInstance().logEvent("MATCH_CONNECT", map);
        DwhAnalyticUtil.getInstance().logEvent("MATCH_CONNECT", map);
        DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.currentMillis(), "MATCH_CONNECT:" + TimeUtil.formatTime(TimeUtil.currentMillis()), map.toString(), 3));

        if (currentMatch.getMatchRoom().isMatchOnePRoom()) {
            view.showMatchAlert(currentMatch, currentUser, isReceivedAccept);
        }

        // These flags start a fresh room, and stateFiveStart is the moment checkStateFiveStay
        // measures from.
        isVideoChating = true;
        isReported = false;
        isScreenshot = false;
        stateFiveStart = TimeUtil.currentMillis();
        SharedPrefUtils.getInstance().putInt("MATCH_DETECT_FACE_COUNT", 0);
        // isVideoChating is already true, so this stage-switch event reports stage5 as the next
        // stage.
        trackStageSwitch(true);
        reportedUidList.clear();
        handler.removeCallbacks(videoWaitingTimeoutRunnable);
        // The connect timeout is armed only while the remote video is not already connected.
        if (!isVideoConnected) {
            handler.postDelayed(videoWaitingTimeoutRunnable, FirebaseRemoteConfigHelper.getInstance().getAgoraMaxConnectTime());
        }
        // Risk info is fetched only when the partner needs a refresh. The answer is dropped if the
        // match has changed meanwhile: a different room id or a different partner union uid.
        if (currentMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().needRefreshRiskInfo()) {
            RoomOperationHelper.getInstance().fetchMatchRisk(currentMatch, new BaseGetObjectCallback<MatchRiskResponse>() {

                @Override
                public void onFetched(MatchRiskResponse response) {
                    RoomOperationHelper.getInstance().trackDiscomfortShow(response.getMatchRiskInfo(), currentMatch);
                    if (isMatchInvalid()) {
                        return;
                    }

                    if (!currentMatch.getChannelName().equals(response.getRoomId())) {
                        return;
                    }

                    OldMatchUser matchUser = currentMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser();
                    if (matchUser.getUnionId() != response.getTargetUnionUid()) {
                        return;
                    }
                    view.showRiskInfo(response.getMatchRiskInfo(), false);
                }

                @Override
                public void onError(String message) {

                }
            });
        }

        // The connect count rises only for one-person rooms, and not if the match ended before the
        // session loaded.
        MatchSessionHelper.getInstance().getMatchSession(new BaseGetObjectCallback.SimpleCallback<MatchSession>() {
            @Override
            public void onFetched(MatchSession matchSession) {
                if (isMatchInvalid()) {
                    return;
                }
                if (currentMatch.getMatchRoom().isMatchOnePRoom()) {
                    matchSession.setConnectCount(matchSession.getConnectCount() + 1);
                }
                MatchSessionHelper.getInstance().setMatchSession(matchSession, new BaseSetObjectCallback.SimpleCallback<>());
            }
        });
    }

    // stop
    private void stopMatching() {
        // Safe to call repeatedly: once isMatching is false it returns, so the timer is stopped
        // and nulled only once.
        logger.debug("stopMatch with mIsMatching {}", isMatching);
        if (!isMatching) {
            return;
        }
        matchTimer.stop();
        matchTimer = null;
        isMatching = false;
        handler.removeCallbacks(serverBusyDelayRunnable);
    }

    /**
     * A forced update always shows. A recommended one shows only when no update dialog time is
     * stored within the last day (APP_RECOMMEND_UPDATE_TIME).
     */
    private void checkAppUpdate() {
        if (isViewClosed()) {
            return;
        }
        AppVersionInformation.VersionUpdate forcedVersionUpdate = appVersion.getForcedVersionUpdate();
        AppVersionInformation.VersionUpdate recommendVersionUpdate = appVersion.getRecommendVersionUpdate();
        if (forcedVersionUpdate != null && forcedVersionUpdate.shouldUpdate("8.46.0")) {
            view.showVersionUpdate(forcedVersionUpdate, true);
        } else if (recommendVersionUpdate != null && recommendVersionUpdate.shouldUpdate("8.46.0")
                && TimeUtil.isOverOneDay(SharedPrefUtils.getInstance().getLong("APP_RECOMMEND_UPDATE_TIME"))) {
            view.showVersionUpdate(recommendVersionUpdate, false);
        }
    }

    /**
     * Only a room that reached stage 5 is reset; otherwise the fields are left as they are.
     */
    private void resetRoomState() {
        if (!isVideoChating) {
            return;
        }
        remoteView = null;
        isVideoChating = false;
        isReported = false;
        isScreenshot = false;
        reportedUidList.clear();
    }

    /**
     * With a call coupon the discounted fee is compared with the balance, e.g. a fee of 100
     * discounted to 80 passes with 85 gems; without a coupon the full fee must be covered.
     */
    private boolean hasEnoughGems(int count) {
        if (CallCouponHelper.getInstance().hasTicket()) {
            return currentUser.getMoney() >= CallCouponHelper.getInstance().applyDiscount(count);
        }
        return currentUser.getMoney() >= count;
    }

    /**
     * Runs when the countdown goes below zero. A real PC partner in TP mode with enough gems
     * starts the private call. Otherwise the presenter gets a pending skip and the view shows the
     * card of the current match or, if it has ended, the last match. A request event with coupon
     * and balance flags is sent either way.
     */
    private void switchMatchToPc() {
        OldMatchUser matchUser = currentMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser();
        boolean isPcMatch = matchUser.getIsPcGirl() && !matchUser.isFakeMatch();
        boolean isEnoughGems = hasEnoughGems(matchUser.getPrivateCallFee());
        if (isPcMatch && appConfig.isTPMode() && isEnoughGems) {
            logger.debug("switchMatchToPc startPC");
            startRvcToPc();
        } else { // 不满足配置条件，走原有流程
            logger.debug("switchMatchToPc startPC fail");
            presenter.setPendingState("skipped", false);
            OldMatch match = currentMatch == null ? lastMatch : currentMatch;
            view.showMatchCard(match);
        }
        Map<String, String> map = buildRoomParams();
        ((Map) map).put("discount_pc", CallCouponHelper.getInstance().hasTicket());
        ((Map) map).put("gem_enough", isEnoughGems);
        StatisticUtils.create("PC_LINK_VIDDEO_CHAT_REQUEST").putAll(map).send();
    }

    /**
     * A newer notice version downloads every launch image, and the version is stored only after
     * all downloads succeed (3 images: remaining 3 → 0), so a failed download is retried next
     * time. The same version shows the notice again only after the first entry and once the
     * remote-config interval has passed.
     */
    private void showAppNotice() {
        if (isViewClosed() || appNotice == null) {
            return;
        }
        boolean isFirst = SharedPrefUtils.getInstance().getBoolean("FIRST_ENTER_APP_MAIN", true);
        long lastLaunchTime = SharedPrefUtils.getInstance().getLong("APP_NOTICE_LAUNCH_TIME");
        long version = SharedPrefUtils.getInstance().getLong("APP_NOTICE_VERSION_LONG");
        List<AppLaunchNoticeInformation> launchNoticeInformations = appNotice.getLaunchNoticeList();
        if (appNotice.getVersion() > version && launchNoticeInformations != null && !launchNoticeInformations.isEmpty()) {
            int listSize = launchNoticeInformations.size();
            PictureHelper.PictureDownloadListener listener = new PictureHelper.PictureDownloadListener() {
                // The counter lives in the one listener shared by all downloads, so successes are
                // counted across the whole list.
                int remaining = listSize;

                @Override
                public void onSuccess() {
                    remaining--;
                    // 全部图片下载完成后再记录版本
                    if (remaining == 0) {
                        SharedPrefUtils.getInstance().putLong("APP_NOTICE_VERSION_LONG", appNotice.getVersion());
                        SharedPrefUtils.getInstance().putLong("APP_NOTICE_LAUNCH_TIME", 0L);
                    }
                }

                @Override
                public void onFailure3() {

                }
            };
            for (AppLaunchNoticeInformation information : launchNoticeInformations) {
                File file = new File(CCApplication.getInstance().getCacheDir(), information.getVersion() + "_notice.jpg");
                PictureHelper.downloadPicture(information.getImage(), file, listener);
            }
        } else if (appNotice.getVersion() == version && !isFirst && TimeUtil.isOverInterval(lastLaunchTime, FirebaseRemoteConfigHelper.getInstance().getLaunchPicControl())) {
            SharedPrefUtils.getInstance().putLong("APP_NOTICE_LAUNCH_TIME", TimeUtil.currentMillis());
            view.showAppNotice(appNotice);
        }
        // Cleared after the first call, so the first entry into the main page never shows a cached
        // notice.
        SharedPrefUtils.getInstance().putBoolean("FIRST_ENTER_APP_MAIN", false);
    }

    /**
     * Uses up one screenshot-purchase quota step when 1, 2 or 3 remain and screenshots are
     * enabled, showing code 6 to the view. The step maps 3 → 2, 2 → 0 and 1 → 0; 0 or other values
     * are left alone.
     */
    private void consumeScreenshotQuota() {
        if (pornConfig == null) {
            return;
        }
        if (pornConfig.isDisableScreenshot()) {
            return;
        }
        int count = SharedPrefUtils.getInstance().getInt("REMAIN_PURCHASE_SCREENSHOT_TIME");
        if (count == 1 || count == 2 || count == 3) {
            if (!isViewClosed()) {
                view.showCodeMessage(6, "");
            }
            count = count - 1;
            if (count == 1) {
                count = 0;
            }
            SharedPrefUtils.getInstance().putInt("REMAIN_PURCHASE_SCREENSHOT_TIME", count);
        }
    }

    /**
     * The voice flag and the unstable samples are cleared together, so the next match report
     * starts from empty data.
     */
    private void resetVoiceDetect() {
        isHangupVoice = false;
        if (unstableDetails != null) {
            unstableDetails.clear();
        }
    }

    /**
     * Schedules room and remote-view screenshots from the match's second offsets. A null entry is
     * skipped, 0 is posted after 1 s, a positive n after n seconds, and a negative entry posts
     * nothing but sets the flag that makes finishMatch show a timed message. Every non-null entry
     * is still kept in the list.
     */
    private void startRoomScreenshots() {
        PictureHelper.clearPendingScoreChecks();
        if (!ListUtil.isEmpty(currentMatch.getRoomScreenshotSecond())) {
            if (roomScreenshotRunnableList == null) {
                roomScreenshotRunnableList = new ArrayList<>();
            }
            roomScreenshotRunnableList.clear();
            isScreenshotingRoom = false;
            for (Integer delay : currentMatch.getRoomScreenshotSecond()) {
                if (delay == null) {
                    continue;
                }
                RoomScreenshotRunnable runnable = new RoomScreenshotRunnable(delay, currentMatch, presenter, view);
                if (delay == 0) {
                    handler.postDelayed(runnable, 1000L);
                } else if (delay < 0) {
                    isScreenshotingRoom = true;
                } else {
                    handler.postDelayed(runnable, delay * 1000);
                }
                roomScreenshotRunnableList.add(runnable);
            }
        }

        if (!ListUtil.isEmpty(currentMatch.getRoomRemoteScreenshotSecond())) { // 远端截图定时器
            if (roomRemoteScreenshotRunnableList == null) {
                roomRemoteScreenshotRunnableList = new ArrayList<>();
            }
            roomRemoteScreenshotRunnableList.clear();
            isScreenshotingRemoteView = false;
            for (Integer delay : currentMatch.getRoomRemoteScreenshotSecond()) {
                if (delay == null) {
                    continue;
                }
                RoomRemoteScreenshotRunnable runnable = new RoomRemoteScreenshotRunnable(delay, currentMatch, presenter, view);
                if (delay == 0) {
                    handler.postDelayed(runnable, 1000L);
                } else if (delay < 0) {
                    isScreenshotingRemoteView = true;
                } else {
                    handler.postDelayed(runnable, delay * 1000);
                }
                roomRemoteScreenshotRunnableList.add(runnable);
            }
        }
    }

    /**
     * Caches the conversation with the PC partner; on error the previous value (null after
     * finishMatch) stays.
     */
    private void loadPcConversation() {
        if (isMatchInvalid()) {
            return;
        }
        long uid = currentMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getUid();
        ConversationHelper.getInstance().getConversationByUid(uid, new BaseGetObjectCallback<CombinedConversationWrapper>() {

            @Override
            public void onFetched(CombinedConversationWrapper response) {
                pcConversation = response;
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Logs the success locally, sends the first-receive event once for a new user right after the
     * first request, and raises the session success counters by partner gender and momento type
     * for one-person rooms.
     */
    private void logMatchSuccess() {
        DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.currentMillis(), "MATCH_SUCCESS:" + TimeUtil.formatTime(TimeUtil.currentMillis()), getExtraParams().toString(), 3));

        boolean isFirstResult = SharedPrefUtils.getInstance().getBoolean("IS_NEW_USER_FIRST_MATCH_RESULT", true);
        if (SharedPrefUtils.getInstance().getBoolean("IS_AFTER_NEW_USER_1ST_MATCH_REQUEST", false) && isFirstResult) {
            AppsFlyerUtil.getInstance().trackEvent("MATCH_1ST_RECEIVE");
            SharedPrefUtils.getInstance().putBoolean("IS_NEW_USER_FIRST_MATCH_RESULT", false);
        }
        MatchSessionHelper.getInstance().getMatchSession(new BaseGetObjectCallback.SimpleCallback<MatchSession>() {
            @Override
            public void onFetched(MatchSession matchSession) {
                if (isMatchInvalid()) {
                    return;
                }
                if (currentMatch.getMatchRoom().isMatchOnePRoom()) {
                    matchSession.setSuccessCount(matchSession.getSuccessCount() + 1);
                    if (currentMatch != null) {
                        if (currentMatch.isMomentoMatch()) {
                            matchSession.setSuccessVideoCount(matchSession.getSuccessVideoCount() + 1);
                        }
                        if (currentMatch.getMatchRoom().getFirstMatchUserWrapper().isFemale()) {
                            matchSession.setSuccessFemaleCount(matchSession.getSuccessFemaleCount() + 1);
                        }
                        if (currentMatch.getMatchRoom().getFirstMatchUserWrapper().isMale()) {
                            matchSession.setSuccessMaleCount(matchSession.getSuccessMaleCount() + 1);
                        }
                    }
                }
                MatchSessionHelper.getInstance().setMatchSession(matchSession, new BaseSetObjectCallback.SimpleCallback<>());
            }
        });
    }

    private void muteLocalMedia() {
        AgoraEngineWorkerHelper.getInstance().muteLocalVideoStream2(true);
    }

    /**
     * buildEndMatchAnalytics is called twice, so the two maps can differ in their timestamp
     * fields. The duration thresholds add up: a 65 s call fires both the 40 s and the 60 s events.
     */
    private void trackMatchInfo(boolean isMe, String finishReason) {
        AppsFlyerUtil.getInstance().trackEvent("MATCH_INFO", buildEndMatchAnalytics(isMe));
        DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.currentMillis(), "Event track- MATCH_INFO", buildEndMatchAnalytics(isMe).toString(), 3));
        if (isVideoConnected()) {
            long duration = TimeUtil.currentMillis() - connectTime;
            if (duration >= 40000L) {
                AppsFlyerUtil.getInstance().trackEvent("af_match_time_40");
                AnalyticsUtil.getInstance().trackEvent("match_time_40");
            }
            if (duration >= 60000L) {
                AppsFlyerUtil.getInstance().trackEvent("af_match_time_60");
                AnalyticsUtil.getInstance().trackEvent("match_time_60");
            }
            AppsFlyerUtil.getInstance().trackEvent("af_match_end");
            AnalyticsUtil.getInstance().trackEvent("match_end");
        }
    }

    /**
     * Starts initialization. On success it stores the user and fires every config fetch at once.
     * An error clears isStarted and shows the fallback view, and a login requirement finishes the
     * activity and opens the login screen.
     */
    private void fetchCurrentUser() {
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser() {
            @Override
            public void onError() {
                logger.error("fail to get current user");
                if (isViewClosed()) {
                    return;
                }

                isStarted = false;
                if (initMode == 1) {
                    view.showNearbyUser(currentUser, appConfig);
                } else {
                    view.showUserConfig(currentUser, appConfig);
                }
            }

            @Override
            public void onFetched(OldUser user) {
                // The view closing during the fetch aborts initialization, so the next onStart
                // starts it again.
                if (isViewClosed()) {
                    isStarted = false;
                    return;
                }
                currentUser = user;
                if (view != null) {
                    view.showUserProfile(user);
                }
                // The fetches run in parallel in no fixed order. Each required one calls
                // finishedInitialize, which ignores every call except the one that finds all
                // fields present.
                fetchAppConfig();
                fetchMatchTips();
                fetchAppVersion();
                fetchAppNotice();
                fetchStoreGemProductInformation();
                fetchMatchOption();
                loadVcpStatus();
                loadVcpConfigs();
                fetchPornConfig();
                fetchAccountInfo();
                initMissionState();
                initFilterConfig();
                fetchAppFilterItems();
                fetchLanguageProfile();
                fetchUserFeatureInformation();
                fetchPreferenceOptions();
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

    // start timer
    private void startMatchTimer(boolean isShow) {
        if (!canStartMatch()) {
            return;
        }
        isMatching = true;
        matchTimer = new PauseAndResumeableTimer(new Runnable() {
            @Override
            public void run() {
                logger.debug("auto match isViewClosed={} isPaused={}", isViewClosed(), isPaused);
                if (!isAutoMatchReady()) {
                    return;
                }
                if (!view.isTabVisible()) {
                    return;
                }
                if (checkFreeRvcLimit()) {
                    return;
                }
                sendMatchRequest();
            }
        }, 100L, 10000L);
        matchTimer.start();
        // The session-start event is sent only for a visible start that asked to show, and users
        // created less than a day ago get the sign_up d1 extra.
        if (isAutoMatchReady() && view.isTabVisible() && isShow) {
            if (currentUser != null && currentUser.isLessOneDayCreate()) {
                AnalyticsUtil.getInstance().logEvent("MATCH_SESSION_START", getExtraParams(), "sign_up", "d1");
                DwhAnalyticUtil.getInstance().logEvent("MATCH_SESSION_START", getExtraParams(), "sign_up", "d1");
            } else {
                AnalyticsUtil.getInstance().logEvent("MATCH_SESSION_START", getExtraParams());
                DwhAnalyticUtil.getInstance().logEvent("MATCH_SESSION_START", getExtraParams());
            }
        }
        // The server-busy timeout starts only when not paused; resume posts it otherwise.
        if (!isPaused) {
            handler.postDelayed(serverBusyDelayRunnable, FirebaseRemoteConfigHelper.getInstance().getMatchMaxWaitTime());
        }
    }

    private void unmuteLocalMedia() {
        AgoraEngineWorkerHelper.getInstance().muteLocalVideoStream2(false);
    }

    /**
     * Gate for initialization: it returns until every required piece has arrived and the view is
     * open. The pass that finds all present shows the account, config and online state, registers
     * the stage handlers and enters stage 1.
     */
    private void finishedInitialize() {
        if (BuildConfig.DEBUG) {
            logger.warn("finishedInitialize fail: "
                    + (appVersion == null ? "mAppVersionInformation," : "")
                    + (appConfig == null ? "mAppConfigInformation," : "")
                    + (onlineOption == null ? "mOnlineOption," : "")
                    + (appNotice == null ? "mAppNoticeInformation," : "")
                    + (vcpStatus == null ? "mVcpStatus," : "")
                    + (pornConfig == null ? "mAppPornConfig," : "")
                    + (mStoreGemProducts == null ? "mStoreProducts," : "")
                    + (accountInfo == null ? "mAccountInfoResponse," : "")
                    + (mAllFilters == null ? "mAllFilterConfig," : "")
                    + (mUserFilterConfig == null ? "mUserFilterConfig," : "")
                    + (vcpConfigs == null ? "mVcpConfigs" : "")
                    + (allMatchOptions == null ? "mAllMatchOptionsResponse" : "")
            );
        }
        // The user-filter list is checked through isUserFilterLoaded instead of for null, so a
        // null filter response still counts as loaded.
        if (appVersion == null || appConfig == null || onlineOption == null || isViewClosed() || appNotice == null || vcpStatus == null || pornConfig == null
                || accountInfo == null || mStoreGemProducts == null || vcpConfigs == null || mAllFilters == null
                || !isUserFilterLoaded || allMatchOptions == null) {
            return;
        }
        logger.debug("finishedInitialize");
        isStarted = true;
        view.showAccountInfo(accountInfo, appConfig);
        view.showConfig(appConfig);
        // Only the onStart path also resets paid options when filters are locked.
        if (initMode == 1) {
            view.showUserOnlineCard(currentUser, onlineOption);
        } else {
            view.showUserOnline(currentUser, onlineOption, appConfig);
            logger.debug("user ban init:{}", currentUser.getBannedType());
            resetSpendOptionsIfLocked();
        }
        loadCurrentFilters();
        // The handlers receive the user, config and account values held at this moment. Later
        // refreshes of those fields do not reach handlers that kept the old objects.
        eventDispatcher.addHandlers(new UserBanHandler(appConfig, currentUser, view, presenter),
                new AgreementEventHandler(view, appConfig, currentUser),
                new MissionCompleteEventHandler(view, currentUser),
                new NewUserSourceCollectionHandler(presenter, appConfig, currentUser),
                new EventTemplateHandler(view, accountInfo),
                new OneLimitTimeProductHandler(view, currentUser),
                new StageOnePopHandler(activity),
                new DiscoverCheckMessageHandler(view),
                new OneLifeProductHandler(view, presenter, mStoreGemProducts),
                new BreakLimitTimeProductHandler(view, presenter),
                new LimitTimeProductHandler(),
                new UserMatchRatingHandler(view, presenter),
                new UserStoreRatingHandler(view, presenter),
                new NotificationSettingHandler(view, activity),
                new RewardAdOtherToStageOneHandler(currentUser),
                new RewardAdFinishOtherToStageOneHandler(view),
                new RvcReNewTipToStageOneHandler(view, currentUser),
                new RecallCoinHandler(view, appConfig),
                new UnlimitedMatchEndHandler(view, appConfig, currentUser),
                new TalentExperimentHandler(view, presenter, currentUser),
                new UserEducationHandler(view, presenter),
                new GenderOptionGuideHandler(view, presenter),
                new ChatEndReportHandler(view, presenter),
                new GirlsSuperMatchHandler(),
                new VCPFreeTrailEventHandler(view, appConfig, currentUser, vcpConfigs),
                new EasterDailyHandler(view, appConfig),
                luckyWheelHandler,
                new TextMoveGuideHandler(currentUser, view));
        // The event guide needs the app's info events: its handler joins the others once they are
        // fetched, for the stage-one entries that follow.
        AppInformationHelper.getInstance().getAppInfoEvents(new BaseGetObjectCallback<AppInfoEventResponse>() {
            @Override
            public void onFetched(AppInfoEventResponse response) {
                if (!isViewClosed() && eventDispatcher != null && response != null) {
                    eventDispatcher.addHandlers(new AppInfoEventHandler(view, currentUser, accountInfo, response));
                }
            }

            @Override
            public void onError(String message) {
                logger.error("failed to get app info events {}", message);
            }
        });
        // Entering stage 1 dispatches the first-stage event to the handlers just added.
        updateMatchStage(1);
    }

    /**
     * Returns an empty map when there is no match. The receiver fields are taken from the first
     * matched user.
     */
    private Map<String, String> buildRoomParams() {
        Map<String, String> map = new HashMap<>();
        if (currentMatch == null) {
            return map;
        }
        map.put("room_id", currentMatch.getChannelName());
        map.put("receiver_os", currentMatch.getMatchWithOs());
        map.put("receiver_ver", currentMatch.getMatchWithVersion());
        OldMatchUser user = currentMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser();
        if (user != null) {
            map.put("receiver_id", String.valueOf(user.getUid()));
            map.put("receiver_country", user.getCountry());
        }
        return map;
    }

    /**
     * Returns the sample value seen most often, or 0 for no samples. On a tie the value that first
     * reached the top count wins: for [2, 3, 3, 2] the count reaches 2 first for 3, so 3 is
     * returned.
     */
    private int getMostFrequentUnstable() {
        if (unstableDetails == null || unstableDetails.size() == 0) {
            return 0;
        }
        // 记录每个元素及其出现次数
        Map<Integer, Integer> countMap = new HashMap<>();
        // 记录出现次数最多的元素及其次数
        int maxCount = 0;
        int mostFrequentElement = 0;
        // 遍历列表，统计每个元素出现的次数
        for (int num : unstableDetails) {
            Integer count = countMap.get(num);
            if (count == null) {
                countMap.put(num, 1);
            } else {
                countMap.put(num, count + 1);
            }

            // 更新 mostFrequentElement 和 maxCount
            int currentCount = countMap.get(num);
            if (currentCount > maxCount) {
                maxCount = currentCount;
                mostFrequentElement = num;
            }
        }
        return mostFrequentElement;
    }

    /**
     * Parameters for the cancel event: the request id when known, the fixed online type,
     * auto-accept from config and the gender and region options when an option exists.
     */
    private Map<String, String> buildMatchRequestParams() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(requestId)) {
            params.put("request_id", requestId);
        }
        params.put("request_type", "online");
        if (appConfig != null) {
            params.put("auto_accept", String.valueOf(appConfig.isAutoAccept()));
        }
        if (onlineOption != null) {
            params.put("gender_option", EventParamUtil.onlineGenderLabel(onlineOption));
            if (onlineOption.getPreferOption() != null) {
                params.put("regional_preferences", onlineOption.getPreferOption().getLikeRegionList().toString());
            }
        }
        return params;
    }

    /**
     * Rounds the detect delay up to whole seconds: connect at 10,000 and face at 12,100 give 2.1,
     * then 3.
     */
    private int getFaceDetectSeconds() {
        return (int) Math.ceil((faceDetectTime - connectTime) / 1000.0F);
    }

    /**
     * Maps the gender option code to its label (F, L or M); null or any other code gives an empty
     * reason. Both reason keys carry the same label, and sign_up d1 is added for users younger
     * than a day.
     */
    private Map<String, String> buildSpendGemsParams(String gender, boolean isLessOneDay, String payType) {
        Map<String, String> map = new HashMap<>();
        String reason;
        if (gender != null) {
            switch (gender) {
                case "F":
                    reason = "girls only";
                    break;
                case "L":
                    reason = "lgbtq";
                    break;
                case "M":
                    reason = "guys only";
                    break;
                default:
                    reason = "";
                    break;
            }
        } else {
            reason = "";
        }
        map.put("reason", reason);
        map.put("reason_str", reason);
        map.put("type", payType);
        if (isLessOneDay) {
            map.put("sign_up", "d1");
        }
        return map;
    }

    /**
     * Starts the private call through a new helper with this match's voice and network data. The
     * listener reports balance, failure and settle events back here. The no-money timer is created
     * after the listener is set, so callbacks that use the timer rely on it existing by then.
     */
    private void startRvcToPc() {
        mRvcToPCHelper = new RvcToPCHelper();
        mRvcToPCHelper.startCall(currentMatch, currentUser, isHangupVoice, getMostFrequentUnstable());
        mRvcToPCHelper.setStateListener(new RvcToPCHelper.OnRvcTOPcStateListener() {
            @Override
            public void onBalanceLow(boolean needRecharge) {
                if (isMatchInvalid()) {
                    return;
                }
                view.setLowBalanceVisible(true);
                // Low balance shows the warning and starts the countdown; onBalanceEnough hides it
                // and cancels.
                mPcNoMoneyCountTimer.startTimer();
            }

            @Override
            public void onBalanceEnough() {
                if (isMatchInvalid()) {
                    return;
                }
                view.setLowBalanceVisible(false);
                mPcNoMoneyCountTimer.cancelTimer();
            }

            @Override
            public void onCallFailed(boolean retry) {
                if (isMatchInvalid()) {
                    return;
                }
                OldMatch match = currentMatch;
                if (presenter != null) {
                    presenter.setPendingState("skipped", true);
                }
                if (retry && !isViewClosed()) {
                    view.showMatchCard(match);
                }
                logger.debug("rvctopc  OnRvcToPcFail onNoEnoughGems usermoney: {}", currentUser.getMoney());
            }

            @Override
            public void onNeedRecharge() {
                if (isMatchInvalid()) {
                    return;
                }
                if (presenter != null) {
                    presenter.setPendingState("skipped", true);
                }
                mPcNoMoneyCountTimer.cancelTimer();
                logger.debug("rvctopc  onLeaveRoom");
            }

            @Override
            public void onHeartbeatEnded(boolean isStartCall) {
                // If the call had started the card is shown and the match finished with reason
                // change; otherwise only a pending change state is set.
                if (isStartCall) {
                    if (!isViewClosed()) {
                        view.showMatchCard(currentMatch);
                        finishMatch(true, "change", "0");
                    }
                } else if (presenter != null) {
                    presenter.setPendingState("change", true);
                }
                logger.debug("rvctopc  OnRvcToPcFail onSpendGemsFail usermoney: {}", currentUser.getMoney());
            }

            @Override
            public long getSettleStartTime(long settleStartTime) {
                // The settle callback marks the call as PC and returns connectTime, so billing
                // counts from the original video connect.
                isRvcToPc = true;
                if (!isMatchInvalid()) {
                    view.showCountdown(settleStartTime);
                    loadPcConversation();
                    mPcNoMoneyCountTimer.startTimer();
                    Map map = buildRoomParams();
                    map.put("discount_pc", CallCouponHelper.getInstance().hasTicket());
                    StatisticUtils.create("PC_LINK_VIDDEO_CHAT_SUCCESS").putAll(map).send();
                    logger.debug("rvctopc  OnRvcToPcSuccess  isDisCountRvcToPc: {}  rvcToPcWaitingDuration:{}");
                }
                return connectTime;
            }
        });
        mPcNoMoneyCountTimer = new PcNoMoneyCountTimer(mNoMoneyTimerListener);
    }

    /**
     * Checked 3 s after scheduleInformationCheck; a failed identity check shows code 19.
     */
    private void checkInformationIdentify() {
        if (isViewClosed()) {
            return;
        }
        boolean isNeedUpload = InformationIdentifyHelper.getInstance().isIdentifyFailed();
        logger.debug("informationIdentify isNeedUpload : " + isNeedUpload);
        if (isNeedUpload) {
            view.showCodeMessage(19, "");
        }
    }

    /**
     * Required load for account info; success stores it and tries finishedInitialize.
     */
    private void fetchAccountInfo() {
        AccountInfoHelper.getInstance().loadAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
            @Override
            public void onFetched(GetAccountInfoResponse response) {
                if (isViewClosed()) {
                    return;
                }
                accountInfo = response;
                finishedInitialize();
            }

            @Override
            public void onError(String message) {
                logger.error("failed to get account info{}", message);
                if (isViewClosed()) {
                    return;
                }
                if (initMode == 1) {
                    view.showNearbyUser(currentUser, appConfig);
                } else {
                    view.showUserConfig(currentUser, appConfig);
                }
            }
        });
    }

    /**
     * Required load for all match options.
     */
    private void fetchPreferenceOptions() {
        PreferenceHelper.getInstance().fetchMatchOptions(new BaseGetObjectCallback<GetAllMatchOptionsResponse>() {
            @Override
            public void onFetched(GetAllMatchOptionsResponse response) {
                allMatchOptions = response;
                finishedInitialize();
            }

            @Override
            public void onError(String message) {
                if (isViewClosed()) {
                    return;
                }
                if (initMode == 1) {
                    view.showNearbyUser(currentUser, appConfig);
                } else {
                    view.showUserConfig(currentUser, appConfig);
                }
            }
        });
    }

    /**
     * Required load for the app config; the fallback views on other errors show whatever config is
     * already held, possibly null.
     */
    private void fetchAppConfig() {
        AppInformationHelper.getInstance().getAppConfigInformation(new BaseGetObjectCallback.SimpleCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation response) {
                if (isViewClosed()) {
                    return;
                }
                appConfig = response;
                finishedInitialize();
            }

            @Override
            public void onError(String message) {
                logger.error("failed to get app config information {}", message);
                if (isViewClosed()) {
                    return;
                }

                if (initMode == 1) {
                    view.showNearbyUser(currentUser, appConfig);
                } else {
                    view.showUserConfig(currentUser, appConfig);
                }
            }
        });
    }

    /**
     * Required load for the notice info; success also runs showAppNotice right after the gate
     * check.
     */
    private void fetchAppNotice() {
        AppInformationHelper.getInstance().getAppNoticeInformation(new BaseGetObjectCallback.SimpleCallback<AppNoticeInformation>() {
            @Override
            public void onFetched(AppNoticeInformation response) {
                if (isViewClosed()) {
                    return;
                }
                appNotice = response;
                finishedInitialize();
                showAppNotice();
            }

            @Override
            public void onError(String message) {
                logger.error("failed to get app notice information {}", message);
                if (isViewClosed()) {
                    return;
                }
                if (initMode == 1) {
                    view.showNearbyUser(currentUser, appConfig);
                } else {
                    view.showUserConfig(currentUser, appConfig);
                }
            }
        });
    }

    /**
     * Required load for the screenshot config that the quota and screenshot methods read.
     */
    private void fetchPornConfig() {
        AppInformationHelper.getInstance().getAppPornConfig(new BaseGetObjectCallback<AppPornConfig>() {
            @Override
            public void onFetched(AppPornConfig response) {
                if (isViewClosed()) {
                    return;
                }
                pornConfig = response;
                finishedInitialize();
            }

            @Override
            public void onError(String message) {
                logger.error("failed to get porn config{}", message);
                if (isViewClosed()) {
                    return;
                }

                if (initMode == 1) {
                    view.showNearbyUser(currentUser, appConfig);
                } else {
                    view.showUserConfig(currentUser, appConfig);
                }
            }
        });
    }

    /**
     * Not part of the gate. Success stores the features and sends the match user tag, and errors
     * are only logged.
     */
    private void fetchUserFeatureInformation() {
        AppInformationHelper.getInstance().getAppUserFeatureInformation(new BaseGetObjectCallback<GetUserFeatureResponse>() {
            @Override
            public void onFetched(GetUserFeatureResponse response) {
                if (isViewClosed()) {
                    return;
                }
                userFeature = response;
                trackMatchUserTag(response.getMatchUserTag());
            }

            @Override
            public void onError(String message) {
                logger.error("failed to getAppUserFeatureInformation {}", message);
            }
        });
    }

    /**
     * Required load for version info; success also checks for an update.
     */
    private void fetchAppVersion() {
        AppInformationHelper.getInstance().getAppVersionInformation(new BaseGetObjectCallback.SimpleCallback<AppVersionInformation>() {
            @Override
            public void onFetched(AppVersionInformation response) {
                if (isViewClosed()) {
                    return;
                }
                appVersion = response;
                finishedInitialize();
                checkAppUpdate();
            }

            @Override
            public void onError(String message) {
                logger.error("failed to get app version information {}", message);
                if (isViewClosed()) {
                    return;
                }

                if (initMode == 1) {
                    view.showNearbyUser(currentUser, appConfig);
                } else {
                    view.showUserConfig(currentUser, appConfig);
                }
            }
        });
    }

    private void notifyRoomMatched() {
        view.showMatchAlert(currentMatch, currentUser, isReceivedAccept);
        logger.debug("dis match user des accept runnable time:{}", TimeUtil.currentMillis());
    }

    /**
     * Required load for the full filter catalogue.
     */
    private void initFilterConfig() {
        FaceUnityHelper.getInstance().fetchFilterConfigs(new BaseGetObjectCallback<List<AllFilterConfig>>() {
            @Override
            public void onFetched(List<AllFilterConfig> response) {
                logger.debug("initFilterConfig - {}", response);
                mAllFilters = response;
                finishedInitialize();
            }

            @Override
            public void onError(String message) {
                if (isViewClosed()) {
                    return;
                }
                if (initMode == 1) {
                    view.showNearbyUser(currentUser, appConfig);
                } else {
                    view.showUserConfig(currentUser, appConfig);
                }
            }
        });
    }

    private void fetchLanguageProfile() {
        LanguageProfileHelper.getInstance().fetchProfileLanguages(new BaseGetObjectCallback.SimpleCallback<>());
    }

    /**
     * Only triggers the task-count fetch; both callbacks ignore the result.
     */
    private void initMissionState() {
        MissionDetailsHelper.getInstance().getCompletedTaskCount(new BaseGetObjectCallback<Integer>() {
            @Override
            public void onFetched(Integer response) {

            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Required load for the online option; it is stored as a copy through setOnlineOption.
     */
    private void fetchMatchOption() {
        NewMatchOptionHelper.getInstance().getOnlineOption(new BaseGetObjectCallback<OnlineOption>() {
            @Override
            public void onFetched(OnlineOption response) {
                setOnlineOption(response);
                finishedInitialize();
            }

            @Override
            public void onError(String message) {
                logger.error("failed to get video match option {}", message);
                if (isViewClosed()) {
                    return;
                }

                if (initMode == 1) {
                    view.showNearbyUser(currentUser, appConfig);
                } else {
                    view.showUserConfig(currentUser, appConfig);
                }
            }
        });
    }

    /**
     * Unlike the other required loads, an error here still stores an empty product list and calls
     * finishedInitialize, so a store failure does not block the page.
     */
    private void fetchStoreGemProductInformation() {
        AllProductsHelper.getInstance().getStoreList(new BaseGetObjectCallback<GetStoreListResponse>() {
            @Override
            public void onFetched(GetStoreListResponse response) {
                if (isViewClosed()) {
                    return;
                }
                mStoreGemProducts = new ArrayList<>();
                if (response != null) {
                    mStoreGemProducts.addAll(response.getStoreList());
                }
                finishedInitialize();
            }

            @Override
            public void onError(String message) {
                logger.error("initProductsInfo error : {}", message);
                if (isViewClosed()) {
                    return;
                }
                mStoreGemProducts = new ArrayList<>();
                finishedInitialize();
            }
        });
    }

    /**
     * Required load for the user's filter choices; success sets the loaded flag even when the list
     * is null.
     */
    private void fetchAppFilterItems() {
        FaceUnityHelper.getInstance().fetchUserFilterConfig(new BaseGetObjectCallback<List<FilterItemToService>>() {
            @Override
            public void onFetched(List<FilterItemToService> response) {
                isUserFilterLoaded = true;
                mUserFilterConfig = response;
                finishedInitialize();
            }

            @Override
            public void onError(String message) {
                if (isViewClosed()) {
                    return;
                }
                if (initMode == 1) {
                    view.showNearbyUser(currentUser, appConfig);
                } else {
                    view.showUserConfig(currentUser, appConfig);
                }
            }
        });
    }

    /**
     * Re-enables one-person mode and starts Agora, which still goes through canStartAgora's
     * checks.
     */
    @Override
    public void enableOneP() {
        isOnePEnabled = true;
        startAgora();
    }

    /**
     * Acts on the first joined uid only and does nothing before anyone joins. When muting, the
     * reward hint shows only if the app config and the account switch both enable the mute report.
     */
    @Override
    public void muteRemoteAudio(boolean mute) {
        if (ListUtil.isEmpty(joinedUidList)) {
            return;
        }
        AgoraEngineWorkerHelper.getInstance().muteRemoteAudioStream(joinedUidList.get(0), mute);
        AccountSwitchHelper.getInstance().fetchAccountSwitch(new BaseGetObjectCallback<AccountSwitchResponse>() {
            @Override
            public void onFetched(AccountSwitchResponse response) {
                if (!isMatchInvalid() && mute && appConfig != null && appConfig.isRvcMuteReportShow() && response.isEnableRvcMuteReport()) {
                    view.showRewardHint();
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AppinfoRefreshEvent(AppinfoRefreshEvent event) {
        refreshAppConfig();
    }

    /**
     * When Agora is already running this only refreshes the view's loading state. Otherwise, given
     * permissions and an open view, it registers a new event listener, configures the engine and
     * refreshes the user flags.
     */
    @Override
    public void startAgora() {
        logger.debug("startAgora canStartAgora={}", canStartAgora());
        if (isStartedAgora && !isViewClosed()) {
            view.setRefreshing(isMatchReceived);
        }
        if (canStartAgora()) {
            isStartedAgora = true;
            isAgoraNeedStart = true;
            agEventListener = new DiscoverAGEventListener(commonMatchMessageEventHandler);
            AgoraEngineWorkerHelper.getInstance().getEventHandler().addListener(agEventListener);
            AgoraEngineWorkerHelper.getInstance().configEngine2();
            AgoraVideoEncoderConfigHelper.INSTANCE.updateDeviceScore();
            view.showUserFlags(currentUser, isVideoConnected, isMatching, isMatchReceived, isPcMatch());
        }
    }

    /**
     * When filters are locked and the option costs gems, a copy without gender and prefer option
     * goes to the presenter; the stored option is not changed here.
     */
    @Override
    public void resetSpendOptionsIfLocked() {
        if (onlineOption != null && MatchBanHelper.INSTANCE.isFilterLocked() && presenter != null
                && (onlineOption.isSpendGemsGender() || onlineOption.isSpendPreferOption())) {
            OnlineOption newOptions = new OnlineOption(onlineOption);
            newOptions.setGender("");
            newOptions.setPreferOption(new PreferOption());
            presenter.updateOnline(newOptions, currentUser, false);
        }
    }

    /**
     * The filter list is shown only during a connected video with a valid match.
     */
    @Override
    public void showFilterList() {
        if (!isMatchInvalid() && isVideoConnected) {
            view.showFilterList(remoteView, getFilterList(), getConfig(), isPcMatch(), isRvcToPc);
        }
    }

    @Override
    public void onScreenshotReported() {
        isScreenshot = true;
    }

    /**
     * The flag is cleared even when the view is already gone.
     */
    @Override
    public void stopFaceOff() {
        isFaceOff = false;
        if (isViewClosed()) {
            return;
        }
        view.setFaceOffVisible(false);
    }

    /**
     * A repeated stage, or a device without base permissions, changes nothing. Returning to stage
     * 1 from -1 or a stage above 1 dispatches the match-to-first event. Any stage other than 0 and
     * 1 also dispatches the enter-first event, so 3 → 1 sends both plus the stage-1 event, while 0
     * → 1 sends only the stage-1 event.
     */
    @Override
    public void updateMatchStage(int stage) {
        logger.debug("updateMatchStageStatus:{}, {}", stage, matchStage);
        if (stage == matchStage || !PermissionUtil.hasBasePermissions()) {
            return;
        }

        if ((matchStage > 1 || matchStage == -1) && stage == 1) {
            eventDispatcher.dispatch(new EnterMatchToFirstStageEvent());
        }

        if (matchStage != 0 && matchStage != 1 && stage == 1) {
            eventDispatcher.dispatch(new EnterToFirstStageEvent());
        }

        matchStage = stage;
        MatchStageHelper.getInstance().updateStage(matchStage);

        switch (matchStage) {
            case 1:
                eventDispatcher.dispatch(new EnterDiscoverFirstStageEvent());
                break;
            case 2:
                // The previous stage is read after updateStage, so the helper must report the
                // stage held before this change.
                eventDispatcher.dispatch(new EnterDiscoverTwoStageEvent(MatchStageHelper.getInstance().getPreviousStage()));
                break;
            default:
                break;
        }
    }

    /**
     * The handler is null before onCreate, in which case nothing is scheduled.
     */
    @Override
    public void scheduleInformationCheck() {
        if (handler != null) {
            handler.removeCallbacks(informationCheckTask);
            handler.postDelayed(informationCheckTask, 3000L);
        }
    }

    /**
     * Reloads the user, then the online option, and updates the view with both. The app config
     * refresh and account-info redraw start at the same time without waiting for the user.
     */
    @Override
    public void refreshUserData() {
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                if (isViewClosed()) {
                    return;
                }
                currentUser = user;
                view.showUserProfile(user);
                NewMatchOptionHelper.getInstance().getOnlineOption(new BaseGetObjectCallback<OnlineOption>() {
                    @Override
                    public void onFetched(OnlineOption option) {
                        onlineOption = option;
                        logger.debug("refreshUserData onlineOption:{}", option);
                        if (isViewClosed()) {
                            return;
                        }
                        view.showOnlineInfo(option, user);
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
            }
        });
        refreshAppConfig();
        // The Halloween handler is reused with a null event only to redraw the cached account
        // info.
        onHalloweenPushEvent(null);
    }

    /**
     * Replaces the catalogue on success and keeps the old one on error; it is not part of the
     * initialization gate.
     */
    public void refreshFilterConfigs() {
        FaceUnityHelper.getInstance().fetchFilterConfigs(new BaseGetObjectCallback<List<AllFilterConfig>>() {
            @Override
            public void onFetched(List<AllFilterConfig> response) {
                mAllFilters = response;
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    public AppConfigInformation getConfig() {
        return appConfig;
    }

    @Override
    public void setConfig(AppConfigInformation appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * Sent only before the video connects and only with a match. From stage 5 the next stage is
     * stage5; otherwise it is stage2, with a toast of none, skipped or no_response. The from-stage
     * is stage4 once this side accepted, otherwise stage3.
     */
    @Override
    public void trackStageSwitch(boolean needDetect) {
        if (!isVideoConnected && currentMatch != null) {
            Map<String, String> map = getExtraParams();
            String next;
            if (isVideoChating()) {
                next = "stage5";
            } else {
                if (needDetect) {
                    map.put("toast", "none");
                    map.put("send_msg", "skip");
                } else if (isSkippedByMatchUser) {
                    map.put("toast", "skipped");
                } else {
                    map.put("toast", "no_response");
                }
                next = "stage2";
            }
            if (isSentAccept) {
                if (!isVideoChating() && !isSkippedByMatchUser) {
                    map.put("waiting_no_response", "true");
                } else {
                    map.put("waiting_no_response", "false");
                }
                map.put("from_stage", "stage4");
                map.put("send_msg", "accept");
            } else {
                map.put("from_stage", "stage3");
            }
            // receive_msg is skip for an undetected switch, but a received accept always
            // overwrites it with accept.
            if (!needDetect) {
                map.put("receive_msg", "skip");
            }
            if (isReceivedAccept) {
                map.put("receive_msg", "accept");
            }
            map.put("room_id", currentMatch.getChannelName());
            map.put("next_stage", next);
            map.put("action_stage3", currentMatch.getStageThreeAction());
            map.put("stage3_auto_accept", "true");
            AnalyticsUtil.getInstance().logEvent("MATCH_STAGE_SWITCH", map);
            DwhAnalyticUtil.getInstance().logEvent("MATCH_STAGE_SWITCH", map);
        }
    }

    @Override
    public List<AllFilterConfig> getFilterList() {
        return mAllFilters;
    }

    /**
     * Counts mutual likes across matches in preferences; the per-match flag is reset in
     * onMatchReceived.
     */
    @Override
    public void onMutualLike() {
        isFriendRequested = true;
        int times = SharedPrefUtils.getInstance().getInt("MUTUAL_LIKE_COUNT") + 1;
        SharedPrefUtils.getInstance().putInt("MUTUAL_LIKE_COUNT", times);
    }

    @Override
    public boolean hasSentAccept() {
        return isSentAccept;
    }

    @Override
    public void disableOneP() {
        isOnePEnabled = false;
        stopAgora();
    }

    @Override
    public void onFriendRequest() {
        isFriendRequest = true;
    }

    /**
     * Records the joined uid. The video view is kept only when the room becomes complete, and then
     * the minimum stay is checked, which can accept for the other side if the room has not started
     * yet.
     */
    @Override
    public void onRemoteUserJoined(View videoView, long uid) {
        if (isMatchInvalid()) {
            return;
        }
        joinedUidList.add(uid);
        if (joinedUidList.size() == currentMatch.getMatchUserCount()) {
            this.remoteView = videoView;
        }
        checkStateFiveStay();
    }

    /**
     * With false this does nothing; true hides the panel, removes the image filter and ends
     * face-off.
     */
    @Override
    public void clearFaceEffects(boolean clear) {
        if (isMatchInvalid()) {
            return;
        }
        if (clear) {
            view.hideFilterPanel();
            clearImageFilter();
            stopFaceOff();
        }
    }

    @Override
    public boolean isFriendRequested() {
        return isFriendRequested;
    }

    @Override
    public boolean isViewClosed() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    /**
     * Samples after the 30th are dropped until resetVoiceDetect clears the list.
     */
    @Override
    public void addUnstableDetail(int detail) {
        if (unstableDetails == null) {
            unstableDetails = new LinkedList<>();
        }
        if (unstableDetails.size() < 30) {
            unstableDetails.add(detail);
        }
    }

    @Override
    public boolean isVideoChating() {
        return isVideoChating;
    }

    @Override
    public boolean isVideoConnected() {
        return isVideoConnected;
    }

    /**
     * Common user params come first, then match params, then the fixed keys, so later puts with
     * the same key win. Momento matches use momento_* keys for country and age, others use
     * match_with_*. With no match, only a non-empty request id is added.
     */
    @Override
    public Map<String, String> getExtraParams() {
        Map<String, String> map = new HashMap<>();
        Map<String, String> commonParams = MatchCommonParamHelper.buildCommonParams(currentUser, onlineOption);
        if (!ListUtil.isEmpty(commonParams)) {
            map.putAll(commonParams);
        }
        if (currentMatch != null) {
            Map<String, String> roomParams = MatchCommonParamHelper.buildMatchParams(currentMatch);
            if (!ListUtil.isEmpty(roomParams)) {
                map.putAll(roomParams);
            }
            if (currentMatch.isMomentoMatch()) {
                map.put("momento_country", EventParamUtil.matchCountry(currentMatch));
                map.put("momento_age", EventParamUtil.matchAges(currentMatch));
                map.put("momento_plan", currentMatch.getMomentoPlan());
                map.put("momento_tag", currentMatch.getMomentoTag());
            } else {
                map.put("match_with_age", EventParamUtil.matchAges(currentMatch));
                map.put("match_with_country", EventParamUtil.matchCountry(currentMatch));
            }
            map.put("match_with_gender", EventParamUtil.matchGenderType(currentMatch));
            if (currentMatch.getMatchRoom() != null) {
                map.put("match_with_request_type", currentMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getModeOption());
                map.put("match_with_gender_option", EventParamUtil.matchGenderOption(currentMatch));
                map.put("match_with_app", currentMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getAppName());
                map.put("match_with_appid", String.valueOf(currentMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getAppId()));
            }
            if (!TextUtils.isEmpty(currentMatch.getMatchToken())) {
                map.put("request_id", currentMatch.getMatchToken());
            }
            map.put("room_id", currentMatch.getChannelName());
            map.put("match_with_version", currentMatch.getMatchWithVersion());
            map.put("match_with_os", currentMatch.getMatchWithOs());
            map.put("match_with_uid", String.valueOf(currentMatch.getMatchRoom().getFirstMatchUserWrapper().getUid()));
            // Server time minus the match's time gives the delivery delay reported with every
            // event.
            map.put("deliver_time", String.valueOf(TimeUtil.currentServerTime() - currentMatch.getTime()));
            map.put("user_quality_level", String.valueOf(currentMatch.getUserQualityLevel()));
            map.put("match_pool", currentMatch.getMatchPool());
        } else if (!TextUtils.isEmpty(requestId)) {
            map.put("request_id", requestId);
        }
        map.put("request_type", "online");
        if (appConfig != null) {
            map.put("auto_accept", String.valueOf(appConfig.isAutoAccept()));
        }
        return map;
    }

    /**
     * Requires Agora not started, an open view, camera and audio permissions and one-person mode
     * enabled.
     */
    public boolean canStartAgora() {
        logger.debug("mIsStartedAgora={}, isViewClosed={} mIsOnePEnabled={}", isStartedAgora, isViewClosed(), isOnePEnabled);
        return !isStartedAgora && !isViewClosed() && PermissionUtil.hasCameraAndAudioPermissions() && isOnePEnabled;
    }

    /**
     * Enters stage 2. Before initialization it starts loading with initMode 1. While already
     * matching it only shows the tip, and otherwise it shows the tip dialog and starts the timer.
     */
    public void startMatching(boolean isShow) {
        updateMatchStage(2);
        HeartBeatManager.getInstance().updateState(HeartBeatState.MATCH);
        if (!isStarted) {
            initMode = 1;
            fetchCurrentUser();
        } else if (isMatching) {
            view.showMatchTip(currentUser, appConfig, onlineOption, matchTip, isShow);
        } else {
            view.showMatchTipDialog(currentUser, appConfig, onlineOption, matchTip, isShow);
            startMatchTimer(isShow);
        }
    }

    @Override
    public boolean isMatchInProgress() {
        return isMatching || isMatchReceived;
    }

    @Override
    public void onMatchUserSkipped() {
        isSkippedByMatchUser = true;
    }

    /**
     * Requires initialization done, no timer running and an open view.
     */
    public boolean canStartMatch() {
        logger.debug("mIsStarted={}, mIsMatching={} mIsPaused={}", isStarted, isMatching, isPaused);
        return isStarted && !isMatching && !isViewClosed();
    }

    /**
     * The pending match message is dropped once the video is ready.
     */
    @Override
    public void onStateFiveStayFinished() {
        handler.removeCallbacks(videoWaitingTimeoutRunnable);
        onRemoteVideoReady(remoteView);
        pendingMatchMessage = null;
    }

    public boolean canConnectRoom() {
        logger.debug("mIsStarted={} mIsSentAccept={} mIsReceivedAccept={} mIsVideoChating={}", isStarted, isSentAccept, isReceivedAccept, isVideoChating);
        return isStarted && isSentAccept && isReceivedAccept && !isVideoChating && !isMatchInvalid();
    }

    @Override
    public void applyPixelationFilter(boolean onlyOnce) {
        if (!isMatchInvalid() && (!onlyOnce || !isFilterApplied)) {
            isFilterApplied = true;
            AgoraEngineWorkerHelper.getInstance().setImageFilter(new GPUImagePixelationFilter(55.0F));
        }
    }

    /**
     * Messages arriving within 2 s of the match start are held for a random whole number of
     * seconds from RandomUtil.randomInt(1, 3). Later messages go straight to the presenter.
     */
    @Override
    public void handleMatchMessage(OldMatchMessage message) {
        // 匹配刚开始时延迟处理消息
        if (TimeUtil.currentMillis() - matchStartTime < 2000L) {
            // finishMatch removes this runnable, so a held message is dropped if the match ends
            // first.
            videoSkipDelayRunnable.setMessage(message);
            handler.postDelayed(videoSkipDelayRunnable, RandomUtil.randomInt(1, 3) * 1000);
        } else {
            presenter.onMessageUpdate(message);
        }
    }

    @Override
    public OldUser getCurrentUser() {
        return currentUser;
    }

    @Override
    public boolean isMatchInvalid() {
        return isViewClosed() || currentMatch == null || currentMatch.getMatchRoom() == null;
    }

    @Override
    public void setPendingMatchMessage(OldMatchMessage message) {
        pendingMatchMessage = message;
    }

    /**
     * Each side may accept once per received match: isMe needs !isSentAccept, the other side needs
     * !isReceivedAccept, and both need Agora running and a valid match.
     */
    @Override
    public boolean canAccept(boolean isMe) {
        return isStarted && isStartedAgora && isMatchReceived && (isMe && !isSentAccept || !isMe && !isReceivedAccept) && !isMatchInvalid();
    }

    @Override
    public List<FilterItemToService> getUserFilterConfig() {
        return mUserFilterConfig;
    }

    /**
     * Type 1 items that are not defaults are collected and shown together. Type 2 items are shown
     * singly only when selected and not default, and any other type is shown singly.
     */
    @Override
    public void loadCurrentFilters() {
        FaceUnityHelper.getInstance().getSelectedFilterItems(new FaceUnityHelper.CurrentFilterConfigCallback() {
            @Override
            public void onSelected(List<FilterItem> response) {
                if (isViewClosed() || response.isEmpty()) {
                    return;
                }

                List<FilterItem> items = new ArrayList<>();
                for (FilterItem item : response) {
                    int type = item.getType();
                    if (type == 1) {
                        if (!item.isDefaultItem()) {
                            items.add(item);
                        }
                    } else if (type == 2) {
                        if (!item.isDefaultItem() && item.isSelect()) {
                            view.showFilterItem(item);
                        }
                    } else {
                        view.showFilterItem(item);
                    }
                }
                if (!items.isEmpty()) {
                    view.showFilterItems(items);
                }
            }
        });
    }

    /**
     * Momento matches only mark a message as sent; other matches send the sticker and log it. A
     * sticker with a sub-list logs the id of the selected entry instead of its own.
     */
    @Override
    public void sendEmojiSticker(EmojiSticker item) { // 聊天贴图
        if (isMatchInvalid() || item == null) {
            return;
        }
        isMessageSent = true;
        if (!currentMatch.isMomentoMatch()) {
            MatchMessageWrapperHelper.sendEmojiSticker(currentMatch, item);
            OldMatchUser userInfo = (OldMatchUser) getMatch().getMatchRoom().getMatchUserList().get(0);
            Map<String, String> map = new HashMap<>();
            map.put("msg_type", "rvc");
            map.put("is_quick_emoji", "true");
            map.put("msg_content_type", "emoji");
            map.put("receiver_id", String.valueOf(userInfo.getUid()));
            map.put("receiver_version", String.valueOf(userInfo.getAppVersion()));
            map.put("receiver_app", userInfo.getAppName());
            map.put("recipient_gender", EventParamUtil.matchUserGender(userInfo));
            map.put("recipient_country", userInfo.getCountry());
            if (item.getMEmojiList() == null) {
                map.put("emoji_id", String.valueOf(item.getId()));
            } else {
                map.put("emoji_id", String.valueOf(((EmojiGameInfo) item.getMEmojiList().get(item.getSelectIndex())).getId()));
            }
            StatisticUtils.create("CHAT_MSG_SENT").putAll(map).send();
        }
    }

    @Override
    public void clearImageFilter() {
        isFilterApplied = false;
        AgoraEngineWorkerHelper.getInstance().setImageFilter(null);
    }

    public void startFaceOff() {
        if (isViewClosed()) {
            return;
        }
        isFaceOff = true;
        view.setFaceOffVisible(true);
    }

    /**
     * Same as sendEmojiSticker for text: momento matches skip sending but still count as a message
     * sent.
     */
    @Override
    public void sendTextMessage(String text, boolean isAuto) {
        if (isMatchInvalid()) {
            return;
        }
        isMessageSent = true;
        if (!currentMatch.isMomentoMatch()) {
            MatchMessageWrapperHelper.sendMatchText(currentMatch, text, isAuto);
            OldMatchUser userInfo = (OldMatchUser) getMatch().getMatchRoom().getMatchUserList().get(0);
            Map<String, String> map = new HashMap<>();
            map.put("msg_type", "rvc");
            map.put("msg_content_type", "text");
            map.put("receiver_id", String.valueOf(userInfo.getUid()));
            map.put("receiver_version", String.valueOf(userInfo.getAppVersion()));
            map.put("receiver_app", userInfo.getAppName());
            map.put("recipient_gender", EventParamUtil.matchUserGender(userInfo));
            map.put("recipient_country", userInfo.getCountry());
            StatisticUtils.create("CHAT_MSG_SENT").putAll(map).send();
        }
    }

    /**
     * Any gift marks the match as gifted, but ids are recorded only during a PC call, split into
     * package and discount lists by pay method.
     */
    @Override
    public void onGiftSent(Gift gift) {
        isGiftSent = true;
        if (isRvcToPc) {
            giftIds.add(gift.getId());
            switch (gift.getPayMethod()) {
                case package_gift:
                    packageGiftIds.add(gift.getId());
                    break;
                case discount:
                    discountGiftIds.add(gift.getId());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void renewAgoraToken(String token) {
        AgoraEngineWorkerHelper.getInstance().renewToken(token);
    }

    /**
     * Each message marks a reply and restarts a 5 s delayed runnable, so it fires 5 s after the
     * last message.
     */
    @Override
    public void onChatMessageReceived(OldMatchMessage message) {
        if (isViewClosed()) {
            return;
        }
        isMessageReplied = true;
        handler.removeCallbacks(receiveChatMessageRunnable);
        handler.postDelayed(receiveChatMessageRunnable, 5000L);
    }

    /**
     * Ends a request session: the timer stops, a pending retry is removed, the stage goes to 1 and
     * the heartbeat to idle.
     */
    @Override
    public void stopMatch() {
        isRequesting = false;
        stopMatching();
        handler.removeCallbacks(mRetryMatchRunnable);
        updateMatchStage(1);
        HeartBeatManager.getInstance().updateState(HeartBeatState.IDLE);
        lastMatch = null;
    }

    /**
     * Duration is whole seconds since connect, or 0 when never connected. msg_replied counts only
     * when this side also sent a message.
     */
    public Map<String, String> buildEndMatchAnalytics(boolean isLeave) {
        Map<String, String> map = getExtraParams();
        long duration = 0L;
        if (connectTime != 0L) {
            duration = (TimeUtil.currentMillis() - connectTime) / 1000L;
        }
        map.put("duration_time", String.valueOf(duration));
        map.put("active_hang_up", String.valueOf(isLeave));
        map.put("temp_current_time", String.valueOf(TimeUtil.currentMillis()));
        map.put("temp_start_time", String.valueOf(connectTime));
        map.put("duration", EventParamUtil.durationLevel(duration));
        map.put("msg_send", String.valueOf(isMessageSent));
        map.put("msg_replied", String.valueOf(isMessageReplied && isMessageSent));
        map.put("gift_send", String.valueOf(isGiftSent));
        if (!isViewClosed()) {
            map.put("record_screen", String.valueOf(view.isCardVisible()));
        }
        if (currentMatch != null) {
            if (!TextUtils.isEmpty(currentMatch.getReportType())) {
                map.put("report", currentMatch.getReportType());
            }
            if (currentMatch.getMatchRoom().isMatchOnePRoom()) {
                map.put("face_detect", EventParamUtil.mapCountCode(detectFaceCount));
                map.put("match_with_language", currentMatch.getMatchUserTranslatorLanguage());
                map.put("match_with_region_option", currentMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getRegionOption());
                // Any nonzero partner ban status is reported as ban_ever.
                map.put("match_with_user_ban", currentMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getBanStatus() == 0 ? "normal" : "ban_ever");
            }
            map.put("friend_add", isFriendRequest ? "true" : "false");
            map.put("friend_added", isFriendRequested ? "1" : "0");
            map.put("quality_score", String.valueOf(currentMatch.getQualityScore()));
            map.put("eager_score", String.valueOf(currentMatch.getEagerScore()));
            map.put("pay_score", String.valueOf(currentMatch.getPayScore()));
            map.put("match_score", String.valueOf(currentMatch.getMatchScore()));
            map.put("credit_score", String.valueOf(currentMatch.getCreditScore()));
        }
        map.put("match_with_face_detect", EventParamUtil.mapCountCode(isMatchUserFaceDetected ? 1 : 0));
        // The detail fields are added only after user features are known, fetched or updated.
        if (userFeature != null) {
            if (unstableDetails != null) {
                map.put("unstable_detail", unstableDetails.toString());
            }
            map.put("hangup_face_detail", String.valueOf(isMatchUserFaceDetected));
            map.put("hangup_voice_detail", String.valueOf(isHangupVoice));
        }
        return map;
    }

    @Override
    public void setUserFilterConfig(List<FilterItemToService> filters) {
        mUserFilterConfig = filters;
    }

    @Override
    public OldMatch getMatch() {
        return currentMatch;
    }

    @Override
    public void onMatchUserFaceDetected() {
        isMatchUserFaceDetected = true;
    }

    @Override
    public void setFaceDetectTime(long faceDetectTime) {
        this.faceDetectTime = faceDetectTime;
    }

    /**
     * A new match is accepted only after initialization, with Agora running and no match already
     * held.
     */
    @Override
    public boolean canReceiveMatch() {
        return isStarted && isStartedAgora && !isMatchReceived && !isViewClosed();
    }

    /**
     * Needs currentUser set. Failures are ignored, so matchTip stays at its last value and can be
     * null.
     */
    public void fetchMatchTips() {
        BaseRequest request = new BaseRequest();
        request.setToken(currentUser.getToken());
        ApiEndpointClient.getApiService().getMatchTips(request).enqueue(new Callback<HttpResponse<MatchTipResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<MatchTipResponse>> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<HttpResponse<MatchTipResponse>> call, Response<HttpResponse<MatchTipResponse>> response) {
                if (HttpRequestUtil.isSuccess(response)) {
                    matchTip = response.body().getData();
                }
            }
        });
    }

    /**
     * Clears filters and face-off and removes the listener but does not leave the channel;
     * finishMatch does that.
     */
    @Override
    public void stopAgora() {
        logger.debug("stopAgora mIsStartedAgora={} isViewClosed={}", isStartedAgora, isViewClosed());
        if (!isStartedAgora) {
            return;
        }
        clearImageFilter();
        stopFaceOff();
        AgoraEngineWorkerHelper.getInstance().getEventHandler().removeListener(agEventListener);
        isStartedAgora = false;
    }

    @Override
    public boolean hasSentFriendRequest() {
        return isFriendRequest;
    }

    /**
     * Stores a new OnlineOption built from the argument rather than the argument itself.
     */
    @Override
    public void setOnlineOption(OnlineOption onlineOption) {
        this.onlineOption = new OnlineOption(onlineOption);
    }

    /**
     * When not asked to stay paused, matching resumes, 1 s later if a reward ad just closed. Stage
     * 1 also re-dispatches the pop event so the next queued popup can show.
     */
    @Override
    public void onPopupDismissed(boolean keepPaused) {
        if (!isViewClosed() && isStarted && isMatching) {
            view.showMatchTipInfo(appConfig, currentUser, onlineOption, matchTip);
        }
        if (matchStage == 1) {
            eventDispatcher.dispatch(new StageOnePopEvent());
        }
        if (!keepPaused) {
            if (isRewardAdPending) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resume();
                    }
                }, 1000L);
            } else {
                resume();
            }
        }
        isRewardAdPending = false;
    }

    /**
     * The int uid is widened to long before comparing, and this user's own uid is never muted.
     */
    @Override
    public void muteRemoteUser(int uid) {
        if (currentMatch != null) {
            long remoteUid = uid;
            if (remoteUid != currentUser.getUid()) {
                AgoraEngineWorkerHelper.getInstance().muteRemoteAudioStream(remoteUid, true);
            }
        }
    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public void switchCamera() {
        AgoraEngineWorkerHelper.getInstance().switchCamera();
    }

    @Override
    public VCPStatusInfo getVcpStatus() {
        return vcpStatus;
    }

    /**
     * Creates or updates the features, sends the new tag and clears the voice and network samples
     * for the next match.
     */
    @Override
    public void updateUserFeature(boolean unstable, boolean hangup, boolean sexy, String tag) {
        if (userFeature == null) {
            userFeature = new GetUserFeatureResponse(unstable, hangup, sexy, tag);
        } else {
            userFeature.setUnstable(unstable);
            userFeature.setHangup(hangup);
            userFeature.setSexy(sexy);
            userFeature.setMatchUserTag(tag);
        }
        trackMatchUserTag(tag);
        resetVoiceDetect();
    }

    @Override
    public boolean isMatching() {
        return isMatching;
    }

    @Override
    public VCPConfigs getVcpConfigs() {
        return vcpConfigs;
    }

    /**
     * A coarser pixelation (20) than applyPixelationFilter (55) is applied without touching
     * isFilterApplied.
     */
    @Override
    public void applyMaskFilter() {
        if (isMatchInvalid()) {
            return;
        }
        AgoraEngineWorkerHelper.getInstance().setImageFilter(new GPUImagePixelationFilter(20.0F));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdRewardUpdateResult(AdRewardUpdateMessageEvent event) {
        refreshCurrentUser();
    }

    /**
     * Saves the new ban status; a ban arriving during a match that is not an rvc ban re-enables
     * the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBanStatusChangeEvent(BanStatusChangeEvent event) {
        if (event != null && currentUser != null && !isViewClosed()) {
            int banStatus = event.getStatus();
            currentUser.setBanStatus(banStatus);
            if (isMatchInProgress() && currentUser.isBanStatus() && event.isNotRvc()) {
                presenter.setEnabled(true);
            }
            CurrentUserHelper.getInstance().saveUser(currentUser, new BaseSetObjectCallback.SimpleCallback<>());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClaimPrimeGemsSuccess(ClaimPrimeSuccessMessageEvent event) {
        refreshCurrentUser();
    }

    /**
     * Must run before any other call: builds the handler, message handlers and every reusable
     * runnable, then registers the IM listener and the dispatcher.
     */
    @Override
    public void onCreate() {
        handler = new Handler();
        // Built with the page, so the user's wheel has loaded by the page's first idle stage.
        luckyWheelHandler = new LuckyWheelHandler(view);
        // Several collaborators cast the presenter to DiscoverOnePPresenter, so any other
        // presenter type fails here with a ClassCastException.
        commonMatchMessageEventHandler = new DiscoverCommonMatchMessageEventHandler((DiscoverOnePPresenter) presenter);
        newImOnlineChannelListener = new NewImOnlineChannelEventListener(presenter);
        waitingUserAcceptMatchRunnable = new WaitingMeAcceptMatchTimeoutRunnable((DiscoverOnePPresenter) presenter);
        waitingMatchUserAcceptMatchRunnable = new WaitingMatchUserAcceptMatchTimeoutRunnable((DiscoverOnePPresenter) presenter);
        videoWaitingTimeoutRunnable = new VideoWaitingTimeoutRunnable((DiscoverOnePPresenter) presenter);
        mRetryMatchRunnable = new RetryMatchRunnable((DiscoverOnePPresenter) presenter);
        serverBusyDelayRunnable = new ServerBusyDelayRunnable((DiscoverOnePPresenter) presenter);
        receiveChatMessageRunnable = new ReceiveChatMessageRunnable(presenter);
        disableFaceDetectRunnable = new DisableFaceDetectRunnable(presenter);
        screenshotSexyRunnable = new ScreenshotSexyRunnable(presenter);
        videoSkipDelayRunnable = new VideoSkipDelayRunnable(presenter);
        roomNormalScreenshotRunnable = new RoomNormalScreenshotRunnable(presenter);
        crossMatchWaitingDelayRunnable = new CrossMatchWaitingDelayRunnable(presenter);
        waitingState5StayDurationRunnable = new WaitingState5StayDurationRunnable((DiscoverOnePPresenter) presenter);
        IMManageHelper.getInstance().getCommandListener().addListener(newImOnlineChannelListener);
        eventDispatcher = new DiscoverEventDispatcher();
        updateMatchStage(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDailyCoinsCountChange(DailyCoinsCountChangeEvent event) {
        refreshCurrentUser();
    }

    /**
     * Order matters: finishMatch runs first because it posts to the handler and calls
     * presenter.onFilterApplied; only then are the handler, listeners and references cleared.
     */
    @Override
    public void onDestroy() {
        logger.debug("onDestroy");
        // A room in stage 5 without video is reported as a connect timeout caused by quitting the
        // app.
        if (isVideoChating && !isVideoConnected) {
            StatisticUtils.create("MATCH_CONNECT_TIME_OUT").putAll(getExtraParams()).put("source", "app_terminate").send();
        }
        finishMatch(true, "quit_app", "1");
        stopAgora();
        eventDispatcher.destroyAll();
        eventDispatcher = null;
        IMManageHelper.getInstance().getCommandListener().removeListener(newImOnlineChannelListener);
        newImOnlineChannelListener = null;
        agEventListener = null;
        handler.removeCallbacksAndMessages(null);
        mRvcToPcWaitingRunnable = null;
        waitingUserAcceptMatchRunnable = null;
        waitingMatchUserAcceptMatchRunnable = null;
        videoWaitingTimeoutRunnable = null;
        mRetryMatchRunnable = null;
        serverBusyDelayRunnable = null;
        disableFaceDetectRunnable = null;
        screenshotSexyRunnable = null;
        videoSkipDelayRunnable = null;
        roomNormalScreenshotRunnable = null;
        crossMatchWaitingDelayRunnable = null;
        waitingState5StayDurationRunnable = null;
        view = null;
        presenter = null;
        activity = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterConfigChangeEvent(@Nullable FilterConfigChangeEvent event) {
        // Refetches the catalogue, then marks the changed item as selected when any saved choice
        // matches its unique name or its name.
        logger.debug("onFilterConfigChangeEvent : {}", event.getFilterItem());
        // refresh filter config & filter
        FaceUnityHelper.getInstance().fetchFilterConfigs(new BaseGetObjectCallback<List<AllFilterConfig>>() {
            @Override
            public void onFetched(List<AllFilterConfig> response) {
                mAllFilters = response;
                if (isViewClosed() || appConfig == null || !appConfig.isEnableFUFilter() || mUserFilterConfig == null) {
                    return;
                }
                if (event == null || event.getFilterItem() == null) {
                    return;
                }
                FilterItem filterItem = event.getFilterItem();
                boolean selected = false;
                for (FilterItemToService item : mUserFilterConfig) {
                    if (item.getName().equals(filterItem.getUniqueName()) || item.getName().equals(filterItem.getName())) {
                        selected = true;
                        break;
                    }
                }
                view.showFilterSelection(response, event.getFilterItem(), selected);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Uses only the cached account info; nothing is fetched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHalloweenPushEvent(@Nullable HalloweenPushEvent event) { // 万圣节推送
        GetAccountInfoResponse accountInfoResponse = AccountInfoHelper.getInstance().getAccountInfoResponse();
        if (accountInfoResponse != null && !isViewClosed()) {
            accountInfo = accountInfoResponse;
            view.showAccountInfo(accountInfoResponse, appConfig);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHasFaceAvatar(HasFaceAvatarMessageEvent event) {
        refreshCurrentUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchOptionRefreshEvent(MatchOptionRefreshEvent event) {
        // The helper is refreshed first so refreshMatchOption reads the new value.
        NewMatchOptionHelper.getInstance().refresh();
        refreshMatchOption();
    }

    /**
     * The sticky event is removed so it is handled once. It marks a pending reward only when no
     * match timer is running.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMatchRewardAdCloseEvent(MatchRewardAdCloseEvent event) {
        if (event == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        if (matchTimer == null || !matchTimer.isRunning()) {
            isRewardAdPending = true;
        }
    }

    /**
     * Lets the next stage-one popup run when the timed offer ends while idle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneLifeLimitEnd(OneLifeCountEndEvent event) {
        if (matchStage == 1) {
            eventDispatcher.dispatch(new StageOnePopEvent());
        }
    }

    @Override
    public void onPause() {
        pause();
    }

    /**
     * A purchase during a PC call is recorded for stopCall, and the user is reloaded either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseSuccess(StorePurchaseSuccessMessageEvent event) {
        refreshCurrentUser();
        if (isRvcToPc) {
            isPcPurchased = true;
        }
    }

    /**
     * Replaces the user and configs with non-null event values, and the view is updated only while
     * open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReclaimVcpRebateSuccessEvent(ReclaimVcpRebateSuccessEvent event) {
        if (event == null) {
            return;
        }
        if (event.getUser() != null) {
            currentUser = event.getUser();
        }
        if (event.getConfigs() != null) {
            vcpConfigs = event.getConfigs();
        }
        if (isViewClosed()) {
            return;
        }
        view.showVcpUser(currentUser, vcpConfigs);
    }

    /**
     * Like refreshCurrentUser but passes true to the helper and sends no room message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpendGemsMessage(SpendGemsMessageEvent event) {
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                if (isViewClosed()) {
                    return;
                }
                currentUser = user;
                view.showUserProfile(user);
                if (mRvcToPCHelper != null) {
                    int newMoney = currentUser.getMoney();
                    mRvcToPCHelper.updateMoney(newMoney, true);
                }
            }
        });
    }

    /**
     * Registration must come before the refreshes so their events reach this object. An
     * initialized page only refreshes; otherwise initialization starts with initMode 0.
     */
    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
        if (isAgoraNeedStart) {
            startAgora();
        }
        if (isStarted) {
            if (!isViewClosed()) {
                view.hideNetworkError();
            }
            refreshCurrentUser();
            refreshMatchOption();
            refreshVipStatus();
            initMissionState();
            refreshFilterConfigs();
        } else {
            initMode = 0;
            fetchCurrentUser();
        }
    }

    /**
     * EventBus is unregistered first. A connected one-person call with no timer running sends
     * match message 1013 and returns, leaving Agora running; every other case stops Agora.
     */
    @Override
    public void onStop() {
        logger.debug("DiscoverOnePInternalPresenter onStop");
        EventBus.getDefault().unregister(this);
        if (!isMatching()) {
            if (isOnePVideoConnected()) {
                MatchMessageWrapperHelper.sendMatchMessage1013(currentMatch);
                return;
            }
            isInOnePMatch();
        }
        stopAgora();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoChangedMessageEvent event) {
        refreshCurrentUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPStatusRefresh(SubscriptionChangedMessageEvent event) {
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                logger.debug("onVIPStatusRefresh\uff1aisVCP = {}", user.getIsVcp());
                currentUser = user;
                refreshVipStatus();
                refreshMatchOption();
            }
        });
    }

    /**
     * onReport's values feed the report field of the end-of-match event.
     */
    @Override
    public void onReport(boolean flag, long uid, String type) {
        isReported = true;
        reportType = type;
        reportedUidList.add(uid);
    }

    /**
     * Latched: once the volume reaches the threshold (config value, 50 without config) the flag
     * stays true until resetVoiceDetect. A volume of 60 against 50 sets it.
     */
    @Override
    public void onVoiceVolume(int volume) {
        if (isHangupVoice) {
            return;
        }
        isHangupVoice = volume >= (appConfig != null ? appConfig.getMatchVoiceThreshold() : 50);
    }

    /**
     * While matching the stage becomes -1. A match in progress that has not reached stage 5 pauses
     * the timer and cancels the pending request on the server.
     */
    @Override
    public void pause() {
        isPaused = true;
        if (isMatching) {
            updateMatchStage(-1);
        }
        logger.debug("pause() mIsPaused={}, ", isPaused);
        handler.removeCallbacks(serverBusyDelayRunnable);
        if (isMatchInProgress() && !isVideoChating()) {
            if (matchTimer != null) {
                matchTimer.pause();
            }
            MatchCancelRequest matchCancelRequest = new MatchCancelRequest();
            matchCancelRequest.setToken(currentUser.getToken());
            matchCancelRequest.setRequestId(requestId);
            logger.debug("cancelMatchRequest()");
            ApiEndpointClient.getApiService().cancelMatchRequest(matchCancelRequest).enqueue(new Callback<HttpResponse<BaseResponse>>() {
                @Override
                public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                    if (HttpRequestUtil.isSuccess(response)) {
                        Map<String, String> map = buildMatchRequestParams();
                        AnalyticsUtil.getInstance().logEvent("MATCH_REQUEST_CANCEL", map);
                        DwhAnalyticUtil.getInstance().logEvent("MATCH_REQUEST_CANCEL", map);
                        DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.currentMillis(), "MATCH_REQUEST_CANCEL:" + TimeUtil.formatTime(TimeUtil.currentMillis()), getExtraParams().toString(), 3));
                    }
                }
            });
        }
    }

    /**
     * True for a PC partner or whenever TP mode is on, given a match and a config.
     */
    @Override
    public boolean isPcMatch() {
        return getMatch() != null && appConfig != null
                && (getMatch().getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getIsPcGirl() || appConfig.isTPMode());
    }

    /**
     * A negative count switches to PC; any other value is shown and the runnable is reposted 1 s
     * later.
     */
    @Override
    public void onRvcToPcCountdown(int seconds) {
        if (seconds < 0) {
            switchMatchToPc();
        } else {
            view.setProgress(seconds);
            handler.removeCallbacks(mRvcToPcWaitingRunnable);
            handler.postDelayed(mRvcToPcWaitingRunnable, 1000L);
        }
    }

    @Override
    public void markFlagged() {
        isFlagged = true;
    }

    @Override
    public VCPStatusInfo getVcpStatusInfo() {
        return vcpStatus;
    }

    /**
     * Does nothing unless the view reports loading. Otherwise it unpauses, and while matching it
     * restarts the busy timeout, resumes the timer, returns to stage 2 and counts another request
     * with the same screenshot quota rule as sendMatchRequest.
     */
    @Override
    public void resume() {
        if (!view.isLoading()) {
            return;
        }
        isPaused = false;
        logger.debug("online option resume mIsPaused={}, option:{}", false, onlineOption);
        if (isMatching) { // Restart match
            view.showMatchTipInfo(appConfig, currentUser, onlineOption, matchTip);
            handler.removeCallbacks(serverBusyDelayRunnable);
            handler.postDelayed(serverBusyDelayRunnable, FirebaseRemoteConfigHelper.getInstance().getMatchMaxWaitTime());
            if (matchTimer != null) {
                matchTimer.resume();
            }
            updateMatchStage(2);
            HeartBeatManager.getInstance().updateState(HeartBeatState.MATCH);
            MatchSessionHelper.getInstance().getMatchSession(new BaseGetObjectCallback.SimpleCallback<MatchSession>() {
                @Override
                public void onFetched(MatchSession matchSession) {
                    int currentRequestCount = matchSession.getRequestCount() + 1;
                    matchSession.setRequestCount(currentRequestCount);
                    MatchSessionHelper.getInstance().setMatchSession(matchSession, new BaseSetObjectCallback.SimpleCallback<>());
                    if (!isViewClosed()) {
                        view.showCodeMessage(5, "");
                    }
                    if (currentUser != null && !currentUser.isBanned()
                            && pornConfig != null && !pornConfig.isDisableScreenshot()
                            && (currentRequestCount == 1 || currentRequestCount == 3 || currentRequestCount == 5)) {
                        consumeScreenshotQuota();
                    }
                }
            });
        }
    }

    @Override
    public boolean isMatchReceived() {
        return isMatchReceived;
    }

    /**
     * Marks the request as user-driven before starting, which stopMatch and onMatchReceived clear.
     */
    @Override
    public void requestMatch(boolean isShow) {
        if (isViewClosed()) {
            return;
        }
        isRequesting = true;
        startMatching(isShow);
    }

    @Override
    public boolean isIdle() {
        return !isMatchInProgress();
    }

    @Override
    public OnlineOption getOnlineOption() {
        return onlineOption;
    }

    @Override
    public GetAccountInfoResponse getAccountInfo() {
        return accountInfo;
    }

    /**
     * Records one side's accept. The local accept sends match message 1009, waits for the other
     * side, may post the cross-match delay and unmutes the camera. A remote accept stops that
     * wait. Both then try onMatchConnect, which proceeds only once both accepts are in.
     */
    @Override
    public void acceptMatch(boolean isMe) {
        if (!canAccept(isMe)) {
            return;
        }
        updateMatchStage(4);
        if (isMe) {
            MatchMessageWrapperHelper.sendMatchMessage1009(currentMatch);
            handler.removeCallbacks(waitingUserAcceptMatchRunnable);
            isSentAccept = true;
            if (!isReceivedAccept) {
                handler.postDelayed(waitingMatchUserAcceptMatchRunnable, FirebaseRemoteConfigHelper.getInstance().getMatchAcceptStage3());
            }
            if (currentMatch.getMatchRoom().isMatchOnePRoom() && !isReceivedAccept) {
                notifyRoomMatched();
            }
            OldMatchUser matchUser = currentMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser();
            // A PC or auto-accepting partner is treated as accepted early only when remote config
            // allows skipping stage 4.
            boolean isAutoAccept = (matchUser.getIsPcGirl() || matchUser.getAutoAccept()) && FirebaseRemoteConfigHelper.getInstance().isMatchSkipStage4();
            if (pendingMatchMessage != null || !isReceivedAccept && isAutoAccept) {
                handler.removeCallbacks(crossMatchWaitingDelayRunnable);
                // The cross-match runnable fires after a random 1–2 s.
                handler.postDelayed(crossMatchWaitingDelayRunnable, RandomUtil.randomInt(1000, 2000));
            }
            unmuteLocalMedia();
        } else {
            isReceivedAccept = true;
            handler.removeCallbacks(waitingMatchUserAcceptMatchRunnable);
        }

        onMatchConnect();
        // The remote video may have joined before the connect, so the stay check is repeated here.
        if (isVideoChating && remoteView != null) {
            checkStateFiveStay();
        }
        handler.removeCallbacks(serverBusyDelayRunnable);
    }

    @Override
    public boolean isInOnePMatch() {
        return currentMatch != null && currentMatch.getMatchRoom().isMatchOnePRoom() && isMatchReceived;
    }

    /**
     * A skip does nothing; otherwise one retry is kept pending and posted 150 ms later.
     */
    @Override
    public void retryMatch(boolean isRetry, boolean skip) {
        if (skip) {
            return;
        }
        isRequesting = true;
        handler.removeCallbacks(mRetryMatchRunnable);
        mRetryMatchRunnable.setRetry(isRetry);
        handler.postDelayed(mRetryMatchRunnable, 150L);
    }

    /**
     * Accepts a match only when the page is ready, not paused, and the match token equals
     * requestId and arrived within 10 s of the request. It then resets the per-match state, joins
     * the channel, shows the match and starts the stage-3 accept timeout.
     */
    @Override
    public void onMatchReceived(OldMatch match, AnalyticsResponse analytics) {
        AnalyticsUtil.getInstance().logEvent("MATCH_RECEIVED_TOTAL", getExtraParams(), "room_id", match.getChannelName());
        DwhAnalyticUtil.getInstance().logEvent("MATCH_RECEIVED_TOTAL", getExtraParams(), "room_id", match.getChannelName());
        if (isViewClosed() || !view.isTabVisible()) {
            return;
        }
        if (!canReceiveMatch()) {
            AnalyticsUtil.getInstance().logEvent("MATCH_RECEIVED_INVALID", getExtraParams(), "ignore", "stage2", "room_id", match.getChannelName());
            DwhAnalyticUtil.getInstance().logEvent("MATCH_RECEIVED_INVALID", getExtraParams(), "ignore", "stage2", "room_id", match.getChannelName());
            return;
        }
        if (isPaused) {
            AnalyticsUtil.getInstance().logEvent("MATCH_RECEIVED_INVALID", getExtraParams(), "ignore", "popup", "room_id", match.getChannelName());
            DwhAnalyticUtil.getInstance().logEvent("MATCH_RECEIVED_INVALID", getExtraParams(), "ignore", "popup", "room_id", match.getChannelName());
            return;
        }
        // Both readings are elapsedMillis. Example: request at 1,000 and receive at 9,500 gives
        // 8,500, which passes; 12,000 would be dropped.
        long waitingTime = TimeUtil.elapsedMillis() - matchRequestMoment;
        // 只接受与当前请求对应且在10秒内到达的匹配
        if (TextUtils.isEmpty(requestId) || !requestId.equals(match.getMatchToken()) || waitingTime < 0L || waitingTime > 10000L) {
            AnalyticsUtil.getInstance().logEvent("MATCH_RECEIVED_INVALID", getExtraParams(), "ignore", "invalid", "room_id", match.getChannelName());
            DwhAnalyticUtil.getInstance().logEvent("MATCH_RECEIVED_INVALID", getExtraParams(), "ignore", "invalid", "room_id", match.getChannelName());
            return;
        }

        isFlagged = false;
        isFilterApplied = false;
        isPcPurchased = false;
        isRequesting = false;
        isSentAccept = false;
        isReceivedAccept = false;
        isSkippedByMatchUser = false;
        isMatchReceived = true;
        isFriendRequested = false;
        isFriendRequest = false;
        isMessageSent = false;
        isMessageReplied = false;
        isGiftSent = false;
        isMatchUserFaceDetected = false;
        faceDetectTime = 0L;
        isRewardAdPending = false;
        currentMatch = match;
        gemType = "";
        connectTime = 0L;
        stateFiveStart = 0L;
        joinedUidList.clear();
        matchStartTime = TimeUtil.currentMillis();

        // The waiting time counts from the server response, the deliver time from the request.
        long requestDuration = TimeUtil.elapsedMillis() - matchResponseMoment;
        long deliverTime = TimeUtil.elapsedMillis() - matchRequestMoment;
        if (analytics != null && analytics.getEvents() != null && !analytics.getEvents().isEmpty()) {
            for (AnalyticsEventResponse eventResponse : analytics.getEvents()) {
                if (eventResponse == null) {
                    continue;
                }
                if (TextUtils.isEmpty(eventResponse.getName())) {
                    continue;
                }
                if (eventResponse.getProperties() == null || eventResponse.getProperties().isEmpty()) {
                    continue;
                }
                // Each named event with properties is forwarded, and MATCH_RECEIVED also gets the
                // two timings when the deliver time is positive.
                StatisticUtils statisticUtils = StatisticUtils.create(eventResponse.getName()).putAll(StringUtilsKt.toStringMap(eventResponse.getProperties()));
                if (eventResponse.getName().equals("MATCH_RECEIVED") && deliverTime > 0L) {
                    statisticUtils.put("request_deliver_time", String.valueOf(deliverTime));
                    statisticUtils.put("waiting_time", String.valueOf(requestDuration));
                }
                statisticUtils.send();
            }
        }
        DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.currentMillis(), "MATCH_RECEIVED:" + TimeUtil.formatTime(TimeUtil.currentMillis()), getExtraParams() + " waiting time:" + String.valueOf(requestDuration), 3));
        updateMatchStage(3);
        // Stopping after the stage update turns the timer off for the whole match.
        stopMatching();
        if (pendingMatchMessage != null) {
            String pendingMatchId = pendingMatchMessage.getMatchId();
            // Monkey matches keep the pending message only when both match ids exist and are
            // equal; others keep it only when its uid is the first other user's uid.
            if (currentMatch.isMonkeyMatch()) {
                logger.debug("onCommandReceived match:{}, old:{}", match.getMatchId(), pendingMatchId);
                if (TextUtils.isEmpty(pendingMatchId) || TextUtils.isEmpty(match.getMatchId()) || !match.getMatchId().equals(pendingMatchId)) {
                    pendingMatchMessage = null;
                }
            } else if (pendingMatchMessage.getUid() != ((OtherUserWrapper) currentMatch.getMatchRoom().getOtherUserWrappers().get(0)).getUid()) {
                pendingMatchMessage = null;
            }
        }

        joinAgoraChannel();
        boolean isAutoAccept = appConfig.isAutoAccept();
        view.showVcpMatch(match, currentUser, isAutoAccept, vcpStatus, appConfig, onlineOption);

        // If this side has not accepted by then, the accept timeout runnable fires.
        handler.postDelayed(waitingUserAcceptMatchRunnable, FirebaseRemoteConfigHelper.getInstance().getMatchAcceptStage3());
        // 首次收到匹配
        boolean isFirstReceive = SharedPrefUtils.getInstance().getBoolean("IS_MATCH_1ST_RECEIVE", true);
        boolean isAfterFirstRequest = SharedPrefUtils.getInstance().getBoolean("IS_AFTER_NEW_USER_1ST_MATCH_REQUEST", false);
        if (currentUser.isNewRegistration() && isFirstReceive && isAfterFirstRequest) {
            AnalyticsUtil.getInstance().logEvent("MATCH_1ST_RECEIVE", getExtraParams());
            DwhAnalyticUtil.getInstance().logEvent("MATCH_1ST_RECEIVE", getExtraParams());
            SharedPrefUtils.getInstance().putBoolean("IS_MATCH_1ST_RECEIVE", false);
            DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.currentMillis(), "Event track- MATCH_1ST_RECEIVE", getExtraParams().toString(), 3));
        }
        // Zeroed so a later match with the same token cannot pass the 10 s window from an old
        // request.
        matchRequestMoment = 0L;
        matchResponseMoment = 0L;
        // A free non-member match raises the count (2 → 3); any other match resets it to 0, so
        // checkFreeRvcLimit only counts unbroken runs of free matches.
        long freeCount = SharedPrefUtils.getInstance().getLong("FREE_RVC_MATCH_COUNT_" + currentUser.getUid());
        long rvcCount = 0L;
        if (onlineOption != null && !onlineOption.isSpendGemsGender() && !onlineOption.isSpendPreferOption() && !currentUser.getIsVcp() && !currentUser.getIsSVip()) {
            rvcCount = freeCount + 1L;
        }
        DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.currentMillis(), "Free count current:" + rvcCount, String.valueOf(rvcCount), 3));
        SharedPrefUtils.getInstance().putLong("FREE_RVC_MATCH_COUNT_" + currentUser.getUid(), rvcCount);
        MatchSessionHelper.getInstance().getMatchSession(new BaseGetObjectCallback.SimpleCallback<MatchSession>() {
            @Override
            public void onFetched(MatchSession matchSession) {
                if (isMatchInvalid()) {
                    return;
                }
                if (currentMatch.getMatchRoom().isMatchOnePRoom()) {
                    matchSession.setReceiveCount(matchSession.getReceiveCount() + 1);
                }
                MatchSessionHelper.getInstance().setMatchSession(matchSession, new BaseSetObjectCallback.SimpleCallback<>());
            }
        });
        AccountSwitchHelper.getInstance().fetchAccountSwitch(new BaseGetObjectCallback.SimpleCallback<>());
        RoomOperationHelper.getInstance().trackDiscomfortShow(currentMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getMatchRiskInfo(), currentMatch);
    }

    /**
     * True only for a one-person room whose video is connected.
     */
    @Override
    public boolean isOnePVideoConnected() {
        return currentMatch != null && currentMatch.getMatchRoom().isMatchOnePRoom() && isVideoConnected;
    }

    /**
     * Shows code 7 only within 30 s of connect, for an unbanned male user with screenshots
     * enabled.
     */
    @Override
    public void requestEarlyScreenshot() {
        if (currentUser != null && !currentUser.isBanned() && currentUser.isMale()) {
            if (pornConfig != null && !pornConfig.isDisableScreenshot()) {
                if (TimeUtil.currentMillis() - connectTime > 30000L) {
                    return;
                }
                if (!isViewClosed()) {
                    view.showCodeMessage(7, "");
                }
            }
        }
    }

    @Override
    public void requestScreenshot() {
        if (currentUser != null && !currentUser.isBanned() && currentUser.isMale()) {
            if (pornConfig != null && !pornConfig.isDisableScreenshot() && !isViewClosed()) {
                view.showCodeMessage(10, "");
            }
        }
    }

    /**
     * Ends the current match, when one is in progress, by whoever closed it. It sends the leave
     * message, records a recent user, reports the result, leaves the channel, stops a PC call,
     * updates session stats and then cancels every runnable and resets the per-match fields.
     */
    @Override
    public void finishMatch(boolean isMe, String finishReason, String type) {
        logger.debug("finishMatch\uff08\uff09byMe = {}, finishReason = {}, leaveRoomType = {}", isMe, finishReason, type);
        if (!isMatchInProgress()) {
            return;
        }
        isFinishedByOther = !isMe;
        if (isMe) {
            MatchMessageWrapperHelper.sendMatchMessage1010(currentMatch);
        }
        if (isVideoConnected && !isReported && !isScreenshot) {
            // Only connected matches without a report or screenshot go into the recent list.
            VideoRecentUserHelper.getInstance().addRecentUser(RecentCardItem.generate(currentMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser(), isFriendRequested, TimeUtil.currentMillis() - connectTime), currentMatch.isMonkeyMatch());
        }
        if (isMatchReceived) {
            if (isVideoChating()) {
                detectFaceCount = SharedPrefUtils.getInstance().getInt("MATCH_DETECT_FACE_COUNT");
                logger.debug("finishMatch\uff08\uff09 detectFaceCount = {}", detectFaceCount);
                SharedPrefUtils.getInstance().putInt("MATCH_DETECT_FACE_COUNT", 0);
                // The no-face counter resets when its stored date is before today. It rises when
                // this match had no face or already stood at 2, so 2 → 3 even with a face.
                long detectFaceTime = SharedPrefUtils.getInstance().getLong("LAST_DETECT_FACE_TIME_" + currentUser.getUid());
                int noDetectFaceCount = SharedPrefUtils.getInstance().getInt("NO_DETECT_FACE_COUNT_" + currentUser.getUid());
                if (TimeUtil.isBeforeToday(detectFaceTime)) {
                    noDetectFaceCount = 0;
                }
                if (detectFaceCount == 0 || noDetectFaceCount == 2) {
                    noDetectFaceCount += 1;
                    SharedPrefUtils.getInstance().putInt("NO_DETECT_FACE_COUNT_" + currentUser.getUid(), noDetectFaceCount);
                    SharedPrefUtils.getInstance().putLong("LAST_DETECT_FACE_TIME_" + currentUser.getUid(), TimeUtil.currentMillis());
                }
            }
            mMatchDuration = TimeUtil.currentMillis() - connectTime;
            // A PC call skips the end-of-match request.
            if (!isRvcToPc) {
                reportEndOfMatch(finishReason);
            }
            clearFaceEffects(true);
            AgoraEngineWorkerHelper.getInstance().leaveChannel2();
            stopFaceOff();
        }
        if (isVideoConnected) {
            if (mRvcToPCHelper != null) {
                mRvcToPCHelper.stopCall(isMe && isRvcToPc, isPcPurchased, giftIds);
                mRvcToPCHelper = null;
            }
            if (isRvcToPc) {
                isRvcToPc = false;
            } else {
                trackMatchInfo(isMe, finishReason);
                // A connected call under 4 s with spam screenshots configured shows the spam code.
                if (mMatchDuration < 4000L && currentMatch.needSpamScreenshot()) { // 匹配时长小于4秒时检查刷屏
                    screenRvcSpam();
                }
                if (currentUser != null && currentUser.isLessOneDayCreate() && mMatchDuration > 60000L
                        && currentMatch.getMatchRoom().getFirstMatchUserWrapper().isFemale()) {
                    AppsFlyerUtil.getInstance().trackEvent("STABLE_MATCH");
                }
                lastMatch = currentMatch;
            }
            if (isScreenshotingRoom && !isMatchInvalid()) {
                view.showTimedMessage(-1, currentMatch.getChannelName(), currentMatch.getMatchRoom().getFirstMatchUserWrapper().getUid());
            }
            if (isScreenshotingRemoteView && !isMatchInvalid()) {
                view.showTimedCode(-1, currentMatch.getChannelName(), currentMatch.getMatchRoom().getFirstMatchUserWrapper().getSafetyUid());
            }
        }
        // Whole seconds go into a length bucket: 25 s counts in 10–30 s, and a value of 0 fits no
        // range and lands in the last bucket.
        if (connectTime > 0L) {
            long duration = (TimeUtil.currentMillis() - connectTime) / 1000L; // seconds
            boolean faceOff = isFaceOff;
            OldMatch oldMatch = currentMatch;
            MatchSessionHelper.getInstance().getMatchSession(new BaseGetObjectCallback.SimpleCallback<MatchSession>() {
                @Override
                public void onFetched(MatchSession matchSession) {
                    if (oldMatch == null) {
                        return;
                    }
                    if (oldMatch.getMatchRoom().isMatchOnePRoom()) {
                        matchSession.setTotalTimeDuration(matchSession.getTotalTimeDuration() + duration);
                        if (duration > 0L && duration <= 10L) {
                            matchSession.setBetweenZeroToTenCount(matchSession.getBetweenZeroToTenCount() + 1);
                        } else if (duration > 10L && duration <= 30L) {
                            matchSession.setBetweenTenToThirtyCount(matchSession.getBetweenTenToThirtyCount() + 1);
                        } else if (duration > 30L && duration <= 60L) {
                            matchSession.setBetweenThirtyToSixtyCount(matchSession.getBetweenThirtyToSixtyCount() + 1);
                        } else if (duration > 60L && duration <= 180L) {
                            matchSession.setBetweenSixtyToHundrendEightyCount(matchSession.getBetweenSixtyToHundrendEightyCount() + 1);
                        } else {
                            matchSession.setBeyondHundrendEightyCount(matchSession.getBeyondHundrendEightyCount() + 1);
                        }
                    }
                    if (faceOff) {
                        matchSession.setFaceOffCount(matchSession.getFaceOffCount() + 1);
                    } else {
                        matchSession.setFaceOnCount(matchSession.getFaceOnCount() + 1);
                    }
                    MatchSessionHelper.getInstance().setMatchSession(matchSession, new BaseSetObjectCallback.SimpleCallback<>());
                }
            });
        }
        // Calls over 180 s post an enough-duration event.
        if (connectTime > 0L && TimeUtil.currentMillis() - connectTime > 180000L) {
            MatchEnoughDurationMessageEvent event = new MatchEnoughDurationMessageEvent();
            event.setEnoughDuration(true);
            EventBus.getDefault().post(event);
        }
        // Every delayed runnable this match may have posted is removed here, so none can run
        // against the cleared fields below.
        resetRoomState();
        joinedUidList.clear();
        handler.removeCallbacks(mRvcToPcWaitingRunnable);
        handler.removeCallbacks(mRetryMatchRunnable);
        handler.removeCallbacks(waitingUserAcceptMatchRunnable);
        handler.removeCallbacks(waitingMatchUserAcceptMatchRunnable);
        handler.removeCallbacks(serverBusyDelayRunnable);
        handler.removeCallbacks(receiveChatMessageRunnable);
        handler.removeCallbacks(disableFaceDetectRunnable);
        handler.removeCallbacks(videoWaitingTimeoutRunnable);
        handler.removeCallbacks(screenshotSexyRunnable);
        handler.removeCallbacks(videoSkipDelayRunnable);
        handler.removeCallbacks(roomNormalScreenshotRunnable);
        handler.removeCallbacks(crossMatchWaitingDelayRunnable);
        handler.removeCallbacks(waitingState5StayDurationRunnable);
        if (!ListUtil.isEmpty(spamScreenshotRunnables)) {
            for (SpamScreenshotRunnable runnable : spamScreenshotRunnables) {
                handler.removeCallbacks(runnable);
            }
        }
        if (!ListUtil.isEmpty(roomScreenshotRunnableList)) {
            for (RoomScreenshotRunnable runnable : roomScreenshotRunnableList) {
                handler.removeCallbacks(runnable);
            }
        }
        if (!ListUtil.isEmpty(roomRemoteScreenshotRunnableList)) {
            for (RoomRemoteScreenshotRunnable runnable : roomRemoteScreenshotRunnableList) {
                handler.removeCallbacks(runnable);
            }
        }
        pcConversation = null;
        isSentAccept = false;
        isReceivedAccept = false;
        isMatchReceived = false;
        currentMatch = null;
        pendingMatchMessage = null;
        isVideoConnected = false;
        isSkippedByMatchUser = false;
        isMessageSent = false;
        isMessageReplied = false;
        isGiftSent = false;
        connectTime = 0L;
        matchStartTime = 0L;
        stateFiveStart = 0L;
        detectFaceCount = 0;
        gemType = "";
        requestId = "";
        isMatchUserFaceDetected = false;
        faceDetectTime = 0L;
        isScreenshotingRoom = false;
        isFilterApplied = false;
        isFlagged = false;
        // Runs last and needs the presenter, which is why onDestroy finishes the match before
        // nulling it.
        presenter.onFilterApplied();
    }

    @Override
    public boolean isFlagged() {
        return isFlagged;
    }

    /**
     * Shows code 17 when the view is open.
     */
    @Override
    public void screenRvcSpam() {
        if (isViewClosed()) {
            return;
        }
        logger.debug("screenRvcSpam");
        view.showCodeMessage(17, "");
    }

    /**
     * Unlimited-match purchases during a PC call also count as PC purchases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseSuccess(BuyUnlimitedMatchProductSuccessEvent event) {
        if (isViewClosed()) {
            return;
        }
        if (isRvcToPc) {
            isPcPurchased = true;
        }
    }
}
