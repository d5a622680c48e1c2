/*
 * Stand-in for com.telriren.sdk.liveness.model.Location of the liveness-detection SDK (not served here). No detector runs here and the
 * licence check always refuses: STLiveness.init reports a licence failure, so no check ever passes.
 * Only the members the app's code calls are here.
 */
package com.telriren.sdk.liveness.model;

/** A face rectangle in the preview. */
public class Location {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
