/*
 * Gson-mapped change notice whose type string is tested against two known kinds.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class UserOptionInfoChangeParameter {

    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }

    public boolean isAppInfo() {
        // The constant is compared first, so a null type gives false here and in isMatchOption.
        return "app_info".equals(type);
    }

    public boolean isMatchOption() {
        return "match_option".equals(type);
    }

    public void setType(String type) {
        this.type = type;
    }
}
