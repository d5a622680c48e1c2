/*
 * Shows a one-time rating dialog on first-stage entry after the user comes back from the store
 * without buying. The failed-purchase flag and the shown flag are loaded from preferences when the
 * handler is built. Two EventBus subscriptions keep the failed-purchase flag and the
 * special-dialog flag current, so destroy must be called to unregister. handleEvent shows the
 * dialog unless the presenter is blocked and records that it was shown. onFollowUp then clears the
 * stored failed-purchase flag.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.ReturnFromStoreMessageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.SpecialRatingDialogShownMessageEvent;
import com.obtafen.android.app.util.SharedPrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商店失败购买后返回匹配页面弹出rating的subscriber
 */

public class UserStoreRatingHandler implements BaseEventHandler {

    private DiscoverContract.View view;
    private DiscoverContract.Presenter presenter;
    private boolean failedToBuy;
    private boolean hasShownRating;
    /**
     * Not persisted, so each new instance starts with it false until the special-dialog event
     * arrives.
     */
    private boolean specialDialogShown = false;

    public UserStoreRatingHandler(DiscoverContract.View view, DiscoverContract.Presenter presenter) {
        this.view = view;
        this.presenter = presenter;
        failedToBuy = SharedPrefUtils.getInstance().getBoolean("FAILED_TO_BUY_FROM_MATCH_FILTER", false);
        hasShownRating = SharedPrefUtils.getInstance().getBoolean("APP_HAS_SHOWED_REVIEW_BASED_ON_GEMS", false);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFollowUp() {
        // Clears only the stored flag. The failedToBuy field keeps its value until the next
        // return-from-store event.
        SharedPrefUtils.getInstance().putBoolean("FAILED_TO_BUY_FROM_MATCH_FILTER", false);
    }

    @Override
    public boolean handleEvent(BaseEvent enterDiscoverFirstStageEvent) {
        // A blocked presenter skips both the dialog and the shown marker, so a later entry can
        // still show it.
        if (presenter.isBlocked()) {
            return false;
        }

        view.showRatingDialog("COME_FROM_STORE");

        hasShownRating = true;
        SharedPrefUtils.getInstance().putBoolean("APP_HAS_SHOWED_REVIEW_BASED_ON_GEMS", true);

        return false;
    }

    @Override
    public boolean acceptsEvent(BaseEvent enterDiscoverFirstStageEvent) {
        // All four conditions must hold. For example, a special rating dialog shown in this
        // session blocks it even after a failed purchase.
        return failedToBuy
            && enterDiscoverFirstStageEvent instanceof EnterDiscoverFirstStageEvent
            && !hasShownRating && !specialDialogShown;
    }

    @Override
    public boolean needsFollowUp(BaseEvent time) {
        return true;
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchSuccessDuration(SpecialRatingDialogShownMessageEvent event) {
        specialDialogShown = event.getDialogShown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReturnFromStore(ReturnFromStoreMessageEvent event) {
        // Kept in memory and stored, so a handler built later starts from the same value.
        failedToBuy = event.getReturnFromStore();
        SharedPrefUtils.getInstance().putBoolean("FAILED_TO_BUY_FROM_MATCH_FILTER", failedToBuy);
    }
}
