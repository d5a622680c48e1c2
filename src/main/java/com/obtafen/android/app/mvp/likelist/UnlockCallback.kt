/*
 * Handles the result of an unlock request for the likes list. On success it copies the returned
 * money onto the presenter's current user, saves that user and reports success to the view.
 * Otherwise it reports failure, and it does nothing once the activity is invalid.
 */
package com.obtafen.android.app.mvp.likelist

import com.obtafen.android.app.callback.BaseSetObjectCallback
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.mvp.likelist.data.UnlockLikesResponse
import com.obtafen.android.app.util.HttpRequestUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UnlockCallback : Callback<HttpResponse<UnlockLikesResponse>> {
    /**
     * Must be assigned before the call completes, because reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: LikesPresenter
    override fun onFailure(call: Call<HttpResponse<UnlockLikesResponse>>, t: Throwable) {
        if (presenter.isActivityInvalid) return
        presenter.view.onUnlockResult(false)
    }

    override fun onResponse(
        call: Call<HttpResponse<UnlockLikesResponse>>,
        response: Response<HttpResponse<UnlockLikesResponse>>
    ) {
        if (presenter.isActivityInvalid) return
        if (HttpRequestUtil.isSuccess(response)) {
            // Requires the presenter to already hold a current user and a successful body to carry
            // data.
            presenter.currentUser!!.money = response.body()!!.data.money
            CurrentUserHelper.getInstance().saveUser(presenter.currentUser!!, BaseSetObjectCallback.SimpleCallback<OldUser>())
            presenter.view.onUnlockResult(true)
        } else {
            presenter.view.onUnlockResult(false)
        }
    }
}
