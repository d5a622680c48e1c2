/*
 * Stand-in for com.faceunity.core.faceunity.FURenderManager of the FaceUnity SDK (not served here). The stand-in renders no effect: frames
 * pass through unchanged. Only the members the app's code calls are here, under the one-letter
 * names it calls them by.
 * Registration checks the FaceUnity licence (the auth pack): here it is always refused (onFail),
 * so the AI models are never loaded.
 */
package com.faceunity.core.faceunity;

import android.content.Context;

import com.faceunity.core.callback.OperateCallback;
import com.faceunity.core.utils.FULogger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FURenderManager {
    private static final Logger logger = LoggerFactory.getLogger(FURenderManager.class);

    /** The code a refused licence reports. */
    private static final int AUTH_REFUSED = 1;

    private static FULogger.LogLevel kitLogLevel = FULogger.LogLevel.OFF;
    private static FULogger.LogLevel coreLogLevel = FULogger.LogLevel.OFF;

    /** Sets the kit's log level. */
    public static void e(FULogger.LogLevel level) {
        kitLogLevel = level;
    }

    /** Sets the render core's log level. */
    public static void d(FULogger.LogLevel level) {
        coreLogLevel = level;
    }

    /** Registers the renderer with an auth pack: the licence check always refuses here. */
    public static void c(Context context, byte[] authData, OperateCallback callback) {
        logger.debug("FaceUnity licence check refused (stand-in)");
        if (callback != null) {
            callback.onFail(AUTH_REFUSED, "licence refused");
        }
    }
}
