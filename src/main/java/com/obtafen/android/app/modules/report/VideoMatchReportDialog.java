/*
 * Reports a user from a video match by passing the stored OldMatch and the chosen Item to
 * RoomOperationHelper.reportMatchUser. setMatch or setMatchInfo must run before a row is tapped,
 * and setMatch takes the target uid and channel name from the match itself.
 */
package com.obtafen.android.app.modules.report;

import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.helper.RoomOperationHelper;

public class VideoMatchReportDialog extends BaseReportDialog {
    private long targetUid;
    private String channelName;
    private OldMatch match;

    @Override
    protected void sendReport(Item item, ResultCallback callback) {
        RoomOperationHelper.getInstance().reportMatchUser(match, item, false, callback);
    }

    public void setMatchInfo(long targetUid, String channelName, OldMatch match) {
        this.targetUid = targetUid;
        this.channelName = channelName;
        this.match = match;
    }

    public void setMatch(OldMatch match) {
        // The target uid is the uid of the first match user wrapper in the match's room.
        setMatchInfo(match.getMatchRoom().getFirstMatchUserWrapper().getUid(), match.getChannelName(), match);
    }
}
