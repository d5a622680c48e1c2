/*
 * Fetches the match times through AccountInfoHelper, caches the result in cachedTimes and passes
 * it to the caller's callback. On an error, the cache is cleared before the reason is forwarded.
 */
package com.obtafen.android.app.helper

import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.data.VcpGenderMatchTimes

object VcpGenderMatchTimesHelper {
    var cachedTimes: VcpGenderMatchTimes? = null

    fun refreshTimes(callback: BaseGetObjectCallback<VcpGenderMatchTimes>) {
        AccountInfoHelper.getInstance().getVcpGenderMatchTimes(object : BaseGetObjectCallback<VcpGenderMatchTimes> {
            override fun onFetched(data: VcpGenderMatchTimes?) {
                // The cache is updated before the callback runs, so code inside the callback
                // already sees the new value.
                cachedTimes = data
                callback.onFetched(data)
            }

            override fun onError(reason: String?) {
                cachedTimes = null
                callback.onError(reason)
            }
        })
    }
}
