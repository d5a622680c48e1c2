/*
 * Sets the terms between the likes list screen and its presenter. The presenter loads pages of
 * user cards and sends likes. The view receives card pages, load failures, like results and unlock
 * results.
 */
package com.obtafen.android.app.mvp.likelist

import com.obtafen.android.app.modules.staggeredcard.data.UserInfo
import com.obtafen.android.app.mvp.common.BasePresenter
import com.obtafen.android.app.mvp.common.BaseView

interface LikesContract {
    interface Presenter : BasePresenter {
        fun loadCards(isRefresh: Boolean)
        fun like(card: UserInfo)
    }

    interface IView: BaseView<Presenter> {
        fun showCardList(showUnlock: Boolean, cards: List<UserInfo>?, isRefresh: Boolean, hasMore: Boolean)
        fun showLoadFailed(isRefresh: Boolean)
        fun onLikeResult(card: UserInfo, success: Boolean)
        fun onUnlockResult(success: Boolean)
    }
}
