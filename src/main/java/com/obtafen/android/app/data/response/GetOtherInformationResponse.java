/*
 * Wraps a users array of V3 user entries and turns it into staggered-card UserInfo objects, one
 * per entry and in the same order.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class GetOtherInformationResponse extends BaseResponse {
    @SerializedName("users")
    private List<GetOldOtherUserV3Response> mGetOldOtherUserV3ResponseList;

    public List<GetOldOtherUserV3Response> getGetOldOtherUserV3ResponseList() {
        return mGetOldOtherUserV3ResponseList;
    }

    public List<UserInfo> getUserInfoList() {
        // A missing users key yields null rather than an empty list, so callers must check for
        // null; an empty array yields an empty list.
        if (mGetOldOtherUserV3ResponseList == null) {
            return null;
        }
        List<UserInfo> userInfoList = new ArrayList<>(mGetOldOtherUserV3ResponseList.size());
        for (GetOldOtherUserV3Response response : mGetOldOtherUserV3ResponseList) {
            userInfoList.add(response.getUserInfo());
        }
        return userInfoList;
    }
}
