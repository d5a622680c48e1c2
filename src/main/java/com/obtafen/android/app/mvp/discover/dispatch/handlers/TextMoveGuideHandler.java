/*
 * Decides whether entering the first discover stage should show the text-move guide, and shows it
 * at most once per stored preference flag. acceptsEvent admits only EnterDiscoverFirstStageEvent.
 * handleEvent checks its preconditions, asks the view to show the guide, then writes the flag so
 * later calls refuse. guideShown keeps the outcome of the last handleEvent, and needsFollowUp
 * reports it, so needsFollowUp must be called after handleEvent for the same event.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.util.SharedPrefUtils;

public class TextMoveGuideHandler implements BaseEventHandler {
    private DiscoverContract.View view;
    private OldUser user;
    /**
     * Result of the most recent handleEvent. Every early return resets it to false, so a true left
     * over from an earlier event is never reported.
     */
    private boolean guideShown;

    public TextMoveGuideHandler(OldUser user, DiscoverContract.View view) {
        this.user = user;
        this.view = view;
    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        if (view == null || user == null) {
            guideShown = false;
            return false;
        }
        // The flag is written only after a successful show further down, so finding it set means
        // the guide was already displayed.
        if (SharedPrefUtils.getInstance().getBoolean("HAS_SHOW_TEXT_MATCH_MOVE_GUIDE")) {
            guideShown = false;
            return false;
        }
        // Only users created before this timestamp see the guide
        if (user.getCreateTimeStamp() >= 1681264800L || !view.canShowTextMoveGuide()) {
            guideShown = false;
            return false;
        }
        // The guide is shown before the flag is written. If showTextMoveGuide throws, the flag
        // stays unset and the guide can be offered again.
        view.showTextMoveGuide();

        SharedPrefUtils.getInstance().putBoolean("HAS_SHOW_TEXT_MATCH_MOVE_GUIDE", true);
        guideShown = true;
        return true;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        return event instanceof EnterDiscoverFirstStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        // True only when the latest handleEvent displayed the guide; onFollowUp does nothing in
        // this handler.
        return guideShown;
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public void destroy() {

    }
}
