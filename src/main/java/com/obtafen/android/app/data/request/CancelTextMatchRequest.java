/*
 * Request body carrying only a match token, set through setMatchToken and serialized under the key
 * match_token.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class CancelTextMatchRequest extends BaseRequest {

    // 匹配令牌
    @SerializedName("match_token")
    private String matchToken;

    public void setMatchToken(String matchToken) {
        this.matchToken = matchToken;
    }
}
