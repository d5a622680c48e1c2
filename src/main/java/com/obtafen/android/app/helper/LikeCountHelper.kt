/*
 * Keeps the current user's like counts and unlock state in LiveData, refreshed from the like-count
 * endpoint. Each LiveData starts a refresh when it gains an active observer while holding no
 * value. setCurrentUser stores the user and refreshes; clear drops the user, posts zero counts and
 * bumps a generation counter so replies to earlier requests are ignored.
 */
package com.obtafen.android.app.helper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.request.BaseRequest
import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.data.response.LikeWallResponse
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.HttpRequestUtil
import com.obtafen.android.app.util.SharedPrefUtils

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object LikeCountHelper {
    private val logger2: Logger = LoggerFactory.getLogger("LikeCountHelper")
    private var currentUser: OldUser? = null
    private var allLikeCount: Int = 0
    private var newLikeCount: Int = 0
    /**
     * While a request is in flight, further refresh calls return without sending or queuing one.
     */
    private var refreshing = false
    /**
     * Example: a request sent at 0, then clear makes this 1, so that reply is dropped.
     */
    private var generation = 0
    private val allCount = object : MutableLiveData<Int>() {
        override fun onActive() {
            // Once clear's posted 0 lands, the value is no longer null and observing alone stops
            // triggering refreshes.
            if (value == null) {
                refresh()
            }
        }
    }

    private val newCount = object : MutableLiveData<Int>() {
        override fun onActive() {
            if (value == null) {
                refresh()
            }
        }
    }

    private val isUnlock = object : MutableLiveData<Boolean>() {
        override fun onActive() {
            if (value == null) {
                refresh()
            }
        }
    }

    private val unlockGems = object : MutableLiveData<Int>() {
        override fun onActive() {
            if (value == null) {
                refresh()
            }
        }
    }

    fun getNewCount(): LiveData<Int> {
        return newCount
    }

    fun setCurrentUser(currentUser: OldUser) {
        this.currentUser = currentUser
        refresh()
    }

    fun clear() {
        currentUser = null
        generation++
        refreshing = false
        // isUnlock and unlockGems keep their last values.
        allCount.postValue(0)
        newCount.postValue(0)
    }

    fun refresh() {
        if (currentUser == null) return
        if (refreshing) return
        refreshing = true
        val gen = generation
        val request = BaseRequest()
        request.token = currentUser!!.token
        val call = ApiEndpointClient.getApiService().getLikeCount(request)
        call.enqueue(object : Callback<HttpResponse<LikeWallResponse>> {
            override fun onResponse(
                call: Call<HttpResponse<LikeWallResponse>>,
                response: Response<HttpResponse<LikeWallResponse>>
            ) {
                if (gen != generation) return
                // Released before the success check, so an unsuccessful reply still allows the
                // next refresh.
                refreshing = false
                if (currentUser == null) return
                if (HttpRequestUtil.isSuccessResponse(response)) {
                    val result =
                        response.body()?.data
                    // A null body leaves every LiveData value unchanged.
                    if (result != null) {
                        allLikeCount = result.all
                        newLikeCount = result.new
                        allCount.postValue(result.all)
                        newCount.postValue(result.new)
                        isUnlock.postValue(result.isUnLock)
                        unlockGems.postValue(result.unLockGems)
                    }
                }
            }

            override fun onFailure(call: Call<HttpResponse<LikeWallResponse>>, t: Throwable) {
                if (gen != generation) return
                refreshing = false
                logger2.error("onFailure", t)
            }
        })
    }

    fun isShowLikeCount(): Boolean {
        // False until setShowLikeCount stores a value.
        return SharedPrefUtils.getInstance().getBoolean("SHOW_LIKE_COUNT", false)
    }

    fun setShowLikeCount(needShow: Boolean) {
        SharedPrefUtils.getInstance().putBoolean("SHOW_LIKE_COUNT", needShow)
    }

}
