/*
 * A Gson model for a license response. Only license and expiryTimestamp are readable from outside,
 * while code, message and sequenceId are private. Every constructor parameter has a default, so
 * Kotlin also generates a no-arg constructor. Absent fields are left null, and expiryTimestamp is
 * left 0.
 */
package com.obtafen.android.app.td

import com.google.gson.annotations.SerializedName

class KycLicenseResponse constructor(
    @SerializedName("code") private var code: Int? = null,
    @SerializedName("message") private var message: String? = null,
    @SerializedName("sequence_id") private var sequenceId: String? = null,
    @SerializedName("license") val license: String? = null,
    @SerializedName("expiry_timestamp") val expiryTimestamp: Long = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KycLicenseResponse) return false

        if (code != other.code) return false
        if (message != other.message) return false
        if (sequenceId != other.sequenceId) return false
        if (license != other.license) return false
        if (expiryTimestamp != other.expiryTimestamp) return false

        return true
    }

    override fun hashCode(): Int {
        // A null code hashes as 0, the same as code 0. For example, null and 0 collide in
        // hashCode, but equals still tells them apart.
        var result = code ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (sequenceId?.hashCode() ?: 0)
        result = 31 * result + (license?.hashCode() ?: 0)
        result = 31 * result + expiryTimestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "KycLicenseResponse(code=$code, message=$message, sequenceId=$sequenceId, license=$license, expiryTimestamp=$expiryTimestamp)"
    }
}
