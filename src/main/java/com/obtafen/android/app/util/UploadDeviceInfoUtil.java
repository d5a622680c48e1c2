/*
 * Reads the brand, the model and the OS release from Build for two uses. getDeviceInfo returns
 * them as a map. upload adds the signed-in user's token and the device id and sends them as a
 * request without waiting for it.
 */
package com.obtafen.android.app.util;

import android.os.Build;

import com.obtafen.android.app.data.request.UploadDeviceInfoRequest;
import com.obtafen.android.app.helper.CurrentUserHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The device facts the app reports: sent once per sign-in (Device/report) and added to the
 * statistics headers.
 */
public class UploadDeviceInfoUtil {
    private static final Logger logger = LoggerFactory.getLogger(UploadDeviceInfoUtil.class);

    public static Map<String, Object> getDeviceInfo() {
        // Each call returns a new HashMap, so a caller may change it. The keys are device_brand,
        // device_model and os_version, and unlike upload the map has no token or device id.
        Map<String, Object> info = new HashMap<>();
        info.put("device_brand", Build.BRAND);
        info.put("device_model", Build.MODEL);
        info.put("os_version", Build.VERSION.RELEASE);
        return info;
    }

    public static void upload() {
        UploadDeviceInfoRequest request = new UploadDeviceInfoRequest();
        request.setToken(CurrentUserHelper.getInstance().getToken());
        request.setDeviceId(DeviceUtil.getDeviceId());
        request.setDeviceBrand(Build.BRAND);
        request.setDeviceModel(Build.MODEL);
        request.setOsVersion(Build.VERSION.RELEASE);
        logger.debug("upload device info: {} {}", Build.BRAND, Build.MODEL);
        // enqueue returns at once, and the response goes to
        // ApiEndpointClient.IgnoreResponseCallback rather than back to the caller of upload.
        ApiEndpointClient.getService().uploadDeviceInfo(request).enqueue(new ApiEndpointClient.IgnoreResponseCallback<>());
    }
}
