/*
 * Product voucher holding the original product id, the discounted product id and a dollar price
 * from the extras. The caller later attaches a ProductDetailsWrapper for each SKU, and the price
 * getters pass these to ProductDetailsWrapper.getWrapperPrice. Until then the SKUs are null and
 * disPrice shows "--".
 */
package com.obtafen.android.app.modules.backpack.data;

import com.obtafen.android.app.modules.billing.data.ProductDetailsWrapper;

import org.jetbrains.annotations.NotNull;

public class PrductVoucherTicket extends BaseTicket {

    private String productId;
    private String disProductId;
    private String dollarPrice;
    /**
     * Placeholder shown until setDisPrice supplies a real value.
     */
    private String disPrice = "--";
    /**
     * Both SKUs are null until their setters run; the price getters pass them through as they are.
     */
    private ProductDetailsWrapper orginSku;
    private ProductDetailsWrapper discountSku;


    public PrductVoucherTicket(@NotNull TicketResponse ticketResponse) {
        super(ticketResponse);
        if (null != ticketResponse.extra) {
            productId = ticketResponse.extra.productId;
            disProductId = ticketResponse.extra.disProductId;
            dollarPrice = ticketResponse.extra.dollarPrice;
        }
    }

    public String getDisPrice() {
        return disPrice;
    }

    public String getDisProductId() {
        return disProductId;
    }

    /**
     * Price of the discounted product's SKU.
     */
    public String getDiscountPrice() {
        return ProductDetailsWrapper.getWrapperPrice(discountSku);
    }

    public ProductDetailsWrapper getDiscountSku() {
        return discountSku;
    }

    public String getDollarPrice() {
        return dollarPrice;
    }

    /**
     * Price of the original product's SKU.
     */
    public String getOrderOverPrice() {
        return ProductDetailsWrapper.getWrapperPrice(orginSku);
    }

    public ProductDetailsWrapper getOrginSku() {
        return orginSku;
    }

    public String getProductId() {
        return productId;
    }

    public void setDisPrice(String disPrice) {
        this.disPrice = disPrice;
    }

    public void setDiscountSku(ProductDetailsWrapper discountSku) {
        this.discountSku = discountSku;
    }

    public void setOrginSku(ProductDetailsWrapper orginSku) {
        this.orginSku = orginSku;
    }
}
