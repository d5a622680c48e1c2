/*
 * Holds two switches and a screenshot interval given in seconds, and writes itself as JSON text
 * tagged "PORN_CONFIG"; no method here reads it back.
 */
package com.obtafen.android.app.data;

import com.obtafen.android.app.util.GsonConverter;

public class AppPornConfig {

    private boolean disableScreenshot;
    private int roomNormalScreenshotSecond;
    private boolean enableVideoEndReport;

    public AppInformation getAppInformation() {
        return new AppInformation("PORN_CONFIG", GsonConverter.toJson(this));
    }

    public boolean isDisableScreenshot() {
        return disableScreenshot;
    }

    public void setDisableScreenshot(boolean disableScreenshot) {
        this.disableScreenshot = disableScreenshot;
    }

    /**
     * Whether the report dialog is offered when a video chat ends.
     */
    public boolean isEnableVideoEndReport() {
        return enableVideoEndReport;
    }

    public void setEnableVideoEndReport(boolean enableVideoEndReport) {
        this.enableVideoEndReport = enableVideoEndReport;
    }

    /**
     * The argument is in seconds. No getter returns the raw seconds; only the millisecond form
     * below is exposed.
     */
    public void setRoomNormalScreenshotSecond(int roomNormalScreenshot) {
        this.roomNormalScreenshotSecond = roomNormalScreenshot;
    }

    /**
     * 配置的秒数转为毫秒
     */
    public int getRoomNormalScreenshotMillis() {
        // The multiplication runs in int arithmetic. For example, 30 gives 30000, but values above
        // 2147483 seconds overflow and wrap around.
        return roomNormalScreenshotSecond * 1000;
    }
}
