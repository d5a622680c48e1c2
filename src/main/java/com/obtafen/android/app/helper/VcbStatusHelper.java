/*
 * Process-wide singleton holding one flag; it is false until setEnabled is called, and callers
 * read it through getEnabled.
 */
package com.obtafen.android.app.helper;

public class VcbStatusHelper {
    private boolean enabled;

    private static class LazyHolder {
        private static final VcbStatusHelper instance = new VcbStatusHelper();
    }
    public static VcbStatusHelper getInstance() {
        return LazyHolder.instance;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enableVcb) {
        this.enabled = enableVcb;
    }
}
