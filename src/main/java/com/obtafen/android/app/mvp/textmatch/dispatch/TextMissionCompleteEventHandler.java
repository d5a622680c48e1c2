/*
 * Reacts only to EnterMatchToFirstStageEvent by reading a boolean preference kept for each user
 * and, if it is set, opening the mission reward screen with the finish_task source and reporting
 * the event as handled. missionDetailsShown records the outcome of the latest handleEvent call. No
 * follow-up is ever requested, so onFollowUp and destroy have nothing to do.
 */
package com.obtafen.android.app.mvp.textmatch.dispatch;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterMatchToFirstStageEvent;
import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.util.SharedPrefUtils;

public class TextMissionCompleteEventHandler implements BaseEventHandler {

    private boolean missionDetailsShown;
    private TextMatchContract.View view;
    private OldUser user;

    public TextMissionCompleteEventHandler(TextMatchContract.View view, OldUser user) {
        this.view = view;
        this.user = user;
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        // Without a view there is nothing to open, and without a user there is no uid to build the
        // key, so the event is reported as not handled.
        if (view == null || user == null) {
            missionDetailsShown = false;
            return false;
        }

        SharedPrefUtils prefs = SharedPrefUtils.getInstance();
        // For uid 42 the key is "NEED_SHOW_MISSION_DETAILS_42"; the flag is only read here and
        // stays as it is after the reward screen opens.
        String key = "NEED_SHOW_MISSION_DETAILS_" + user.getUid();
        if (prefs.getBoolean(key)) {
            view.openMissionReward(AppConstant.MissionRewardEnterSource.finish_task);
            missionDetailsShown = true;
            return true;
        }

        // Flag unset: the event is left unhandled and the outcome recorded as not shown.
        missionDetailsShown = false;
        return false;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        return event instanceof EnterMatchToFirstStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return false;
    }

    @Override
    public void destroy() {
    }
}
