package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class HasFaceAvatarMessageParameter {

    @SerializedName("face_found")
    private boolean faceFound;

    @SerializedName("icon_analysed")
    private String iconAnalysed;

    public boolean isFaceFound() {
        return faceFound;
    }

    public String getIconAnalysed() {
        return iconAnalysed;
    }
}
