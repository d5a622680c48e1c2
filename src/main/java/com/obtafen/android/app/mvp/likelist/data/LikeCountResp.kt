package com.obtafen.android.app.mvp.likelist.data

import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.data.response.BaseResponse

/**
 * Desc: 喜欢数量统计
 */
data class LikeCountResp(
    @SerializedName("all_count")
    val all : Int,
    @SerializedName("new_count")
    val new:Int,
    @SerializedName("is_unlock")
    val isUnLock:Boolean,
    @SerializedName("unlock_gems")
    val unLockGems:Int
) : BaseResponse()
