package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

/**
 * 定义 API 响应的数据类
 */
data class TeamStatusResponse(
    @SerializedName("list") val list: List<TeamStatus>
)
