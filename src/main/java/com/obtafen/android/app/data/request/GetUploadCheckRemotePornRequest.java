/*
 * Request body with three strings (file extension, monitoring type and room id), which Gson
 * serializes under extension, monitoring_type and room_id.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetUploadCheckRemotePornRequest extends BaseRequest {
    @SerializedName("extension")
    private String extension;
    /**
     * The Java name monitorType differs from its JSON key monitoring_type. Renaming the field
     * keeps the wire format; changing the annotation does not.
     */
    @SerializedName("monitoring_type")
    private String monitorType;
    @SerializedName("room_id")
    private String roomId;

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setMonitorType(String monitorType) {
        this.monitorType = monitorType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
