/*
 * Request body that carries a single activity key, which Gson writes under the JSON key
 * activity_key.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class AppInfoEventSayHiRequest extends BaseRequest {
    @SerializedName("activity_key")
    private String key;

    public void setKey(String key) {
        this.key = key;
    }
}
