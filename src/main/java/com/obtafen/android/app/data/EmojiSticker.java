/*
 * Serves both as a Gson model and as a greenDAO entity. The JSON-keyed fields come from the
 * package file, and rowId, useTimeStamp and currentUserId are filled in for storage. The transient
 * fields hold session state that Gson skips and EmojiStickerDao never binds.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One sticker of the emoji panel, read from the sticker packages' JSON and kept in table
 * EMOJI_STICKER (EmojiStickerDao) per user with the time it was last used. A game sticker carries
 * the list of its possible results; the one drawn when it is sent is at selectIndex.
 */
public class EmojiSticker {

    /** Row id in EMOJI_STICKER; not part of the JSON. */
    private transient Long rowId;

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String currentTitle;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("animation_url")
    private String animationUrl;

    @SerializedName("symbol")
    private String symbol;

    @SerializedName("is_emoji_game")
    private boolean isEmojiGame;

    /**
     * Defaults to true, so a sticker whose JSON lacks "show" stays visible. The DAO constructor
     * overrides it from the SHOW column.
     */
    @SerializedName("show")
    private boolean show = true;

    /**
     * EmojiStickerDao stores this list as JSON text in column M_EMOJI_LIST.
     */
    @SerializedName("emoji_list")
    private List<EmojiGameInfo> mEmojiList;

    /**
     * Has no SerializedName, so Gson reads and writes it under its field name. It is persisted in
     * USE_TIME_STAMP.
     */
    private long useTimeStamp;

    /**
     * Together with id, this forms the unique index of EMOJI_STICKER, so each user has at most one
     * row per sticker.
     */
    private long currentUserId;

    // Kept in memory only.
    private transient int selectIndex;
    /**
     * Starts false on every new object, including each one that readEntity builds.
     */
    private transient boolean send;
    private transient long lastClickTime;
    /** Set from the server's EmojiControl of this sticker. */
    private transient int status;

    /**
     * Because Gson calls this constructor, field initializers such as show = true apply before the
     * JSON values are filled in.
     */
    public EmojiSticker() {
    }

    /**
     * EmojiStickerDao.readEntity uses this to rebuild a row. The session fields selectIndex, send,
     * lastClickTime and status keep their defaults of 0 or false.
     */
    public EmojiSticker(Long rowId, int id, String currentTitle, String iconUrl, String animationUrl, String symbol,
                        boolean isEmojiGame, boolean show, List<EmojiGameInfo> mEmojiList, long useTimeStamp,
                        long currentUserId) {
        this.rowId = rowId;
        this.id = id;
        this.currentTitle = currentTitle;
        this.iconUrl = iconUrl;
        this.animationUrl = animationUrl;
        this.symbol = symbol;
        this.isEmojiGame = isEmojiGame;
        this.show = show;
        this.mEmojiList = mEmojiList;
        this.useTimeStamp = useTimeStamp;
        this.currentUserId = currentUserId;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * EmojiStickerDao binds this as 1 or 0 in IS_EMOJI_GAME.
     */
    public boolean getIsEmojiGame() {
        return isEmojiGame;
    }

    public void setIsEmojiGame(boolean isEmojiGame) {
        this.isEmojiGame = isEmojiGame;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * Returns the same field as isShow. The DAO reads it through this getter.
     */
    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /** The possible results of a game sticker; null for a plain sticker. */
    public List<EmojiGameInfo> getMEmojiList() {
        return mEmojiList;
    }

    public void setMEmojiList(List<EmojiGameInfo> mEmojiList) {
        this.mEmojiList = mEmojiList;
    }

    /**
     * Reads the same field as getMEmojiList, so either pair of accessors reads and writes
     * mEmojiList.
     */
    public List<EmojiGameInfo> getEmojiList() {
        return mEmojiList;
    }

    public void setEmojiList(List<EmojiGameInfo> emojiList) {
        this.mEmojiList = emojiList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUseTimeStamp() {
        return useTimeStamp;
    }

    public void setUseTimeStamp(long useTimeStamp) {
        this.useTimeStamp = useTimeStamp;
    }

    public long getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * An index into mEmojiList. It is 0 by default, and this setter does no bounds check against
     * the list's size.
     */
    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    @Override
    public String toString() {
        // Prints only the id, title and game flag, without URLs or the result list.
        return "EmojiSticker{" +
                "id=" + id +
                ", title='" + currentTitle + '\'' +
                ", isEmojiGame=" + isEmojiGame +
                '}';
    }
}
