/*
 * Sends a list of pictures under pictures, each an object made of a pic_token string and a
 * fullsize string.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateProfilePictureRequest extends BaseRequest {
    @SerializedName("pictures")
    private List<UpdateProfilePicture> mUpdateProfilePictures;

    /**
     * Keeps the caller's list reference rather than a copy, so entries added to that list later
     * are sent too.
     */
    public void setUpdateProfilePictures(List<UpdateProfilePicture> updateProfilePictures) {
        this.mUpdateProfilePictures = updateProfilePictures;
    }

    /**
     * Each entry is written with the keys pic_token and fullsize, and either may be null if its
     * setter was skipped.
     */
    public static class UpdateProfilePicture{
        @SerializedName("pic_token")
        private String picToken;

        @SerializedName("fullsize")
        private String fullsize;

        public void setFullsize(String fullsize) {
            this.fullsize = fullsize;
        }

        public void setPicToken(String picToken) {
            this.picToken = picToken;
        }
    }
}
