/*
 * Gson target wrapping one RebuyMatchGem under rebuy_match_gem; the getter returns null when the
 * key is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.RebuyMatchGem;

public class GetRebuyResponse {

    @SerializedName("rebuy_match_gem")
    private RebuyMatchGem rebuyMatchGem;

    public RebuyMatchGem getRebuyMatchGem() {
        return rebuyMatchGem;
    }
}
