/*
 * Account settings that Gson fills from the SerializedName keys; there are no setters, and each
 * getter returns null when its key was absent from the JSON.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 账户相关的配置
 */
public class AccountConfig {

    @SerializedName("gift_groups")
    private List<GiftWallGroup> mGiftWallGroupList;

    @SerializedName("team_message_jump_info")
    private List<TeamMsgJumpInfo> mTeamMsgJumpInfoList;

    @SerializedName("zendesk_jwt")
    private String zendeskJwt;

    public List<GiftWallGroup> getGiftWallGroupList() {
        return mGiftWallGroupList;
    }

    public List<TeamMsgJumpInfo> getTeamMsgJumpInfoList() {
        return mTeamMsgJumpInfoList;
    }

    public String getZendeskJwt() { return zendeskJwt; }
}
