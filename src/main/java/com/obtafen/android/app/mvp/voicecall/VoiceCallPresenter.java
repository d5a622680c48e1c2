/*
 * Drives one outgoing voice call in a fixed order. startChat stores the conversation, view and
 * activity, onCreate builds the handler and three listeners, onStart fetches the current user, and
 * start registers the listeners, joins the engine channel and arms the ring timeout. Listener
 * events come back through setCallStage, acceptMatch, rejectMatch, handleMatchMessage and
 * handleServerEvent, and the first of setCallStage or acceptMatch marks the call connected.
 * Hang-up goes through endChat, which writes the outcome into the conversation, and then stopCall,
 * which leaves the channel once. onDestroy unregisters everything and drops the view and activity,
 * after which isFinished makes late callbacks return early.
 */
package com.obtafen.android.app.mvp.voicecall;

import android.os.Handler;
import android.text.TextUtils;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.AgoraEngineWorkerHelper;
import com.obtafen.android.app.helper.ConversationMessageHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.IMManageHelper;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.sendGift.model.send.SendGiftManager;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftDataHelper;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.voice.min.FloatVoiceHelper;
import com.obtafen.android.app.mvp.voicecall.listener.AgoraEngineEventListener;
import com.obtafen.android.app.mvp.voicecall.listener.ImVoiceCallChannelEventListener;
import com.obtafen.android.app.mvp.voicecall.listener.VoiceCallConversationMessageEventListener;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;

import io.agora.rtc.IRtcEngineEventHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Outgoing voice call to a friend: joins the call's channel, rings the friend until they join or
 * answer (at most 30 s), then runs the call with mic, speaker, text chat and gifts until either
 * side hangs up. The end of the call is written into the conversation as a finish message with
 * its duration, or as a missed/cancelled call when it was never answered.
 */
public class VoiceCallPresenter implements VoiceCallContract.Presenter {

    private static final Logger logger = LoggerFactory.getLogger(VoiceCallPresenter.class);

    /**
     * How long the friend's phone rings before the call counts as missed.
     */
    private static final long RING_TIMEOUT_MILLIS = 30 * 1000L;

    /**
     * Set by startChat. onDestroy clears view and activity, and a null view is what isFinished
     * treats as a closed screen.
     */
    private BaseAgoraActivity activity;
    private VoiceCallContract.View view;
    private CombinedConversationWrapper conversationWrapper;
    /**
     * Filled by onStart's fetch or by the gift manager's onUserUpdated, and once set onStart skips
     * the fetch. start can run before the fetch returns, so the view may be handed a null user
     * then.
     */
    private OldUser currentUser;

    private final String channelName;
    private final String sessionKey;

    /**
     * Created in onCreate on the calling thread's looper and used only for the ring timeout.
     */
    private Handler handler;
    private AgoraEngineEventListener agoraEventListener;
    private ImVoiceCallChannelEventListener imChannelListener;
    private VoiceCallConversationMessageEventListener conversationMessageListener;

    /**
     * started makes start join the channel once. connected is set by onConnected and blocks the
     * timeout and a second connect. closing makes stopCall run once and also makes endChat return
     * early.
     */
    private boolean started;
    private boolean connected;
    private boolean closing;
    /**
     * Set when the call connects and used by endChat for the call's duration. It has meaning only
     * while connected is true.
     */
    private long answerTime;

