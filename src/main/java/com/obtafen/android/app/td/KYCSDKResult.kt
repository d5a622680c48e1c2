/*
 * A Gson result model for a KYC SDK outcome. Of its fields, only livenessId can be read from
 * outside, and nothing outside can set it. Gson can use the class's no-arg constructor, so fields
 * missing from the JSON keep their initial values of empty strings and zeros.
 */
package com.obtafen.android.app.td

import com.google.gson.annotations.SerializedName

class KYCSDKResult {
    @SerializedName("code")
    private var code = 0

    @SerializedName("sequence_id")
    private val sequenceId: String = ""

    @SerializedName("liveness_id")
    var livenessId: String = ""
        private set

    @SerializedName("score")
    private val score = 0.0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KYCSDKResult) return false

        if (code != other.code) return false
        if (sequenceId != other.sequenceId) return false
        if (livenessId != other.livenessId) return false
        // Double.compare treats NaN as equal to NaN and separates 0.0 from -0.0. This matches
        // Double.hashCode below, so equal objects get equal hashes.
        if (java.lang.Double.compare(score, other.score) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code
        result = 31 * result + sequenceId.hashCode()
        result = 31 * result + livenessId.hashCode()
        result = 31 * result + score.hashCode()
        return result
    }

    override fun toString(): String {
        return "KYCSDKResult(code=$code, sequenceId=$sequenceId, livenessId=$livenessId, score=$score)"
    }
}
