package com.obtafen.android.app.modules.banner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import common.modules.banner2.data.BannerRequest
import common.modules.banner2.data.BannerResponse
import common.modules.banner2.data.BannerResponse.ListBean as BannerItem
import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.HttpRequestUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BannerViewModel:ViewModel() {

    /**
     * Each call returns a new LiveData. A network failure emits an empty list. A success emits the
     * banners, or an empty list when body, data or list is null. Any other response emits
     * nothing, so observers wait indefinitely.
     */
    fun getBanner(type:String):LiveData<List<BannerItem>>{
        val liveData=MutableLiveData<List<BannerItem>>()
        val request=BannerRequest().apply {
            this.location=type
            this.token=CurrentUserHelper.getInstance().getToken()
        }
        ApiEndpointClient.getService().getBanner(request).enqueue(object :Callback<HttpResponse<BannerResponse>>{
            override fun onFailure(
                call: Call<HttpResponse<BannerResponse>>,
                t: Throwable
            ) {
                // setValue relies on Retrofit delivering callbacks on the Android main thread.
                liveData.value= emptyList()
            }

            override fun onResponse(
                call: Call<HttpResponse<BannerResponse>>,
                response: Response<HttpResponse<BannerResponse>>
            ) {
                if (HttpRequestUtil.isSuccessful(response)){
                    val banners=response.body()?.data?.list ?: emptyList()
                    liveData.value=banners
                }
            }

        })
        return liveData
    }

}
