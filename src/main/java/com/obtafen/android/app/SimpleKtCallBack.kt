/*
 * A Retrofit callback configured by a builder lambda that runs once at construction. Each response
 * goes to onSuccess or to onError. onError gets the body's business code, or a fixed 999999 code
 * for HTTP and transport failures.
 */
package com.obtafen.android.app

import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.util.HttpRequestUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class SimpleKtCallBack<T>(listenerBuilder: SimpleResultBuilder<T>.() -> Unit) :
    Callback<HttpResponse<T>> {
    private val logger: Logger = LoggerFactory.getLogger("SimpleKtCallBack")
    private val builder = SimpleResultBuilder<T>()

    init {
        // Applying the lambda here sets the handlers before any callback can arrive.
        listenerBuilder.invoke(builder)
    }

    override fun onFailure(call: Call<HttpResponse<T>>, t: Throwable) {
        builder.onError.invoke(999999, t)

    }

    override fun onResponse(
        call: Call<HttpResponse<T>>,
        response: Response<HttpResponse<T>>
    ) {
        if (HttpRequestUtil.isResponseSuccess(response)) {
            // data may be null and is passed on unchanged.
            builder.onSuccess.invoke(response.body()!!.data)
        } else if (HttpRequestUtil.isBusinessError(response)) {
            val body = response.body()!!
            // The body's code appears both as the handler argument and inside the exception.
            builder.onError.invoke(body.code, ResponseException(body.msg, body.code))
            logger.error("code:${body.code} msg:${body.msg}")
        } else {
            logger.error("code:${response.code()}")
            builder.onError.invoke(999999, IllegalStateException(response.code().toString()))
        }
        // onTheEnd follows every response branch, but not onFailure.
        builder.onTheEnd.invoke()
    }

}
