/*
 * Reports friend-request analytics events, each enriched with the other user's profile fields and
 * the current user's friend-request setting. Every public track method looks up the other user
 * asynchronously through fetchCommonParams and sends its named event only after that lookup
 * succeeds. One remembered uid links trackAgree to trackAccept, so an accept for a user just
 * agreed to is not reported. trackReceive and trackRequest clear that uid.
 */
package com.obtafen.android.app.helper

import android.text.TextUtils
import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.data.response.GetOldOtherUserV3Response
import com.obtafen.android.app.util.statistics.StatisticUtils

object AddFriendEventHelper {
    // Uid of the last agreed request; its accept event is not reported again
    private var pendingAgreeUid: Long = 0L

    /**
     * The constant's name is sent verbatim as the "source" value, so renaming a constant changes
     * the reported data.
     */
    enum class AddFriendSource {
        rvc_match,
        convo,
        search,
        history_list,
        friend_list
    }

    /**
     * The constant's name is sent verbatim as "request_status".
     */
    enum class RequestStatus {
        failed_limit,
        success
    }

    fun trackAgree(uid: Long, source: AddFriendSource) {
        pendingAgreeUid = uid
        fetchCommonParams(uid, source.name) { event ->
            StatisticUtils.event("ADDFRIENDS_AGREED").putAll(event).send()
        }
    }

    fun trackAccept(uid: Long) {
        // For example, trackAgree(42) followed by trackAccept(42) sends nothing, while
        // trackAccept(43) still reports.
        if (pendingAgreeUid == uid) return
        fetchCommonParams(uid, "") { event ->
            StatisticUtils.event("BE_ADDFRIENDS_ACCEPT").putAll(event).send()
        }
    }

    fun trackReceive(uid: Long) {
        pendingAgreeUid = 0L
        fetchCommonParams(uid, "") { event ->
            StatisticUtils.event("BE_ADDFRIENDS_RECEIVE").putAll(event).send()
        }
    }

    fun trackRequest(uid: Long, source: AddFriendSource, requestStatus: RequestStatus) {
        pendingAgreeUid = 0L
        fetchCommonParams(uid, source.name) { event ->
            StatisticUtils.event("ADDFRIENDS_REQUEST")
                .putAll(event)
                .put("request_status", requestStatus.name)
                .send()
        }
    }

    /**
     * If the lookup fails, or no current user exists, the event is silently dropped. The callback
     * runs only after the profile arrives.
     */
    private fun fetchCommonParams(uid: Long, source: String, callback: (HashMap<String, String>) -> Unit) {
        GetOtherInformationHelper.getInstance().getOtherUser(uid, object : BaseGetObjectCallback<GetOldOtherUserV3Response> {
            override fun onFetched(matchUser: GetOldOtherUserV3Response) {
                val self = CurrentUserHelper.getInstance().getCurrentUser() ?: return
                val map = HashMap<String, String>()
                // trackAccept and trackReceive pass "", so their events carry no source key.
                if (!TextUtils.isEmpty(source)) {
                    map.put("source", source)
                }
                map["disable_friend_request"] = self.disableFriendRequest.toString()
                map["match_with_disable_friend_request"] = matchUser.isDisableFriendRequest.toString()
                map["with_age"] = matchUser.age.toString()
                map["with_app_id"] = matchUser.appId.toString()
                map["with_country"] = matchUser.country
                map["with_dwh_app_id"] = matchUser.manageAppId.toString()
                map["with_gender"] = matchUser.gender
                map["with_os"] = matchUser.deviceType
                map["with_uid"] = matchUser.uid.toString()
                callback(map)
            }

            override fun onError(errorMsg: String?) {
            }
        })
    }
}
