/*
 * Request body whose only own field is an int type, set through setType and sent under the type
 * key.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class CancelVcpSubRequest extends BaseRequest {

    @SerializedName("type")
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
