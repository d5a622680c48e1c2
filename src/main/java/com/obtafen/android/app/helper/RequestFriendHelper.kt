/*
 * Loads incoming friend requests from the API and resolves each requesting uid into an
 * OldMatchUser. As a side effect it fills two process-wide maps: users by uid, and request source
 * by uid. loadRequestFriends sends the token-bearing request, then fetchUsers asks
 * GetOtherInformationHelper for profiles and returns them in the server's order. getUserCache,
 * getSourceLabel and getSource only read those maps, so they give empty or fallback answers until
 * a load completes. Entries are added or overwritten, never removed.
 */
package com.obtafen.android.app.helper

import com.obtafen.android.app.R
import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.data.OldMatchUser
import com.obtafen.android.app.data.request.BaseRequest
import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.data.response.Item
import com.obtafen.android.app.data.response.RequestFriendListResponse
import com.obtafen.android.app.mvp.likelist.model.LikeCountHelper
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.HttpRequestUtil
import com.obtafen.android.app.util.ResourceUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object RequestFriendHelper {

    private val userCache = hashMapOf<Long, OldMatchUser>()

    /**
     * This map is filled before the profile lookup, so sources are kept even if that lookup fails.
     */
    private val sourceBuyUidMap = HashMap<Long, String>()

    fun loadRequestFriends(callback: BaseGetObjectCallback<List<OldMatchUser>>) {
        val service = ApiEndpointClient.getApiService()
        service.getRequestFriendList(BaseRequest().apply {
            setToken(CurrentUserHelper.getInstance().getToken())
        }).enqueue(object : Callback<HttpResponse<RequestFriendListResponse>> {
            override fun onResponse(
                call: Call<HttpResponse<RequestFriendListResponse>>,
                response: Response<HttpResponse<RequestFriendListResponse>>
            ) {
                if (HttpRequestUtil.isSuccess(response)) {
                    // When the check fails, the callback receives an error.
                    response.body()?.data?.list.fetchUsers(callback)
                } else {
                    callback.onError(response.message())
                }
                // Runs after any completed response, success or not, but not when onFailure fires.
                LikeCountHelper.refresh()
            }

            override fun onFailure(call: Call<HttpResponse<RequestFriendListResponse>>, t: Throwable) {
                callback.onError(t.message)
            }

        })
    }

    private fun List<Item>?.fetchUsers(callback: BaseGetObjectCallback<List<OldMatchUser>>) {
        // A null list and an empty list both report success with an empty list and skip the
        // profile lookup.
        if (this == null) {
            callback.onFetched(emptyList())
            return
        }
        if (this.isEmpty()) {
            callback.onFetched(emptyList())
            return
        }
        // If a userId appears twice, the later item's source wins.
        val listMap = this.associate { item -> item.userId to item.source }
        val uidList = listMap.keys.toList()
        sourceBuyUidMap.putAll(listMap)
        GetOtherInformationHelper.getInstance().getMatchUsers(uidList, object : BaseGetObjectCallback<List<OldMatchUser>>{
            override fun onFetched(infoList: List<OldMatchUser>) {
                val userMap = infoList.associateBy { user->user.uid }
                // The result follows the server's item order, and uids without a returned profile
                // are dropped. For example, items 5, 7 and 9 with profiles for 9 and 5 yield 5,
                // then 9.
                callback.onFetched(this@fetchUsers.map { item->
                    userMap[item.userId]
                }.filterNotNull())
                // The cache is filled after the callback, so code inside the callback does not yet
                // see these users through getUserCache.
                userCache.putAll(userMap)
            }

            override fun onError(errorMsg: String?) {
                callback.onError(errorMsg)
            }
        })
    }

    fun getUserCache(): HashMap<Long, OldMatchUser> {
        return userCache
    }

    fun getSourceLabel(uid: Long): String {
        // A missing or unrecognised source falls back to the find-friend label.
        return when (sourceBuyUidMap[uid]){
            "search"->{
                ResourceUtil.getString(R.string.request_friend_source_search)
            }
            "recommend_like"->{
                ResourceUtil.getString(R.string.request_friend_source_make_me)
            }
            else->{
                ResourceUtil.getString(R.string.request_friend_source_find_friend)
            }
        }
    }

    fun getSource(uid: Long): String {
        // Returns "" for a uid that no load has seen.
        return sourceBuyUidMap[uid]?:""
    }
}
