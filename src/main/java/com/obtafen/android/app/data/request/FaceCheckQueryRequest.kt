/*
 * Gson request body with a non-null certify id and scene, which callers must both supply because
 * neither has a default.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class FaceCheckQueryRequest(
    @field:SerializedName("certify_id") var certifyId: String,
    @field:SerializedName("scene") var scene: String
) : BaseRequest() {
}
