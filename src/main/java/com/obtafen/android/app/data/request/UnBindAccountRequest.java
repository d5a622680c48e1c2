package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

/**
 * Removes the bound sign-in method with this id from the signed-in account.
 */
public class UnBindAccountRequest extends BaseRequest {

    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
