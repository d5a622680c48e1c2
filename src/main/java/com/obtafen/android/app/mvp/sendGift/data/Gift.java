/*
 * Gift model filled from JSON through Gson field names, holding price, media links, a localized
 * title set and an optional coupon. When a coupon is set, the shown price and the expiry come from
 * it. The title comes from the localized text when that text is non-empty. Identity is the id
 * alone, and clone() builds on the copy constructor but gives the copy its own titles object.
 */
package com.obtafen.android.app.mvp.sendGift.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.modules.backpack.data.GiftCouponTicket;

public class Gift implements Cloneable {

    private int id;
    private int price;
    private int credit;
    private String title;
    private String icon;
    private String lottie;
    @SerializedName("mp4")
    private String mp4;
    private LanguageText titles;
    private int boughtCount;
    private String label;
    @SerializedName("label_url")
    private String labelUrl;
    private GiftCouponTicket couponTicket;
    /**
     * Starts as none rather than null, unless a setter or the JSON sets it otherwise.
     */
    private AppConstant.GiftPayMethod payMethod = AppConstant.GiftPayMethod.none;
    private boolean enableConvUse;
    /**
     * Cleared by setAsk(false) and not carried over by the copy constructor.
     */
    private String ticketId;
    private boolean isAsk;

    public Gift() {
    }

    /**
     * Copies every field except ticketId and isAsk, so a copy starts with no ticket and isAsk
     * false. couponTicket and titles point to the same objects as in the source.
     */
    public Gift(Gift gift) {
        id = gift.getId();
        price = gift.getPrice();
        credit = gift.getCredit();
        title = gift.getTitle();
        icon = gift.getIcon();
        lottie = gift.getLottie();
        titles = gift.getTitles();
        boughtCount = gift.getBoughtCount();
        label = gift.getLabel();
        labelUrl = gift.getLabelUrl();
        couponTicket = gift.getCouponTicket();
        payMethod = gift.getPayMethod();
        enableConvUse = gift.isEnableConvUse();
        mp4 = gift.getMp4();
    }

    /**
     * Uses the English title. When both the English text and title are null, the result is
     * "gift_null" from Java string concatenation.
     */
    public String getAnalyticsName() {
        return "gift_" + getTitleEn();
    }

    public int getBoughtCount() {
        return boughtCount;
    }

    /**
     * Without a coupon the expiry is Long.MAX_VALUE, the latest value a long can hold.
     */
    public long getCouponExpire() {
        return couponTicket != null ? couponTicket.getExpireAt() : Long.MAX_VALUE;
    }

    public GiftCouponTicket getCouponTicket() {
        return couponTicket;
    }

    public int getCredit() {
        return credit;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public String getLottie() {
        return lottie;
    }

    public String getMp4() {
        return mp4;
    }

    /**
     * Example: price 100 with a coupon whose discount price is 80 gives 80; without a coupon it
     * gives 100.
     */
    public int getNowPrice() {
        return couponTicket != null ? couponTicket.getDiscountPrice() : price;
    }

    public AppConstant.GiftPayMethod getPayMethod() {
        return payMethod;
    }

    public int getPrice() {
        return price;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getTitle() {
        // Returns the localized label when titles is set and that label is non-empty, otherwise
        // the raw title. LanguageText.getLabel() has already fallen back to English before this
        // check.
        return (titles != null) ? !TextUtils.isEmpty(titles.getLabel()) ? titles.getLabel() : title : title;
    }

    public String getTitleEn() {
        return (titles != null) ? !TextUtils.isEmpty(titles.getEn()) ? titles.getEn() : title : title;
    }

    public LanguageText getTitles() {
        return titles;
    }

    public boolean isAsk() {
        return isAsk;
    }

    public boolean isEnableConvUse() {
        return enableConvUse;
    }

    /**
     * Turning the ask flag off also drops any ticketId.
     */
    public void setAsk(boolean ask) {
        if (!ask) {
            ticketId = null;
        }
        isAsk = ask;
    }

    public void setBoughtCount(int boughtCount) {
        this.boughtCount = boughtCount;
    }

    public void setCouponTicket(GiftCouponTicket couponTicket) {
        this.couponTicket = couponTicket;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setEnableConvUse(boolean enableConvUse) {
        this.enableConvUse = enableConvUse;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLottie(String lottie) {
        this.lottie = lottie;
    }

    public void setMp4(String mp4) {
        this.mp4 = mp4;
    }

    public void setPayMethod(AppConstant.GiftPayMethod payMethod) {
        this.payMethod = payMethod;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitles(LanguageText titles) {
        this.titles = titles;
    }

    @Override
    public String toString() {
        return "Gift{" +
                "id=" + id +
                ", boughtCount =" + boughtCount +
                ", CouponExpire =" + getCouponExpire() +
                ", nowPrice =" + getNowPrice() +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Gift)) return false;
        // Two gifts with the same id are equal even if price, coupon or counts differ; hashCode()
        // returns the id to stay consistent with this.
        return getId() == ((Gift) obj).getId();
    }

    @Override
    public int hashCode() {
        return getId();
    }

    @Override
    public Gift clone() {
        // super.clone() is not called: the copy constructor copies the fields, then titles is
        // replaced with its own clone so changes to the copy's titles leave this gift's titles
        // alone. If cloning throws, the copy keeps the shared titles.
        Gift cloneGift = new Gift(this);
        if (titles != null) {
            try {
                cloneGift.setTitles(titles.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return cloneGift;
    }
}
