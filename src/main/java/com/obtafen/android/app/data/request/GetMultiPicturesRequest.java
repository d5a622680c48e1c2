/*
 * Holds a list of extension strings under the key extensions; setExtensions keeps the caller's
 * list reference, so later changes to that list show up when the object is serialized.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMultiPicturesRequest extends BaseRequest {

    @SerializedName("extensions")
    private List<String> extensions;

    public void setExtensions(List<String> extensions) {
        this.extensions = extensions;
    }
}
