/*
 * Sends a non-null list of Long uids under target_union_uids.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class TeamStatusRequest(
    @SerializedName("target_union_uids")
    var targetUnionUids: List<Long>
) : BaseRequest()
