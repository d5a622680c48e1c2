/*
 * Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics of Firebase (the served SDK is not used here: under Robolectric it has no
 * FirebaseApp, and its token and report uploads would leave the machine). It records nothing
 * outside this machine. Only the members the app's code calls are here. Exceptions and keys are logged at debug level.
 */
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FirebaseCrashlytics {
    private static final Logger logger = LoggerFactory.getLogger(FirebaseCrashlytics.class);

    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new HashMap<>();
    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
        if (throwable != null) {
            logger.debug("non-fatal exception (not reported)", throwable);
        }
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}
