/*
 * Holds the current match ban as LiveData and keeps it up to date. refresh fetches account info,
 * and onDataReady turns its ban response into a MatchBanBean, stores a permanent-ban flag and
 * posts either the bean or null. refreshBanInfoState schedules the next refresh one second after a
 * timed ban ends. clear cancels that pending refresh and drops the stored state and the current
 * user.
 */
package com.obtafen.android.app.helper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.response.GetAccountInfoResponse
import com.obtafen.android.app.data.response.MatchBanResp
import com.obtafen.android.app.util.SharedPrefUtils
import com.obtafen.android.app.util.ThreadExecutor
import org.slf4j.LoggerFactory

object MatchBanHelper {

    internal val logger = LoggerFactory.getLogger("MatchBanHelper")
    /**
     * Written only through postValue, so the value seen by banInfo, isBanned and hasTimedBan
     * changes only after the main thread applies the post.
     */
    private val mutableBanInfo = MutableLiveData<MatchBanBean?>()
    val banInfoLiveData: LiveData<MatchBanBean?> = mutableBanInfo
    private var currentUser: OldUser?=null
    /**
     * Kept as one instance so that removeCallbacks can cancel a delayed refresh posted earlier.
     */
    private val refreshRunnable = Runnable { refresh() }
    fun clear() {
        clearBan()
        currentUser = null
    }

    private fun clearBan() {
        ThreadExecutor.removeCallbacks(refreshRunnable)
        mutableBanInfo.postValue(null)
        SharedPrefUtils.getInstance().remove("MATCH_PERMANENT_BANNED")
    }
    fun setCurrentUser(user: OldUser) {
        currentUser = user
    }
    fun banInfo(): MatchBanBean?{
        return mutableBanInfo.value
    }

    fun isBanned():Boolean{
        return mutableBanInfo.value?.isRvcLock ?: false
    }
    fun isFilterLocked():Boolean{
        return mutableBanInfo.value?.isRvcFilterLock ?: false
    }
    fun onDataReady(resp: MatchBanResp?) {
        // The flag is reset before parsing, so a null or non-permanent response leaves it false.
        SharedPrefUtils.getInstance().putBoolean("MATCH_PERMANENT_BANNED", false)

        logger.debug(  "onDataReay:resp =  ${resp}")
        var banInfoBean: MatchBanBean? = null
        if (resp != null) {
            val banBean = MatchBanBean(resp)
            refreshBanInfoState(banBean)

            if (banBean.isPermanent) SharedPrefUtils.getInstance().putBoolean("MATCH_PERMANENT_BANNED", true)

            // 仅在封禁结束时间晚于上次记录时才展示
            val isOverdue = SharedPrefUtils.getInstance().getLong("LAST_MATCH_BAN_ENDAT") >= banBean.limitEnd
            if (banBean.isPermanent || !isOverdue) {
                banInfoBean = banBean
            }
        }
        logBanInfo(banInfoBean)
        mutableBanInfo.postValue(banInfoBean)
    }

    // 取消待执行的刷新，并在临时封禁结束后重新刷新
    private fun refreshBanInfoState(banInfoBean: MatchBanBean) {
        ThreadExecutor.removeCallbacks(refreshRunnable)

        if (!banInfoBean.isPermanent && banInfoBean.remainingMillis > 0) {
            // For example, a remainingMillis of 60000 runs the refresh after 61000 ms. Ended and
            // permanent bans are not rescheduled.
            ThreadExecutor.postDelayed(refreshRunnable, banInfoBean.remainingMillis + 1000)
        }
    }

    fun refresh() {
        AccountInfoHelper.getInstance().fetchAccountInfo(object : BaseGetObjectCallback<GetAccountInfoResponse> {
            override fun onFetched(data: GetAccountInfoResponse?) {
                onDataReady(data?.matchBanResp)
            }

            override fun onError(reason: String?) {
                logger.debug(  "loadNodes onError: reason = $reason")
                // A failed fetch is handled like an empty response, so the posted ban info becomes
                // null.
                onDataReady(null)
            }
        }, "match_porn_punish")
    }

    fun hasTimedBan(): Boolean {
        // When the current full lock has run out, its end time is saved. onDataReady then hides
        // later responses whose end is not after it.
        if(mutableBanInfo.value != null && mutableBanInfo.value!!.remainingMillis<=0 && mutableBanInfo.value!!.isRvcLock) {
            SharedPrefUtils.getInstance().putLong("LAST_MATCH_BAN_ENDAT", mutableBanInfo.value!!.limitEnd)
        }
        return if (banInfoLiveData.value == null) {
            false
        } else {
            val isBanned = isBanned()
            // Uses the remainingMillis computed when the bean was built, not the time as of this
            // call.
            return isBanned && banInfoLiveData.value?.remainingMillis!! > 0
        }
    }
}
