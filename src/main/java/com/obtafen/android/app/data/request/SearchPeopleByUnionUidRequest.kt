/*
 * Sends an integer search_id that defaults to 0 when omitted.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class SearchPeopleByUnionUidRequest(
    @SerializedName("search_id")
    var searchId: Int = 0,
) : BaseRequest()
