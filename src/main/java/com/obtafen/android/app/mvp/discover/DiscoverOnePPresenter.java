/*
 * Drives the one-to-one video match screen. It receives view, channel, match-message and EventBus
 * callbacks, checks that a match and an open view still exist, and hands the work to a
 * DiscoverOnePInternalPresenter, which attachView creates and onDestroy clears. Results go back to
 * mainView. Calls must follow a fixed order: attachView, then onCreate and onStart, with onStop
 * and onDestroy at the end. Almost every method dereferences internalPresenter, and onStart/onStop
 * register with EventBus. State shared across callbacks includes the auto-skip counter, the held
 * call conversation, the pending screenshot report, and the render flags that stopOngoingCall and
 * onVideoMessage consume.
 */
package com.obtafen.android.app.mvp.discover;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.MatchRiskInfo;
import com.obtafen.android.app.data.MatchSession;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.OtherUserWrapper;
import com.obtafen.android.app.data.PurchaseResult;
import com.obtafen.android.app.data.RowdaysTask;
import com.obtafen.android.app.data.TranslationExtraContent;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.data.parameter.EventTemplateParameter;
import com.obtafen.android.app.data.parameter.ReportScreenshotMessageParameter;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.request.MatchRoomLikeRequest;
import com.obtafen.android.app.data.request.NewUserSourceCollectionRequest;
import com.obtafen.android.app.data.request.PcGirlRecommendRequest;
import com.obtafen.android.app.data.response.AccountSwitchResponse;
import com.obtafen.android.app.data.response.AnalyticsResponse;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.data.response.GetOldOtherUserV3Response;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.MatchLikeResponse;
import com.obtafen.android.app.data.response.PayToUnban2Response;
import com.obtafen.android.app.data.response.PcGirlRecommendResponse;
import com.obtafen.android.app.data.response.ReclaimSignInTaskResponse;
import com.obtafen.android.app.data.response.PreferOption;
import com.obtafen.android.app.event.NetworkStateChangeMessageEvent;
import com.obtafen.android.app.event.ReceiveLeaveRoomMessageEvent;
import com.obtafen.android.app.event.ReportScreenshotMessageEvent;
import com.obtafen.android.app.helper.AccountSwitchHelper;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.helper.ConversationMessageHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.DailyTaskHelper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.helper.FriendUserHelper;
import com.obtafen.android.app.helper.InformationIdentifyHelper;
import com.obtafen.android.app.helper.MatchAppealHelper;
import com.obtafen.android.app.helper.MatchBanHelper;
import com.obtafen.android.app.helper.MatchMessageWrapperHelper;
import com.obtafen.android.app.helper.MatchSessionHelper;
import com.obtafen.android.app.helper.MissionDetailsHelper;
import com.obtafen.android.app.helper.NewMatchOptionHelper;
import com.obtafen.android.app.helper.RoomOperationHelper;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.helper.TranslationHelper;
import com.obtafen.android.app.helper.UnlimitedMatchHelper;
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.modules.billing.BuyProductHelper;
import com.obtafen.android.app.modules.billing.PurchaseHelper;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.modules.report.Item;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.discover.listener.DiscoverCommonChannelEventListener;
import com.obtafen.android.app.mvp.discover.listener.DiscoverCommonMatchMessageEventHandler;
import com.obtafen.android.app.mvp.discover.listener.MatchConversationMessageEventListener;
import com.obtafen.android.app.mvp.discover.listener.TextMatchChannelListener;
import com.obtafen.android.app.mvp.textmatch.listener.TextMatchCommandHelper;
import com.obtafen.android.app.mvp.discover.listener.MatchVideoCallEventListener;
import com.obtafen.android.app.mvp.emojisticker.RoomEmojiHelper;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.model.send.SendGiftManager;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftDataHelper;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.service.AppFirebaseMessagingService;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.PictureHelper;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.renderer.GLTextureView;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import common.faceu.data.FilterItem;
import common.faceu.data.response.FilterItemToService;
import common.faceu.util.FaceUnityHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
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
 * Two guards recur throughout. isLoaded protects calls into mainView and is true when
 * internalPresenter is null or its view is closed. isBlocked protects match actions and is true
 * when internalPresenter is null or the match is invalid. Each guard checks a different condition,
 * so both appear.
 */
