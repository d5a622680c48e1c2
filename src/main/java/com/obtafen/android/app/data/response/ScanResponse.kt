/*
 * Gson-mapped scan result carrying a validity span in seconds plus QR code IP, nation, region and
 * agent strings.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class ScanResponse(
    @SerializedName("valid_seconds")
    val validSeconds: Int,
    @SerializedName("qrcode_ip")
    val qrcodeIp: String,
    @SerializedName("qrcode_nation")
    val qrcodeNation: String,
    @SerializedName("qrcode_region")
    val qrcodeRegion: String,
    @SerializedName("qrcode_agent")
    val qrcodeAgent: String
)
