/*
 * Stand-in for com.telriren.sdk.liveness.OnlineCallback of the liveness-detection SDK (not served here). No detector runs here and the
 * licence check always refuses: STLiveness.init reports a licence failure, so no check ever passes.
 * Only the members the app's code calls are here.
 */
package com.telriren.sdk.liveness;

public interface OnlineCallback {
    /** Hands the server's answer back to the detector. */
    void call(byte[] data);
}
