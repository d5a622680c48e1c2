package com.obtafen.android.app.mvp.teenager

import androidx.lifecycle.MutableLiveData
import com.obtafen.android.BuildConfig
import com.obtafen.android.app.data.response.PrivateChatBan
import com.obtafen.android.app.util.TimeUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object PrivateMsgBanHelper {

    private val logger: Logger = LoggerFactory.getLogger("PrivateMsgBanHelper")

    val banLiveData = MutableLiveData<PrivateChatBan>()

    fun isBanned(): Boolean {
        // A Google Play build is never banned. Otherwise, a ban needs a non-null posted value.
        return !BuildConfig.IS_GOOGLE_PLAY && banLiveData.value != null && ((banLiveData.value?.recoveryTimestamp
            ?: 0L) > 0L || TimeUtil.getCurrentTime() < (banLiveData.value?.recoveryTimestamp ?: 0L))
    }

    fun postBan(ban: PrivateChatBan?) {
        // postValue works from any thread but applies later on the main thread, so an immediate
        // isBanned may see the old value.
        banLiveData.postValue(ban)
    }

}
