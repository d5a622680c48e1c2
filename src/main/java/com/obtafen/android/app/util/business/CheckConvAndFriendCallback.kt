/*
 * Reports success when a conversation is fetched. If that fetch fails, it looks up uid as a friend
 * user instead and reports success if the user is found, or that lookup's error if not. Set uid
 * and callback before the fetch completes.
 */
package com.obtafen.android.app.util.business

import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.callback.ResultCallback
import com.obtafen.android.app.data.CombinedConversationWrapper
import com.obtafen.android.app.data.OldMatchUser
import com.obtafen.android.app.helper.FriendUserHelper

/**
 * 判断是否存在会话
 *
 */
class CheckConvAndFriendCallback : BaseGetObjectCallback<CombinedConversationWrapper> {
    var uid: Long = 0
    lateinit var callback: ResultCallback
    override fun onFetched(obj: CombinedConversationWrapper) {
        callback.onSuccess()
    }

    override fun onError(reason: String) {
        FriendUserHelper.getInstance().getFriendUser(uid, object : BaseGetObjectCallback<OldMatchUser> {
            override fun onFetched(obj: OldMatchUser) {
                callback.onSuccess()
            }

            override fun onError(reason: String) {
                // The first conversation error is dropped, and only this reason is reported.
                callback.onError(reason)
            }
        })
    }

}
