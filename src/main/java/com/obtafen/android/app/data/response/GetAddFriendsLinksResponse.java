/*
 * Gson target for add-friend sharing data: a list of invite rewards and five AddFriendLink
 * entries, each under its own share-channel key. Every getter returns the parsed value as is, so a
 * missing channel reads as null and callers must check before use.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class GetAddFriendsLinksResponse {

    /**
     * Integer rewards in the order the answer lists them; null, not empty, when the key is absent.
     */
    @SerializedName("invite_rewards")
    private List<Integer> inviteRewards;

    @SerializedName("add_friend_messenger")
    private AddFriendLink addFriendMessenger;

    @SerializedName("add_friend_moreapps")
    private AddFriendLink addFriendMoreapps;

    @SerializedName("add_friend_snapchat")
    private AddFriendLink addFriendSnapchat;

    @SerializedName("add_friend_copy")
    private AddFriendLink addFriendCopy;

    @SerializedName("add_friend_whatsapp")
    private AddFriendLink addFriendWhatsapp;

    public List<Integer> getInviteRewards() {
        return inviteRewards;
    }

    public AddFriendLink getAddFriendMessenger() {
        return addFriendMessenger;
    }

    public AddFriendLink getAddFriendMoreapps() {
        return addFriendMoreapps;
    }

    public AddFriendLink getAddFriendSnapchat() {
        return addFriendSnapchat;
    }

    public AddFriendLink getAddFriendCopy() {
        return addFriendCopy;
    }

    public AddFriendLink getAddFriendWhatsapp() {
        return addFriendWhatsapp;
    }

    /**
     * A link and the text content shared with it for one channel.
     */
    public static class AddFriendLink {

        @SerializedName("link")
        private String link;

        @SerializedName("content")
        private String content;

        public String getLink() {
            return link;
        }

        public String getContent() {
            return content;
        }
    }
}
