/*
 * Tracks a time-limited product and a constant product taken from the store list, keeps the end of
 * the limit window in shared preferences and a backend client value, and tells listeners on the
 * main thread what to show and how much time is left. init fetches the store list, picks the two
 * products, copies any backend end time into preferences and then calls finishInit. finishInit may
 * call setUp, which reads endAt from preferences and, while it is still ahead, registers with the
 * wrapper and starts a 10 ms timer. When the countdown runs out, endCurrentLimit drops the limit
 * product, stamps endAt to now and posts an end event.
 */
package com.obtafen.android.app.mvp.limittimestore;

import android.os.Looper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.data.request.ClientValueReq;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.GetStoreListResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.event.OneLifeCountEndEvent;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 控制单身限免活动的倒计时，以及产品数据
 * init -> getStoreProduct
 */
public class OneLifeLimitProductHelper implements IDiscoverLimitProduct {
    private static final Logger logger = LoggerFactory.getLogger("OneLifeLimitProductHelper");
    private static final OneLifeLimitProductHelper instance = new OneLifeLimitProductHelper();

    /**
     * Key used to pick the end time out of the backend's client-value map; it is the enum
     * constant's name.
     */
    private static final String VALUE_KEY_ONE_LIFE_TIME = ClientValueReq.ValueType.one_life_time.name();
    private OldUser user;
    private StoreGemProduct limitProduct;
    private StoreGemProduct constantProduct;

    /**
     * Drained by finishInit, which runs these tasks in order; a task queued while they run waits
     * for the next finishInit.
     */
    private final List<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Replaced by startTimer and cancelled and nulled by endCurrentLimit.
     */
    Timer timer;
    private TimerTask timerTask;

    //倒计时结束时间,单身限免价过期时间
    private long endAt;
    /**
     * Created lazily as a CopyOnWriteArrayList, so the notify loops iterate a snapshot even if
     * listeners are added or removed meanwhile.
     */
    private List<Listener> listeners;
    /**
     * Set by finishInit and reset by clear; refreshIfReady does nothing until it is set.
     */
    private boolean initialized;

    private OneLifeLimitProductHelper() {
    }

    public boolean isLimitActive() {
        return limitProduct != null && endAt > System.currentTimeMillis();
    }

    public boolean isAvailable() {
        return isConstantAvailable() || isLimitActive();
    }

    public boolean isConstantAvailable() {
        // isExpired is also true when limitProduct is null, so the constant product becomes
        // available as soon as the limit product is dropped.
        return constantProduct != null && isExpired();
    }

    public boolean hasLimitProduct() {
        return limitProduct != null;
    }

