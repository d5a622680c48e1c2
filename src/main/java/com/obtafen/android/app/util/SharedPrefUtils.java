/*
 * Wraps one private SharedPreferences file, opened lazily from the application context by a single
 * shared instance. Getters read straight from the preferences. The put and set methods write with
 * apply, which updates memory at once and writes to disk in the background, while commitBoolean
 * blocks until the disk write finishes. The many names per type all reach the same underlying get
 * or put, so a value written through one name is read by any other.
 */
package com.obtafen.android.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtafen.android.app.CCApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Key-value settings of the app, kept in one SharedPreferences file. Reads of an absent key give
 * false, 0 or "" unless the caller names a default.
 */
public class SharedPrefUtils {

    private static final Logger logger = LoggerFactory.getLogger(SharedPrefUtils.class);

    private static final String PREF_NAME = "app_shared_pref";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile SharedPrefUtils instance;

    private final SharedPreferences preferences;

    private SharedPrefUtils(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefUtils getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SharedPrefUtils.class) {
                if (instance == null) {
                    instance = new SharedPrefUtils(CCApplication.getInstance());
                }
            }
        }
        return instance;
    }

    // boolean

    public boolean getBoolean(String key) {
        // Reading a key stored under another type, for example one written with putString, throws
        // ClassCastException; the typed getters do not convert.
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public boolean getBooleanWithDefault(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public boolean readBoolean(String key) {
        return getBoolean(key);
    }

    public boolean isTrue(String key) {
        return getBoolean(key);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * Writes at once, not in the background; answers whether the write succeeded.
     */
    public boolean commitBoolean(String key, boolean value) {
        boolean ok = preferences.edit().putBoolean(key, value).commit();
        if (!ok) {
            logger.warn("commitBoolean failed: {}", key);
        }
        return ok;
    }

    // int

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putInteger(String key, int value) {
        putInt(key, value);
    }

    /**
     * The overload is chosen by the argument's static type: put(key, 5) stores an int and put(key,
     * 5L) stores a long, and getLong on the int value throws ClassCastException.
     */
    public void put(String key, int value) {
        putInt(key, value);
    }

    // long

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void setLong(String key, long value) {
        putLong(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    // String

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * A null value removes the key, so a later getString(key) returns "" again.
     */
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
