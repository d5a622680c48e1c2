/*
 * Gson model for a response whose list key holds OtherUserInformationV2 entries. The getter
 * returns that list, which is null when the key is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.OtherUserInformationV2;

import java.util.List;

public class GetOtherInformationV2Response extends BaseResponse {
    @SerializedName("list")
    private List<OtherUserInformationV2> mInformationV2List;

    public List<OtherUserInformationV2> getInformationV2List() {
        return mInformationV2List;
    }
}
