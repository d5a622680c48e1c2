/*
 * Appeal body holding a list of image strings; it does not extend BaseRequest, so it carries no
 * token.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class AgeBanAppealRequest {

    @SerializedName("images")
    private List<String> images;

    public void setImages(List<String> images) {
        this.images = images;
    }
}