    public void init(OldUser user) {
        this.user = user;
        AllProductsHelper.getInstance().fetchStoreList(new BaseGetObjectCallback<GetStoreListResponse>() {
            @Override
            public void onFetched(GetStoreListResponse response) {
                List<StoreGemProduct> storeList = response.getStoreList();
                if (storeList != null) {
                    for (StoreGemProduct product : storeList) {
                        if (product.isConstantOneLife()) {
                            constantProduct = product;
                        } else if (product.isLimitOneLife()) {
                            limitProduct = product;
                        }
                    }
                }
                final ClientValueReq req = new ClientValueReq();
                req.setToken(user.getToken());
                req.setKey(ClientValueReq.ValueType.one_life_time);
                ApiEndpointClient.getService().getClientValue(req).enqueue(new Callback<HttpResponse<Map<String, String>>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<Map<String, String>>> call, Response<HttpResponse<Map<String, String>>> response) {
                        if (HttpRequestUtil.isSuccess(response)) {
                            String s = response.body().getData().get(VALUE_KEY_ONE_LIFE_TIME);
                            if (StringUtil.isNotEmpty(s)) {
                                // The backend stores seconds, so "1500" becomes 1,500,000 ms.
                                long endAt = Long.parseLong(s) * 1000;
                                logger.debug("retrieve backend end time mils : {}", endAt);
                                // Only a positive time is stored; otherwise the previously saved
                                // end time stays in preferences for setUp to read.
                                if (endAt > 0) {
                                    SharedPrefUtils.getInstance().putLong("ONE_LIFE_LIMIT_PRODUCT_END_AT", endAt);
                                }
                            }
                        }
                        // finishInit runs whether or not a time came back, so pending tasks and
                        // the wrapper refresh are never skipped on this path.
                        finishInit();
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<Map<String, String>>> call, Throwable t) {
                        logger.error("getOnelifeTime onFailure", t);
                        finishInit();
                    }
                });
            }

            @Override
            public void onError(String error) {
                logger.error("initialize error: " + error);
                // A failed store fetch still finishes init, with neither product set.
                finishInit();
            }
        });
    }

    /**
     * Target of the main-thread post in setListenerShow; it re-enters setListenerShow, which now
     * takes the main-thread path.
     */
    private void dispatchShow(boolean show) {
        setListenerShow(show);
    }

    public void refreshShowState() {
        if (limitProduct != null && endAt > System.currentTimeMillis()) {
            setListenerShow(true);
            return;
        }
        // The constant product is shown only once the limit window has ended. Listeners also get
        // an empty countdown, sent from a worker thread and told on the main thread.
        if (constantProduct != null && endAt <= System.currentTimeMillis()) {
            setListenerShow(true);
            ThreadExecutor.execute(this::onCountdownStart);
            return;
        }
        setListenerShow(false);
    }

    /**
     * Package-private so the timer tick can reach it; an empty string is sent by onCountdownStart
     * when only the constant product is shown.
     */
    final void notifyCountdown(String countdown) {
        // Off the main thread, the call is re-posted, so listeners are always told on the main
        // thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            MainHandlerUtil.post(() -> notifyCountdown(countdown));
            return;
        }
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onCountdownUpdate(countdown);
        }
    }

    private void finishInit(){
        // setUp(false) never fetches a new window, so if the stored end time has passed nothing
        // starts here.
        if(user!=null && limitProduct!=null){
            setUp(false);
        }
        DiscoverLimitProductWrapper.getInstance().refresh();
        initialized = true;
        // The list is copied before clearing so tasks run from a snapshot and the field is empty
        // for any task queued during the run.
        List<Runnable> pending = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for(Runnable runnable : pending) {
            runnable.run();
        }
    }

    /**
     * Called from the timer tick, clear and onProductTypeChanged.
     */
    final void endCurrentLimit() {
        limitProduct = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // limitProduct is cleared first, so this refresh never shows the limit. endAt is reset
        // before the refresh, so the constant branch sees the limit as ended.
        endAt = System.currentTimeMillis();
        refreshShowState();
        // Persisted so a later setUp reads a past time and does not restart the countdown.
        SharedPrefUtils.getInstance().putLong("ONE_LIFE_LIMIT_PRODUCT_END_AT", endAt);
    }

    /**
     * fetchServer is true only from refreshIfReady, which is the only path that opens a new
     * window.
     */
    private void setUp(boolean fetchServer) {
        endAt = SharedPrefUtils.getInstance().getLong("ONE_LIFE_LIMIT_PRODUCT_END_AT");
        if (endAt < TimeUtil.getCurrentTime() && fetchServer) {//时间已过期或没有 获取
            AllProductsHelper.getInstance().fetchStoreList(new BaseGetObjectCallback<GetStoreListResponse>() {
                @Override
                public void onFetched(GetStoreListResponse data) {
                    if (data != null) {
                        long gap = 60 * 60 * 1000L;
                        if (data.getOneLifeConfig() != null && data.getOneLifeConfig().getLimited() != null) {
                            // The gap is configured in hours, so 24 gives 24 × 3,600,000 =
                            // 86,400,000 ms; without a config the window lasts one hour.
                            gap = data.getOneLifeConfig().getLimited().getShowInStoreGap() * 60 * 60 * 1000;
                        }
                        endAt = System.currentTimeMillis() + gap;
                        SharedPrefUtils.getInstance().putLong("ONE_LIFE_LIMIT_PRODUCT_END_AT", endAt);
                        // The backend copy is what init reads back on a later start.
                        syncEndTimeToBackend(endAt);
                        logger.debug("setUp : endAt = {}", endAt);
                        checkAndStart();
                    }
                }

                @Override
                public void onError(String error) {
                }
            });
        }
        // Runs at once with the stored endAt; if that is in the past it does nothing, and the
        // fetch callback starts the countdown once the new window is set.
        checkAndStart();
    }

    private void startCount() {
        logger.debug("startCount() :{} ", endAt);
        startTimer();
    }

    private void syncEndTimeToBackend(final long endMils) {
        final ClientValueReq req = new ClientValueReq();
        req.setToken(user.getToken());
        req.setKey(ClientValueReq.ValueType.one_life_time);
        // Sent in seconds, matching the parsing in init.
        req.setValue(String.valueOf(endMils / 1000));
        ApiEndpointClient.getService().setClientValue(req).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                if (HttpRequestUtil.isSuccess(response)) {
                    logger.debug("set backend end time mils : {}", endMils);
                } else {
                    logger.error("set backend end time mils : failed");
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                logger.error("set backend end time mils failed", t);
            }
        });
    }

    private void startTimer() {
        // Any running timer is cancelled first so two tick streams never run together.
        if (timer != null) {
            timer.cancel();
        }

        if (timerTask != null) {
            timerTask.cancel();
        }

        // Remaining milliseconds, at least 1000; held in a one-element array so the task can
        // change it, and used as the lock. With endAt 5000 ms ahead it starts at 5000.
        final long[] epic = {Math.max(endAt - System.currentTimeMillis(), 1000)};

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Each tick is moved off the timer thread onto an executor thread;
                // notifyCountdown then tells the listeners on the main thread.
                ThreadExecutor.execute(() -> {
                    String countdown;
                    synchronized (epic) {
                        if (epic[0] < 0) {
                            return;
                        }
                        // Each tick takes off 10 ms, matching the 10 ms period, so the count
                        // follows the number of ticks run rather than the wall clock.
                        epic[0] -= 10;
                        // Only the tick that takes the value below zero ends the limit; later
                        // ticks return at the check above.
                        if (epic[0] < 0) {
                            endCurrentLimit();
                            EventBus.getDefault().post(new OneLifeCountEndEvent());
                            if (timer != null) {
                                timer.cancel();
                            }
                        }
                        // Remaining time is passed in tens of milliseconds, so 1234 ms becomes
                        // 123.
                        countdown = TimeUtil.formatCountdown(epic[0] / 10, 3);
                    }
                    notifyCountdown(countdown);
                });
            }
        };
        timer.schedule(timerTask, 0, 10);
    }

    private void checkAndStart() {
        if (endAt > System.currentTimeMillis()) {
            // Registered each time the window is found still open.
            DiscoverLimitProductWrapper.getInstance().register(this);
            refreshShowState();
            startCount();
        }
    }

    public boolean isExpired() {
        // A stored endAt of 0 with a limit product present counts as not expired.
        return limitProduct == null || (endAt > 0 && endAt < System.currentTimeMillis());
    }

    public static OneLifeLimitProductHelper getInstance() {
        return instance;
    }

    /**
     * endCurrentLimit here finds both products null, so listeners are told to hide; it also stamps
     * and saves endAt, which the next lines then zero and remove.
     */
    public void clear() {
        user = null;
        limitProduct = null;
        constantProduct = null;
        endCurrentLimit();
        endAt = 0;
        SharedPrefUtils.getInstance().remove("ONE_LIFE_LIMIT_PRODUCT_END_AT");
        SharedPrefUtils.getInstance().remove("SHOWN_ONELIFE_LIMIT_ATUO");
        initialized = false;
    }

    private void onCountdownStart() {
        notifyCountdown("");
    }

    public void setListenerShow(boolean show) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            MainHandlerUtil.post(() -> dispatchShow(show));
            return;
        }
        logger.debug("setListenerShow(): show = {}", show);
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onShowChanged(show);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        MainHandlerUtil.runOnMainThread(() -> notifyHideListener(listener));
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Static so removeListener can send the hide to the listener being removed, even after it
     * leaves the list.
     */
    private static void notifyHideListener(Listener listener) {
        listener.onShowChanged(false);
    }

    @Override
    public void addListener(Listener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(listener);
        // Every registered listener, not only the new one, gets the current show state.
        refreshShowState();
    }

    public long getEndAt() {
        return endAt;
    }

    public void refreshIfReady() {
        // Skips the server fetch until init has finished and only while a limit product exists.
        if (limitProduct == null || !initialized) {
            return;
        }
        setUp(true);
    }

    /**
     * 当购买行为完成后，限免商品应该不存在了，例如：限免转常规
     * @param productPresentType  product_present_type
     */
    public void onProductTypeChanged(int productPresentType) {
        AllProductsHelper.getInstance().updateProductPresentType(productPresentType);
        // Type 1 drops the limit product and ends its countdown; type 2 drops the constant
        // product. finishInit then refreshes the wrapper and runs queued tasks again, and after
        // type 1 it skips setUp since no limit product remains.
        if (productPresentType == 1) {
            limitProduct = null;
            endCurrentLimit();
        } else if (productPresentType == 2) {
            constantProduct = null;
        }
        finishInit();
    }
}
