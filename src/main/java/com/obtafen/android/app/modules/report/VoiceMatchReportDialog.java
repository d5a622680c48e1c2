/*
 * Builds a user report from the match's first matched user and passes it to RoomOperationHelper
 * together with the caller's callback. A missing match, room, wrapper or user ends the report at
 * once through callback.onError, and nothing is sent.
 */
package com.obtafen.android.app.modules.report;

import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OtherUserWrapper;
import com.obtafen.android.app.data.request.UserReportRequest;
import com.obtafen.android.app.helper.RoomOperationHelper;

/**
 * Report dialog of a voice match: reports the match's other user, in the scene of the dialog's
 * type, with the match's channel as the room.
 */
public class VoiceMatchReportDialog extends BaseReportDialog {
    private OldMatch match;

    public void setReportType(Type type) {
        setType(type);
    }

    public void setMatch(OldMatch match) {
        this.match = match;
    }

    @Override
    protected void sendReport(Item item, ResultCallback callback) {
        if (match == null || match.getMatchRoom() == null) {
            callback.onError("no match");
            return;
        }
        OtherUserWrapper otherUserWrapper = match.getMatchRoom().getFirstMatchUserWrapper();
        OldMatchUser otherUser = otherUserWrapper == null ? null : otherUserWrapper.getOldMatchUser();
        if (otherUser == null) {
            callback.onError("no match user");
            return;
        }
        // An unset type falls back to rvc_voice, whose scene is sent with the report.
        Type reportType = type != null ? type : Type.rvc_voice;
        // The union id goes in as the request's third argument and the uid as its target uid, both
        // as decimal strings. The match's channel name is sent as the room id.
        UserReportRequest request = new UserReportRequest(reportType.scene, item.reasonKey, String.valueOf(otherUser.getUnionId()));
        request.setTargetUid(String.valueOf(otherUser.getUid()));
        request.setRoomId(match.getChannelName());
        RoomOperationHelper.getInstance().sendReport(request, callback);
    }
}
