/*
 * Abstract base for a Facebook login implementation that is chosen at run time. init stores a
 * concrete subclass, and Create builds it by reflection through a constructor taking a
 * FacebookLoginV2Callback; until init has run, Create returns null. enableFacebook reports whether
 * FacebookLoginHelper can be loaded.
 */
package com.obtafen.android.app.helper;

import android.app.Activity;
import android.content.Intent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.reflect.Constructor;

abstract public class FacebookLoginImpl {

    private static Class<? extends FacebookLoginImpl> clazz;
    private static final Logger logger = LoggerFactory.getLogger(FacebookLoginImpl.class);

    public interface FacebookLoginV2Callback {
        void onError();

        void onSuccess(String token);

        void onCancel();
    }

    /**
     * Returns null when no class is stored, when the class has no public constructor taking only
     * the callback, or when construction throws; any failure is logged at debug level.
     */
    public static FacebookLoginImpl Create(Activity context, FacebookLoginV2Callback callback) {
        try {
            if (clazz != null) {
                Constructor<? extends FacebookLoginImpl> constructor = clazz.getConstructor(FacebookLoginV2Callback.class);
                return constructor.newInstance(callback);
            }
        } catch (Exception e) {
            logger.debug("Create Exception ", e);
        }
        return null;
    }

    /**
     * Class.forName initializes FacebookLoginHelper, so its static initializer runs on the first
     * such call; a missing class yields false.
     */
    public static boolean enableFacebook() {
        try {
            // loads and initializes the helper class
            Class.forName(FacebookLoginHelper.class.getName());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }

    }

    /**
     * Each call replaces the class stored by any earlier one.
     */
    static void init(Class<? extends FacebookLoginImpl> clz) {
        logger.debug("init {}", clz);
        clazz = clz;
    }

    abstract public void login(Activity activity);

    abstract public void onActivityResult(int requestCode, int resultCode, Intent data);

}
