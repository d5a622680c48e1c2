/*
 * Gson-parsed holder of one JSON list of Media objects; getList returns null when the key is
 * absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.Media;
import java.util.List;

public class SecretMediaListResponse {

    @SerializedName("list")
    private List<Media> list;

    public List<Media> getList() {
        return list;
    }
}
