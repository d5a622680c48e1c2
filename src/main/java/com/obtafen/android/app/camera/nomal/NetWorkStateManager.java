/*
 * Reports whether the device is connected now; isConnected and the two other method names all
 * return NetworkUtil.isConnected() unchanged.
 */
package com.obtafen.android.app.camera.nomal;

import com.obtafen.android.app.util.NetworkUtil;

/**
 * Whether the device has a working connection now.
 */
public class NetWorkStateManager {

    public static boolean isConnected() {
        return NetworkUtil.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }
}
