/*
 * Holds the wall refresh limits for the whole process in one instance: the remaining and total
 * refresh counts, the refresh price and the filters flag, all copied from the wall section of the
 * "user_flow_config" account info fetch. refreshConfig and refreshTimes both run that fetch and
 * store the section through the setters. refreshTimes also writes the current time under a
 * per-user preference key. setRefreshTimes posts a WallLimitTimesEvent so listeners get the new
 * counts. canRefresh combines the server count with the free times that WallFreeTimeHelper keeps
 * per user.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.WallRefreshPrice;
import com.obtafen.android.app.data.WallRefreshTimes;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.event.WallLimitTimesEvent;

import org.greenrobot.eventbus.EventBus;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;

public class WallLimitHelper {
    private WallRefreshPrice refreshPrice;
    /**
     * Null until a fetch stores it, and the count getters read 0 while it is null.
     */
    private WallRefreshTimes refreshTimes;
    private boolean filtersEnable;


    public static WallLimitHelper getInstance() {
        return LazyHolder.instance;
    }

    /**
     * Either source is enough, so a remaining count of 0 with 2 stored free times still gives
     * true.
     */
    public boolean canRefresh() {
        return getRemainingTimes() > 0||WallFreeTimeHelper.getInstance().hasFreeTime();
    }

    public WallRefreshPrice getRefreshPrice2() {
        return refreshPrice;
    }

    public int getRemainingTimes() {
        return refreshTimes == null ? 0 : refreshTimes.getTimes();
    }

    public int getTotalTimes() {
        return refreshTimes == null ? 0 : refreshTimes.getTotal();
    }

    public WallRefreshTimes getRefreshTimes2() {
        return refreshTimes;
    }

    public boolean isFiltersEnable2() {
        return filtersEnable;
    }

    /**
     * The raw listener receives the WallRefreshTimes, not the whole response, which is why the
     * call is unchecked. If the response or its wall section is null, nothing is stored and the
     * listener gets neither onFetched nor onError.
     */
    @SuppressWarnings("unchecked")
    public void refreshConfig(BaseGetObjectCallback listener) {
        AccountInfoHelper.getInstance().fetchAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
            @Override
            public void onFetched(GetAccountInfoResponse object) {
                if (null != object && object.getWallConfigsResponse() != null) {
                    setRefreshPrice(object.getWallConfigsResponse().getRefreshPrice(), null);
                    setFiltersEnable(object.getWallConfigsResponse().isFiltersEnable());
                    // Times are set last here, so when setRefreshTimes posts its event the price
                    // and filters flag are already updated.
                    setRefreshTimes(object.getWallConfigsResponse().getRefreshTimes(), null);
                    if(null != listener)
                        listener.onFetched(object.getWallConfigsResponse().getRefreshTimes());
                }
            }

            @Override
            public void onError(String msg) {
                // Only fetch errors reach onError, and the stored fields keep their old values.
                if(null != listener)
                    listener.onError(msg);
            }
        }, "user_flow_config");
    }

    /**
     * Fetches the latest refresh times and stamps this user's last refresh time.
     */
    public void refreshTimes(BaseGetObjectCallback callback) {
        // The helper is handed to a static nested callback through its fields rather than captured
        // by an inner class.
        RefreshTimesCallback configCallback = new RefreshTimesCallback();
        configCallback.callback = callback;
        configCallback.limitHelper = this;
        AccountInfoHelper.getInstance().fetchAccountInfo(configCallback, "user_flow_config");
    }

    public WallRefreshPrice getRefreshPrice() {
        return getRefreshPrice2();
    }

    /**
     * Same result as canRefresh, so it counts WallFreeTimeHelper's free times too.
     */
    public boolean hasFreeTimes() {
        return canRefresh();
    }

    public boolean isFilterAvailable() {
        return isFiltersEnable2();
    }

    public void setFiltersEnable(boolean filtersEnable) {
        this.filtersEnable = filtersEnable;
    }

    public void setRefreshPrice(WallRefreshPrice refreshPrice, BaseSetObjectCallback listener) {
        this.refreshPrice = refreshPrice;
        if (listener != null) {
            listener.onFinished(refreshPrice);
        }
    }

    /**
     * The event is posted only for a non-null value. Storing null silently makes the count getters
     * return 0, and the listener is still called, with null.
     */
    public void setRefreshTimes(WallRefreshTimes refreshTimes, BaseGetObjectCallback listener) {
        this.refreshTimes = refreshTimes;
        if (this.refreshTimes != null) {
            EventBus.getDefault().post(new WallLimitTimesEvent(this.refreshTimes.getTimes(), this.refreshTimes.getTotal()));
        }
        if (listener != null) {
            listener.onFetched(this.refreshTimes);
        }
    }


    /**
     * Initialization-on-demand holder: the instance is created on the first getInstance call, and
     * class initialization makes that creation thread-safe.
     */
    private static class LazyHolder {
        private static final  WallLimitHelper instance = new WallLimitHelper();
    }

    private static class RefreshTimesCallback implements BaseGetObjectCallback<GetAccountInfoResponse> {
        BaseGetObjectCallback callback;
        WallLimitHelper limitHelper;

        @Override
        public void onFetched(GetAccountInfoResponse object) {
            if (null != object && object.getWallConfigsResponse() != null) {
                // The key ends with the current user id, so each user keeps a separate
                // last-refresh time. It is written only when the response has a wall section,
                // before any field changes.
                SharedPrefUtils.getInstance().putLong("LAST_REFRESH_WALL_TIMES" + CurrentUserHelper.getInstance().getCurrentUserId(), TimeUtil.getCurrentTime());
                // Unlike refreshConfig, times are set first, so the WallLimitTimesEvent is posted
                // while price and filters flag still hold their old values.
                limitHelper.setRefreshTimes(object.getWallConfigsResponse().getRefreshTimes(), null);
                limitHelper.setRefreshPrice(object.getWallConfigsResponse().getRefreshPrice(), null);
                limitHelper.setFiltersEnable(object.getWallConfigsResponse().isFiltersEnable());
                if(callback!=null)
                    callback.onFetched(object.getWallConfigsResponse().getRefreshTimes());
            }
        }

        @Override
        public void onError(String msg) {
            // Errors are forwarded without touching the stored limits or the timestamp.
            if(callback!=null)
                callback.onError(msg);
        }
    }
}
