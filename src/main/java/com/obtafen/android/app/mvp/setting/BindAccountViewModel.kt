/*
 * Binds, lists and unbinds sign-in accounts for the current user through the API service. Each
 * public call returns a fresh LiveData that a Retrofit callback fills through postValue. The
 * companion list cachedBindAccounts is shared by every instance: getBindAccountInfo2 replaces it
 * with the server list, or empties it on failure; bindAccount appends a newly bound type;
 * unBindAccount2 removes one. After a successful bind or unbind, an analytics event is built from
 * that cache, which is fetched from the server first only when it is empty.
 */
package com.obtafen.android.app.mvp.setting

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtafen.android.app.R
import com.obtafen.android.app.data.request.BaseRequest
import com.obtafen.android.app.data.request.BindAccountRequest
import com.obtafen.android.app.data.request.UnBindAccountRequest
import com.obtafen.android.app.data.response.BaseResponse
import com.obtafen.android.app.data.response.BindAccountInfoItem
import com.obtafen.android.app.data.response.BindAccountInfoResponse
import com.obtafen.android.app.data.response.BindAccountSuccessResponse
import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.HttpRequestUtil
import com.obtafen.android.app.util.SharedPrefUtils
import com.obtafen.android.app.util.ToastUtils
import com.obtafen.android.app.util.statistics.EventParamUtil
import com.obtafen.android.app.util.statistics.StatisticUtils
import kotlin.jvm.JvmField
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no per-instance state; every result lives in the LiveData returned by a call or in the
 * shared companion cache.
 */
class BindAccountViewModel : ViewModel() {

    companion object {
        @JvmField
        var cachedBindAccounts: MutableList<BindAccountInfoItem> = mutableListOf()
    }

    /**
     * Answers from the cache without a request when it has entries. Otherwise it fetches the list
     * and stores it. A failed call or unsuccessful response yields an empty list and leaves the
     * cache untouched. A server list that is itself empty also leaves the cache empty, so the next
     * call fetches again.
     */
    private fun getEventBindAccountList(callback: (List<BindAccountInfoItem>) -> Unit) {
        if (cachedBindAccounts.isNotEmpty()) {
            callback(cachedBindAccounts)
            return
        }
        val request = BaseRequest()
        request.token = CurrentUserHelper.getInstance().getToken()
        ApiEndpointClient.getApiService().getBindAccountInfo(request)
            .enqueue(object : Callback<HttpResponse<BindAccountInfoResponse>> {
                override fun onFailure(call: Call<HttpResponse<BindAccountInfoResponse>>, t: Throwable) {
                    callback(emptyList())
                }
                override fun onResponse(
                    call: Call<HttpResponse<BindAccountInfoResponse>>,
                    response: Response<HttpResponse<BindAccountInfoResponse>>
                ) {
                    if (HttpRequestUtil.isSuccessful(response)) {
                        val list = response.body()?.data?.list ?: emptyList()
                        // Copied into a mutable list so bindAccount can add to it and
                        // unBindAccount2 can remove from it later.
                        cachedBindAccounts = list.toMutableList()
                        callback(cachedBindAccounts)
                    } else {
                        callback(emptyList())
                    }
                }
            })
    }

    /**
     * Logs ACCOUNT_BIND_SUCCESS. When the cache and the fetch both give no entries, the callback
     * returns early and no event is logged at all.
     */
    private fun trackBindEvent(loginType: Int, source: String) {
        // Passing NonCancellable makes the job not a child of viewModelScope, so clearing the
        // ViewModel does not cancel it.
        viewModelScope.launch(NonCancellable) {
            getEventBindAccountList { list ->
                if (list.isEmpty()) return@getEventBindAccountList
                
                val boundMethodList = mutableListOf<String>()
                // bound_method lists every other bound type except the one just bound. For
                // example, with cached types [1, 9, 3] and loginType 3, the entries are loginTypeName(1),
                // loginTypeName(1), joined with a comma.
                list.forEach {
                    if (it.loginType != loginType) {
                        // A cached type 9 is reported under the name of type 1, never under its
                        // own name.
                        if (it.loginType == 9) {
                            boundMethodList.add(EventParamUtil.loginTypeName(1))
                        } else {
                            boundMethodList.add(EventParamUtil.loginTypeName(it.loginType))
                        }
                    }
                }
                
                StatisticUtils.create("ACCOUNT_BIND_SUCCESS")
                    .put("bind_method", EventParamUtil.loginTypeName(loginType))
                    .put("bound_method", boundMethodList.joinToString(","))
                    .put("source", source)
                    .log()
            }
        }
    }

    /**
     * Mirrors trackBindEvent, but logs ACCOUNT_UNBIND_SUCCESS and always uses the fixed source
     * "account_page".
     */
    private fun trackUnBindEvent(loginType: Int) {
        viewModelScope.launch(NonCancellable) {
            getEventBindAccountList { list ->
                if (list.isEmpty()) return@getEventBindAccountList
                
                val boundMethodList = mutableListOf<String>()
                list.forEach {
                    if (it.loginType != loginType) {
                        if (it.loginType == 9) {
                            boundMethodList.add(EventParamUtil.loginTypeName(1))
                        } else {
                            boundMethodList.add(EventParamUtil.loginTypeName(it.loginType))
                        }
                    }
                }
                
                StatisticUtils.create("ACCOUNT_UNBIND_SUCCESS")
                    .put("unbind_method", EventParamUtil.loginTypeName(loginType))
                    .put("bound_method", boundMethodList.joinToString(","))
                    .put("source", "account_page")
                    .log()
            }
        }
    }

