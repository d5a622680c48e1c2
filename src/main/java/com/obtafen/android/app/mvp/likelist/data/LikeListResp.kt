/*
 * Gson model of one like-list page. It holds the liked ids, the token for the next page and a
 * new-start id string. Equality and hashing are overridden so that two pages whose id arrays have
 * the same contents count as equal.
 */
package com.obtafen.android.app.mvp.likelist.data

import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.data.response.BaseResponse

data class LikeListResp(
    @SerializedName("list")
    val ids: Array<Long?>?,
    @SerializedName("next_token")
    val nextToken:Long,
    @SerializedName("new_start_id")
    val startId:String?
) : BaseResponse() {

    // Compares the id array by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LikeListResp) return false

        if (ids != null) {
            if (other.ids == null) return false
            if (!ids.contentEquals(other.ids)) return false
        } else if (other.ids != null) return false
        if (nextToken != other.nextToken) return false
        if (startId != other.startId) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the array's content hash so that equal pages hash alike, matching equals; a null
        // array adds 0 before the other fields are mixed in.
        var result = ids?.contentHashCode() ?: 0
        result = 31 * result + nextToken.hashCode()
        result = 31 * result + (startId?.hashCode() ?: 0)
        return result
    }
}
