/*
 * Gson-mapped reply holding the age-appeal status as a raw int from "age_appeal_status". It is
 * read-only and 0 when the key is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class AgeBanAppealResponse extends BaseResponse {
    @SerializedName("age_appeal_status")
    int state;

    public AgeBanAppealResponse() {
    }

    public int getState() {
        return state;
    }
}
