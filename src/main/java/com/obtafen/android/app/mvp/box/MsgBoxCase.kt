/*
 * Loads message-box data from the API: a single item through a builder-style callback, and the
 * full list by requesting pages one after another. The list requests run on the IO dispatcher
 * until the server reports no further page or the page cap is reached, and any failure aborts the
 * whole load with an exception instead of returning a partial list.
 */
package com.obtafen.android.app.mvp.box

import com.obtafen.android.app.SimpleResultBuilder
import com.obtafen.android.app.data.request.MsgBoxItemRequest
import com.obtafen.android.app.data.request.MsgBoxRequest
import com.obtafen.android.app.data.response.BoxItem
import com.obtafen.android.app.data.response.MsgBoxItemResponse
import com.obtafen.android.app.data.response.MsgBoxResponse
import com.obtafen.android.app.enqueueWithBuilder
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.HttpRequestUtil
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MsgBoxCase {

    /**
     * Returns nothing; the call and callBack are handed to enqueueWithBuilder.
     */
    fun fetchMsgBoxItem(id: Long, callBack: (SimpleResultBuilder<MsgBoxItemResponse?>.() -> Unit)) {
        ApiEndpointClient.getApiService().getMsgBoxItem(MsgBoxItemRequest(id))
            .enqueueWithBuilder(callBack)
    }

    suspend fun requestList(limit: Int = 50): List<BoxItem> {
        return withContext(Dispatchers.IO) {
            val res = mutableListOf<BoxItem>()
            var hasNext = true
            // limit caps page requests, not items: with limit 50, roll runs 0 to 49 at most, even
            // if hasNext stays true.
            var roll = 0; while (hasNext && roll < limit) {
                val req = MsgBoxRequest(roll)
                // The token is read again for each page.
                req.token = CurrentUserHelper.getInstance().getToken()
                try {
                    // execute() blocks, which is why the loop runs inside
                    // withContext(Dispatchers.IO).
                    val response = ApiEndpointClient.getApiService().getMsgBoxList(req).execute()

                    val msl = if (HttpRequestUtil.isSuccess(response)) {
                        (response.body()?.data as MsgBoxResponse?)
                            ?: throw Exception("响应数据为空")
                    } else throw Exception("请求失败：${response.code()}")
                    res += msl.list
                    hasNext = msl.hasNext
                } catch (e: IOException) {
                    throw Exception("网络错误：${e.message}", e)
                } catch (e: Exception) {
                    throw Exception("处理失败：${e.message}", e)
                }
                roll++
            }
            res
        }

    }
}
