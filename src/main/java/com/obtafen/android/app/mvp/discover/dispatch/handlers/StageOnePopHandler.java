/*
 * Checks for new backpack popups on first-stage entry or a stage-one pop event. The result is
 * recorded for needsFollowUp, and handleEvent always returns false.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import android.app.Activity;

import com.obtafen.android.app.modules.backpack.BackpackDataHelper;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.StageOnePopEvent;

public class StageOnePopHandler implements BaseEventHandler {
    private final Activity activity;

    private boolean popPending;

    public StageOnePopHandler(Activity activity) {
        this.activity = activity;
    }

    private boolean hasBackpackPop() {
        // A null activity yields false without querying the backpack view model.
        return activity != null && BackpackDataHelper.instance.
            getViewModel().checkNewPopups(activity);
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public boolean handleEvent(BaseEvent time) {
        popPending = false;
        popPending = hasBackpackPop();

        // Always false, whether or not a popup is pending. The outcome is reported only through
        // needsFollowUp.
        return false;
    }

    @Override
    public boolean acceptsEvent(BaseEvent time) {
        return time instanceof EnterDiscoverFirstStageEvent ||
            time instanceof StageOnePopEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent time) {
        return popPending;
    }

    @Override
    public void destroy() {

    }
}
