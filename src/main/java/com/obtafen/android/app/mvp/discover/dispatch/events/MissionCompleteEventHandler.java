/*
 * Handles EnterMatchToFirstStageEvent by opening the mission reward dialog when a per-user
 * preference flag is set, and stops dispatch when it does so. The shown field records the outcome
 * of the latest handleEvent call for needsFollowUp.
 */
package com.obtafen.android.app.mvp.discover.dispatch.events;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.util.SharedPrefUtils;

/**
 * See {@link EnterMatchToFirstStageEvent}
 * 完成任务后弹出奖励窗
 */
public class MissionCompleteEventHandler implements BaseEventHandler {

    private DiscoverContract.View view;
    private OldUser user;
    private boolean shown;

    public MissionCompleteEventHandler(DiscoverContract.View view, OldUser user) {
        this.view = view;
        this.user = user;
    }

    @Override
    public void onFollowUp() {
        // do nothing
    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        // Without a view or user nothing can be shown, so dispatch continues to the next handler.
        if(view == null || user == null) {
            shown = false;
            return false;
        }

        //如果完成任务，展示任务奖励弹窗
        String needShowMissionDetailsKey = "NEED_SHOW_MISSION_DETAILS_" + user.getUid();
        // The key is per user: uid 42 reads NEED_SHOW_MISSION_DETAILS_42; the flag is only read
        // here, not cleared.
        boolean needShowMissionDetails = SharedPrefUtils.getInstance().getBoolean(needShowMissionDetailsKey);
        if(needShowMissionDetails) {
            view.openMissionReward(AppConstant.MissionRewardEnterSource.finish_task);
            shown = true;
            // Returning true ends dispatch before needsFollowUp is consulted.
            return true;
        } else {
            shown = false;
            return false;
        }
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        return event instanceof EnterMatchToFirstStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return shown;
    }

    @Override
    public void destroy() {
        //do nothing
    }
}
