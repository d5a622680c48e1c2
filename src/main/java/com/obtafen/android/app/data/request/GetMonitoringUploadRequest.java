/*
 * Request body that names a monitoring type and a room id, plus the file extension of the upload.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetMonitoringUploadRequest extends BaseRequest {

    @SerializedName("monitoring_type")
    private String monitorType;

    @SerializedName("room_id")
    private String roomId;

    /**
     * Defaults to jpeg, so callers only need setExtension when they want another extension.
     */
    @SerializedName("extension")
    private String extension = "jpeg";

    public void setMonitorType(String monitorType) {
        this.monitorType = monitorType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
