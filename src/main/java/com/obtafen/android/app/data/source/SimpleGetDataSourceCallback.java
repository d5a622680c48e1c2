/*
 * Read callback that only logs each outcome at debug level, for callers that must pass a callback
 * but ignore the result.
 */
package com.obtafen.android.app.data.source;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleGetDataSourceCallback<T> implements BaseDataSource.GetDataSourceCallback<T> {
    private static final Logger logger = LoggerFactory.getLogger(SimpleGetDataSourceCallback.class);

    @Override
    public void onLoaded(@NonNull T value) {
        // slf4j's {} placeholder formats the value only when debug logging is enabled.
        logger.debug("onLoaded {}", value);
    }

    @Override
    public void onDataNotAvailable() {
        logger.debug("onDataNotAvailable");
    }
}
