/*
 * Gson-mapped payload of a profile picture update, carrying a list of explicit picture tokens and
 * one group token.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateProfilePictureMessageParameter {

    @SerializedName("pic_token_explicit")
    private List<String> picExplicitToken;

    @SerializedName("pic_group_token")
    private String picGroupToken;

    public List<String> getPicExplicitToken() {
        // Returns the deserialized list itself. It is null when the key is absent from the JSON.
        return picExplicitToken;
    }

    public String getPicGroupToken() {
        return picGroupToken;
    }
}
