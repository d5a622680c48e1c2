/*
 * Keeps a process-wide cache of like counts for the signed-in user and exposes it as LiveData.
 * Each of the four LiveData fetches from the server the first time it becomes active with no
 * value. refresh() sends the stored start id with the user's token. A successful reply posts the
 * all, new, unlock and gem values together. A refreshing flag drops overlapping requests, and the
 * start id is read from and written to shared preferences.
 */
package com.obtafen.android.app.mvp.likelist.model

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.mvp.likelist.data.LikeCountReq
import com.obtafen.android.app.mvp.likelist.data.LikeCountResp
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.HttpRequestUtil
import com.obtafen.android.app.util.SharedPrefUtils
import com.obtafen.android.app.util.StringUtil
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Desc:获取喜欢列表的数量
 */
object LikeCountHelper {

    private val logger = LoggerFactory.getLogger(LikeCountHelper::class.java.simpleName)

    private var currentUser: OldUser? = null

    /**
     * Fetches on first activation only while still unset. After logout it holds 0, so it does not
     * fetch again on its own.
     */
    private val allCountLiveData: MutableLiveData<Int> = object : MutableLiveData<Int>() {
        override fun onActive() {
            if (value == null) {
                refresh()
            }
        }
    }
    private val newCountLiveData: MutableLiveData<Int> =
        object : MutableLiveData<Int>() {
            override fun onActive() {
                if (value == null) {
                    refresh()
                }
            }
        }

    private val unlockGemsLiveData: MutableLiveData<Int> =
        object : MutableLiveData<Int>() {
            override fun onActive() {
                if (value == null) {
                    refresh()
                }
            }
        }

    private val isUnlockLiveData: MutableLiveData<Boolean> =
        object : MutableLiveData<Boolean>() {
            override fun onActive() {
                if (value == null) {
                    refresh()
                }
            }
        }

    fun getAllCountData(): LiveData<Int> {
        return allCountLiveData;
    }

    fun getIsUnlockData(): LiveData<Boolean> {
        return isUnlockLiveData;
    }

    fun getUnlockGemsData(): LiveData<Int> {
        return unlockGemsLiveData;
    }

    fun getNewCount(): LiveData<Int> {
        return newCountLiveData
    }

    /**
     * Display preference kept in shared preferences under SHOW_LIKE_COUNT; it is false until set.
     */
    fun isShowLikeCount(): Boolean {
        return SharedPrefUtils.getInstance().getBoolean("SHOW_LIKE_COUNT", false)
    }

    fun setShowLikeCount(needShow: Boolean) {
        SharedPrefUtils.getInstance().putBoolean("SHOW_LIKE_COUNT", needShow)
    }


    private var allCount = 0
    private var newCount = 0

    /**
     * True while a request is in flight. Both callbacks reset it, so a call made meanwhile is
     * dropped rather than queued.
     */
    private var refreshing = false
    fun onUserChanged(currentUser: OldUser) {
        LikeCountHelper.currentUser = currentUser
        refresh()
    }

    /**
     * Posts 0 rather than null to both counts so observers show zero. The unlock and gem LiveData
     * keep their last values.
     */
    fun onUserLogout() {
        currentUser = null
        allCountLiveData.postValue(0)
        newCountLiveData.postValue(0)
    }

    fun refresh() {
        // Without a user there is no token to send, so no request is made.
        if (currentUser == null) {
            return
        }
        if (refreshing) {
            return
        }
        refreshing = true
        val req = LikeCountReq(getNewStartId());
        req.token = currentUser!!.token;

        ApiEndpointClient.getService().getLikesCount(req)
            .enqueue(object : Callback<HttpResponse<LikeCountResp>> {
                override fun onFailure(call: Call<HttpResponse<LikeCountResp>>, t: Throwable) {
                    refreshing = false
                    logger.error("onFailure", t)
                }

                override fun onResponse(
                    call: Call<HttpResponse<LikeCountResp>>,
                    response: Response<HttpResponse<LikeCountResp>>
                ) {
                    refreshing = false;
                    // If the user logged out while the request was pending, the reply is ignored,
                    // so the zeros posted by onUserLogout are not overwritten.
                    if (currentUser == null) {
                        return
                    };
                    if (HttpRequestUtil.isSuccess(response)) {
                        val likeResp = response.body()?.data;
                        if (likeResp != null) {
                            //返回正常
                            allCount = likeResp.all;
                            newCount = likeResp.new;
                            // postValue lets the callback publish from any thread; LiveData
                            // delivers the value to observers on the main thread.
                            allCountLiveData.postValue(allCount);
                            newCountLiveData.postValue(newCount);
                            isUnlockLiveData.postValue(likeResp.isUnLock);
                            unlockGemsLiveData.postValue(likeResp.unLockGems);
                        }
                    }
                }

            })
    }

    /**
     * Start id last saved by saveNewStartId, sent with each count request.
     */
    private fun getNewStartId(): Long {
        return SharedPrefUtils.getInstance().getLong("LIKES_NEW_START_ID")
    }

    fun saveNewStartId(id: String?) {
        // A null or empty id fails isEmpty before the numeric check, so the !! below cannot throw.
        // An id that is not numeric leaves the stored value unchanged.
        if(!TextUtils.isEmpty(id) && StringUtil.isNumeric(id)){
            val sharedPrefUtils= SharedPrefUtils.getInstance()
            sharedPrefUtils.putLong("LIKES_NEW_START_ID",id!!.toLong());
        }
    }

}
