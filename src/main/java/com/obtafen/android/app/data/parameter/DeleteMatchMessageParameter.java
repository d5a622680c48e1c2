/*
 * Holds the uid named in a delete-match message; it is 0 when the JSON omits it.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class DeleteMatchMessageParameter {

    @SerializedName("uid")
    private long uid;

    public long getUid() {
        return uid;
    }
}
