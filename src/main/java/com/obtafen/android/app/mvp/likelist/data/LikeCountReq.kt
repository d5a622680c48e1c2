/*
 * Gson request body that sends the stored like start id under "id".
 */
package com.obtafen.android.app.mvp.likelist.data

import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.data.request.BaseRequest

data class LikeCountReq(
    @SerializedName("id")
    var newStartId:Long
) : BaseRequest()
