/*
 * Shows the limit-time product dialog through the follow-up path rather than handleEvent, which
 * always returns false. It accepts first-stage and StageOnePop events only when a limit-time
 * product exists and the one-life offer is unavailable; needsFollowUp then tries the dialog on the
 * current activity.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.StageOnePopEvent;
import com.obtafen.android.app.mvp.limittimestore.LimitTimeProductHelper;
import com.obtafen.android.app.mvp.limittimestore.OneLifeLimitProductHelper;

/**
 * See {@link EnterDiscoverFirstStageEvent}, {@link StageOnePopEvent}
 * 限时商品弹窗
 */
public class LimitTimeProductHandler implements BaseEventHandler {

    @Override
    public void onFollowUp() {
        // do nothing
    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        // do nothing
        return false;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        return !OneLifeLimitProductHelper.getInstance().isAvailable() && (event instanceof EnterDiscoverFirstStageEvent || event instanceof StageOnePopEvent) && LimitTimeProductHelper.getInstance().hasLimitTimeProduct();
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        Activity activity = CCApplication.getInstance().getCurrentActivity();
        // Only a FragmentActivity gets the attempt; a true result makes the dispatcher notify
        // accepting handlers and stop, false lets dispatch continue.
        return activity instanceof FragmentActivity && LimitTimeProductHelper.getInstance().tryShowProductDialog(activity);
    }

    @Override
    public void destroy() {
        //do nothing
    }
}
