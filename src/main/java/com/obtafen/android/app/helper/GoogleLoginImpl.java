/*
 * Abstract base for a Google login implementation that is chosen at run time. init stores a
 * concrete subclass, and Create builds it by reflection through a constructor taking an Activity
 * and a GoogleLoginCallback. enableGoogle checks that GoogleLoginHelper can be loaded, and logout
 * calls its static googleLogout reflectively.
 */
package com.obtafen.android.app.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

abstract public class GoogleLoginImpl {

    private static Class<? extends GoogleLoginImpl> clazz;

    public interface GoogleLoginCallback {
        void onSuccess(String token);
        void onError(String errorMsg);
    }

    /**
     * Returns null when no class is stored, when that constructor is missing, or when construction
     * throws; the failure is logged.
     */
    public static GoogleLoginImpl Create(Activity context, GoogleLoginCallback callback) {
        try {
            if (clazz != null) {
                Constructor<? extends GoogleLoginImpl> constructor = clazz.getConstructor(Activity.class, GoogleLoginCallback.class);
                return constructor.newInstance(context, callback);
            }
        } catch (Exception e) {
            Log.e("GoogleLoginImpl", "Create", e);
        }
        return null;
    }

    public static boolean enableGoogle() {
        try {
            // loads and initializes the helper class
            Class.forName(GoogleLoginHelper.class.getName());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    static void init(Class<? extends GoogleLoginImpl> clz) {
        Log.e("GoogleLoginImpl", "init" + clz);
        clazz = clz;
    }

    abstract public void login(Activity activity);

    abstract public boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * invoke with a null target requires googleLogout to be a public static no-argument method.
     * Any failure, including a missing class, is swallowed, and logout then does nothing.
     */
    public static void logout() {
        try {
            Class aClass = Class.forName(GoogleLoginHelper.class.getName());
            Method method = aClass.getMethod("googleLogout");
            method.invoke(null);
        } catch (Exception ignored) {

        }
    }
}
