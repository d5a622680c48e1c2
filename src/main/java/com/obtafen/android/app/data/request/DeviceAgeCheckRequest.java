/*
 * Sends only a device id; with no base class, no other keys are serialized.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class DeviceAgeCheckRequest {

    @SerializedName("device_id")
    private String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
