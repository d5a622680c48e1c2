/*
 * Holds two strings, mbx_uid and tx_token. Both getters and both setters turn null into an empty
 * string, so a missing or null value reads back as empty rather than null.
 */
package com.obtafen.android.app.data.response;

public class GetNewImTokenResponse extends BaseResponse {
    private String mbx_uid;
    private String tx_token;

    public String getMbx_uid() {
        return mbx_uid == null ? "" : mbx_uid;
    }

    public void setMbx_uid(String mbx_uid) {
        if (mbx_uid == null) mbx_uid = "";
        this.mbx_uid = mbx_uid;
    }

    public String getTx_token() {
        return tx_token == null ? "" : tx_token;
    }

    public void setTx_token(String tx_token) {
        if (tx_token == null) tx_token = "";
        this.tx_token = tx_token;
    }
}
