/*
 * Keeps the send time of each invite per account id and formats times and durations for display.
 * saveInviteTime writes to an in-memory cache and to SharedPrefUtils under a key built from the
 * id, and getInviteTime reads the cache first before falling back to preferences.
 * updateInviteRecord combines that lookup with isInviteExpired to keep or drop the id in
 * inviteTimeRecords, which getInviteTimeRecords returns as the same map.
 */
package com.obtafen.android.app.util

import com.obtafen.android.BuildConfig
import com.obtafen.android.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// 邀请UI处理类
object DuoUIHelper {

    // 邀请时间缓存（毫秒）
    private val cachedInviteTimes = mutableMapOf<Long, Long>()

    /**
     * 更新邀请记录，返回是否过期
     */
    fun updateInviteRecord(inviteId: Long): Boolean {
        // Expired ids are removed and live ones are stored with their send time, so
        // inviteTimeRecords holds only invites still inside the window as of this call.
        val inviteTime = getInviteTime(inviteId)
        val isExpired = isInviteExpired(inviteTime)

        if (isExpired) {
            inviteTimeRecords.remove(inviteId)
        } else {
            inviteTimeRecords[inviteId] = inviteTime
        }

        return isExpired
    }

    /**
     * 检查邀请是否过期
     */
    fun isInviteExpired(inviteTime: Long): Boolean {
        val currentTime = TimeUtil.getCurrentTimeMillis()
        // The window is one minute in debug mode and ten minutes otherwise, so an invite saved
        // five minutes ago counts as expired only in debug mode.
        return currentTime - inviteTime > if (BuildConfig.DEBUG_MODE) 1 * 60 * 1000 else 10 * 60 * 1000
    }

    fun formatRelativeTime(timestampSeconds: Long): String {
        // The input is in seconds. todayStart is midnight of the current day in the default time
        // zone, and anything at or after it, future times included, shows as today.
        val timestampMillis = timestampSeconds * 1000
        val timestampCal = Calendar.getInstance().apply {
            timeInMillis = timestampMillis
        }
        val todayStart = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val yesterdayStart = (todayStart.clone() as Calendar).apply {
            add(Calendar.DAY_OF_MONTH, -1)
        }

        return when {
            timestampMillis >= todayStart.timeInMillis -> {
                // 今天
                " ${ResourceUtil.getString(R.string.today)} ${SimpleDateFormat("HH:mm", Locale.getDefault()).format(timestampCal.time)}"
            }

            timestampMillis >= yesterdayStart.timeInMillis -> {
                // 昨天
                " ${ResourceUtil.getString(R.string.yesterday)} ${SimpleDateFormat("HH:mm", Locale.getDefault()).format(timestampCal.time)}"
            }

            else -> {
                // 其他：月-日 小时:分钟
                SimpleDateFormat(" MM-dd HH:mm", Locale.getDefault()).format(timestampCal.time)
            }
        }
    }

    /**
     * 将秒数格式化为 "HH:mm:ss"
     * @param totalSeconds 秒数
     * @return 格式化后的字符串
     */
    fun formatDuration(totalSeconds: Long): String {
        // Negative input prints 00:00:00. An input of 3725 gives 01:02:05, and hours are not
        // wrapped, so 360000 gives 100:00:00.
        val safeSeconds = if (totalSeconds < 0) 0 else totalSeconds
        val hours = (safeSeconds / 3600).toInt()
        val minutes = ((safeSeconds % 3600) / 60).toInt()
        val seconds = (safeSeconds % 60).toInt()

        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    private val inviteTimeRecords = HashMap<Long, Long>()

    fun getInviteTimeRecords(): HashMap<Long, Long> {
        return inviteTimeRecords
    }

    fun getInviteTime(targetAccountId: Long): Long {
        val inviteTime = cachedInviteTimes[targetAccountId]
        return inviteTime ?: run {
            SharedPrefUtils.getInstance().getLong("DUO_INVITE_TIME_" + targetAccountId).also {
                // A value of 0 is not cached, so it is read from preferences again on each call.
                if (it != 0L) cachedInviteTimes[targetAccountId] = it
            }
        }
    }

    fun saveInviteTime(accountId: Long, time: Long = TimeUtil.getCurrentTimeMillis()) {
        cachedInviteTimes[accountId] = time
        SharedPrefUtils.getInstance().putLong("DUO_INVITE_TIME_" + accountId, time)
    }
}
