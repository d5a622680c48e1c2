/*
 * Drives the voice match screen by relaying match, call, gift, like and unban events between a
 * VoiceContract.MainView and a VoiceInternalPresenter, which holds the match state, user, voice
 * option and app config. bindView must run first, because it creates the internal presenter that
 * onCreate, onStart, startMatch and many other methods call without a null check. Most handlers
 * return early through isViewClosed or isMatchViewClosed2, and async callbacks repeat that check
 * because the screen can close while a request is in flight. Incoming video calls share one
 * wrapper field, EventBus events arrive between onStart and onStop, and match-session timing is
 * kept in MatchSessionHelper by startMatch and uploadMatchSession.
 */
package com.obtafen.android.app.mvp.voice;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.MatchSession;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OtherUserWrapper;
import com.obtafen.android.app.data.RowdaysTask;
import com.obtafen.android.app.data.VoiceOption;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.data.parameter.ReportScreenshotMessageParameter;
import com.obtafen.android.app.data.request.MatchRoomLikeRequest;
import com.obtafen.android.app.data.request.QuitVoiceVideoMatchRequest;
import com.obtafen.android.app.data.request.UnbanRequest;
import com.obtafen.android.app.data.response.GetCurrentUserV4Response;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.MatchLikeResponse;
import com.obtafen.android.app.data.response.PayToUnbanResponse;
import com.obtafen.android.app.data.response.ReclaimSignInTaskResponse;
import com.obtafen.android.app.event.NetworkStateChangeMessageEvent;
import com.obtafen.android.app.event.ReceiveLeaveRoomMessageEvent;
import com.obtafen.android.app.event.ReportScreenshotMessageEvent;
import com.obtafen.android.app.event.UnbanMessageEvent;
import com.obtafen.android.app.helper.AbstractRecentUserHelper;
import com.obtafen.android.app.helper.AgoraEngineWorkerHelper;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.helper.ConversationMessageHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.DailyTaskHelper;
import com.obtafen.android.app.helper.MatchAppealHelper;
import com.obtafen.android.app.helper.MatchMessageWrapperHelper;
import com.obtafen.android.app.helper.MatchSessionHelper;
import com.obtafen.android.app.helper.MatchUserHelper;
import com.obtafen.android.app.helper.NewMatchOptionHelper;
import com.obtafen.android.app.helper.VideoRecentUserHelper;
import com.obtafen.android.app.helper.VoiceRecentUserHelper;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.model.send.SendGiftManager;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftDataHelper;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.voice.listener.VoiceConversationMessageEventListener;
import com.obtafen.android.app.mvp.voice.listener.VoiceVideoCallEventListener;
import com.obtafen.android.app.mvp.voice.min.FloatVoiceHelper;
import com.obtafen.android.app.service.AppFirebaseMessagingService;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.util.NotificationUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.AppsFlyerUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;

import io.agora.rtc.IRtcEngineEventHandler;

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
 * Uses two guards. isViewClosed is true when there is no internal presenter or its view is closed.
 * isMatchViewClosed2 is true when there is no internal presenter or the current match is invalid.
 * Handlers that touch the live match use the second guard. Screen-level actions such as dialogs,
 * the store and deep links use the first.
 */
public class VoicePresenter implements VoiceContract.Presenter {

    private static final Logger logger = LoggerFactory.getLogger(VoicePresenter.class);

    /**
     * Set only in bindView. Most view calls are guarded by the closed checks rather than a null
     * test of this field.
     */
    private VoiceContract.MainView view;
    /**
     * Created in bindView and replaced on every later bindView call. A null value makes both
     * closed checks report closed.
     */
    private VoiceContract.InternalPresenter internalPresenter;

    private BaseAgoraActivity activity;
    private VoiceConversationMessageEventListener conversationMessageListener;
    private AbstractRecentUserHelper.OnDataChangeListener dataChangeListener;
    /**
     * Sticky flag set by ORing in isVoiceConnected in showMatchResult, skipVideoChat and
     * exitMatch. Only exitMatch clears it, and only after the view has been told the match
     * stopped.
     */
    private boolean pendingRefresh;
    /**
     * Gender waiting to be applied. requestFilteredMatch stores "F" before sending the user to the
     * store. applyPendingGender applies it only for a VIP and always resets it to "".
     */
    private String gender;
    private VoiceVideoCallEventListener videoCallListener;
    /**
     * Incoming call currently in progress. While it is non-null, both incoming-call entry points
     * ignore new calls. The end, accept, cancel and reject paths set it back to null.
     */
    private CombinedConversationWrapper conversationWrapper;

    /**
     * Last screenshot report parameter received over EventBus, kept until a newer non-null one
     * arrives.
     */
    private ReportScreenshotMessageParameter reportScreenshotParameter;

    private int matchCounter = 0;

    private boolean quitRequested = false;

    /**
     * Gift manager created with the flag true and the tag "voice". A sent or received gift reaches
     * the view only while the match is valid. A store request from the gift panel is forwarded
     * only while the view is open.
     */
    private SendGiftManager sendGiftManager = SendGiftManager.create(new SendGiftManager.View() {
        @Override
        public void onGiftSent(Gift gift, boolean fromMine) {
            if (isMatchViewClosed2()) {
                return;
            }
            view.onGiftReceived(gift, fromMine);
        }

        @Override
        public void onUserUpdated(OldUser oldUser) {

        }

        @Override
        public void onOpenStore(StoreTip tip, AppConstant.EnterSource enter) {
            if (isViewClosed()) {
                return;
            }
            view.openStore(tip, enter);
        }
    }, true, "voice");

    /**
     * Reports the stored match session once, then clears it. Nothing is sent when the session
     * never started (startTime 0), had no requests, or is not of type "voice". For example, a
     * session stamped by startMatch(true) with requestCount 3 and type "voice" is tracked as
     * MATCH_SESSION and cleared. If the read fails, a fresh "voice" session with no start time is
     * saved in its place.
     */
    private void uploadMatchSession() {
        MatchSessionHelper.getInstance().getSession(new BaseGetObjectCallback<MatchSession>() {
            @Override
            public void onFetched(MatchSession matchSession) {
                if (matchSession.getStartTime() == 0) {
                    return;
                }

                if (matchSession.getRequestCount() == 0 || !"voice".equals(matchSession.getRequestType())) {
                    return;
                }

                Map<String, String> params = EventParamUtil.sessionStats(matchSession);

                DwhAnalyticUtil.getInstance().trackEvent("MATCH_SESSION", params);

                MatchSessionHelper.getInstance().clearSession(new BaseSetObjectCallback.SimpleCallback<>());
            }

            @Override
            public void onError(String errorMsg) {
                MatchSession session = new MatchSession();
                session.setRequestType("voice");
                MatchSessionHelper.getInstance().saveSession(session, new BaseSetObjectCallback.SimpleCallback<>());
            }
        });
    }

