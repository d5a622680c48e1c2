/*
 * Runs the answering side of an incoming voice call. The expected call order is initCallData, then
 * onCreate, onStart and start. The incoming-call screen appears only once both the current-user
 * fetch from onStart and start() have finished, whichever comes last, and a 30-second timeout is
 * armed at that point. Answering through startCall joins the Agora channel with audio only.
 * Partner messages delivered to conversationMessageCallback become reject, cancel, missed, end or
 * notice handling, and every ending path goes through close(). close() posts finishTask one second
 * later to leave the channel. The flags started, currentUserLoaded, callStarted, answered and
 * closing are shared by all these paths and keep each step from running twice.
 */
package com.obtafen.android.app.mvp.voiceanswer;

import android.os.Handler;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.Conversation;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.event.LogoutEvent;
import com.obtafen.android.app.helper.AgoraEngineWorkerHelper;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.helper.ConversationMessageHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.IMManageHelper;
import com.obtafen.android.app.helper.MatchMessageWrapperHelper;
import com.obtafen.android.app.listener.ConversationMessageEventListener;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.model.send.SendGiftManager;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftDataHelper;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.voiceanswer.listener.AgoraEngineEventListener;
import com.obtafen.android.app.mvp.voiceanswer.listener.ImVoiceAnswerChannelEventListener;
import com.obtafen.android.app.mvp.voiceanswer.listener.VoiceAnswerConversationMessageEventListener;
import com.obtafen.android.app.service.AppFirebaseMessagingService;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.NotificationUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;

import io.agora.rtc.IRtcEngineEventHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Presenter for the answer screen. It holds the view and activity only between initCallData and
 * onDestroy, and every callback checks isFinished so that it does nothing once either reference
 * has been cleared.
 */
public class VoiceAnswerPresenter implements VoiceAnswerContract.Presenter {
    private static final Logger logger = LoggerFactory.getLogger(VoiceAnswerPresenter.class);

    /**
     * Checked by isFinished together with view; onDestroy sets it to null so that late
     * asynchronous callbacks are ignored.
     */
    private BaseAgoraActivity activity;

    private VoiceAnswerContract.View view;
    /**
     * Stays null until the onStart fetch completes; startCall, onGiftSent and isFromPartner all
     * depend on it being set.
     */
    private OldUser currentUser;
    /**
     * The conversation of the call being answered, set by initCallData. It must be set before
     * onCreate because onCreate registers conversationMessageCallback against it.
     */
    private CombinedConversationWrapper conversationWrapper;
    private AppConfigInformation appConfig;

    private AgoraEngineEventListener agoraEventListener;
    private ImVoiceAnswerChannelEventListener imChannelListener;
    private VoiceAnswerConversationMessageEventListener conversationMessageListener;
    /**
     * The conversation picked up from a video-call push, kept so that onDestroy can detach
     * conversationMessageListener from it.
     */
    private CombinedConversationWrapper videoCallWrapper;

    private String channelName, sessionId;
    private boolean startCallImmediately;
    private String matchId;

    /**
     * Set once by start(). stop() does nothing while it is false, and tryStartCall needs it.
     */
    private boolean started = false;
    /**
     * Set by close() so that a later stop(), for example from onDestroy after a timeout, does not
     * send a second reject or finish message.
     */
    private boolean closing;
    private boolean currentUserLoaded = false;
    /**
     * Makes tryStartCall one-shot, so the incoming-call screen and the timeout are set up once
     * even though both start() and the user fetch call it.
     */
    private boolean callStarted = false;
    /**
     * Set true by setVoiceDuration and cleared by close(). stop() uses it to choose between
     * finishing and rejecting the call.
     */
    private boolean answered;

    /**
     * Time in milliseconds when the call was first connected; finishCall subtracts it from endTime
     * to get the call length.
     */
    private long answerTime;
    private long endTime;

    private Handler handler;
    private ConversationMessageEventListener.ConversationMessageEventCallback conversationMessageCallback = new ConversationMessageEventListener.ConversationMessageEventCallback() {
        // Returns false while currentUser is still null, so partner messages that arrive before
        // the user fetch completes are ignored.
        private boolean isFromPartner(OldConversationMessage message) {
            return currentUser != null && currentUser.getUid() != message.getSenderUid();
        }

        @Override
        public void onCallRejectMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
            if (isFromPartner(message)) {
                // false marks the rejection as coming from the partner, so rejectCall sends no
                // reject message of its own and only closes.
                rejectCall(false);
            }
        }

