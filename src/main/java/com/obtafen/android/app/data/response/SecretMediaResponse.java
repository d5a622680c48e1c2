/*
 * Parses a reply holding one Media object along with a gem type and a money figure. Setters let
 * callers replace media and money after parsing, while gemsType stays as parsed.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.Media;

public class SecretMediaResponse extends BaseResponse {

    @SerializedName(value = "media")
    private Media media;

    @SerializedName(value = "gem_type")
    private String gemsType;

    @SerializedName(value = "money")
    private int money;

    public String getGemsType() {
        return gemsType;
    }

    public Media getMedia() {
        return media;
    }

    public int getMoney() {
        return money;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * Leaves gemsType out of the printed text.
     */
    @Override
    public String toString() {
        return "SecretMediaResponse{" +
                "media=" + media +
                ", money=" + money +
                '}';
    }
}
