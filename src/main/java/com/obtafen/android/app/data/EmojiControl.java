package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class EmojiControl {

    @SerializedName("group_id")
    private String groupId;

    @SerializedName("list")
    private List<EmojiControl> list;

    @SerializedName("id")
    private int id;

    @SerializedName("status")
    private int status;

    public String getGroupId() {
        return groupId;
    }

    public List<EmojiControl> getList() {
        return list;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
