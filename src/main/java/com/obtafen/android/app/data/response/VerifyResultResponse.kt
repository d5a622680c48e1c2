/*
 * Extends BaseResponse with the pass flag, real name, ID number and method of a verification
 * check.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

// 验证结果响应
data class VerifyResultResponse(
    @SerializedName("is_pass")
    val isPass: Boolean,
    @SerializedName("real_name")
    val realName: String,
    @SerializedName("id_number")
    val idNumber: String,
    @SerializedName("verify_method")
    val verifyMethod: String,
):BaseResponse(){
    /**
     * Case-sensitive exact match against "robot".
     */
    fun isRobotVerify(): Boolean {
        return verifyMethod == "robot"
    }
}
