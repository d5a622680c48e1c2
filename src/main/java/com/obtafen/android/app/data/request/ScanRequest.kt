/*
 * Carries one non-null QR token under the qr_token key.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class ScanRequest(
    @SerializedName("qr_token")
    var qrToken: String
):BaseRequest()
