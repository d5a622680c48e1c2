/*
 * Stand-in for com.bytedance.applog.InitConfig of the bytedance AppLog / APM SDK (not served here). It records nothing outside
 * this machine: events and settings are only logged at debug level. Only the members the app's
 * code calls are here.
 */
package com.bytedance.applog;

import com.bytedance.applog.picker.Picker;

public class InitConfig {
    private final String aid;
    private final String channel;
    private int uriConfig;
    private ILogger logger;
    private Picker picker;
    private boolean abEnable;
    private boolean autoStart;
    private boolean h5BridgeEnable;
    private boolean autoTrackEnabled;
    private boolean h5CollectEnable;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setPicker(Picker picker) {
        this.picker = picker;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setH5BridgeEnable(boolean h5BridgeEnable) {
        this.h5BridgeEnable = h5BridgeEnable;
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
        this.autoTrackEnabled = autoTrackEnabled;
    }

    public void setH5CollectEnable(boolean h5CollectEnable) {
        this.h5CollectEnable = h5CollectEnable;
    }
}
