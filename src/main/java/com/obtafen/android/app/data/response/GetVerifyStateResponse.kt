/*
 * Gson maps a verification state reply and derives review and robot flags from its codes.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class GetVerifyStateResponse(
    /*
    状态(int): 人脸认证状态
    1 -> 认证中
    3 -> 已认证
     */
    @SerializedName("status")
    var status: Int = 0,

    @SerializedName("real_name")
    val realName: String?,

    @SerializedName("id_number")
    val idNumber: String?,

    @SerializedName("verify_method")
    val verifyMethod: String,

    /*
    主动提交认证状态(int)
     */
    @SerializedName("is_voluntary_submit")
    var isVoluntarySubmit: Int = 0
){
    /**
     * True only for status 1 (in progress) with isVoluntarySubmit 2; status 1 with any other
     * submit value gives false.
     */
    fun isInReview() = status == 1 && isVoluntarySubmit == 2

    /**
     * Status 3 means verified, whatever isVoluntarySubmit holds.
     */
    fun isReviewed() = status == 3

    /**
     * Exact, case-sensitive match on the method string.
     */
    fun isRobotVerify() = verifyMethod == "robot"
}
