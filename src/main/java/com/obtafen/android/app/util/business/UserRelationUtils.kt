/*
 * Provides helpers that remove a user from every local list and that open the chat page for a
 * user. Deletion starts the friend and conversation removals, which report back through callbacks,
 * and broadcasts EventBus events. Opening a chat tries sources in a fixed order: an existing
 * conversation, then the friend list, then the user passed in, then a remote profile lookup.
 * CheckConvAndFriendCallback uses the same conversation-then-friend order to report success when
 * either record exists.
 */
package com.obtafen.android.app.util.business

import android.text.TextUtils
import com.obtafen.android.app.CCApplication
import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.callback.BaseSetObjectCallback
import com.obtafen.android.app.callback.ResultCallback
import com.obtafen.android.app.data.CombinedConversationWrapper
import com.obtafen.android.app.data.OldMatchUser
import com.obtafen.android.app.event.DeleteConvEvent
import com.obtafen.android.app.event.DeleteFriendEvent
import com.obtafen.android.app.event.DeleteUidInListEvent
import com.obtafen.android.app.event.WallItemReportEvent
import com.obtafen.android.app.helper.ConversationHelper
import com.obtafen.android.app.helper.FriendUserHelper
import com.obtafen.android.app.helper.GetOtherInformationHelper
import com.obtafen.android.app.helper.VideoRecentUserHelper
import com.obtafen.android.app.util.ActivityUtil
import org.greenrobot.eventbus.EventBus
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class UserRelationUtils {
    companion object {
        private val logger: Logger = LoggerFactory.getLogger("UserRelationUtils")

        /**
         * Removes the uid from the recent-video list at once, then starts the friend and
         * conversation removals, whose events arrive later through callbacks.
         */
        fun deleteUidWithAllList(uid: Long) {

            VideoRecentUserHelper.getInstance().removeItem(uid)
            FriendUserHelper.getInstance().deleteContainFriendUser(uid, object : BaseSetObjectCallback<Boolean>{
                override fun onFinished(t: Boolean?) {
                    // DeleteFriendEvent is posted on both finish and error, so listeners are told
                    // even when the friend delete fails.
                    EventBus.getDefault().post(DeleteFriendEvent(uid))
                }

                override fun onError(reason: String?) {
                    EventBus.getDefault().post(DeleteFriendEvent(uid))
                }
            })
            // Only onFetched is overridden here, so nothing in this block reacts to a failed
            // conversation lookup and no DeleteConvEvent follows it.
            ConversationHelper.getInstance().getConversationByUid(uid, object :
                BaseGetObjectCallback.SimpleCallback<CombinedConversationWrapper?>() {
                override fun onFetched(conversationWrapper: CombinedConversationWrapper?) {
                    ConversationHelper.getInstance().removeConversation(
                        conversationWrapper!!.conversation,
                        object : BaseSetObjectCallback.SimpleCallback<Boolean?>() {
                            override fun onFinished(t: Boolean?) {
                                // Posted only after the conversation removal reports finished.
                                EventBus.getDefault().post(DeleteConvEvent(uid))
                            }
                        })
                }
            })

            // These two events are posted right away without waiting for the callbacks above, so
            // they can reach listeners before DeleteFriendEvent or DeleteConvEvent.
            EventBus.getDefault().post(DeleteUidInListEvent(uid))
            EventBus.getDefault().post(WallItemReportEvent(uid))
        }

        fun launchChat(id: Long, origin: String) {
            // Passing only the id with user null always passes the argument check below, and
            // targetUid becomes id.
            launchChatMessagesPage(id, null, origin)
        }

        /**
         * 必须要有一个不为空，id 对应 user id
         */
        private fun launchChatMessagesPage(id: Long?, user: OldMatchUser?, origin: String) {
            // && binds tighter than ||, so this reads as both null, or both given with differing
            // uids. Example: id = 5 and user.uid = 7 logs the error and returns without opening
            // anything.
            if (id == null && user == null || (id != null && user != null) && user.uid != id) {
                logger.error("launchChatMessagesPage error", IllegalArgumentException("id = $id,user=$user"))
                return
            }
            // When id is null, user is non-null here because the check above returned when both
            // were null.
            val targetUid: Long = id ?: user!!.uid
            ConversationHelper.getInstance().getConversationByUid(targetUid, object : BaseGetObjectCallback<CombinedConversationWrapper> {
                // An existing conversation wins. None of the fallbacks below run in that case, and
                // origin is not used.
                override fun onFetched(conversationWrapper: CombinedConversationWrapper) {
                    ActivityUtil.openChatMessageWithMenu(
                        CCApplication.getInstance().currentActivity,
                        conversationWrapper,
                        true,
                        ""
                    )
                }

                override fun onError(reason: String) {
                    FriendUserHelper.getInstance()
                        .getFriendUser(targetUid, object : BaseGetObjectCallback<OldMatchUser> {
                            override fun onFetched(oldMatchUser: OldMatchUser) {
                                // A non-empty origin always replaces the friend's origin.
                                // Otherwise the friend's own origin is kept and set to "online"
                                // only if it is empty. Example: origin "" with a friend origin of
                                // "wall" keeps "wall".
                                if (origin.isNotEmpty()) {
                                    oldMatchUser.origin = origin
                                } else if (TextUtils.isEmpty(oldMatchUser.origin)) {
                                    oldMatchUser.origin = "online"
                                }
                                ActivityUtil.openChatMessageWithMatch(
                                    CCApplication.getInstance().currentActivity,
                                    oldMatchUser
                                )
                            }

                            // Reached when there is neither a conversation nor a friend record for
                            // targetUid.
                            override fun onError(reason: String) {
                                // 先看看直接传入的百年user 是否存在
                                if (user != null) {
                                    // Unlike the friend branch, origin here is always overwritten,
                                    // with the passed origin or "online", and supMsg is set to
                                    // true.
                                    user.origin = if (origin.isEmpty()) "online" else origin
                                    user.supMsg = true
                                    ActivityUtil.openChatMessageWithMatch(
                                        CCApplication.getInstance().currentActivity,
                                        user
                                    )
                                } else {
                                    //列表里没取到时查询用户信息
                                    GetOtherInformationHelper.getInstance().getOtherInfoToMatchUser(targetUid, object :
                                        BaseGetObjectCallback<OldMatchUser?> {
                                        // A null result opens nothing and only logs.
                                        override fun onFetched(fetchedMatchUser: OldMatchUser?) {
                                            if (fetchedMatchUser != null) {
                                                fetchedMatchUser.origin =
                                                    if (origin.isEmpty()) "online" else origin
                                                fetchedMatchUser.supMsg = true
                                                ActivityUtil.openChatMessageWithMatch(
                                                    CCApplication.getInstance().currentActivity,
                                                    fetchedMatchUser
                                                )
                                            } else {
                                                logger.error("getOtherInfoToMatchUser $targetUid null")
                                            }
                                        }

                                        override fun onError(reason: String?) {
                                            // The failure is only logged, so the caller gets no
                                            // signal that the chat page did not open.
                                            logger.error("getOtherInfoToMatchUser $targetUid faild ,reason = $reason")
                                        }
                                    })
                                }
                            }
                        })
                }
            })
        }

        /**
         * Passed as the callback of a conversation lookup. uid and callback must be assigned
         * before use: callback is lateinit and throws if it is unset, and uid defaults to 0.
         */
        class CheckConvAndFriendCallback : BaseGetObjectCallback<CombinedConversationWrapper> {
            var uid: Long = 0

            lateinit var callback : ResultCallback

            override fun onFetched(conversationWrapper: CombinedConversationWrapper) {
                // A conversation alone is enough for success, and the friend list is not checked.
                callback.onSuccess()
            }

            /**
             * The conversation lookup's reason is discarded. If the friend lookup also fails, only
             * the friend lookup's reason reaches callback.onError.
             */
            override fun onError(reason: String) {
                FriendUserHelper.getInstance().getFriendUser(uid, object : BaseGetObjectCallback<OldMatchUser> {
                    override fun onFetched(oldMatchUser: OldMatchUser) {
                        callback.onSuccess()
                    }

                    override fun onError(reason: String) {
                        callback.onError(reason)
                    }
                })
            }

        }
    }
}
