package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * One gender verification request of the current user and its check status.
 */
public class GenderVerifyItem {

    @SerializedName("id")
    private int id;

    @SerializedName("check_status")
    private int checkStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

}
