/*
 * Carries one name to be checked; with no base class, its JSON holds only the name key.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class CheckFirstNameRequest {

    @SerializedName("name")
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
