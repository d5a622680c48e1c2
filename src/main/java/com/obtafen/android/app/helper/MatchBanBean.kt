/*
 * Converts a ban response into values the app can use directly. Second-based timestamps become
 * milliseconds, and the punish status list and appeal code become boolean flags. The two lock
 * flags depend on payUnban: if it is false, only the full lock is set.
 */
package com.obtafen.android.app.helper

import com.obtafen.android.app.data.response.MatchBanResp

class MatchBanBean(resp: MatchBanResp) {

    // 封禁期剩余时长（毫秒）
    val remainingMillis: Long = (resp.limitEndTs - resp.serverTs) * 1000L
    /**
     * An end timestamp of zero or less marks the ban as permanent.
     */
    private val permanent = (resp.limitEndTs <= 0)
    val reason: String = resp.reason
    val payUnban: Boolean = resp.payUnban
    val unbanFee: String = resp.unBanFee
    val nextLifeLimit: Boolean = resp.nextLifeLimit
    private val limitStartMillis = resp.limitStartTs * 1000L
    val limitStart: Long
        get() = limitStartMillis
    private val limitEndMillis = resp.limitEndTs * 1000L
    val limitEnd: Long
        get() = limitEndMillis
    private val limitDurationMillis = (resp.limitEndTs - resp.limitStartTs) * 1000L
    val limitDuration: Long
        get() = limitDurationMillis
    var appealStatus: Int = resp.appealStatus
    val lockMinutes: Int = resp.lockMinutes
    val punishReason: String = resp.punishReason
    private val punishStatus: List<String> = resp.punishStatus
    val punishStatusText: String
        get() {
            // Every entry gets a full-width comma after it, including the last one; an empty list
            // gives "".
            var punishStatusText = ""
            if (punishStatus.isNotEmpty()) {
                val builder = StringBuilder()
                for (punish in punishStatus) {
                    builder.append(punish).append("，")
                }
                punishStatusText = builder.toString()
            }
            return punishStatusText
        }
    val notice: String = resp.notice

    val isRvcLock: Boolean
    get() {
        // If payUnban is false, this is true whatever the punish status says.
        return if(payUnban.not()) true else punishStatus.contains("rvc_lock")

    }
    val isRvcFilterLock:Boolean
    get() {
        // Never true at the same time as isRvcLock. It can only be true when payUnban is true.
        return if(isRvcLock || payUnban.not()) false else punishStatus.contains("rvc_filter_lock")
    }
    val isPermanent: Boolean
        get() = permanent
    val isAppealNone: Boolean
        get() = appealStatus == 0

    val isAppealRejected: Boolean
        get() = appealStatus == 3

    val isAppealPending: Boolean
        get() = appealStatus == 1
}
