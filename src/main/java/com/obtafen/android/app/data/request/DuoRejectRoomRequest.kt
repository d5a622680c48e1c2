/*
 * Gson request body with a source number, a target union uid, a message id and a code string, all
 * nullable and all given defaults.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class DuoRejectRoomRequest(

    @SerializedName("source")
    var source: Int? = 0,

    @SerializedName("target_union_uid")
    var targetUnionUid: Long? = 0L,

    //消息id
    @SerializedName("message_id")
    var messageId: Long? = -1L,

    @SerializedName("code")
    var code: String? = ""

) : BaseRequest()