    /**
     * Returns true for a null message, so null messages pass the sender filter. Otherwise it
     * returns true only when the sender uid equals the uid of one of the room's other users. It
     * dereferences getMatch() directly, so callers run the match closed check first.
     */
    private boolean isMessageFromMatchUser(OldMatchMessage oldMatchMessage) {
        if (oldMatchMessage == null) {
            return true;
        }

        for (OtherUserWrapper userWrapper : getMatch().getMatchRoom().getOtherUserWrappers()) {
            if (userWrapper.getUid() == oldMatchMessage.getUid()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Forwards a stage number to the internal presenter. This code passes 0 when ending a session
     * and 1 when resuming a started match.
     */
    private void setInternalState(int state) {
        internalPresenter.updateMatchStage(state);
    }

    /**
     * Runs when the peer leaves or skips. The view gets the match, user, option and accept/chat
     * flags before finishMatch and retryMatch change internal state, so it shows a snapshot of the
     * round that just ended. retryMatch(true) then starts the next round straight away.
     */
    private void showMatchResult() {
        OldMatch match = getMatch();

        view.onMatchUserLeave2(
                match,
                internalPresenter.getUser(),
                internalPresenter.getVoiceOption(),
                internalPresenter.isAcceptSent(),
                internalPresenter.isVoiceChatting(),
                internalPresenter.getAppConfig()
        );

        // Keeps any earlier true value. A connected voice call at this point makes a later
        // exitMatch see the refresh as pending.
        pendingRefresh = pendingRefresh || internalPresenter.isVoiceConnected();

        // false marks this stage switch as not started by the local user. skipMatch and
        // skipVideoChat pass true.
        internalPresenter.trackStageSwitch(false);
        internalPresenter.finishMatch(false, "skipped", "0", false);
        internalPresenter.retryMatch(true);

        // The defaults matter when a key is missing. A user with no stored flags reads
        // firstMatchResult true and afterFirstRequest false, so the flag is left as is until the
        // first request has been recorded.
        boolean firstMatchResult =
                SharedPrefUtils.getInstance().getBoolean("IS_NEW_USER_FIRST_MATCH_RESULT", true);
        boolean afterFirstRequest =
                SharedPrefUtils.getInstance().getBoolean("IS_AFTER_NEW_USER_1ST_MATCH_REQUEST", false);
        if (afterFirstRequest && firstMatchResult) {
            //这里说明 新用户第一次matchRequest已经完成了
            SharedPrefUtils.getInstance().putBoolean("IS_NEW_USER_FIRST_MATCH_RESULT", false);
        }
    }

    public boolean isViewClosed() {
        return internalPresenter == null || internalPresenter.isViewClosed();
    }

    /**
     * Compares by reference, so only the exact live match object is skipped with reason "block".
     * For any other match, such as one from a history list, the peer's uid is removed from both
     * the video and voice recent-user lists. playAction is not read here.
     */
    @Override
    public void blockMatch(OldMatch oldMatch, boolean playAction) {
        if (!isViewClosed() && getMatch() == oldMatch) {
            skipVideoChat("block");
        } else {
            VideoRecentUserHelper.getInstance().removeItem(oldMatch.getMatchRoom().getFirstMatchUserWrapper().getUid());

            VoiceRecentUserHelper.getInstance().removeItem(oldMatch.getMatchRoom().getFirstMatchUserWrapper().getUid());
        }
    }

    @Override
    public boolean isVideoCallActive() {
        return internalPresenter.isVoiceConnected();
    }

    /**
     * With playAction set, the report type is marked "complete" before branching. The live match
     * (same reference) is then skipped with reason "reporting". Any other match only drops the
     * peer from both recent-user lists.
     */
    @Override
    public void reportMatch(OldMatch oldMatch, boolean playAction) {
        if (playAction) {
            oldMatch.setReportType("complete");
        }

        if (!isViewClosed() && getMatch() == oldMatch) {
            skipVideoChat("reporting");
        } else {
            VideoRecentUserHelper.getInstance().removeItem(oldMatch.getMatchRoom().getFirstMatchUserWrapper().getUid());
            VoiceRecentUserHelper.getInstance().removeItem(oldMatch.getMatchRoom().getFirstMatchUserWrapper().getUid());
        }
    }

    @Override
    public void showMatchConfig() {
        if (isViewClosed() || internalPresenter.getAppConfig() == null) {
            return;
        }
        view.showUnlockPreferenceDialog(internalPresenter.getAppConfig());
    }

    @Override
    public boolean isMatching() {
        return internalPresenter.isMatchingOrMatched();
    }

    /**
     * Sends the text through the internal presenter, then echoes it into the local view as a
     * notice. A closed match drops the text silently.
     */
    @Override
    public void sendTextMessage2(String text) {
        logger.debug("sendTextMessage({}) isMatchViewClosed()", text, isMatchViewClosed2());

        if (isMatchViewClosed2()) {
            return;
        }

        internalPresenter.sendMatchMessage(text);

        view.onReceiveNotice(text);
    }

    /**
     * On a multi-like from the match peer, the view shows the like match and the match is marked
     * as video-selected. The conversation store records multiLike for the first match user.
     */
    @Override
    public void onMultiLikeReceived(OldMatchMessage matchMessage) {
        if (isMatchViewClosed2() || !isMessageFromMatchUser(matchMessage)) {
            return;
        }

        view.onReceiveLikeMatched();

        internalPresenter.markVideoSelected();

        OldMatchUser oldMatchUser = getMatch().getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser();

        ConversationHelper.getInstance().updateLikeStatus(oldMatchUser.getUid(), LikeStatus.multiLike);
    }

    @Override
    @Nullable
    public OldMatch getMatch() {
        if (internalPresenter != null) {
            return internalPresenter.getMatch();
        }
        return null;
    }

    /**
     * Only one incoming call is handled at a time. The field check happens before the async
     * conversation lookup, and the field is filled only inside the callback. The fetched call is
     * then routed one of three ways: calls flagged onAppStart go straight to onVideoCallEnd, calls
     * whose conversation user is a PC girl use a separate view method, and all others show the
     * normal incoming-call view.
     */
    @Override
    public void onIncomingVideoCall(long uid, String conversationKey, String name,
                                    String avatar, boolean onAppStart, String fromType) {
        if (conversationWrapper != null) {
            logger.debug("there is a videocall exist. Ignore other videocalls");
            return;
        }
        ConversationHelper.getInstance().getConversation(conversationKey, false,
                new BaseGetObjectCallback.SimpleCallback<CombinedConversationWrapper>() {
                    @Override
                    public void onFetched(CombinedConversationWrapper conversationWrapper) {
                        if (isViewClosed()) {
                            return;
                        }
                        // Qualified with VoicePresenter.this because the callback parameter has
                        // the same name as the field.
                        VoicePresenter.this.conversationWrapper = conversationWrapper;
                        conversationMessageListener.setVoiceCall(conversationWrapper, name, avatar);
                        ConversationMessageHelper.getInstance().addListener(conversationWrapper, conversationMessageListener);

                        if (onAppStart) {
                            onVideoCallEnd(conversationWrapper, name, avatar, fromType);
                        } else if (conversationWrapper.getConversation().getUser().getIsPcGirl()) {
                            view.showPcGirlVideoCall(conversationWrapper, name, avatar, fromType);
                        } else {
                            view.onReceivedVideoCall(conversationWrapper, name, avatar, fromType);
                        }
                    }
                });
    }

    /**
     * Equivalent to startMatch(false), which restarts matching through the internal presenter
     * without stamping a session start time.
     */
    @Override
    public void stopMatch() {
        startMatch(false);
    }

    /**
     * Works on a copy of the current option, so the stored option changes only when
     * updateMatchOption's server update finishes. For example, gender "F" with isVip true updates
     * the option without auto-starting a match. A non-VIP call, or an empty gender, changes
     * nothing. In every case the pending gender is reset.
     */
    @Override
    public void applyPendingGender(boolean isVip) {
        if (isVip && !TextUtils.isEmpty(gender)) {
            VoiceOption matchOption = new VoiceOption(internalPresenter.getVoiceOption());
            matchOption.setGender(gender);
            updateMatchOption(matchOption, internalPresenter.getUser(), false);
        }
        gender = "";
    }

    /**
     * The closed check runs both before the lookup and inside its callback, because the screen can
     * close while the conversation loads.
     */
    @Override
    public void openConversation(long uid) {
        if (isViewClosed()) {
            return;
        }

        ConversationHelper.getInstance().getConversationById(uid,
                new BaseGetObjectCallback.SimpleCallback<CombinedConversationWrapper>() {
                    @Override
                    public void onFetched(CombinedConversationWrapper conversationWrapper) {
                        if (isViewClosed()) {
                            return;
                        }
                        ActivityUtil.openChatMessageWithFlags(activity, conversationWrapper, false, false);
                    }
                });
    }

    /**
     * When the app is in the background and isMatchOneConnected holds, a system notification is
     * shown with text built from a string resource and the peer's display name. The match result
     * is shown in every case that passes the guard.
     */
    @Override
    public void onMatchNotified(OldMatchMessage matchMessage) {
        if (isMatchViewClosed2() || !isMessageFromMatchUser(matchMessage)) {
            return;
        }

        if (!CCApplication.getInstance().isAppForeground() && internalPresenter.isMatchOneConnected()) {
            String content = ResourceUtil.getString(2131952240,
                    internalPresenter.getMatch().getMatchRoom().getFirstMatchUserWrapper().getAvailableName());
            NotificationUtil.showNotification(activity, content);
        }

        showMatchResult();
    }

    /**
     * The connected flag is read before exitMatch, because exitMatch finishes the match and
     * resetMatchState returns it to idle, after which isVoiceConnected no longer reflects the
     * call. The cleanup after the view null check runs only when a view is bound.
     */
    @Override
    public void onVideoCallEnd(CombinedConversationWrapper conversationWrapper, String name,
                               String avatar, String gender) {
        boolean isVideoConnected = internalPresenter != null &&
                internalPresenter.isVoiceConnected();
        exitMatch(true);

        resetMatchState();

        if (view == null) {
            return;
        }
        view.onAcceptedVideoCall(conversationWrapper, name, avatar, gender, isVideoConnected);

        this.conversationWrapper = null;

        // Uses the parameter, not the field nulled above, so the listener is removed for the
        // wrapper that was passed in.
        ConversationMessageHelper.getInstance().removeListener(conversationWrapper,
                conversationMessageListener);
    }

    /**
     * Compares the skipping uid with the local user to decide the path. A local skip goes through
     * skipMatch with socketConnected false. A peer skip shows the match result and auto-retries.
     */
    @Override
    public void onUserSkipped(int uid) {
        if (isMatchViewClosed2()) {
            return;
        }

        if (internalPresenter.getUser() == null) {
            return;
        }

        if (uid == internalPresenter.getUser().getUid()) {
            //跳过匹配 本用户主动发起
            skipMatch("skipped", false);
        } else {
            //跳过匹配 匹配用户主动发起
            showMatchResult();
        }
    }

    /**
     * A peer's acceptance is passed on as acceptMatch2(false). The local accept path uses the
     * caller's flag through acceptMatch.
     */
    @Override
    public void onMatchAccepted(OldMatchMessage matchMessage) {
        if (isMatchViewClosed2() || !isMessageFromMatchUser(matchMessage)) {
            return;
        }

        logger.debug("receivedAcceptMatch :{}", matchMessage);

        internalPresenter.acceptMatch2(false);
    }

    /**
     * Reports whether the internal presenter has received a match, not the state of the network or
     * voice engine.
     */
    @Override
    public boolean isConnected() {
        return internalPresenter.isMatchReceived();
    }

    /**
     * The gender dialog needs both a user and a voice option. The app config is passed even if it
     * is null.
     */
    @Override
    public void showMatchDetail() {
        if (isViewClosed()) {
            return;
        }

        if (getUser2() == null) {
            return;
        }
        if (internalPresenter.getVoiceOption() == null) {
            return;
        }
        view.showGenderDialog(getUser2(), internalPresenter.getVoiceOption(), internalPresenter.getAppConfig());
    }

    @Override
    public void onMatchStatusChanged(OldMatchMessage matchMessage) {
        if (isMatchViewClosed2() || !isMessageFromMatchUser(matchMessage)) {
            return;
        }

        view.showMatchControls();
    }

    /**
     * Sets stage 0 before pausing, so the internal presenter sees the session end before it
     * pauses.
     */
    @Override
    public void endMatchSession() {
        if (internalPresenter == null) {
            return;
        }

        setInternalState(0);

        pause();
    }

    /**
     * The engine call mutes, so the flag is inverted: enabled true sends mute false.
     */
    @Override
    public void setLocalAudioEnabled(boolean enabled) {
        if (isMatchViewClosed2()) {
            return;
        }

        AgoraEngineWorkerHelper.getInstance().muteLocalAudioStream2(!enabled);
    }

    @Override
    public void onMatchResult() {
        showMatchResult();
    }

    @Override
    public void refreshMatchView() {
        if (isMatchViewClosed2()) {
            return;
        }

        view.onRefreshVoiceViews();
    }

    /**
     * Shows the daily-task dialog with the internal presenter's current daily-task response.
     */
    @Override
    public void showMatchStatus() {
        if (isViewClosed()) {
            return;
        }
        view.showDailyTaskDialog(internalPresenter.getDailyTaskResponse());
    }

    /**
     * Runs without a closed check and passes getUser2() as is, which is null when there is no
     * internal presenter. A failed appeal is only logged and the user sees nothing.
     */
    @Override
    public void openRequestPage() {
        // The ban appeal goes to the server; a sent appeal is confirmed with a toast.
        MatchAppealHelper.getInstance().matchAppeal(getUser2(), new MatchAppealHelper.AppealCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast(2131952887);
            }

            @Override
            public void onFailure() {
                logger.error("voice match appeal failed");
            }
        });
    }

    /**
     * Sends a voice-type like for the first match user in the current room. A successful response
     * copies the server's like status onto the match user and the conversation store, then sends
     * message 1019 for the match. Success is tested with isSuccess, while likeMatchAndRefresh uses
     * isSuccess2. Network failures are ignored.
     */
    @Override
    public void likeMatchUser() {
        if (isMatchViewClosed2()) {
            return;
        }

        if (getUser2() == null) {
            return;
        }

        MatchRoomLikeRequest request = new MatchRoomLikeRequest();
        request.setToken(getUser2().getToken());
        request.setTargetUid(getMatch().getMatchRoom().getFirstMatchUserWrapper().getUid());
        request.setRoomId(getMatch().getChannelName());
        request.setMatchType("voice");

        ApiEndpointClient.getApiService()
                .matchRoomLike(request)
                .enqueue(new Callback<HttpResponse<MatchLikeResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<MatchLikeResponse>> call,
                                           Response<HttpResponse<MatchLikeResponse>> response) {
                        if (!HttpRequestUtil.isSuccess(response)) {
                            return;
                        }

                        // Read before the null checks below. After a successful response, the body
                        // and its data are assumed to be present.
                        LikeStatus likeStatus = response.body().getData().getLikeStatus();

                        // The match or user may be gone by the time the response arrives, and then
                        // the server status is dropped.
                        if (getMatch() == null || getUser2() == null) {
                            return;
                        }

                        OldMatchUser oldMatchUser = getMatch().getMatchRoom()
                                .getFirstMatchUserWrapper().getOldMatchUser();
                        oldMatchUser.setLikeStatus(likeStatus);

                        ConversationHelper.getInstance()
                                .updateLikeStatus(oldMatchUser.getUid(), likeStatus);

                        MatchMessageWrapperHelper.sendMatchMessage1019(getMatch());
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<MatchLikeResponse>> call,
                                          Throwable t) {

                    }
                });
    }

    /**
     * Type 0 pays with gems. If the balance is below the unban fee, the store opens instead, for
     * example with money 30 and fee 50. A non-zero type skips the balance check and is sent in the
     * request. Type 0 leaves the request type unset.
     */
    @Override
    public void unbanUser(int type) {
        if (getUser2() == null || isViewClosed()) {
            return;
        }

        if (getUser2().getMoney() < internalPresenter.getAppConfig().getUnbanFee() && type == 0) {
            ActivityUtil.openStoreForPurchase(activity, AppConstant.EnterSource.insufficient, StoreTip.unban_no, true);
            return;
        }

        // Tells the view payment has started. The response then ends it with
        // onPayForUnlockSuccess2 or onPayForUnlockFinished, except when the view has closed or the
        // user is gone.
        view.onPayForUnlockClicked();

        UnbanRequest request = new UnbanRequest();
        request.setToken(getUser2().getToken());
        if (type != 0) {
            request.setType(type);
        }

        ApiEndpointClient.getApiService()
                .payToUnban(request)
                .enqueue(new Callback<HttpResponse<PayToUnbanResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<PayToUnbanResponse>> call,
                                           Response<HttpResponse<PayToUnbanResponse>> response) {
                        if (isViewClosed()) {
                            return;
                        }

                        if (getUser2() == null) {
                            return;
                        }

                        if (!HttpRequestUtil.isSuccess2(response)) {
                            view.onPayForUnlockFinished();
                            return;
                        } else {
                            // The cached user takes money and banned type from the server's user
                            // snapshot. It is then stored back in the internal presenter and in
                            // CurrentUserHelper, and UnbanMessageEvent is posted for other
                            // screens.
                            PayToUnbanResponse payToUnbanResponse = response.body().getData();
                            GetCurrentUserV4Response userResponse = response.body().getData().getGetCurrentUserResponse();
                            OldUser oldUser = getUser2();
                            oldUser.setMoney(userResponse.getMoney());
                            oldUser.setBannedType(userResponse.getBanned());
                            internalPresenter.setUser(oldUser);

                            EventBus.getDefault().post(new UnbanMessageEvent());

                            CurrentUserHelper.getInstance().updateUser(oldUser, new BaseSetObjectCallback.SimpleCallback<>());

                            view.onPayForUnlockSuccess2(oldUser);

                            // The response carries the unban fee as a string. A non-numeric value
                            // throws NumberFormatException here, after the user has already been
                            // updated. The parsed fee replaces the cached app config's fee and is
                            // the amount tracked in all three SPEND_GEMS events.
                            int price = Integer.parseInt(payToUnbanResponse.getAppinfo().getUnbanFee());
                            AppConfigInformation appConfig = internalPresenter.getAppConfig();
                            appConfig.setUnbanFee(price);
                            internalPresenter.setAppConfig(appConfig);
                            AppInformationHelper.getInstance().updateAppInfo(appConfig, new BaseSetObjectCallback.SimpleCallback<>());

                            AnalyticsUtil.getInstance().trackEvent(
                                    "SPEND_GEMS",
                                    "reason", "unban",
                                    "reason_str", "unban",
                                    "amount", String.valueOf(price));

                            DwhAnalyticUtil.getInstance().trackEvent(
                                    "SPEND_GEMS",
                                    "reason", "unban",
                                    "reason_str", "unban",
                                    "amount", String.valueOf(price));

                            AppsFlyerUtil.getInstance().trackEvent("SPEND_GEMS");
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<PayToUnbanResponse>> call, Throwable t) {
                        if (isViewClosed()) {
                            return;
                        }
                        view.onPayForUnlockFinished();
                    }
                });
    }

    /**
     * Sets the quit flag, then reports the uid to onVoiceConnected with an empty second argument.
     * Does nothing when no internal presenter is bound.
     */
    @Override
    public void requestQuit(long uid) {
        if (internalPresenter == null) {
            return;
        }
        quitRequested = true;
        internalPresenter.onVoiceConnected(uid, "");
    }

    @Override
    public void sendTextMessage() {
        if (isMatchViewClosed2()) {
            return;
        }

        view.focusChatInput();
    }

    /**
     * Same like request as likeMatchUser, with two differences: success is tested with isSuccess2,
     * and the match is marked video-selected even when the match or user has gone, as long as an
     * internal presenter exists.
     */
    @Override
    public void likeMatchAndRefresh() {
        if (isMatchViewClosed2()) {
            return;
        }

        if (getUser2() == null) {
            return;
        }

        MatchRoomLikeRequest request = new MatchRoomLikeRequest();
        request.setToken(getUser2().getToken());
        request.setTargetUid(getMatch().getMatchRoom().getFirstMatchUserWrapper().getUid());
        request.setRoomId(getMatch().getChannelName());
        request.setMatchType("voice");

        ApiEndpointClient.getApiService()
                .matchRoomLike(request)
                .enqueue(new Callback<HttpResponse<MatchLikeResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<MatchLikeResponse>> call,
                                           Response<HttpResponse<MatchLikeResponse>> response) {
                        if (!HttpRequestUtil.isSuccess2(response)) {
                            return;
                        }

                        LikeStatus likeStatus = response.body().getData().getLikeStatus();

                        if (getMatch() != null && getUser2() != null) {
                            OldMatchUser oldMatchUser = getMatch().getMatchRoom()
                                    .getFirstMatchUserWrapper().getOldMatchUser();
                            oldMatchUser.setLikeStatus(likeStatus);

                            ConversationHelper.getInstance()
                                    .updateLikeStatus(oldMatchUser.getUid(), likeStatus);

                            MatchMessageWrapperHelper.sendMatchMessage1019(getMatch());
                        }

                        if (internalPresenter != null) {
                            internalPresenter.markVideoSelected();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<MatchLikeResponse>> call,
                                          Throwable t) {

                    }
                });
    }

    /**
     * Fire-and-forget request whose response is ignored. It takes the token from CurrentUserHelper
     * rather than from the internal presenter, so it needs no bound view.
     */
    @Override
    public void sendQuitVideoMatchRequest() {
        logger.debug("sendQuitVideoMatchRequest");
        QuitVoiceVideoMatchRequest request = new QuitVoiceVideoMatchRequest();
        request.setToken(CurrentUserHelper.getInstance().getToken());
        ApiEndpointClient.getApiService()
                .QuitVoiceVideoMatch(request)
                .enqueue(new ApiEndpointClient.IgnoreResponseCallback<>());
    }

    /**
     * Sends the same timeout event and parameters to both analytics utilities. It reads the
     * internal presenter without a null check.
     */
    @Override
    public void reportConnectTimeout() {
        AnalyticsUtil.getInstance().trackEvent("VOICE_CONNECT_TIME_OUT",
                internalPresenter.getAnalyticsParams(),
                "error_type", "time_out");

        DwhAnalyticUtil.getInstance().trackEventWithParams("VOICE_CONNECT_TIME_OUT",
                internalPresenter.getAnalyticsParams(),
                "error_type", "time_out");

    }

    @Override
    public void onRemoteUserJoined(long uid) {
    }

    @Override
    public void setLocalVideoEnabled(boolean enabled) {
        if (isMatchViewClosed2()) {
            return;
        }

        AgoraEngineWorkerHelper.getInstance().muteLocalVideoStream2(!enabled);
    }

    /**
     * Returns the internal presenter to idle. There is no null guard, so bindView must have run.
     */
    @Override
    public void resetMatchState() {
        internalPresenter.resetToIdle();
    }

    /**
     * User-initiated skip. The live match gets stage-three action "skip" before the view sees it.
     * finishMatch records the caller's behavior, and startMatch(false) begins the next round
     * without stamping a session start.
     */
    @Override
    public void skipMatch(String behavior, boolean socketConnected) {
        logger.debug("skipMatch isMatchViewClosed={}", isMatchViewClosed2());
        boolean isVoiceViewClosed = isMatchViewClosed2();
        if (isVoiceViewClosed) {
            return;
        }

        getMatch().setStageThreeAction("skip");
        view.onMeLeave2(
                getMatch(),
                internalPresenter.getUser(),
                internalPresenter.getVoiceOption(),
                internalPresenter.isVoiceChatting(),
                internalPresenter.getAppConfig()
        );

        internalPresenter.trackStageSwitch(true);
        internalPresenter.finishMatch(true, behavior, "0", socketConnected);
        startMatch(false);
    }

    /**
     * The dialog needs both an option and a user. If the floating mini window is shown but not
     * maximized and the user is not banned, the window is expanded first and the dialog follows
     * 200 ms later, with the closed check repeated then. VOICE_NOMATCH is tracked on both paths.
     */
    @Override
    public void showNoMatch() {
        if (isViewClosed()) {
            return;
        }

        if (internalPresenter.getVoiceOption() == null) {
            return;
        }

        if (internalPresenter.getUser() == null) {
            return;
        }

        if (FloatVoiceHelper.getInstance().isFloatShown()
                && !FloatVoiceHelper.getInstance().isMaxVoiceShown()
                && !internalPresenter.getUser().isBanned()) {
            FloatVoiceHelper.getInstance().expandToMaxVoice();
            MainHandlerUtil.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isViewClosed()) {
                        return;
                    }
                    view.showServerBusyDialog(internalPresenter.getVoiceOption(), internalPresenter.getUser());
                }
            }, 200);
        } else {
            view.showServerBusyDialog(internalPresenter.getVoiceOption(), internalPresenter.getUser());
        }

        AnalyticsUtil.getInstance().trackEvent("VOICE_NOMATCH");
        DwhAnalyticUtil.getInstance().trackEvent("VOICE_NOMATCH");
    }

    /**
     * For the live match, the user is excluded from later rounds and message 1022 goes to the
     * match user. For any other match, the user record is fetched.
     */
    @Override
    public void handleMatchUser(OldMatch oldMatch) {
        // Read before the branch, because both paths need the peer uid.
        long uid = oldMatch.getMatchRoom().getFirstMatchUserWrapper().getUid();

        // Reference comparison. Only the live match has its peer excluded from later rounds.
        if (!isViewClosed() && oldMatch == getMatch()) {
            internalPresenter.addExcludedUid(true, uid);

            MatchMessageWrapperHelper.sendMatchMessage1022(getMatch());
        } else {
            MatchUserHelper.getInstance().fetchMatchUser(
                    uid,
                    new BaseSetObjectCallback.SimpleCallback<>()
            );
        }
    }

    @Override
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Shows the rebuy dialog with the internal presenter's rebuy gem value, app config and user.
     */
    @Override
    public void showPreMatch() {
        if (isViewClosed()) {
            return;
        }
        view.showRebuyDialog(internalPresenter.getRebuyGem(), internalPresenter.getAppConfig(),
                internalPresenter.getUser());
    }

    @Override
    public void openSchemeUrl(String url) {
        if (isViewClosed()) {
            return;
        }
        ActivityUtil.handleDeepLink(activity, url);
    }

    /**
     * Returns the internal presenter's voice-chatting state. onGirlOnlineIgnored logs this value.
     */
    @Override
    public boolean isRoomClosed() {
        return internalPresenter.isVoiceChatting();
    }

    @Override
    public void hideGiftDialog() {
        sendGiftManager.hide();
    }

    /**
     * The caller's result message is sent with a string resource, and the listener is removed for
     * the passed wrapper, since the field is nulled first.
     */
    @Override
    public void onVideoCallCancelled(CombinedConversationWrapper conversationWrapper,
                                     String name, String fromType) {
        if (isViewClosed()) {
            return;
        }

        view.onRejectedVideoCall();

        this.conversationWrapper = null;

        ConversationMessageHelper.sendCallResultMessage(conversationWrapper,
                ResourceUtil.getString(2131952492),
                new BaseSetObjectCallback.SimpleCallback<>());

        ConversationMessageHelper.getInstance().removeListener(conversationWrapper,
                conversationMessageListener);
    }

    @Override
    public void releaseGiftManager() {
        sendGiftManager.release();
    }

    public boolean isMatchViewClosed2() {
        return internalPresenter == null || internalPresenter.isMatchInvalid();
    }

    /**
     * A female-only match costs the VIP or the regular filter fee. If the user or config is
     * missing, or the balance is short (for example money 10 and fee 20), "F" is stored as the
     * pending gender and the store opens. Otherwise matching pauses and the option is updated with
     * auto-start. stopCall runs before that async update completes.
     */
    @Override
    public void requestFilteredMatch() {
        if (isViewClosed()) {
            return;
        }
        AppConfigInformation appConfig = internalPresenter.getAppConfig();
        if (getUser2() == null || appConfig == null) {
            setGender("F");
            view.openStore(StoreTip.common, AppConstant.EnterSource.match_tips_video);
            return;
        }
        int fee = getUser2().getIsVip() ?
                appConfig.getMatchFilterFee_VIP() : appConfig.getMatchFilterFee();

        if (getUser2().getMoney() < fee) {
            setGender("F");
            view.openStore(StoreTip.common, AppConstant.EnterSource.match_tips_video);
            return;
        }

        pause();

        VoiceOption voiceOption = new VoiceOption(internalPresenter.getVoiceOption());
        voiceOption.setGender("F");
        updateMatchOption(voiceOption, internalPresenter.getUser(), true);

        stopCall();
    }

    /**
     * Stricter than the shared guard. The sender must be the first match user, not any other room
     * user. The gift parameter is JSON in the message, and its gift id must be numeric before the
     * gift table is read.
     */
    @Override
    public void onGiftReceived(OldMatchMessage matchMessage) {
        if (isMatchViewClosed2() || !isMessageFromMatchUser(matchMessage)) {
            return;
        }

        if (getMatch().getMatchRoom().getFirstMatchUserWrapper().getUid()
                != matchMessage.getUid()) {
            return;
        }

        final OldMatchMessage.Parameter parameter = GsonConverter.fromJson(matchMessage.getParameter(),
                OldMatchMessage.Parameter.class);

        if (!StringUtil.isNumeric(parameter.getGiftId())) {
            logger.error("receiveSendGift: parameter = {}", parameter);
            return;
        }

        // The current channel name travels with the lookup so the callback can tell which room it
        // was started for.
        GiftDataHelper.getInstance().getGiftItem(
                Integer.valueOf(parameter.getGiftId()),
                getMatch().getChannelName(),
                new GiftDataHelper.GetGiftItemCallback() {

                    @Override
                    public void onGiftItemLoaded(Gift gift, String matchRoom) {
                        // Drops gifts whose room differs from the current channel, such as a
                        // lookup that finishes after the match has changed.
                        if (isMatchViewClosed2() || !matchRoom.equals(getMatch().getChannelName())) {
                            return;
                        }

                        // A gift missing from the table is rebuilt from the message's id and
                        // price. A non-numeric price throws NumberFormatException here.
                        if (gift == null) {//compensate
                            gift = new Gift();
                            gift.setPrice(Integer.valueOf(parameter.getPrice()));
                            gift.setId(Integer.valueOf(parameter.getGiftId()));
                        }

                        sendGiftManager.receiveGift(gift);
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }

    @Nullable
    @Override
    public OldUser getUser2() {
        if (internalPresenter != null) {
            return internalPresenter.getUser();
        }
        return null;
    }

    /**
     * Same order as onVideoCallEnd: the connected flag is read before exitMatch and the reset.
     * Here the guard is isViewClosed and the last string is fromType.
     */
    @Override
    public void showVideoCallResult(CombinedConversationWrapper conversationWrapper, String name,
                                    String avatar, String fromType) {

        boolean isVideoConnected = internalPresenter != null &&
                internalPresenter.isVoiceConnected();

        exitMatch(true);

        resetMatchState();

        if (isViewClosed()) {
            return;
        }
        view.onAcceptedVideoCall(conversationWrapper, name, avatar, fromType, isVideoConnected);

        this.conversationWrapper = null;

        ConversationMessageHelper.getInstance().removeListener(conversationWrapper,
                conversationMessageListener);
    }

    /**
     * Sends the current option and user to the view only after matching has been started. There is
     * no null guard on the internal presenter.
     */
    @Override
    public void refreshMatchInfo() {
        if (!internalPresenter.isStarted()) {
            return;
        }

        view.onVoiceOptionUpdated(internalPresenter.getVoiceOption(), getUser2());
    }

    /**
     * Message 1014 goes to the current match only when no match is loading and a user is known.
     * The closed check is repeated before handing the match to the internal presenter.
     */
    @Override
    public void onMatchUpdated(OldMatch oldMatch) {
        if (internalPresenter == null) {
            return;
        }

        // Nothing is forwarded while the screen is hidden, even if the view is still open.
        if (isViewClosed() || !view.isVisibleToUser()) {
            return;
        }

        // isMatchLoading is the internal presenter's isMatching. Message 1014 for the current
        // match is sent only outside that state.
        if (!isMatchLoading()) {
            if (internalPresenter.getUser() != null) {
                MatchMessageWrapperHelper.sendMatchMessage1014(getMatch());
            }
        }

        if (isViewClosed()) {
            return;
        }
        internalPresenter.onMatchReceived(oldMatch);

        // Runs after onMatchReceived, so the gift manager is bound to the newly received match
        // rather than the previous one.
        sendGiftManager.bindMatch(getUser2(), getMatch());
    }

    /**
     * After matching has started, reloads the daily-task view with the current user and task
     * response.
     */
    @Override
    public void resumeMatchView() {
        if (isViewClosed()) {
            return;
        }
        if (!internalPresenter.isStarted()) {
            return;
        }
        view.onDailyTaskLoaded(internalPresenter.getUser(),
                internalPresenter.getDailyTaskResponse());
    }

    /**
     * Only a forced start stamps the session start time. That non-zero time is what later lets
     * uploadMatchSession report the session. If the stored session cannot be read, a new "voice"
     * session is saved with the start time. A fetched session keeps its own request type.
     */
    @Override
    public void startMatch(boolean force) {
        internalPresenter.startMatch(force);

        if (force) {
            logger.debug("startMatch current utc time:{}", TimeUtil.getCurrentUtcTime());

            MatchSessionHelper.getInstance().getSession(new BaseGetObjectCallback<MatchSession>() {
                @Override
                public void onFetched(MatchSession matchSession) {
                    matchSession.setStartTime(TimeUtil.getCurrentUtcTime());
                    MatchSessionHelper.getInstance().saveSession(matchSession, new BaseSetObjectCallback.SimpleCallback<>());
                }

                @Override
                public void onError(String errorMsg) {
                    MatchSession session = new MatchSession();
                    session.setRequestType("voice");
                    session.setStartTime(TimeUtil.getCurrentUtcTime());
                    MatchSessionHelper.getInstance().saveSession(session, new BaseSetObjectCallback.SimpleCallback<>());
                }
            });
        }
    }

    /**
     * True only when the view is open and visible to the user.
     */
    public boolean isMatchViewOpen() {
        return !isViewClosed() && view.isVisibleToUser();
    }

    /**
     * Same cleanup as onVideoCallCancelled, except that a missed-call message is sent instead of
     * the call-result message.
     */
    @Override
    public void onVideoCallRejected(CombinedConversationWrapper conversationWrapper, String name,
                                    String fromType) {
        if (isViewClosed()) {
            return;
        }
        view.onRejectedVideoCall();

        this.conversationWrapper = null;

        ConversationMessageHelper.sendCallMissedMessage(conversationWrapper,
                ResourceUtil.getString(2131952492),
                new BaseSetObjectCallback.SimpleCallback<>());

        ConversationMessageHelper.getInstance().removeListener(conversationWrapper,
                conversationMessageListener);
    }

    @Override
    public AppConfigInformation getAppConfig() {
        if (internalPresenter == null) {
            return null;
        }
        return internalPresenter.getAppConfig();
    }

    /**
     * A read receipt from the match peer marks the match as reported in the internal presenter.
     */
    @Override
    public void onMatchMessageRead(OldMatchMessage matchMessage) {
        if (isMatchViewClosed2() || !isMessageFromMatchUser(matchMessage)) {
            return;
        }

        internalPresenter.markReported();
    }

    /**
     * Shows the reclaimed sign-in task only if the view is still open. Errors are ignored.
     */
    @Override
    public void claimSignInTask(RowdaysTask t) {
        DailyTaskHelper.getInstance().reclaimSignInTask2(t, new BaseGetObjectCallback<ReclaimSignInTaskResponse>() {
            @Override
            public void onFetched(ReclaimSignInTaskResponse signInTaskResponse) {
                if (isViewClosed()) {
                    return;
                }
                view.showSignInTaskSuccess(signInTaskResponse);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Clears the ban state in the internal presenter while the view is open.
     */
    @Override
    public void clearMatchRoom() {
        if (isViewClosed()) {
            return;
        }
        internalPresenter.clearBan();
    }

    /**
     * The dialog is shown first. An option equal to the current one is echoed back with no server
     * call, for example requestFemaleMatch when gender is already "F". A changed option is saved
     * through NewMatchOptionHelper and stored in the internal presenter only after success, and
     * only when the view is open and matchUser is non-null. On failure, the view is given the
     * option still held.
     */
    @Override
    public void updateMatchOption(VoiceOption option, OldUser matchUser, boolean autoMatch) {
        view.showVoiceOptionDialog();

        if (internalPresenter.getVoiceOption().equals(option)) {
            view.onVoiceOptionChanged(option, matchUser, internalPresenter.isMatching());
            if (autoMatch) {
                view.onStartMatchRequested();
            }
            return;
        }

        NewMatchOptionHelper.getInstance().updateOption(option,
                new BaseSetObjectCallback<VoiceOption>() {
                    @Override
                    public void onFinished(VoiceOption result) {
                        if (isViewClosed()) {
                            return;
                        }

                        if (matchUser == null) {
                            return;
                        }

                        internalPresenter.setVoiceOption(option);
                        view.onOptionAccepted(option, internalPresenter.getUser(), isMatching());
                        view.onVoiceOptionChanged(option, matchUser, internalPresenter.isMatching());
                        if (autoMatch) {
                            view.onStartMatchRequested();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (isViewClosed()) {
                            return;
                        }
                        view.onVoiceOptionChanged(internalPresenter.getVoiceOption(), internalPresenter.getUser(), false);
                    }
                });
    }

    /**
     * Stops the voice engine when an internal presenter is bound, and does nothing otherwise.
     */
    @Override
    public void stopCall() {
        if (internalPresenter != null) {
            internalPresenter.stopVoiceEngine();
        }
    }

    /**
     * Passes the local accept decision on to acceptMatch2. Does nothing when no internal presenter
     * is bound.
     */
    @Override
    public void acceptMatch(boolean accept) {
        if (internalPresenter == null) {
            return;
        }
        internalPresenter.acceptMatch2(accept);
    }

    /**
     * Reloads the user and voice option in the internal presenter. Does nothing when none is
     * bound.
     */
    @Override
    public void syncMatchState() {
        if (internalPresenter == null) {
            return;
        }
        internalPresenter.reloadUserAndOption();
    }

    @Override
    public boolean isMatchLoading() {
        return internalPresenter.isMatching();
    }

    /**
     * After matching has started, asks the view to show the gender dialog if its own rules allow
     * it.
     */
    @Override
    public void showMatchFilter() {
        if (!internalPresenter.isStarted()) {
            return;
        }

        view.showGenderDialogIfAllowed(getUser2(), internalPresenter.getVoiceOption(), internalPresenter.getAppConfig());
    }

    /**
     * Edits the internal presenter's option object itself rather than a copy, so the gender is
     * empty before the server replies. An option whose gender is already empty is left alone and
     * nothing is sent.
     */
    @Override
    public void clearGenderFilter() {
        if (internalPresenter.getVoiceOption() == null) {
            return;
        }

        VoiceOption option = internalPresenter.getVoiceOption();
        if ("".equals(option.getGender())) {
            return;
        }

        option.setGender("");

        NewMatchOptionHelper.getInstance().updateOption(option,
                new BaseSetObjectCallback<VoiceOption>() {
                    @Override
                    public void onFinished(VoiceOption result) {
                        if (isViewClosed()) {
                            return;
                        }
                        internalPresenter.setVoiceOption(option);
                        view.onOptionAccepted(option, internalPresenter.getUser(), isMatching());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (isViewClosed()) {
                            return;
                        }
                        view.onVoiceOptionChanged(internalPresenter.getVoiceOption(), internalPresenter.getUser(), false);
                    }
                });
    }

    @Override
    public ReportScreenshotMessageParameter getReportScreenshotParameter() {
        return reportScreenshotParameter;
    }

    /**
     * Only volume entries whose uid matches the first match user drive the level meter. Other
     * speakers in the array are skipped.
     */
    @Override
    public void onAudioVolumeChanged(IRtcEngineEventHandler.AudioVolumeInfo[] speakers,
                                     int totalVolume) {
        if (isMatchViewClosed2()) {
            return;
        }

        if (speakers == null) {
            return;
        }

        // Worked values: volume 255 gives 100, and 128 gives 50 after the int cast drops 50.19 to
        // 50.
        for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
            if (speaker.uid == getMatch().getMatchRoom().getFirstMatchUserWrapper().getUid()) {
                // scale 0-255 volume to 0-100
                view.updateSoundLevel((int) (speaker.volume / 2.55F));
            }
        }
    }

    /**
     * Same single-call rule as onIncomingVideoCall, but the lookup is by conversation id and there
     * is no PC-girl branch. onAppStart routes to showVideoCallResult.
     */
    @Override
    public void onIncomingVideoCallById(long conversationId, String name, String avatar,
                                        boolean onAppStart, String fromType) {

        if (conversationWrapper != null) {
            logger.debug("there is a videocall exist. Ignore other videocalls");
            return;
        }
        ConversationHelper.getInstance().getConversationById(conversationId,
                new BaseGetObjectCallback.SimpleCallback<CombinedConversationWrapper>() {

                    @Override
                    public void onFetched(CombinedConversationWrapper conversationWrapper) {
                        if (isViewClosed()) {
                            return;
                        }

                        VoicePresenter.this.conversationWrapper = conversationWrapper;
                        conversationMessageListener.setVoiceCall(conversationWrapper, name, avatar);
                        ConversationMessageHelper.getInstance().addListener(conversationWrapper, conversationMessageListener);

                        if (onAppStart) {
                            showVideoCallResult(conversationWrapper, name, avatar, fromType);
                        } else {
                            view.onReceivedVideoCall(conversationWrapper, name, avatar, fromType);
                        }
                    }
                });
    }

    /**
     * Both listeners are built before the internal presenter's onCreate. The video-call listener
     * is registered with the messaging service, and any session left from an earlier run is
     * uploaded.
     */
    @Override
    public void onCreate() {
        videoCallListener = new VoiceVideoCallEventListener(this);
        conversationMessageListener = new VoiceConversationMessageEventListener(this);

        AppFirebaseMessagingService.addVideoCallListener(videoCallListener);

        internalPresenter.onCreate();

        uploadMatchSession();
    }

    /**
     * exitMatch(true) runs first, while the internal presenter is still live. Passing true skips
     * the session upload. The call listener is then unregistered and its reference dropped.
     */
    @Override
    public void onDestroy() {
        exitMatch(true);

        AppFirebaseMessagingService.removeVideoCallListener(videoCallListener);

        internalPresenter.onDestroy();

        videoCallListener = null;
    }

    /**
     * Forwards the pause only when an internal presenter is bound.
     */
    @Override
    public void onPause() {
        if (internalPresenter == null) {
            return;
        }
        internalPresenter.onPause();
    }

    /**
     * Forwards the resume only when an internal presenter is bound.
     */
    @Override
    public void onResume() {
        if (internalPresenter == null) {
            return;
        }
        internalPresenter.onResume();
    }

    /**
     * EventBus throws when an object registers twice, so registration is checked first.
     * Subscriptions are active only between this and onStop.
     */
    @Override
    public void onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        internalPresenter.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        internalPresenter.onStop();

        VoiceRecentUserHelper.getInstance().removeOnDataChangeListener(dataChangeListener);
    }

    /**
     * Pauses the internal presenter without a null guard.
     */
    @Override
    public void pause() {
        internalPresenter.pause();
    }

    /**
     * Passes the joined uid to the internal presenter's temporary-ban setter while the view is
     * open.
     */
    @Override
    public void onUserJoined(long uid) {
        if (isViewClosed()) {
            return;
        }

        internalPresenter.setTempBanSecond(uid);
    }

    /**
     * Copies the current option with gender "F" and starts matching once it is applied, with no
     * fee check, unlike requestFilteredMatch.
     */
    @Override
    public void requestFemaleMatch() {
        if (isViewClosed()) {
            return;
        }

        if (internalPresenter.getVoiceOption() == null) {
            return;
        }

        VoiceOption matchOption = new VoiceOption(internalPresenter.getVoiceOption());
        matchOption.setGender("F");
        updateMatchOption(matchOption, internalPresenter.getUser(), true);
    }

    /**
     * Creates a fresh internal presenter for the given view and activity. It must run before any
     * lifecycle call, and calling it again replaces all internal state.
     */
    public void bindView(VoiceContract.MainView view, BaseAgoraActivity activity) {
        this.view = view;
        this.activity = activity;
        internalPresenter = new VoiceInternalPresenter(this, view, activity);
    }

    /**
     * Delivered on the main thread. A leave-room event is acted on only while a voice call is
     * connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLeaveRoom(ReceiveLeaveRoomMessageEvent event) {
        if (isMatchViewClosed2() || !internalPresenter.isVoiceConnected()) {
            return;
        }

        showMatchResult();
    }

    /**
     * Passes the network state to the view on the main thread while it is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNetworkChangeMessage(NetworkStateChangeMessageEvent event) {
        if (isViewClosed()) {
            return;
        }

        view.onReceiveNetworkChangeMessage(event.getState());
    }

    /**
     * A null parameter is ignored, so the last stored report survives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNewReport(ReportScreenshotMessageEvent event) {
        if (isViewClosed()) {
            return;
        }

        ReportScreenshotMessageParameter parameter = event.getParameter();
        if (parameter == null) {
            return;
        }
        this.reportScreenshotParameter = parameter;
    }

    /**
     * The counter reset, pendingRefresh update and finishMatch ("quit_matching", "1") run before
     * the closed check, so internal state is finished even when the screen is gone. Only an open
     * view is notified, reset to idle and has pendingRefresh cleared. The session is uploaded only
     * when the exit was not started by the user.
     */
    @Override
    public void exitMatch(boolean isFinishBySelf) {
        logger.debug("exitMatch isViewClosed={}", isViewClosed());

        matchCounter = 0;

        internalPresenter.onPageLoaded();

        pendingRefresh = pendingRefresh || internalPresenter.isVoiceConnected();

        internalPresenter.finishMatch(true, "quit_matching", "1", false);

        if (isViewClosed()) {
            return;
        }

        view.onMatchStopped2(
                isFinishBySelf,
                internalPresenter.isMatching(),
                internalPresenter.getUser(),
                internalPresenter.getAppConfig()
        );

        internalPresenter.resetToIdle();

        pendingRefresh = false;

        if (!isFinishBySelf) {
            uploadMatchSession();
        }
    }

    /**
     * Shared skip path for block, report and skip. The reason is passed to finishMatch, the view
     * gets the match before that call, and startMatch(false) begins the next round.
     */
    @Override
    public void skipVideoChat(String reason) {
        logger.debug("skipVideoChat isMatchViewClosed {}", isMatchViewClosed2());

        if (isMatchViewClosed2()) {
            return;
        }

        switch (reason) {
            case "reporting":
            case "skipped":
                break;
        }

        OldMatch match = getMatch();

        pendingRefresh = pendingRefresh || internalPresenter.isVoiceConnected();

        view.onMeLeave2(
                match,
                internalPresenter.getUser(),
                internalPresenter.getVoiceOption(),
                internalPresenter.isVoiceChatting(),
                internalPresenter.getAppConfig()
        );

        internalPresenter.trackStageSwitch(true);
        internalPresenter.finishMatch(true, reason, "0", false);
        startMatch(false);
    }

    /**
     * Re-enables matching in the internal presenter.
     */
    @Override
    public void hangUp() {
        internalPresenter.enableMatch();
    }

    /**
     * Opens the VIP store with source "match_tips_voice" and the caller's entry type.
     */
    @Override
    public void openTipsPage(String fromType) {
        if (isViewClosed()) {
            return;
        }

        ActivityUtil.openVipStore(activity,
                "match_tips_voice",
                fromType,
                true);
    }

    /**
     * Text from the match peer is shown only when a user and app config are present. The view gets
     * the body with a null second argument before the internal presenter processes the message.
     */
    @Override
    public void onMatchMessage(OldMatchMessage matchMessage) {
        if (isMatchViewClosed2()
                || !isMessageFromMatchUser(matchMessage)
                || getUser2() == null
                || internalPresenter.getAppConfig() == null) {
            return;
        }

        view.onReceiveTextMessage(matchMessage.getBody(), null);

        internalPresenter.onMatchMessage(matchMessage);
    }

    @Override
    public void onSendTextRequested() {
        logger.debug("sendTextMessage() isMatchViewClosed()",
                isMatchViewClosed2());

        if (isMatchViewClosed2()) {
            return;
        }

        view.focusChatInput();
    }

    /**
     * Returns true only when the view is open and visible to the user.
     */
    @Override
    public boolean canShowMatchResult() {
        return isMatchViewOpen() && view.isVisibleToUser();
    }

    /**
     * The view is told the start state first. The call is restarted and the user and option
     * reloaded only when matching had been started. Last, the internal presenter's pause is lifted.
     */
    @Override
    public void resumeMatch() {
        if (isViewClosed()) {
            return;
        }
        if (internalPresenter == null) {
            return;
        }

        view.onRefreshMatchState(internalPresenter.isStarted(), internalPresenter.getUser(), internalPresenter.getAppConfig());

        if (internalPresenter != null && internalPresenter.isStarted()) {
            // Stage 1 is set before the engine restarts, the opposite of the 0 used by
            // endMatchSession.
            setInternalState(1);
            internalPresenter.startVoiceEngine();
            internalPresenter.reloadUserAndOption();
        }
        internalPresenter.resumeMatch();
    }

    /**
     * The log reports the match guard, but the early return uses the view guard. finishMatch runs
     * before the view is told, and the next round starts at once.
     */
    @Override
    public void onMatchError() {
        logger.debug("errorMatch isMatchViewClosed {}", isMatchViewClosed2());

        if (isViewClosed()) {
            return;
        }

        internalPresenter.finishMatch(true, "connect_failed", "0", false);

        view.onMatchFailed(getMatch(), getUser2(), internalPresenter.getVoiceOption());

        internalPresenter.retryMatch(true);//出现异常 直接自动进入下一轮匹配
    }

    /**
     * Opens the store dialog under the given store channel.
     */
    @Override
    public void openStore(String storeChannel) {
        if (isViewClosed()) {
            return;
        }
        ActivityUtil.openStoreWithChannel(activity, storeChannel, StoreTip.common, true);
    }

    /**
     * A girl-online notice that arrives during a voice chat is not shown; only logged.
     */
    @Override
    public void onGirlOnlineIgnored() {
        logger.debug("girl online notice ignored, voice chatting:{}", isRoomClosed());
    }

    /**
     * The peer's mute state is not shown on the voice page; only logged.
     */
    @Override
    public void onUserMuteAudio(int uid) {
        logger.debug("user {} muted audio", uid);
    }

    /**
     * Stops the voice engine without a null guard, so bindView must have run.
     */
    @Override
    public void releaseResources() {
        internalPresenter.stopVoiceEngine();
    }
}
