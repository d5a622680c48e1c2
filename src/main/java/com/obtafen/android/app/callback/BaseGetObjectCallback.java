package com.obtafen.android.app.callback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Answers a read: onFetched with the object, or onError with a message.
 */
public interface BaseGetObjectCallback<T> {

    void onFetched(T t);

    default void onError(String reason) {
        SimpleCallback.logger.warn("onError: {}", reason);
    }

    /**
     * Callback that only logs; subclasses override what they need.
     */
    class SimpleCallback<T> implements BaseGetObjectCallback<T> {
        static final Logger logger = LoggerFactory.getLogger(BaseGetObjectCallback.class);

        @Override
        public void onFetched(T t) {
            logger.debug("onFetched: {}", t);
        }

        @Override
        public void onError(String reason) {
            logger.warn("onError: {}", reason);
        }
    }
}
