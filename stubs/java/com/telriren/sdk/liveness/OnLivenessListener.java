/*
 * Stand-in for com.telriren.sdk.liveness.OnLivenessListener of the liveness-detection SDK (not served here). No detector runs here and the
 * licence check always refuses: STLiveness.init reports a licence failure, so no check ever passes.
 * Only the members the app's code calls are here.
 */
package com.telriren.sdk.liveness;

import com.telriren.sdk.liveness.constants.STLivenessStage;
import com.telriren.sdk.liveness.model.Location;
import com.telriren.sdk.liveness.model.STResult;

public interface OnLivenessListener {
    void onInit(STResult result);

    void onUpdateStage(STLivenessStage stage);

    void onUpdateQualityStatus(int status);

    void onUpdateFaceCount(int count);

    void onUpdateFaceRect(Location[] locations);

    void uploadData(int type, byte[] data, OnlineCallback callback);

    void onResult(STResult result);

    void onOptionalServerResult(STResult serverResult);
}
