/*
 * Static wrappers over FirebaseCrashlytics that set the language key, record exceptions, set
 * custom string keys and set the user id.
 */
package com.obtafen.android.app.helper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.util.DeviceUtil;

public class CrashlyticsImpl {
    /**
     * Stores the device language from DeviceUtil under the custom key language.
     */
    public static void setLanguage(CCApplication CCApplication) {
        FirebaseCrashlytics.getInstance().setCustomKey("language", DeviceUtil.getLanguage());
    }

    public static void recordException2(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public static void setCustomKey2(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    /**
     * Crashlytics takes a string user id, so the numeric id is converted; for example, 42 becomes
     * "42".
     */
    public static void setUserId2(long unionUid) {
        FirebaseCrashlytics.getInstance().setUserId(String.valueOf(unionUid));
    }
}
