/*
 * Screenshot report message parameter parsed by Gson: a room id and a user id, both kept as
 * strings and null when absent.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class ReportScreenshotMessageParameter {

    @SerializedName("room_id")
    private String roomId;

    @SerializedName("user_id")
    private String userId;

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }
}
