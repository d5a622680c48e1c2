/*
 * ViewModel that requests the lottery entry once, when it is created, and publishes the result
 * through lotteryData.
 */
package com.obtafen.android.app.modules.backpack.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.data.LotteryEntry
import com.obtafen.android.app.helper.AccountInfoHelper

class LuckWheelViewMode : ViewModel() {

    val lotteryData = MutableLiveData<LotteryEntry>()

    init {
        AccountInfoHelper.getInstance()
                .getLotteryEntry(object : BaseGetObjectCallback<LotteryEntry> {
                    override fun onFetched(entry: LotteryEntry?) {
                        lotteryData.postValue(entry)
                    }

                    override fun onError(message: String?) {
                        // A failure posts null, so observers get the same value as a fetch that
                        // returned no entry and must handle null.
                        lotteryData.postValue(null)
                    }
                })
    }
}
