package com.obtafen.android.app.helper;

import android.content.Context;
import android.util.Log;

import com.obtafen.android.app.data.OldUser;

import java.lang.reflect.Constructor;

public abstract class CnPushImpl {
    static Class<? extends CnPushImpl> implClass;

    /**
     * Returns null if JPushHelper is absent, is not a CnPushImpl, or lacks a public no-arg
     * constructor, so callers must check for null.
     */
    public static CnPushImpl create() {
        try {
            // Loaded by name, so this class has no compile-time dependency on it.
            Class appNextImpl = Class.forName("com.obtafen.android.app.modules.jpush.JPushHelper");
            if (CnPushImpl.class.isAssignableFrom(appNextImpl)) {
                CnPushImpl.implClass = appNextImpl.asSubclass(CnPushImpl.class);
            }

            if (CnPushImpl.implClass != null) {
                Constructor<? extends CnPushImpl> constructor = CnPushImpl.implClass.getConstructor();
                return constructor.newInstance();
            }
        } catch (Exception e) {
            Log.e("CnPushImpl", "startCnPush", e);
        }
        return null;
    }

    public abstract void startPush(Context context);

    public abstract void setAlias(String alias);

    public abstract void stopPush(Context context);

    public abstract void clearAlias();

    /**
     * Starts push once the user has agreed to the privacy policy.
     */
    public void init(Context context) {
        startPush(context);
    }

    /**
     * Before the user has agreed to the privacy policy nothing is started.
     */
    public void preInit(Context context) {
    }

    /**
     * The signed-out user no longer gets pushes.
     */
    public void unregister(OldUser user) {
        clearAlias();
    }
}
