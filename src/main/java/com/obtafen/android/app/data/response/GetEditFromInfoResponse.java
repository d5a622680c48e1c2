/*
 * Decoded edit-permission reply. It carries the next time the user name may be edited, as the raw
 * string the server sent, and an age edit flag.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class GetEditFromInfoResponse extends BaseResponse {
    @SerializedName("username_next_edit_time")
    private String nextEditTime;
    @SerializedName("age_can_edit")
    private int ageCanEdit;

    /**
     * True only when the flag is exactly 1. A value of 0, any other number, or a missing key
     * (which Gson leaves at 0) gives false.
     */
    public boolean canEditAge() {
        return ageCanEdit == 1;
    }

    public int getAgeCanEdit() {
        return ageCanEdit;
    }

    public String getNextEditTime() {
        return nextEditTime;
    }
}
