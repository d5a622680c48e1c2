/*
 * Decides whether a reward ad can be offered on first-stage entry. This requires that the user is
 * not flagged by getIsVcp and that the configured reward video ad is ready. Nothing is shown here;
 * the result only feeds needsFollowUp.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.AdMaxConfigHelper;
import com.obtafen.android.app.helper.RewardAdHelper;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterMatchToFirstStageEvent;

public class RewardAdOtherToStageOneHandler implements BaseEventHandler {
    private boolean shouldShowReward;
    private OldUser user;

    public RewardAdOtherToStageOneHandler(OldUser user) {
        this.user = user;
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public boolean handleEvent(BaseEvent denyReason) {
        // user is dereferenced directly, so it must be non-null by the time an event is handled.
        shouldShowReward = !user.getIsVcp() && RewardAdHelper.getInstance().isAdReady(AdMaxConfigHelper.getInstance().getRewardVideoAdId());
        return shouldShowReward;
    }

    @Override
    public boolean acceptsEvent(BaseEvent time) {
        return time instanceof EnterMatchToFirstStageEvent || time instanceof EnterDiscoverFirstStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent time) {
        return shouldShowReward;
    }

    @Override
    public void destroy() {

    }
}
