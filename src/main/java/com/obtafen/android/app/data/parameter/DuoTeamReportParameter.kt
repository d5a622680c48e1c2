/*
 * Gson body for reporting a user in a duo team, pairing the reporter's and the reported user's
 * union uids and first names.
 */
package com.obtafen.android.app.data.parameter

import com.google.gson.annotations.SerializedName

data class DuoTeamReportParameter(
    @SerializedName("team_id") val teamId: String? = "",
    @SerializedName("report_union_uid") val reportUnionUid: Long,
    @SerializedName("report_first_name") val reportFirstName: String,
    @SerializedName("reported_union_uid") val reportedUnionUid: Long,
    @SerializedName("reported_first_name") val reportedFirstName: String
)
