/*
 * Gson model of one sticker package, with its EmojiSticker entries under the key "list" and titles
 * held as a LanguageText. Every field is 0 or null when its key is missing from the JSON.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.mvp.sendGift.data.LanguageText;

import java.util.List;

/**
 * A package of stickers, read from the sticker packages' JSON file: its group id, icon, titles and
 * stickers; status is set from the server's EmojiControl.
 */
public class EmojiStickerPackage {

    @SerializedName("gid")
    private int gid;

    @SerializedName("package_icon")
    private String packageIcon;

    @SerializedName("titles")
    private LanguageText titles;

    /**
     * Null when the JSON has no "list" key, so callers iterating the stickers must handle null.
     */
    @SerializedName("list")
    private List<EmojiSticker> emojiStickerList;

    /**
     * Because status also has a JSON key, a value in the file is read first and then replaced by
     * setStatus.
     */
    @SerializedName("status")
    private int status;

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getPackageIcon() {
        return packageIcon;
    }

    public void setPackageIcon(String packageIcon) {
        this.packageIcon = packageIcon;
    }

    public LanguageText getTitles() {
        return titles;
    }

    public void setTitles(LanguageText titles) {
        this.titles = titles;
    }

    public List<EmojiSticker> getEmojiStickerList() {
        return emojiStickerList;
    }

    public void setEmojiStickerList(List<EmojiSticker> emojiStickerList) {
        this.emojiStickerList = emojiStickerList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
