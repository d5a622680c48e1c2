/*
 * A request body, though it sits in the response package, that sends the image list under
 * "image_urls"; the setter keeps the caller's list itself, not a copy.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.request.BaseRequest;

import java.util.List;

public class SaveCertifyImagesRequest extends BaseRequest {
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    @SerializedName("image_urls")
    List<String> imageList;
}