public class DiscoverOnePPresenter implements DiscoverContract.Presenter,
    DiscoverCommonMatchMessageEventHandler.EventListener, DiscoverCommonChannelEventListener {

    /**
     * Created in attachView and set to null at the end of onDestroy. It is package-visible so
     * AutoAcceptResponseCallback can read and replace its config.
     */
    DiscoverContract.InternalPresenter internalPresenter;
    /**
     * Counts consecutive automatic skips. setMessageState increments it on an auto skip and resets
     * it on a manual one, and finishMatch and setMatchState also reset it. When it reaches the
     * remote-config maximum, the auto-skip limit is shown and the count starts again from 0.
     */
    private int skipCount = 0;
    /**
     * Registered with AppFirebaseMessagingService in onCreate and removed in onDestroy before
     * being set to null.
     */
    private AppFirebaseMessagingService.VideoCallEventListener videoCallListener;
    /**
     * Holds the conversation of the incoming call being handled. While it is non-null, reportUser
     * ignores further calls. It is set in reportUser's fetch callback and cleared by openChat,
     * sendConversation and onDestroy.
     */
    private CombinedConversationWrapper combinedConversation;
    /**
     * Built in onCreate, but only attached to a conversation in reportUser, where setConversation
     * gives it the source and room id. openChat, sendConversation and onDestroy detach it.
     */
    private MatchConversationMessageEventListener conversationListener;
    /** Holds back a text match that arrives while a video match is on. */
    private TextMatchChannelListener textMatchChannelListener;
    /**
     * Set by onRenderViewReady. The next onVideoMessage from the match user calls
     * onStateFiveStayFinished only while this is set, and then clears it, so each render triggers
     * that call at most once.
     */
    private boolean videoReceiving = false;

    /**
     * The last screenshot report received over EventBus. When set, setAvatarFile uploads against
     * its room and user instead of the current match, once: that capture clears it.
     */
    private ReportScreenshotMessageParameter screenshotParameter;

    /**
     * Set together with videoReceiving in onRenderViewReady. stopOngoingCall dismisses the view's
     * dialogs only while this is set and clears it every time, so several translated messages
     * after one render dismiss the dialogs once.
     */
    private boolean needsStopCall = false;
    /**
     * Camera facing used for the CAMERA_SWITCH events. onAttach toggles it, and trackMatch sets it
     * back to true for every new match.
     */
    private boolean frontCamera = true;

    /**
     * Its View callbacks write to mainView, so each one returns early once isLoaded reports the
     * view closed. trackMatch binds it to each new match, onRenderViewReady and onClearHistory
     * change its enter source, and onDetach releases it while the field stays set.
     */
    private SendGiftManager sendGiftManager = SendGiftManager.create(new SendGiftManager.View() {
        @Override
        public void onGiftSent(Gift gift, boolean isClick) {
            if (isLoaded()) {
                return;
            }
            mainView.showGiftDialog(
                    gift,
                    isClick);
            SlideClearConditionHelper.getInstance().hide();

            // Only click-sent gifts are passed on to internalPresenter. The bottom-bar confirm in
            // onMessageSent sends with isClick true, so gifts taken from a gift request reach
            // onGiftSent there.
            if (isClick) {
                internalPresenter.onGiftSent(gift);
            }
        }


        @Override
        public void onUserUpdated(OldUser user) {
            // do nothing
        }

        @Override
        public void onStoreTipRequired(@Nullable StoreTip storeTip, @NonNull AppConstant.EnterSource enterSource, int mTopUpGemCount, int mTopUpActualAmount, String unionId) {
            if (isLoaded()) {
                return;
            }
            mainView.showStoreTipFrom(storeTip, enterSource, mTopUpGemCount, mTopUpActualAmount, unionId);
        }

        @Override
        public void onOpenStore(StoreTip storeTip, AppConstant.EnterSource enterSource) {
            if (isLoaded()) {
                return;
            }
            mainView.showStoreTipSource(storeTip, enterSource);
        }
    },
            true,
            "video");

    private BaseAgoraActivity activity;
    DiscoverContract.MainView mainView;

    static final Logger logger = LoggerFactory.getLogger(DiscoverOnePPresenter.class);
    /**
     * OR-accumulated with internalPresenter.isVideoConnected() in finishMatch, onMatchResult and
     * setPendingState. Only finishMatch clears it, after the online state has been shown.
     */
    private boolean hasConnected;
    /**
     * Gender stored by setSubtitle and consumed by the next setLoadingState call. It is applied
     * through updateOnline only when that call has isLoading true, and is cleared either way. For
     * example, setSubtitle with a gender followed by setLoadingState(false) discards the gender.
     */
    private String pendingGender;
    /**
     * While it is non-null, blockUser does nothing. openUser, onRefreshList and onDestroy set it
     * back to null.
     */
    private OldMatchUser pendingUser;

    /**
     * Requires attachView first, because it calls internalPresenter.onCreate. The session report
     * at the end sends and deletes any stored live session that already has a start time and
     * requests.
     */
    @Override
    public void onCreate() {
        videoCallListener = new MatchVideoCallEventListener(this);
        conversationListener = new MatchConversationMessageEventListener(this);
        AppFirebaseMessagingService.addVideoCallListener(videoCallListener);
        textMatchChannelListener = new TextMatchChannelListener(this);
        TextMatchCommandHelper.getInstance().addCallback(textMatchChannelListener);
        internalPresenter.onCreate();
        reportMatchSession();
    }

    @Override
    public void setEnabled(boolean asView) {
        logger.debug("exitMatch isViewClosed={}", isLoaded());
        finishMatch(asView, "quit_matching");
    }

    @Override
    public void onChannelError() {
        logger.debug("errorMatch isMatchViewClosed {}", isBlocked());
        if (isLoaded()) {
            return;
        }
        mainView.showMatchOnline(getMatch(), getCurrentUser(), internalPresenter.getOnlineOption());
        internalPresenter.finishMatch(true, "connect_failed", "0");
        internalPresenter.retryMatch(true, false);
    }

    @Override
    public void setVisibleToUser(boolean visible) {
        logger.debug("removeBlur isMatchViewClosed()", isBlocked());
        internalPresenter.clearFaceEffects(visible);
    }

    /**
     * Sends a like with isLike false. In sendMatchLike's response this path sends message 1020,
     * calls onMutualLike and tracks MATCH_BE_ADDFRIENDS_ACCEPT. The guard matters because
     * sendMatchLike dereferences both getCurrentUser and getMatch without checks.
     */
    @Override
    public void onRetry() {
        if (isBlocked() || getCurrentUser() == null) {
            return;
        }

        sendMatchLike(false);
    }

    @Override
    public void onPause() {
        if (internalPresenter == null) {
            return;
        }

        internalPresenter.onPause();
    }

    /**
     * Must run before any other lifecycle or callback method, because it creates the internal
     * presenter that nearly every method delegates to, passing it the same view and activity.
     */
    @Override
    public void attachView(
            DiscoverContract.MainView mainView,
            BaseAgoraActivity activity) {
        this.mainView = mainView;
        this.activity = activity;
        internalPresenter = new DiscoverOnePInternalPresenter(this, mainView, activity);
    }

    /**
     * Ends the current match and, while the view is open, shows the online state.
     * internalPresenter.finishMatch always runs with forced true and flag "1", even when the view
     * is closed. After it, the view update, filter clearing, resetting hasConnected, the session
     * report, the screenshot counter and the bottom bar run only while isLoaded is false.
     */
    private void finishMatch(boolean isForced, String state) {
        if (internalPresenter == null) {
            return;
        }

        skipCount = 0;
        hasConnected = hasConnected || internalPresenter.isVideoConnected();

        // A match that was received but never reached a video connection is reported as a connect
        // timeout with source video_call. onMatchResult and onChannelClosed report the same event
        // with other sources.
        if (internalPresenter.isMatchReceived() && !internalPresenter.isVideoConnected()) {
            StatisticUtils.create("MATCH_CONNECT_TIME_OUT")
                    .addParams(internalPresenter.getExtraParams())
                    .addParam("source", "video_call")
                    .send();
        }

        internalPresenter.finishMatch(true, state, "1");

        // Everything below touches mainView or state tied to it, so a closed view also leaves
        // hasConnected set and the screenshot counter untouched.
        if (isLoaded()) {
            return;
        }

        mainView.showOnlineState(isForced,
                internalPresenter.isIdle(),
                internalPresenter.getOnlineOption(),
                internalPresenter.getCurrentUser(),
                internalPresenter.getConfig());

        internalPresenter.clearImageFilter();
        hasConnected = false;

        // Only a non-forced finish reports the match session. Every finish that comes through
        // setEnabled(true) skips the report.
        if (!isForced) {
            reportMatchSession();
        }

        // 清除截图上报的次数
        SharedPrefUtils.getInstance().putInt("NEED_SCREENSHOT_SEXY_COUNT", 0);

        // activity is set to null in onDestroy, so the bottom bar is cleared only while one is
        // attached.
        if (activity != null) {
            activity.clearBottomBar();
        }
    }

    @Override
    public void onChannelJoined() {
        onMatchResult();
    }

    /**
     * Always refreshes the user-state view. Only when the internal presenter reports started does
     * it go on to move the match to stage 1, resume, schedule the information check and reset
     * locked spend options.
     */
    @Override
    public void onShowHint() {
        if (isLoaded() || internalPresenter == null) {
            return;
        }

        mainView.showUserState(internalPresenter.isStarted(),
                internalPresenter.getCurrentUser(),
                internalPresenter.getConfig());

        if (!internalPresenter.isStarted()) {
            return;
        }

        // setInternalState forwards to updateMatchStage, and onMatchAccepted sets stage 0 in the
        // same way.
        setInternalState(1);
        internalPresenter.resume();
        internalPresenter.scheduleInformationCheck();
        internalPresenter.resetSpendOptionsIfLocked();
    }

    @Override
    public void onHideHint() {
        if (isLoaded()) {
            return;
        }

        ActivityUtil.openPlayStoreRating(activity);
    }

    // pageIndex is the number of detected faces
    @Override
    public void setPageIndex(int pageIndex) {
        // Face counts are handled only with a config, a current user and a connected video. The
        // config and user are dereferenced below without further checks.
        if (isBlocked() || internalPresenter.getConfig() == null ||
                getCurrentUser() == null || !internalPresenter.isVideoConnected()) {
            return;
        }

        // Keeps the highest face count seen under MATCH_DETECT_FACE_COUNT in shared preferences.
        // Only a new maximum sends match message 1008. For example, with 1 stored, pageIndex 2
        // stores 2 and sends; a later 2 sends nothing.
        int lastDetectFaceCount = SharedPrefUtils.getInstance()
                .getInt("MATCH_DETECT_FACE_COUNT");
        if (pageIndex > lastDetectFaceCount) {
            logger.debug("detect multi faces:detect faces{}", pageIndex);
            SharedPrefUtils.getInstance().putInt("MATCH_DETECT_FACE_COUNT", pageIndex);
            MatchMessageWrapperHelper.sendMatchMessage1008(getMatch());
        }

        AppConfigInformation config = internalPresenter.getConfig();
        // The unlock-filter guide is shown only when FU filters are enabled and the user is
        // neither VCP nor SVIP. Unlimited match must also be inactive, an online option must exist
        // and not be a gem-spending gender, the match must not be flagged and no dialog may be
        // showing.
        boolean showUnlockFilterGuide = config.isEnableFUFilter() &&
                !getCurrentUser().isVcp() &&
                !getCurrentUser().getIsSVip() &&
                !UnlimitedMatchHelper.getInstance().isActive() &&
                getOnlineOption3() != null &&
                !getOnlineOption3().isSpendGemsGender() &&
                !internalPresenter.isFlagged() &&
                !mainView.isShowingDialog();

        boolean hasFace = pageIndex > 0;

        mainView.showMatchFilter(hasFace,
                getMatch(),
                showUnlockFilterGuide,
                internalPresenter.getFilterList(),
                getConfig());

        if (hasFace) {
            // The face-detect time is recorded only while the stored maximum is still 0, so later
            // faces do not move it.
            if (lastDetectFaceCount == 0) {
                internalPresenter.setFaceDetectTime(TimeUtil.currentTimeMillis());
            }

            // Calling isMatchShown stops the face-off effect once a face is seen.
            isMatchShown();

            internalPresenter.onMatchUserFaceDetected();

        } else if (showUnlockFilterGuide) {
            setRefreshing(true);
        }
    }

    /**
     * Handles a friend request from the match user. The user's disable-friend-request setting
     * drops it silently. Otherwise the first match user is marked beLiked on both the match object
     * and in ConversationHelper, and MATCH_BE_ADDFRIENDS_RECEIVE is tracked.
     */
    @Override
    public void replyMessage(OldMatchMessage message) {
        if (isBlocked() || !isFromMatchUser(message) || getCurrentUser() == null) {
            return;
        }
        // Returning here also skips hiding the tip and the slide-clear hide below.
        if (getCurrentUser().getDisableFriendRequest()) {
            return;
        }

        mainView.hideTip();

        OldMatchUser matchUser = getMatch().getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser();
        matchUser.setLikeStatus(LikeStatus.beLiked);
        ConversationHelper.getInstance().updateLikeStatus(matchUser.getUid(), LikeStatus.beLiked);
        trackFriendRequest("MATCH_BE_ADDFRIENDS_RECEIVE");

        SlideClearConditionHelper.getInstance().hide();
    }

    /**
     * Shows a chat message from the match user. A message whose parameter reports invalidRoomEmoji
     * is turned into a sticker request instead, showing the raw body if the request fails. That
     * path returns early, skipping translation and onChatMessageReceived. Every async result
     * checks isBlocked and the sender again, because the match may have ended or changed in the
     * meantime.
     */
    @Override
    public void sendMessage(OldMatchMessage message) {
        if (isBlocked() || !isFromMatchUser(message) || getCurrentUser() == null ||
                internalPresenter.getConfig() == null) {
            return;
        }

        OldMatchMessage.Parameter parameter = GsonConverter.fromJson(message.getParameter(),
                OldMatchMessage.Parameter.class);
        // A null parameter, for example from a body GsonConverter could not parse, falls through
        // to the normal text path.
        if (parameter != null && parameter.invalidRoomEmoji()) {
            RoomEmojiHelper.getInstance().requestSticker(parameter.getEmojiId(), new RoomEmojiHelper.Callback() {
                @Override
                public void onSuccess(EmojiSticker sticker) {
                    if (isBlocked() || !isFromMatchUser(message)) {
                        return;
                    }

                    mainView.showSticker(sticker, false);
                }

                @Override
                public void onError(String errorMessage) {
                    if (isBlocked() || !isFromMatchUser(message)) {
                        return;
                    }

                    mainView.showPairMessage(message.getBody(), null);
                }
            });

            SlideClearConditionHelper.getInstance().hide();

            return;
        }

        // Translation runs only when the two users' translator languages differ, the config
        // supports the translator and remote config enables translation in video mode.
        // setTitle(text, canVoted) uses the same three conditions.
        if (DeviceUtil.needTranslate(getCurrentUser().getTranslatorLanguage(),
                internalPresenter.getMatch().getMatchUserTranslatorLanguage()) &&
                internalPresenter.getConfig().isSupportTranslator() &&
                FirebaseRemoteConfigHelper.getInstance().isTranslationVideoMode()) {
            String sourceLang = getCurrentUser().getTranslatorLanguage();
            String text = message.getBody();

            TranslationHelper.getInstance().translateText2(sourceLang, text,
                    new TranslationExtraContent(
                            message.getUid(),
                            getCurrentUser().getUid(),
                            getMatch().getChannelName()),
                    new BaseSetObjectCallback<String>() {
                        @Override
                        public void onFinished(String translatedText) {
                            // The translation result is moved to the main thread before mainView
                            // is touched, and on error the plain body is shown instead.
                            ThreadExecutor.runOnMainThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isBlocked()) {
                                                return;
                                            }

                                            if (!isFromMatchUser(message)) {
                                                return;
                                            }

                                            mainView.showPairMessage(message.getBody(), translatedText);

                                            // Only a translation that differs from the original
                                            // text calls stopOngoingCall. That call dismisses
                                            // dialogs only once per rendered video, because it
                                            // clears needsStopCall.
                                            if (!translatedText.equals(message.getBody())) {
                                                stopOngoingCall();
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onError(String errorMessage) {
                            logger.debug("translator fail:{}", errorMessage);
                            ThreadExecutor.runOnMainThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isBlocked()) {
                                                return;
                                            }

                                            if (!isFromMatchUser(message)) {
                                                return;
                                            }

                                            mainView.showPairMessage(message.getBody(), null);
                                        }
                                    });
                        }
                    });
        } else {
            mainView.showPairMessage(message.getBody(), null);
        }

        // Runs right after the translation request is sent, not after it completes, so
        // internalPresenter sees the message before the translated text is shown.
        internalPresenter.onChatMessageReceived(message);

        SlideClearConditionHelper.getInstance().hide();
    }

    @Override
    public void startMatch() {
        internalPresenter.enableOneP();
    }

    /**
     * The view update and the source request both need an open view and a current user. The
     * request's response is ignored.
     */
    @Override
    public void collectNewUserSource(String source) {
        if (!isLoaded() && getCurrentUser() != null) {
            mainView.showNewUserSource(source);
            NewUserSourceCollectionRequest request = new NewUserSourceCollectionRequest();
            request.setToken(getCurrentUser().getToken());
            ApiEndpointClient.getApiService().newUserSourceCollection(request)
                    .enqueue(new ApiEndpointClient.IgnoreResponseCallback<>());
        }
    }

    /**
     * Claims a daily sign-in task; the reward text is shown when the claim succeeds.
     */
    @Override
    public void claimSignInTask(RowdaysTask task) {
        DailyTaskHelper.getInstance().reclaimSignInTask2(task, new BaseGetObjectCallback<ReclaimSignInTaskResponse>() {
            @Override
            public void onFetched(ReclaimSignInTaskResponse response) {
                if (isLoaded() || response == null) {
                    return;
                }
                mainView.showToast(response.getText());
            }

            @Override
            public void onError(String message) {
                logger.debug("claimSignInTask failed: {}", message);
            }
        });
    }

    @Override
    public void leaveMatch() {
        internalPresenter.disableOneP();
    }

    @Override
    public void loadFilters() {
        internalPresenter.showFilterList();
    }

    /**
     * Accepts the current match. acceptMatch(true) runs whatever canAccept returned, and skipCount
     * is reset. The stage-three action records auto_accept or accept, and is skipped when there is
     * no current match.
     */
    @Override
    public void setMatchState(boolean isAutoAccept, OldMatch match) {
        if (internalPresenter == null) {
            return;
        }

        boolean canAcceptMatch = internalPresenter.canAccept(true);
        logger.debug("acceptMatch canAcceptMatch={}", canAcceptMatch);

        skipCount = 0;
        internalPresenter.acceptMatch(true);

        if (getMatch() == null) {
            return;
        }

        if (isAutoAccept) {
            getMatch().setStageThreeAction("auto_accept");
        } else {
            getMatch().setStageThreeAction("accept");
        }
    }

    /**
     * Moves the match to stage 0 and pauses. pause does not check internalPresenter for null, so
     * the guard above is what protects it.
     */
    @Override
    public void onMatchAccepted() {
        if (internalPresenter == null) {
            return;
        }

        setInternalState(0);
        pause();
    }

    @Override
    public void loadNextPage() {
        if (internalPresenter != null) {
            internalPresenter.switchCamera();
        }
    }

    @Override
    public OnlineOption getOnlineOption() {
        return internalPresenter.getOnlineOption();
    }

    /**
     * Sends the text to the match and echoes it as a toast. When the translation conditions from
     * sendMessage hold, stopOngoingCall runs right after sending. getMatch is dereferenced inside
     * that condition, so a match must exist when the translator applies.
     */
    @Override
    public void setTitle(String text, boolean canVoted) {
        logger.debug("sendTextMessage({}) isMatchViewClosed()", text, isBlocked());

        if (isBlocked()) {
            return;
        }

        internalPresenter.sendTextMessage(text, canVoted);

        mainView.showToast(text);

        SlideClearConditionHelper.getInstance().hide();

        if (getCurrentUser() != null &&
                internalPresenter.getConfig() != null &&
                DeviceUtil.needTranslate(getCurrentUser().getTranslatorLanguage(),
                        internalPresenter.getMatch().getMatchUserTranslatorLanguage()) &&
                internalPresenter.getConfig().isSupportTranslator() &&
                FirebaseRemoteConfigHelper.getInstance().isTranslationVideoMode()) {
            stopOngoingCall();
        }

    }

    @Override
    public void setSource(String source) {
        internalPresenter.renewAgoraToken(source);
    }

    @Override
    public void setAvatarFile(File filePath) {
        // A pending screenshot report wins over the current match, for this capture only. Without
        // one, the room is the current channel and the uid is the first match user's. With no
        // match, nothing is uploaded.
        ReportScreenshotMessageParameter parameter = getScreenshotParameter();
        String roomId;
        String uid;

        if (parameter != null) {
            roomId = parameter.getRoomId();
            uid = String.valueOf(parameter.getUserId());
            screenshotParameter = null;
        } else {
            OldMatch match = getMatch();
            if (match == null) {
                return;
            }
            roomId = match.getChannelName();
            uid = String.valueOf(match.getMatchRoom().getFirstMatchUserWrapper().getUid());
        }

        PictureHelper.requestReportCapture(filePath, roomId, uid);
    }

    @Override
    public ReportScreenshotMessageParameter getScreenshotParameter() {
        return screenshotParameter;
    }

    /**
     * A held pendingUser or a closed view drops the request. While matching, the view shows the
     * user. Otherwise openUser ends the match, turns OneP off and opens the user.
     */
    @Override
    public void blockUser(OldMatchUser matchUser) {
        if (pendingUser != null || isLoaded()) {
            return;
        }

        if (internalPresenter.isMatching()) {
            mainView.showMatchedUser(matchUser);

        } else {
            openUser(matchUser);
        }
    }

    /**
     * True only while video is connected. onAttach passes it to the rear-camera notice, and
     * applyFilterList uses it to decide whether the filter mission completes.
     */
    @Override
    public boolean hasMore() {
        return internalPresenter != null && internalPresenter.isVideoConnected();
    }

    @Nullable
    @Override
    public OldMatch getMatch() {
        if (internalPresenter != null) {
            return internalPresenter.getMatch();
        }
        return null;
    }

    @Nullable
    @Override
    public OldUser getCurrentUser() {
        if (internalPresenter != null) {
            return internalPresenter.getCurrentUser();
        }
        return null;
    }

    @Override
    public AppConfigInformation getConfig() {
        if (internalPresenter == null) {
            return null;
        }
        return internalPresenter.getConfig();
    }

    /**
     * Ends the current match as skipped with flag "0" and retries immediately. It is called by
     * onChannelJoined, onMessageUpdate, onUserOffline and receiveLeaveRoom. A flagged match is
     * left alone. Needs a current match, since getMatch is dereferenced without a check.
     */
    public void onMatchResult() {
        if (isBlocked() || internalPresenter.isFlagged()) {
            return;
        }

        OldMatch match = getMatch();
        // The first match user is cloned before the match is finished, and the clone is what the
        // PC guide opens.
        OldMatchUser user = match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().clone();

        // The PC guide is offered only for a PC-girl match user with video connected, during a
        // video chat or a connected OneP video, when remote config enables it. The flag is also
        // passed to showMatchDetail and retryMatch.
        boolean shouldShowPcGuide = user.getIsPcGirl() &&
                internalPresenter.isVideoConnected() &&
                (internalPresenter.isVideoChating() || internalPresenter.isOnePVideoConnected()) &&
                FirebaseRemoteConfigHelper.getInstance().shouldShowGuildPc();
        mainView.showMatchDetail(
                match,
                internalPresenter.getCurrentUser(),
                internalPresenter.getOnlineOption(),
                internalPresenter.isInOnePMatch(),
                internalPresenter.isMatchReceived(),
                internalPresenter.getConfig(),
                shouldShowPcGuide);

        if (shouldShowPcGuide) {
            mainView.openMatchUser(user, AppConstant.EnterSource.pc_guide);
        }

        hasConnected = hasConnected || internalPresenter.isVideoConnected();
        internalPresenter.trackStageSwitch(false);

        if (internalPresenter.isMatchReceived() && !internalPresenter.isVideoConnected()) {
            StatisticUtils.create("MATCH_CONNECT_TIME_OUT")
                    .addParams(internalPresenter.getExtraParams())
                    .addParam("source", "with_channel_out")
                    .send();
        }

        internalPresenter.finishMatch(false, "skipped", "0");
        // retryMatch receives shouldShowPcGuide as its second argument, while onChannelError
        // always passes false there.
        internalPresenter.retryMatch(true, shouldShowPcGuide);

        // IS_NEW_USER_FIRST_MATCH_RESULT defaults to true and IS_AFTER_NEW_USER_1ST_MATCH_REQUEST
        // defaults to false. The first flag is cleared only after the request flag has been set,
        // so it flips once. onChannelClosed and setMessageState repeat this block.
        boolean isFirstMatchResult = SharedPrefUtils.getInstance()
                .getBoolean("IS_NEW_USER_FIRST_MATCH_RESULT", true);
        boolean isFirstRequest = SharedPrefUtils.getInstance()
                .getBoolean("IS_AFTER_NEW_USER_1ST_MATCH_REQUEST", false);
        if (isFirstRequest && isFirstMatchResult) {
            SharedPrefUtils.getInstance().putBoolean("IS_NEW_USER_FIRST_MATCH_RESULT", false);
        }

    }

    /**
     * Shows the account switch with fresh data, or with null data when the fetch fails, provided
     * the view is still open.
     */
    @Override
    public void refreshMatches() {
        AccountSwitchHelper.getInstance().fetchAccountSwitch(new BaseGetObjectCallback<AccountSwitchResponse>() {
            @Override
            public void onFetched(AccountSwitchResponse data) {
                if (isLoaded()) {
                    return;
                }

                mainView.showAccountSwitch(getCurrentUser(), getConfig(), data);
            }

            @Override
            public void onError(String message) {
                if (isLoaded()) {
                    return;
                }

                mainView.showAccountSwitch(getCurrentUser(), getConfig(), null);
            }
        });
    }

    /**
     * Undoes onCreate and attachView. It removes the video-call and text-match listeners and
     * detaches the conversation listener from any held conversation. It then destroys the internal
     * presenter and clears the fields. Afterwards isLoaded and isBlocked are true, so late async
     * callbacks stop at their guards. EventBus registration is undone in onStop, not here.
     */
    @Override
    public void onDestroy() {
        AppFirebaseMessagingService.removeVideoCallListener(videoCallListener);
        TextMatchCommandHelper.getInstance().removeCallback(textMatchChannelListener);
        textMatchChannelListener = null;

        if (combinedConversation != null) {
            ConversationMessageHelper.getInstance()
                    .removeConversationMessageCallback(combinedConversation, conversationListener);
        }

        combinedConversation = null;
        conversationListener = null;
        pendingUser = null;
        // Called before internalPresenter is set to null, because the reference is lost after
        // that.
        internalPresenter.onDestroy();
        videoCallListener = null;
        activity = null;
        mainView = null;
        internalPresenter = null;
    }

    @Override
    public void onSwipe() {
        if (isBlocked()) {
            return;
        }

        if (!isLoaded() && mainView != null) {
            mainView.showCodeMessage(15, "");
        }
    }

    @Override
    public void onLike() {
        if (isLoaded()) {
            return;
        }
        mainView.showRefreshing();
    }

    /**
     * Sends a room like aimed at the first match user of the current match, with match type
     * online. Callers check isBlocked and getCurrentUser first, because both the user and the
     * match are dereferenced here. Network failures are ignored.
     */
    private void sendMatchLike(boolean isLike) {
        MatchRoomLikeRequest request = new MatchRoomLikeRequest();
        request.setToken(getCurrentUser().getToken());
        request.setTargetUid(getMatch().getMatchRoom().getFirstMatchUserWrapper().getUid());
        request.setRoomId(getMatch().getChannelName());
        request.setTargetUnionUid(getMatch().getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getUnionId());

        Callback<HttpResponse<MatchLikeResponse>> responseCallback =
                new Callback<HttpResponse<MatchLikeResponse>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<MatchLikeResponse>> call, Throwable t) {
                        // do nothing
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<MatchLikeResponse>> call,
                                           Response<HttpResponse<MatchLikeResponse>> response) {
                        // getMatch is read again at response time, so the returned like status is
                        // applied to whatever match is current when the reply arrives, if any.
                        if (HttpRequestUtil.isResponseValid(response)) {

                            LikeStatus likeStatus = response.body().getData().getLikeStatus();

                            if (getMatch() != null) {
                                OldMatchUser matchUser = getMatch()
                                        .getMatchRoom()
                                        .getFirstMatchUserWrapper()
                                        .getOldMatchUser();
                                matchUser.setLikeStatus(likeStatus);
                                ConversationHelper.getInstance().updateLikeStatus(matchUser.getUid(), likeStatus);
                            }

                            // For a like, the friend request is reported to internalPresenter. A
                            // mutual result also calls onMutualLike and shows the finished view.
                            // Message 1019 is then sent, and onNotice tracks
                            // MATCH_ADDFRIENDS_REQUEST with request_status success.
                            if (isLike) {
                                if (getMatch() == null || getCurrentUser() == null) {
                                    return;
                                }

                                if (internalPresenter != null) {
                                    internalPresenter.onFriendRequest();
                                }

                                if (response.body().getData() != null &&
                                        response.body().getData().isMutual() &&
                                        internalPresenter != null) {

                                    internalPresenter.onMutualLike();
                                    if (!isLoaded()) {
                                        mainView.showFinished();
                                    }

                                }
                                MatchMessageWrapperHelper.sendMatchMessage1019(getMatch());
                                onNotice("success");
                            } else {
                                // For a non-like, message 1020 is sent only while a match and user
                                // exist. onMutualLike runs regardless of the mutual flag.
                                if (getMatch() != null && getCurrentUser() != null) {
                                    MatchMessageWrapperHelper.sendMatchMessage1020(getMatch());
                                }

                                if (internalPresenter != null) {
                                    internalPresenter.onMutualLike();
                                }


                                trackFriendRequest("MATCH_BE_ADDFRIENDS_ACCEPT");
                            }
                        }
                    }
                };

        request.setMatchType("online");

        ApiEndpointClient.getApiService().matchRoomLike(request)
                .enqueue(responseCallback);
    }

    @Override
    public void onDislike() {
        if (isBlocked()) {
            return;
        }

        internalPresenter.setPendingMatchMessage(null);
        internalPresenter.acceptMatch(false);
    }

    @Override
    public void onStickerSelected(EmojiSticker sticker) {
        if (isBlocked()) {
            return;
        }

        internalPresenter.sendEmojiSticker(sticker);
        mainView.showSticker(sticker, true);
        RoomEmojiHelper.getInstance().updateSticker(sticker);
    }

    @Override
    public void onMessageRecalled(OldMatchMessage message) {
        if (internalPresenter == null) {
            return;
        }

        if (!isBlocked() && isFromMatchUser(message)) {
            internalPresenter.onMatchUserSkipped();
        }
    }

    /**
     * Handles a gift request from the match user. The message parameter must carry a numeric gift
     * id, and the gift item is then loaded asynchronously. The result is dropped when the match is
     * blocked, no gift is found or the first match user has changed. Otherwise a bottom bar with
     * the gift icon and price is shown for the remote-config gift duration, and
     * GIFT_DEMAND_BAR_SHOW is logged to both analytics sinks.
     */
    @Override
    public void onMessageSent(OldMatchMessage oldMatchMessage) {
        if (!isBlocked() && isFromMatchUser(oldMatchMessage) &&
                internalPresenter.getConfig() != null) {

            logger.error("receiveAskGift: parameter = {}" + oldMatchMessage.toString());

            long uid = getMatch().getMatchRoom().getFirstMatchUserWrapper().getUid();

            OldMatchMessage.Parameter parameter = GsonConverter.fromJson(oldMatchMessage.getParameter(),
                    OldMatchMessage.Parameter.class);

            // Integer.valueOf below needs a numeric id. A null parameter or a non-numeric id is
            // only logged.
            if (parameter != null && StringUtil.isNumeric(parameter.getGiftId())) {
                GiftDataHelper.getInstance()
                        .getGiftItem(
                                Integer.valueOf(parameter.getGiftId()),
                                String.valueOf(uid),
                                new GiftDataHelper.GetGiftItemCallback() {
                                    @Override
                                    public void onGiftItemLoaded(Gift gift, String userId) {
                                        if (isBlocked() || gift == null) {
                                            return;
                                        }

                                        long fetchedMatchUid = getMatch().getMatchRoom()
                                                .getFirstMatchUserWrapper()
                                                .getUid();
                                        // userId is the uid string passed to getGiftItem, so a
                                        // mismatch means a new match started while the item
                                        // loaded.
                                        if (Long.parseLong(userId) != fetchedMatchUid) {
                                            return;
                                        }

                                        SlideClearConditionHelper.getInstance().hideDelayed(FirebaseRemoteConfigHelper.getInstance().getGiftDuration());
                                        AnalyticsUtil.getInstance().logEvent("GIFT_DEMAND_BAR_SHOW",
                                                "type", "rvc", "talent_uid", String.valueOf(userId),
                                                "item", gift.getAnalyticsName());
                                        DwhAnalyticUtil.getInstance().logEvent("GIFT_DEMAND_BAR_SHOW",
                                                "type", "rvc", "talent_uid", String.valueOf(userId),
                                                "item", gift.getAnalyticsName());
                                        // The bar's confirm sends the gift, and close logs
                                        // GIFT_DEMAND_BAR_CLICK with result no and whether the
                                        // gift was bought before.
                                        activity.showBottomBar(gift.getIcon(),
                                                String.valueOf(gift.getNowPrice()),
                                                FirebaseRemoteConfigHelper.getInstance().getGiftDuration(),
                                                new BaseTwoPInviteActivity.BottomBarLisenter() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // Clicking sends through sendGiftManager with
                                                        // isClick true, which also forwards to
                                                        // internalPresenter.onGiftSent. Closing only logs the
                                                        // refusal.
                                                        if (sendGiftManager != null) {
                                                            sendGiftManager.sendGift(gift, true);
                                                        }

                                                    }

                                                    @Override
                                                    public void onClose() {
                                                        StatisticUtils.create("GIFT_DEMAND_BAR_CLICK")
                                                                .addParam("type", "rvc")
                                                                .addParam("talent_uid", String.valueOf(userId))
                                                                .addParam("item", gift.getAnalyticsName())
                                                                .addParam("result", "no")
                                                                .addParam("gift_sets", String.valueOf(gift.getBoughtCount() > 0))
                                                                .addParam("item_id", String.valueOf(gift.getId()))
                                                                .send();
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onError(String msg) {

                                    }
                                });
            } else {
                logger.error("receiveSendGift: parameter = {}", parameter);
            }
        }
    }

    @Override
    public void isMatchShown() {
        if (internalPresenter == null) {
            return;
        }

        internalPresenter.stopFaceOff();
    }

    /**
     * True when the config's cnVipSwitch is on or the user is SVIP or VCP. Once an internal
     * presenter exists, it needs a loaded config and a current user, since both are dereferenced.
     */
    @Override
    public boolean isSending() {
        if (internalPresenter == null) {
            return false;
        }

        AppConfigInformation config = internalPresenter.getConfig();
        return config.cnVipSwitch() || getCurrentUser().getIsSVip() || getCurrentUser().isVcp();
    }

    @Override
    public void onReset() {
        if (isLoaded()) {
            return;
        }
        internalPresenter.applyMaskFilter();
    }

    @Override
    public void setCount(int cardCount) {
        if (isBlocked()) {
            return;
        }
        mainView.setCurrentPage(cardCount);
    }

    @Override
    public boolean isCompleted() {
        return internalPresenter != null && internalPresenter.hasSentAccept();
    }

    @Override
    public void onFilterApplied() {
        if (sendGiftManager != null) {
            sendGiftManager.refresh();
        }
    }

    /**
     * Requests PC recommendations for the current user and opens the first entry with source
     * pc_guide_direct. A null or empty list, a failed response or a network failure does nothing.
     * The view is checked again in the callback because it may have closed while the request was
     * running.
     */
    @Override
    public void loadGifts() {
        if (isLoaded() || getCurrentUser() == null) {
            return;
        }

        PcGirlRecommendRequest request = new PcGirlRecommendRequest();
        request.setTalentId(getCurrentUser().getUid());
        request.setToken(getCurrentUser().getToken());

        ApiEndpointClient.getApiService().pcGirlRecommend(request)
                .enqueue(new Callback<HttpResponse<PcGirlRecommendResponse>>() {
                    @Override
                    public void onResponse(
                            Call<HttpResponse<PcGirlRecommendResponse>> call,
                            Response<HttpResponse<PcGirlRecommendResponse>> response) {
                        if (isLoaded()) {
                            return;
                        }
                        if (HttpRequestUtil.isSuccess(response)) {
                            PcGirlRecommendResponse data = response.body().getData();
                            if (data.getPcGirlRecommendList() != null &&
                                    data.getPcGirlRecommendList().size() != 0) {

                                GetOldOtherUserV3Response getOldOtherUserV3Response =
                                        data.getPcGirlRecommendList().get(0);
                                if (isLoaded()) {
                                    return;
                                }

                                mainView.openMatchUser(
                                        getOldOtherUserV3Response.toOldMatchUser(false),
                                        AppConstant.EnterSource.pc_guide_direct);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<PcGirlRecommendResponse>> call, Throwable t) {

                    }
                });
    }

    // switches between front and rear camera
    @Override
    public void onAttach() {
        if (isBlocked()) {
            return;
        }

        if (internalPresenter.getCurrentUser() == null || internalPresenter.getConfig() == null) {
            return;
        }

        if (!internalPresenter.getConfig().isSupportRearCamera()) {
            return;
        }

        // VCP and SVIP users may switch, and everyone may when cnVipSwitch is off. Otherwise a
        // user who was VCP before, per LAST_TIME_IS_VCP, sees a notice with the video-connected
        // state. Everyone else sees the pair prompt. Both messages are tagged rear_camera.
        if (internalPresenter.getCurrentUser().isVcp() ||
                internalPresenter.getCurrentUser().getIsSVip() ||
                !getConfig().cnVipSwitch()) {
            if (mainView != null) {
                mainView.showLoading();
            }

            // The facing is toggled before logging, so the event carries the new side. Starting
            // from true, as after trackMatch, the first switch logs rear and the second logs
            // front.
            frontCamera = !frontCamera;

            String cameraFacing = frontCamera ? "front" : "rear";

            AnalyticsUtil.getInstance().logEvent("CAMERA_SWITCH",
                    "state", cameraFacing,
                    "room_type", "video");
            DwhAnalyticUtil.getInstance().logEvent("CAMERA_SWITCH",
                    "state", cameraFacing,
                    "room_type", "video");

        } else if (SharedPrefUtils.getInstance().getBoolean("LAST_TIME_IS_VCP")) {
            mainView.showNotice(hasMore(), "rear_camera");

        } else {
            mainView.showPair("rear_camera", "rear_camera");
        }
    }


    @Override
    public void onDetach() {
        if (sendGiftManager != null) {
            sendGiftManager.release();
        }
    }

    /**
     * Shows the filter view for the match user with false as its first argument. onMessageDeleted
     * shows the same view with true and then loads the current filters.
     */
    @Override
    public void onMessageClick(OldMatchMessage message) {
        if (internalPresenter == null || isBlocked()) {
            return;
        }

        // Options are offered only while internalPresenter.isMatchInProgress(); otherwise the click is
        // ignored.
        if (internalPresenter.isMatchInProgress()) {
            mainView.showMatchFilterForUser(
                    false,
                    internalPresenter.getMatch(),
                    internalPresenter.getCurrentUser(),
                    internalPresenter.getFilterList(),
                    getConfig());
        }
    }

    @Override
    public void onMessageDeleted(OldMatchMessage message) {
        if (internalPresenter == null || isBlocked()) {
            return;
        }

        if (internalPresenter.isMatchInProgress()) {
            mainView.showMatchFilterForUser(
                    true,
                    internalPresenter.getMatch(),
                    internalPresenter.getCurrentUser(),
                    internalPresenter.getFilterList(),
                    getConfig());

            internalPresenter.loadCurrentFilters();
        }
    }

    @Override
    public void uploadAvatar(File file) {
        InformationIdentifyHelper.getInstance().uploadIdentifyPicture(file);
    }

    @Override
    public void trackMatch(OldMatch match, AnalyticsResponse response) {
        // A new match is taken only while a match is looked for (not idle) and the view is alive.
        if (internalPresenter == null || isEmpty()) {
            return;
        }

        logger.debug("receiveMatch canReceiveMatch {} match={}", internalPresenter.canReceiveMatch(), match);

        if (isLoaded()) {
            return;
        }

        // internalPresenter takes the match and its analytics response, then receives the match's
        // unstable, hangup and sexy flags and the match user tag.
        internalPresenter.onMatchReceived(match, response);
        internalPresenter.updateUserFeature(match.isUnstable(), match.isHangup(), match.isSexy(), match.getMatchUserTag());

        frontCamera = true;

        // The gift manager is bound to whatever getMatch returns after onMatchReceived, together
        // with the current user.
        sendGiftManager.bindMatch(getCurrentUser(), getMatch());
    }

    /**
     * Sends a like with isLike true once the match is valid and a user exists. See sendMatchLike
     * for the reply handling.
     */
    @Override
    public void onPauseView() {
        if (isBlocked() || getCurrentUser() == null) {
            return;
        }

        sendMatchLike(true);
    }

    /**
     * Ends the match through setEnabled(true), so no session report is sent, turns OneP off
     * through onBackPressed, then shows the swipe end and the user.
     */
    @Override
    public void openUser(OldMatchUser user) {
        if (internalPresenter == null) {
            return;
        }

        setEnabled(true);

        onBackPressed();

        if (mainView == null) {
            return;
        }
        mainView.showSwipeEnd();
        mainView.showMatchUser(user);

        // Clearing pendingUser lets blockUser act again.
        pendingUser = null;
    }

    /**
     * Works like openUser, but for a conversation. The listener is detached from the conversation
     * passed in.
     */
    @Override
    public void openChat(CombinedConversationWrapper combinedConversation,
                         String chatId,
                         String source,
                         String purchaseSource) {
        if (internalPresenter == null) {
            return;
        }
        // Video connection is read before setEnabled ends the match, so the conversation view
        // receives the state the call had.
        boolean hasMore = internalPresenter != null && internalPresenter.isVideoConnected();

        setEnabled(true);

        onBackPressed();

        if (mainView == null) {
            return;
        }

        mainView.showSwipeEnd();
        mainView.showConversationWithFlag(combinedConversation, chatId, source, purchaseSource, hasMore);

        // The parameter shadows the field. The field is cleared so reportUser accepts the
        // next call, and the listener is removed from the conversation passed in.
        this.combinedConversation = null;
        ConversationMessageHelper.getInstance()
                .removeConversationMessageCallback(combinedConversation, conversationListener);
    }

    @Override
    public void pause() {
        internalPresenter.pause();
    }

    @Override
    public void resume() {
        if (internalPresenter != null) {
            internalPresenter.resume();
        }
    }

    @Override
    public void onResume() {
        if (internalPresenter == null) {
            return;
        }

        internalPresenter.requestMatch(mainView.isTabVisible());
    }

    @Override
    public void setPaused(boolean isPaused) {
        internalPresenter.onPopupDismissed(isPaused);
    }

    /**
     * A message from the match user ends the current match through onMatchResult. onUserOffline
     * does the same when the remote user goes offline.
     */
    @Override
    public void onMessageUpdate(OldMatchMessage message) {
        if (isBlocked() || !isFromMatchUser(message)) {
            return;
        }

        if (!CCApplication.getInstance().isAppInForeground()) {
            internalPresenter.isMatchInProgress();
        }

        onMatchResult();
    }

    /**
     * An option equal to the current one only refreshes the online flag. A different option is
     * saved through NewMatchOptionHelper and then applied to internalPresenter, the toggle and the
     * flag. force makes the flag act as idle and, after success, calls setLoadingState2(false),
     * which requests a match without stamping a session start. On error only the filter's enabled
     * state is set.
     */
    @Override
    public void updateOnline(OnlineOption option, OldUser mCurrentUser, boolean force) {
        if (isLoaded()) {
            return;
        }

        mainView.hideGuide();

        // The current option is dereferenced directly, so an internal presenter without an online
        // option cannot reach the comparison.
        if (internalPresenter.getOnlineOption()
                .equals(option)) {
            mainView.showOnlineFlag(option, mCurrentUser, internalPresenter.isIdle() || force);

            if (force) {
                setLoadingState2(false);
            }

        } else {
            NewMatchOptionHelper.getInstance().setOnlineOption(
                    option,
                    new BaseSetObjectCallback<OnlineOption>() {
                        @Override
                        public void onFinished(OnlineOption onlineOption) {
                            if (isLoaded()) {
                                return;
                            }
                            // A null user stops here, before the option is applied to
                            // internalPresenter or shown.
                            if (mCurrentUser == null) {
                                return;
                            }

                            internalPresenter.setOnlineOption(option);
                            mainView.showOnlineToggle(onlineOption, internalPresenter.getCurrentUser(), isInMatch());

                            mainView.showOnlineFlag(onlineOption, mCurrentUser, internalPresenter.isIdle() || force);

                            if (force) {
                                setLoadingState2(false);
                            }
                        }

                        @Override
                        public void onError(String message) {
                            if (isLoaded()) {
                                return;
                            }
                            mainView.setFilterEnabled(internalPresenter.isIdle() || force);
                        }
                    }
            );
        }
    }

    @Override
    public void trackEvent(EventTemplateParameter eventTemplateParameter) {
        if (isLoaded()) {
            return;
        }

        activity.handleEventTemplate(eventTemplateParameter, "homepage");
    }

    @Override
    public void onTabSelected() {
        if (isLoaded()) {
            return;
        }

        mainView.showAccountUser(
                getCurrentUser(),
                internalPresenter.getOnlineOption(),
                internalPresenter.getConfig(),
                internalPresenter.getAccountInfo(),
                internalPresenter.getVcpConfigs(),
                internalPresenter.getVcpStatusInfo());
    }

    @Nullable
    @Override
    public GetAccountInfoResponse getAccountInfo() {
        if (internalPresenter == null) {
            return null;
        }

        return internalPresenter.getAccountInfo();
    }

    /**
     * Shows the full user view with the given data, but only while the internal presenter reports
     * started. There is no view-closed check here.
     */
    @Override
    public void setNotice(String data) {
        if (!internalPresenter.isStarted()) {
            return;
        }

        mainView.showFullUser(
                getCurrentUser(),
                internalPresenter.getOnlineOption(),
                internalPresenter.getConfig(),
                internalPresenter.getAccountInfo(),
                internalPresenter.getVcpConfigs(),
                internalPresenter.getVcpStatus(),
                data);
    }

    /**
     * isViewReady needs an open view and mainView.isPaused true before the monitoring picture and
     * current match are sent.
     */
    @Override
    public void uploadFile(File resultFile, String type, String uid) {
        if (!isViewReady()) {
            return;
        }

        PictureHelper.requestMonitoring(resultFile, type, uid, getMatch());
    }

    @Override
    public void setSubtitle(String text) {
        pendingGender = text;
    }

    @Override
    public void onExit() {
        if (isLoaded()) {
            return;
        }

        internalPresenter.screenRvcSpam();
    }

    @Override
    public void onEnter() {
        if (isLoaded()) {
            return;
        }

        internalPresenter.requestScreenshot();
    }

    @Override
    public void updateMatchUser(OldMatchUser user, int selectedMoney, int price) {
        if (isLoaded()) {
            return;
        }

        mainView.showStoreTip(
                StoreTip.no_gem_private_call,
                user.getVideoCallSource(),
                selectedMoney,
                price,
                "");
    }

    /**
     * When the view is open and match is the current one, the user is reported through
     * internalPresenter and message 1022 is sent. Otherwise, when the view is closed or the match
     * is another one, the user is deleted from friends. match must be non-null because its first
     * user's uid is read first.
     */
    @Override
    public void setMatchMessage(OldMatch match, String reason) {
        long uid = match.getMatchRoom().getFirstMatchUserWrapper().getUid();

        // Reference equality is used, so only the very object returned by getMatch counts as
        // current.
        if (!isLoaded() && match == getMatch()) {
            internalPresenter.onReport(true, uid, reason);
            MatchMessageWrapperHelper.sendMatchMessage1022(getMatch());
        } else {
            FriendUserHelper.getInstance().deleteFriendUser(uid,
                    new BaseSetObjectCallback.SimpleCallback<>());
        }
    }

    /**
     * Sends a MATCH_SESSION event from the stored session and then deletes it. This happens only
     * when the session has a start time, a non-zero request count and request type live. If no
     * session can be read, a new live session is stored instead, which setLoadingState2 later
     * stamps with a start time.
     */
    public void reportMatchSession() {
        MatchSessionHelper.getInstance().getMatchSession(new BaseGetObjectCallback<MatchSession>() {
            @Override
            public void onFetched(MatchSession matchSession) {
                // A session without a start time or requests stays stored, so a later report can
                // send it once it has both.
                if (matchSession.getStartTime() == 0 ||
                        matchSession.getRequestCount() == 0 ||
                        !"live".equals(matchSession.getRequestType())) {
                    return;
                }

                Map<String, String> params = EventParamUtil.sessionStats(matchSession);

                DwhAnalyticUtil.getInstance().logEvent("MATCH_SESSION", params);

                MatchSessionHelper.getInstance().deleteMatchSession(
                        new BaseSetObjectCallback.SimpleCallback<>());
            }

            @Override
            public void onError(String errorMessage) {
                MatchSession matchSession = new MatchSession();
                matchSession.setRequestType("live");
                MatchSessionHelper.getInstance().setMatchSession(matchSession,
                        new BaseSetObjectCallback.SimpleCallback<>());
            }
        });
    }

    /**
     * Starts a store purchase with the pay info and 0L. Success and error both refresh the view,
     * provided it is still open.
     */
    @Override
    public void onPayResult(PayInfo payInfo) {
        if (isLoaded()) {
            return;
        }

        PurchaseHelper.getInstance().purchaseWithParams(
                activity,
                payInfo,
                0L,
                AppConstant.PayScene.store.name(),
                new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        if (isLoaded()) {
                            return;
                        }
                        mainView.showRefreshing();
                    }

                    @Override
                    public void onError(String message) {
                        if (isLoaded()) {
                            return;
                        }
                        mainView.showRefreshing();
                    }
                });
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        if (isBlocked()) {
            return;
        }

        internalPresenter.muteRemoteAudio(isRefreshing);
    }

    @Override
    public void setTitle(String title) {
        if (isLoaded()) {
            return;
        }
        activity.openExternalUrl(title);
    }

    @Override
    public void onChannelReady() {
        internalPresenter.startAgora();
    }

    @Override
    public void onLoadMore() {
        setLoadingState2(false);
    }

    @Override
    public void onFinish() {
        if (isBlocked()) {
            return;
        }
        internalPresenter.requestEarlyScreenshot();
    }

    /**
     * Clears the gender on a new OnlineOption built from the current one and sets it on
     * internalPresenter directly. Unlike onClear, this skips updateOnline, so nothing is saved
     * through NewMatchOptionHelper and no view is refreshed.
     */
    @Override
    public void onViewReady() {
        OnlineOption onlineOption = new OnlineOption(internalPresenter.getOnlineOption());
        onlineOption.setGender("");
        internalPresenter.setOnlineOption(onlineOption);
    }

    @Override
    public void onClearHistory() {
        if (sendGiftManager != null) {
            sendGiftManager.setEnterSource(AppConstant.EnterSource.pc_link_new);
        }
    }

    /**
     * Consumes pendingGender. Only a loading call with a non-empty gender applies it through
     * updateOnline, and the stored gender is cleared in every case.
     */
    @Override
    public void setLoadingState(boolean isLoading) {
        if (isLoading && !TextUtils.isEmpty(pendingGender)) {
            OnlineOption onlineOption = new OnlineOption(internalPresenter.getOnlineOption());
            onlineOption.setGender(pendingGender);
            updateOnline(onlineOption, internalPresenter.getCurrentUser(), false);
        }

        pendingGender = "";
    }

    /**
     * While loading, it stamps the stored session's start time with the current UTC time before
     * requesting a match. If no session can be read, it stores a new live session with that time.
     * That start time is what lets reportMatchSession send the session later. When not loading, it
     * requests a match directly without touching the session.
     */
    @Override
    public void setLoadingState2(boolean isLoading) {
        if (isLoading) {
            logger.debug("startMatch current utc time:{}", TimeUtil.getUtcTime());

            MatchSessionHelper.getInstance().getMatchSession(new BaseGetObjectCallback<MatchSession>() {
                @Override
                public void onFetched(MatchSession matchSession) {
                    matchSession.setStartTime(TimeUtil.getUtcTime());
                    MatchSessionHelper.getInstance().setMatchSession(
                            matchSession, new BaseSetObjectCallback.SimpleCallback<>());

                    // internalPresenter is checked again here because onDestroy may have cleared
                    // it while the session was read.
                    if (internalPresenter != null) {
                        internalPresenter.requestMatch(isLoading);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    MatchSession matchSession = new MatchSession();
                    matchSession.setRequestType("live");
                    matchSession.setStartTime(TimeUtil.getUtcTime());
                    MatchSessionHelper.getInstance().setMatchSession(
                            matchSession, new BaseSetObjectCallback.SimpleCallback<>());

                    if (internalPresenter != null) {
                        internalPresenter.requestMatch(isLoading);
                    }
                }
            });
        } else if (internalPresenter != null) {
            internalPresenter.requestMatch(isLoading);
        }
    }

    /**
     * Null-safe variant of getOnlineOption, used by setPageIndex when deciding on the filter
     * guide.
     */
    public OnlineOption getOnlineOption3() {
        if (internalPresenter == null) {
            return null;
        }

        return internalPresenter.getOnlineOption();
    }

    @Override
    public boolean isInMatch() {
        return internalPresenter.isMatching();
    }

    @Override
    public boolean isEmpty() {
        return internalPresenter.isIdle();
    }

    @Override
    public boolean isDestroyed() {
        if (internalPresenter == null) {
            return false;
        }

        return internalPresenter.isFriendRequested();
    }

    /**
     * True once onDestroy has run or the internal presenter reports the view closed. It is the
     * usual guard before touching mainView and before using the results of async callbacks.
     */
    @Override
    public boolean isLoaded() {
        return internalPresenter == null || internalPresenter.isViewClosed();
    }

    /**
     * Reports the current match user as uncivilized. The match is captured before the call, so the
     * result is shown for that match even if another one has started since.
     */
    @Override
    public void onReload() {
        if (isBlocked()) {
            return;
        }

        OldMatch match = getMatch();

        RoomOperationHelper.getInstance().reportMatchUser(match, Item.uncivilized, true, new ResultCallback() {
            @Override
            public void onSuccess() {
                if (isLoaded()) {
                    return;
                }
                mainView.showMatchResult(match, true);
            }

            @Override
            public void onError(String message) {
                if (isLoaded()) {
                    return;
                }
                mainView.showMatchResult(match, false);
            }
        });
    }

    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
        internalPresenter.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        internalPresenter.onStop();
    }

    /**
     * Handles a gift sent by the match user, only while video is connected and the sender is the
     * first match user. The gift item is loaded by id, and a late result is dropped if the first
     * match user changed meanwhile.
     */
    @Override
    public void onMessageFailed(OldMatchMessage oldMessage) {
        if (isBlocked() || !isFromMatchUser(oldMessage) ||
                !internalPresenter.isVideoConnected()) {
            return;
        }

        final long uid = getMatch()
                .getMatchRoom()
                .getFirstMatchUserWrapper()
                .getUid();
        // isFromMatchUser accepts any other user in the room, so this narrows the sender to the
        // first match user.
        if (uid != oldMessage.getUid()) {
            return;
        }

        OldMatchMessage.Parameter parameter = GsonConverter.fromJson(oldMessage.getParameter(),
                OldMatchMessage.Parameter.class);

        if (StringUtil.isNumeric(parameter.getGiftId())) {
            GiftDataHelper.getInstance()
                    .getGiftItem(
                            Integer.valueOf(parameter.getGiftId()),
                            String.valueOf(uid),
                            new GiftDataHelper.GetGiftItemCallback() {
                                @Override
                                public void onGiftItemLoaded(Gift gift, String userId) {
                                    if (isBlocked()) {
                                        return;
                                    }

                                    long fetchedMatchUid = getMatch()
                                            .getMatchRoom()
                                            .getFirstMatchUserWrapper()
                                            .getUid();
                                    if (Long.parseLong(userId) != fetchedMatchUid) {
                                        return;
                                    }

                                    // When the lookup finds no gift, one is built from the
                                    // message's price and id so the receive still goes through.
                                    if (gift == null) {
                                        gift = new Gift();
                                        gift.setPrice(Integer.valueOf(parameter.getPrice()));
                                        gift.setId(Integer.valueOf(parameter.getGiftId()));
                                    }

                                    if (sendGiftManager != null) {
                                        sendGiftManager.receiveGift(gift);
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                }
                            });
        } else {
            logger.error("receiveSendGift: parameter = {}", parameter);
        }
    }

    @Override
    public void onMessageDelivered(OldMatchMessage message) {
        internalPresenter.onScreenshotReported();
        internalPresenter.handleMatchMessage(message);
    }

    /**
     * An accept from the match user while the match is valid is applied right away. Otherwise the
     * message is kept as the pending match message, which onDislike clears.
     */
    @Override
    public void onMessageStatus(OldMatchMessage oldMessage, boolean isStatusAccept) {
        if (internalPresenter == null) {
            return;
        }

        if (!isBlocked() && isFromMatchUser(oldMessage)) {
            logger.debug("receivedAcceptMatch :{}", oldMessage);
            internalPresenter.acceptMatch(false);

        } else {
            internalPresenter.setPendingMatchMessage(oldMessage);
        }
    }

    /**
     * Saves the chosen filters in internalPresenter and through FaceUnityHelper, after updating
     * the controls with the PC-match state.
     */
    @Override
    public void applyFilterList(
            List<FilterItem> filterList,
            List<FilterItemToService> filterListItemsForService) {
        if (isLoaded() || getCurrentUser() == null) {
            return;
        }

        mainView.setControlsState(false, isInternalActive(), true);

        internalPresenter.setUserFilterConfig(filterListItemsForService);

        FaceUnityHelper.getInstance()
                .saveFilterConfig(
                        filterList,
                        filterListItemsForService,
                        new BaseGetObjectCallback.SimpleCallback<>());

        SharedPrefUtils.getInstance().getBoolean("ENABLE_RVC_FILTER_MISSION_" + getCurrentUser().getUid());

        // Only with video connected does applying filters complete mission 103 and set the
        // per-user ENABLE_RVC_FILTER_MISSION flag to false.
        if (hasMore()) {
            MissionDetailsHelper.getInstance().completeMission(103);
            SharedPrefUtils.getInstance()
                    .putBoolean("ENABLE_RVC_FILTER_MISSION_" + getCurrentUser().getUid(), false);
        }
    }

    /**
     * Handles an incoming call for a conversation. After the fetch it holds the conversation,
     * attaches the listener and routes by type. Video calls go through openChat, which ends the
     * match and releases the conversation again. A non-video call from a PC girl goes to
     * showConversation, and any other call goes to openConversation.
     */
    @Override
    public void reportUser(
            long talentUid,
            String conversationId,
            String source,
            String roomId,
            boolean isVideo,
            String purchaseSource) {
        // Only one call is handled at a time. The guard lifts when openChat, sendConversation or
        // onDestroy clears the field.
        if (combinedConversation != null) {
            logger.debug("there is a videocall exist. Ignore other videocalls");
            return;
        }

        ConversationHelper.getInstance().getConversation(conversationId,
                false,
                new BaseGetObjectCallback.SimpleCallback<CombinedConversationWrapper>() {
                    @Override
                    public void onFetched(CombinedConversationWrapper data) {
                        if (isLoaded()) {
                            return;
                        }
                        combinedConversation = data;
                        conversationListener.setConversation(data, source, roomId);
                        ConversationMessageHelper.getInstance()
                                .addConversationMessageCallback(data, conversationListener);

                        String from = "";
                        boolean shouldReport;
                        // VIDEO_CHAT_RECEIVED is logged only for PC girls, with from set to normal
                        // for video calls and bar for the others.
                        if (isVideo) {
                            if (data.getConversation().getUser().getIsPcGirl()) {
                                from = "normal";
                                shouldReport = true;
                            } else {
                                shouldReport = false;
                            }
                            // openChat receives source, roomId and purchaseSource in its chatId,
                            // source and purchaseSource slots.
                            openChat(data, source, roomId, purchaseSource);

                        } else if (data.getConversation().getUser().getIsPcGirl()) {
                            mainView.showConversation(data, source, roomId, purchaseSource);
                            from = "bar";
                            shouldReport = true;

                        } else {
                            mainView.openConversation(data, source, roomId, purchaseSource);
                            shouldReport = false;
                        }

                        if (shouldReport) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("talent_uid", String.valueOf(talentUid));
                            params.put("from", from);
                            params.put("talent_app",
                                    data.getConversation().getUser().getAppName());
                            params.put("talent_app_version",
                                    data.getConversation().getUser().getAppVersion());
                            params.put("discount",
                                    String.valueOf(CallCouponHelper.getInstance().getDiscount2()));

                            // coupon_id is added only when a positive ticket id exists, while
                            // discount is always sent.
                            if (CallCouponHelper.getInstance().getTicketId() > 0L) {
                                params.put("coupon_id",
                                        String.valueOf(CallCouponHelper.getInstance().getTicketId()));
                            }

                            params.put("room_id", roomId);

                            AnalyticsUtil.getInstance().logEvent("VIDEO_CHAT_RECEIVED", params);
                            DwhAnalyticUtil.getInstance().logEvent("VIDEO_CHAT_RECEIVED", params);
                        }
                    }
                });
    }

    @Override
    public void applyFilter(String reason, FilterItem filterItem) {
        if (isLoaded() || !internalPresenter.isStarted()) {
            return;
        }

        mainView.showFilterResult(
                internalPresenter.getFilterList(),
                internalPresenter.getCurrentUser(),
                internalPresenter.getUserFilterConfig(),
                reason,
                filterItem,
                internalPresenter.isPcMatch());
    }

    @Override
    public boolean isFilterOpen() {
        return isViewReady() && mainView.isRefreshing();
    }

    @Override
    public void onLoad() {
        internalPresenter.stopAgora();
    }

    @Override
    public void reloadConfig() {
        internalPresenter.refreshUserData();
    }

    @Override
    public void refreshLayout() {
        internalPresenter.markFlagged();
    }

    @Override
    public void onUserMuted(int uid) {
        if (internalPresenter == null) {
            return;
        }

        internalPresenter.muteRemoteUser(uid);
    }

    /**
     * The match user accepted the friend request. The tutorial is shown and a mutual like is
     * reported. multiLike is stored in ConversationHelper only, while replyMessage also sets the
     * status on the match user object. MATCH_ADDFRIENDS_AGREED is then tracked.
     */
    @Override
    public void onMessageRead(OldMatchMessage message) {
        if (isBlocked() || !isFromMatchUser(message)) {
            return;
        }

        mainView.showTutorial();
        internalPresenter.onMutualLike();

        OldMatchUser matchUser = getMatch().getMatchRoom()
                .getFirstMatchUserWrapper()
                .getOldMatchUser();
        ConversationHelper.getInstance().updateLikeStatus(matchUser.getUid(), LikeStatus.multiLike);

        trackFriendRequest("MATCH_ADDFRIENDS_AGREED");

        SlideClearConditionHelper.getInstance().hide();
    }


    /**
     * Turns OneP off, just as leaveMatch does. openUser and openChat call it right after ending
     * the match.
     */
    @Override
    public void onBackPressed() {
        internalPresenter.disableOneP();
    }


    @Override
    public void onUserJoined(int uid) {
        if (internalPresenter != null) {
            internalPresenter.addUnstableDetail(uid);
        }
    }

    /**
     * Refreshes the deck and sends a type 7 message with a fixed string resource into the
     * conversation passed in.
     */
    @Override
    public void sendConversation(
            CombinedConversationWrapper combinedConversation,
            String reason,
            String purchaseSource) {
        if (isLoaded()) {
            return;
        }

        mainView.showDeckRefresh();

        // The field is cleared before the type 7 message is sent, so reportUser accepts a
        // new call. The listener is removed from the conversation passed in, which shadows the
        // field.
        this.combinedConversation = null;

        ConversationMessageHelper.sendMessageOfType7(
                combinedConversation,
                ResourceUtil.getString(2131953264),
                new BaseSetObjectCallback.SimpleCallback<>());

        ConversationMessageHelper.getInstance()
                .removeConversationMessageCallback(combinedConversation, conversationListener);
    }

    /**
     * Needs a current match, because getMatch is dereferenced to walk the room's other users.
     */
    final boolean isFromMatchUser(OldMatchMessage oldMatchMessage) {
        if (oldMatchMessage == null) {
            // A null message counts as coming from the match user, so the callers' checks let it
            // through.
            return true;
        }

        for (OtherUserWrapper otherUserWrapper : getMatch().getMatchRoom().getOtherUserWrappers()) {
            if (otherUserWrapper.getUid() == oldMatchMessage.getUid()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onShown() {
        if (!isLoaded() && internalPresenter.isStarted()) {
            mainView.showUserOnline(
                    internalPresenter.getCurrentUser(),
                    internalPresenter.getOnlineOption(),
                    internalPresenter.getConfig());
        }
    }

    /**
     * The discomfort risk info is tracked for every message with a parseable parameter, even when
     * the match is blocked. It is shown only while video is connected and the message's room id
     * equals the current channel.
     */
    @Override
    public void markRead(OldMatchMessage message) {
        OldMatchMessage.Parameter parameter = GsonConverter.fromJson(message.getParameter(),
                OldMatchMessage.Parameter.class);

        if (parameter == null) {
            return;
        }

        MatchRiskInfo matchRiskInfo = new MatchRiskInfo(parameter.getRiskLevel(),
                parameter.getRiskLabelKey(),
                parameter.getRiskLabel());

        RoomOperationHelper.getInstance().trackDiscomfortShow(matchRiskInfo, getMatch());

        // The room-id check makes sure risk info from an earlier room is not shown on the current
        // match.
        if (isBlocked() || !internalPresenter.isVideoConnected() ||
                !getMatch().getChannelName().equals(parameter.getRoomId())) {
            return;
        }
        mainView.showRiskInfo(matchRiskInfo, false);
    }

    /**
     * Needs both an open view and mainView.isPaused, and is used by uploadFile and isFilterOpen.
     */
    public boolean isViewReady() {
        return !isLoaded() && mainView.isPaused();
    }

    @Override
    public boolean isSelected() {
        return internalPresenter.hasSentFriendRequest();
    }

    @Override
    public void setDelay(long delay) {
        if (isBlocked() || getMatch().isMomentoMatch() || getCurrentUser() == null) {
            return;
        }
        getMatch().setReportType("incomplete");
    }

    /**
     * A live report marks the match complete. If it is the current match and the view is open, the
     * match is ended with type reporting and hasReported true, which makes setPendingState request
     * the next match.
     */
    @Override
    public void setMatch(OldMatch match, boolean isLive) {
        if (isLive) {
            match.setReportType("complete");
        }

        if (!isLoaded() && getMatch() == match) {
            setPendingState("reporting", true);
        }
    }

    @Override
    public void onUpdate() {
        mainView.showCreateChallenge();
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        if (isBlocked()) {
            return;
        }

        if (!CCApplication.getInstance().isAppInForeground()) {
            internalPresenter.isMatchInProgress();
        }

        onMatchResult();
    }

    /**
     * Opens a private call with matchUser when the user's money covers the discounted call fee.
     * Otherwise it opens quick recharge and returns false. For example, with 50 gems and a fee of
     * 60 after discount, recharge opens with 50 and 60 and the result is charge. With 60 gems the
     * match ends, the call opens and the method returns true.
     */
    @Override
    public boolean canOpenUser(OldMatchUser matchUser, AppConstant.EnterSource enterSource) {
        if (isLoaded() || getCurrentUser() == null) {
            return false;
        }

        int callCharge = CallCouponHelper.getInstance()
                .applyDiscount(matchUser.getPrivateCallFee());
        // mainView is cast to Fragment here, so this path needs a view implementation that is a
        // Fragment.
        if (getCurrentUser().getMoney() < callCharge) {
            ActivityUtil.openQuickRechargeFromFragment(
                    (Fragment) mainView,
                    enterSource,
                    getCurrentUser().getMoney(),
                    callCharge,
                    "",
                    StoreTip.no_gem_private_call);

            HashMap<String, String> map = new HashMap<>();
            map.put("source", enterSource.getTag());
            map.put("result", "charge");
            StatisticUtils.create("PC_GUIDE_CLICK").addParams(map).send();

            return false;
        }

        // The current match is ended through setEnabled(true), with no session report, before the
        // call view opens.
        setEnabled(true);

        mainView.showSuperLikeUser(matchUser);
        HashMap<String, String> map = new HashMap<>();
        map.put("source", enterSource.getTag());
        map.put("result", "call");
        StatisticUtils.create("PC_GUIDE_CLICK").addParams(map).send();
        return true;
    }

    private void setInternalState(int state) {
        internalPresenter.updateMatchStage(state);
    }

    private boolean isInternalActive() {
        return internalPresenter != null && internalPresenter.isPcMatch();
    }

    /**
     * Fires when the match process times out. It logs MATCH_CONNECT_TIME_OUT with source time_out
     * and flips the new-user first-result flag, without touching the view or the match.
     */
    @Override
    public void onChannelClosed() {
        logger.debug("match process time out");

        if (internalPresenter == null) {
            return;
        }

        StatisticUtils.create("MATCH_CONNECT_TIME_OUT")
                .addParams(internalPresenter.getExtraParams())
                .addParam("source", "time_out")
                .send();
        boolean isFirstMatchResult = SharedPrefUtils.getInstance()
                .getBoolean("IS_NEW_USER_FIRST_MATCH_RESULT", true);
        boolean isFirstRequest = SharedPrefUtils.getInstance()
                .getBoolean("IS_AFTER_NEW_USER_1ST_MATCH_REQUEST", false);
        if (isFirstRequest && isFirstMatchResult) {
            SharedPrefUtils.getInstance().putBoolean("IS_NEW_USER_FIRST_MATCH_RESULT", false);
        }
    }

    /**
     * Skips the current match and records whether the skip was automatic. It shows the match view,
     * tracks the stage switch and finishes the match with the given reason before asking for the
     * next match.
     */
    @Override
    public void setMessageState(boolean isAuto, String reason, String source) {
        logger.debug("skipMatch isMatchViewClosed={}", isBlocked());

        if (isBlocked()) {
            return;
        }

        // Only automatic skips count up, and a manual skip starts the count over.
        if (isAuto) {
            getMatch().setStageThreeAction("auto_skip");
            skipCount++;
        } else {
            getMatch().setStageThreeAction("skip");
            skipCount = 0;
        }

        mainView.showMatch(
                getMatch(),
                internalPresenter.getCurrentUser(),
                internalPresenter.getOnlineOption(),
                internalPresenter.isMatchReceived(),
                isAuto,
                internalPresenter.getConfig(),
                false);
        internalPresenter.trackStageSwitch(true);
        internalPresenter.finishMatch(true, reason, "0");

        logger.debug("remote skip max :{} current : {}",
                FirebaseRemoteConfigHelper.getInstance().getMaxAutoSkipCount(), skipCount);
        // With a remote maximum of 3, the third consecutive auto skip shows the limit and resets
        // the count to 0. A manual skip in between delays that by starting again.
        if (skipCount >= FirebaseRemoteConfigHelper.getInstance().getMaxAutoSkipCount()) {
            skipCount = 0;
            mainView.showAutoSkipLimit();
        }

        // Requests the next match right away, without stamping a new session start.
        setLoadingState2(false);

        boolean isFirstMatchResult = SharedPrefUtils.getInstance()
                .getBoolean("IS_NEW_USER_FIRST_MATCH_RESULT", true);
        boolean isFirstRequest = SharedPrefUtils.getInstance()
                .getBoolean("IS_AFTER_NEW_USER_1ST_MATCH_REQUEST", false);
        if (isFirstRequest && isFirstMatchResult) {
            SharedPrefUtils.getInstance().putBoolean("IS_NEW_USER_FIRST_MATCH_RESULT", false);
        }
    }

    /**
     * Like a manual skip in setMessageState, but skipCount and the stage-three action are left
     * untouched and hasConnected is updated. The next match is requested only when hasReported is
     * true.
     */
    @Override
    public void setPendingState(String type, boolean hasReported) {
        logger.debug("skipVideoChat isMatchViewClosed {}", isBlocked());

        if (isBlocked()) {
            return;
        }

        OldMatch match = getMatch();

        hasConnected = hasConnected || internalPresenter.isVideoConnected();

        mainView.showMatch(
                match,
                internalPresenter.getCurrentUser(),
                internalPresenter.getOnlineOption(),
                internalPresenter.isMatchReceived(),
                false,
                internalPresenter.getConfig(),
                false);
        internalPresenter.trackStageSwitch(true);
        internalPresenter.finishMatch(true, type, "0");

        if (hasReported) {
            setLoadingState2(false);
        }
    }

    @Override
    public boolean isFollowing() {
        if (isBlocked()) {
            return false;
        }

        return mainView.isTutorialShown();
    }

    /**
     * Adds both users' disable-friend-request flags to internalPresenter's extra params and sends
     * the named event. Needs a current match with a first match user.
     */
    private void trackFriendRequest(String eventName) {
        if (isBlocked() || getCurrentUser() == null) {
            return;
        }

        Map<String, String> params = internalPresenter.getExtraParams();

        params.put("disable_friend_request",
                String.valueOf(getCurrentUser().getDisableFriendRequest()));
        params.put("match_with_disable_friend_request",
                String.valueOf(getMatch()
                        .getMatchRoom()
                        .getFirstMatchUserWrapper()
                        .getOldMatchUser().getDisableFriendRequest()));

        StatisticUtils.create(eventName)
                .addParams(params)
                .send();
    }

    /**
     * Same parameters as trackFriendRequest plus request_status, always sent as
     * MATCH_ADDFRIENDS_REQUEST. sendMatchLike passes success.
     */
    @Override
    public void onNotice(String matchState) {
        if (isBlocked() || getCurrentUser() == null) {
            return;
        }

        Map<String, String> params = internalPresenter.getExtraParams();
        params.put("disable_friend_request",
                String.valueOf(getCurrentUser().getDisableFriendRequest()));
        params.put("match_with_disable_friend_request",
                String.valueOf(getMatch()
                        .getMatchRoom()
                        .getFirstMatchUserWrapper()
                        .getOldMatchUser().getDisableFriendRequest()));
        params.put("request_status", matchState);

        StatisticUtils.create("MATCH_ADDFRIENDS_REQUEST")
                .addParams(params)
                .send();
    }

    /**
     * Starts the unlimited-match purchase. A failure shows a network error only while the view is
     * open and mainView reports refreshing. Success needs no action here.
     */
    @Override
    public void onPaySuccess(PayInfo payInfo) {
        if (isLoaded()) {
            return;
        }

        BuyProductHelper.getInstance()
                .purchaseUnlimitedMatch(
                        activity,
                        payInfo,
                        new BuyProductHelper.Callback() {
                            @Override
                            public void onSuccess(PurchaseResult purchaseResult) {
                                // do nothing
                            }

                            @Override
                            public void onFailed(String message) {
                                if (isLoaded()) {
                                    return;
                                }
                                if (mainView.isRefreshing()) {
                                    mainView.showNetworkError();
                                }
                            }
                        });
    }

    /**
     * Logs UNBAN_PAY_CLICK. is_enough is added only for the unlock action and carries isSuccess.
     */
    @Override
    public void reportAction(String payFrom, String action, String cnValue, boolean isSuccess) {
        StatisticUtils statistics = StatisticUtils.create("UNBAN_PAY_CLICK")
                .addParam("pay_from", payFrom)
                .addParam("action", action)
                .addParam("pay_value", cnValue);
        if (TextUtils.equals("unlock", action)) {
            statistics.addParam("is_enough", "" + isSuccess);
        }
        statistics.send();
    }

    /**
     * Shows the online user view and logs MATCH_NOMATCH. It needs an open view, an online option
     * and a current user.
     */
    @Override
    public void onChannelLeft() {
        if (isLoaded() || internalPresenter.getOnlineOption() == null ||
                internalPresenter.getCurrentUser() == null) {
            return;
        }

        mainView.showOnlineUser(internalPresenter.getOnlineOption(), internalPresenter.getCurrentUser());
        StatisticUtils.create("MATCH_NOMATCH")
                .addParams(internalPresenter.getExtraParams())
                .send();
    }

    /**
     * Pays to lift a ban with the user's token. On success it shows a toast whose resource depends
     * on whether payFrom is matchBan, stores the returned money balance on the user, saves it and
     * refreshes the profile. Other error responses and network failures are ignored.
     */
    @Override
    public void reportReason(String cnValue, String payFrom) {
        if (getCurrentUser() == null) {
            return;
        }

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(getCurrentUser().getToken());
        Call<HttpResponse<PayToUnban2Response>> call =
                ApiEndpointClient.getApiService().payToUnbanV2(baseRequest);
        call.enqueue(new Callback<HttpResponse<PayToUnban2Response>>() {
            @Override
            public void onResponse(Call<HttpResponse<PayToUnban2Response>> call, Response<HttpResponse<PayToUnban2Response>> response) {
                if (isLoaded()) {
                    return;
                }
                if (HttpRequestUtil.isSuccess(response)) {
                    String text = ResourceUtil.getString(TextUtils.equals("matchBan", payFrom) ?
                            2131953731 : 2131952898);
                    ToastUtils.showShortToast(text);

                    OldUser user = getCurrentUser();

                    user.setMoney(response.body().getData().getMoney());

                    CurrentUserHelper.getInstance().saveUser(
                            user,
                            new BaseSetObjectCallback.SimpleCallback<>());

                    mainView.showUserProfile(user);

                    reportAction(payFrom, "unlock", cnValue, true);
                } else if (HttpRequestUtil.isMoneyNotEnough(response)) {
                    // With too little money, the store tip gets the current balance and cnValue as
                    // the price when cnValue is numeric, and 0 otherwise. The failed unlock is
                    // then reported.
                    mainView.showStoreTipFrom(
                            StoreTip.unban_no,
                            AppConstant.EnterSource.rvc_ban,
                            getCurrentUser().getMoney(),
                            StringUtil.isNumeric(cnValue) ? Integer.parseInt(cnValue) : 0,
                            "");

                    reportAction(payFrom, "unlock", cnValue, false);
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<PayToUnban2Response>> call, Throwable t) {
                // do nothing
            }
        });
    }

    @Override
    public void onVolumeChanged(int volume) {
        if (internalPresenter != null) {
            internalPresenter.onVoiceVolume(volume);
        }
    }

    /**
     * True once onDestroy has run or the internal presenter reports the match invalid. Match
     * actions check this before reading the match.
     */
    @Override
    public boolean isBlocked() {
        return internalPresenter == null || internalPresenter.isMatchInvalid();
    }

    /**
     * Finishes stage five's stay only for the first video message after a render. videoReceiving
     * is cleared for every message from a match user while the match is valid.
     */
    @Override
    public void onVideoMessage(OldMatchMessage message) {
        if (!isBlocked() && isFromMatchUser(message)) {
            if (videoReceiving) {
                internalPresenter.onStateFiveStayFinished();
            }
            videoReceiving = false;
        }
    }

    /**
     * Clears the gender and replaces the prefer option with a new PreferOption. It goes through
     * updateOnline, so the change is saved and shown as a non-forced update.
     */
    @Override
    public void onClear() {
        if (internalPresenter != null && internalPresenter.getOnlineOption() != null && getCurrentUser() != null) {
            OnlineOption onlineOption = new OnlineOption(internalPresenter.getOnlineOption());
            onlineOption.setGender("");
            onlineOption.setPreferOption(new PreferOption());
            updateOnline(onlineOption, getCurrentUser(), false);
        }
    }

    /**
     * Keeps the latest screenshot report for setAvatarFile, shows code message 1 and logs
     * REPORT_CAPTURE_MESSAGE. A new report replaces one that has not been used yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNewReport(ReportScreenshotMessageEvent screenshotMessageEvent) {
        if (isLoaded()) {
            return;
        }
        ReportScreenshotMessageParameter parameter = screenshotMessageEvent.getParameter();
        if (parameter == null) {
            return;
        }
        // The report is stored before the view update, so the next capture uses it even if the
        // view is not shown.
        screenshotParameter = parameter;
        if (!isLoaded() && mainView != null) {
            mainView.showCodeMessage(1, "");
        }

        StatisticUtils.create("REPORT_CAPTURE_MESSAGE")
                .addParam("room_id", parameter.getRoomId())
                .addParam("uid", String.valueOf(parameter.getUserId()))
                .send();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNetworkChangeMessage(NetworkStateChangeMessageEvent message) {
        if (isLoaded()) {
            return;
        }

        mainView.showBadgeCount(message.getState());
    }

    /**
     * A leave-room event matters only while video is connected. It then ends the match through
     * onMatchResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLeaveRoom(ReceiveLeaveRoomMessageEvent event) {
        if (isBlocked() || !internalPresenter.isVideoConnected()) {
            return;
        }

        onMatchResult();
    }

    @Override
    public void onRefreshView() {
        logger.debug("sendTextMessage() isMatchViewClosed()", isBlocked());
        if (isBlocked()) {
            return;
        }
        mainView.showPlaceholder();
    }


    @Override
    public void onRefreshList() {
        pendingUser = null;
    }

    /**
     * Dismisses the view's dialogs only when onRenderViewReady has armed needsStopCall, then
     * disarms it. Called from sendMessage's translated path and setTitle(text, canVoted).
     */
    final void stopOngoingCall() {
        if (needsStopCall) {
            mainView.dismissDialogs();
        }

        needsStopCall = false;
    }

    /**
     * Arms videoReceiving and needsStopCall for this render and sets the gift enter source to
     * stage_6. It then hands the texture view to internalPresenter with the first match user's
     * uid.
     */
    @Override
    public void onRenderViewReady(GLTextureView textureView) {
        if (isBlocked()) {
            return;
        }

        logger.debug("receiveVideoChat GLTextureView isMatchViewClosed={}", isBlocked());

        if (internalPresenter == null) {
            return;
        }

        // Both flags are consumed later, videoReceiving by onVideoMessage and needsStopCall by
        // stopOngoingCall, and each at most once per render.
        videoReceiving = true;
        needsStopCall = true;

        if (sendGiftManager != null) {
            sendGiftManager.setEnterSource(AppConstant.EnterSource.stage_6);
        }

        internalPresenter.onRemoteUserJoined(textureView, getMatch()
                .getMatchRoom()
                .getFirstMatchUserWrapper()
                .getUid());
    }

    /**
     * Sends a match appeal for the current user. Success shows a toast and refreshes
     * MatchBanHelper, and failure is ignored.
     */
    @Override
    public void onRefreshCards() {
        if (getCurrentUser() == null) {
            return;
        }

        MatchAppealHelper.getInstance().matchAppeal(getCurrentUser(), new MatchAppealHelper.AppealCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast(2131952887);
                MatchBanHelper.INSTANCE.refresh();
            }

            @Override
            public void onFailure() {
                // do nothing
            }
        });
    }
}
