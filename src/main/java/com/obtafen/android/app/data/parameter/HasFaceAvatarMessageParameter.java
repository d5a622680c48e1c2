/*
 * Carries a face-found flag and an icon string, both parsed by Gson.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class HasFaceAvatarMessageParameter {

    /**
     * A boxed Boolean, so it stays null when JSON omits face_found, and unboxing isFaceFound()
     * into a boolean then throws NullPointerException.
     */
    @SerializedName("face_found")
    private Boolean faceFound;

    @SerializedName("icon_analysed")
    private String iconAnalysed;

    public Boolean isFaceFound() {
        return faceFound;
    }

    public String getIconAnalysed() {
        return iconAnalysed;
    }
}
