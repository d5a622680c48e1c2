/*
 * Handles the reply to a like request for one user. A successful response with data posts the
 * user's id and the returned like status to the view model's like-status LiveData, and a failure
 * posts nothing.
 */
package com.obtafen.android.app.mvp.pcgwall

import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.data.response.LikeResponse
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo
import com.obtafen.android.app.util.HttpRequestUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikeUserCallback : Callback<HttpResponse<LikeResponse>> {
    /**
     * Both lateinit fields must be assigned before Retrofit invokes a callback, or reading them
     * throws.
     */
    lateinit var viewModel: PcgWallViewModel
    lateinit var userInfo: UserInfo

    override fun onResponse(call: Call<HttpResponse<LikeResponse>>, response: Response<HttpResponse<LikeResponse>>) {
        if(!HttpRequestUtil.isSuccessful(response)) return
        response.body()?.data?.let {
            viewModel.getLikeStatusLiveData().postValue(Pair(userInfo.id, it.likeStatus))
        }
    }

    override fun onFailure(call: Call<HttpResponse<LikeResponse>>, t: Throwable) {
    }

}
