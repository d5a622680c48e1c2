package com.obtafen.android.app.event

import com.obtafen.android.app.data.enums.LikeStatus

/**
 * like 状态的改变事件
 */
class LikeStateEventChange(
    /**
     * 对方的uid
     */
    val uid: Long,
    /**
     * 当前like 状态
     */
    val state: LikeStatus,
)
