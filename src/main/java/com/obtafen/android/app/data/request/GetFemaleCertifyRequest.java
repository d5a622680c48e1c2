/*
 * Request body that holds only a file extension string, sent under the JSON key extension.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetFemaleCertifyRequest extends BaseRequest {
    @SerializedName("extension")
    private String extension;

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
