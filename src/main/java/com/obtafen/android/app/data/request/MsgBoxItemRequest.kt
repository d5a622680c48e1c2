/*
 * Serializes page as message_id, defaulting to 0, and passes the current user's token into
 * BaseRequest when constructed.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.helper.CurrentUserHelper

data class MsgBoxItemRequest(
    @SerializedName("message_id")
    var page:Long=0,
): BaseRequest(CurrentUserHelper.getInstance().getToken()) {
}
