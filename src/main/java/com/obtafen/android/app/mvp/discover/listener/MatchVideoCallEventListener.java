/*
 * Answers video call queries from AppFirebaseMessagingService using presenter state. A call is
 * answered only while the presenter is in a match; otherwise onBackPressed is called and false
 * returned. Push calls and match-user calls are consumed (true) only while the filter is open,
 * after reporting or blocking through the presenter; otherwise they return false with no presenter
 * call.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.service.AppFirebaseMessagingService;

public class MatchVideoCallEventListener implements AppFirebaseMessagingService.VideoCallEventListener {

    private DiscoverContract.Presenter presenter;

    public MatchVideoCallEventListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean shouldAnswerCall(long delayMillis) {
        // delayMillis is not consulted; only the match state decides.
        if (presenter.isInMatch()) {
            return true;
        } else {
            presenter.onBackPressed();
            return false;
        }
    }

    @Override
    public boolean handleVideoCallPush(long delayToAnswer, String name, String filter, String message, String uid) {
        if (presenter.isFilterOpen()) {
            // The fifth argument is the negation of hasMore(): true when hasMore() returns false.
            // The other values pass through in the order received.
            presenter.reportUser(delayToAnswer, name, filter, message, !presenter.hasMore(), uid);
            return true;
        }

        return false;
    }

    @Override
    public boolean handleMatchUserCall(OldMatchUser user) {
        if (presenter.isFilterOpen()) {
            // Returning true after blocking tells the caller the call was handled here.
            presenter.blockUser(user);
            return true;
        } else {
            return false;
        }
    }
}
