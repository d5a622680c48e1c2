/*
 * Describes one selectable region parsed from JSON: a key, full and short names, a heat value and
 * its own TextMatchPrice. The Java names differ from the JSON keys, so the annotations, not the
 * field names, decide which keys are read.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class TextMatchRegionOption {
    @SerializedName("key")
    private String regionKey;
    @SerializedName("name")
    private String regionName;
    @SerializedName("short")
    private String regionShortName;
    /**
     * Read from the JSON key "heat"; stays 0 when absent.
     */
    @SerializedName("heat")
    private int hot;
    /**
     * A nested JSON object parsed as TextMatchPrice; stays null when the key is absent, so callers
     * must check before reading fee or discount.
     */
    @SerializedName("price")
    private TextMatchPrice price;

    public int getHot() {
        return hot;
    }

    public TextMatchPrice getPrice() {
        return price;
    }

    public String getRegionKey() {
        return regionKey;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegionShortName() {
        return regionShortName;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setPrice(TextMatchPrice price) {
        this.price = price;
    }

    public void setRegionKey(String regionKey) {
        this.regionKey = regionKey;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRegionShortName(String regionShortName) {
        this.regionShortName = regionShortName;
    }

    @Override
    public String toString() {
        return "TextMatchRegionOption{" +
                "regionKey='" + regionKey + '\'' +
                ", regionName='" + regionName + '\'' +
                ", regionShortName='" + regionShortName + '\'' +
                ", hot=" + hot +
                ", price=" + price +
                '}';
    }
}
