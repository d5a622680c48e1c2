package com.obtafen.android.app.callback;

import org.slf4j.LoggerFactory;

/**
 * Answers an operation that gives no value: onSuccess, or onError with a message.
 */
public interface ResultCallback {

    void onSuccess();

    default void onError(String reason) {
        LoggerFactory.getLogger(ResultCallback.class).warn("onError: {}", reason);
    }
}
