/*
 * Singleton answering one yes-or-no question: isAllowed is true when PermissionUtil reports the
 * permission granted, or when the override flag is on; that flag stays false until
 * setOverrideEnabled changes it.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.util.PermissionUtil;

public class SimpleConditionHelper {

    private static class LazyHolder {
        private static final SimpleConditionHelper instance = new SimpleConditionHelper();
    }

    public static SimpleConditionHelper getInstance() {
        return LazyHolder.instance;
    }

    private boolean overrideEnabled;

    public void setOverrideEnabled(boolean overrideEnabled) {
        this.overrideEnabled = overrideEnabled;
    }

    public boolean isAllowed() {
        return PermissionUtil.isPermissionGranted() || overrideEnabled;
    }
}
