/*
 * Stand-in for com.bytedance.applog.picker.Picker of the bytedance AppLog / APM SDK (not served here). It records nothing outside
 * this machine: events and settings are only logged at debug level. Only the members the app's
 * code calls are here. The SDK's on-screen event picker; it shows nothing here.
 */
package com.bytedance.applog.picker;

import android.app.Application;

import com.bytedance.applog.InitConfig;

public class Picker {
    public Picker(Application application, InitConfig config) {
    }
}
