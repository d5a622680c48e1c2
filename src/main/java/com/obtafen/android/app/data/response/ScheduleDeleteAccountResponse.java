/*
 * Parses the reply to scheduling account deletion and exposes delete_at as a long, which is 0 when
 * absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class ScheduleDeleteAccountResponse extends BaseResponse {

    //计划删除的时候
    @SerializedName("delete_at")
    private long deleteAt;

    public long getDeleteAt() {
        return deleteAt;
    }
}
