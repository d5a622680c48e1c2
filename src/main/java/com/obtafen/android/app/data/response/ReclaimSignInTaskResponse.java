/*
 * Gson-parsed holder of a text string, a first_pop_fireworks flag that reads as false when absent,
 * and a GetCurrentUserV4Response nested under get_current_user_response.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class ReclaimSignInTaskResponse {

    @SerializedName("text")
    private String text;

    @SerializedName("first_pop_fireworks")
    private boolean firstPopFireworks;

    @SerializedName("get_current_user_response")
    private GetCurrentUserV4Response getCurrentUserResponse;

    public String getText() {
        return text;
    }

    public boolean isFirstPopFireworks() {
        return firstPopFireworks;
    }

    public GetCurrentUserV4Response getGetCurrentUserResponse() {
        return getCurrentUserResponse;
    }
}
