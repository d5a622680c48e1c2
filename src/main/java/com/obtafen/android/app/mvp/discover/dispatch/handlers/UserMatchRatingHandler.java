/*
 * Shows a one-time rating dialog on first-stage entry after a match has lasted long enough. The
 * enough-time flag and the shown flag are loaded from shared preferences at construction. The
 * enough-time flag is then kept current by an EventBus subscription, so destroy must be called to
 * unregister. acceptsEvent lets an event through only while the time is enough and no review has
 * been shown. handleEvent then shows the dialog unless the presenter is blocked, and records it in
 * memory and in preferences so it is not repeated.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.MatchEnoughDurationMessageEvent;
import com.obtafen.android.app.util.SharedPrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户通话时长足够后的rating弹窗
 */

public class UserMatchRatingHandler implements BaseEventHandler {

    private DiscoverContract.View view;
    private DiscoverContract.Presenter presenter;

    private boolean enoughChatTime;
    private boolean hasShownReview;

    public UserMatchRatingHandler(DiscoverContract.View presentView, DiscoverContract.Presenter presenter) {
        this.view = presentView;
        this.presenter = presenter;
        enoughChatTime = SharedPrefUtils.getInstance().getBoolean("ENOUGH_CHAT_TIME", false);
        hasShownReview = SharedPrefUtils.getInstance().getBoolean("HAS_SHOWED_MATCH_REVIEW_BASED_ON_MATCH", false);

        // Needed so onMatchEnoughDuration can update enoughChatTime while the handler is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public boolean handleEvent(BaseEvent enterDiscoverFirstStageEvent) {
        // When blocked, nothing is shown or recorded, so the dialog can still appear on a later
        // first-stage entry.
        if (presenter.isBlocked()) {
            return false;
        }

        view.showRatingDialog("ENOUGH_VIDEO_TIME");

        // Both the field and the preference are set: the field stops this instance and the
        // preference stops new instances.
        hasShownReview = true;
        SharedPrefUtils.getInstance().putBoolean("HAS_SHOWED_MATCH_REVIEW_BASED_ON_MATCH", true);
        return false;
    }

    @Override
    public boolean acceptsEvent(BaseEvent enterDiscoverFirstStageEvent) {

        return enoughChatTime
            && enterDiscoverFirstStageEvent instanceof EnterDiscoverFirstStageEvent
            && !hasShownReview;
    }

    @Override
    public boolean needsFollowUp(BaseEvent time) {
        // Always true, whether or not the dialog was shown.
        return true;
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchEnoughDuration(MatchEnoughDurationMessageEvent event) {
        // The field and the stored preference both take the event's value.
        enoughChatTime = event.getEnoughDuration();
        SharedPrefUtils.getInstance().putBoolean("ENOUGH_CHAT_TIME", enoughChatTime);
    }
}
