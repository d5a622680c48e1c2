/*
 * A Retrofit callback that sorts each reply into success with data, success with null data,
 * business failure or transport error. Failures go to onError. Every response then ends with
 * onComplete.
 */
package com.obtafen.android.app

import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.util.HttpRequestUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KtCallBack<T> : Callback<HttpResponse<T>> {

    private var builder: ResultBuilder<T> = ResultBuilder()

    override fun onFailure(call: Call<HttpResponse<T>>, t: Throwable) {
        builder.onError.invoke(t)

    }

    override fun onResponse(
        call: Call<HttpResponse<T>>,
        response: Response<HttpResponse<T>>
    ) {
        if (HttpRequestUtil.isResponseSuccess(response)) {
            // The body is assumed present when the response succeeds. apply returns its non-null
            // receiver, so the run branch is reached only when data is null.
            response.body()!!.data?.apply {
                builder.onSuccess.invoke(this)
            } ?: run {
                builder.onDataEmpty.invoke()
            }
        } else {
            // This branch also reads code and msg from the body, so a reply with no parsed body
            // throws here.
            builder.onFailed.invoke(
                response.body()!!.code,
                response.body()!!.msg
            )
        }
        // Runs after both response branches, but never after onFailure.
        builder.onComplete.invoke()
    }

    class ResultBuilder<T> {
        var onSuccess: (T) -> Unit = {}
        var onDataEmpty: () -> Unit = {}
        var onFailed: (code: Int?, msg: String?) -> Unit = { code: Int?, msg: String? -> }
        /**
         * The default handler reads the message and discards it.
         */
        var onError: (t: Throwable) -> Unit = {
            it.message
        }
        var onComplete: () -> Unit = {}
    }

}
