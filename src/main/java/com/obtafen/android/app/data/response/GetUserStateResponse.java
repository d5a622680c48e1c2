/*
 * Reads one guide_shown flag and copies it into a new AppUserStateInformation; for a null answer
 * convert returns that object as constructed.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.AppUserStateInformation;

public class GetUserStateResponse {

    @SerializedName("guide_shown")
    private boolean guideShown;

    public static AppUserStateInformation convert(GetUserStateResponse response) {
        AppUserStateInformation information = new AppUserStateInformation();
        if (response != null) {
            information.setGuideShown(response.guideShown);
        }
        return information;
    }
}
