/*
 * Carries a numeric code from "result" and a string from "data"; the getter and setter name the
 * code "ResultCode".
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class VerifyCodeResultResponse extends BaseResponse {

    @SerializedName("result")
    private int result;

    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }

    public int getResultCode() {
        return result;
    }

    /**
     * Only the value 1 counts as success, so any other code fails, including 0 when the key was
     * missing.
     */
    public boolean isSuccess() {
        return result == 1;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setResultCode(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "VerifyCodeResultResponse{" +
                "result=" + result +
                ", data='" + data + '\'' +
                '}';
    }
}
