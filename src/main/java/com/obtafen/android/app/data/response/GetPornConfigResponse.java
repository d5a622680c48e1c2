/*
 * Gson target for screenshot and end-of-video report settings, which convert copies into an
 * AppPornConfig.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.AppPornConfig;

public class GetPornConfigResponse {

    @SerializedName("disable_screenshot")
    private boolean disableScreenshot;

    /**
     * An int read straight from the answer; 0 when absent.
     */
    @SerializedName("room_normal_screenshot_second")
    private int roomNormalScreenshotSecond;

    @SerializedName("enable_video_end_report")
    private boolean enableVideoEndReport;

    public static AppPornConfig convert(GetPornConfigResponse response) {
        AppPornConfig config = new AppPornConfig();
        // For a null answer the config is returned as constructed, so callers always get an
        // object, never null.
        if (response != null) {
            config.setDisableScreenshot(response.disableScreenshot);
            config.setRoomNormalScreenshotSecond(response.roomNormalScreenshotSecond);
            config.setEnableVideoEndReport(response.enableVideoEndReport);
        }
        return config;
    }
}
