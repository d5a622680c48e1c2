/*
 * Shows a renew notice on first-stage entry when either stored flag from the last session is set.
 * The decision is kept for needsFollowUp.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.util.SharedPrefUtils;

public class RvcReNewTipToStageOneHandler implements BaseEventHandler {

    DiscoverContract.View view;
    private boolean shouldShowRenew;

    private OldUser user;
    public RvcReNewTipToStageOneHandler(DiscoverContract.View view, OldUser user) {
        this.view = view;
        this.user = user;
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public boolean handleEvent(BaseEvent denyReason) {
        boolean lastTimeIsVcp = SharedPrefUtils.getInstance().getBoolean("LAST_TIME_IS_VCP");
        boolean lastTimeIsSvip = SharedPrefUtils.getInstance().getBoolean("LAST_TIME_IS_SVIP");
        // Neither flag is cleared here, so the notice appears on each first-stage entry while
        // either one stays true.
        shouldShowRenew = (lastTimeIsVcp || lastTimeIsSvip);
        if(shouldShowRenew){
            // The notice is requested with false and no extra data.
            view.showNotice(false,null);
        }
        return shouldShowRenew;
    }

    @Override
    public boolean acceptsEvent(BaseEvent time) {
        return time instanceof EnterDiscoverFirstStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent time) {
        return shouldShowRenew;
    }

    @Override
    public void destroy() {

    }
}
