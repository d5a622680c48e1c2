/*
 * Holds a key and a description string pair mapped from JSON. Setters let code also build or edit
 * an item directly.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class RegionVcpDesItem {

    @SerializedName("key")
    private String key;

    @SerializedName("des")
    private String des;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
