/*
 * Records one pending purchase: product id, a PayRecord copy of the request, the transaction token
 * and the creation time. TransactionBillManager keeps these per user and drops a bill once
 * isOverdue reports it older than fifteen days.
 */
package com.obtafen.android.app.modules.billing.data;

public class TransactionBill {
    /**
     * 15 days in milliseconds: 15 × 24 × 60 × 60 = 1,296,000 fits in int, and × 1000L makes
     * 1,296,000,000 as a long.
     */
    private static final long MAX_DURATION = 15 * 24 * 60 * 60 * 1000L;

    private final String productId;
    private final PayRecord payRecord;
    private final String transactionToken;

    private final long createAt;

    public TransactionBill(PayIntent payIntent, String transactionToken) {
        this.productId = payIntent.getProductId();
        this.payRecord = new PayRecord(payIntent);
        this.transactionToken = transactionToken;
        // Wall-clock time, so a change to the device clock moves the expiry.
        this.createAt = System.currentTimeMillis();
    }

    public PayIntent getPayRecord() {
        return payRecord;
    }

    public String getProductId() {
        return productId;
    }

    public String getTransactionToken() {
        return transactionToken;
    }

    /**
     * True only when strictly more than MAX_DURATION has passed since creation.
     */
    public boolean isOverdue() {
        return System.currentTimeMillis() - createAt > MAX_DURATION;
    }

    @Override
    public String toString() {
        return "TransactionBill{" +
                "productId='" + productId + '\'' +
                ", payRecord=" + payRecord.toString() +
                ", transactionToken='" + transactionToken + '\'' +
                '}';
    }
}
