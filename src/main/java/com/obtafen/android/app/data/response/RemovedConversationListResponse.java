/*
 * Holds conv_ids in a public field with no getter; the field is null when the key is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RemovedConversationListResponse {
    @SerializedName("conv_ids")
    public List<String> list;
}
