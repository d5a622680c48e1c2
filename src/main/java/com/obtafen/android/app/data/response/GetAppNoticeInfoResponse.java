/*
 * Carries a launch notice version and notice list and converts them into an AppNoticeInformation.
 */
package com.obtafen.android.app.data.response;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.AppNoticeInformation;

import java.util.List;

public class GetAppNoticeInfoResponse {

    @SerializedName("current_notice_version")
    private long version;

    private List<GetLaunchNoticeInfoResponse> launchNoticeList;

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setLaunchNoticeList(List<GetLaunchNoticeInfoResponse> launchNoticeList) {
        this.launchNoticeList = launchNoticeList;
    }

    public List<GetLaunchNoticeInfoResponse> getLaunchNoticeList() {
        return launchNoticeList;
    }

    public static AppNoticeInformation convert(@NonNull GetAppNoticeInfoResponse response) {
        if (response == null) {
            return null;
        }

        AppNoticeInformation appNoticeInformation = new AppNoticeInformation();
        appNoticeInformation.setVersion(response.getVersion());
        appNoticeInformation.setLaunchNoticeList(GetLaunchNoticeInfoResponse.convert(response.getLaunchNoticeList()));

        return appNoticeInformation;
    }

    /**
     * Prints only the version, not the notice list.
     */
    @Override
    public String toString() {
        return "GetAppNoticeInfoResponse{" +
                "version=" + version +
                '}';
    }
}
