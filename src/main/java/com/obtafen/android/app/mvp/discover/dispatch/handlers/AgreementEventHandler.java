/*
 * On EnterDiscoverFirstStageEvent, hides the discover content when the server's agreement update
 * time is newer than the locally stored one, and stops further dispatch. The pending flag
 * remembers that the previous call hid the content.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.util.SharedPrefUtils;

/**
 * See {@link EnterDiscoverFirstStageEvent}
 * 协议更新时间晚于本地记录的时间时触发
 */
public class AgreementEventHandler implements BaseEventHandler {
    private AppConfigInformation config;
    private DiscoverContract.View view;
    private OldUser user;
    private boolean pending;

    public AgreementEventHandler(DiscoverContract.View view, AppConfigInformation config, OldUser user) {
        this.view = view;
        this.config = config;
        this.user = user;
    }

    @Override
    public void onFollowUp() {
        // do nothing
    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        // A zero update time counts as unset. If the previous call hid the content, this call
        // skips the check and clears pending, so back-to-back dispatches alternate.
        if(config == null || view == null || pending || config.getAgreementUpdateTime() == 0) {
            pending = false;
            return false;
        }
        long lastUpdateTime = SharedPrefUtils.getInstance().getLong("LAST_AGREEMENT_UPDATE_TIME");
        // Example: stored 100 against config 200 hides the content; stored 200 or more passes
        // through. Nothing here writes the stored time.
        if(lastUpdateTime < config.getAgreementUpdateTime()) {
            pending = true;
            view.hideContent();
            return true;
        } else {
            pending = false;
            return false;
        }
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        return event instanceof EnterDiscoverFirstStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return pending;
    }

    @Override
    public void destroy() {
        //do nothing
    }
}
