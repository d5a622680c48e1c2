/*
 * Carries one long accepting id from accept_use_id, which is 0 when the JSON omits it.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class MatchPlusConversationMessageParameter {

    @SerializedName("accept_use_id")
    private long acceptUseId;

    public long getAcceptUseId() {
        return acceptUseId;
    }
}
