package com.obtafen.android.app.modules.billing.data;

import android.content.Intent;

/**
 * The result that the festival web page hands back to the purchase helpers, in the shape of an
 * activity result: request code 124 for products, 125 for subscriptions.
 */
public class FestivalResultEvent {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public FestivalResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    @Override
    public String toString() {
        return "FestivalResultEvent{" +
                "requestCode=" + requestCode +
                ", resultCode=" + resultCode +
                ", data=" + data +
                '}';
    }
}
