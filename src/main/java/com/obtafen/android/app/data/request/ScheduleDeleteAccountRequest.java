/*
 * Carries a free-text reason, sent under the key reason by Gson's default field naming because
 * there is no @SerializedName.
 */
package com.obtafen.android.app.data.request;

public class ScheduleDeleteAccountRequest extends BaseRequest {
    private String reason;

    public void setReason(String reason) {
        this.reason = reason;
    }
}
