/*
 * Overrides CaptureManager.returnResult so each decoded barcode's text goes to one registered
 * callback. The base class's result handling does not run. Results that arrive while no callback
 * is set are dropped.
 */
package com.obtafen.android.app.mvp.me.scan;

import android.app.Activity;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class SimpleCaptureManager extends CaptureManager {
    private ScannerCallBack callback;

    public SimpleCaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
    }

    @Override
    protected void returnResult(BarcodeResult rawResult) {
        // Without a callback the decoded result is discarded. Setting the callback before calling
        // decode() avoids losing the first scan.
        if (callback != null) {
            callback.onResult(rawResult.getText());
        }
    }

    /**
     * A later call replaces the earlier callback, and passing null stops delivery.
     */
    public void setCallback(ScannerCallBack callback) {
        this.callback = callback;
    }

    public interface ScannerCallBack {
        void onResult(String result);
    }
}
