/*
 * For accounts created today, asks the presenter to collect the new user's install source once, on
 * EnterMatchToFirstStageEvent, and stops dispatch when it does. Clearing the configured URL
 * afterwards makes later calls on the same config fail the empty check.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import android.text.TextUtils;

import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterMatchToFirstStageEvent;
import com.obtafen.android.app.util.TimeUtil;

/**
 * See {@link EnterMatchToFirstStageEvent}
 * 新用户的下载渠道收集
 */
public class NewUserSourceCollectionHandler implements BaseEventHandler {

    private OldUser user;
    private AppConfigInformation config;
    private DiscoverContract.Presenter presenter;
    private boolean pending;

    public NewUserSourceCollectionHandler(DiscoverContract.Presenter presenter, AppConfigInformation config, OldUser user) {
        this.presenter = presenter;
        this.config = config;
        this.user = user;
    }

    @Override
    public void onFollowUp() {
        //do nothing
    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        // A pending result from the previous call makes this one pass through and clear pending.
        if (presenter == null || config == null || TextUtils.isEmpty(config.getNewSourceCollectionUrl()) || pending || user == null) {
            pending = false;
            return false;
        }

        // The creation stamp is scaled from seconds to milliseconds, e.g. 86400 becomes
        // 86,400,000; the L keeps the product in long arithmetic.
        if (TimeUtil.isBeforeToday(user.getCreateTimeStamp() * 1000L)) {
            pending = false;
            return false;
        }


        presenter.collectNewUserSource(config.getNewSourceCollectionUrl());
        pending = true;
        // Cleared after the call so the collection is not requested again.
        config.setNewSourceCollectionUrl("");
        return true;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        return event instanceof EnterMatchToFirstStageEvent;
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
