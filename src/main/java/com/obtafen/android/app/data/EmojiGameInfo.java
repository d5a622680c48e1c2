/*
 * Gson model of one result a game sticker can land on: its id, animation and icon addresses, and
 * symbol. EmojiSticker keeps a list of these, and EmojiStickerDao stores that list as JSON text.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * One possible result of a game sticker (a dice face, ...).
 */
public class EmojiGameInfo {

    @SerializedName("id")
    private int id;

    @SerializedName("animation_url")
    private String animationUrl;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("symbol")
    private String symbol;

    /**
     * Gson uses this no-argument constructor when it builds the object from JSON.
     */
    public EmojiGameInfo() {
    }

    /**
     * Builds a result in code with all four fields set at once.
     */
    public EmojiGameInfo(int id, String animationUrl, String iconUrl, String symbol) {
        this.id = id;
        this.animationUrl = animationUrl;
        this.iconUrl = iconUrl;
        this.symbol = symbol;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

}
