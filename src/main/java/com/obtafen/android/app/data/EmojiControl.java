package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Server control of the sticker panel (account info "emoji_config_v2", "emoji_room_config",
 * "emoji_game"): a package (groupId) with its status and, in list, the stickers of it to show, each
 * with its own id and status.
 */
public class EmojiControl {

    @SerializedName("group_id")
    private int groupId;

    @SerializedName("id")
    private int id;

    @SerializedName("status")
    private int status;

    @SerializedName("animation_url")
    private String animationUrl;

    @SerializedName("list")
    private List<EmojiControl> list;

    public int getGroupId() {
        return groupId;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public List<EmojiControl> getList() {
        return list;
    }
}
