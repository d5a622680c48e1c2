/*
 * Stand-in for com.bytedance.applog.IAppLogInstance of the bytedance AppLog / APM SDK (not served here). It records nothing outside
 * this machine: events and settings are only logged at debug level. Only the members the app's
 * code calls are here.
 */
package com.bytedance.applog;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public interface IAppLogInstance {
    void setEncryptAndCompress(boolean enable);

    void init(Context context, InitConfig config);

    void setUserUniqueID(String id);

    void setHeaderInfo(HashMap<String, Object> headerInfo);

    void onEventV3(String event);

    void onEventV3(String event, JSONObject params);
}
