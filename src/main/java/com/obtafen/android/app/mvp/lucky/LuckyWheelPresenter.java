/*
 * Lifecycle calls drive the presenter. onCreate starts observing the backpack's coupon data and
 * loads the wheel. onStart fetches the user and resumes the coupon countdown, and onStop halts it.
 * onDestroy drops the view and activity, so late callbacks return early through isInactive. A spin
 * needs both the wheel info and the user, and the spinning flag runs from startLottery to
 * onResultShown, so no second spin starts in between. After a spin, the free count, gems and score
 * come from the server reply, and the user is saved.
 */
package com.obtafen.android.app.mvp.lucky;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.LotteryInfo;
import com.obtafen.android.app.data.LotteryItem;
import com.obtafen.android.app.data.LotteryPrize;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.StartLotteryResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.modules.backpack.BackpackDataHelper;
import com.obtafen.android.app.modules.backpack.data.CallCouponTicket;
import com.obtafen.android.app.modules.backpack.data.TicketState;
import com.obtafen.android.app.modules.backpack.data.TicketType;
import com.obtafen.android.app.modules.backpack.ui.BackpackActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.TimeUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the user's wheel (Lottery/getInfo) and spins it (Lottery/start). A spin is accepted when a
 * free spin is left or the gems cover its price; otherwise the view shows the gem-insufficient
 * dialog and nothing is asked of the server. The call coupons of the backpack are the screen's
 * "off" count, with the time left of the one that expires first.
 */
public class LuckyWheelPresenter implements LuckyWheelContract.Presenter {
    private static final Logger logger = LoggerFactory.getLogger(LuckyWheelPresenter.class);

    /**
     * Not final: onDestroy clears it, and every callback checks isInactive before touching it.
     */
    private FragmentActivity activity;
    private LuckyWheelContract.View view;
    private final AppConstant.LotterySource source;
    /**
     * Set to true once in onCreate and not changed anywhere else here.
     */
    private final MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks can find and cancel the pending tick.
     */
    private final Runnable countdownTick = this::showCountdown;

    private OldUser currentUser;
    private LotteryInfo lotteryInfo;
    private StartLotteryResponse lastResponse;
    /** From an accepted spin until its result has been shown. */
    private boolean spinning;
    /**
     * True between onStart and onStop; the countdown reschedules itself only while it is set.
     */
    private boolean started;
    /** The valid call coupon that expires first; null when the user has none. */
    private CallCouponTicket nearestCoupon;

    public LuckyWheelPresenter(FragmentActivity activity, LuckyWheelContract.View view, AppConstant.LotterySource source) {
        this.activity = activity;
        this.view = view;
        this.source = source;
    }

    /**
     * Asynchronous replies can arrive after onDestroy has nulled the view, so each callback checks
     * this first.
     */
    private boolean isInactive() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    @Override
    public void onCreate() {
        logger.debug("onCreate: source = {}", source);
        // Nothing here holds the screen open, so a close is let through whenever it is asked.
        finishEvent.setValue(true);
        // Both observers are tied to the activity's lifecycle, so they stop delivering when it is
        // destroyed.
        BackpackDataHelper.instance.getViewModel().getCallCouponTickets().observe(activity, this::showCoupons);
        BackpackDataHelper.instance.getViewModel().getNearestCallCouponLiveData().observe(activity, coupon -> {
            nearestCoupon = coupon;
            showCountdown();
        });
        // The refresh runs after both observers are attached, so the new coupon data reaches them.
        BackpackDataHelper.instance.refresh(TicketType.CallCoupon);
        loadLotteryInfo();
    }

