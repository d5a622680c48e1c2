/*
 * Request body that sends a scene string and hands the token to the base class constructor.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

class FaceCheckInitRequest(token: String, scene: String) : BaseRequest(token) {
    @SerializedName("scene")
    val scene: String = scene
}
