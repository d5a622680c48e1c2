/*
 * Current-user callback that starts a recommendation fetch for its task. With the user's token it
 * requests the recommended ID list for the task's mode, may cache that list, and then resolves the
 * avatar of the first ID through RecommandAvatarTask. Login errors, request failures and an empty
 * list are reported to task.callback with a message.
 */
package com.obtafen.android.app.mvp.recommand.forgirl

import com.obtafen.android.app.callback.GetCurrentUser
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.request.BaseRequest
import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecListResp
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecMode
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.GsonConverter
import com.obtafen.android.app.util.HttpRequestUtil
import com.obtafen.android.app.util.SharedPrefUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ImplFetchCardListCallback : GetCurrentUser {
    /**
     * Must be assigned before this object receives a callback, or reading it throws.
     */
    lateinit var task: RecommandAvatarTask

    override fun onError() {
        task.callback.onError("failed : onError")
    }

    override fun onFetched(t: OldUser?) {
        if (t != null) {
            val request = BaseRequest()
            request.token = t.token
            ApiEndpointClient.getApi().getRecommandList(RecommandAvatarTask.getRecMode(task).requesttype, request).enqueue(object : Callback<HttpResponse<RecListResp>> {
                override fun onResponse(call: Call<HttpResponse<RecListResp>>, response: Response<HttpResponse<RecListResp>>) {
                    if (HttpRequestUtil.isResponseSuccess(response)) {
                        // A successful response is assumed to have a body, so body() is asserted
                        // non-null.
                        val ids = response.body()!!.data?.ids
                        if (ids.isNullOrEmpty()) {
                            task.callback.onError("isNullOrEmpty")
                            return
                        }
                        if (RecommandAvatarTask.getRecMode(task) == RecMode.GIRL_WALL) {
                            // Only the girl-wall mode caches the ID list as JSON, together with
                            // the reload time from the response.
                            SharedPrefUtils.getInstance().putString("RECOMMAND_GIRL_IDS", GsonConverter.toJson(ids))
                            SharedPrefUtils.getInstance().putLong("RECOMMAND_GIRL_RELOAD_AT", response.body()!!.data!!.nextTime)
                        }
                        // Only the first ID is looked up, and its avatar is reported under
                        // position 1 to the task's own callback.
                        RecommandAvatarTask.fetch(task, arrayOf(ids.get(0)), task.callback, 1)
                    } else {
                        task.callback.onError("failed")
                    }
                }

                override fun onFailure(call: Call<HttpResponse<RecListResp>>, t: Throwable) {
                    task.callback.onError("failed : Throwable : {" + t + "}")
                }

            })
        }
    }

    override fun onNeedLogin() {
        task.callback.onError("failed : onNeedLogin")
    }
}
