/*
 * Decides, when the discover screen enters its two-stage step, whether to offer a rewarded-video
 * ad match. With no dialog showing, a non-VCP male user and an option whose isSpendGemsGender is
 * false, it picks a placement, then either the presenter starts the match (group A) or the view
 * shows it (group B). handleEvent always returns false, and the outcome is kept in a flag that
 * needsFollowUp reports.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import android.text.TextUtils;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.modules.ads.AdsHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverTwoStageEvent;
import com.obtafen.android.app.mvp.discover.helper.ViewHelper;

public class ADMatchHandler implements BaseEventHandler {
    private DiscoverContract.View mView;
    private DiscoverContract.InternalPresenter mPresenter;
    private ViewHelper mViewHelper;

    /**
     * Result of the latest handleEvent call, true only when a non-empty placement was picked;
     * needsFollowUp returns it, so it must be read after handleEvent for the same event.
     */
    private boolean placementShown;

    public ADMatchHandler(DiscoverContract.View view, DiscoverContract.InternalPresenter presenter) {
        mView = view;
        mPresenter = presenter;
        mViewHelper = mView.getViewHelper();
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        OldUser user = mPresenter.getCurrentUser();
        OnlineOption onlineOption = mPresenter.getOnlineOption();

        // An open dialog blocks the ad and clears the flag, so a true left over from an earlier
        // event is not reported.
        if (mView.isShowingDialog()) {
            placementShown = false;
            return placementShown;
        }

        // A null user or option skips the ad; for example, a male non-VCP user with
        // isSpendGemsGender false qualifies.
        if (user != null && onlineOption != null &&
                !user.getIsVcp() && user.isMale() && !onlineOption.isSpendGemsGender()) {
            String placementId = AdsHelper.getInstance().pickRvcPlacement();
            if (!TextUtils.isEmpty(placementId)) {
                if (AdsHelper.getInstance().isGroupA()) {
                    mPresenter.startAdMatch(placementId);
                } else if (AdsHelper.getInstance().isGroupB()) {
                    mView.showAdMatch(placementId);
                }
                placementShown = true;
                // the event is not consumed here; isHandled reports the result
                return false;
            }
        }
        placementShown = false;
        return placementShown;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        return event instanceof EnterDiscoverTwoStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return placementShown;
    }

    @Override
    public void destroy() {

    }
}
