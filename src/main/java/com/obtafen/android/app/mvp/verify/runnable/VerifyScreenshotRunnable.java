/*
 * Wraps one call to the gender-verify presenter's retryScreenshot in a Runnable, so the retry can
 * be posted or scheduled and run later.
 */
package com.obtafen.android.app.mvp.verify.runnable;

import com.obtafen.android.app.mvp.verify.GenderVerifyContract;

public class VerifyScreenshotRunnable implements Runnable {
    private GenderVerifyContract.Presenter presenter;

    public VerifyScreenshotRunnable(GenderVerifyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.retryScreenshot();
    }
}
