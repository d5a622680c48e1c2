/*
 * Holds forced verification details and turns the relative refresh delay into an absolute refresh
 * time in seconds.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.util.TimeUtil

data class ForceVerifyInfo(
    @SerializedName("remaining_times")
    val remainingTimes: Int,
    @SerializedName("verify_method")
    val verifyMethod: String,
    @SerializedName("refresh_remaining_seconds")
    val refreshRemainingSeconds: Long
){
    /**
     * Stays 0 until updateRefreshTime runs.
     */
    var refreshTime: Long = 0

    /**
     * Exact, case-sensitive match on the method string.
     */
    fun isRobotVerify() = verifyMethod == "robot"

    fun updateRefreshTime() {
        // Example: now 1000 with 60 remaining gives 1060; a later call pushes it further because
        // the delay never shrinks.
        refreshTime = TimeUtil.currentTimeSeconds() + refreshRemainingSeconds
    }
}