    private final Runnable ringTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Checked again when the task runs, so a missed-call message is never written for a
            // connected call or a closed screen.
            if (isFinished() || connected) {
                return;
            }
            logger.debug("voice call not answered in time");
            // Writes the missed-call text with the friend's name without waiting for the result,
            // then closes through stopCall rather than endChat. Because stopCall sets closing, the
            // endChat that onDestroy runs later returns early and adds no cancel message.
            ConversationMessageHelper.sendCallMissedMessage(conversationWrapper,
                    ResourceUtil.getFormattedString(R.string.call_customer_reason_missed, getPeerName()),
                    new BaseSetObjectCallback.SimpleCallback<OldConversationMessage>());
            stopCall();
        }
    };

    /**
     * Handles gifts for this call, created with these view callbacks, the flag true and the source
     * "voice_call". It is bound to the user and conversation in onStart, stopped in stopCall and
     * released in onDestroy.
     */
    private final SendGiftManager sendGiftManager = SendGiftManager.create(new SendGiftManager.View() {
        @Override
        public void onUserUpdated(OldUser user) {
            // Keeps the presenter's user current, so later view calls get the updated user.
            currentUser = user;
        }

        @Override
        public void onOpenStore(StoreTip storeTip, AppConstant.EnterSource enterSource) {
            if (isFinished()) {
                return;
            }
            view.showStoreTip(storeTip, enterSource);
        }

        @Override
        public void onGiftSent(Gift gift, boolean fromMine) {
            if (isFinished()) {
                return;
            }
            // Confirmed sent gifts are shown with the flag true, against false for gifts received
            // in handleMatchMessage.
            view.showGiftReceived(gift, true, currentUser, conversationWrapper);
        }
    }, true, "voice_call");

    /**
     * channelName and sessionKey name the call's channel; both are given by whoever placed the
     * call.
     */
    public VoiceCallPresenter(String channelName, String sessionKey) {
        this.channelName = channelName;
        this.sessionKey = sessionKey;
    }

    private boolean isFinished() {
        // True once onDestroy has cleared view or the activity is no longer usable. Callbacks that
        // reach the view check this first.
        return view == null || ActivityUtil.isActivityInvalid(activity);
    }

    private String getPeerName() {
        // Falls back to an empty name, so the ring and missed-call texts still build when the
        // conversation or its friend is missing.
        if (conversationWrapper == null || conversationWrapper.getRelationUser() == null) {
            return "";
        }
        return conversationWrapper.getRelationUser().getAvailableName();
    }

    /**
     * Must run before onCreate: it stores the conversation, the screen and its activity.
     */
    @Override
    public void startChat(CombinedConversationWrapper conversation, VoiceCallContract.View chatView, BaseAgoraActivity callback) {
        this.conversationWrapper = conversation;
        this.view = chatView;
        this.activity = callback;
    }

    @Override
    public void onCreate() {
        // Must run before start, which posts the timeout on this handler and registers these
        // listeners. Each listener is given this presenter.
        handler = new Handler();
        agoraEventListener = new AgoraEngineEventListener(this);
        imChannelListener = new ImVoiceCallChannelEventListener(this);
        conversationMessageListener = new VoiceCallConversationMessageEventListener(this);
    }

    @Override
    public void onStart() {
        // A user that is already set means the fetch, the gift binding and showMatchFound are not
        // repeated each time the screen returns.
        if (currentUser != null) {
            return;
        }
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser() {
            @Override
            public void onFetched(OldUser user) {
                if (isFinished()) {
                    return;
                }
                currentUser = user;
                // This is the only place the gift manager is bound, once the user is known.
                sendGiftManager.bind(currentUser, conversationWrapper);
                view.showMatchFound(currentUser, conversationWrapper);
            }

            @Override
            public void onNeedLogin() {
                if (isFinished()) {
                    return;
                }
                view.onNeedLogin();
            }

            @Override
            public void onError() {
                // On error the user stays null, so the next onStart tries again.
                logger.warn("can not get current user");
            }
        });
    }

    /**
     * Joins the channel and starts ringing; runs once.
     */
    @Override
    public void start() {
        if (started || isFinished()) {
            return;
        }
        started = true;

        // Registered before joinChannel2, so events caused by the join reach this presenter.
        // onDestroy removes all three.
        AgoraEngineWorkerHelper.getInstance().getEventHandler().addListener(agoraEventListener);
        IMManageHelper.getInstance().getChannelEventManager().addChannelEventListener(imChannelListener);
        ConversationMessageHelper.getInstance().addListener(conversationWrapper, conversationMessageListener);

        // Joins with the session key and channel name given to the constructor. Muting the local
        // video stream keeps the call to audio.
        AgoraEngineWorkerHelper.getInstance().joinChannel2(sessionKey, channelName, false);
        AgoraEngineWorkerHelper.getInstance().muteLocalVideoStream2(true);

        view.showConnecting();
        view.showPeerStatus(currentUser, ResourceUtil.getFormattedString(R.string.request_voice_call_description, getPeerName()));
        // The ring timeout starts only here. onConnected, rejectMatch and stopCall remove it.
        handler.postDelayed(ringTimeoutTask, RING_TIMEOUT_MILLIS);

        AnalyticsUtil.getInstance().logEvent("VOICE_CHAT_REQUEST");
        DwhAnalyticUtil.getInstance().logEvent("VOICE_CHAT_REQUEST");
    }

    /**
     * The friend joined the channel (uid from the engine): the call is connected.
     */
    @Override
    public void setCallStage(int stage) {
        // The stage value is logged as the joined user's id. The connected check makes a join
        // after an answer, or an answer after a join, do nothing.
        if (isFinished() || connected) {
            return;
        }
        logger.debug("remote user {} joined the voice call", stage);
        onConnected();
    }

    private void onConnected() {
        // Set first, so a timeout task that is already running returns at its own check.
        // answerTime marks the start of the duration that endChat reports.
        connected = true;
        handler.removeCallbacks(ringTimeoutTask);
        answerTime = TimeUtil.getCurrentTimeMillis();
        view.hideLoading();
        view.showUserProfile(currentUser, conversationWrapper);
    }

    /**
     * The friend answered the call.
     */
    @Override
    public void acceptMatch(OldMatchMessage message) {
        if (isFinished() || connected) {
            return;
        }
        onConnected();
    }

    /**
     * The friend declined the call.
     */
    @Override
    public void rejectMatch(OldMatchMessage message) {
        if (isFinished()) {
            return;
        }
        // Declining cancels the timeout and closes through stopCall, so no missed message is
        // written, and since closing is then set, no cancel message either.
        handler.removeCallbacks(ringTimeoutTask);
        view.showPeerStatus(currentUser, ResourceUtil.getString(R.string.voice_chat_declined));
        stopCall();
    }

    /**
     * A gift from the friend; its parameter carries the gift id and price.
     */
    @Override
    public void handleMatchMessage(OldMatchMessage message) {
        // The parameter arrives as JSON inside the message. A missing parameter or a non-numeric
        // gift id drops the gift and logs an error.
        final OldMatchMessage.Parameter parameter = GsonConverter.fromJson(message.getParameter(), OldMatchMessage.Parameter.class);
        if (parameter == null || !StringUtil.isNumeric(parameter.getGiftId())) {
            logger.error("receiveSendGift: parameter = {}", parameter);
            return;
        }
        // The lookup is tagged with the session key, and the callback ignores results for any
        // other session, so they are not shown in this call.
        GiftDataHelper.getInstance().getGiftItem(Integer.valueOf(parameter.getGiftId()), sessionKey, new GiftDataHelper.GetGiftItemCallback() {
            @Override
            public void onGiftItemLoaded(Gift gift, String sessionId) {
                if (isFinished() || !TextUtils.equals(sessionId, sessionKey)) {
                    return;
                }
                // An unknown gift is rebuilt from the message alone. For example, id "12" and
                // price "50" give a Gift with id 12 and price 50.
                if (gift == null) {
                    gift = new Gift();
                    gift.setPrice(Integer.valueOf(parameter.getPrice()));
                    gift.setId(Integer.valueOf(parameter.getGiftId()));
                }
                sendGiftManager.receiveGift(gift);
                view.showGiftReceived(gift, false, currentUser, conversationWrapper);
            }

            @Override
            public void onError(String error) {
                logger.warn("gift item not loaded: {}", error);
            }
        });
    }

    /**
     * An event of the call pushed by the server, shown as the friend's status.
     */
    @Override
    public void handleServerEvent(String event) {
        // Empty events are ignored, so the status line is not blanked.
        if (isFinished() || TextUtils.isEmpty(event)) {
            return;
        }
        logger.debug("voice call server event: {}", event);
        view.showPeerStatus(currentUser, event);
    }

    /**
     * Sends a text typed during the call into the conversation.
     */
    @Override
    public void sendMessage(CombinedConversationWrapper conversation, String text, String keyword) {
        if (isFinished() || conversation == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Sent without waiting for the result and appended to the chat view at once.
        ConversationMessageHelper.sendMessage(conversation, text, 8, new BaseSetObjectCallback.SimpleCallback<OldConversationMessage>());
        view.appendChatMessage(conversation, text);
    }

    @Override
    public void setSwitchMin(boolean isMin) {
        // Minimising hands the call to the floating friend-call window, and expanding returns it
        // to full screen.
        if (isMin) {
            FloatVoiceHelper.getInstance().showFloat(FloatVoiceHelper.Type.FRIEND_CALL);
        } else {
            FloatVoiceHelper.getInstance().expandToMaxVoice();
        }
    }

    @Override
    public void setLoudspeakerOn(boolean on) {
        AgoraEngineWorkerHelper.getInstance().setSpeakerphoneOn(on);
    }

    @Override
    public void setMicrophoneMuted(boolean mute) {
        AgoraEngineWorkerHelper.getInstance().muteLocalAudioStream2(mute);
    }

    /**
     * The friend's level (0..255 from the engine) is shown as 0..100.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        // Also returns when the conversation has no friend, since the friend's uid is what selects
        // the speaker.
        if (speakers == null || isFinished() || conversationWrapper.getRelationUser() == null) {
            return;
        }
        for (IRtcEngineEventHandler.AudioVolumeInfo info : speakers) {
            if (info.uid == conversationWrapper.getRelationUser().getUid()) {
                // Dividing by 2.55 maps 0..255 onto 0..100. For example, 255 gives 100, and 128
                // gives 50.19, cut to 50.
                view.showCountdown((int) (info.volume / 2.55f));
            }
        }
    }

    /**
     * Hang-up by me: a connected call is written as finished with its duration, an unanswered one
     * as a call result the friend sees.
     */
    @Override
    public void endChat() {
        // Returns before start, once closing is set, or when the screen is gone, so only the first
        // hang-up of a started call writes a message.
        if (!started || closing || isFinished()) {
            return;
        }
        if (connected) {
            // Duration in milliseconds since the answer. For example, answered at 100000 and hung
            // up at 165000 gives 65000: the text is formatted from 65 seconds, and the message
            // carries the full 65000.
            long duration = TimeUtil.getCurrentTimeMillis() - answerTime;
            String text = ResourceUtil.getString(2131952878) + " " + TimeUtil.formatDuration(duration / 1000);
            ConversationMessageHelper.sendVoiceCallFinishMessage(conversationWrapper, text, duration, new BaseSetObjectCallback.SimpleCallback<OldConversationMessage>());
        } else {
            // Never answered: the friend gets a cancel result, and the cancel is counted in both
            // analytics.
            ConversationMessageHelper.sendCallResultMessage(conversationWrapper,
                    ResourceUtil.getString(R.string.request_voice_call_cancel), new BaseSetObjectCallback.SimpleCallback<OldConversationMessage>());
            AnalyticsUtil.getInstance().logEvent("VOICE_CHAT_CANCEL");
            DwhAnalyticUtil.getInstance().logEvent("VOICE_CHAT_CANCEL");
        }
        stopCall();
    }

    /**
     * Leaves the channel and closes the screen; runs once.
     */
    @Override
    public void stopCall() {
        // Runs once, whichever of timeout, decline, endChat or onDestroy ends the call first.
        if (closing) {
            return;
        }
        closing = true;
        // handler is null when stopCall comes before onCreate.
        if (handler != null) {
            handler.removeCallbacks(ringTimeoutTask);
        }
        AgoraEngineWorkerHelper.getInstance().leaveChannel2();
        sendGiftManager.stop();
        CurrentUserHelper.getInstance().refresh();
        // The view is closed only while the screen still counts as live.
        if (!isFinished()) {
            view.finishCall();
        }
    }

    @Override
    public void onDestroy() {
        // endChat runs first, so a live call still writes its finish or cancel message. stopCall
        // then covers the cases where endChat returned early, such as a call never started, and
        // does nothing if closing is already set.
        endChat();
        stopCall();
        if (agoraEventListener != null) {
            AgoraEngineWorkerHelper.getInstance().getEventHandler().removeListener(agoraEventListener);
        }
        if (imChannelListener != null) {
            IMManageHelper.getInstance().getChannelEventManager().removeChannelEventListener(imChannelListener);
        }
        if (conversationMessageListener != null && conversationWrapper != null) {
            ConversationMessageHelper.getInstance().removeListener(conversationWrapper, conversationMessageListener);
        }
        sendGiftManager.release();
        // Listeners are nulled after removal, and view and activity last, so isFinished turns true
        // and any late engine, IM or gift callback stops at its check.
        agoraEventListener = null;
        imChannelListener = null;
        conversationMessageListener = null;
        view = null;
        activity = null;
    }
}
