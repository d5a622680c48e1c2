/*
 * Holds invited users parsed from the "list" key as user responses; the list is null when the key
 * is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAllInviteListResponse extends BaseResponse {
    @SerializedName("list")
    private List<GetOldOtherUserV3Response> inviteList;

    public List<GetOldOtherUserV3Response> getInviteList() {
        return inviteList;
    }
}
