/*
 * Declares the contract for a wall of recommended user cards. The presenter attaches to a view and
 * loads pages, and the view receives card lists, like and online changes, load errors and the wall
 * mode.
 */
package com.obtafen.android.app.mvp.recommand.forgirl.wall

import android.app.Activity

import com.obtafen.android.app.modules.staggeredcard.data.UserInfo
import com.obtafen.android.app.mvp.common.BasePresenter
import com.obtafen.android.app.mvp.common.BaseView
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecMode

interface WallContract {
    
    interface View : BaseView<Presenter> {
        /**
         * 使用本地缓存或 or 服务器的推荐数据刷新用户列表
         * @param nextAt ms 下次定时刷新时间
         */
        fun showCardList(users: List<UserInfo>?, nextAt: Long, page: Int, totalPage: Int)
        
        fun updateLikeStatus(user: UserInfo, show: Boolean)
        fun updateOnlineStatus(statusMap: Map<*, *>)
        fun showLoadError()
        fun setMode(mode: RecMode)
    }
    
    interface Presenter : BasePresenter {
        
        /**
         * The activity may be null; the view is the target of all later callbacks.
         */
        fun attachView(activity: Activity?, view: View)
        
        fun loadCardList(page: Int, isRefresh: Boolean)
    }
}
