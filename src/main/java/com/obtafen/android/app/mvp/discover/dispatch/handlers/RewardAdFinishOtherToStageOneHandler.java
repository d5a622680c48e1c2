/*
 * On stage-one or stage-two entry, shows the reward-ad-finish notice when a stored flag is set and
 * the free unlimited reward is no longer active. The decision is kept in shouldShowReward and
 * reported back through needsFollowUp.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.helper.RewardAdHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverTwoStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterMatchToFirstStageEvent;
import com.obtafen.android.app.util.SharedPrefUtils;

public class RewardAdFinishOtherToStageOneHandler implements BaseEventHandler {
    DiscoverContract.View view;
    private boolean shouldShowReward;

    public RewardAdFinishOtherToStageOneHandler(DiscoverContract.View view) {
        this.view = view;
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public boolean handleEvent(BaseEvent denyReason) {
        // Tells the view whether the event came from stage two, so it can pick the stage-two form
        // of the notice.
        boolean showStageTwoRewardFinish = denyReason instanceof EnterDiscoverTwoStageEvent;

        // Needs both the persisted flag and an unlimited reward that is no longer active. The flag
        // is not cleared here.
        shouldShowReward =
            SharedPrefUtils.getInstance().isTrue("NEED_SHOW_UNLIMITED_AD_REWARD_FINISH")
                && !RewardAdHelper.getInstance().isFreeUnlimitedActive();
        if (shouldShowReward) {
            view.showRewardAdFinish(showStageTwoRewardFinish);
        }
        return shouldShowReward;
    }

    @Override
    public boolean acceptsEvent(BaseEvent time) {
        return time instanceof EnterMatchToFirstStageEvent ||
               time instanceof EnterDiscoverFirstStageEvent ||
               time instanceof EnterDiscoverTwoStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent time) {
        // Reports the result of the last handleEvent call. It stays false until an event has been
        // handled.
        return shouldShowReward;
    }

    @Override
    public void destroy() {

    }
}
