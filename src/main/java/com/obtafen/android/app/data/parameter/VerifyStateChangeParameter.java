/*
 * Holds a verify type and status taken from the JSON keys verify_type and verify_status, with a
 * check for one particular status.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class VerifyStateChangeParameter {

    @SerializedName("verify_type")
    private int verifyType;

    @SerializedName("verify_status")
    private int verifyStatus;


    public int getVerifyStatus() {
        return verifyStatus;
    }

    public int getVerifyType() {
        return verifyType;
    }

    /**
     * True only when verifyStatus equals 3; any other value, including the default 0, gives false.
     */
    public boolean isReviewed() {
        return verifyStatus == 3;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

}
