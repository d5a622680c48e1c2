/*
 * Holds a subscription read from JSON: getName returns its "type" and getEnd_at returns its
 * "expire_at" number.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class Subscription {

    @SerializedName("type")
    private String name;

    @SerializedName("expire_at")
    private long end_at;

    public String getName() {
        return name;
    }

    public long getEnd_at() {
        return end_at;
    }
}
