/*
 * Sends a nullable list of hashtag ids under hashtag_ids.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class SaveTopicRequest(
    @SerializedName("hashtag_ids")
    var hashtagIds: List<String>?,
) : BaseRequest() {

}
