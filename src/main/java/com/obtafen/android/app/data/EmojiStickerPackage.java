package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class EmojiStickerPackage {

    @SerializedName("emoji_sticker_list")
    private List<EmojiSticker> emojiStickerList;

    @SerializedName("status")
    private int status;

    @SerializedName("package_icon")
    private String packageIcon;

    @SerializedName("gid")
    private Integer gid;

    public List<EmojiSticker> getEmojiStickerList() {
        return emojiStickerList;
    }

    public void setEmojiStickerList(List<EmojiSticker> emojiStickerList) {
        this.emojiStickerList = emojiStickerList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPackageIcon() {
        return packageIcon;
    }

    public Integer getGid() {
        return gid;
    }
}
