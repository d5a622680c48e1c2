/*
 * Gson-mapped holder for three account-level boolean switches sent by the server. Each JSON key
 * maps onto one private field, and the getters and setters read and write those fields with no
 * checks. A key missing from the JSON leaves its field false.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class AccountSwitchResponse extends BaseResponse {
    @SerializedName("auto_translate")
    private boolean autoTranslate;

    @SerializedName("invisible_match_history")
    private boolean invisibleMatchHistory;

    /**
     * The JSON key ("rvc_mute_with_report") and the field name differ. Gson matches on the
     * annotation value, so that value must stay as it is for parsing to keep working.
     */
    @SerializedName("rvc_mute_with_report")
    private boolean enableRvcMuteReport;

    public AccountSwitchResponse() {
    }

    public boolean isAutoTranslate() {
        return autoTranslate;
    }

    public boolean isEnableRvcMuteReport() {
        return enableRvcMuteReport;
    }

    public boolean isInvisibleMatchHistory() {
        return invisibleMatchHistory;
    }

    public void setAutoTranslate(boolean autoTranslate) {
        this.autoTranslate = autoTranslate;
    }

    public void setEnableRvcMuteReport(boolean enableRvcMuteReport) {
        this.enableRvcMuteReport = enableRvcMuteReport;
    }

    public void setInvisibleMatchHistory(boolean invisibleMatchHistory) {
        this.invisibleMatchHistory = invisibleMatchHistory;
    }
}
