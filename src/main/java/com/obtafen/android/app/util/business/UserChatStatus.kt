package com.obtafen.android.app.util.business

/**
 * Relation stage with a user, from never contacted to conversation-card chat.
 */
enum class UserChatStatus {
    NEED_PAY,  //从未联系=需要付钱聊天的
    MULTILIKE_FRIENDS,  //相互点赞,还未有聊条
    CONVERSATIONED,  //已经聊天过了
    SUPER_CONV //超级聊条，这就是交流卡时间内的
}
