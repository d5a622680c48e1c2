/*
 * Request body for one like-list page; Gson writes the paging token as "next_token".
 */
package com.obtafen.android.app.mvp.likelist.data

import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.data.request.BaseRequest

data class LikeListReq(
    @SerializedName("next_token")
    var nextToken:Long
) : BaseRequest()
