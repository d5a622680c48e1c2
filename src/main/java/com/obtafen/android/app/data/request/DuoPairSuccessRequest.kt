/*
 * Gson request body carrying one invited union uid, which defaults to zero.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class DuoPairSuccessRequest(
    @SerializedName("invited_union_uid")
    var invitedUnionUid : Long? = 0L
) : BaseRequest()
