/*
 * Asks for information on other users through two id lists, target_uids and ids. The setters store
 * the caller's lists by reference, without copying.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class GetOtherInformationRequest extends BaseRequest {

    @SerializedName("target_uids")
    private ArrayList<Long> targetUids;

    @SerializedName("ids")
    private List<Long> ids;

    public void setTargetUids(ArrayList<Long> targetUids) {
        this.targetUids = targetUids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
