/*
 * Gson-mapped reply holding a single transaction token string, read-only and null when
 * "transaction_token" is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class CreatePurchaseResponse extends BaseResponse {
    @SerializedName("transaction_token")
    private String transactionToken;

    public CreatePurchaseResponse() {
    }

    public String getTransactionToken() {
        return transactionToken;
    }
}
