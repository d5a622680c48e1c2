/*
 * Gson-mapped reply carrying a user plus a source string and a notification id. It turns the user
 * into an OldMatchUser marked for a behalf-anchor call.
 */
package com.obtafen.android.app.data.response;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.OldMatchUser;

public class BehalfAnchorPcResponse {

    @SerializedName("source")
    private String source;

    @SerializedName("notification_id")
    private String notificationId;

    @SerializedName("user")
    private GetOldOtherUserV3Response mGetOldOtherUserV3Response;


    public String getNotificationId() {
        return notificationId;
    }

    @Nullable
    public OldMatchUser getOldMatchUser() {
        // Returns null when the "user" key was missing, which is why the result is @Nullable.
        if (mGetOldOtherUserV3Response == null) {
            return null;
        }

        // Converts the user with argument false. It then stamps the result with the fixed
        // video-call source and this response's source, and sets the behalf-anchor and pc-girl
        // flags to true.
        OldMatchUser oldMatchUser = mGetOldOtherUserV3Response.toOldMatchUser(false);
        oldMatchUser.setVideoCallSource("behalf_anchor");
        oldMatchUser.setBehalfAnchorPcSource(getSource());
        oldMatchUser.setBehalfAnchor(true);
        oldMatchUser.setIsPcGirl(true);
        return oldMatchUser;
    }

    public String getSource() {
        return source;
    }
}
