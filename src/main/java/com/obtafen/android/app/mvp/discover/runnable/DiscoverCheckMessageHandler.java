/*
 * Event handler for the discover dispatch that accepts only EnterMatchToFirstStageEvent and
 * responds by asking the view to show empty cards, with no follow-up step and nothing to release
 * on destroy.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterMatchToFirstStageEvent;

public class DiscoverCheckMessageHandler implements BaseEventHandler {

    DiscoverContract.View view;

    public DiscoverCheckMessageHandler(DiscoverContract.View view) {
        this.view = view;
    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        view.showEmptyCards();
        // The result is false on every call, whatever the event.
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
    public void onFollowUp() {

    }

    @Override
    public void destroy() {

    }
}
