/*
 * Splash-screen advertisement as sent by the server: its time window, skip and countdown timing,
 * display limits, image address and where a tap leads.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

/**
 * 开屏广告
 */
data class OpenScreenResp(
    @SerializedName("id") val id: Int,
    @SerializedName("started_at") val startedAt: Long,
    @SerializedName("end_at") val endAt: Long,
    @SerializedName("skip_second_limit") val skipLimit: Int,
    @SerializedName("countdown") val countdown: Int,
    @SerializedName("interval_limit") val intervalLimit: Int,
    @SerializedName("day_limit") val dayLimit: Int,
    /**图片地址*/
    @SerializedName("show_url") val showUrl: String,
    /**跳转类型*/
    @SerializedName("jump_type") val jumpType: Int,
    /**跳转标题*/
    @SerializedName("jump_title") val jumpTitle: String,
    /**跳转地址*/
    @SerializedName("jump_url") val jumpUrl: String
) {

    /**
     * Declared outside the constructor, so this data class leaves it out of equals, hashCode and
     * copy.
     */
    var localImageUrl = ""
}
