/*
 * Request body with one user id; the field is named uid but is serialized as target_uid.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class RecoverConvoRequest extends BaseRequest {

    @SerializedName("target_uid")
    private long uid;

    public void setUid(long uid) {
        this.uid = uid;
    }
}
