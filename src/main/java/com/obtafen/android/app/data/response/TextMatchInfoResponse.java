/*
 * Response wrapping one OldMatch read from match_info; getOldMatch returns null when that key is
 * absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.OldMatch;

public class TextMatchInfoResponse extends BaseResponse {

    @SerializedName("match_info")
    private OldMatch mOldMatch;

    public OldMatch getOldMatch() {
        return mOldMatch;
    }
}