    /**
     * Posts the bound item on success. It posts null on network failure, on an unsuccessful
     * response, or on a successful response that carries no item.
     */
    fun bindAccount(
        type: Int, phone: String?, prefix: String?, loginToken: String?, sourcePage: String?
    ): LiveData<BindAccountInfoItem?> {
        val result = MutableLiveData<BindAccountInfoItem?>()
        val request = BindAccountRequest()
        request.token = CurrentUserHelper.getInstance().getToken()
        request.type = type

        // 检查SharedPrefUtils中是否有存储的归因数据
        val deepLinkSource = SharedPrefUtils.getInstance().getString("DEEP_LINK_SOURCE")
        // The stored value is only copied when non-empty, so an empty or missing entry leaves the
        // request field unset.
        if (!TextUtils.isEmpty(deepLinkSource)) {
            request.deepLinkSource = deepLinkSource
        }
        request.loginToken = loginToken

        // type 1 is a phone binding
        if (type == 1) {
            request.phone = phone
            request.prefix = prefix
        }
        request.sourcePage = sourcePage
        ApiEndpointClient.getApiService().addBindAccount(request)
            .enqueue(object : Callback<HttpResponse<BindAccountSuccessResponse>> {
                override fun onFailure(
                    call: Call<HttpResponse<BindAccountSuccessResponse>>,
                    t: Throwable
                ) {
                    result.postValue(null)
                }

                override fun onResponse(
                    call: Call<HttpResponse<BindAccountSuccessResponse>>,
                    response: Response<HttpResponse<BindAccountSuccessResponse>>
                ) {
                    if (HttpRequestUtil.isSuccessful(response)) {
                        val infoItem = response.body()?.data?.bindAccountInfoItem
                        // Runs even when the item is missing, with loginType -1 and an empty
                        // source when sourcePage is null. The bound type is kept out of
                        // bound_method by the loginType filter, whether or not the cache already
                        // holds it.
                        trackBindEvent(infoItem?.loginType ?: -1, sourcePage?:"")
                        if (infoItem != null) {
                            result.postValue(infoItem)
                            // Prevents a second cache entry for a loginType that is already
                            // present.
                            if (cachedBindAccounts.none { it.loginType == infoItem.loginType }) {
                                cachedBindAccounts.add(infoItem)
                            }
                        } else {
                            result.postValue(null)
                        }
                        // The success toast depends on the requested type, not on the returned
                        // item, so it shows even when null was posted.
                        if (type == 1) {
                            ToastUtils.showShort(R.string.phone_binding_success)
                        } else {
                            ToastUtils.showShort(R.string.account_binding_success)
                        }
                        // The response is recorded before it is cleared; reversing these two calls
                        // would record after the clear.
                        StatisticUtils.recordResponse(response)
                        StatisticUtils.clearResponse()
                    } else {
                        result.postValue(null)
                        val code = HttpRequestUtil.getErrorCode(response)
                        // Only codes 4, 2, 119, 6 and 429 show a toast. Any other error code posts
                        // null silently.
                        when (code) {
                            4 -> {
                                ToastUtils.showShort(R.string.already_bind_account)
                            }
                            2, 119 -> {
                                ToastUtils.showShort(R.string.hay_error_message)
                            }
                            6 -> {
                                ToastUtils.showShort(R.string.login_validate_failed)
                            }
                            429 -> {
                                ToastUtils.showShort(R.string.frequent_operation_error)
                            }
                        }
                    }
                }
            })
        return result
    }

    /**
     * Reloads the bound accounts and always overwrites the shared cache. It posts the server list
     * (empty when the body has none), or posts null and empties the cache on any failure.
     */
    fun getBindAccountInfo2(): LiveData<List<BindAccountInfoItem>?> {
        val result = MutableLiveData<List<BindAccountInfoItem>?>()
        val request = BaseRequest()
        request.token = CurrentUserHelper.getInstance().getToken()
        ApiEndpointClient.getApiService().getBindAccountInfo(request).enqueue(object : Callback<HttpResponse<BindAccountInfoResponse>> {
            override fun onFailure(call: Call<HttpResponse<BindAccountInfoResponse>>, t: Throwable) {
                cachedBindAccounts = mutableListOf()
                result.postValue(null)
            }

            override fun onResponse(
                call: Call<HttpResponse<BindAccountInfoResponse>>,
                response: Response<HttpResponse<BindAccountInfoResponse>>
            ) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    val list = response.body()?.data?.list ?: emptyList()
                    cachedBindAccounts = list.toMutableList()
                    result.postValue(list)
                } else {
                    cachedBindAccounts = mutableListOf()
                    result.postValue(null)
                }
            }
        })
        return result
    }

    /**
     * The id identifies the binding to the server. loginType is used only locally, for analytics
     * and for pruning the cache.
     */
    fun unBindAccount2(id: Int, loginType: Int): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        val request = UnBindAccountRequest()
        request.token = CurrentUserHelper.getInstance().getToken()
        request.id = id
        ApiEndpointClient.getApiService().unBindAccount(request)
            .enqueue(object : Callback<HttpResponse<BaseResponse>> {
                override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {
                    // A network failure and an unsuccessful response both post false and leave the
                    // cache unchanged.
                    result.postValue(false)
                }

                override fun onResponse(
                    call: Call<HttpResponse<BaseResponse>>,
                    response: Response<HttpResponse<BaseResponse>>
                ) {
                    if (HttpRequestUtil.isSuccessful(response)) {
                        result.postValue(true)
                        // The unbound loginType is kept out of bound_method by the filter in
                        // trackUnBindEvent, and is then removed from the cache.
                        trackUnBindEvent(loginType)
                        // Removes every cached entry with this loginType, not only the one
                        // matching id.
                        cachedBindAccounts.removeAll { it.loginType == loginType }
                    } else {
                        result.postValue(false)
                    }
                }
            })
        return result
    }

}
