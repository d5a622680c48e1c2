/*
 * Runs the receiving side of a one-to-one video call. It waits for the user to accept or for
 * auto-answer, joins the media channel, then bills paid calls or checks free ones on the server
 * every minute, and tears everything down when either side ends the call. The view calls onCreate
 * and startVideoCall (which stores the conversation, channel, room and view), then onStart (which
 * loads the current user) and start (which registers the engine and channel listeners);
 * tryStartCall goes ahead only after both of the last two have run. The ending paths (finishCall,
 * setMicMuted, timeoutCall and the peer's end message) each reach sendMessage, which sets
 * finished, cancels the timers and schedules closeTask to leave the channel and close the view.
 * All delayed work runs on the one Handler created in onCreate.
 */
package com.obtafen.android.app.mvp.videoanswer;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.EmojiGameInfo;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.TranslationExtraContent;
import com.obtafen.android.app.data.parameter.TextChatMessageParameter;
import com.obtafen.android.app.data.request.BeginVideoCallRequest;
import com.obtafen.android.app.data.request.CheckUserVideoCallRequest;
import com.obtafen.android.app.data.request.ContinuePrivateCallRequest;
import com.obtafen.android.app.data.request.EndVideoCallRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.ContinuePrivateCallResponse;
import com.obtafen.android.app.data.response.EndVideoChatResp;
import com.obtafen.android.app.data.response.HttpResponse;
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
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.mvp.chatmessage.helper.ConversationCommonParamFactory;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.emojisticker.RoomEmojiHelper;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.model.send.SendGiftManager;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftDataHelper;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.videocall.PcNoMoneyCountTimer;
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
 * Anonymous callbacks below can fire after onDestroy, so each one that touches the view or
 * activity first checks isUnavailable and the nullable fields it reads.
 */
public class VideoAnswerPresenter implements VideoAnswerContract.Presenter {
    static final Logger LOG = LoggerFactory.getLogger(VideoAnswerPresenter.class);

    /**
     * The call's conversation, set in startVideoCall; getConversation().getUser() is read
     * throughout as the peer being billed, shown and reported.
     */
    CombinedConversationWrapper conversationWrapper;
    VideoAnswerContract.View view;
    /**
     * Created in onCreate. The auto-reject, billing, check, retry, screenshot and close tasks are
     * all posted here, and onDestroy clears them in one call.
     */
    Handler handler;
    private String source;
    OldUser currentUser;
    private BaseAgoraActivity activity;
    private AppConfigInformation appConfig;
    /**
     * Set by sendMessage and never cleared, so leaveChannel ends a call through its own path at
     * most once.
     */
    private boolean finished;
    private boolean frontCamera = true;
    /**
     * True from the peer's first remote video until sendMessage. It decides whether leaveChannel
     * and loadFilters end through finishCall or another path, and whether onStop and onStart send
     * their room messages.
     */
    private boolean connected;
    /**
     * Set once by start; tryStartCall and leaveChannel do nothing before it.
     */
    private boolean started = false;
    /**
     * Set when onStart's user fetch succeeds; later onStart calls skip the fetch.
     */
    private boolean userLoaded = false;
    private String roomId;
    private String channelName;
    private ImVideoAnswerChannelEventListener channelListener;
    private boolean finishedByMe;
    /**
     * Set by a store purchase event and sent with the end-call request.
     */
    private boolean recharged;
    /**
     * Set by nextMatch and cleared by loadFilters. While it is true, sendMessage does not schedule
     * closeTask, and loadFilters schedules the close later if hangUpRequested is set.
     */
    private boolean paused;
    /**
     * Written by removeRemoteUser and reported with the connect-timeout event.
     */
    private boolean peerJoined;
    /**
     * Set by hangUp; acted on only when loadFilters next runs.
     */
    private boolean hangUpRequested;
    /**
     * Server time taken in onCreate. isMessageValid drops messages created at or before it, so
     * history from before this screen is not handled as a live event.
     */
    long startTime;
    private AgoraEngineEventListener agoraEventListener;
    private VideoAnswerConversationMessageEventListener conversationListener;
    /**
     * Zero until the peer's first remote video, then fixed. Billing, checks and the end request
     * measure elapsed seconds from it.
     */
    private long callStartTime;
    /**
     * Set only in finishCall. endCall subtracts callStartTime from it to get the duration text for
     * the end message.
     */
    private long callEndTime;
    /**
     * When true, tryStartCall connects without waiting for the user to accept, and reject and
     * auto-reject results are not reported.
     */
    private boolean autoAnswer;
    /**
     * Set when the balance cannot cover the discounted fee at accept time; onResume then
     * re-fetches the user and connects if the balance is now enough.
     */
    private boolean needRecharge;
    /**
     * True when the screenshot config holds a negative entry; sendMessage then takes one
     * screenshot with second -1 as the call ends.
     */
    private boolean delayedScreenshot;
    /**
     * Set once the channel join is requested; timeoutCall reports the connect-timeout event only
     * after that.
     */
    private boolean agoraJoined;
    /**
     * Id of every gift the user sends, duplicates kept in send order; sent with the end request
     * when not empty.
     */
    private List<Integer> sentGiftIds = new ArrayList<>();
    /**
     * Conversations added by incoming call pushes during this screen; onDestroy removes
     * conversationListener from each one.
     */
    private List<CombinedConversationWrapper> pushedConversations = new ArrayList<>();
    /**
     * Created in onCreate and restarted on each billing round; its listener ends the call when the
     * balance drops below one price.
     */
    private PcNoMoneyCountTimer noMoneyTimer;

    /**
     * True once the activity is invalid or onDestroy has set view to null. Late callbacks use it
     * to avoid touching a closed screen.
     */
    final boolean isUnavailable() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    /**
     * Joins the call's channel with the expected user count set to two, sends a conversation
     * message and shows the gift panel. It does nothing until the current user is loaded. Called
     * when auto-answering, when accepting, or after a recharge in onResume.
     */
    private void startAgoraCall() {
        if (isUnavailable() || currentUser == null) {
            return;
        }
        agoraJoined = true;
        AgoraEngineWorkerHelper.getInstance().setCurrentChannelUserCount(2);
        AgoraEngineWorkerHelper.getInstance().joinChannel2(channelName, roomId, false);

        MatchMessageWrapperHelper.sendConversationMessage30(conversationWrapper);
        view.showGiftPanel();
        AnalyticsUtil.getInstance().logEvent("VIDEO_CHAT_CONNECT", buildAnalyticsParams());
        DwhAnalyticUtil.getInstance().logEvent("VIDEO_CHAT_CONNECT", buildAnalyticsParams());
    }

    /**
     * Armed by setRemoteVideo and cleared by sendMessage, so hideTranslationTip has an effect at
     * most once per connection.
     */
    private boolean pendingHideTip;

    /**
     * Calls view.showRetry only while pendingHideTip is armed, then disarms it. If both the remote
     * info and a translated message trigger it, only the first one reaches the view.
     */
    final void hideTranslationTip() {
        if (pendingHideTip) {
            view.showRetry();
        }
        pendingHideTip = false;
    }