    @Override
    public void onStart() {
        started = true;
        showCountdown();
        // The user is fetched on every start, so changed gems show when the screen comes back.
        // startLottery refuses to spin until this has arrived.
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                if (isInactive()) {
                    return;
                }
                currentUser = user;
                view.showUserInfo(user);
            }
        });
    }

    @Override
    public void onStop() {
        started = false;
        handler.removeCallbacks(countdownTick);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(countdownTick);
        view = null;
        activity = null;
    }

    private void loadLotteryInfo() {
        // The token comes from CurrentUserHelper, because this runs in onCreate, before the user
        // fetch of onStart has finished.
        ApiEndpointClient.getService().getLotteryInfo(new BaseRequest(CurrentUserHelper.getInstance().getToken()))
                .enqueue(new Callback<HttpResponse<LotteryInfo>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<LotteryInfo>> call, Response<HttpResponse<LotteryInfo>> response) {
                        if (isInactive()) {
                            return;
                        }
                        if (!HttpRequestUtil.isSuccessful(response)) {
                            // When the reply has no body, the HTTP code is logged instead of the
                            // server message.
                            logger.warn("getLotteryInfo failed: {}", response.body() == null ? response.code() : response.body().getMsg());
                            // No wheel to draw: the view closes the screen.
                            view.setLotteryInfo(null);
                            return;
                        }
                        lotteryInfo = response.body().getData();
                        view.setLotteryInfo(lotteryInfo);
                        showSpinState();
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<LotteryInfo>> call, Throwable t) {
                        logger.warn("getLotteryInfo failed", t);
                        if (!isInactive()) {
                            view.setLotteryInfo(null);
                        }
                    }
                });
    }

    /** The "free" tag and the line under the counters: the free spins left, else a spin's price. */
    private void showSpinState() {
        boolean free = lotteryInfo.hasUnusedFree();
        view.setSpinEnabled(free);
        view.setContent(free ? ResourceUtil.getString(R.string.lucky_wheel_free_spins, lotteryInfo.getFreeCount())
                : ResourceUtil.getString(R.string.lucky_wheel_spin_price, lotteryInfo.getPrice()));
    }

    private void showCoupons(List<CallCouponTicket> coupons) {
        if (isInactive() || coupons == null) {
            return;
        }
        // Only coupons with status Validate count: three coupons, one of them with another status,
        // give showOffCount(true, 2).
        int count = 0;
        for (CallCouponTicket coupon : coupons) {
            if (coupon.getStatus() == TicketState.Validate) {
                count++;
            }
        }
        view.showOffCount(count > 0, count);
    }

    /** The time left of the coupon that expires first, again each second while the screen is shown. */
    private void showCountdown() {
        // Any pending tick is cancelled first, so calls from the observer, onStart and the tick
        // itself never stack into two loops.
        handler.removeCallbacks(countdownTick);
        if (isInactive() || nearestCoupon == null) {
            return;
        }
        // Clamped at 0. An expireAt 5 000 ms behind the clock shows 0 and stops the loop. One 90
        // 500 ms ahead shows that time and posts another tick a second later.
        long left = Math.max(0, nearestCoupon.getExpireAt() - System.currentTimeMillis());
        view.showCountdown(TimeUtil.formatCountdown(left));
        if (started && left > 0) {
            handler.postDelayed(countdownTick, 1000);
        }
    }

    @Override
    public boolean startLottery(long speed) {
        // Refused, with nothing shown, while a spin is in flight, before the wheel info has loaded
        // or before the user is fetched.
        if (spinning || lotteryInfo == null || currentUser == null) {
            return false;
        }
        // A free spin skips the gem check. Price 100 with 80 gems and no free spin shows the
        // dialog with (100, 80).
        if (!lotteryInfo.hasUnusedFree() && currentUser.getMoney() < lotteryInfo.getPrice()) {
            view.showGemInsufficient(lotteryInfo.getPrice(), currentUser.getMoney());
            return false;
        }
        // Set before the request, so a second tap during the call is refused. It is cleared on
        // failure below, or in onResultShown after a success.
        spinning = true;
        ApiEndpointClient.getService().startLottery(new BaseRequest(currentUser.getToken()))
                .enqueue(new Callback<HttpResponse<StartLotteryResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<StartLotteryResponse>> call, Response<HttpResponse<StartLotteryResponse>> response) {
                        if (isInactive()) {
                            return;
                        }
                        if (!HttpRequestUtil.isSuccessful(response)) {
                            logger.warn("startLottery failed: {}", response.body() == null ? response.code() : response.body().getMsg());
                            spinning = false;
                            view.showError();
                            return;
                        }
                        onSpun(response.body().getData());
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<StartLotteryResponse>> call, Throwable t) {
                        logger.warn("startLottery failed", t);
                        if (isInactive()) {
                            return;
                        }
                        spinning = false;
                        view.showError();
                    }
                });
        // True means a request was sent, not that the spin succeeded.
        return true;
    }

    private void onSpun(StartLotteryResponse response) {
        lastResponse = response;
        // The server's totals replace the local ones; the coin and score totals arrive as strings
        // and are parsed to int.
        lotteryInfo.setFreeCount(response.getFreeCount());
        currentUser.setMoney(Integer.parseInt(response.getCoinTotal()));
        currentUser.setMatchScore(Integer.parseInt(response.getScoreTotal()));
        // The updated user goes to CurrentUserHelper.saveUser; the spin does not wait for the
        // save.
        CurrentUserHelper.getInstance().saveUser(currentUser, new BaseSetObjectCallback.SimpleCallback<>());
        LotteryItem.RelationType type = response.getPrize().getRelationType();
        if (type != LotteryItem.RelationType.COIN) {
            // A paid spin's charge shows now; gems won reach the counter with the prize.
            view.showGems(response.getCoinTotal(), true);
        }
        // A PRIME prize reloads the backpack's PrimeTrial tickets.
        if (type == LotteryItem.RelationType.PRIME) {
            BackpackDataHelper.instance.refresh(TicketType.PrimeTrial);
        }
        // The view animates to the prize index. After a success, its call to onResultShown is the
        // only thing that releases the spinning flag.
        view.spinTo(response.getIndex(), response);
    }

    @Override
    public void onResultShown() {
        // Cleared even when the screen is gone; the spin state is redrawn only for a live view.
        spinning = false;
        if (!isInactive()) {
            showSpinState();
        }
    }

    /** A coupon prize is used where the backpack buys with its vouchers. */
    @Override
    public void purchaseCoupon(LotteryPrize prize) {
        // The prize itself is not passed on; the backpack opens on its product voucher list.
        if (!isInactive()) {
            BackpackActivity.start(activity, TicketType.ProductVoucher);
        }
    }

    /** A gift discount is used in the gift store. */
    @Override
    public void applyGiftDiscount(LotteryPrize prize) {
        if (!isInactive()) {
            view.openGiftStore();
        }
    }

    @Override
    public StartLotteryResponse getLastResponse() {
        // The reply of the most recent successful spin, or null before any.
        return lastResponse;
    }

    @Override
    public MutableLiveData<Boolean> getFinishEvent() {
        return finishEvent;
    }
}
