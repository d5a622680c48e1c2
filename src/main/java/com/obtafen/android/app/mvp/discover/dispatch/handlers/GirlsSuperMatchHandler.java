/*
 * Gates a super-match popup on discover stage events. acceptsEvent admits only first-stage entry
 * or stage-one pop events, and only while the helper holds a token. needsFollowUp is where the
 * popup is actually triggered, through the current activity's support fragment manager.
 * handleEvent does nothing and returns false.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.StageOnePopEvent;
import com.obtafen.android.app.mvp.discover.helper.GirlSupMatchHelper;

public class GirlsSuperMatchHandler implements BaseEventHandler {

    @Override
    public void onFollowUp() {

    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        return false;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        // Both checks must pass: either event type without a token is rejected, and a token alone
        // does not admit other events.
        return (event instanceof EnterDiscoverFirstStageEvent || event instanceof StageOnePopEvent) && GirlSupMatchHelper.getInstance().hasToken();
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        Activity activity = CCApplication.getInstance().getCurrentActivity();
        // The instanceof test also rules out a null current activity, so triggerShow2 is reached
        // only when a FragmentManager exists; its result becomes the follow-up answer.
        return activity instanceof FragmentActivity && GirlSupMatchHelper.getInstance().triggerShow2(((FragmentActivity) activity).getSupportFragmentManager());
    }

    @Override
    public void destroy() {

    }
}
