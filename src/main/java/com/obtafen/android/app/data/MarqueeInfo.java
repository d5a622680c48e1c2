/*
 * A marquee record with source, icon, expiry, content text and a jump URL, which Gson fills from
 * the serialized names, plus the current user's id. MarqueeInfoDao writes all six fields to its
 * table and reads them back, either through the full constructor or through the setters on an
 * existing instance.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class MarqueeInfo {

    /**
     * MarqueeInfoDao.readEntity calls this; the arguments follow the column order 0 to 5.
     */
    public MarqueeInfo(String source, String icon, long expire, String content, String jumpUrl,
                       long currentUserId) {
        this.source = source;
        this.icon = icon;
        this.expire = expire;
        this.content = content;
        this.jumpUrl = jumpUrl;
        this.currentUserId = currentUserId;
    }

    /**
     * No-argument constructor, which Gson uses to create an instance before filling its fields.
     */
    public MarqueeInfo() {
    }

    @SerializedName("source")
    private String source;

    @SerializedName("icon")
    private String icon;
    /**
     * Filled from the JSON key expire_timestamp, not from expire.
     */
    @SerializedName("expire_timestamp")
    private long expire;
    @SerializedName("content")
    private String content;
    @SerializedName("jump_url")
    private String jumpUrl;
    /**
     * Has no serialized name, so Gson maps it under its field name currentUserId; the DAO stores
     * it in CURRENT_USER_ID.
     */
    private long currentUserId;


    public String getContent() {
        return content;
    }

    public long getCurrentUserId() {
        return currentUserId;
    }

    public long getExpire() {
        return expire;
    }

    public String getIcon() {
        return icon;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getSource() {
        return source;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
