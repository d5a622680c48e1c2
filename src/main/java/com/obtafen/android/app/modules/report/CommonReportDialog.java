/*
 * Sends the chosen reason as a UserReportRequest built from type.scene, the item's reasonKey, the
 * user's union id and targetUid. Both branches of the type switch build the same request, and
 * types outside the listed ones, including rvc_video and rvc_voice, throw
 * IllegalArgumentException.
 */
package com.obtafen.android.app.modules.report;

import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.request.UserReportRequest;
import com.obtafen.android.app.helper.RoomOperationHelper;

public class CommonReportDialog extends BaseReportDialog {
    private long targetUid;

    private void sendChatReport(Item item, ResultCallback callback) {
        // Returns without sending anything when no user was set.
        if (user == null) return;

        UserReportRequest reportRequest = new UserReportRequest(type.scene, item.reasonKey, String.valueOf(user.getUnionId()));
        reportRequest.setTargetUid(String.valueOf(targetUid));
        RoomOperationHelper.getInstance().sendReport(reportRequest, callback);
    }

    private void sendProfileReport(Item item, ResultCallback callback) {
        if (user == null) return;

        UserReportRequest reportRequest = new UserReportRequest(type.scene, item.reasonKey, String.valueOf(user.getUnionId()));
        reportRequest.setTargetUid(String.valueOf(targetUid));
        RoomOperationHelper.getInstance().sendReport(reportRequest, callback);
    }

    @Override
    protected void sendReport(Item item, ResultCallback callback) {
        // For example, type recommend with item underage sends scene 4 and reason key 3; unlike
        // the base statistic, no addBlock flag is set.
        switch (type) {
            case chat:
            case talent_swipe:
                sendChatReport(item, callback);
                break;
            case like_wall:
            case recommend:
            case recent_history:
            case pc_girl:
            case chat_profile:
                sendProfileReport(item, callback);
                break;
            default:
                throw new IllegalArgumentException("no match type : " + type.name());
        }
    }

    public void setTargetUid(long uid) {
        targetUid = uid;
    }
}