        @Override
        public void onCallCancelMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
            if (isFromPartner(message) && !isFinished()) {
                // The timeout is removed before closing so that it cannot fire later and close the
                // screen a second time.
                handler.removeCallbacks(timeoutTask);
                view.showChatEnded();
                close();
            }
        }

        @Override
        public void onMissedCallMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
            if (isFromPartner(message)) {
                // A missed-call message from the partner is handled the same way as the local
                // 30-second timeout.
                onCallTimeout();
            }
        }

        @Override
        public void onTextMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        @Override
        public void onImageMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        @Override
        public void onGiftMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        @Override
        public void onStickerMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        public void onVideoCallRequest(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        public void onVideoCallAccepted(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        public void onVideoCallRejected(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        public void onVideoCallCanceled(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        public void onVideoCallFinished(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        public void onVideoCallTimeout(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        }

        @Override
        public void onCallRequestMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        @Override
        public void onCallEndMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
            if (isFromPartner(message)) {
                // The partner's message body becomes the toast text in finishCall, and no finish
                // message is sent back.
                finishCall(false, message.getBody());
            }
        }

        @Override
        public void onCallAcceptMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        @Override
        public void onFriendRequestMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        @Override
        public void onFriendAcceptMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        @Override
        public void onUnmatchMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        public void onProfileShared(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        @Override
        public void onSystemMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        @Override
        public void onLocationMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        @Override
        public void onVoiceMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        @Override
        public void onTranslationMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        @Override
        public void onMessageRecalled(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        @Override
        public void onMessageRead(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        @Override
        public void onNoticeMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
            // The null check is on the presenter's own conversation, while the status is shown for
            // the wrapper that came with the message.
            if (isFromPartner(message) && !isFinished() && VoiceAnswerPresenter.this.conversationWrapper != null) {
                view.showCallStatus(conversationWrapper, message.getBody());
            }
        }

        @Override
        public void onMessageDeleted(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        public void onConversationCleared(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

        }

        @Override
        public void onVideoMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        }

        @Override
        public void onGifMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        }

        @Override
        public void onMatchMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        }

        @Override
        public void onTypingMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        }

        @Override
        public void onLikeMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        }

        @Override
        public void onSuperLikeMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        }

        @Override
        public void onReportMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        }

        @Override
        public void onBlockMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        }

        @Override
        public void onUnblockMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        }

        @Override
        public void onLinkMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        }

        @Override
        public void onCardMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        }

        @Override
        public void onTipMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        }
    };
    /**
     * Posted by tryStartCall with a 30-second delay. It is removed and set to null once the call
     * is answered, rejected or timed out, so it fires only if the call is still ringing.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onCallTimeout();
        }
    };

    /**
     * Posted by close() with a one-second delay, then leaves the Agora channel and shows the empty
     * state. It skips both steps if the screen is already gone, and onDestroy removes it before it
     * can run.
     */
    private Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            if (isFinished()) {
                return;
            }

            stopVideoCall();
            view.showEmptyState();
        }
    };

    private AppFirebaseMessagingService.VideoCallEventListener videoCallListener = new AppFirebaseMessagingService.VideoCallEventListener() {
        @Override
        public boolean shouldAnswerCall(long userId) {
            return true;
        }

        @Override
        public boolean handleVideoCallPush(long userId, String conversationId, final String channelName, final String sessionId, final String matchId) {
            // Returning false once the screen is gone leaves the push to other handling; otherwise
            // true is returned at once while the conversation loads asynchronously.
            if(isFinished()){
                return false;
            }

            ConversationHelper.getInstance().getConversation(conversationId, false, new BaseGetObjectCallback.SimpleCallback<CombinedConversationWrapper>() {
                @Override
                public void onFetched(CombinedConversationWrapper wrapper) {
                    if (isFinished()) {
                        return;
                    }

                    // The loaded conversation is used only when it exists and its user reports
                    // getIsPcGirl as true; in every other case the push is silently dropped.
                    if (wrapper == null) {
                        return;
                    }

                    if (!wrapper.getConversation().getUser().getIsPcGirl()) {
                        return;
                    }

                    // conversationMessageListener is attached to the pushed conversation, and
                    // videoCallWrapper keeps a reference so that onDestroy can detach it.
                    conversationMessageListener.setConversationInfo(wrapper, channelName, sessionId);
                    ConversationMessageHelper.getInstance().addListener(wrapper, conversationMessageListener);
                    videoCallWrapper = wrapper;

                    view.showMatchInfo(wrapper, channelName, sessionId, matchId);
                }
            });
            return true;
        }

        @Override
        public boolean handleMatchUserCall(OldMatchUser matchUser) {
            return true;
        }
    };

    /**
     * The gift helper is tagged with the "voice_call" room name. It is bound to the user and
     * conversation in tryStartCall, stopped in close() and released by releaseGiftSender.
     */
    private SendGiftManager sendGiftManager = SendGiftManager.create(new SendGiftManager.View() {

        @Override
        public void onUserUpdated(OldUser currentUser) {

        }

        @Override
        public void onOpenStore(StoreTip storeTip, AppConstant.EnterSource enterSource) {
            if (isFinished()) {
                return;
            }

            view.showStoreTip(storeTip, enterSource);
        }

        @Override
        public void onGiftSent(Gift gift, boolean refreshSendGiftIcon) {
            // A received gift is shown only while the screen is live and both the user and the
            // conversation are known.
            if (isFinished() || currentUser == null || conversationWrapper == null) {
                return;
            }

            view.showGiftReceived(gift, refreshSendGiftIcon, currentUser, conversationWrapper);
        }
    }, false, "voice_call");

    public VoiceAnswerPresenter() {

    }

    private boolean isFinished() {
        // "Finished" means the activity is invalid or onDestroy has cleared the view; nearly every
        // callback returns early when this holds.
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    private void tryStartCall() {
        // The four guards let the call start only after the user has loaded, start() has run, the
        // call has not already started and the screen is still live.
        if (!currentUserLoaded) {
            return;
        }

        if (!started) {
            return;
        }

        if (callStarted) {
            return;
        }

        if (isFinished()) {
            return;
        }

        callStarted = true;
        view.showIncomingCall(currentUser, conversationWrapper);

        // 30 * 1000 gives 30,000 ms. If nothing answers, rejects or cancels within 30 seconds,
        // onCallTimeout closes the screen.
        handler.postDelayed(timeoutTask, 30 * 1000);

        // When the screen was opened to answer at once, the channel is joined straight away
        // instead of waiting for the user to accept.
        if (startCallImmediately) {
            startCall();
        }

        sendGiftManager.bind(currentUser, this.conversationWrapper);
    }

    private void onCallTimeout() {
        if (isFinished()) {
            return;
        }

        // The task is removed and set to null so that it cannot run again after this manual
        // timeout.
        handler.removeCallbacks(timeoutTask);
        timeoutTask = null;

        // A loading dialog covers the one-second gap before finishTask leaves the channel.
        view.showLoadingDialog();
        close();
    }

    public void stopVideoCall() {
        logger.debug("stopVideoCall");
        AgoraEngineWorkerHelper.getInstance().leaveChannel2();
    }

    public void setMicrophoneMuted(boolean muted) {
        AgoraEngineWorkerHelper.getInstance().muteLocalAudioStream2(muted);
    }

    public void setSpeakerphoneOn(boolean enabled) {
        AgoraEngineWorkerHelper.getInstance().setSpeakerphoneOn(enabled);
    }

    public void releaseGiftSender() {
        this.sendGiftManager.release();
    }

    @Override
    public void handleMatchMessage(OldMatchMessage message) {
        // The message parameter is JSON. A gift id that is not numeric is logged and the message
        // dropped, because Integer.valueOf below would not accept it.
        final OldMatchMessage.Parameter parameter = GsonConverter.fromJson(message.getParameter(), OldMatchMessage.Parameter.class);
        if (!StringUtil.isNumeric(parameter.getGiftId())) {
            logger.error("receiveSendGift: parameter = {}", parameter);
            return;
        }

        // The current session id is passed along and returned in the callback, which lets a lookup
        // finishing after a session change be recognised.
        GiftDataHelper.getInstance().getGiftItem(Integer.valueOf(parameter.getGiftId()), this.sessionId, new GiftDataHelper.GetGiftItemCallback() {
            @Override
            public void onGiftItemLoaded(Gift gift, String sessionId) {
                if (isFinished()) {
                    return;
                }

                // A gift loaded for an earlier session is discarded, so it is not credited to the
                // current call.
                if (!sessionId.equals(VoiceAnswerPresenter.this.sessionId)) {
                    return;
                }

                // When the gift is not known locally, a minimal gift is built from the id and
                // price carried in the message.
                if (gift == null) {
                    gift = new Gift();
                    gift.setPrice(Integer.valueOf(parameter.getPrice()));
                    gift.setId(Integer.valueOf(parameter.getGiftId()));
                }

                sendGiftManager.receiveGift(gift);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Shared end step for timeout, cancel, reject and finish. It marks the call as closing, clears
     * answered, schedules finishTask one second later, stops the gift helper and refreshes the
     * current user.
     */
    public void close() {
        closing = true;
        answered = false;

        handler.postDelayed(finishTask, 1000);

        sendGiftManager.stop();
        CurrentUserHelper.getInstance().refresh();
    }

    @Override
    public void handleMatchCancel(OldMatchMessage message) {
        // Only records the reaction in both analytics sinks under the "voice_call" room type; the
        // call state is not touched.
        OldMatchMessage.Parameter parameter = GsonConverter.fromJson(message.getParameter(), OldMatchMessage.Parameter.class);
        logger.debug("match message param:{}", parameter);
        String reactionEvent = parameter.getReactionEvent();

        AnalyticsUtil.getInstance().logEventWithParams("REACTION_RECEIVED",
                "reactions", reactionEvent,
                "room_type", "voice_call");

        DwhAnalyticUtil.getInstance().logEventWithParams("REACTION_RECEIVED",
                "reactions", reactionEvent,
                "room_type", "voice_call");
    }

    @Override
    public void sendChatMessage(CombinedConversationWrapper combinedConversationWrapper, String s, String messageId) {
        if (isFinished()) {
            return;
        }

        // No message is sent here. The only effect is detaching conversationMessageListener from
        // the given conversation while the screen is still live.
        ConversationMessageHelper.getInstance().removeListener(combinedConversationWrapper, this.conversationMessageListener);
    }

    /**
     * Needs the current user, so nothing happens if it is called before the onStart fetch
     * completes.
     */
    public void startCall() {
        if (isFinished() || currentUser == null) {
            return;
        }

        // The channel is joined by name and session id, and local video is muted right after so
        // that only audio goes out.
        AgoraEngineWorkerHelper.getInstance().joinChannel2(channelName, sessionId, false);
        AgoraEngineWorkerHelper.getInstance().muteLocalVideoStream2(true);
        // After joining, the conversation is sent the message built by sendConversationMessage30,
        // and then the call dialog is dismissed.
        MatchMessageWrapperHelper.sendConversationMessage30(conversationWrapper);
        view.dismissCallDialog();
    }

    public void removeAgoraListener() {
        // Does nothing when the screen is gone or onCreate has not created the listener.
        if (isFinished() || agoraEventListener == null) {
            return;
        }

        AgoraEngineWorkerHelper.getInstance().getEventHandler().removeListener(agoraEventListener);
    }

    @Override
    public void onAudioVolumeChanged(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        if (speakers == null) {
            return;
        }

        if (isFinished()) {
            return;
        }

        // 该 volume 范围为[0,255].
        for (IRtcEngineEventHandler.AudioVolumeInfo info : speakers) {
            // Only the partner's entry among the reported speakers is used; the current user's own
            // volume is ignored.
            if (info.uid == conversationWrapper.getRelationUser().getUid()) {
                // The volume is scaled to 0..100 before display: 255 / 2.55 gives 100, and 128 /
                // 2.55 gives 50.19, which truncates to 50.
                int s = (int) ((info.volume) / 2.55f);
                view.showCountdown(s);
            }
        }
    }

    @Override
    public void onCreate() {
        // The Handler is bound to the thread that runs onCreate, so timeoutTask and finishTask run
        // there.
        handler = new Handler();

        // The listeners are created here but attached to the engine and the IM channel only in
        // start().
        agoraEventListener = new AgoraEngineEventListener(this);
        imChannelListener = new ImVoiceAnswerChannelEventListener(this);
        conversationMessageListener = new VoiceAnswerConversationMessageEventListener(this);

        // Relies on initCallData having already set conversationWrapper.
        ConversationMessageHelper.getInstance().addListener(this.conversationWrapper, this.conversationMessageCallback);

        AppFirebaseMessagingService.addVideoCallListener(videoCallListener);// 在 AppFirebaseMessagingService 服务中监测

        AgoraEngineWorkerHelper.getInstance().configEngine2();

        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // The call is ended first, while view and activity are still set; stop() rejects or
        // finishes it, and its paths do nothing once isFinished holds.
        stop();

        AppFirebaseMessagingService.removeVideoCallListener(videoCallListener);

        IMManageHelper.getInstance().getChannelEventManager().removeChannelEventListener(imChannelListener);

        if (agoraEventListener != null) {
            AgoraEngineWorkerHelper.getInstance().getEventHandler().removeListener(agoraEventListener);
        }

        // Every listener attached in onCreate, start() or handleVideoCallPush is detached here so
        // that no later events reach this presenter.
        ConversationMessageHelper.getInstance().removeListener(this.conversationWrapper, this.conversationMessageCallback);
        if (videoCallWrapper != null) {
            ConversationMessageHelper.getInstance().removeListener(videoCallWrapper, this.conversationMessageListener);
            videoCallWrapper = null;
        }
        // A pending finishTask is removed; once view is cleared it would do nothing anyway.
        handler.removeCallbacks(finishTask);

        // Clearing these references, and view and activity below, makes every later callback
        // return early through isFinished.
        finishTask = null;
        videoCallListener = null;
        conversationMessageCallback = null;
        agoraEventListener = null;
        view = null;
        activity = null;

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        // Runs on the main thread and ends the call the same way as leaving the screen, by reject
        // or finish.
        logger.debug("onLogout()");
        stop();
    }

    @Override
    public void onStart() {
        // Once the user has loaded, returning to the foreground does not fetch it again or re-run
        // the call setup.
        if (currentUserLoaded) {
            return;
        }

        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser() {
            @Override
            public void onNeedLogin() {
                if (isFinished()) {
                    return;
                }

                view.onNeedLogin();
            }

            @Override
            public void onFetched(OldUser user) {
                if (isFinished()) {
                    return;
                }

                // currentUserLoaded and currentUser are set before tryStartCall, because its first
                // guard needs them.
                currentUserLoaded = true;
                currentUser = user;
                // If the call has already been answered, the caller info and incoming-call setup
                // are skipped.
                if (!answered) {
                    view.showCallerInfo(currentUser, conversationWrapper);

                    tryStartCall();
                }
            }

            @Override
            public void onError() {
                logger.warn("can not get current user");
            }
        });

        // The app configuration is fetched alongside the user and stored as it arrives; fetch
        // errors are ignored.
        AppInformationHelper.getInstance().getAppConfigInformation(new BaseGetObjectCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation appConfigInformation) {
                appConfig = appConfigInformation;
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * rejectedByMe true, from stop(), sends the declined message to the partner and logs the
     * rejection. false, from a partner reject message, only tears down.
     */
    public void rejectCall(boolean rejectedByMe) {
        if (isFinished() || conversationWrapper == null) {
            return;
        }

        // The timeout is cancelled and set to null so that it cannot close the screen a second
        // time.
        handler.removeCallbacks(timeoutTask);
        timeoutTask = null;

        view.hideChatInput();

        if (rejectedByMe) {
            ConversationMessageHelper.sendVoiceCallRejectMessage(conversationWrapper, ResourceUtil.getString(R.string.voice_chat_declined), new BaseSetObjectCallback.SimpleCallback<>());

            AnalyticsUtil.getInstance().logEvent("VOICE_CHAT_REJECT");
            DwhAnalyticUtil.getInstance().logEvent("VOICE_CHAT_REJECT");
        }

        close();
    }


    /**
     * Marks the call as connected, cancels the ringing timeout and shows the connecting state.
     */
    @Override
    public void setVoiceDuration(int duration) {
        if (isFinished() || conversationWrapper == null) {
            return;
        }

        answered = true;

        handler.removeCallbacks(timeoutTask);
        timeoutTask = null;
        // Only the first call records answerTime, so repeated calls keep the original answer time
        // used by finishCall.
        if (answerTime == 0) {
            answerTime = TimeUtil.getCurrentTimeMillis();
        }

        view.showCallConnecting();
    }

    /**
     * One-shot. It attaches the Agora and IM channel listeners, then tries to start the call if
     * the user has already loaded.
     */
    public void start() {
        if (started) {
            return;
        }

        started = true;

        AgoraEngineWorkerHelper.getInstance().getEventHandler().addListener(agoraEventListener);
        IMManageHelper.getInstance().getChannelEventManager().addChannelEventListener(imChannelListener);

        tryStartCall();
    }

    @Override
    public void stop() {
        // Nothing happens before start() or once close() has begun, which keeps a second reject or
        // finish message from being sent.
        if (!started || closing) {
            return;
        }

        // An answered call ends with finishCall(true, ""), which sends the duration message; an
        // unanswered one is declined with rejectCall(true).
        if (answered) {
            finishCall(true, "");
        } else {
            rejectCall(true);
        }
    }

    @Override
    public void onStop() {

    }


    public void sendGreetingMessage(String greetingMessage) {
        // Needs the user, the conversation wrapper and its conversation; if any is missing,
        // nothing is changed or sent.
        if (this.currentUser == null || this.conversationWrapper == null || this.conversationWrapper.getConversation() == null) {
            return;
        }

        Conversation conversation = this.conversationWrapper.getConversation();
        // The conversation is switched to "NORMAL" with its greeting flag cleared and saved before
        // the greeting is sent with message type 8.
        conversation.setConversationType("NORMAL");
        RelationUser relationUser = conversation.getUser();
        relationUser.setGreetingType(false);

        conversation.setUser(relationUser);
        ConversationHelper.getInstance().updateConversation(conversation, new BaseSetObjectCallback.SimpleCallback<>());
        ConversationMessageHelper.sendMessage(this.conversationWrapper, greetingMessage, 8, new BaseSetObjectCallback.SimpleCallback<OldConversationMessage>() {
            @Override
            public void onFinished(OldConversationMessage oldConversationMessage) {
            }
        });

        // The profile is shown only if the screen is still live.
        if (!isFinished() && this.currentUser != null && this.conversationWrapper != null) {
            view.showUserProfile(this.currentUser, greetingMessage);
        }
    }

    public void finishCall(boolean byMe, String otherMessage) {
        if (isFinished()) {
            return;
        }

        logger.debug("finish byMe={} text={}", byMe, otherMessage);

        String text = otherMessage;

        // endTime is read here, so the duration covers everything up to this call.
        endTime = TimeUtil.getCurrentTimeMillis();

        // In milliseconds. For example, answered at 1 000 000 and ended at 1 065 000 gives 65 000,
        // shown as 65 seconds in the toast and message.
        long duration = endTime - answerTime;

        if (byMe) {
            // Only when ending it ourselves is the text replaced: duration / 1000 gives seconds,
            // for example 65,000 ms gives 65. The finish message gets the formatted text, while
            // the raw milliseconds go in the duration field.
            text = TimeUtil.formatDuration(duration / 1000);
            String finishMessage = ResourceUtil.getString(2131952878) + " " + text;

            ConversationMessageHelper.sendVoiceCallFinishMessage(this.conversationWrapper, finishMessage, duration, new BaseSetObjectCallback.SimpleCallback<>());
        } else if (!CCApplication.getInstance().isForeground()) {
            NotificationUtil.showNotification(activity, ResourceUtil.getFormattedString(R.string.call_customer_reason_missed, conversationWrapper.getRelationUser().getAvailableName()));
        }

        // The toast shows the formatted duration when ended by us, or the partner's message body
        // otherwise.
        view.showToast(text);
        close();
    }

    /**
     * Must be called before onCreate, which registers a listener on conversationWrapper. It only
     * stores references and starts nothing.
     */
    public void initCallData(CombinedConversationWrapper conversationWrapper, String channelName, String sessionId, boolean startCallImmediately, String matchId, final VoiceAnswerContract.View callView, BaseAgoraActivity baseActivity) {
        this.conversationWrapper = conversationWrapper;
        this.channelName = channelName;
        this.sessionId = sessionId;
        this.startCallImmediately = startCallImmediately;
        this.matchId = matchId;
        this.view = callView;
        this.activity = baseActivity;
    }

}
