/*
 * Write callback that only logs the updated value or the error at debug level and does nothing
 * else.
 */
package com.obtafen.android.app.data.source;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleSetDataSourceCallback<T> implements BaseDataSource.SetDataSourceCallback<T> {
    private static final Logger logger = LoggerFactory.getLogger(SimpleSetDataSourceCallback.class);

    @Override
    public void onUpdated(@NonNull T value) {
        // The value is formatted into the message only when debug logging is enabled.
        logger.debug("onUpdated {}", value);
    }

    @Override
    public void onError() {
        logger.debug("onError");
    }
}
