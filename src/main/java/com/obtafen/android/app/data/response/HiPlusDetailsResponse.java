/*
 * Response with description entries, a product list and a Configs block; conver copies all three
 * into a HiPlusSubsInfo, creating one when passed null. Configs holds a used flag and a
 * GuideConfig of counts and coin amounts. The nested Product class carries a product id, prices, a
 * default flag, a period and a discount from JSON, plus a storePrice field that is set in code.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.VCPDescription;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.mvp.hiplus.HiPlusSubsInfo;

import java.util.List;

public class HiPlusDetailsResponse extends BaseResponse {
    /**
     * Array read from description; getDescriptions returns this same array rather than a copy.
     */
    @SerializedName("description")
    private VCPDescription[] mDescriptions;

    @SerializedName("products")
    private List<PrimeProduct> multiProducts;

    @SerializedName("configs")
    private Configs configs;


    /**
     * Reuses the caller's object when it is non-null and hands it the getter results, which are
     * null for any key the JSON lacked, so existing values in that object are replaced.
     */
    public HiPlusSubsInfo conver(HiPlusSubsInfo hiPlusSubsInfo) {
        // A null argument produces a fresh HiPlusSubsInfo, so callers can pass null to get a new
        // filled object.
        if (hiPlusSubsInfo == null) {
            hiPlusSubsInfo = new HiPlusSubsInfo();
        }
        hiPlusSubsInfo.setDescriptions(getDescriptions());
        hiPlusSubsInfo.setMultiProducts(getMultiProducts());
        hiPlusSubsInfo.setConfigs(getConfigs());
        return hiPlusSubsInfo;
    }

    public Configs getConfigs() {
        return configs;
    }

    public VCPDescription[] getDescriptions() {
        return mDescriptions;
    }

    public List<PrimeProduct> getMultiProducts() {
        return multiProducts;
    }

    /**
     * Only guideConfig has a setter; hiPlusUsed is read-only and is false when hi_plus_used is
     * absent.
     */
    public static class Configs {
        @SerializedName("hi_plus_used")
        private boolean hiPlusUsed;

        @SerializedName("guided_popup")
        private GuideConfig guideConfig;

        public GuideConfig getGuideConfig() {
            return guideConfig;
        }

        public boolean isHiPlusUsed() {
            return hiPlusUsed;
        }

        public void setGuideConfig(GuideConfig guideConfig) {
            this.guideConfig = guideConfig;
        }
    }

    /**
     * Counts pair with coin amounts: refreshTime with refreshTimeCoins, and textMatchTimes with
     * textMatchTimesCoins. Only the coin fields have setters, so code can change the amounts while
     * the counts stay as received.
     */
    public static class GuideConfig {
        @SerializedName("flow_refresh_times")
        private int refreshTime;

        @SerializedName("flow_refresh_times_conis")
        private int refreshTimeCoins;

        @SerializedName("text_match_times")
        private int textMatchTimes;

        @SerializedName("text_match_times_coins")
        private int textMatchTimesCoins;


        public int getRefreshTime() {
            return refreshTime;
        }

        public int getRefreshTimeCoins() {
            return refreshTimeCoins;
        }

        public int getTextMatchTimes() {
            return textMatchTimes;
        }

        public int getTextMatchTimesCoins() {
            return textMatchTimesCoins;
        }

        public void setRefreshTimeCoins(int refreshTimeCoins) {
            this.refreshTimeCoins = refreshTimeCoins;
        }

        public void setTextMatchTimesCoins(int textMatchTimesCoins) {
            this.textMatchTimesCoins = textMatchTimesCoins;
        }
    }

    public static class Product {
        @SerializedName("product_id")
        String productId;

        @SerializedName("product_price_usd")
        String dollarPrice;

        /**
         * isDefault and period are ints from JSON; isDefault is not a boolean, so callers compare
         * it against a number.
         */
        @SerializedName("is_default")
        int isDefault;

        @SerializedName("period")
        int period;

        @SerializedName("discount")
        String discount;

        /**
         * Has no SerializedName, so it only matches a JSON key spelled storePrice; otherwise it is
         * filled through setStorePrice.
         */
        private String storePrice;

        public String getDiscount() {
            return discount;
        }

        public String getDollarPrice() {
            return dollarPrice;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public int getPeriod() {
            return period;
        }

        public String getProductId() {
            return productId;
        }

        public String getStorePrice() {
            return storePrice;
        }

        public void setStorePrice(String storePrice) {
            this.storePrice = storePrice;
        }

        /**
         * Lists every field, including storePrice, and wraps string values in single quotes, for
         * example productId='x'.
         */
        @Override
        public String toString() {
            return "Product{"
                    + "productId='" + productId + '\''
                    + ", dollarPrice='" + dollarPrice + '\''
                    + ", isDefault=" + isDefault
                    + ", period=" + period
                    + ", discount='" + discount + '\''
                    + ", storePrice='" + storePrice + '\''
                    + '}';
        }
    }
}
