/*
 * Sends three kinds of requests for the duo screens and publishes their outcomes through LiveData:
 * liking a user, leaving a team and looking a user up by search id. Like and search outcomes go
 * into the shared likeStatus and searchResult fields, which screens read through the LiveData
 * getters. The loading field marks a search as running only when the caller asks for it. Leaving a
 * team instead returns a new LiveData for each call, and it clears the squad link held by the
 * parent class once the server answers or the call fails. All updates use postValue, so the values
 * can be set from the callback thread.
 */
package com.obtafen.android.app.mvp.discover

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obtafen.android.R
import com.obtafen.android.app.data.enums.LikeStatus
import com.obtafen.android.app.data.request.DuoLeaveTeamRequest
import com.obtafen.android.app.data.request.LikeRequest
import com.obtafen.android.app.data.request.SearchPeopleByUnionUidRequest
import com.obtafen.android.app.data.response.BaseResponse
import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.data.response.LikeResponse
import com.obtafen.android.app.data.response.SearchPeopleByUnionUidResponse
import com.obtafen.android.app.helper.AddFriendEventHelper
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.HttpRequestUtil
import com.obtafen.android.app.util.ListUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DuoTeamViewModel : DuoTeamRequestViewModel() {
    /**
     * Public and mutable; getSearchResult hands out this same object typed as read-only LiveData.
     */
    val searchResult: MutableLiveData<SearchPeopleByUnionUidResponse> = MutableLiveData()
    /**
     * Raised at the start of a search only when showDialog is true, and lowered whenever the
     * search callback runs.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val likeStatus: MutableLiveData<LikeStatus> = MutableLiveData()

    /**
     * uid is used only for event tracking, while targetId is the id sent in the like request
     * together with the current token.
     */
    fun likeUser(uid: Long, targetId: Long) {
        val request = LikeRequest(
            targetId, CurrentUserHelper.getInstance().getToken()
        )
        request.source = LikeRequest.LikeSource.search

        ApiEndpointClient.getService().wallLike(request).enqueue(object : Callback<HttpResponse<LikeResponse>> {
            override fun onResponse(
                call: Call<HttpResponse<LikeResponse>>,
                response: Response<HttpResponse<LikeResponse>>
            ) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    val result = response.body()?.getData()

                    // A missing body or data falls back to LikeStatus.empty, which takes the else
                    // branch below and is reported as a sent friend request.
                    val status = result?.getLikeStatus() ?: LikeStatus.empty
                    likeStatus.postValue(status)

                    // multiLike means the like completed a match, so it is tracked as an
                    // agreement; every other status is tracked as a successful request.
                    if (status == LikeStatus.multiLike) {
                        ToastUtils.showToast(ResourceUtil.getString(R.string.live_in_dialog_filter_add_friend))
                        AddFriendEventHelper.trackAgree(uid, AddFriendEventHelper.AddFriendSource.search)
                    } else {
                        ToastUtils.showToast(ResourceUtil.getString(R.string.friend_request_sent))
                        AddFriendEventHelper.trackRequest(
                            uid, AddFriendEventHelper.AddFriendSource.search, AddFriendEventHelper.RequestStatus.success
                        )
                    }
                } else {
                    // Error checks run in order, friend limit first and then like limit; any other
                    // error shows no toast but is still tracked with failed_limit.
                    if (HttpRequestUtil.isFriendLimitReached(response)) {
                        ToastUtils.showToast(ResourceUtil.getString(R.string.error_max_friends_hint))
                        AddFriendEventHelper.trackRequest(
                            uid, AddFriendEventHelper.AddFriendSource.search, AddFriendEventHelper.RequestStatus.failed_limit
                        )
                    } else if (HttpRequestUtil.isLikeLimit(response)) {
                        ToastUtils.showToast(ResourceUtil.getString(R.string.like_limit_toast))
                    } else {
                        AddFriendEventHelper.trackRequest(
                            uid, AddFriendEventHelper.AddFriendSource.search, AddFriendEventHelper.RequestStatus.failed_limit
                        )
                    }
                }
            }

            // On network failure nothing is posted, so likeStatus keeps its previous value.
            override fun onFailure(call: Call<HttpResponse<LikeResponse>>, t: Throwable) {
            }
        })
    }

    fun getLikeStatus(): LiveData<LikeStatus> {
        return likeStatus
    }

    fun getSearchResult(): LiveData<SearchPeopleByUnionUidResponse> {
        return searchResult
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    /**
     * Callers must observe the returned LiveData, since each call creates its own; an empty teamId
     * reports true at once without sending any request.
     */
    fun leaveTeam(teamId: String, reason: Int): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        if (TextUtils.isEmpty(teamId)) {
            result.postValue(true)
            return result
        }
        val request = DuoLeaveTeamRequest()
        request.token = CurrentUserHelper.getInstance().getToken()
        request.teamId = teamId
        request.reason = reason

        ApiEndpointClient.getService().duoLeaveTeam(request).enqueue(object : Callback<HttpResponse<BaseResponse>> {
            override fun onResponse(
                call: Call<HttpResponse<BaseResponse>>,
                response: Response<HttpResponse<BaseResponse>>
            ) {
                // The squad link is cleared whatever the server answers, and again on failure
                // below, so it is dropped after every attempt that reaches a callback.
                setSquadLink(null)

                if (HttpRequestUtil.isResultOk(response)) {
                    result.postValue(true)
                } else {
                    result.postValue(false)
                }
            }

            override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {
                setSquadLink(null)
                result.postValue(false)
            }
        })

        return result
    }

    /**
     * showDialog only decides whether loading is raised first; loading is lowered on every
     * outcome, including network failure.
     */
    fun searchPeople(searchId: Int, showDialog: Boolean) {
        if (showDialog) {
            loading.postValue(true)
        }
        val request = SearchPeopleByUnionUidRequest()
        request.token = CurrentUserHelper.getInstance().getToken()
        request.searchId = searchId

        ApiEndpointClient.getService().searchPeopleByUnionUid(request)
            .enqueue(object : Callback<HttpResponse<SearchPeopleByUnionUidResponse>> {
                override fun onResponse(
                    call: Call<HttpResponse<SearchPeopleByUnionUidResponse>>,
                    response: Response<HttpResponse<SearchPeopleByUnionUidResponse>>
                ) {
                    if (HttpRequestUtil.isSuccessful(response)) {
                        val result = response.body()?.data
                        val userInfo = response.body()?.data?.userInfo
                        val teamInfo = response.body()?.data?.teamInfo

                        // Derives userInfo.status from the team size: a matching result with no
                        // team members gives 0, one member gives 1, and two or more give 2. A
                        // non-matching result gives 0. If the result is matching but userInfo or
                        // teamInfo is null, status is left as the server sent it.
                        if (result != null && result.isMatching) {
                            if (userInfo != null && teamInfo != null) {
                                if (ListUtil.isEmpty(teamInfo.usersInfo)) {
                                    userInfo.status = 0
                                } else {
                                    userInfo.status = if (teamInfo.usersInfo.size == 1) 1 else 2
                                }
                            }
                        } else if (userInfo != null) {
                            userInfo.status = 0
                        }
                        // Posted even when the body or its data is null, so observers can receive
                        // null after a successful response.
                        searchResult.postValue(result)
                    } else {
                        // Known errors pick a toast in order, and HTTP 429 reuses the like-limit
                        // message; every error path posts null so observers can tell the search
                        // failed.
                        if (HttpRequestUtil.isSearchIdNotExist(response)) {
                            ToastUtils.showToast(ResourceUtil.getString(R.string.searchId_not_exist))
                        } else if (HttpRequestUtil.isSearchingSelf(response)) {
                            ToastUtils.showToast(ResourceUtil.getString(R.string.cannot_search_own_id))
                        } else if (response.code() == 429) {
                            ToastUtils.showToast(ResourceUtil.getString(R.string.like_limit_toast))
                        }
                        searchResult.postValue(null)
                    }
                    loading.postValue(false)
                }

                override fun onFailure(call: Call<HttpResponse<SearchPeopleByUnionUidResponse>>, t: Throwable) {
                    searchResult.postValue(null)
                    loading.postValue(false)
                }
            })
    }

    /**
     * Overwrites the value observers last saw, without sending any request.
     */
    fun setLikeStatus(status: LikeStatus) {
        likeStatus.postValue(status)
    }
}
