package com.obtafen.android.app.callback;

import org.slf4j.LoggerFactory;

/**
 * Answers with a result, or with the error that stopped it.
 */
public interface ICallback<RESULT> {

    void onResult(RESULT result);

    default void onError(Throwable error) {
        LoggerFactory.getLogger(ICallback.class).warn("onError", error);
    }
}
