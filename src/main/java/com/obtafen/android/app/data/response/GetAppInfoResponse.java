/*
 * Models the app_info payload: Gson fills each section field from its JSON key, and the getters
 * return the sections to callers. Some data is not returned raw. The notice list version string is
 * parsed to a long, and the notice list and the activities are each wrapped in a new holder object
 * on request. Each wrapper is rebuilt on every call and carries the same list reference this
 * object holds.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.AppInfoEvent;
import com.obtafen.android.app.data.AppInfoEventResponse;
import com.obtafen.android.app.data.request.VideoEncoderConfig;

import java.util.List;

public class GetAppInfoResponse {

    /**
     * Kept raw here; getGetAppNoticeInfoResponse pairs it with the parsed version number.
     */
    @SerializedName("launch_notice_list")
    private List<GetLaunchNoticeInfoResponse> getLaunchNoticeInfoResponseList;

    /**
     * Parsed as a String and turned into a long only on demand by the two methods further down.
     */
    @SerializedName("launch_notice_list_version")
    private String launch_notice_list_version;

    @SerializedName("activities")
    private List<AppInfoEvent> mAppInfoEvents;

    @SerializedName("version")
    private GetAppVersionInfoResponse getAppVersionInfoResponse;

    @SerializedName("config")
    private GetAppConfigResponse getAppConfigResponse;

    @SerializedName("porn_config")
    private GetPornConfigResponse mGetPornConfigResponse;

    @SerializedName("user_feature")
    private GetUserFeatureResponse mGetUserFeatureResponse;

    @SerializedName("user_states")
    private GetUserStateResponse mGetUserStateResponse;

    @SerializedName("rvc_config")
    private VideoEncoderConfig rvcConfig;

    @SerializedName("mute_status")
    private int muteStatus;

    @SerializedName("key_max_number")
    private int keyMaxNumber;

    @SerializedName("key_total_max_number")
    private int keyTotalMaxNumber;

    @SerializedName("hide_store")
    private boolean hideStore;

    @SerializedName("room_screenshot_second")
    private List<Integer> roomScreenshotSecond;

    public List<GetLaunchNoticeInfoResponse> getGetLaunchNoticeInfoResponseList() {
        return getLaunchNoticeInfoResponseList;
    }

    public GetAppVersionInfoResponse getGetAppVersionInfoResponse() {
        return getAppVersionInfoResponse;
    }

    public GetAppConfigResponse getGetAppConfigResponse() {
        return getAppConfigResponse;
    }

    public GetUserFeatureResponse getGetUserFeatureResponse() {
        return mGetUserFeatureResponse;
    }

    public GetPornConfigResponse getGetPornConfigResponse() {
        return mGetPornConfigResponse;
    }

    public GetUserStateResponse getGetUserStateResponse() {
        return mGetUserStateResponse;
    }

    public VideoEncoderConfig getRvcConfig() {
        return rvcConfig;
    }

    public int getMuteStatus() {
        return muteStatus;
    }

    public int getKeyMaxNumber() {
        return keyMaxNumber;
    }

    public int getKeyTotalMaxNumber() {
        return keyTotalMaxNumber;
    }

    public boolean getHideStore() {
        return hideStore;
    }

    public List<Integer> getRoomScreenshotSecond() {
        return roomScreenshotSecond;
    }

    /**
     * Prints only the notice list, version string, version, config and user feature sections; the
     * other fields are left out.
     */
    @Override
    public String toString() {
        return "GetAppInfoResponse{" +
                "getLaunchNoticeInfoResponseList=" + getLaunchNoticeInfoResponseList +
                ", launch_notice_list_version='" + launch_notice_list_version + '\'' +
                ", getAppVersionInfoResponse=" + getAppVersionInfoResponse +
                ", getAppConfigResponse=" + getAppConfigResponse +
                ", getUserFeatureResponse=" + mGetUserFeatureResponse +
                '}';
    }

    /**
     * Returns 0 when the string is null or not a whole number, since Long.valueOf throws
     * NumberFormatException in both cases. For example, "1024" gives 1024, and "1.2" gives 0 after
     * printing the stack trace.
     */
    public long getLaunch_notice_list_version() {
        try {
            return Long.valueOf(this.launch_notice_list_version);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Same parse as getLaunch_notice_list_version but with Long.parseLong; version stays 0 on
     * failure, so a bad string and a real 0 look alike in the result.
     */
    public GetAppNoticeInfoResponse getGetAppNoticeInfoResponse() {
        GetAppNoticeInfoResponse getAppNoticeInfoResponse = new GetAppNoticeInfoResponse();
        long version = 0;

        try {
            version = Long.parseLong(this.launch_notice_list_version);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        getAppNoticeInfoResponse.setVersion(version);
        getAppNoticeInfoResponse.setLaunchNoticeList(this.getLaunchNoticeInfoResponseList);

        return getAppNoticeInfoResponse;
    }

    /**
     * Wraps the activities list in a new AppInfoEventResponse on every call; a missing activities
     * key yields a wrapper holding null.
     */
    public AppInfoEventResponse getAppInfoEventResponse() {
        AppInfoEventResponse appInfoEventResponse = new AppInfoEventResponse();
        appInfoEventResponse.setAppInfoEvents(mAppInfoEvents);

        return appInfoEventResponse;
    }
}
