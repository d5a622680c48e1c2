/*
 * Snapshots a match room's channel name and its first matched user's uid when built, and when run
 * hands them with the stored second count to the view's showTimedMessage.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.mvp.discover.DiscoverContract;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoomScreenshotRunnable implements Runnable {

    private static final Logger logger = LoggerFactory.getLogger(RoomScreenshotRunnable.class);

    private int screenshotSecond;
    private String channelName;
    private long uid;
    private DiscoverContract.Presenter presenter;
    private DiscoverContract.View view;

    public RoomScreenshotRunnable(int second, OldMatch old, DiscoverContract.Presenter presenter,
                                  DiscoverContract.View view) {
        screenshotSecond = second;
        this.presenter = presenter;
        this.view = view;

        // If old is null, channelName stays null and uid stays 0, and run() passes those defaults.
        if (old != null) {
            channelName = old.getChannelName();
            // The first matched user is dereferenced directly, so it must exist whenever old is
            // non-null.
            uid = old.getMatchRoom().getFirstMatchUserWrapper().getUid();
            logger.debug("roomScreenshotSecond :{}, room:{}", second, channelName);
        }
    }

    @Override
    public void run() {
        // Nothing is shown when no view was supplied.
        if (view == null) {
            return;
        }
        view.showTimedMessage(screenshotSecond, channelName, uid);
    }
}
