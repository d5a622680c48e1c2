/*
 * Runs a paid private video call that follows on from a match, charging the user through periodic
 * server heartbeats. startCall stores the partner, the discounted fee and any coupon, then sends a
 * first heartbeat that charges for the call. Each heartbeat schedules the next one 60 seconds
 * later on a Handler. Each successful response stores the new balance, saves it, posts a change
 * event and warns the listener when the balance drops below the fee; the first one also reports
 * the end of the preceding match. Failed heartbeats are retried up to twice, 3 seconds apart, and
 * stopCall drops the listener, cancels all pending Handler work and can report the end of the
 * call.
 */
package com.obtafen.android.app.mvp.discover.helper;

import android.os.Handler;
import android.util.Log;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.MatchScore;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.ContinuePrivateCallRequest;
import com.obtafen.android.app.data.request.EndOfMatchRequest;
import com.obtafen.android.app.data.request.EndVideoCallRequest;
import com.obtafen.android.app.data.response.ContinuePrivateCallResponse;
import com.obtafen.android.app.data.response.EndOfMatchResponse;
import com.obtafen.android.app.data.response.EndVideoChatResp;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.event.UserInfoChangedMessageEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.VcpGenderMatchTimesHelper;
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RvcToPCHelper
{
    private OldUser user;
    private String roomId;
    /**
     * Uid of the matched partner, taken from the first match user in startCall and sent with every
     * heartbeat and end-of-call request.
     */
    long targetUid;
    /**
     * Set to null by stopCall, so responses that arrive after the stop notify nobody.
     */
    OnRvcTOPcStateListener listener;
    /**
     * 1P付费视频聊天所需钻石数量
     */
    int privateCallFee;
    /**
     * -1 means no coupon. Only values above 0 are sent; it is set from CallCouponHelper in
     * startCall and dropped back to -1 once a response says the coupon was not used.
     */
    private long couponId = -1;

    /**
     * privateCallFee after CallCouponHelper's discount. The balance is checked against it before
     * each later heartbeat and after each charge.
     */
    private int requiredMoney;
    /**
     * Kept from startCall only so reportMatchEnd can send it, together with netQuality.
     */
    private boolean hasVoice;
    private int netQuality;


    public interface OnRvcTOPcStateListener
    {
        void onBalanceLow(boolean afterRecharge);

        void onBalanceEnough();

        /**
         * isStartCall tells whether the failing request was the first heartbeat of the call or a
         * periodic one.
         */
        void onCallFailed(boolean isStartCall);

        void onNeedRecharge();

        void onHeartbeatEnded(boolean isStartCall);

        /**
         * Receives the time of the first successful charge and returns the start time used to
         * measure the previous match; returning 0 reports a zero duration.
         */
        long getSettleStartTime(long initTime);
    }

    /**
     * Uses System.currentTimeMillis, while the call timing elsewhere uses TimeUtil.getCurrentTime.
     */
    private void resetTickTime()
    {
        lastTickTime = System.currentTimeMillis();
    }



    /**
     * A periodic heartbeat (isStartCall false) first checks the balance: if it is below
     * requiredMoney and a listener is set, the listener is asked to recharge and nothing is sent
     * or rescheduled, so the 60-second cycle stops there. The first heartbeat skips this check.
     */
    private void sendHeartbeat(boolean isStartCall)
    {
        if (!isStartCall && user != null)
        {
            if (user.getMoney() < requiredMoney)
            {
                if (listener != null)
                {
                    listener.onNeedRecharge();
                    return;
                }
            }
        }

        ContinuePrivateCallRequest request = new ContinuePrivateCallRequest();
        request.setToken(user.getToken());
        // Whole seconds since callStartTime, truncated by integer division; for example 125,900 ms
        // gives 125.
        request.setDuration((TimeUtil.getCurrentTime() - callStartTime) / 1000);
        request.setTargetUid(targetUid);
        request.setRoomId(roomId);
        if (couponId > 0)
        {
            request.setCouponId(couponId);
        }

        requestContinuePrivateCall(isStartCall, request);

        // The earlier tick is removed before a new one is posted, so at most one heartbeatTask is
        // pending. The request is only enqueued, so this scheduling happens before its response
        // arrives.
        handler.removeCallbacks(heartbeatTask);
        handler.postDelayed(heartbeatTask, 60000);
    }

    /**
     * Sends one heartbeat and handles its result: success updates the balance, coupon and
     * statistics, a business error ends the call attempt, and any other failure goes to the retry
     * logic.
     */
    private void requestContinuePrivateCall(boolean isStartCall, ContinuePrivateCallRequest request)
    {
        Callback<HttpResponse<ContinuePrivateCallResponse>> callback =
                new Callback<HttpResponse<ContinuePrivateCallResponse>>()
                {
                    @Override
                    public void onResponse(
                            Call<HttpResponse<ContinuePrivateCallResponse>> call,
                            Response<HttpResponse<ContinuePrivateCallResponse>> response
                    )
                    {
                        if (HttpRequestUtil.isSuccessful(response))
                        {
                            // Reset on every success, so each later run of failures gets the full
                            // MAX_RETRY_COUNT retries.
                            retryCount = 0;

                            if (user == null || handler == null)
                            {
                                return;
                            }
                            ContinuePrivateCallResponse continuePrivateCallResponse =
                                    response.body().getData();
                            // While a coupon is held, useTicket runs on each successful heartbeat.
                            // When the server says the coupon was not applied, couponId becomes -1
                            // and later requests carry no coupon.
                            if (couponId > 0)
                            {
                                CallCouponHelper.getInstance().useTicket(couponId);
                                if (!continuePrivateCallResponse.isUsedCoupon())
                                {
                                    couponId = -1;
                                }
                            }

                            // The balance the server returns after deduction replaces the local
                            // one. UserInfoChangedMessageEvent is posted only after the save
                            // finishes, and save errors are ignored.
                            int money = continuePrivateCallResponse.getMoney();
                            user.setMoney(money);
                            CurrentUserHelper.getInstance()
                                             .saveUser(
                                                     user, new BaseSetObjectCallback<OldUser>()
                                                     {
                                                         @Override
                                                         public void onFinished(OldUser o)
                                                         {
                                                             EventBus.getDefault()
                                                                     .post(
                                                                             new UserInfoChangedMessageEvent());
                                                         }

                                                         @Override
                                                         public void onError(String s)
                                                         {

                                                         }
                                                     }
                                             );

                            //扣钱以后钱数量不足时通知余额不足
                            if (user.getMoney() < requiredMoney)
                            {
                                if (listener != null)
                                {
                                    listener.onBalanceLow(false);
                                }
                            }

                            //运行到此处 即视为成功接通视频通话
                            if (isStartCall)
                            {
                                // The time of the first successful charge. The listener maps it to
                                // the start time of the previous match, which reportMatchEnd then
                                // reports.
                                lastSettleTime = TimeUtil.getCurrentTime();
                                if (listener != null)
                                {
                                    long settleStartTime = listener.getSettleStartTime(lastSettleTime);
                                    reportMatchEnd(settleStartTime);
                                }
                            }

                            // The logged amount is the local requiredMoney, while the gem type
                            // comes from the response.
                            StatisticUtils.event("SPEND_GEMS")
                                          .addParam("reason", "rvc_pc")
                                          .addParam("reason_str", "rvc_pc")
                                          .addParam("amount", String.valueOf(requiredMoney))
                                          .addParam("type", continuePrivateCallResponse.getGemsType())
                                          .send();
                            return;
                        }
                        else
                        {
                            // A business error notifies onCallFailed with no retry. Other
                            // unsuccessful responses, like onFailure, go through
                            // onHeartbeatFailed.
                            if (HttpRequestUtil.isBusinessError(response))
                            {
                                notifyCallFailed(isStartCall);
                            }
                            else
                            {
                                onHeartbeatFailed(isStartCall);
                            }
                        }

                        // After any non-success the pending 60-second tick is cancelled. A retry
                        // posted by onHeartbeatFailed is a different Runnable, so it stays
                        // scheduled.
                        if (handler != null)
                        {
                            handler.removeCallbacks(heartbeatTask);
                        }
                    }

                    @Override
                    public void onFailure(
                            Call<HttpResponse<ContinuePrivateCallResponse>> call,
                            Throwable t
                    )
                    {
                        onHeartbeatFailed(isStartCall);
                        if (handler != null)
                        {
                            handler.removeCallbacks(heartbeatTask);
                        }
                    }
                };
        // pcType 2 is the same value endVideoCall sends.
        request.setPcType(2);
        ApiEndpointClient.getInstance().continuePrivateCall(request).enqueue(callback);
    }

    private void notifyCallFailed(boolean isStartCall)
    {
        if (listener != null)
        {
            listener.onCallFailed(isStartCall);
        }
    }

    /**
     * A failed first heartbeat ends the call at once with onHeartbeatEnded(true). For periodic
     * ones: on the first failure retryCount goes 0→1 and a retry is posted, on the second 1→2 and
     * another retry is posted, and on the third 2 is not below 2, so onHeartbeatEnded(false) fires
     * after three failed attempts.
     */
    private void onHeartbeatFailed(boolean isStartCall)
    {
        if (isStartCall)
        {
            if (listener != null)
            {
                listener.onHeartbeatEnded(true);
            }
            return;
        }
        if (retryCount < MAX_RETRY_COUNT)
        {
            ++retryCount;
            // stopped is set by stopCall. The retry count still grows, but no retry is posted once
            // the call is stopped.
            if (handler == null || stopped)
            {
                return;
            }
            handler.postDelayed(this::resendHeartbeat, 3000);
        }
        else
        {
            if (listener != null)
            {
                listener.onHeartbeatEnded(false);
            }
        }
    }

    /**
     * Reports the match that preceded this paid call as ended with reason "change" and video
     * connected. Its duration runs from settleStartTime to now, or is 0 when settleStartTime is 0.
     */
    private void reportMatchEnd(long settleStartTime)
    {
        if (user == null)
        {
            return;
        }
        EndOfMatchRequest endOfMatchRequest = new EndOfMatchRequest();
        endOfMatchRequest.setToken(user.getToken());
        endOfMatchRequest.setVideoConnected(true);
        endOfMatchRequest.setStopReason("change");
        // Example: now 70,500 and settleStartTime 10,000 give a matchDuration of 60,500 ms and an
        // event duration of 60 s.
        final long durationMs = TimeUtil.getCurrentTime() - settleStartTime;

        endOfMatchRequest.setMatchDuration(settleStartTime == 0 ? 0 : durationMs);
        endOfMatchRequest.setWasSkipped(false);
        endOfMatchRequest.setTimezone(TimeUtil.getTimezone());
        endOfMatchRequest.setHasVoice(hasVoice);
        endOfMatchRequest.setNetQuality(netQuality);

        EndOfMatchRequest.MatchEvent matchEvent = new EndOfMatchRequest.MatchEvent();
        matchEvent.setUserSuspicious(user.getSuspicious());
        matchEvent.setBan(user.isBanned() ? 1 : 0);
        matchEvent.setGenderOption("Girls");
        matchEvent.setDuration(settleStartTime == 0 ? 0 : durationMs / 1000);
        List<Long> matchedIdList = new ArrayList<>();
        matchedIdList.add(targetUid);
        // A JSON list holding only targetUid.
        matchEvent.setMatchedIds(GsonConverter.toJson(matchedIdList));
        matchEvent.setRequestType("1P");
        matchEvent.setRoomId(roomId);
        matchEvent.setSkip(0);
        endOfMatchRequest.setMatchEvent(matchEvent);
        endOfMatchRequest.setWasReported(false);

        ApiEndpointClient.getInstance().endOfMatch(endOfMatchRequest).enqueue(
                new Callback<HttpResponse<EndOfMatchResponse>>()
                {
                    @Override
                    public void onResponse(
                            Call<HttpResponse<EndOfMatchResponse>> call,
                            Response<HttpResponse<EndOfMatchResponse>> response
                    )
                    {
                        StatisticUtils.recordResponse(response);
                        StatisticUtils.flushEvents();
                        // The response's matchScore total is added to the stored score only when
                        // the rewardInfo total is above 0. The cached gender match times are
                        // updated whenever the user is still set.
                        if (HttpRequestUtil.isSuccessful(response))
                        {
                            EndOfMatchResponse endOfMatchResponse = response.body().getData();
                            MatchScore matchScore = endOfMatchResponse.getMatchScore();
                            if (user != null)
                            {
                                if (endOfMatchResponse.getRewardInfo().getTotalScore() > 0)
                                {
                                    int currentScore = user.getMatchScore();
                                    int newScore = currentScore + matchScore.getTotalScore();
                                    user.setMatchScore(newScore);
                                    CurrentUserHelper.getInstance()
                                                     .saveUser(
                                                             user,
                                                             new BaseSetObjectCallback
                                                                     .SimpleCallback<>()
                                                     );
                                }
                                VcpGenderMatchTimesHelper.INSTANCE.setCachedTimes(
                                        endOfMatchResponse.getVcpGenderMatchTimes());
                            }
                        }
                    }

                    @Override
                    public void onFailure(
                            Call<HttpResponse<EndOfMatchResponse>> call,
                            Throwable t
                    )
                    {
                    }
                }
        );
    }

    /**
     * Reports the end of the call with its duration in seconds since callStartTime, or 0 if the
     * call never started. The gift list is attached only when it is non-empty, and the response is
     * only recorded for statistics.
     */
    private void endVideoCall(boolean isRecharge, List<Integer> giftSentList)
    {
        if (user == null)
        {
            return;
        }
        EndVideoCallRequest endVideoCallRequest = new EndVideoCallRequest();
        endVideoCallRequest.setToken(user.getToken());
        endVideoCallRequest.setTargetUid(targetUid);
        endVideoCallRequest.setConnect(true);
        if (callStartTime == 0)
        {
            endVideoCallRequest.setDuration(0);
        }
        else
        {
            endVideoCallRequest.setDuration((TimeUtil.getCurrentTime() - callStartTime) / 1000);
        }
        endVideoCallRequest.setRoomId(roomId);
        endVideoCallRequest.setPcType(2);
        if (giftSentList != null && !giftSentList.isEmpty())
        {
            endVideoCallRequest.setGiftSend(giftSentList);
        }
        endVideoCallRequest.setRecharge(isRecharge);

        ApiEndpointClient.getInstance().endVideoChat(endVideoCallRequest).enqueue(
                new Callback<HttpResponse<EndVideoChatResp>>()
                {
                    @Override
                    public void onResponse(
                            Call<HttpResponse<EndVideoChatResp>> call,
                            Response<HttpResponse<EndVideoChatResp>> response
                    )
                    {
                        StatisticUtils.recordResponse(response);
                        StatisticUtils.flushEvents();
                    }

                    @Override
                    public void onFailure(
                            Call<HttpResponse<EndVideoChatResp>> call,
                            Throwable t
                    )
                    {
                        Log.e("RvcToPCHelper", "endVideoChat error:" + t.getMessage());
                    }
                }
        );
    }


    /**
     * Retries allowed after a failed periodic heartbeat before the call is ended.
     */
    private static final int MAX_RETRY_COUNT = 2;

    /**
     * A single stored instance, so removeCallbacks(heartbeatTask) can find and cancel the posted
     * tick.
     */
    private final Runnable heartbeatTask = this::onHeartbeatTick;
    long lastTickTime;
    private long lastSettleTime;
    /**
     * 0 until the first startCall. startCall sets it only while it is 0 and stopCall does not
     * reset it, so a repeated startCall keeps measuring from the first start.
     */
    private long callStartTime;
    private long lastSyncTime = 0;
    private int retryCount;
    private boolean stopped;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this helper;
     * heartbeats and retries run there.
     */
    private Handler handler = new Handler();

    /**
     * Reads the fee and uid from the first match user, applies the coupon discount and takes the
     * current ticket, then sends the first heartbeat. Its balance pre-check is skipped, so the
     * server decides whether the call can start.
     */
    public void startCall(OldMatch match, OldUser user, boolean hasVoice, int netQuality)
    {
        OldMatchUser oldMatchUser = match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser();

        roomId = match.getChannelName();
        this.user = user;
        privateCallFee = oldMatchUser.getPrivateCallFee();
        requiredMoney = CallCouponHelper.getInstance().applyDiscount(privateCallFee);
        targetUid = oldMatchUser.getUid();
        this.hasVoice = hasVoice;
        this.netQuality = netQuality;
        CallCouponHelper couponHelper = CallCouponHelper.getInstance();
        couponId = couponHelper.getTicketId();
        stopped = false;

        if (handler == null)
        {
            return;
        }

        if (callStartTime == 0)
        {
            callStartTime = TimeUtil.getCurrentTime();
            resetTickTime();
        }

        sendHeartbeat(true);
    }

    /**
     * Needs user to have been set by startCall. A low balance notifies onBalanceLow(true) only
     * when isAddRecharge is true; otherwise a sufficient balance always notifies onBalanceEnough.
     * This does not restart a heartbeat cycle that stopped for a recharge.
     */
    public void updateMoney(int money, boolean isAddRecharge)
    {
        user.setMoney(money);

        if (user.getMoney() < requiredMoney)
        {
            if (isAddRecharge && listener != null)
            {
                listener.onBalanceLow(true);
            }
        }
        else
        {
            if (listener != null)
            {
                listener.onBalanceEnough();
            }
        }
    }

    /**
     * The listener is cleared first so in-flight responses notify nothing.
     * removeCallbacksAndMessages(null) cancels both the pending tick and any posted retries, and
     * endVideoCall runs only when shouldReport is true.
     */
    public void stopCall(boolean shouldReport, boolean isRecharge, List<Integer> giftSends)
    {
        listener = null;
        stopped = true;

        if (handler == null)
        {
            return;
        }
        handler.removeCallbacksAndMessages(null);

        if (shouldReport)
        {
            endVideoCall(isRecharge, giftSends);
        }
    }

    private void onHeartbeatTick()
    {
        sendHeartbeat(false);
    }

    /**
     * Does the same as onHeartbeatTick, but retries are posted as a new method reference, so
     * removeCallbacks(heartbeatTask) never cancels them.
     */
    private void resendHeartbeat()
    {
        sendHeartbeat(false);
    }

    public void setStateListener(OnRvcTOPcStateListener listener)
    {
        this.listener = listener;
    }
}
