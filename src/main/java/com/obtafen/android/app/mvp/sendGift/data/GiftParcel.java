/*
 * Bundle of gifts read from JSON through Gson, with id, icon, localized titles, price, original
 * price, a banner list and the gifts it contains. Both classes are Serializable with fixed
 * serialVersionUID values.
 */
package com.obtafen.android.app.mvp.sendGift.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GiftParcel implements Serializable {

    @SerializedName("gifts")
    private List<GiftParcelItem> giftIdList;
    @SerializedName("icon")
    private String icon;
    @SerializedName("id")
    private int id;
    @SerializedName("price")
    private int price;
    @SerializedName("orig_price")
    private int origPrice;
    @SerializedName("titles")
    private LanguageText titles;
    @SerializedName("banners")
    private List<String> banners;

    /**
     * Fixed so serialized instances keep matching this class across recompiles instead of
     * depending on a computed id.
     */
    private static final long serialVersionUID = -62831930219267603L;

    public List<String> getBanners() {
        return banners;
    }

    public List<GiftParcelItem> getGiftIdList() {
        return giftIdList;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getOrigPrice() {
        return origPrice;
    }

    public int getPrice() {
        return price;
    }

    public LanguageText getTitles() {
        return titles;
    }

    public static class GiftParcelItem implements Serializable {

        @SerializedName("id")
        private int id;
        @SerializedName("number")
        private int count;

        private static final long serialVersionUID = -4190838965007592056L;

        public int getCount() {
            return count;
        }

        public int getId() {
            return id;
        }
    }
}
