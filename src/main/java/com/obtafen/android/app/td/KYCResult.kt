/*
 * A Gson request body that reports a KYC outcome as a status, a liveness id or an error code. Each
 * instance copies token2 from CurrentUserHelper into the token inherited from BaseRequest when it
 * is constructed. The factories build either a failure with status 0 and a code, or a success with
 * status 1 and a liveness id.
 */
package com.obtafen.android.app.td

import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.data.request.BaseRequest
import com.obtafen.android.app.helper.CurrentUserHelper

class KYCResult(
    @SerializedName("status") private var status: Int = 0,
    @SerializedName("liveness_id") private var livenessId: String? = null,
    @SerializedName("code") private var code: String? = null
): BaseRequest() {
    init {
        // Captured once per instance, so a later change of the current user does not update an
        // existing result.
        token = CurrentUserHelper.getInstance().token2
    }

    companion object {
        fun ofErrorCode(errorCode: String): KYCResult
            = KYCResult(code = errorCode)
        fun ofLivenessId(id: String): KYCResult
            = KYCResult(status = 1, livenessId = id)
    }

    /**
     * Compares only the three declared fields. Two results with different tokens are still equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KYCResult) return false
        if (status != other.status) return false
        if (livenessId != other.livenessId) return false
        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status
        result = 31 * result + (livenessId?.hashCode() ?: 0)
        result = 31 * result + (code?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KYCResult(status=$status, livenessId=$livenessId, code=$code)"
    }
}
