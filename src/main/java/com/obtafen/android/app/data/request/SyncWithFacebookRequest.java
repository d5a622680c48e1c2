/*
 * Sends a Facebook token together with a list of requested fields.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class SyncWithFacebookRequest extends BaseRequest {

    @SerializedName("facebook_token")
    private String facebookToken;

    public void setFacebookToken(String facebookToken) {
        this.facebookToken = facebookToken;
    }

    /**
     * Starts as an empty list so addField works without any setup; each call appends, and
     * duplicates are kept.
     */
    @SerializedName("fields")
    private List<String> fields = new ArrayList<>();

    public void addField(String field) {
        fields.add(field);
    }
}
