package com.obtafen.android.app.mvp.videocall;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.Conversation;
import com.obtafen.android.app.data.ConversationWrapper;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.TranslationExtraContent;
import com.obtafen.android.app.data.parameter.TextChatMessageParameter;
import com.obtafen.android.app.data.request.BeginVideoCallRequest;
import com.obtafen.android.app.data.request.ContinuePrivateCallRequest;
import com.obtafen.android.app.data.request.DirectCallRequest;
import com.obtafen.android.app.data.request.EndVideoCallRequest;
import com.obtafen.android.app.data.request.PcGirlRecommendRequest;
import com.obtafen.android.app.data.request.SendVideoChatNotificationRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.ContinuePrivateCallResponse;
import com.obtafen.android.app.data.response.EndVideoChatResp;
import com.obtafen.android.app.data.response.GetOldOtherUserV3Response;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.PcGirlRecommendResponse;
import com.obtafen.android.app.data.response.SendVideoChatNotificationResponse;
import com.obtafen.android.app.data.response.VideoChatPreResponse;
import com.obtafen.android.app.event.QuickRechargePcgCloseEvent;
import com.obtafen.android.app.event.SpendGemsMessageEvent;
import com.obtafen.android.app.event.StorePurchaseSuccessMessageEvent;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.event.UserInfoChangedMessageEvent;
import com.obtafen.android.app.helper.AgoraEngineWorkerHelper;
import com.obtafen.android.app.helper.AgoraVideoEncoderConfigHelper;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.helper.ConversationMessageHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.helper.IMManageHelper;
import com.obtafen.android.app.helper.MatchMessageWrapperHelper;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.helper.TranslationHelper;
import com.obtafen.android.app.listener.ConversationMessageEventListenerAdapter;
import com.obtafen.android.app.listener.ImVideoCallChannelEventListener;
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.mvp.chatmessage.helper.ConversationCommonParamFactory;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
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
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.AppsFlyerUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import common.faceu.data.AllFilterConfig;
import common.faceu.data.FilterConfigChangeEvent;
import common.faceu.data.FilterItem;
import common.faceu.data.response.FilterItemToService;
import common.faceu.util.FaceUnityHelper;

import java.util.ArrayList;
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
 * Presenter for one outgoing or direct video call. It sends the call request, joins the Agora
 * channel, charges per minute through a heartbeat and ends the call on the server. onCreate builds
 * the handler and listeners. onStart fetches the user and registers on EventBus. start() begins
 * the preview. onDestroy nulls the view, and from then on isDestroyed() is true and every callback
 * returns early.
 */
public class VideoCallPresenter implements VideoCallContract.Presenter {
    final static Logger log = LoggerFactory.getLogger(VideoCallPresenter.class);
    private AppConfigInformation appConfig;
    VideoCallContract.View view;
    private BaseAgoraActivity activity;
    private boolean firstConnect = true;
    private boolean frontCamera = true;

    private String roomId;
    private String channelKey;
    private boolean isFree;

    private boolean behalfMode;

    private int rechargePromptCount;

    //自动连接
    private boolean autoStart;
    private boolean remoteBusy = false;
    private boolean foreground;
    private boolean started;
    private boolean userFetched;
    private boolean requestSent;

    OldUser currentUser;
    private long lastConnectTime;
    private boolean requestSucceeded;
    private AutoCancelDownTimer autoCancelTimer;
    CombinedConversationWrapper conversation;
    private Handler handler;
    private boolean hangUpRequested;

    Integer pcGirlStatus;
    private boolean pcBusyReceived = false;

    private List<Integer> giftSendIds = new ArrayList<>();
    private List<Integer> packageGiftIds = new ArrayList<>();
    private List<Integer> discountGiftIds = new ArrayList<>();
    private boolean insufficientFunds;

    long pageCreateTime;
    private String callSource;
    private int retryCount = 0;
    private AgoraEngineEventListener agoraListener;
    private boolean connected;
    private boolean requestFailed;
    private ImVideoCallChannelEventListener imChannelListener;
    private VideoCallConversationMessageEventListener conversationListener;
    private final List<CombinedConversationWrapper> pushConversations = new ArrayList<>();
    private ConversationMessageEventListenerAdapter messageListener = new ConversationMessageEventListenerAdapter() {

        // Keeps only messages from the other side in this conversation, created after this screen
        // opened. pageCreateTime is server time, matching the message clock. It needs a non-null
        // conversation.
        private boolean isCurrentConversationMessage(OldConversationMessage message) {
            return currentUser != null
                    && currentUser.getUid() != message.getSenderUid()
                    && message.getConvId().equals(conversation.getConversation().getConvId())
                    && message.getCreateAt() - pageCreateTime > 0;
        }

        private void showGreetingIfNeeded(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
            if (!isDestroyed()) {
                if (isCurrentConversationMessage(message)) {
                    view.showGreeting(conversationWrapper, message.getBody());
                }
            }
        }

        // The video-call messages' dispatcher hands them on here; the call's cancel (7) and end
        // (6) go on to their own handlers.
        @Override
        public void onVideoCallMessage(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
            if (message.getMsgType() == 7) {
                onCallCancelMessageReceived(message, conversationWrapper);
            } else if (message.getMsgType() == 6) {
                onCallEndMessageReceived(message, conversationWrapper);
            }
        }

        @Override
        public void onCallCancelMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

            // isLoadFromStart marks messages replayed from history. Ending on one of them would
            // close a new call because of an old hang-up.
            if (isCurrentConversationMessage(message)) {
                if (!message.isLoadFromStart()) {
                    endCallByAgora(false);
                }
            }
        }

