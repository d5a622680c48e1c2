/*
 * Passes a stored AppInformation on to the caller's callback after converting it with
 * AppVersionInformation.convert, logging success at debug level; on failure it logs a warning and
 * passes the message through unchanged.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.AppInformation;
import com.obtafen.android.app.data.AppVersionInformation;

class AppVersionInformationCallback implements BaseSetObjectCallback<AppInformation> {
    /**
     * Must be assigned before either method runs; as a raw type it accepts the converted value
     * without a type check.
     */
    BaseSetObjectCallback callback;

    @Override
    public void onFinished(AppInformation returnValue) {
        AppInformationHelper.LOG.debug("setAppVersionInformation succeed {}", returnValue);
        callback.onFinished(AppVersionInformation.convert(returnValue));
    }

    @Override
    public void onError(String errorMessage) {
        AppInformationHelper.LOG.warn("setAppVersionInformation failed: {}", errorMessage);
        callback.onError(errorMessage);
    }
}
