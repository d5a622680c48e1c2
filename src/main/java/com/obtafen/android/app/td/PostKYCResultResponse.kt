/*
 * A Gson response to posting a KYC result. Only status can be read from outside, and keyMaxNumber
 * takes part only in equals, hashCode and toString.
 */
package com.obtafen.android.app.td

import com.google.gson.annotations.SerializedName

class PostKYCResultResponse {

    @SerializedName("status")
    var status = 0
        private set

    @SerializedName("key_max_number")
    private var keyMaxNumber = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostKYCResultResponse) return false

        if (status != other.status) return false
        if (keyMaxNumber != other.keyMaxNumber) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status
        result = 31 * result + keyMaxNumber
        return result
    }

    override fun toString(): String {
        // Prints keyMaxNumber under the label num, not under its JSON name.
        return "PostKYCResultResponse(status=$status, num=$keyMaxNumber)"
    }
}
