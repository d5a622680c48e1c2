/*
 * Passes push-service video-call events to the text-match presenter. Only match-user calls are
 * acted on, and only when the presenter reports a match available; the other callbacks return
 * false.
 */
package com.obtafen.android.app.mvp.textmatch;

import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.service.AppFirebaseMessagingService;

public class TextVideoCallEventListener implements AppFirebaseMessagingService.VideoCallEventListener {

    private TextMatchContract.Presenter presenter;

    public TextVideoCallEventListener(TextMatchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Calls are not answered from here; returning false reports that.
     */
    @Override
    public boolean shouldAnswerCall(long callId) {
        return false;
    }

    @Override
    public boolean handleVideoCallPush(long callId, String title, String body, String image, String callBackUrl) {
        return false;
    }

    @Override
    public boolean handleMatchUserCall(OldMatchUser user) {
        // Returns true when the presenter took the call, and false when it cannot take one.
        if (presenter.isMatchAvailable()) {
            presenter.handleIncomingCall(user);
            return true;
        }
        return false;
    }
}
