/*
 * Decides whether to show the lucky wheel when the discover first stage is entered. Construction
 * starts an asynchronous lottery-info request, and its callback sets shouldShow when the user has
 * an unused free spin and the wheel was not shown today, judged by a timestamp in shared
 * preferences. acceptsEvent needs that flag plus the remote-config switch. handleEvent shows the
 * wheel and records the time, and needsFollowUp reports whether it was shown. Until the request
 * returns, shouldShow stays false and the event is not accepted.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import android.app.Activity;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.LotteryInfo;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LuckyWheelHandler implements BaseEventHandler {

    /**
     * Package-private so the nested callback can write it; cleared after a showing, so each arming
     * yields at most one wheel.
     */
    boolean shouldShow;

    /**
     * Outcome of the last handleEvent, read back by needsFollowUp.
     */
    private boolean wheelShown;

    DiscoverContract.View view;

    public LuckyWheelHandler(DiscoverContract.View view) {
        this.view = view;
        // The user's wheel (Lottery/getInfo) goes to the lottery-info callback, which arms shouldShow.
        LotteryInfoCallback lotteryInfoCallback = new LotteryInfoCallback();
        // The nested class is static and holds no implicit outer reference, so the handler is
        // handed to it explicitly.
        lotteryInfoCallback.handler = this;
        ApiEndpointClient.getService().getLotteryInfo(new BaseRequest(CurrentUserHelper.getInstance().getToken()))
                .enqueue(new Callback<HttpResponse<LotteryInfo>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<LotteryInfo>> call, Response<HttpResponse<LotteryInfo>> response) {
                        if (HttpRequestUtil.isSuccessful(response)) {
                            // Only the data payload of the wrapped HttpResponse reaches the
                            // callback.
                            lotteryInfoCallback.onFetched(response.body().getData());
                        } else {
                            // Both this path and onFailure end in onError, which does nothing, so
                            // shouldShow keeps its false default.
                            lotteryInfoCallback.onError("getLotteryInfo failed: " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<LotteryInfo>> call, Throwable t) {
                        lotteryInfoCallback.onError(t.getMessage());
                    }
                });
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        Activity activity = CCApplication.getInstance().getCurrentActivity();
        // With no live activity nothing is shown and shouldShow stays set, so a later first-stage
        // event can try again.
        if (activity == null || activity.isFinishing()) {
            wheelShown = false;
        } else {
            view.showLuckyWheel(AppConstant.LotterySource.popup);
            // onFetched compares this stored time with today, so a wheel shown now stops a later
            // fetch from arming it until the next day.
            SharedPrefUtils.getInstance().putLong("SHOW_LUCKY_WHEEL_TIME", TimeUtil.getCurrentTime());
            wheelShown = true;
            shouldShow = false;
        }
        return false;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        // All three must hold; shouldShow is false before the fetch arrives and again after a
        // showing.
        return event instanceof EnterDiscoverFirstStageEvent && shouldShow && FirebaseRemoteConfigHelper.getInstance().isLuckyWheelEnabled();
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return wheelShown;
    }

    @Override
    public void destroy() {

    }

    /** Arms the wheel from the fetched lottery info. */
    private static class LotteryInfoCallback implements BaseGetObjectCallback<LotteryInfo> {
        LuckyWheelHandler handler;

        @Override
        public void onError(String errorMsg) {
        }

        @Override
        public void onFetched(LotteryInfo info) {
            boolean hasUnusedFree = info.hasUnusedFree();
            // Example: a free spin is unused and the wheel was last shown yesterday, so show is
            // true; if it was shown earlier today, show is false despite the free spin.
            long shownTime = SharedPrefUtils.getInstance().getLong("SHOW_LUCKY_WHEEL_TIME");
            boolean show;
            if (hasUnusedFree && !TimeUtil.isToday(shownTime)) {
                show = true;
            } else {
                show = false;
            }

            // Overwrites rather than ORs, so a fetch that finds no reason to show clears any
            // earlier arming.
            handler.shouldShow = show;
        }
    }
}
