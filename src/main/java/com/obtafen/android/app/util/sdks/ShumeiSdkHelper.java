package com.obtafen.android.app.util.sdks;

import android.content.Context;

import com.obtafen.android.app.util.DeviceUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Start of the device-fingerprint service. Here the device id is the app's own id
 * (DeviceUtil.getShumeiDeviceId()), made once and kept; init makes sure it exists.
 */
public class ShumeiSdkHelper {

    private static final Logger logger = LoggerFactory.getLogger(ShumeiSdkHelper.class);

    private static volatile boolean initialized;

    private ShumeiSdkHelper() {
    }

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        logger.debug("device id: {}", DeviceUtil.getShumeiDeviceId());
    }
}
