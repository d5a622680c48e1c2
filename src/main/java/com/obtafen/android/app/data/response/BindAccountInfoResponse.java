package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The sign-in methods bound to the current account.
 */
public class BindAccountInfoResponse {

    @SerializedName("list")
    private List<BindAccountInfoItem> list;

    public List<BindAccountInfoItem> getList() {
        return list;
    }
}
