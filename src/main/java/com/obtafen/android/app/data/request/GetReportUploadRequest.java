/*
 * Request body for an upload tied to a report, naming the reporter id and the room. The extension
 * defaults to jpeg unless setExtension is called.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetReportUploadRequest extends BaseRequest {

    /**
     * Sent as reporter_id, although the Java name is reportUserId.
     */
    @SerializedName("reporter_id")
    private String reportUserId;

    @SerializedName("room_id")
    private String roomId;

    @SerializedName("extension")
    private String extension = "jpeg";

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setReportUserId(String reportUserId) {
        this.reportUserId = reportUserId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
