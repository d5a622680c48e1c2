/*
 * Carries a list of file extensions under the key extensions; setExtensions stores the caller's
 * list as given, without copying it.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFemaleCertifyAppealRequest extends BaseRequest {

    @SerializedName("extensions")
    private List<String> extensions;

    public void setExtensions(List<String> extensions) {
        this.extensions = extensions;
    }
}
