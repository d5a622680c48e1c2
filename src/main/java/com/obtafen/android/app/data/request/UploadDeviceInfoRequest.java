/*
 * Uploads the device's identity: id, brand, model and OS version, all strings set through separate
 * setters. Each one left unset stays null, and nothing checks that all four are filled before
 * sending.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class UploadDeviceInfoRequest extends BaseRequest {

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_brand")
    private String deviceBrand;

    @SerializedName("device_model")
    private String deviceModel;

    @SerializedName("os_version")
    private String osVersion;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

}
