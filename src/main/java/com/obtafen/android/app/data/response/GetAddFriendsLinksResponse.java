package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class GetAddFriendsLinksResponse {

    @SerializedName("invite_rewards")
    private List<Integer> inviteRewards;

    @SerializedName("add_friend_messenger")
    private String addFriendMessenger;

    @SerializedName("add_friend_moreapps")
    private String addFriendMoreapps;

    @SerializedName("add_friend_snapchat")
    private long addFriendSnapchat;

    @SerializedName("add_friend_copy")
    private String addFriendCopy;

    @SerializedName("add_friend_whatsapp")
    private String addFriendWhatsapp;

    public List<Integer> getInviteRewards() {
        return inviteRewards;
    }

    public String getAddFriendMessenger() {
        return addFriendMessenger;
    }

    public String getAddFriendMoreapps() {
        return addFriendMoreapps;
    }

    public long getAddFriendSnapchat() {
        return addFriendSnapchat;
    }

    public String getAddFriendCopy() {
        return addFriendCopy;
    }

    public String getAddFriendWhatsapp() {
        return addFriendWhatsapp;
    }
}
