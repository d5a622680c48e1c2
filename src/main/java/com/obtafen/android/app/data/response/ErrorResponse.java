/*
 * Gson target for an error body with two int fields, error_code and error_message; an absent key
 * reads as 0.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("error_message")
    private int errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public int getErrorMessage() {
        return errorMessage;
    }
}
