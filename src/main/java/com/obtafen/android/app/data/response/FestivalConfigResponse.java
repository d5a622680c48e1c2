/*
 * Gson target holding two method-and-url pairs, a main one and a sub one, as plain strings; each
 * getter returns null when its key was absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class FestivalConfigResponse {

    @SerializedName("method")
    private String method;

    @SerializedName("url")
    private String url;

    @SerializedName("sub_method")
    private String subMethod;

    @SerializedName("sub_url")
    private String subUrl;

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getSubMethod() {
        return subMethod;
    }

    public String getSubUrl() {
        return subUrl;
    }
}