        @Override
        public void onCallRejectMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
            log.debug("onPcGirlBusy :{}",message.getBody());
        }

        @Override
        public void onNoticeMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
            if (currentUser == null) {
                return;
            }
            SlideClearConditionHelper.getInstance().hide();
            // View calls must run on the main thread. The destroyed check happens inside the
            // posted task, so it sees the state at the time it runs.
            ThreadExecutor.runOnMainThread(() -> {
                showGreetingIfNeeded(message, conversationWrapper);
            });
        }

        @Override
        public void onCallEndMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
            if (isCurrentConversationMessage(message)) {
                if (!message.isLoadFromStart()) {
                    endCallNow(false, message.getBody(), "agora");
                }
            }
        }

        @Override
        public void onTextMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
            //翻译消息 message
            if (currentUser == null) {
                return;
            }
            if (!message.isLoadFromStart()) {
                TextChatMessageParameter messageParameter = GsonConverter.fromJson(message.getParameter(), TextChatMessageParameter.class);
                // Room emoji messages. Our own echo is ignored. If the sticker cannot be loaded,
                // the raw body is shown as text instead.
                if (messageParameter != null && messageParameter.invalidRoomEmoji()) {
                    if (message.getSenderUid() == currentUser.getUid()) {
                        return;
                    }
                    RoomEmojiHelper.getInstance().requestSticker(messageParameter.getEmojiId(), new RoomEmojiHelper.Callback() {
                        @Override
                        public void onSuccess(EmojiSticker sticker) {
                            if (isDestroyed()) {
                                return;
                            }
                            view.showEmojiSticker(sticker, false);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            if (isDestroyed()) {
                                return;
                            }
                            view.showMatchInfo(conversationWrapper, message.getBody(), null);
                        }
                    });
                    return;
                }
                // No translation when the two languages need none or the remote flag is off. The
                // text is shown untranslated.
                if (!DeviceUtil.needTranslate(currentUser.getTranslatorLanguage(), conversation.getRelationUser().getTranslatorLanguage()) || !FirebaseRemoteConfigHelper.getInstance().isTranslatorEnabled()) {
                    if (!isDestroyed()) {
                        if (isCurrentConversationMessage(message)) {
                            view.showMatchInfo(conversationWrapper, message.getBody(), null);
                        }
                    }
                    return;
                }
                // A third gate: the app config must support translation. Translation results come
                // back through a callback, hence the hop to the main thread and the second
                // destroyed check.
                AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
                    @Override
                    public void onFetched(AppConfigInformation information) {
                        if (information.isSupportTranslator()) {
                            String body = message.getBody();
                            TranslationHelper.getInstance().translateText2(currentUser.getTranslatorLanguage(), body,
                                    new TranslationExtraContent(
                                            message.getSenderUid(),
                                            currentUser.getUid(),
                                            conversationWrapper.getConversation().getConvId()
                                    ), new BaseSetObjectCallback<String>() {
                                        @Override
                                        public void onFinished(String translation) {
                                            ThreadExecutor.runOnMainThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!isDestroyed()) {
                                                        if (isCurrentConversationMessage(message)) {
                                                            view.showMatchInfo(conversationWrapper, message.getBody(), translation);
                                                            // The end tip is shown only when translation
                                                            // actually changed the text. showEndTipIfNeeded
                                                            // clears the flag, so at most once per call.
                                                            if (!translation.equals(message.getBody())) {
                                                                showEndTipIfNeeded();
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(String errorMsg) {
                                            log.debug("translator fail:{}", errorMsg);
                                            ThreadExecutor.runOnMainThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!isDestroyed()) {
                                                        if (isCurrentConversationMessage(message)) {
                                                            view.showMatchInfo(conversationWrapper, message.getBody(), null);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    });
                        } else {
                            if (!isDestroyed()) {
                                if (isCurrentConversationMessage(message)) {
                                    view.showMatchInfo(conversationWrapper, message.getBody(), null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (!isDestroyed()) {
                            if (isCurrentConversationMessage(message)) {
                                view.showMatchInfo(conversationWrapper, message.getBody(), null);
                            }
                        }
                    }
                });
            }
        }
    };
    /**
     * Leaves the Agora channel before the view closes. It is always posted with a 500 ms delay and
     * removed when the remote connects.
     */
    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) {
                return;
            }
            releaseAgora();
            view.onClosed();
        }
    };
    private Runnable continueCallRunnable = new Runnable() {
        @Override
        public void run() {
            continueCall();
        }
    };
    private boolean callEnded;
    /**
     * Returns false once the screen is destroyed, true otherwise. onVideoCallEvent returns true
     * for any uid.
     */
    private AppFirebaseMessagingService.VideoCallEventListener pushListener = new AppFirebaseMessagingService.VideoCallEventListener() {

        @Override
        public boolean shouldAnswerCall(long uid) {
            return true;
        }

        @Override
        public boolean handleVideoCallPush(long senderUid, String conversationId, String matchId, String primaryImageUrl, String filteredImageUrl) {
            if (isDestroyed()) {
                return false;
            }
            ConversationHelper.getInstance().getConversation(conversationId, false, new BaseGetObjectCallback.SimpleCallback<CombinedConversationWrapper>() {
                @Override
                public void onFetched(CombinedConversationWrapper conversation) {
                    if (isDestroyed()) {
                        return;
                    }
                    // The conversation listener gets the match info before the incoming match is
                    // shown, so its messages can be tied to that match.
                    if (conversation != null) {
                        conversationListener.setConversation(conversation, matchId, primaryImageUrl);
                        ConversationMessageHelper.getInstance().addMessageListener(conversation, conversationListener);
                        pushConversations.add(conversation);
                        view.showMatchPrompt(conversation, matchId, primaryImageUrl, filteredImageUrl);
                    }

                }
            });
            return true;
        }

        @Override
        public boolean handleMatchUserCall(OldMatchUser matchUser) {
            if (isDestroyed()) {
                return false;
            }
            view.showMatchUser(matchUser);
            return true;
        }
    };

    /**
     * -1 means no coupon. Only values above 0 are sent.
     */
    private long selectedCouponId = -1;
    private int initialCoupons;

    private boolean swipeFilter;
    private boolean fromSwipe;
    private String behalfAnchorSource;

    /**
     * Loads recommendations for the pc girl being called and preloads their avatars, so the list
     * shows without image delay. Failures and empty lists leave the list null, which makes
     * hasRecommendList() false.
     */
    private void requestPcGirlRecommend() {

        PcGirlRecommendRequest request = new PcGirlRecommendRequest();
        request.setTalentId(getCallTarget().getUid());

        request.setToken(currentUser.getToken());

        Call<HttpResponse<PcGirlRecommendResponse>> call = ApiEndpointClient.getApi().pcGirlRecommend(request);
        call.enqueue(new Callback<HttpResponse<PcGirlRecommendResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<PcGirlRecommendResponse>> call, Response<HttpResponse<PcGirlRecommendResponse>> response) {

                if (isDestroyed()) {
                    return;
                }

                if (!HttpRequestUtil.isSuccess(response)) {
                    return;
                }
                PcGirlRecommendResponse recommend = response.body().getData();
                if (recommend.getPcGirlRecommendList() == null || recommend.getPcGirlRecommendList().size() == 0) {
                    return;
                }
                pcGirlRecommendList = recommend.getPcGirlRecommendList();
                for (GetOldOtherUserV3Response item : pcGirlRecommendList) {
                    if (TextUtils.isEmpty(item.getMiniAvatar())) {
                        continue;
                    }
                    Glide.with(activity)
                            .load(item.getMiniAvatar())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .preload();
                }
                // Shown right away only if the target already reported busy. Otherwise
                // recommendRunnable or handleMatchMessage shows it later.
                if (remoteBusy) {
                    showRecommendList();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<PcGirlRecommendResponse>> call, Throwable t) {

            }
        });

    }

    /**
     * Only detaches the Agora listener. start() adds it just once because of the started guard.
     */
    @Override
    public void onVideoPaused() {
        if (isDestroyed()) {
            return;
        }
        if (agoraListener != null) {
            AgoraEngineWorkerHelper.getInstance().getEventHandler().removeListener(agoraListener);
        }
    }

    /**
     * Reports the busy flag. It is set by a busy match message from the target and cleared by a
     * successful request or a failed one.
     */
    @Override
    public boolean isCallActive() {
        return remoteBusy;
    }

    /**
     * Only flips the stored camera state and logs it. The actual switch is done by the view.
     */
    public void toggleCamera() {

        //切换默认摄像头
        frontCamera = !frontCamera;

        String state = frontCamera ? "front" : "rear";

        String event = "CAMERA_SWITCH";
        AnalyticsUtil.getInstance().logEventTwoParams(event, "state", state, "room_type", "video");
        DwhAnalyticUtil.getInstance().logEventTwoParams(event, "state", state, "room_type", "video");
    }

    private boolean remoteConnected;
    private boolean isBehalfAnchorCall() {
        return matchUser != null && matchUser.isBehalfAnchor();
    }
    private List<GetOldOtherUserV3Response> pcGirlRecommendList;
    private boolean hasRecommendList() {
        return pcGirlRecommendList != null;
    }

    /**
     * setConversation clears matchUser, so it has to run before matchUser is assigned here.
     * Swapping the two lines would always leave matchUser null. behalfMode is true whenever a
     * match user is given. callSource is picked in this order: "recommend", then "convo" when
     * there is no match user, then the match user's own source.
     */
    @Override
    public void startMatch(CombinedConversationWrapper conversationWrapper, OldMatchUser matchUser, VideoCallContract.View view, BaseAgoraActivity activity, boolean autoStart, boolean isRecommend, boolean isFree) {
        setConversation(conversationWrapper);
        this.matchUser = matchUser;
        this.view = view;
        this.activity = activity;
        this.autoStart = autoStart;
        behalfMode = matchUser != null;
        this.isFree = isFree;
        if (isRecommend) {
            callSource = "recommend";
        } else {
            if (matchUser == null) {
                callSource = "convo";
            } else {
                callSource = matchUser.getVideoCallSource();
                if ("swipe".equals(callSource)) {
                    fromSwipe = true;
                    swipeFilter = this.matchUser.getIsFilter();
                } else if (this.matchUser.isBehalfAnchorPcSource()) {
                    behalfAnchorSource = this.matchUser.getBehalfAnchorPcSource();
                }
            }
        }
    }

    public RelationUser getCallTarget() {
        return matchUser != null ? matchUser.getRelationUser() : conversation.getRelationUser().getRelationUser();
    }

    /**
     * matchUser values overwrite the conversation values under the same keys because they are put
     * later. room_id stays null until a call request succeeds.
     */
    public Map<String, String> buildStatisticsParams() {
        Map<String, String> statisticsParams = new HashMap<>();

        if (conversation != null) {
            statisticsParams.put("receiver_country", conversation.getConversation().getUser().getCountry());
            statisticsParams.put("receiver_id", String.valueOf(conversation.getConversation().getUser().getUid()));
            statisticsParams.put("receiver_pcg", conversation.getConversation().getUser().getIsPcGirl() ? "true" : "false");
            statisticsParams.put("receiver_gender", EventParamUtil.relationUserGender(conversation.getConversation().getUser()));
            statisticsParams.put("receiver_app", conversation.getConversation().getUser().getAppName());
            statisticsParams.put("receiver_app_version", conversation.getConversation().getUser().getAppVersion());
            // Only a positive default coupon id is reported.
            if (defaultCouponId > 0)
                statisticsParams.put("coupon_id", String.valueOf(defaultCouponId));
            statisticsParams.put("source", callSource);
            statisticsParams.put("room_id", roomId);
            statisticsParams.put("convo_id", conversation.getConversation().getConvId());
            statisticsParams.put("online_status", String.valueOf(conversation.isOnline()));
            statisticsParams.put("with_dwh_app_id", String.valueOf(conversation.getConversation().getUser().getManageAppId()));
            statisticsParams.put("with_agency_type", String.valueOf(conversation.getConversation().getUser().getPcGirlAgencyType()));
        }

        if (matchUser != null) {
            statisticsParams.put("receiver_country", matchUser.getCountry());
            statisticsParams.put("receiver_id", String.valueOf(matchUser.getUid()));
            statisticsParams.put("receiver_pcg", matchUser.getIsPcGirl() ? "true" : "false");
            statisticsParams.put("receiver_app", matchUser.getAppName());
            statisticsParams.put("receiver_app_version", matchUser.getAppVersion());
            statisticsParams.put("receiver_gender", EventParamUtil.matchUserGender(matchUser));
            statisticsParams.put("online_status", String.valueOf(matchUser.isOnline()));
            statisticsParams.put("with_dwh_app_id", String.valueOf(matchUser.getManageAppId()));
            statisticsParams.put("with_agency_type", String.valueOf(matchUser.getPcGirlAgencyType()));
        }
        statisticsParams.put("free_trial", "false");
        statisticsParams.put("user_call", "true");

        statisticsParams.put("is_free", String.valueOf(isFree));
        if (requestResult != null && !TextUtils.isEmpty(requestResult)) {
            statisticsParams.put("request_result", requestResult);
        }
        return statisticsParams;
    }

    /**
     * Recommendations are never shown once the remote video has connected.
     */
    private void showRecommendList() {
        if (isDestroyed() || connected)
            return;
        view.showRecommendations(pcGirlRecommendList);
        view.showRecommendView();
    }

    /**
     * Counts down the wait for an answer in 1000 ms steps, showing the time left. When it finishes
     * it hides the countdown and ends the call as unanswered.
     */
    private static class AutoCancelDownTimer extends CountDownTimerBase {

        public AutoCancelDownTimer(VideoCallPresenter presenter, long millisInFuture, long countDownInterval) {
            super(presenter, millisInFuture, countDownInterval);
        }

        @Override
        protected void onTimerTick(VideoCallPresenter presenter, long millisUntilFinished) {
            presenter.view.showPriceUpdate(true, TimeUtil.formatCountdown(millisUntilFinished));
        }

        @Override
        protected void onTimerFinished(VideoCallPresenter presenter) {
            presenter.view.showPriceUpdate(false, "");
            presenter.onAutoCancelFinished();
        }
    }

    private boolean hasScreenshotTask;
    private boolean recharged;
    private boolean needsEndTip;
    /**
     * Clears matchUser. Any caller that needs both must set matchUser afterwards.
     */
    private void setConversation(CombinedConversationWrapper conversationWrapper) {
        conversation = conversationWrapper;
        matchUser = null;
        if (conversation != null) {
            ConversationMessageHelper.getInstance().addMessageListener(conversation, messageListener);
        }
    }

    /**
     * Requires the channel key and room id from a successful call request and a loaded appConfig;
     * otherwise nothing happens. Gifts are bound to the room only after joining.
     */
    private void joinAgoraChannel() {
        log.debug("joinAgoraChannel :{}", roomId);
        if (TextUtils.isEmpty(channelKey) || TextUtils.isEmpty(roomId) || appConfig == null) {
            return;
        }
        AgoraEngineWorkerHelper.getInstance().setCurrentChannelUserCount(2);
        AgoraEngineWorkerHelper.getInstance().joinChannel2(channelKey, roomId, appConfig.isEnableAgoraBitrateConfig());
        giftManager.bind(currentUser, conversation);
    }

    private void continueCallNow() {
        continueCall();
    }

    /**
     * Paid gifts are collected for the end-call report. Package and discount gifts are also kept
     * in their own lists; other pay methods appear only in giftSendIds.
     */
    private SendGiftManager giftManager = SendGiftManager.create(new SendGiftManager.View() {
        @Override
        public void onUserUpdated(OldUser oldUser) {
        }

        @Override
        public void onStoreTipRequired(@Nullable StoreTip store, @NonNull AppConstant.EnterSource enterSource, int money, int price, String giftName) {
            if (isDestroyed()) {
                return;
            }
            view.showStoreTip(store, enterSource, money, price, giftName);
        }

        @Override
        public void onOpenStore(StoreTip storeTip, AppConstant.EnterSource enterSource) {
            if (isDestroyed()) {
                return;
            }
            view.showTip(storeTip, enterSource);
        }

        @Override
        public void onGiftSent(Gift gift, boolean isPaySuccess) {
            if (isDestroyed() || currentUser == null || conversation == null) {
                return;
            }
            SlideClearConditionHelper.getInstance().hide();
            if (isPaySuccess) {
                giftSendIds.add(gift.getId());
                switch (gift.getPayMethod()) {
                    case package_gift:
                        packageGiftIds.add(gift.getId());
                        break;
                    case discount:
                        discountGiftIds.add(gift.getId());
                        break;
                }
            }
            view.showGiftAnimation(gift, isPaySuccess, currentUser, conversation);
        }
    }, false, "video_call");

    private void applyFilterConfig(List<AllFilterConfig> list, List<FilterItemToService> itemToServices) {
        if (list == null) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        if (currentUser == null) {
            return;
        }
        view.showFilterConfig(list, currentUser, itemToServices, isInCall());
    }

    /**
     * showMonthlyCardDialog is true after a purchase: if one minute is now affordable and the call
     * was not auto-started, the request is sent. needCheckCall is true after spending gems and
     * shows the low-balance tip. Free calls only update the user.
     */
    private void refreshUserInfo(boolean showMonthlyCardDialog, boolean needCheckCall) {
        if (conversation == null || conversation.getConversation() == null || conversation.getConversation().getUser() == null) {
            return;
        }
        if (isDestroyed()) {
            return;
        }

        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                // appConfig and handler both exist only after onCreate and the config load, so
                // earlier events just drop the refresh.
                if (appConfig == null || handler == null) {
                    return;
                }

                if (isDestroyed()) {
                    return;
                }
                currentUser = user;
                if (isFree) {
                    return;
                }

                int minMoney = CallCouponHelper.getInstance().applyDiscount(conversation.getConversation().getUser().getPrivateCallFee());
                if (currentUser.getMoney() >= minMoney) {
                    view.onMoneyEnough();
                    if (!autoStart && showMonthlyCardDialog) {
                        sendCallRequest(true);
                    }
                } else {
                    if (needCheckCall) {
                        view.showStore(currentUser.getMoney(), minMoney, AppConstant.EnterSource.pc_top_up_2);
                        rechargePromptCount++;
                    }
                }
            }
        });
    }

    /**
     * Cancels any running countdown first, so only one timer is ever live. Its length comes from
     * remote config.
     */
    private void startAutoCancelTimer() {
        cancelAutoCancelTimer();
        autoCancelTimer = new AutoCancelDownTimer(this, FirebaseRemoteConfigHelper.getInstance().getAutoCancelTime(), 1000);
        autoCancelTimer.start();
    }

    private void trackBehalfAnchorCall(String event) {
        if (matchUser == null || !matchUser.isBehalfAnchor() || currentUser == null) {
            return;
        }

        int price = CallCouponHelper.getInstance().applyDiscount(matchUser.getPrivateCallFee());
        boolean isEnough = currentUser.getMoney() >= price;
        StatisticUtils.event(event)
                .param("is_enough", String.valueOf(isEnough))
                .param("source", behalfAnchorSource)
                .send();
    }

    /**
     * Every end path funnels through here. callEnded blocks any further call request or connection
     * change. The end tip is cleared so a late translation cannot show it.
     */
    public void markCallEnded(boolean needShowEndTip, String reason) {
        callEnded = true;
        connected = false;
        needsEndTip = false;
        if (hasScreenshotTask) {
            CombinedConversationWrapper conversationWrapper = this.conversation;
            if (conversationWrapper != null) {
                // -1 is the capture slot for the screenshot scheduled for the end of the call (a
                // negative time in bindRemoteView).
                view.reportScreenshot(-1, roomId, conversationWrapper.getRelationUser().getUid());
            }
        }
        hasScreenshotTask = false;
        if (handler != null) {
            this.handler.removeCallbacks(continueCallRunnable);
            this.handler.removeCallbacks(showMatchTipRunnable);
            // When the screen is not in the foreground, it closes itself 500 ms later. Otherwise
            // closing is left to onCallEnd or the view.
            if (!foreground) {
                handler.postDelayed(closeRunnable, 500);
            }
        }
        cancelAutoCancelTimer();
        giftManager.release();
        // Refreshes the user after the call so the balance reflects the final charge.
        CurrentUserHelper.getInstance().refreshCurrentUser();
    }

    /**
     * Shows the end tip at most once per connection. bindRemoteView sets the flag and any call
     * here clears it.
     */
    final void showEndTipIfNeeded() {
        if (needsEndTip) {
            view.showAvatar();
        }
        needsEndTip = false;
    }

    private void beginVideoCallRequest() {
        if (currentUser == null && conversation != null) {
            return;
        }
        Call<HttpResponse<BaseResponse>> call = ApiEndpointClient.getApi().beginVideoCall(new BeginVideoCallRequest(currentUser.getToken(), conversation.getConversation().getUser().getUnionId(), conversation.getConversation().getUser().getUid(), roomId));
        call.enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                StatisticUtils.recordResponse(response);
                StatisticUtils.flush();
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                log.error("beginVideoCall e: " + t.getMessage());
            }
        });
    }

    /**
     * Withdraws a call that has not connected yet. Responses are ignored.
     */
    private void cancelCallRequest() {
        if (conversation != null && currentUser != null) {
            SendVideoChatNotificationRequest request = new SendVideoChatNotificationRequest();
            request.setToken(currentUser.getToken());
            request.setTargetUid(conversation.getRelationUser().getUid());
            request.setRoomId(roomId);
            if (conversation.isPcGirlConv()) {
                ApiEndpointClient.getApi().cancelStartVideoCall(request)
                        .enqueue(new ApiEndpointClient.IgnoreResponseCallback<>());
            } else {
                ApiEndpointClient.getApi().cancelUserVideoCall(request)
                        .enqueue(new ApiEndpointClient.IgnoreResponseCallback<>());
            }
        }
    }

    /**
     * Per-minute heartbeat. It runs once right at the first connect, then reposts itself every
     * 60000 ms whatever the response. Free calls never charge. It only runs once appConfig and
     * handler exist and the user and conversation are known.
     */
    private void continueCall() {
        if (isDestroyed() || conversation == null || currentUser == null || appConfig == null || handler == null) {
            return;
        }
        //免费视频 不再执行心跳
        if (isFree) {
            return;
        }
        noMoneyTimer.startTimer();
        int minMoney = CallCouponHelper.getInstance().applyDiscount(conversation.getConversation().getUser().getPrivateCallFee());
        // Warns one minute ahead. With a price of 60 and a balance of 100: 100 < 120, so the tip
        // shows 40, the balance left after this minute is charged.
        if (currentUser.getMoney() < 2 * minMoney) {
            view.showStore(currentUser.getMoney() - minMoney, minMoney, AppConstant.EnterSource.pc_top_up_1);
            rechargePromptCount++;
        }

        ContinuePrivateCallRequest request = new ContinuePrivateCallRequest();
        request.setToken(currentUser.getToken());
        // Elapsed seconds since the remote video first appeared. callStartTime is set once in
        // bindRemoteView.
        request.setDuration((TimeUtil.currentTimeMillis() - callStartTime) / 1000);
        request.setTargetUid(conversation.getConversation().getUser().getUid());
        if (selectedCouponId > 0) {
            request.setCouponId(selectedCouponId);
        }
        request.setRoomId(roomId);
        Callback<HttpResponse<ContinuePrivateCallResponse>> callback = new Callback<HttpResponse<ContinuePrivateCallResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<ContinuePrivateCallResponse>> call, Response<HttpResponse<ContinuePrivateCallResponse>> response) {
                if (HttpRequestUtil.isSuccess(response)) {
                    if (currentUser == null || conversation == null || appConfig == null || handler == null) {
                        return;
                    }

                    if (isDestroyed()) {
                        return;
                    }

                    ContinuePrivateCallResponse result = response.body().getData();
                    int money = result.getMoney();
                    currentUser.setMoney(money);
                    CurrentUserHelper.getInstance().updateCurrentUser(currentUser, new BaseSetObjectCallback.SimpleCallback<>());
                    String paramReason = conversation.isPcGirlConv() ? "pc" : "normal_pc";
                    StatisticUtils.event("SPEND_GEMS")
                            .param("reason", paramReason)
                            .param("reason_str", paramReason)
                            .param("amount", String.valueOf(minMoney))
                            .param("type", result.getGemsType())
                            .send();
                    AppsFlyerUtil.getInstance().trackEvent("SPEND_GEMS");
                    // The coupon is reported as used after every successful charge that sent it.
                    // It is dropped (set back to -1) once the server says it was not applied, so
                    // later heartbeats stop sending it.
                    if (selectedCouponId > 0) {
                        CallCouponHelper.getInstance().useTicket(selectedCouponId);
                        if (!result.isUsedCoupon()) {
                            selectedCouponId = -1;
                        }
                    }
                } else {
                    // Lack of money ends the call at once. A non-retryable error is dropped
                    // without ending; the next scheduled heartbeat still runs. Anything else is
                    // retried.
                    if (HttpRequestUtil.isNotEnoughMoney(response)) {
                        endCallNow(true, "", "auto");
                    } else if (HttpRequestUtil.isNonRetryable(response)) {
                        return;
                    } else {
                        //其他原因
                        retryCallRequest();
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<ContinuePrivateCallResponse>> call, Throwable t) {
                retryCallRequest();
            }
        };
        if (conversation.isPcGirlConv()) {
            Call<HttpResponse<ContinuePrivateCallResponse>> call = ApiEndpointClient.getApi().continuePrivateCall(request);
            call.enqueue(callback);
        } else {
            Call<HttpResponse<ContinuePrivateCallResponse>> call = ApiEndpointClient.getApi().continueUserVideoCall(request);
            call.enqueue(callback);

        }
        handler.removeCallbacks(continueCallRunnable);
        handler.postDelayed(continueCallRunnable, 60000);
    }

    /**
     * At most two retries, 3000 ms apart; the failure after them ends the call. retryCount is
     * never reset, so the two retries apply to the whole call, not to each heartbeat.
     */
    private void retryCallRequest() {
        if (handler == null) {
            return;
        }
        if (retryCount >= 2) {
            endCallNow(true, "", "request_failed");
            return;
        }
        retryCount++;
        handler.postDelayed(() -> continueCallNow(), 3000);
    }

    /**
     * Clears the busy flag and ends the call on the server and locally.
     */
    private void onCallRequestFailed() {
        if (isDestroyed()) {
            return;
        }
        remoteBusy = false;
        view.showNetworkError();
        endCallRequest(true);
        markCallEnded(true, "request_failed");
    }

    /**
     * Treated as in call for pc-girl conversations, or for any conversation in TP mode.
     */
    @Override
    public boolean isInCall() {
        return conversation != null && appConfig != null && conversation.getConversation() != null && (conversation.getConversation().getUser().getIsPcGirl() || appConfig.isTPMode());
    }

    private void cancelAutoCancelTimer() {
        if (autoCancelTimer != null) {
            autoCancelTimer.cancel();
            autoCancelTimer = null;
        }
    }

    /**
     * Shows recommendations after the remote-configured delay, if they have arrived and the target
     * has not reported busy. The busy case is handled by showRecommendList.
     */
    private Runnable recommendRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) {
                return;
            }
            if (hasRecommendList() && !isCallActive()) {
                view.showRecommendations(pcGirlRecommendList);
            }
        }
    };
    /**
     * Only for pc-girl targets in auto-start or behalf mode. It needs the handler and either a
     * match user or a conversation.
     */
    private void scheduleRecommendRefresh() {
        boolean isPcGirl = matchUser != null ? matchUser.getIsPcGirl() : conversation.getConversation().getUser().getIsPcGirl();
        if (isPcGirl && (autoStart || behalfMode)) {
            requestPcGirlRecommend();
            handler.removeCallbacks(recommendRunnable);
            handler.postDelayed(recommendRunnable, FirebaseRemoteConfigHelper.getInstance().getRecommendDelay());
        }
    }

    /**
     * The duration sent here is measured to now, and is 0 if the call never connected. roomTime is
     * the span used only for the chat duration message.
     */
    private void endCallRequest(boolean isSendEndSignal) {
        if (currentUser == null || conversation == null) {
            return;
        }
        long roomTime = callEndTime - callStartTime;
        boolean wasConnected = connected;

        EndVideoCallRequest request = new EndVideoCallRequest();
        request.setToken(currentUser.getToken());
        request.setRoomId(roomId);

        request.setTargetUid(conversation.getRelationUser().getUid());
        request.setConnect(connected);
        request.setDuration(callStartTime == 0 ? 0 : (TimeUtil.currentTimeMillis() - callStartTime) / 1000);
        request.setRoomId(roomId);
        if (!giftSendIds.isEmpty()) {
            request.setGiftSend(giftSendIds);
        }
        request.setRecharge(recharged);


        Callback<HttpResponse<EndVideoChatResp>> callback = new Callback<HttpResponse<EndVideoChatResp>>() {
            @Override
            public void onResponse(Call<HttpResponse<EndVideoChatResp>> call, Response<HttpResponse<EndVideoChatResp>> response) {
                StatisticUtils.recordResponse(response);
                StatisticUtils.flush();
                if (HttpRequestUtil.isSuccess(response)) {
                    boolean isOffline = response.body().getData().getOffSendEnd();
                    // The duration message is sent only when asked for, when the response flag is
                    // false and when the call was connected at the time of the request.
                    if (isSendEndSignal && !isOffline && wasConnected) {
                        String message = TimeUtil.formatDuration(roomTime);
                        String msg = ResourceUtil.getString(2131954005) + " " + message;
                        ConversationMessageHelper.sendCallDurationMessage(conversation, msg, roomTime, new BaseSetObjectCallback.SimpleCallback<>());
                    }

                } else {
                    log.error("endVideoChat failed response = {}", response);
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<EndVideoChatResp>> call, Throwable t) {
                log.error("endVideoChat error", t);
            }
        };
        // Pc-girl conversations use their own endpoints for start, heartbeat, cancel and end.
        // Other conversations use the user-call endpoints.
        if (conversation.isPcGirlConv()) {
            Call<HttpResponse<EndVideoChatResp>> call = ApiEndpointClient.getApi().endVideoChat(request);
            call.enqueue(callback);

        } else {
            Call<HttpResponse<EndVideoChatResp>> call = ApiEndpointClient.getApi().endUserVideoCall(request);
            call.enqueue(callback);
        }

    }

    /**
     * Only the view of the expected remote uid counts as connected. Each bind cancels the
     * auto-cancel timer and any pending close, recommendation or match tip, so a close posted
     * earlier cannot kill a call that has just connected.
     */
    @Override
    public void bindRemoteView(View agoraTextureView, int uid) {
        if (isDestroyed()) {
            return;
        }
        if (conversation == null || uid != conversation.getRelationUser().getUid()) {
            return;
        }
        connected = true;
        needsEndTip = true;
        cancelAutoCancelTimer();
        handler.removeCallbacks(closeRunnable);
        handler.removeCallbacks(recommendRunnable);
        handler.removeCallbacks(showMatchTipRunnable);

        // Set only on the first bind, so rebinding after a reconnect keeps charging from the
        // original start.
        if (callStartTime == 0) {
            callStartTime = TimeUtil.currentTimeMillis();
        }
        view.showOverlay(agoraTextureView, currentUser, appConfig, isInCall());
        // First connect only: greeting, first charge right away, begin-call report and saved
        // filters. Screenshot times are in seconds: 0 runs after 1000 ms, 30 runs after 30000 ms,
        // and a negative value defers the shot to markCallEnded.
        if (firstConnect) {
            view.showGreeting(conversation, currentUser.getRoomProtectTip());
            continueCall();
            firstConnect = false;
            beginVideoCallRequest();
            loadCurrentFilters();
            if (conversation == null || !conversation.getConversation().getUser().getIsPcGirl()) {
                AgoraVideoEncoderConfigHelper instance = AgoraVideoEncoderConfigHelper.INSTANCE;
                if (!ListUtil.isEmpty(instance.getRoomScreenshotSecond())) {
                    hasScreenshotTask = false;
                    for (Integer time : instance.getRoomScreenshotSecond()) {
                        if (time != null) {
                            VideoCallScreenshotRunnable screenshotRunnable = new VideoCallScreenshotRunnable(time, roomId, conversation.getRelationUser().getUid(), view);
                            if (time == 0) {
                                handler.postDelayed(screenshotRunnable, 1000);
                            } else if (time < 0) {
                                // a negative delay means the screenshot is taken when the call ends
                                hasScreenshotTask = true;
                            } else {
                                handler.postDelayed(screenshotRunnable, time * 1000);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void handleMessage(String content) {
        if (currentUser == null || conversation == null || conversation.getConversation() == null) {
            return;
        }
        SlideClearConditionHelper.getInstance().hide();
        ConversationMessageHelper.sendTextMessage(conversation, content, 8, new BaseSetObjectCallback.SimpleCallback<>());
        if (!isDestroyed()) {
            view.showUserProfile(currentUser, content);
            if (DeviceUtil.needTranslate(currentUser.getTranslatorLanguage(), conversation.getRelationUser().getTranslatorLanguage()) && FirebaseRemoteConfigHelper.getInstance().isTranslatorEnabled()) {
                if (appConfig != null && appConfig.isSupportTranslator()) {
                    showEndTipIfNeeded();
                }
            }
        }

        Map<String, String> hashMap = ConversationCommonParamFactory.createUserParams(currentUser, matchUser, conversation);

        hashMap.put("receiver_id", String.valueOf(conversation.getRelationUser().getUid()));
        hashMap.put("msg_type", "pc_call");
        hashMap.put("msg_content_type", "text");
        StatisticUtils.event("CHAT_MSG_SENT").params(hashMap).send();
    }

    /**
     * Read later by onCallEnd to end a connected call with the "report" reason.
     */
    @Override
    public void onCallTimeout() {
        hangUpRequested = true;
    }

    /**
     * Only a match message from the target counts as a busy signal. Without a match user, a
     * conversation is required.
     */
    @Override
    public void handleMatchMessage(OldMatchMessage matchMessage) {
        if (isDestroyed()) {
            return;
        }
        long uid = matchUser == null ? conversation.getConversation().getUser().getUid() : matchUser.getUid();
        if (matchMessage != null && uid == matchMessage.getUid()) {
            //pc忙线
            remoteBusy = true;
            if (hasRecommendList()) {
                showRecommendList();
            }
            Map<String, String> hashMap = buildStatisticsParams();
            String event = "VIDEO_CHAT_BUSY";
            AnalyticsUtil.getInstance().logEventWithMap(event, hashMap);
            DwhAnalyticUtil.getInstance().logEventWithMap(event, hashMap);
        }
    }

    /**
     * The toast depends on whether recommendations are available, unless the target is busy.
     * Analytics are skipped when the request itself failed. The event depends on whether the
     * remote ever joined the channel.
     */
    public void onAutoCancelFinished() {
        if (isDestroyed()) {
            return;
        }
        if (conversation == null) {
            return;
        }
        if (!isCallActive()) {
            if (hasRecommendList()) {
                view.showToast(ResourceUtil.getString(2131952021));
            } else {
                view.showToast(ResourceUtil.getString(2131953222));
            }
        }
        ConversationMessageHelper.sendNoAnswerMessage(conversation, ResourceUtil.getString(2131953264), new BaseSetObjectCallback.SimpleCallback<>());
        endCallRequest(true);
        markCallEnded(true, "manual");
        if (requestFailed) {
            return;
        }
        Map<String, String> hashMap = buildStatisticsParams();
        String event = remoteConnected ? "VIDEO_CHAT_CONNECT_TIME_OUT" : "VIDEO_CHAT_NO_RESPONSE";
        AnalyticsUtil.getInstance().logEventWithMap(event, hashMap);
        DwhAnalyticUtil.getInstance().logEventWithMap(event, hashMap);
    }

    public void endCallByAgora(boolean isSendEndSignal) {
        if (isDestroyed()) {
            return;
        }
        if (conversation == null) {
            return;
        }
        view.onCallEnded();
        if (isSendEndSignal) {
            ConversationMessageHelper.sendHangUpMessage(conversation, ResourceUtil.getString(2131953264), new BaseSetObjectCallback.SimpleCallback<>());
        }
        endCallRequest(isSendEndSignal);
        markCallEnded(isSendEndSignal, "agora");
    }

    /**
     * Leaves the channel when the screen finishes.
     */
    @Override
    public void stop() {
        releaseAgora();
    }

    public void releaseAgora() {
        AgoraEngineWorkerHelper.getInstance().leaveChannel2();
        if (agoraListener != null) {
            AgoraEngineWorkerHelper.getInstance().getEventHandler().removeListener(agoraListener);
        }
    }

    public boolean isDestroyed() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    /**
     * Both onStart (once the user is fetched) and start() call this, and whichever finishes second
     * actually sends. requestSent limits sending to once per presenter. After a call has ended,
     * nothing is sent again.
     */
    public void sendCallRequest(boolean shouldAutoStart) {
        if (!userFetched || !started || requestSent || isDestroyed() || !shouldAutoStart) {
            return;
        }
        if (callEnded) {
            return;
        }
        requestSent = true;
        view.showConnecting();

        scheduleRecommendRefresh();

        // Monkey-id targets get no server request. Only the auto-cancel countdown runs, and it
        // later ends the call as unanswered.
        if (conversation.getConversation().getUser().isMonkeyId()) {
            startAutoCancelTimer();
            return;
        }

        SendVideoChatNotificationRequest request = new SendVideoChatNotificationRequest();
        request.setToken(currentUser.getToken());
        request.setTargetUid(conversation.getRelationUser().getUid());
        request.setSource(callSource);
        if (selectedCouponId > 0) {
            request.setCouponId(selectedCouponId);
        }

        Callback<HttpResponse<SendVideoChatNotificationResponse>> callback = new Callback<HttpResponse<SendVideoChatNotificationResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<SendVideoChatNotificationResponse>> call, Response<HttpResponse<SendVideoChatNotificationResponse>> response) {
                StatisticUtils.recordResponse(response);
                String state;
                if (isDestroyed()) {
                    state = "tech_view_destroy";
                } else if (callEnded) {
                    state = "tech_view_stopped";
                } else if (HttpRequestUtil.isSuccess(response)) {
                    remoteBusy = false;
                    requestSucceeded = true;
                    SendVideoChatNotificationResponse data = response.body().getData();
                    roomId = data.getChannelName();
                    channelKey = data.getChannelKey();
                    joinAgoraChannel();
                    startAutoCancelTimer();
                    lastConnectTime = TimeUtil.currentElapsedTime();
                    state = "success";
                } else {
                    // A silent failure marks the request failed but keeps the calling screen until
                    // the auto-cancel timer fires. Any other failure ends the call at once.
                    if (HttpRequestUtil.isSilentFailure(response)) {
                        requestFailed = true;
                        startAutoCancelTimer();
                    } else {
                        requestFailed = true;
                        onCallRequestFailed();
                    }
                    state = "others";
                }
                // Kept so that later statistics from buildStatisticsParams carry the outcome of
                // this request.
                requestResult = state;
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("online_status", String.valueOf(conversation.isOnline()));
                paramsMap.put("request_result", state);
                StatisticUtils.logEvent("VIDEO_CHAT_REQUEST", paramsMap);
            }

            @Override
            public void onFailure(Call<HttpResponse<SendVideoChatNotificationResponse>> call, Throwable t) {
                onCallRequestFailed();
            }
        };

        if (conversation.isPcGirlConv()) {
            Call<HttpResponse<SendVideoChatNotificationResponse>> call = ApiEndpointClient.getApi().startVideoCall(request);
            call.enqueue(callback);
        } else {
            Call<HttpResponse<SendVideoChatNotificationResponse>> call = ApiEndpointClient.getApi().startUserVideoCall(request);
            call.enqueue(callback);
        }
    }
    private String requestResult;

    @Override
    public void onCoinsChanged(int currentCoins) {
        pcGirlStatus = currentCoins;
    }
    /**
     * Pre-call step for direct calls. The returned conversation is saved as a normal conversation
     * without greeting, made current, and then the call request is sent. setConversation clears
     * matchUser, so from then on this call behaves as a conversation call.
     */
    public void requestDirectCall(long uid) {
        DirectCallRequest request = new DirectCallRequest();
        request.setTargetUid(uid);
        request.setToken(currentUser.getToken());
        request.setScene(callSource);
        Call<HttpResponse<VideoChatPreResponse>> call = ApiEndpointClient.getApi().preDirectCall(request);
        call.enqueue(new Callback<HttpResponse<VideoChatPreResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<VideoChatPreResponse>> call, Response<HttpResponse<VideoChatPreResponse>> response) {
                if (!HttpRequestUtil.isSuccess(response)) {
                    if (isDestroyed()) {
                        return;
                    }
                    view.showNetworkError();
                    endCallRequest(true);
                    markCallEnded(true, "request_failed");
                    return;
                }

                try {
                    VideoChatPreResponse videoChatPreResponse = response.body().getData();
                    Conversation videoConv = videoChatPreResponse.getConversation().getConversation();
                    videoConv.getUser().setGreetingType(false);
                    videoConv.setConversationType("NORMAL");
                    ConversationHelper.getInstance().saveConversation(videoConv, new BaseSetObjectCallback<Conversation>() {
                        @Override
                        public void onFinished(Conversation conversation) {
                            // The saved conversation may not know the target is online, so the
                            // match user's state is copied in.
                            if (matchUser != null && matchUser.isOnline()) {
                                conversation.getUser().setOnline(1);
                            }
                            CombinedConversationWrapper conversationWrapper = new CombinedConversationWrapper(null, new ConversationWrapper(conversation));
                            ConversationHelper.getInstance().onConversationCreated(conversationWrapper);
                            setConversation(conversationWrapper);

                            if (isDestroyed()) {
                                return;
                            }
                            view.showConversation(conversationWrapper);
                            sendCallRequest(true);
                        }

                        // On a save failure the conversation is still registered in memory, but
                        // the call fails.
                        @Override
                        public void onError(String errorMsg) {
                            CombinedConversationWrapper conversationWrapper;
                            conversationWrapper = new CombinedConversationWrapper(null, new ConversationWrapper(videoConv));

                            ConversationHelper.getInstance().onConversationCreated(conversationWrapper);
                            if (isDestroyed()) {
                                return;
                            }
                            view.showNetworkError();
                            endCallRequest(true);
                            markCallEnded(true, "request_failed");
                        }
                    });
                } catch (Exception e) {
                    if (currentUser != null) {
                        FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("conv null target:" + uid + ", current:" + currentUser.getUid()));
                    }
                    if (!isDestroyed()) {
                        view.showNetworkError();
                        endCallRequest(true);
                        markCallEnded(true, "request_failed");
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<VideoChatPreResponse>> call, Throwable t) {
                if (isDestroyed()) {
                    return;
                }
                view.showNetworkError();
                endCallRequest(true);
                markCallEnded(true, "request_failed");
            }
        });
    }

    private PcNoMoneyCountTimer noMoneyTimer;

    /**
     * Together with a successful request, this blocks clicks on recommended users.
     */
    @Override
    public void onMatchMessageSent(OldMatchMessage matchMessage) {
        pcBusyReceived = true;
    }

    @Override
    public void onRecommendedUserClicked(GetOldOtherUserV3Response recommendUser) {
        // A recommended user can be called only if one minute of their price is affordable;
        // otherwise the store opens.
        if ((requestSucceeded && pcBusyReceived) || isDestroyed() || currentUser == null) {
            return;
        }
        int minMoney = CallCouponHelper.getInstance().applyDiscount(recommendUser.getPrivateCallFee());
        if (currentUser.getMoney() < minMoney) {
            view.showStoreTip(StoreTip.no_gem_private_call, AppConstant.EnterSource.pc_recommend, currentUser.getMoney(), minMoney, "");
        } else {
            view.showCallRequest(recommendUser);
        }
    }

    /**
     * Marks the screen as background. A call that is not connected closes after 500 ms. A
     * connected call ends only if a hang-up was requested.
     */
    @Override
    public void onCallEnd() {
        foreground = false;
        if (hangUpRequested) {
            if (connected) {
                endCallNow(true, "", "report");
            } else {
                handler.postDelayed(closeRunnable, 500);
            }
        } else {
            if (!connected) {
                handler.postDelayed(closeRunnable, 500);
            }
        }
    }

    /**
     * Gift ids must be numeric. Results for an earlier room are dropped. An unknown gift is built
     * from the message's id and price so it can still be shown.
     */
    @Override
    public void sendMatchMessage(OldMatchMessage matchMessage) {
        OldMatchMessage.Parameter parameter = GsonConverter.fromJson(matchMessage.getParameter(), OldMatchMessage.Parameter.class);
        if (parameter != null && StringUtil.isNumeric(parameter.getGiftId())) {
            GiftDataHelper.getInstance().getGiftItem(Integer.valueOf(parameter.getGiftId()), roomId, new GiftDataHelper.GetGiftItemCallback() {
                @Override
                public void onGiftItemLoaded(Gift item, String giftRoomId) {
                    if (isDestroyed() || !giftRoomId.equals(roomId)) {
                        return;
                    }
                    if (item == null) {
                        item = new Gift();
                        item.setPrice(Integer.valueOf(parameter.getPrice()));
                        item.setId(Integer.valueOf(parameter.getGiftId()));
                    }
                    giftManager.receiveGift(item);
                }

                @Override
                public void onError(String errorMsg) {

                }
            });
        } else {
            log.error("receiveSendGift: parameter = {}", parameter);
        }
    }

    /**
     * Shows a gift demand bar for the remote-configured duration. Slide-to-clear is paused for
     * that same duration. Confirming sends the requested gift.
     */
    @Override
    public void retryMatchMessage(OldMatchMessage matchMessage) {
        if (isDestroyed()) {
            return;
        }
        log.error("receiveAskGift: parameter = {}" + matchMessage.toString());
        OldMatchMessage.Parameter parameter = GsonConverter.fromJson(matchMessage.getParameter(), OldMatchMessage.Parameter.class);
        if (parameter != null && StringUtil.isNumeric(parameter.getGiftId())) {
            GiftDataHelper.getInstance().getGiftItem(Integer.valueOf(parameter.getGiftId()), roomId, new GiftDataHelper.GetGiftItemCallback() {
                @Override
                public void onGiftItemLoaded(Gift item, String roomId2) {
                    if (item == null || isDestroyed() || !roomId2.equals(roomId)) {
                        return;
                    }
                    final long talentUid = conversation != null
                            ? conversation.getConversation().getUser().getUid() : 0L;


                    SlideClearConditionHelper.getInstance().hideDelayed(FirebaseRemoteConfigHelper.getInstance().getGiftDemandBarDuration());
                    AnalyticsUtil.getInstance().logEventThreeParams("GIFT_DEMAND_BAR_SHOW",
                            "type",
                            "conv",
                            "talent_uid",
                            String.valueOf(talentUid),
                            "item", item.getAnalyticsName());
                    DwhAnalyticUtil.getInstance().logEventThreeParams("GIFT_DEMAND_BAR_SHOW",
                            "type",
                            "conv",
                            "talent_uid",
                            String.valueOf(talentUid),
                            "item", item.getAnalyticsName());
                    activity.showBottomBar(item.getIcon(), String.valueOf(item.getNowPrice()), FirebaseRemoteConfigHelper.getInstance().getGiftDemandBarDuration(), new BaseTwoPInviteActivity.BottomBarLisenter() {
                        @Override
                        public void onConfirm() {
                            giftManager.sendGift(item, true);
                        }

                        @Override
                        public void onClose() {
                            StatisticUtils.event("GIFT_DEMAND_BAR_CLICK")
                                    .param("type", "conv")
                                    .param("talent_uid", String.valueOf(talentUid))
                                    .param("item", item.getAnalyticsName())
                                    .param("result", "no")
                                    .param("gift_sets", String.valueOf(item.getBoughtCount() > 0))
                                    .param("item_id", String.valueOf(item.getId()))
                                    .send();
                        }
                    });
                }

                @Override
                public void onError(String roomId2) {
                    //获取礼物列表错误 不弹

                }
            });
        } else {
            log.error("receiveSendGift: parameter = {}", parameter);
        }
    }

    @Override
    public void sendGiftMessage(String param) {
        extraParam = param;
    }
    String extraParam;

    @Override
    public void deleteMatchMessage(OldMatchMessage matchMessage) {
        if (isDestroyed()) {
            return;
        }
        view.updateFollowState(true, conversation);
    }

    @Override
    public void markMatchMessageRead(OldMatchMessage matchMessage) {
        if (isDestroyed()) {
            return;
        }
        view.updateFollowState(false, conversation);
    }

    @Override
    public void prepareCall() {
        AgoraEngineWorkerHelper.getInstance().stopAudioMixing();
    }

    @Override
    public void onCallReconnecting() {
        foreground = true;
    }

    @Override
    public void refreshConversation(CombinedConversationWrapper conversation, String nextSendMessageKey, String requestId) {
        if (isDestroyed()) {
            return;
        }
        ConversationMessageHelper.getInstance().removeMessageListener(conversation, conversationListener);
    }

    /**
     * pageCreateTime uses server time because isCurrentConversationMessage compares it with
     * message creation times. The coupon count and default coupon are read once here.
     */
    @Override
    public void onCreate() {
        handler = new Handler();
        agoraListener = new AgoraEngineEventListener(this);
        imChannelListener = new ImVideoCallChannelEventListener(this);
        AppFirebaseMessagingService.addVideoCallListener(pushListener);
        conversationListener = new VideoCallConversationMessageEventListener(this);
        pageCreateTime = TimeUtil.currentServerTime();
        initialCoupons = CallCouponHelper.getInstance().getDiscount2();
        defaultCouponId = CallCouponHelper.getInstance().getTicketId();
        noMoneyTimer = new PcNoMoneyCountTimer(noMoneyListener);
    }

    /**
     * Ends the call once the balance drops below one minute's price. The timer is restarted by
     * every heartbeat.
     */
    private PcNoMoneyCountTimer.Listener noMoneyListener = new PcNoMoneyCountTimer.Listener() {

        @Override
        public void onFinished() {
            if (currentUser == null || conversation == null) {
                return;
            }

            int minMoney = CallCouponHelper.getInstance().applyDiscount(conversation.getConversation().getUser().getPrivateCallFee());
            if (currentUser.getMoney() < minMoney) {
                endCallNow(true, "", "auto");
            }
        }

        @Override
        public void onTick3(String timeStr) {
            if (isDestroyed()) {
                return;
            }
            view.showPriceUpdate(true, timeStr);
        }
    };

    /**
     * This runs first, while the view is still set. onConnectionChanged returns early once
     * isDestroyed() is true, so moving it below "view = null" would skip the final hang-up or
     * cancel. If start() never ran, that call only finishes the activity.
     */
    @Override
    public void onDestroy() {
        onConnectionChanged(true, "other");
        AppFirebaseMessagingService.removeVideoCallListener(pushListener);
        if (agoraListener != null) {
            AgoraEngineWorkerHelper.getInstance().getEventHandler().removeListener(agoraListener);
        }
        IMManageHelper.getInstance().getVideoCallChannel().removeListener(imChannelListener);
        if (conversation != null) {
            ConversationMessageHelper.getInstance().removeMessageListener(conversation, messageListener);
        }
        for (CombinedConversationWrapper pushConversation : pushConversations) {
            ConversationMessageHelper.getInstance().removeMessageListener(pushConversation, conversationListener);
        }
        pushConversations.clear();
        if (handler != null) {
            // Drops every pending close, heartbeat, retry, screenshot, recommendation and
            // match-tip runnable in one go.
            handler.removeCallbacksAndMessages(null);
        }

        messageListener = null;
        agoraListener = null;
        pushListener = null;
        view = null;
        activity = null;
        SlideClearConditionHelper.getInstance().release();
    }

    /**
     * Three gates: loaded config, filter support enabled, and an event that carries an item. A
     * filter counts as in service when its unique name or display name matches a service entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterConfigChangeEvent(@javax.annotation.Nullable FilterConfigChangeEvent event) {
        FaceUnityHelper.getInstance().fetchFilterConfigs(new BaseGetObjectCallback<List<AllFilterConfig>>() {
            @Override
            public void onFetched(List<AllFilterConfig> list) {
                if (isDestroyed() || appConfig == null) {
                    return;
                }


                if (!appConfig.isEnableFUFilter()) {
                    return;
                }

                if (event == null || event.getFilterItem() == null) {
                    return;
                }
                FaceUnityHelper.getInstance().fetchUserFilterConfig(new BaseGetObjectCallback<List<FilterItemToService>>() {
                    @Override
                    public void onFetched(List<FilterItemToService> itemToServices) {
                        if (isDestroyed()) {
                            return;
                        }
                        FilterItem filterItem = event.getFilterItem();
                        boolean inService = false;
                        for (FilterItemToService service : itemToServices) {
                            if (service.getName().equals(filterItem.getUniqueName()) || service.getName().equals(filterItem.getName())) {
                                inService = true;
                                break;
                            }
                        }
                        view.applyFilter(list, event.getFilterItem(), inService);
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Set after the refresh call; the flag is reported with the end-call request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseSuccess(StorePurchaseSuccessMessageEvent event) {
        refreshUserInfo(true, false);
        recharged = true;
    }

    /**
     * Closing the quick recharge ends the call with the "auto" reason.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickRechargePcgCloseEvent(QuickRechargePcgCloseEvent event) {
        onConnectionChanged(true, "auto");
    }

    @Override
    public void onPause() {

    }

    /**
     * Only after a store visit caused by missing funds. It retries a match-user call once the
     * balance covers one minute.
     */
    @Override
    public void onResume() {
        if (insufficientFunds) {
            CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
                @Override
                public void onFetched(OldUser user) {
                    currentUser = user;
                    insufficientFunds = false;
                    if (matchUser != null && currentUser.getMoney() >= CallCouponHelper.getInstance().applyDiscount(matchUser.getPrivateCallFee())) {
                        setMuted(false);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpendGemsMessage(SpendGemsMessageEvent event) {
        refreshUserInfo(false, true);
    }

    /**
     * Despite the name, unmuting works as "accept and call". For a match user, the direct call is
     * accepted and then the pre-call request runs. Without a match user, only pc-girl
     * conversations send a request, and only if one minute is affordable.
     */
    @Override
    public void setMuted(boolean isMuted) {
        if (isDestroyed()) {
            return;
        }
        if (currentUser == null) {
            return;
        }
        if (matchUser != null) {
            // Behalf-anchor calls are tracked only when this is called with true.
            if (isMuted) {
                trackBehalfAnchorCall("BEHALF_ANCHOR_CALL");
            }
            int minMoney = CallCouponHelper.getInstance().applyDiscount(matchUser.getPrivateCallFee());
            if (currentUser.getMoney() >= minMoney) {
                DirectCallRequest request = new DirectCallRequest();
                request.setTargetUid(matchUser.getUid());
                request.setToken(currentUser.getToken());
                ApiEndpointClient.getApi().acceptDirectCall(request)
                        .enqueue(new ApiEndpointClient.IgnoreResponseCallback<>());
                view.showCallStarted();
                requestDirectCall(matchUser.getUid());
            } else {
                // Makes onResume re-check the balance after the store closes and retry the call if
                // it is now affordable.
                insufficientFunds = true;
                if (isBehalfAnchorCall()) {
                    view.showStoreTip(StoreTip.no_gem_private_call, AppConstant.EnterSource.behalf_anchor, currentUser.getMoney(), minMoney, "");
                } else if ("cardwall".equals(callSource)) {
                    view.showStoreTip(StoreTip.no_gem_private_call, AppConstant.EnterSource.cardwall, currentUser.getMoney(), minMoney, "");
                } else if ("profile_flow".equals(callSource)) {
                    view.showStoreTip(StoreTip.no_gem_private_call, AppConstant.EnterSource.profile_flow, currentUser.getMoney(), minMoney, "");
                } else if ("match_pc_guide_page".equals(callSource)) {
                    view.showStoreTip(StoreTip.no_gem_private_call, AppConstant.EnterSource.match_pc_guide_page, currentUser.getMoney(), minMoney, "");
                } else {
                    view.showStoreTip(StoreTip.no_gem_private_call, AppConstant.EnterSource.pcg_call, currentUser.getMoney(), minMoney, "");
                }
            }
        } else {
            if (conversation == null || conversation.getConversation() == null || conversation.getConversation().getUser() == null) {
                return;
            }
            if (!conversation.getConversation().getUser().getIsPcGirl()) {
                return;
            }

            if (currentUser.getMoney() < CallCouponHelper.getInstance().applyDiscount(conversation.getConversation().getUser().getPrivateCallFee())) {
                view.showStoreTip(StoreTip.no_gem_private_call, AppConstant.EnterSource.insufficient, currentUser.getMoney(), CallCouponHelper.getInstance().applyDiscount(conversation.getConversation().getUser().getPrivateCallFee()), "");
            } else {
                sendCallRequest(true);
            }
        }
    }


    private Runnable showMatchTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) {
                return;
            }
            view.showMatchTip();
        }
    };
    private long callStartTime;
    private long callEndTime;
    private long defaultCouponId;
    private OldMatchUser matchUser;

    /**
     * Runs only once. Adds the Agora listener, starts the preview and joins the IM channel
     * listener.
     */
    @Override
    public void start() {
        if (started) {
            return;
        }
        started = true;
        AgoraEngineWorkerHelper.getInstance().getEventHandler().addListener(agoraListener);
        AgoraEngineWorkerHelper.getInstance().configEngine2();
        IMManageHelper.getInstance().getVideoCallChannel().addListener(imChannelListener);
        sendCallRequest(autoStart);
    }

    /**
     * Leaves the room only for a connected call. EventBus is re-registered in onStart.
     */
    @Override
    public void onStop() {
        if (connected && currentUser != null) {
            MatchMessageWrapperHelper.sendConversationMessage1013(conversation, roomId);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoChangedMessageEvent ignored) {
        refreshUserInfo(false, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPStatusRefresh(SubscriptionChangedMessageEvent event) {
        refreshUserInfo(false, false);
    }

    /**
     * Runs on every return to the foreground. Entering the room is repeated when connected, but
     * the user fetch and call setup happen only until the first user is fetched.
     */
    @Override
    public void onStart() {
        if (connected) {
            MatchMessageWrapperHelper.sendConversationMessage1014(conversation, roomId);
        }
        if (userFetched) {
            return;
        }
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser() {
            @Override
            public void onNeedLogin() {
                if (isDestroyed()) {
                    return;
                }
                view.onNeedLogin();
                endCallRequest(true);
                markCallEnded(true, "other");
            }

            @Override
            public void onError() {
                log.warn("can not get current user");
            }

            @Override
            public void onFetched(OldUser user) {
                if (isDestroyed()) {
                    return;
                }
                userFetched = true;
                currentUser = user;
                if (connected) {
                    MatchMessageWrapperHelper.sendConversationMessage1014(conversation, roomId);
                } else {
                    RelationUser relationUser = matchUser != null ? matchUser.getRelationUser() : conversation.getRelationUser().getRelationUser();
                    view.showCallInfo(currentUser, relationUser, autoStart, matchUser != null, conversation);
                    // The match tip appears 5000 ms after the call info, unless a remote connect
                    // or a call end removes it first. Behalf-anchor calls skip it.
                    if (handler != null && !isBehalfAnchorCall()) {
                        handler.removeCallbacks(showMatchTipRunnable);
                        handler.postDelayed(showMatchTipRunnable, 5000);
                    }
                    // With coupons enabled, the default coupon is preselected and sent with the
                    // call request and the heartbeats.
                    if (CallCouponHelper.getInstance().hasTicket()) { //如果允许使用折扣 则默认选择第一个
                        selectedCouponId = CallCouponHelper.getInstance().getTicketId();
                    }
                    // Behalf-anchor calls wait for setMuted instead of sending a request
                    // automatically.
                    if (!isBehalfAnchorCall()) {
                        sendCallRequest(autoStart);
                    }
                }
                AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
                    @Override
                    public void onFetched(AppConfigInformation appConfigInformation) {
                        // Stored before the destroyed check. joinAgoraChannel, continueCall and
                        // refreshUserInfo all do nothing while appConfig is null.
                        appConfig = appConfigInformation;
                        if (isDestroyed()) {
                            return;
                        }
                        view.updateSecureFlag(appConfig, currentUser);
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });

            }
        });

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Ends a call that never connected. The hang-up message and server notice are sent only when
     * notifyServer is true.
     */
    public void endCallWithTip(boolean notifyServer, String reason) {
        if (isDestroyed()) {
            return;
        }
        view.showPurchaseDialog();
        if (notifyServer && conversation != null) {

            ConversationMessageHelper.sendHangUpMessage(conversation, ResourceUtil.getString(2131953264), new BaseSetObjectCallback.SimpleCallback<>());
        }
        endCallRequest(notifyServer);
        markCallEnded(notifyServer, reason);
    }

    @Override
    public void takeScreenshot() {
        releaseAgora();
    }

    /**
     * callEndTime must be set before endCallRequest, which computes roomTime from it for the
     * duration message. On other end paths callEndTime is not set here.
     */
    public void endCallNow(boolean notifyServer, String toast, String reason) {
        if (isDestroyed() || conversation == null) {
            return;
        }
        callEndTime = TimeUtil.currentTimeMillis();
        endCallRequest(notifyServer);
        view.showToast(toast);
        markCallEnded(notifyServer, reason);
    }

    /**
     * Ends a connected call with endCallNow. Before connection it cancels the pending request
     * instead. The callEnded guard makes repeated calls do nothing.
     */
    @Override
    public void onConnectionChanged(boolean isConnected, String reason) {
        if (isDestroyed()) {
            return;
        }

        // Before start() there is no call to end, so the screen just closes.
        if (!started) {
            activity.finish();
            return;
        }
        if (callEnded) {
            return;
        }
        if (connected) {
            endCallNow(isConnected, "", reason);
        } else {
            endCallWithTip(isConnected, reason);
            cancelCallRequest();
            // A declined direct call is rejected on the server. Behalf-anchor calls are only
            // tracked as a cancel.
            if (matchUser != null && isConnected) {
                if (matchUser.isBehalfAnchor()) {
                    trackBehalfAnchorCall("BEHALF_ANCHOR_CANCEL");
                } else {
                    CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
                        @Override
                        public void onFetched(OldUser user) {
                            if (matchUser == null) {
                                return;
                            }
                            DirectCallRequest request = new DirectCallRequest();
                            request.setTargetUid(matchUser.getUid());
                            request.setToken(user.getToken());
                            ApiEndpointClient.getApi().rejectDirectCall(request)
                                    .enqueue(new ApiEndpointClient.IgnoreResponseCallback<>());
                        }
                    });
                }
            }
        }
    }

    /**
     * Beauty items are applied together in one call; every other item is applied as a filter, one
     * at a time.
     */
    public void loadCurrentFilters() {
        FaceUnityHelper.getInstance().getSelectedFilterItems(new FaceUnityHelper.CurrentFilterConfigCallback() {
            @Override
            public void onSelected(List<FilterItem> filterItems) {
                if (isDestroyed()) {
                    return;
                }
                List<FilterItem> beautySelected = new ArrayList<>();
                for (FilterItem item : filterItems) {
                    if (item.isBeautyItem()) {
                        beautySelected.add(item);
                    } else {
                        //滤镜
                        view.showSelectedFilter(item);
                    }
                }
                if (!beautySelected.isEmpty()) {
                    view.applyFilters(beautySelected);
                }
            }
        });
    }

    @Override
    public void handleError(String errorMessage) {
        AgoraEngineWorkerHelper.getInstance().startAudioMixing(errorMessage);
    }

    @Override
    public void sendEmojiSticker(EmojiSticker sticker) {
        if (!isDestroyed() && sticker != null) {
            ConversationMessageHelper.getInstance().sendEmojiSticker(sticker, conversation, StringUtil.generateId(), roomId, new BaseGetObjectCallback.SimpleCallback<>());
            view.showEmojiSticker(sticker, true);
            RoomEmojiHelper.getInstance().updateSticker(sticker);

            Map<String, String> hashMap = ConversationCommonParamFactory.createUserParams(currentUser, matchUser, conversation);
            hashMap.put("receiver_id", String.valueOf(conversation.getRelationUser().getUid()));
            hashMap.put("msg_type", "pc_call");
            hashMap.put("msg_content_type", "emoji");
            hashMap.put("is_quick_emoji", "true");
            // For a sticker with a list of variants, the selected variant's id is reported.
            if (sticker.getMEmojiList() == null) {
                hashMap.put("emoji_id", String.valueOf(sticker.getId()));
            } else {
                hashMap.put("emoji_id", String.valueOf(sticker.getMEmojiList().get(sticker.getSelectIndex()).getId()));
            }
            StatisticUtils.event("CHAT_MSG_SENT").params(hashMap).send();
        }
    }

    @Override
    public RelationUser getConversationUser() {
        if (conversation != null && conversation.getConversation() != null) {
            return conversation.getConversation().getUser();
        }
        return null;
    }

    /**
     * Sets remoteConnected, which later decides between the timeout and no-response events.
     */
    @Override
    public void onUserJoined(long uid) {
        long targetUid = matchUser == null ? conversation.getConversation().getUser().getUid() : matchUser.getUid();
        if (uid == targetUid) {
            remoteConnected = true;
            Map<String, String> hashMap = buildStatisticsParams();
            AnalyticsUtil.getInstance().logEventWithMap("VIDEO_CHAT_CONNECT", hashMap);
            DwhAnalyticUtil.getInstance().logEventWithMap("VIDEO_CHAT_CONNECT", hashMap);
        }
    }

    @Override
    public void refreshCallState() {
        giftManager.refresh();
    }

    /**
     * Applies filter configs. If only the service list fails, configs are applied without it. If
     * the config load fails, applyFilterConfig returns on the null list.
     */
    @Override
    public void release() {
        if (currentUser == null) {
            return;
        }

        FaceUnityHelper.getInstance().fetchFilterConfigs(new BaseGetObjectCallback<List<AllFilterConfig>>() {
            @Override
            public void onFetched(List<AllFilterConfig> allFilterConfigs) {

                FaceUnityHelper.getInstance().fetchUserFilterConfig(new BaseGetObjectCallback<List<FilterItemToService>>() {
                    @Override
                    public void onFetched(List<FilterItemToService> list) {
                        applyFilterConfig(allFilterConfigs, list);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        applyFilterConfig(allFilterConfigs, null);
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                applyFilterConfig(null, null);
            }
        });
    }

    /**
     * The rear camera is allowed for VCP or SVIP users, or when the VIP switch is off; otherwise
     * the VIP prompt shows.
     */
    @Override
    public void onViewReady() {
        if (appConfig == null || isDestroyed() || currentUser == null) {
            return;
        }
        if (!appConfig.isSupportRearCamera()) {
            return;
        }
        //V 会员  直接允许使用 rearCamera
        if (currentUser.isVcp() || currentUser.getIsSVip() || !appConfig.cnVipSwitch()) {
            view.showCallError();
            toggleCamera();
        } else {
            view.showSnackbar("rear_camera", "rear_camera");
        }
    }

    @Override
    public void onCallConnected() {
        if (conversation == null) {
            return;
        }
        Map<String, String> hashMap = buildStatisticsParams();
        AnalyticsUtil.getInstance().logEventWithMap("VIDEO_CHAT_CANCEL", hashMap);
        DwhAnalyticUtil.getInstance().logEventWithMap("VIDEO_CHAT_CANCEL", hashMap);
    }


}
