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
}
