/*
 * Stand-in for com.telriren.sdk.liveness.STLiveness of the liveness-detection SDK (not served here). No detector runs here and the
 * licence check always refuses: STLiveness.init reports a licence failure, so no check ever passes.
 * Only the members the app's code calls are here.
 */
package com.telriren.sdk.liveness;

import android.content.Context;

import com.telriren.sdk.liveness.model.STResult;
import com.telriren.sdk.liveness.model.config.DetectorConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class STLiveness {
    private static final Logger logger = LoggerFactory.getLogger(STLiveness.class);

    /** The code init reports when the licence is refused. */
    public static final int ERROR_LICENSE_REFUSED = 1001;

    private OnLivenessListener listener;

    /** Checks the licence and loads the models: the licence check always refuses here. */
    public void init(Context context, DetectorConfig config, OnLivenessListener listener) {
        this.listener = listener;
        logger.debug("liveness licence check refused (stand-in)");
        if (listener != null) {
            listener.onInit(new STResult(ERROR_LICENSE_REFUSED, "license refused"));
        }
    }
}
