/*
 * Captures a match room's channel name and its first matched user's safety uid at construction,
 * then, when run, passes them with the stored second count to the view's showTimedCode.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OtherUserWrapper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoomRemoteScreenshotRunnable implements Runnable {

    private static final Logger logger = LoggerFactory.getLogger(RoomRemoteScreenshotRunnable.class);

    private int screenshotSecond;
    private String channelName;
    private long safetyUid;
    private DiscoverContract.Presenter presenter;
    private DiscoverContract.View view;

    public RoomRemoteScreenshotRunnable(int second, OldMatch old, DiscoverContract.Presenter presenter,
                                        DiscoverContract.View view) {
        screenshotSecond = second;
        this.presenter = presenter;
        this.view = view;

        // With a null old match, channelName stays null and safetyUid stays 0, and run() still
        // calls the view with those defaults.
        if (old != null) {
            channelName = old.getChannelName();
            OtherUserWrapper user = old.getMatchRoom().getFirstMatchUserWrapper();
            // A missing first matched user also yields a safetyUid of 0.
            safetyUid = user == null ? 0 : user.getSafetyUid();
            logger.debug("roomScreenshotSecond :{}, room:{}", second, channelName);
        }
    }

    @Override
    public void run() {
        // Nothing is shown when no view was supplied.
        if (view == null) {
            return;
        }
        view.showTimedCode(screenshotSecond, channelName, safetyUid);
    }
}
