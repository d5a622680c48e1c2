/*
 * Sends one key and value pair, where the key can only come from the ValueType enum.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class ClientValueReq extends BaseRequest {

    @SerializedName("value")
    private String value;

    @SerializedName("key")
    private String key;

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * Stores the constant's name, so ValueType.one_life_time becomes the key "one_life_time"; a
     * null argument throws NullPointerException.
     */
    public void setKey(ValueType key) {
        this.key = key.name();
    }

    public enum ValueType {
        one_life_time
    }
}
