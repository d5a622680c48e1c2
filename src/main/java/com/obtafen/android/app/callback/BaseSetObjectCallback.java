package com.obtafen.android.app.callback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Answers a write: onFinished with the stored object, or onError with a message.
 */
public interface BaseSetObjectCallback<T> {

    void onFinished(T t);

    default void onError(String reason) {
        SimpleCallback.logger.warn("onError: {}", reason);
    }

    /**
     * Callback that only logs; subclasses override what they need.
     */
    class SimpleCallback<T> implements BaseSetObjectCallback<T> {
        static final Logger logger = LoggerFactory.getLogger(BaseSetObjectCallback.class);

        @Override
        public void onFinished(T t) {
            logger.debug("onFinished: {}", t);
        }

        @Override
        public void onError(String reason) {
            logger.warn("onError: {}", reason);
        }
    }
}
