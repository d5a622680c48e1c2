/*
 * Wraps a voucher ticket as a billable ProductInfo. The id and price are read from the ticket on
 * every call.
 */
package com.obtafen.android.app.data.product;

import com.obtafen.android.app.modules.backpack.data.PrductVoucherTicket;
import com.obtafen.android.app.modules.billing.data.ProductInfo;

public class VoucherProduct extends ProductInfo {

    private final PrductVoucherTicket voucherTicket;

    public VoucherProduct(PrductVoucherTicket voucherTicket) {
        this.voucherTicket = voucherTicket;
        // Dereferences the ticket at once, so a null ticket fails here. The discount SKU details
        // are handed to the inherited setter.
        setProductDetails(voucherTicket.getDiscountSku());
    }

    @Override
    public String getDollarPrice() {
        return voucherTicket.getDollarPrice();
    }

    @Override
    public String getProductId() {
        return voucherTicket.getDisProductId();
    }
}
