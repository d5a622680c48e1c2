/*
 * Defines an abstract verification contract and builds its one concrete implementation by
 * reflection from a fixed class name. The implementation class therefore only has to be present at
 * runtime.
 */
package com.obtafen.android.app.mvp.teenager;

import android.content.Context;
import android.util.Log;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.mvp.common.BaseActivity;

import java.lang.reflect.Constructor;

/**
 * <p>
 * 统一认证接口，实现类通过反射加载
 */
public abstract class MPVerifyImpl {
    private static Class<? extends MPVerifyImpl> verifyClass;

    /**
     * Each call returns a new instance, or null when the class is missing, is not a subclass, or
     * has no public no-argument constructor. Every such failure is caught and logged here, so
     * callers must handle null.
     */
    public static MPVerifyImpl createInstance() {
        try {
            Class<MPVerifyImpl> superTeenClass = MPVerifyImpl.class;
            Class<?> sonTeenClass = Class.forName("com.obtafen.android.app.modules.verify.VerifyUtil");
            if (superTeenClass.isAssignableFrom(sonTeenClass)) {
                verifyClass = sonTeenClass.asSubclass(MPVerifyImpl.class);
            }
            if (verifyClass != null) {
                Constructor<? extends MPVerifyImpl> constructor = verifyClass.getConstructor();
                return constructor.newInstance();
            }
        } catch (Exception e) {
            Log.e("MPVerifyImpl", "Create", e);
        }
        return null;
    }

    public abstract void init(Context context);

    public abstract void verify(final BaseActivity curActivity, final String uid, final BaseGetObjectCallback.SimpleCallback scb);
}
