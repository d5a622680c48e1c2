/*
 * Formats a Play Billing result as its response code followed by its debug message for log lines,
 * giving an empty string for null.
 */
package com.obtafen.android.app.modules.billing;

import com.android.billingclient.api.BillingResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BillUtils {

    private static final Logger logger = LoggerFactory.getLogger("BillUtil");

    static String toLogString(BillingResult billingResult) {
        return billingResult == null ? "" : billingResult.getResponseCode() + "  msg: " + billingResult.getDebugMessage();
    }
}
