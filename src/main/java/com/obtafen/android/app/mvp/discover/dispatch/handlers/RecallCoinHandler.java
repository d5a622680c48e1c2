/*
 * Shows the recall-coin dialog at most once per handler instance, on the discover first-stage
 * event, when a recall-coin config is present. handleEvent returns true only for the call that
 * shows it. needsFollowUp reports true from that point on.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;

public class RecallCoinHandler implements BaseEventHandler {

    private AppConfigInformation config;

    private DiscoverContract.View view;

    /**
     * Set after the first showing and never cleared, so every later event is skipped.
     */
    private boolean recalled;

    public RecallCoinHandler(DiscoverContract.View view, AppConfigInformation config) {
        this.view = view;
        this.config = config;
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        // A null config or view, or a missing recall-coin config, means no dialog and a false
        // result, and recalled stays false so a later event can still show it.
        if (config != null && view != null) {
            if (config.getRecallCoinConfig() != null && !recalled) {
                view.showRecallCoinDialog(config.getRecallCoinConfig());
                recalled = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        return event instanceof EnterDiscoverFirstStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return recalled;
    }

    @Override
    public void destroy() {

    }
}
