/*
 * Stand-in for com.bytedance.applog.AppLog of the bytedance AppLog SDK (not served here). It
 * records nothing outside this machine: events and settings are only logged at debug level. No
 * device is registered with a server, so the device id and ssid are empty. Only the members the
 * app's code calls are here.
 */
package com.bytedance.applog;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppLog {
    private static final Logger logger = LoggerFactory.getLogger(AppLog.class);

    private static final Instance defaultInstance = new Instance();

    /** One AppLog instance: its config, user and header, kept in memory. */
    private static class Instance implements IAppLogInstance {
        private InitConfig config;
        private boolean encryptAndCompress;
        private String userUniqueId;
        private String externalAbVersion;
        private final HashMap<String, Object> headerInfo = new HashMap<>();

        @Override
        public synchronized void setEncryptAndCompress(boolean enable) {
            encryptAndCompress = enable;
        }

        @Override
        public synchronized void init(Context context, InitConfig config) {
            this.config = config;
            logger.debug("init app {} (nothing is sent)", config == null ? null : config.getAid());
        }

        @Override
        public synchronized void setUserUniqueID(String id) {
            userUniqueId = id;
        }

        @Override
        public synchronized void setHeaderInfo(HashMap<String, Object> info) {
            if (info != null) {
                headerInfo.putAll(info);
            }
        }

        synchronized void setExternalAbVersion(String version) {
            externalAbVersion = version;
        }

        @Override
        public void onEventV3(String event) {
            logger.debug("event {}", event);
        }

        @Override
        public void onEventV3(String event, JSONObject params) {
            logger.debug("event {} {}", event, params);
        }
    }

    public static IAppLogInstance newInstance() {
        return new Instance();
    }

    public static void setEncryptAndCompress(boolean enable) {
        defaultInstance.setEncryptAndCompress(enable);
    }

    public static void init(Context context, InitConfig config) {
        defaultInstance.init(context, config);
    }

    /** The server-assigned session id: none here. */
    public static String getSsid() {
        return "";
    }

    /** The server-assigned device id: none here. */
    public static String getDid() {
        return "";
    }

    public static void setUserUniqueID(String id) {
        defaultInstance.setUserUniqueID(id);
    }

    public static void setExternalAbVersion(String version) {
        defaultInstance.setExternalAbVersion(version);
    }

    public static void setHeaderInfo(HashMap<String, Object> headerInfo) {
        defaultInstance.setHeaderInfo(headerInfo);
    }

    public static void onEventV3(String event) {
        defaultInstance.onEventV3(event);
    }

    public static void onEventV3(String event, JSONObject params) {
        defaultInstance.onEventV3(event, params);
    }

    /** Sends the queued events: none are queued here. */
    public static void flush() {
    }
}
