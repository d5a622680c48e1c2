/*
 * Decides, on EnterDiscoverTwoStageEvent, whether to show the break-limit product offer and ends
 * dispatch when it does. A series of early exits rejects the event if the guide view is showing,
 * the user is female, offers are globally suppressed, or the offer was already shown since the
 * start of today; only stage six with a loaded product and enough match successes shows it.
 * Showing stores the current time so the daily check blocks repeats.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.data.response.BreakLimitProductsResponse;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverTwoStageEvent;
import com.obtafen.android.app.mvp.discover.helper.ViewHelper;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.business.MatchSuccessUtil;

public class BreakLimitTimeProductHandler implements BaseEventHandler {

    /**
     * Static, so one setSuppressed call affects every instance until it is reset.
     */
    private static boolean suppressed = false;

    private ViewHelper viewHelper;
    private DiscoverContract.Presenter presenter;
    private DiscoverContract.View view;
    private boolean pending;

    public static void setSuppressed(boolean suppressed) {
        BreakLimitTimeProductHandler.suppressed = suppressed;
    }

    public BreakLimitTimeProductHandler(DiscoverContract.View view, DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
        this.view = view;
        // The view must be non-null here; a null helper only skips the guide check.
        viewHelper = view.getViewHelper();
    }

    @Override
    public void onFollowUp() {
        //do nothing
    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        if(!(event instanceof EnterDiscoverTwoStageEvent)) {
            pending = false;
            return false;
        }
        if(viewHelper != null && viewHelper.getPcGuideView().isShowing()) {
            pending = false;
            return false;
        }
        if(presenter.getCurrentUser().isFemale()){
            pending = false;
            return false;
        }

        if(suppressed) {
            pending = false;
            return false;
        }

        // 上次打开的时间
        long lastOpenAt = SharedPrefUtils.getInstance().getLong("SHOW_BREAK_LIMIT_PRODUCT_AT");

        // Stored with System.currentTimeMillis below, so an offer shown earlier today blocks this
        // one.
        if(!TimeUtil.isBeforeToday(lastOpenAt)) {

            pending = false;
            return false;
        }

        EnterDiscoverTwoStageEvent dispatchEvent = (EnterDiscoverTwoStageEvent) event;

        BreakLimitProductsResponse breakLimitProductsResponse = AllProductsHelper.getInstance().getBreakLimitProductsResponse();
        if(dispatchEvent.isStageSix() && breakLimitProductsResponse != null && breakLimitProductsResponse.getProduct() != null) {
            int count = MatchSuccessUtil.getLastUpdateMatchSuccessCount();
            int matchTime = breakLimitProductsResponse.getMatchSuccessTimes();
            // A missing or non-positive threshold from the server falls back to 10: with 0
            // configured, 12 successes shows the offer and 9 does not.
            if(matchTime <= 0) {
                matchTime = 10;
            }

            if(count >= matchTime) {
                view.showBreakLimit(breakLimitProductsResponse);
                SharedPrefUtils.getInstance().putLong("SHOW_BREAK_LIMIT_PRODUCT_AT",System.currentTimeMillis());
                pending = true;
                return true;
            }

        } else {
            pending = false;
            return false;
        }

        // Reached when stage six has a product but too few match successes.
        pending = false;
        return false;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        return event instanceof EnterDiscoverTwoStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return this.pending;
    }

    @Override
    public void destroy() {
        //do nothing
    }
}
