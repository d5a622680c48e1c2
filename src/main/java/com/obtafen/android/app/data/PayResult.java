/*
 * Collects the resultStatus, result and order_id entries of a raw string map into fields. Any
 * other key is ignored, and a null map leaves all three fields null.
 */
package com.obtafen.android.app.data;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {
    private String resultStatus;
    private String result;
    private String orderId;

    public PayResult(Map<String, String> rawResult) {

        if (rawResult == null) {
            return;
        }

        // A key absent from the map leaves its field null. TextUtils.equals compares null-safely,
        // so a null key in the map matches none of the three names.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "order_id")) {
                orderId = rawResult.get(key);
            }
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "PayResult{" +
                "resultStatus='" + resultStatus + '\'' +
                ", result='" + result + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
