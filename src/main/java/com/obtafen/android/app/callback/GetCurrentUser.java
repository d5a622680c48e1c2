package com.obtafen.android.app.callback;

import com.obtafen.android.app.data.OldUser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Answers a read of the signed-in user: onFetched with the user, onError when it could not be
 * read, onNeedLogin when no one is signed in.
 */
public interface GetCurrentUser {

    void onFetched(OldUser user);

    default void onError() {
        SimpleCallback.logger.warn("current user: onError");
    }

    default void onNeedLogin() {
        SimpleCallback.logger.warn("current user: onNeedLogin");
    }

    /**
     * Callback that only logs; subclasses override what they need.
     */
    class SimpleCallback implements GetCurrentUser {
        static final Logger logger = LoggerFactory.getLogger(GetCurrentUser.class);

        @Override
        public void onFetched(OldUser user) {
            logger.debug("onFetched: {}", user);
        }

        @Override
        public void onError() {
            logger.warn("current user: onError");
        }

        @Override
        public void onNeedLogin() {
            logger.warn("current user: onNeedLogin");
        }
    }
}
