/*
 * Carries face image, ID card image and real-name fields for a verification submission, which Gson
 * maps to the snake_case keys shown.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

/**
 * 上传认证图片接口输入参数
 */
data class ForceVerifySubmitRequest(
    @SerializedName("face_img")
    var faceImg: String?,
    @SerializedName("scene")
    var scene: String?,
    @SerializedName("real_name")
    var realName: String?,
    @SerializedName("id_number")
    var idNumber: String?,
    @SerializedName("card_img")
    var cardImg: String?,
    @SerializedName("source")
    var source: String?,
) : BaseRequest(){
    /**
     * Both local paths are declared outside the constructor, so equals, hashCode, toString and
     * copy ignore them.
     */
    var faceImgLocalPath: String = ""
    var cardImgLocalPath: String = ""
}
