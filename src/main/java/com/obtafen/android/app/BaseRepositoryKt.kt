/*
 * Lets a Retrofit call be enqueued with its callbacks set through a builder lambda.
 */
package com.obtafen.android.app

import com.obtafen.android.app.data.response.HttpResponse
import retrofit2.Call

fun <T> Call<HttpResponse<T>>.enqueueWithBuilder(callBack: SimpleResultBuilder<T>.() -> Unit) {

    enqueue(SimpleKtCallBack(callBack))

}
