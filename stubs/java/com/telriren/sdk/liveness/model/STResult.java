/*
 * Stand-in for com.telriren.sdk.liveness.model.STResult of the liveness-detection SDK (not served here). No detector runs here and the
 * licence check always refuses: STLiveness.init reports a licence failure, so no check ever passes.
 * Only the members the app's code calls are here.
 */
package com.telriren.sdk.liveness.model;

public class STResult {
    public int code;
    public String message;

    public STResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "STResult{code=" + code + ", message=" + message + "}";
    }
}
