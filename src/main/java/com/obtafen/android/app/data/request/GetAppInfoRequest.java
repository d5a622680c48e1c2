/*
 * Sends the context for an app-info query: version, timezone, language, device id, phone model and
 * three source strings for the deep link, pa and download. Values go in through setters only;
 * unset strings stay null and an unset timezone is 0.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetAppInfoRequest extends BaseRequest {

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("timezone")
    private int timezone;

    @SerializedName("deep_link_source")
    private String deepLinkSource;

    @SerializedName("pa_source")
    private String paSource;

    @SerializedName("download_source")
    private String downloadSource;

    @SerializedName("language")
    private String language;

    @SerializedName("device_id")
    private String deviceId;

    /**
     * The JSON key is phone_model, while the field and its setter use the name phoneModelName.
     */
    @SerializedName("phone_model")
    private String phoneModelName;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setDeepLinkSource(String deepLinkSource) {
        this.deepLinkSource = deepLinkSource;
    }

    public void setPaSource(String paSource) {
        this.paSource = paSource;
    }

    public void setDownloadSource(String downloadSource) {
        this.downloadSource = downloadSource;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPhoneModelName(String phoneModelName) {
        this.phoneModelName = phoneModelName;
    }
}
