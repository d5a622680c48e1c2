/*
 * Display entry built from a Gift, from a GiftParcel, or as an empty placeholder, with the source
 * object kept in item. The static converters fill title, icon, subtitle and flags. updateGiftInfo
 * holds the subtitle and gem rule for gifts and can be run again on an existing entry.
 */
package com.obtafen.android.app.mvp.sendGift.data;

import com.obtafen.android.app.R;
import com.obtafen.android.app.util.ResourceUtil;

public class GiftInfo<T> {

    private int id;
    private String icon;
    private String title;
    private String subtitle;
    private String label;
    private T item;
    private boolean isShowRedDot;
    private boolean isShowGem;
    private boolean isPlaceholder;

    public static GiftInfo<Gift> convertGift(Gift gift, boolean showRedDot) {
        GiftInfo<Gift> giftInfo = new GiftInfo<>();
        giftInfo.setId(gift.getId());
        giftInfo.setIcon(gift.getIcon());
        giftInfo.setTitle(gift.getTitle());
        GiftInfo.updateGiftInfo(gift, giftInfo);
        giftInfo.setItem(gift);
        giftInfo.setShowRedDot(showRedDot);
        giftInfo.setLabel(gift.getLabel());
        return giftInfo;
    }

    public static GiftInfo<GiftParcel> convertGiftParcel(GiftParcel giftParcel, boolean showRedDot) {
        GiftInfo<GiftParcel> giftInfo = new GiftInfo<>();
        giftInfo.setId(giftParcel.getId());
        giftInfo.setIcon(giftParcel.getIcon());
        // Falls back to an empty title when the parcel has no titles.
        giftInfo.setTitle(giftParcel.getTitles() != null ? giftParcel.getTitles().getLabel() : "");
        // A parcel shows its raw price with a gem; bought count and coupons play no part here.
        giftInfo.setSubtitle(String.valueOf(giftParcel.getPrice()));
        giftInfo.setShowGem(true);
        giftInfo.setItem(giftParcel);
        giftInfo.setShowRedDot(showRedDot);
        return giftInfo;
    }

    /**
     * Raw type; every field except isPlaceholder keeps its default, so id is 0 and the text fields
     * are null.
     */
    public static GiftInfo getPlaceholder() {
        GiftInfo giftInfo = new GiftInfo<>();
        giftInfo.setPlaceholder(true);
        return giftInfo;
    }

    public static void updateGiftInfo(Gift gift, GiftInfo giftInfo) {
        // Example: boughtCount 3 gives subtitle "x3" and no gem. With boughtCount 0, price 100 and
        // a coupon discount price of 80, it gives "80" with a gem. A price of 0 or less gives the
        // free text with no gem.
        if (gift.getBoughtCount() > 0) {
            giftInfo.setSubtitle(String.format("x%1$s", gift.getBoughtCount()));
            giftInfo.setShowGem(false);
        } else {
            // Free is decided from the base price, while the number shown comes from
            // getNowPrice(), which uses the coupon when there is one.
            boolean isFree = gift.getPrice() <= 0;
            giftInfo.setSubtitle(isFree ? ResourceUtil.getString(R.string.free_text) : String.valueOf(gift.getNowPrice()));
            giftInfo.setShowGem(!isFree);
        }
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public T getItem() {
        return item;
    }

    @Deprecated
    public String getLabel() {
        return label;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPlaceholder() {
        return isPlaceholder;
    }

    public boolean isShowGem() {
        return isShowGem;
    }

    public boolean isShowRedDot() {
        return isShowRedDot;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPlaceholder(boolean placeholder) {
        isPlaceholder = placeholder;
    }

    public void setShowGem(boolean showGem) {
        isShowGem = showGem;
    }

    public void setShowRedDot(boolean showRedDot) {
        isShowRedDot = showRedDot;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "GiftInfo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", item=" + item +
                '}';
    }
}
