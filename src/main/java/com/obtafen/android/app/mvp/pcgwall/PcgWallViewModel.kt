/*
 * Loads recommended users for the wall and exposes both the results and per-user like status as
 * LiveData. initCurrentUser fetches the current user, keeps it for the request token and then
 * triggers the first refresh. refreshWithTags replaces the filter and reloads. Each load posts a
 * pair of the refresh flag and the mapped user list, with a null list when the request fails.
 */
package com.obtafen.android.app.mvp.pcgwall

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obtafen.android.app.callback.GetCurrentUser
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.enums.LikeStatus
import com.obtafen.android.app.data.request.GetTalentRecommend
import com.obtafen.android.app.data.request.TalentFilter
import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.data.response.PcGirlRecommendResponse
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.HttpRequestUtil
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PcgWallViewModel : ViewModel() {
    private val logger = LoggerFactory.getLogger(PcgWallViewModel::class.java.simpleName)
    /**
     * The API service is obtained on first use rather than at construction.
     */
    private val netClient = lazy { ApiEndpointClient.getApiService() }
    private fun getApiService() = netClient.value

    /**
     * The first value says whether the load was a refresh; the second holds the users, or null
     * after a network failure.
     */
    private val recommendLiveData = MutableLiveData<Pair<Boolean, List<UserInfo>?>>()
    /**
     * A user id paired with its like status, posted by LikeUserCallback.
     */
    private val likeStatusLiveData = MutableLiveData<Pair<Long, LikeStatus>>()
    private var filter: TalentFilter? = null
    private var currentUser: OldUser? = null

    fun getLikeStatusLiveData() = likeStatusLiveData

    fun getRecommendLiveData() = recommendLiveData

    fun loadRecommend(isRefresh: Boolean) {
        if (filter == null) {
            // Default filter with every criterion empty, used when no tags have been set.
            filter = TalentFilter(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
        }
        // Always passes 0 and 20; a refresh passes 2 as the last argument, otherwise 0.
        val getTalentRecommend = GetTalentRecommend(filter!!, 0, 20, if (isRefresh) 2 else 0)
        // The token is null if the current user has not been fetched yet.
        getTalentRecommend.setToken(currentUser?.token)
        getApiService().getTalentRecommendList(getTalentRecommend).enqueue(object : Callback<HttpResponse<PcGirlRecommendResponse>> {
            override fun onResponse(call: Call<HttpResponse<PcGirlRecommendResponse>>, response: Response<HttpResponse<PcGirlRecommendResponse>>) {
                if (!HttpRequestUtil.isSuccessful(response)) {
                    // An unsuccessful response posts nothing, so observers get no update.
                    return
                }
                response.body()?.let {
                    recommendLiveData.postValue(Pair(isRefresh, it.data.pcGirlRecommendList!!.map { recommend -> recommend.userInfo }))
                }
            }

            override fun onFailure(call: Call<HttpResponse<PcGirlRecommendResponse>>, t: Throwable) {
                // Posts a null list with the same flag, so observers can tell a failure from an
                // empty result.
                recommendLiveData.postValue(Pair(isRefresh, null))
            }
        })
    }

    fun initCurrentUser() {
        CurrentUserHelper.getInstance().fetchCurrentUser(object : GetCurrentUser.SimpleCallback() {
            override fun onFetched(user: OldUser?) {
                user?.let {
                        logger.debug("initCurrentUser $user")
                        currentUser = user
                        // The first load runs only once a non-null user is known; a null user
                        // triggers no load.
                        refreshWithTags(emptyList())
                    }
            }
        })
    }

    fun refreshWithTags(tags: List<String>?) {
        // Sets only the tags and resets every other criterion to an empty list; the load that
        // follows is always a refresh.
        filter = TalentFilter(tags, emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
        loadRecommend(true)
    }
}