    /**
     * Tells the server that a paid call has begun, once, on the first connect. Failures are only
     * logged and the response only feeds statistics, so billing does not depend on this call.
     */
    private void requestBeginVideoCall() {
        if (currentUser == null && conversationWrapper != null) {
            return;
        }
        BeginVideoCallRequest request = new BeginVideoCallRequest(currentUser.getToken(),
                conversationWrapper.getConversation().getUser().getUnionId(),
                conversationWrapper.getConversation().getUser().getUid(),
                roomId);
        // The request is asynchronous; the caller goes straight on to the first billing round
        // without waiting.
        ApiEndpointClient.getApiService().beginVideoCall(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable e) {
                LOG.error("beginVideoCall e: " + e.getMessage());
            }

            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call,
                                   Response<HttpResponse<BaseResponse>> response) {
                StatisticUtils.trackResponse(response);
                StatisticUtils.trackRequest();
            }
        });
    }


    /**
     * Retries the free-call check up to twice, 3 seconds apart. The counter is kept for the whole
     * call, so failures add up across rounds: counts 0 and 1 retry, and at 2 the call ends with
     * event chargeback_failed.
     */
    private void retryCheckCall() {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }

        if (chargeRetryCount >= 2) {
            finishCall(true, "", "chargeback_failed");
            return;
        }

        chargeRetryCount++;
        // A method reference creates a new Runnable on each post, so
        // removeCallbacks(checkCallTask) does not cancel a retry that is already queued.
        handler.postDelayed(this::retryCheckCallTask, 3000L);
    }

    /**
     * -1 means no coupon. On the first connect it takes the held ticket id; it is sent with each
     * billing round while positive and reset to -1 when the server reports the coupon was not
     * used.
     */
    private long couponId = -1;

    /**
     * One billing round for a paid call. It restarts the no-money timer, warns when the balance is
     * low, asks the server to charge for the elapsed time, and reschedules itself 60 seconds later
     * whatever the outcome. Errors go through retryContinueCall, and running out of money ends the
     * call.
     */
    private void continuePrivateCall2() {
        if (isUnavailable() || conversationWrapper == null || currentUser == null || appConfig == null || handler == null) {
            return;
        }
        // The timer's onFinished compares the balance with one discounted price and ends the call
        // if it is short.
        noMoneyTimer.startTimer();
        int price = CallCouponHelper.getInstance().applyDiscount(conversationWrapper.getConversation().getUser().getPrivateCallFee());
        // Warns when the balance cannot cover two more charges. With price 10 and money 15, 15 <
        // 20, so the view gets 5 (left after this charge) and 10.
        if (currentUser.getMoney() < price * 2) {
            view.showRemoteVideoSize(currentUser.getMoney() - price, price);
        }
        ContinuePrivateCallRequest request = new ContinuePrivateCallRequest();
        request.setToken(currentUser.getToken());
        // Whole seconds since the peer's first frame: for example 125400 ms elapsed sends 125.
        request.setDuration((TimeUtil.currentTimeMillis() - callStartTime) / 1000);
        request.setTargetUid(conversationWrapper.getConversation().getUser().getUid());
        if (couponId > 0) {
            request.setCouponId(couponId);
        }
        request.setRoomId(roomId);

        ApiEndpointClient.getApiService().continuePrivateCall(request).enqueue(new Callback<HttpResponse<ContinuePrivateCallResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<ContinuePrivateCallResponse>> call, Throwable e) {
                retryContinueCall();
            }

            @Override
            public void onResponse(Call<HttpResponse<ContinuePrivateCallResponse>> call,
                                   Response<HttpResponse<ContinuePrivateCallResponse>> response) {

                if (HttpRequestUtil.isSuccess(response)) {
                    // The response can arrive after teardown, so state is checked again before it
                    // is applied.
                    if (currentUser == null || conversationWrapper == null || appConfig == null || handler == null || isUnavailable()) {
                        return;
                    }
                    ContinuePrivateCallResponse res = response.body().getData();

                    // The server's balance replaces the local one and is saved, so later price
                    // comparisons use the charged amount.
                    int currentMoney = res.getMoney();
                    currentUser.setMoney(currentMoney);
                    CurrentUserHelper.getInstance().saveUser(currentUser, new BaseSetObjectCallback.SimpleCallback<>());
                    // The amount logged is the discounted price computed when the request was
                    // built, not a figure from the response.
                    AnalyticsUtil.getInstance().logEvent("SPEND_GEMS",
                            "reason", "pc",
                            "reason_str", "pc",
                            "amount", String.valueOf(price),
                            "type", res.getGemsType());
                    DwhAnalyticUtil.getInstance().logEvent("SPEND_GEMS",
                            "reason", "pc",
                            "reason_str", "pc",
                            "amount", String.valueOf(price),
                            "type", res.getGemsType());
                    AppsFlyerUtil.getInstance().trackEvent("SPEND_GEMS");
                    // The ticket is marked used locally each round a coupon was sent. If the
                    // server says it was not applied, the id is cleared so later rounds stop
                    // sending it.
                    if (couponId > 0) {
                        CallCouponHelper.getInstance().useTicket(couponId);
                        if (!res.isUsedCoupon()) {
                            couponId = -1;
                        }
                    }
                } else if (HttpRequestUtil.isNoMoney(response)) {
                    // The server reports no money: the call ends with event auto, which cancels
                    // the pending chargeTask.
                    finishCall(true, "", "auto");
                } else {
                    retryContinueCall();
                }
            }
        });

        // Remove-then-post keeps one chargeTask pending. A retry calls this method again and so
        // moves the next round to 60 seconds after the retry.
        handler.removeCallbacks(chargeTask);
        handler.postDelayed(chargeTask, 60000L);
    }

    /**
     * Same scheme as retryCheckCall, with its own counter, for billing: two retries 3 seconds
     * apart, then the call ends with event request_failed.
     */
    private void retryContinueCall() {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        if (requestRetryCount >= 2) {
            finishCall(true, "", "request_failed");
            return;
        }

        requestRetryCount++;
        handler.postDelayed(this::retryContinueCallTask, 3000L);
    }

    /**
     * Periodic server check for calls that are not billed. It reports elapsed seconds and room and
     * repeats every 60 seconds; the first run comes 15 seconds after connect. Only a failure or a
     * non-success response leads to a retry.
     */
    private void checkUserVideoCall2() {
        if (isUnavailable() || conversationWrapper == null || currentUser == null || appConfig == null || handler == null) {
            return;
        }
        CheckUserVideoCallRequest request = new CheckUserVideoCallRequest();
        request.setToken(currentUser.getToken());
        request.setDuration((TimeUtil.currentTimeMillis() - callStartTime) / 1000);
        request.setTargetUid(conversationWrapper.getConversation().getUser().getUid());
        request.setRoomId(roomId);
        ApiEndpointClient.getApiService().checkUserVideoCall(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable e) {
                retryCheckCall();
            }

            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call,
                                   Response<HttpResponse<BaseResponse>> response) {
                if (!HttpRequestUtil.isSuccess(response)) {
                    retryCheckCall();
                }
            }
        });
        handler.removeCallbacks(checkCallTask);
        handler.postDelayed(checkCallTask, 60000L);
    }

    /**
     * Reports the end of the call to the server, choosing the endpoint by the conversation type.
     * On success, and only when the user ended it and the server does not set offSendEnd, it posts
     * an end message with the formatted duration. Every ending path calls it, so it can run more
     * than once.
     */
    final void endCall(boolean byMe) {
        if (currentUser == null || conversationWrapper == null) {
            return;
        }
        // Captured before the async call. When reached through a path other than finishCall,
        // callEndTime may still be zero.
        long duration = callEndTime - callStartTime;
        EndVideoCallRequest request = new EndVideoCallRequest();
        request.setToken(currentUser.getToken());
        request.setRoomId(roomId);
        request.setTargetUid(conversationWrapper.getRelationUser().getUid());
        request.setConnect(this.connected);
        // Zero when the peer never connected (callStartTime 0); otherwise seconds from the first
        // frame to now.
        request.setDuration(callStartTime == 0 ? 0 : (TimeUtil.currentTimeMillis() - callStartTime) / 1000);
        request.setRoomId(roomId);
        // The gift list is attached only when at least one gift was sent.
        if (!sentGiftIds.isEmpty()) {
            request.setGiftSend(sentGiftIds);
        }
        request.setRecharge(recharged);

        Callback<HttpResponse<EndVideoChatResp>> callback = new Callback<HttpResponse<EndVideoChatResp>>() {
            @Override
            public void onFailure(Call<HttpResponse<EndVideoChatResp>> call, Throwable e) {
                LOG.error("endVideoChat error", e);
            }

            @Override
            public void onResponse(Call<HttpResponse<EndVideoChatResp>> call,
                                   Response<HttpResponse<EndVideoChatResp>> response) {
                StatisticUtils.trackResponse(response);
                StatisticUtils.trackRequest();
                if (HttpRequestUtil.isSuccess(response)) {
                    boolean offSendEnd = response.body().getData().getOffSendEnd();
                    if (byMe && !offSendEnd) {
                        String durationCn = TimeUtil.formatDuration(duration);
                        String s = ResourceUtil.getString(R.string.videoChat_tips5) + " " + durationCn;
                        ConversationMessageHelper.sendVideoCallEndMessage(conversationWrapper, s, duration, new BaseSetObjectCallback.SimpleCallback<>());
                    }
                } else {
                    LOG.error("endVideoChat failed response = {}", response);
                }

            }
        };
        if (conversationWrapper.isPcGirlConv()) {
            ApiEndpointClient.getApiService().endVideoChat(request).enqueue(callback);
        } else {
            ApiEndpointClient.getApiService().endUserVideoCall(request).enqueue(callback);
        }
    }

    /**
     * Shared event parameters. Peer, room and coupon fields are added only when a conversation is
     * present; the fixed fields mark a received, non-free call.
     */
    private Map<String, String> buildAnalyticsParams() {
        Map<String, String> params = new HashMap<>();
        if (conversationWrapper != null) {
            params.put("receiver_country", conversationWrapper.getConversation().getUser().getCountry());
            params.put("receiver_id", String.valueOf(conversationWrapper.getConversation().getUser().getUid()));
            params.put("receiver_pcg", conversationWrapper.getConversation().getUser().getIsPcGirl() ? "true" : "false");
            params.put("receiver_app", conversationWrapper.getConversation().getUser().getAppName());
            params.put("receiver_app_version", conversationWrapper.getConversation().getUser().getAppVersion());
            // The coupon id is included only when the coupon helper holds a positive ticket id.
            if (CallCouponHelper.getInstance().getTicketId() > 0) {
                params.put("coupon_id", String.valueOf(CallCouponHelper.getInstance().getTicketId()));
            }
            params.put("room_id", roomId);
            params.put("receiver_gender", EventParamUtil.relationUserGenderParam(conversationWrapper.getConversation().getUser()));
            params.put("convo_id", conversationWrapper.getConversation().getConvId());
            params.put("online_status", String.valueOf(conversationWrapper.isOnline()));
            params.put("with_dwh_app_id", String.valueOf(conversationWrapper.getConversation().getUser().getManageAppId()));
            params.put("with_agency_type", String.valueOf(conversationWrapper.getConversation().getUser().getPcGirlAgencyType()));
        }
        params.put("user_call", "false");
        params.put("source", "receive");
        params.put("free_trial", "false");
        params.put("is_free", "false");
        return params;
    }


    /**
     * Runs from retryCheckCall's delayed post; it re-enters the check, which also re-posts
     * checkCallTask.
     */
    private void retryCheckCallTask() {
        checkUserVideoCall2();
    }


    /**
     * Runs from retryContinueCall's delayed post; the re-entered billing round reschedules
     * chargeTask from now.
     */
    private void retryContinueCallTask() {
        continuePrivateCall2();
    }


    /**
     * Null configs mean the fetch failed, so nothing is shown. A null service list is passed on
     * unchanged. It needs a loaded user.
     */
    private void applyFilterConfig(List<AllFilterConfig> filterConfigs, List<FilterItemToService> serviceList) {
        if (filterConfigs == null) {
            return;
        }
        if (isUnavailable()) {
            return;
        }
        if (currentUser != null) {
            view.showFilterConfig(filterConfigs, currentUser, serviceList, isPlaying());
        }
    }

    /**
     * True when the peer is flagged as a pc girl or the app config is in TP mode; false until the
     * app config has loaded.
     */
    @Override
    public boolean isPlaying() {
        return conversationWrapper != null && appConfig != null && conversationWrapper.getConversation() != null &&
                (conversationWrapper.getConversation().getUser().getIsPcGirl() || appConfig.isTPMode());
    }

    /**
     * Runs once. Listeners are registered before tryStartCall so engine and channel events from
     * the call are seen.
     */
    @Override
    public void start() {
        if (started) {
            return;
        }
        started = true;
        AgoraEngineWorkerHelper.getInstance().getEventHandler().addListener(agoraEventListener);
        AgoraEngineWorkerHelper.getInstance().configEngine2();
        IMManageHelper.getInstance().getChannelEventManager().addListener(channelListener);
        // Starts the call only if onStart's user fetch has already finished; otherwise that fetch
        // calls tryStartCall itself.
        tryStartCall();
    }

    @Override
    public void nextMatch() {
        // Only sets the paused flag, which keeps sendMessage from closing the screen.
        paused = true;
    }

    /**
     * Clears paused and applies a pending hang-up: a connected call ends with event report,
     * otherwise the close runs after 500 ms. Without a prior hangUp it only unpauses.
     */
    @Override
    public void loadFilters() {
        paused = false;
        if (hangUpRequested) {
            if (connected) {
                finishCall(true, "", "report");
            } else {
                handler.postDelayed(closeTask, 500L);
            }
        }
    }

    /**
     * Only detaches the engine event listener; later remote-video and engine callbacks no longer
     * reach this presenter through it.
     */
    @Override
    public void toggleCamera() {
        if (isUnavailable()) {
            return;
        }
        if (agoraEventListener == null) {
            return;
        }
        AgoraEngineWorkerHelper.getInstance().getEventHandler().removeListener(agoraEventListener);
    }

    /**
     * Acts only after a failed accept set needRecharge. It reloads the user, then cancels
     * auto-reject even if the balance is still short, and connects only when the balance covers
     * the discounted fee. Example: fee 30 and money 40 connects, money 20 leaves the screen
     * waiting.
     */
    @Override
    public void onResume() {
        if (needRecharge) {
            CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
                @Override
                public void onFetched(OldUser user) {
                    if (conversationWrapper == null) {
                        return;
                    }

                    VideoAnswerPresenter.this.currentUser = user;
                    needRecharge = false;
                    if (handler != null) {
                        handler.removeCallbacks(autoRejectTask);
                    }
                    if (currentUser.getMoney() >= CallCouponHelper.getInstance().applyDiscount(conversationWrapper.getConversation().getUser().getPrivateCallFee())) {
                        startAgoraCall();
                    }
                }
            });
        }
    }

    /**
     * Records the request only; loadFilters carries it out.
     */
    @Override
    public void hangUp() {
        hangUpRequested = true;
    }

    /**
     * Ends an active call through leaveChannel, then unregisters every listener, clears all
     * handler work and leaves the channel. Finally it drops the view and activity so isUnavailable
     * turns true for callbacks still in flight.
     */
    @Override
    public void onDestroy() {
        // Must come before view and activity are nulled, since the ending paths return early when
        // unavailable.
        leaveChannel(true, "other");
        AppFirebaseMessagingService.removeVideoCallListener(videoCallListener);
        IMManageHelper.getInstance().getChannelEventManager().removeListener(channelListener);
        if (agoraEventListener != null) {
            AgoraEngineWorkerHelper.getInstance().getEventHandler().removeListener(agoraEventListener);
        }
        ConversationMessageHelper.getInstance().removeListener(conversationWrapper, messageListener);
        for (CombinedConversationWrapper pushed : pushedConversations) {
            ConversationMessageHelper.getInstance().removeListener(pushed, conversationListener);
        }
        pushedConversations.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            // Clearing everything also drops the closeTask that the ending path just posted, which
            // is why stopVideoCall is called directly below.
            handler.removeCallbacksAndMessages(null);
        }
        stopVideoCall();
        closeTask = null;

        videoCallListener = null;
        messageListener = null;
        agoraEventListener = null;
        view = null;
        activity = null;
        SlideClearConditionHelper.getInstance().release();
    }

    /**
     * Ends a call that never connected, such as a reject, a cancel or a peer end event. When the
     * user did it, a cancel message is sent and the reject is logged. In every case the end
     * request goes out and teardown runs with the given reason.
     */
    @Override
    public void setMicMuted(boolean byMe, String reason) {
        if (isUnavailable() || conversationWrapper == null) {
            return;
        }
        // Cancels auto-reject so the timeout cannot fire again after this manual end.
        handler.removeCallbacks(autoRejectTask);
        view.showReconnecting();
        if (byMe) {
            ConversationMessageHelper.sendVideoCallCancelMessage(conversationWrapper, ResourceUtil.getString(R.string.str_video_call_canceled_by_me), new BaseSetObjectCallback.SimpleCallback<>());
            Map<String, String> params = buildAnalyticsParams();
            AnalyticsUtil.getInstance().logEvent("VIDEO_CHAT_REJECT", params);
            DwhAnalyticUtil.getInstance().logEvent("VIDEO_CHAT_REJECT", params);
        }
        endCall(byMe);
        sendMessage(reason);
        // Reject results are reported only for calls the user could have answered by hand.
        if (!autoAnswer) {
            reportVideoResult("reject");
        }
    }

    @Override
    public void onPause() {

    }

    /**
     * Sends the peer a room message when the screen stops during a connected call; onStart sends
     * its counterpart on return.
     */
    @Override
    public void onStop() {
        if (connected && currentUser != null) {
            MatchMessageWrapperHelper.sendConversationMessage1013(conversationWrapper, roomId);
        }
    }

    @Override
    public void onUserLeft() {
        AgoraEngineWorkerHelper.getInstance().stopAudioMixing();
    }

    /**
     * Sends the given text to the peer as a conversation message, shows it with the user's info
     * and logs CHAT_MSG_SENT. The message and the event are sent even when the view is gone.
     */
    @Override
    public void onRemoteUserInfo(String info) {
        if (currentUser == null || conversationWrapper == null || conversationWrapper.getConversation() == null) {
            return;
        }
        SlideClearConditionHelper.getInstance().hide();
        ConversationMessageHelper.sendTextMessage(conversationWrapper, info, 8, new BaseSetObjectCallback.SimpleCallback<>());
        if (!isUnavailable()) {
            view.showPeerInfo(currentUser, info);
            // The translation tip is touched only when the two users' translator languages differ,
            // the remote translation mode is on and the app config supports the translator.
            if (DeviceUtil.needTranslate(currentUser.getTranslatorLanguage(), conversationWrapper.getRelationUser().getTranslatorLanguage()) && FirebaseRemoteConfigHelper.getInstance().isTranslationVideoMode()) {
                if (appConfig != null && appConfig.isSupportTranslator()) {
                    hideTranslationTip();
                }
            }
        }

        Map<String, String> params = ConversationCommonParamFactory.createUserParams(currentUser, null, conversationWrapper);
        params.put("receiver_id", String.valueOf(conversationWrapper.getRelationUser().getUid()));
        params.put("msg_type", "pc_receive");
        params.put("msg_content_type", "text");
        StatisticUtils.createEvent("CHAT_MSG_SENT").putAll(params).report();
    }

    /**
     * Handles an incoming gift parameter. It looks up the gift for this room and hands it to the
     * gift manager, building a minimal Gift from the parameter's id and price when the lookup
     * returns none. Both values must be decimal integer strings, since Integer.valueOf throws
     * otherwise.
     */
    @Override
    public void onMatchStarted(OldMatchMessage message) {
        OldMatchMessage.Parameter parameter = GsonConverter.fromJson(message.getParameter(), OldMatchMessage.Parameter.class);
        if (parameter == null || !StringUtil.isNotEmpty(parameter.getGiftId())) {
            LOG.error("receiveSendGift: parameter = {}", parameter);
            return;
        }
        GiftDataHelper.getInstance().getGiftItem(Integer.valueOf(parameter.getGiftId()), roomId, new GiftDataHelper.GetGiftItemCallback() {
            @Override
            public void onGiftItemLoaded(Gift gift, String giftRoomId) {
                // Results for a room other than the current one are dropped, which covers lookups
                // that finish after the room changed.
                if (isUnavailable() || !giftRoomId.equals(roomId)) {
                    return;
                }
                if (gift == null) {
                    gift = new Gift();
                    gift.setPrice(Integer.valueOf(parameter.getPrice()));
                    gift.setId(Integer.valueOf(parameter.getGiftId()));
                }
                sendGiftManager.receiveGift(gift);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Shows a gift request bar for the gift named in the parameter: confirming sends that gift,
     * and closing reports a no result. A lookup that returns no gift shows nothing.
     */
    @Override
    public void onMatchEnded(OldMatchMessage message) {
        if (isUnavailable()) {
            return;
        }
        LOG.error("receiveAskGift: parameter = {}" + message.toString());
        OldMatchMessage.Parameter parameter = GsonConverter.fromJson(message.getParameter(), OldMatchMessage.Parameter.class);
        if (parameter == null || !StringUtil.isNotEmpty(parameter.getGiftId())) {
            LOG.error("receiveSendGift: parameter = {}", parameter);
            return;
        }
        GiftDataHelper.getInstance().getGiftItem(Integer.valueOf(parameter.getGiftId()), roomId, new GiftDataHelper.GetGiftItemCallback() {
            @Override
            public void onGiftItemLoaded(Gift gift, String giftRoomId) {
                if (isUnavailable() || gift == null || !giftRoomId.equals(roomId)) {
                    return;
                }
                // Falls back to 0 when the conversation is gone, so analytics still get a value.
                final long talentUid = conversationWrapper != null
                        ? conversationWrapper.getConversation().getUser().getUid() : 0L;
                SlideClearConditionHelper.getInstance().hideDelayed(FirebaseRemoteConfigHelper.getInstance().getGiftDemandBarDuration());
                AnalyticsUtil.getInstance().logEvent("GIFT_DEMAND_BAR_SHOW",
                        "type", "conv",
                        "talent_uid", String.valueOf(talentUid),
                        "item", gift.getAnalyticsName());
                DwhAnalyticUtil.getInstance().logEvent("GIFT_DEMAND_BAR_SHOW",
                        "type", "conv",
                        "talent_uid", String.valueOf(talentUid),
                        "item", gift.getAnalyticsName());
                // The bar's duration comes from remote config, the same value used to delay hiding
                // the slide-clear helper above.
                activity.showGiftDemandBar(gift.getIcon(), String.valueOf(gift.getNowPrice()),
                        FirebaseRemoteConfigHelper.getInstance().getGiftDemandBarDuration(), new BaseTwoPInviteActivity.BottomBarLisenter() {
                            @Override
                            public void onConfirm() {
                                sendGiftManager.sendGift(gift, true);
                            }

                            @Override
                            public void onClose() {
                                StatisticUtils.createEvent("GIFT_DEMAND_BAR_CLICK").put("type", "conv")
                                        .put("talent_uid", String.valueOf(talentUid)).put("item", gift.getAnalyticsName())
                                        .put("result", "no").put("gift_sets", String.valueOf(gift.getBoughtCount() > 0))
                                        .put("item_id", String.valueOf(gift.getId())).report();
                            }
                        });
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    public void onMatchCancelled(OldMatchMessage message) {
        if (isUnavailable()) {
            return;
        }
        // The first argument tells the view which outcome to show: false here, true in
        // onMatchTimeout.
        view.showMatchResult(false, conversationWrapper);
    }

    @Override
    public void onMatchTimeout(OldMatchMessage message) {
        if (isUnavailable()) {
            return;
        }
        view.showMatchResult(true, conversationWrapper);
    }

    /**
     * Sends the sticker with a fresh message id, shows its effect locally, records it as recently
     * used and logs CHAT_MSG_SENT.
     */
    @Override
    public void sendSticker(EmojiSticker sticker) {
        if (isUnavailable()) {
            return;
        }
        if (sticker == null) {
            return;
        }
        ConversationMessageHelper.getInstance().sendEmojiSticker(sticker, conversationWrapper, StringUtil.generateId(), roomId, new BaseGetObjectCallback.SimpleCallback<>());
        view.showStickerEffect(sticker, true);
        RoomEmojiHelper.getInstance().updateSticker(sticker);

        Map<String, String> params = ConversationCommonParamFactory.createUserParams(currentUser, null, conversationWrapper);
        params.put("receiver_id", String.valueOf(conversationWrapper.getRelationUser().getUid()));
        params.put("msg_type", "pc_receive");
        params.put("msg_content_type", "emoji");
        params.put("is_quick_emoji", "true");
        // A sticker without an emoji list reports its own id; otherwise the entry at
        // getSelectIndex is reported, and that index must lie inside the list.
        if (sticker.getMEmojiList() == null) {
            params.put("emoji_id", String.valueOf(sticker.getId()));
        } else {
            params.put("emoji_id", String.valueOf(((EmojiGameInfo) sticker.getMEmojiList().get(sticker.getSelectIndex())).getId()));
        }
        StatisticUtils.createEvent("CHAT_MSG_SENT").putAll(params).report();
    }

    @Override
    public void release() {
        sendGiftManager.release();
    }

    @Override
    public RelationUser getRelationUser() {
        // Null when no conversation is set.
        if (conversationWrapper != null && conversationWrapper.getConversation() != null) {
            return conversationWrapper.getConversation().getUser();
        }
        return null;
    }

    @Override
    public void reportUser(String reason) {
        // Starts audio mixing with the given string; onUserLeft stops it.
        AgoraEngineWorkerHelper.getInstance().startAudioMixing(reason);
    }

    /**
     * Receives call pushes that arrive while this screen is open, and match calls.
     */
    private AppFirebaseMessagingService.VideoCallEventListener videoCallListener = new AppFirebaseMessagingService.VideoCallEventListener() {
        @Override
        public boolean handleVideoCallPush(long callId, String convId, String callSdkType, String channelName, String nextChain) {
            if (isUnavailable()) {
                return false;
            }
            ConversationHelper.getInstance().getConversation(convId, false, new BaseGetObjectCallback.SimpleCallback<CombinedConversationWrapper>() {
                @Override
                public void onFetched(CombinedConversationWrapper conversation) {
                    if (isUnavailable() || conversation == null) {
                        return;
                    }
                    conversationListener.setConversationInfo(conversation, callSdkType, channelName);
                    // Kept so onDestroy can remove the listener added on the next line.
                    pushedConversations.add(conversation);
                    ConversationMessageHelper.getInstance().addListener(conversation, conversationListener);
                    view.showChatInfo(conversation, callSdkType, channelName, nextChain);
                }
            });
            return true;
        }

        @Override
        public boolean shouldAnswerCall(long callId) {
            // Accepts every call id.
            return true;
        }

        @Override
        public boolean handleMatchUserCall(OldMatchUser matchUser) {
            if (isUnavailable()) {
                return false;
            }
            view.showMatchUser(matchUser);
            return true;
        }
    };
    /**
     * Reacts to messages in the call's own conversation; each handler filters with isMessageValid.
     */
    private ConversationMessageEventListenerAdapter messageListener = new ConversationMessageEventListenerAdapter() {
        // A message counts only if it is from the peer, in this conversation and created strictly
        // after startTime. With startTime 1000, a message created at 1000 is rejected and one at
        // 1001 is accepted.
        private boolean isMessageValid(OldConversationMessage message) {
            return currentUser != null
                    && currentUser.getUid() != message.getSenderUid()
                    && message.getConvId().equals(conversationWrapper.getConversation().getConvId())
                    && message.getCreateAt() - startTime > 0;
        }

        @Override
        public void onTextMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversation) {
            if (currentUser == null) {
                return;
            }
            // Messages flagged isLoadFromStart are skipped.
            if (message.isLoadFromStart()) {
                return;
            }

            String body = message.getBody();
            TextChatMessageParameter parameter = GsonConverter.fromJson(message.getParameter(), TextChatMessageParameter.class);
            if (message.getSenderUid() == currentUser.getUid()) {
                return;
            }
            // A room-emoji message shows its sticker effect. If the sticker cannot be fetched, the
            // body is shown as plain text instead.
            if (parameter != null && parameter.invalidRoomEmoji()) {
                RoomEmojiHelper.getInstance().requestSticker(parameter.getEmojiId(), new RoomEmojiHelper.Callback() {
                    @Override
                    public void onSuccess(EmojiSticker emojiSticker) {
                        if (isUnavailable()) {
                            return;
                        }
                        view.showStickerEffect(emojiSticker, false);
                    }

                    @Override
                    public void onError(String msg) {
                        if (isUnavailable()) {
                            return;
                        }
                        view.showConversation(conversation, body, null);
                    }
                });
            } else if (DeviceUtil.needTranslate(currentUser.getTranslatorLanguage(), conversationWrapper.getRelationUser().getTranslatorLanguage()) && FirebaseRemoteConfigHelper.getInstance().isTranslationVideoMode()) {
                AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
                    @Override
                    public void onFetched(AppConfigInformation info) {
                        if (info.isSupportTranslator()) {
                            String text = message.getBody();
                            TranslationHelper.getInstance().translateText2(currentUser.getTranslatorLanguage(), text, new TranslationExtraContent(message.getSenderUid(), currentUser.getUid(), conversation.getConversation().getConvId()), new BaseSetObjectCallback<String>() {
                                @Override
                                public void onFinished(String result) {
                                    // The translation result is applied on the main thread,
                                    // re-checking availability and validity there.
                                    ThreadExecutor.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isUnavailable() || !isMessageValid(message)) {
                                                return;
                                            }
                                            view.showConversation(conversation, message.getBody(), result);
                                            // The translation tip is hidden only when the
                                            // translated text actually differs from the original.
                                            if (!result.equals(message.getBody())) {
                                                hideTranslationTip();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onError(String msg) {
                                    LOG.debug("translator fail:{}", msg);
                                    ThreadExecutor.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isUnavailable() || !isMessageValid(message)) {
                                                return;
                                            }

                                            view.showConversation(conversation, message.getBody(), null);
                                        }
                                    });
                                }
                            });
                        } else {
                            if (isUnavailable() || !isMessageValid(message)) {
                                return;
                            }
                            view.showConversation(conversation, message.getBody(), null);
                        }
                    }

                    @Override
                    public void onError(String err) {
                        if (isUnavailable() || !isMessageValid(message)) {
                            return;
                        }
                        view.showConversation(conversation, message.getBody(), null);
                    }
                });
            } else {
                if (isUnavailable() || !isMessageValid(message)) {
                    return;
                }
                view.showConversation(conversation, message.getBody(), null);
            }
        }

        // Treats this event from the peer as an end before connecting: teardown runs with reason
        // agora and nothing is sent as the user.
        @Override
        public void onMessageEventLowerF(OldConversationMessage message, CombinedConversationWrapper conversation) {
            if (!isMessageValid(message)) {
                return;
            }
            if (message.isLoadFromStart()) {
                return;
            }
            setMicMuted(false, "agora");
        }

        // A missed-call message from the peer ends the call as a timeout with source agora.
        @Override
        public void onMissedCallMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversation) {
            if (!isMessageValid(message)) {
                return;
            }
            if (message.isLoadFromStart()) {
                return;
            }
            timeoutCall("agora");
        }

        @Override
        public void onNoticeMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversation) {
            // The user check runs on the calling thread; the view check runs after the hop to the
            // main thread.
            if (currentUser == null) {
                return;
            }
            ThreadExecutor.runOnMainThread(() -> {
                if (isUnavailable()) {
                    return;
                }
                if (!isMessageValid(message)) {
                    return;
                }
                view.showUserCard(conversation, message.getBody());
            });

        }

        // Ends the call as not by the user; the message body becomes the toast text.
        @Override
        public void onMessageEventLowerY(OldConversationMessage message, CombinedConversationWrapper conversation) {
            if (!isMessageValid(message)) {
                return;
            }
            if (message.isLoadFromStart()) {
                return;
            }
            finishCall(false, message.getBody(), "agora");
        }

        // Ends the call without going through finishCall: auto-reject is cancelled, any dialog
        // dismissed and the end request sent, but no toast is shown and callEndTime is not set.
        @Override
        public void onMessageEventG(OldConversationMessage message, CombinedConversationWrapper conversation) {
            if (!isMessageValid(message)) {
                return;
            }
            if (isUnavailable()) {
                return;
            }
            if (message.isLoadFromStart()) {
                return;
            }
            handler.removeCallbacks(autoRejectTask);
            view.dismissDialog();
            endCall(false);
            sendMessage("agora");
        }
    };

    /**
     * Receives the no-money timer events started by each billing round.
     */
    private PcNoMoneyCountTimer.Listener noMoneyListener = new PcNoMoneyCountTimer.Listener() {
        @Override
        public void onFinished() {
            if (currentUser == null || conversationWrapper == null) {
                return;
            }
            // Ends the call when the balance cannot cover one discounted price. With price 10 and
            // money 9 it ends; with money 10 the call goes on.
            int price = CallCouponHelper.getInstance().applyDiscount(conversationWrapper.getConversation().getUser().getPrivateCallFee());
            if (currentUser.getMoney() < price) {
                finishCall(true, "", "auto");
            }
        }

        @Override
        public void onTick3(String callTimeStr) {
            if (isUnavailable()) {
                return;
            }
            view.showNotice(callTimeStr);
        }
    };

    /**
     * Posted by tryStartCall with the remote-config wait time. It is cancelled on connect, reject
     * or recharge; if it fires, the unanswered call ends as a timeout.
     */
    Runnable autoRejectTask = new Runnable() {
        @Override
        public void run() {
            timeoutCall("auto");
            if (!autoAnswer) {
                reportVideoResult("auto_reject");
            }
        }
    };

    /**
     * Ends an unconnected call because of a timeout or a peer miss: the end request goes out and
     * teardown runs with the given source.
     */
    final void timeoutCall(String source) {
        if (isUnavailable()) {
            return;
        }

        handler.removeCallbacks(autoRejectTask);
        view.showLoading();
        endCall(false);
        sendMessage(source);

        // The connect-timeout event is reported only after a channel join was requested, together
        // with whether the peer was seen.
        if (agoraJoined) {
            StatisticUtils.createEvent("VIDEO_CHAT_CONNECT_TIME_OUT").putAll(buildAnalyticsParams()).put("user_joined", String.valueOf(peerJoined)).report();
        }
    }


    /**
     * Reloads the balance for paid calls only. If the balance covers one discounted price, the
     * controls are hidden; otherwise, when asked, the view gets the balance and the price.
     * Example: price 10 and money 4 with showToast gives (4, 10).
     */
    private void refreshUserMoney(boolean showToast) {
        if (conversationWrapper == null || conversationWrapper.getConversation() == null || conversationWrapper.getConversation().getUser() == null || !conversationWrapper.getConversation().getUser().getIsPcGirl()) {
            return;
        }
        if (isUnavailable()) {
            return;
        }
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                if (appConfig == null || handler == null || isUnavailable()) {
                    return;
                }
                currentUser = user;

                int price = CallCouponHelper.getInstance().applyDiscount(conversationWrapper.getConversation().getUser().getPrivateCallFee());

                if (currentUser.getMoney() >= price) {
                    view.hideControls();
                } else if (showToast) {
                    view.showRemoteVideoSize(currentUser.getMoney(), price);
                }
            }
        });
    }

    /**
     * Logs the user's accept or reject choice for paid calls only, with the coupon discount and,
     * when one is held, the ticket id.
     */
    private void reportVideoResult(String result) {
        if (conversationWrapper == null || !conversationWrapper.getConversation().getUser().getIsPcGirl()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("talent_uid", String.valueOf(conversationWrapper.getConversation().getUser().getUid()));
        params.put("from", "normal");
        params.put("result", result);
        params.put("talent_app", conversationWrapper.getConversation().getUser().getAppName());
        params.put("talent_app_version", conversationWrapper.getConversation().getUser().getAppVersion());
        params.put("discount", String.valueOf(CallCouponHelper.getInstance().getDiscount2()));
        if (CallCouponHelper.getInstance().getTicketId() > 0) {
            params.put("coupon_id", String.valueOf(CallCouponHelper.getInstance().getTicketId()));
        }
        params.put("room_id", roomId);
        AnalyticsUtil.getInstance().logEvent("VIDEO_CHAT_RECEIVED_CLICK", params);

        DwhAnalyticUtil.getInstance().logEvent("VIDEO_CHAT_RECEIVED_CLICK", params);
    }

    /**
     * Only flips the local front/rear flag and logs the new state; no camera call is made here.
     */
    private void switchCamera2() {
        frontCamera = !frontCamera;
        String value = frontCamera ? "front" : "rear";
        AnalyticsUtil.getInstance().logEvent("CAMERA_SWITCH", "state", value, "room_type", "video");

        DwhAnalyticUtil.getInstance().logEvent("CAMERA_SWITCH", "state", value, "room_type", "video");
    }

    /**
     * Has four guards so the call is set up exactly once, by whichever of start and the user fetch
     * in onStart finishes last. It arms auto-reject, binds the gift manager and, for auto-answer,
     * connects at once.
     */
    private void tryStartCall() {
        if (!userLoaded) {
            return;
        }

        if (!started) {
            return;
        }
        if (callInitiated) {
            return;
        }

        if (isUnavailable()) {
            return;
        }
        callInitiated = true;
        view.showFollowState(currentUser, conversationWrapper);
        handler.removeCallbacks(autoRejectTask);
        // The wait time before auto-reject comes from remote config.
        handler.postDelayed(autoRejectTask, FirebaseRemoteConfigHelper.getInstance().getRequestWaitTime1());

        sendGiftManager.bind(currentUser, conversationWrapper);
        // Without auto-answer nothing connects here; the user's accept reaches switchCamera
        // instead.
        if (autoAnswer) {
            if (conversationWrapper.isPcGirlConv()) {
                checkCouponAndConnect();
            } else {
                startAgoraCall();
            }
        }
    }

    /**
     * Connects a paid call only when the balance covers the discounted fee. Example: fee 30 and
     * money 20 sets needRecharge and opens the store tip with 20 and 30; onResume later retries.
     */
    private void checkCouponAndConnect() {
        if (currentUser == null || conversationWrapper == null || isUnavailable()) {
            return;
        }
        int fee = CallCouponHelper.getInstance().applyDiscount(conversationWrapper.getConversation().getUser().getPrivateCallFee());
        if (fee > currentUser.getMoney()) {
            needRecharge = true;

            view.showStoreTip(StoreTip.no_gem_private_call, AppConstant.EnterSource.direct_call, currentUser.getMoney(), fee, "");
        } else {
            startAgoraCall();
        }
    }

    /**
     * Runs the next billing round; each round re-posts it 60 seconds ahead.
     */
    private Runnable chargeTask = new Runnable() {
        @Override
        public void run() {
            continuePrivateCall2();
        }
    };
    /**
     * Cleared after the first peer frame so billing, filters and screenshots start only once.
     */
    private boolean firstConnect = true;
    /**
     * Set by tryStartCall so that repeated start or onStart calls do not re-arm the call.
     */
    private boolean callInitiated = false;
    private Runnable checkCallTask = new Runnable() {
        @Override
        public void run() {
            checkUserVideoCall2();
        }
    };

    /**
     * Counts billing retries across the whole call; the third failure ends the call.
     */
    private int requestRetryCount = 0;
    /**
     * Counts free-call check retries across the whole call, with the same limit.
     */
    private int chargeRetryCount = 0;
    private List<Integer> packageGiftIds = new ArrayList<>();
    private List<Integer> discountGiftIds = new ArrayList<>();

    /**
     * Creates the handler, the listeners and the timer that start and tryStartCall depend on. It
     * registers the message listener for whatever conversationWrapper holds at this point, so
     * startVideoCall has to set the conversation beforehand.
     */
    @Override
    public void onCreate() {
        handler = new Handler();
        agoraEventListener = new AgoraEngineEventListener(this);
        channelListener = new ImVideoAnswerChannelEventListener(this);
        ConversationMessageHelper.getInstance().addListener(conversationWrapper, messageListener);
        AppFirebaseMessagingService.addVideoCallListener(videoCallListener);
        conversationListener = new VideoAnswerConversationMessageEventListener(this);
        // Server-clock baseline that isMessageValid compares with message creation times.
        startTime = TimeUtil.serverTimeMillis();
        noMoneyTimer = new PcNoMoneyCountTimer(noMoneyListener);
    }

    /**
     * Only stores the arguments; nothing starts until onStart and start run.
     */
    @Override
    public void startVideoCall(CombinedConversationWrapper conversation, String channel, String room,
                               boolean auto, String source, VideoAnswerContract.View view, BaseAgoraActivity activity) {
        this.conversationWrapper = conversation;
        this.channelName = channel;
        this.roomId = room;
        this.autoAnswer = auto;
        this.source = source;
        this.view = view;
        this.activity = activity;

    }

    /**
     * Called for each remote video view; only the peer's uid counts. The first time, it marks the
     * call connected, cancels auto-reject, starts billing or checks, loads filters and schedules
     * screenshots.
     */
    @Override
    public void setRemoteVideo(View remoteView, int uid) {
        if (isUnavailable()) {
            return;
        }
        if (conversationWrapper == null || currentUser == null) {
            return;
        }
        if (uid != conversationWrapper.getRelationUser().getUid()) {
            return;
        }
        connected = true;
        pendingHideTip = true;
        handler.removeCallbacks(autoRejectTask);
        // A later remote video for the same peer keeps the original start time, so durations run
        // from the first frame.
        if (callStartTime == 0) {
            callStartTime = TimeUtil.currentTimeMillis();
        }
        view.showRelationPopup(remoteView, currentUser, conversationWrapper.getRelationUser(), appConfig, isPlaying());
        if (firstConnect) {
            view.showUserCard(conversationWrapper, currentUser.getRoomProtectTip());

            if (conversationWrapper != null) {
                // Paid calls take the held coupon, notify the server and charge the first minute
                // at once. Other calls run their first check after 15 seconds and then every 60.
                if (conversationWrapper.getConversation().getUser().getIsPcGirl()) {
                    if (CallCouponHelper.getInstance().hasTicket()) {
                        couponId = CallCouponHelper.getInstance().getTicketId();
                    }
                    requestBeginVideoCall();
                    continuePrivateCall2();
                } else {
                    handler.removeCallbacks(checkCallTask);
                    handler.postDelayed(checkCallTask, 15000L);
                }
            }

            firstConnect = false;
            loadFilterConfig();

            // 安卓房间，等待一段时间自动截图
            if (conversationWrapper == null || !conversationWrapper.getConversation().getUser().getIsPcGirl()) {
                // Screenshots are scheduled only for calls where the peer is not flagged as a pc
                // girl; an empty config returns, which is safe because firstConnect is already
                // cleared.
                List<Integer> list = AgoraVideoEncoderConfigHelper.INSTANCE.getRoomScreenshotSecond();
                if (ListUtil.isEmpty(list)) {
                    return;
                }
                delayedScreenshot = false;
                for (Integer second : list) {
                    if (second == null) {
                        continue;
                    }
                    VideoAnswerScreenshotRunnable runnable = new VideoAnswerScreenshotRunnable(second, roomId, conversationWrapper.getRelationUser().getUid(), view);
                    // Each entry is a delay in seconds: 0 becomes a 1-second delay, a negative
                    // value means one shot at call end, and a positive one is used as given.
                    // Example: [0, 5, -1] shoots at 1 s and 5 s and once when the call ends.
                    if (second == 0) {
                        handler.postDelayed(runnable, 1000L);
                    } else if (second < 0) {
                        // a negative delay means a screenshot when the call ends
                        delayedScreenshot = true;
                    } else {
                        handler.postDelayed(runnable, second * 1000);
                    }
                }
            }
        }
    }

    /**
     * Acts as the accept action: paid calls go through the balance check and report accept, other
     * calls join the channel directly.
     */
    @Override
    public void switchCamera() {
        if (conversationWrapper == null) {
            return;
        }
        if (conversationWrapper.isPcGirlConv()) {
            checkCouponAndConnect();
            reportVideoResult("accept");
        } else {
            startAgoraCall();
        }
    }

    /**
     * Gates the rear camera. If the config supports it and the user is VCP or SVIP, or the cn VIP
     * switch is off, the view shows connecting and the local flag flips; otherwise the view gets
     * the rear_camera message.
     */
    @Override
    public void pauseCall() {
        if (appConfig == null) {
            return;
        }
        if (isUnavailable() || currentUser == null) {
            return;
        }
        if (appConfig.isSupportRearCamera()) {
            if (currentUser.isVcp() || currentUser.getIsSVip() || !appConfig.cnVipSwitch()) {
                view.showConnecting();
                switchCamera2();
            } else {
                view.showMessage("rear_camera", "rear_camera");
            }
        }
    }

    /**
     * Splits the selected filter items: each non-beauty item is shown on its own, and beauty items
     * are collected and shown together only when there are any.
     */
    @Override
    public void loadFilterConfig() {
        FaceUnityHelper.getInstance().getSelectedFilterItems(new FaceUnityHelper.CurrentFilterConfigCallback() {
            @Override
            public void onSelected(List<FilterItem> filterItems) {
                if (isUnavailable()) {
                    return;
                }
                List<FilterItem> filterBeauties = new ArrayList<>();

                for (FilterItem item : filterItems) {
                    if (item.isBeautyItem()) {
                        filterBeauties.add(item);
                    } else {
                        view.showFilterSelected(item);
                    }
                }
                if (!filterBeauties.isEmpty()) {
                    view.showFilterList(filterBeauties);
                }
            }
        });
    }

    /**
     * Ends the call only if start ran and it is not already finished, using finishCall for a
     * connected call and setMicMuted otherwise.
     */
    @Override
    public void leaveChannel(boolean byMe, String event) {
        if (started && !finished) {
            if (connected) {
                finishCall(byMe, "", event);
            } else {
                setMicMuted(byMe, event);
            }
        }
    }

    /**
     * Ends a connected call: it stamps the end time, sends the end request, shows the message as a
     * toast and runs teardown with the given event.
     */
    public void finishCall(boolean byMe, String msg, String event) {
        if (isUnavailable()) {
            return;
        }
        LOG.debug("finish byMe={} text={}", byMe, msg);
        callEndTime = TimeUtil.currentTimeMillis();
        endCall(byMe);
        view.showToast(msg);
        finishedByMe = byMe;
        sendMessage(event);
    }

    /**
     * Shared teardown. It marks the call finished, stops billing and checks, cancels auto-reject
     * and, unless paused, closes the screen after 500 ms. The gift manager is stopped and the user
     * record refreshed.
     */
    @Override
    public void sendMessage(String msg) {
        finished = true;
        connected = false;
        pendingHideTip = false;
        // Takes the end-of-call screenshot requested by a negative config entry, at most once.
        if (delayedScreenshot && conversationWrapper != null) {
            view.onScreenshotTaken(-1, roomId, conversationWrapper.getRelationUser().getUid());
        }
        delayedScreenshot = false;
        if (handler != null) {
            handler.removeCallbacks(chargeTask);
            handler.removeCallbacks(checkCallTask);
            // While paused the close is left to loadFilters once the pause ends.
            if (!paused) {
                handler.postDelayed(closeTask, 500L);
            }
            handler.removeCallbacks(autoRejectTask);
        }

        this.sendGiftManager.stop();
        CurrentUserHelper.getInstance().refreshCurrentUser();
    }

    @Override
    public void onConversationChanged(CombinedConversationWrapper conversation, String callSdkType, String success) {
        if (isUnavailable()) {
            return;
        }
        view.showEnded();
        // Stops listening to a pushed conversation once the view has been told the change ended.
        ConversationMessageHelper.getInstance().removeListener(conversation, conversationListener);
    }

    /**
     * Leaves the channel and closes the view; skipped if the screen is already unavailable.
     */
    private Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            if (isUnavailable()) {
                return;
            }
            stopVideoCall();
            view.onClosed();
        }
    };

    @Override
    public void removeRemoteUser(int uid) {
        if (conversationWrapper == null || conversationWrapper.getConversation() == null || conversationWrapper.getConversation().getUser() == null) {
            return;
        }
        // True only when the uid is the peer's; any other uid sets it back to false.
        peerJoined = uid == conversationWrapper.getConversation().getUser().getUid();
    }

    /**
     * Leaves the engine channel. It can run twice, from closeTask and from onDestroy.
     */
    public void stopVideoCall() {
        LOG.debug("stopVideoCall");
        AgoraEngineWorkerHelper.getInstance().leaveChannel2();
    }

    /**
     * On each start it resends the room message if connected, loads the user once, and registers
     * for EventBus events if not yet registered.
     */
    @Override
    public void onStart() {
        if (connected) {
            MatchMessageWrapperHelper.sendConversationMessage1014(conversationWrapper, roomId);
        }

        if (userLoaded) {
            return;
        }
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser() {
            @Override
            public void onError() {
                LOG.warn("can not get current user");
            }

            @Override
            public void onFetched(OldUser user) {
                if (isUnavailable()) {
                    return;
                }
                userLoaded = true;
                currentUser = user;

                // If the call connected while the user was loading, only the room message is sent;
                // otherwise the profile is shown and the call set up.
                if (connected) {
                    MatchMessageWrapperHelper.sendConversationMessage1014(conversationWrapper, roomId);
                } else {
                    view.showUserProfile(currentUser, conversationWrapper);
                    tryStartCall();
                }

                AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
                    @Override
                    public void onFetched(AppConfigInformation info) {
                        // Stored before the availability check, so the config stays set for later
                        // checks even if the view is gone.
                        appConfig = info;
                        if (isUnavailable()) {
                            return;
                        }
                        view.showConfigInfo(appConfig, currentUser);
                    }

                    @Override
                    public void onError(String err) {
                    }
                });
            }

            @Override
            public void onNeedLogin() {
                if (isUnavailable()) {
                    return;
                }
                view.onNeedLogin();
            }
        });
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Created with the field and bound to the user and conversation in tryStartCall; sendMessage
     * stops it and release frees it.
     */
    private SendGiftManager sendGiftManager = SendGiftManager.create(new SendGiftManager.View() {

        @Override
        public void onUserUpdated(OldUser currentUser) {

        }

        @Override
        public void onStoreTipRequired(@Nullable StoreTip storeTip, @NonNull AppConstant.EnterSource enterSource, int totalPrice, int needAmount, String giftName) {
            if (isUnavailable()) {
                return;
            }
            view.showStoreTip(storeTip, enterSource, totalPrice, needAmount, giftName);
        }


        @Override
        public void onOpenStore(StoreTip storeTip, AppConstant.EnterSource enterSource) {
            if (isUnavailable()) {
                return;
            }
            view.showStoreDialog(storeTip, enterSource);
        }


        // When the user sent the gift, its id is recorded for the end request and sorted by pay
        // method; animations are shown for both sent and received gifts.
        @Override
        public void onGiftSent(Gift gift, boolean sendGift) {
            if (isUnavailable() || currentUser == null || conversationWrapper == null) {
                return;
            }

            SlideClearConditionHelper.getInstance().hide();
            if (sendGift) {
                sentGiftIds.add(gift.getId());
                switch (gift.getPayMethod()) {
                    case package_gift:
                        packageGiftIds.add(gift.getId());
                        break;
                    // Discount gifts are recorded and then fall through to default, which only
                    // breaks.
                    case discount:
                        discountGiftIds.add(gift.getId());
                    default:
                        break;
                }
            }
            view.showGiftAnimation(gift, sendGift, currentUser, conversationWrapper);
        }

    }, false, "video_call");

    /**
     * Fetches all filter configs, then the user's own selection. If the second fetch fails, the
     * configs are still shown with a null list; if the first fails, nothing is shown.
     */
    @Override
    public void showFilterConfigs() {
        if (currentUser == null) {
            return;
        }
        FaceUnityHelper.getInstance().fetchFilterConfigs(new BaseGetObjectCallback<List<AllFilterConfig>>() {
                                                             @Override
                                                             public void onFetched(final List<AllFilterConfig> filterConfigs) {
                                                                 FaceUnityHelper.getInstance().fetchUserFilterConfig(new BaseGetObjectCallback<List<FilterItemToService>>() {
                                                                     @Override
                                                                     public void onFetched(List<FilterItemToService> serviceList) {
                                                                         applyFilterConfig(filterConfigs, serviceList);
                                                                     }

                                                                     @Override
                                                                     public void onError(String msg) {
                                                                         applyFilterConfig(filterConfigs, null);
                                                                     }
                                                                 });
                                                             }

                                                             @Override
                                                             public void onError(String msg) {
                                                                 applyFilterConfig(null, null);
                                                             }
                                                         }
        );
    }


    /**
     * Profile changes reload the balance without a warning.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoChangedMessageEvent event) {
        refreshUserMoney(false);
    }

    /**
     * Spending gems reloads the balance and warns if it falls below one price.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpendGemsMessage(SpendGemsMessageEvent event) {
        refreshUserMoney(true);
    }

    /**
     * A purchase reloads the balance and marks the call as recharged for the end request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseSuccess(StorePurchaseSuccessMessageEvent event) {
        refreshUserMoney(false);
        recharged = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPStatusRefresh(SubscriptionChangedMessageEvent event) {
        refreshUserMoney(false);
    }


    /**
     * Shows the picker for the changed filter only when FU filters are enabled. It marks the
     * filter as in use if any of the user's saved items matches its unique name or its plain name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterConfigChangeEvent(@javax.annotation.Nullable FilterConfigChangeEvent event) {
        FaceUnityHelper.getInstance().fetchFilterConfigs(new BaseGetObjectCallback<List<AllFilterConfig>>() {
                                                             @Override
                                                             public void onFetched(final List<AllFilterConfig> filterConfigs) {
                                                                 if (isUnavailable()) {
                                                                     return;
                                                                 }
                                                                 if (appConfig == null || !appConfig.isEnableFUFilter()) {
                                                                     return;
                                                                 }
                                                                 if (event == null || event.getFilterItem() == null) {
                                                                     return;
                                                                 }
                                                                 FaceUnityHelper.getInstance().fetchUserFilterConfig(new BaseGetObjectCallback<List<FilterItemToService>>() {
                                                                     @Override
                                                                     public void onFetched(List<FilterItemToService> userItems) {
                                                                         if (isUnavailable()) {
                                                                             return;
                                                                         }
                                                                         FilterItem current = event.getFilterItem();
                                                                         boolean isUsing = false;
                                                                         for (FilterItemToService item : userItems) {
                                                                             if (item.getName().equals(current.getUniqueName()) || item.getName().equals(current.getName())) {
                                                                                 isUsing = true;
                                                                                 break;
                                                                             }
                                                                         }
                                                                         view.showFilterPicker(filterConfigs, event.getFilterItem(), isUsing);
                                                                     }

                                                                     @Override
                                                                     public void onError(String msg) {

                                                                     }
                                                                 });
                                                             }

                                                             @Override
                                                             public void onError(String msg) {

                                                             }
                                                         }
        );
    }
}
