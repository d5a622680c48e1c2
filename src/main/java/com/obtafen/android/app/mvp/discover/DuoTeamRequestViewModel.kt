/*
 * Sends a squad invite or application to another user and reports the result through sendResult
 * and analytics events. inviteSend first gets a squad link from requestSquadLink, which reuses the
 * cached squadLink or fetches one, and then posts the invite with that link's squadCode. A
 * successful reply shows a toast, records an invite or apply event based on requestType, and posts
 * true. An error reply goes to handleInviteError, which maps the server code to a toast, a dialog,
 * a retry or a false result. The cached link is the only state kept between calls, and subclasses
 * can read or replace it.
 */
package com.obtafen.android.app.mvp.discover

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obtafen.android.R
import com.obtafen.android.app.CCApplication
import com.obtafen.android.app.data.request.BaseRequest
import com.obtafen.android.app.data.request.DuoInviteSendRequest
import com.obtafen.android.app.data.response.DuoSendResponse
import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.data.response.SquadCreateLinkResponse
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.mvp.discover.dialog.BaseDuoTeamDialog
import com.obtafen.android.app.mvp.discover.helper.DuoHelper
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.HttpRequestUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.ToastUtils
import com.obtafen.android.app.util.statistics.StatisticUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class DuoTeamRequestViewModel : ViewModel() {
    /**
     * Posted with postValue, so the network callbacks can set it. True only follows a successful
     * send. False follows a network failure, a failed link request or an unlisted error code. The
     * listed error codes post nothing here.
     */
    val sendResult: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Null means the next requestSquadLink fetches a new link from the server. Codes 140 and 142
     * clear it.
     */
    private var squadLink: SquadCreateLinkResponse? = null
    /**
     * teamName is used only by the code 164 dialog, and inviteSend always passes an empty string.
     * Every listed code also records a SQUAD_FAILED event with a reason string.
     */
    private fun handleInviteError(
        errorCode: Int,
        teamName: String?,
        inviteeId: Long,
        source: String?,
        squadRvc: Boolean?,
        isOnline: Boolean,
    ) {
        val context: Activity? = CCApplication.getInstance().getCurrentActivity()
        // The dialog needs supportFragmentManager, so only a FragmentActivity is kept. The dialog
        // branch checks ActivityUtil.isActivityInvalid before using the activity with !!.
        val activity: FragmentActivity? = if (context != null && context is FragmentActivity) context
        else null

        when (errorCode) {
            140, 142 -> {
                // Drop the cached link and send the invite again
                squadLink = null
                // With the cache cleared, this call goes back through requestSquadLink and fetches
                // a new link. The failure event below is recorded while that request is still
                // pending.
                inviteSend(inviteeId, source, squadRvc, isOnline)

                recordSquadFailed(inviteeId, source, "other")
            }

            164 -> {
                recordSquadFailed(inviteeId, source, "squad_full")
                // 队伍满人
                if (!ActivityUtil.isActivityInvalid(activity)) {
                    BaseDuoTeamDialog.newInstance(
                        "",
                        R.drawable.empty_people_holder_icon,
                        ResourceUtil.getString(R.string.text_squad_full_desc, teamName),
                    ).showDialog(activity!!.supportFragmentManager)
                }
            }

            144 -> {
                ToastUtils.showToast(ResourceUtil.loadString(R.string.send_failed_invite))
                recordSquadFailed(inviteeId, source, "be_ban")
            }

            41 -> {
                ToastUtils.showToast(ResourceUtil.loadString(R.string.send_failed_invite))
                recordSquadFailed(inviteeId, source, "block")
            }

            173 -> {
                ToastUtils.showToast(ResourceUtil.loadString(2131954070))
                recordSquadFailed(inviteeId, source, "other")
            }

            175 -> {
                ToastUtils.showToast(ResourceUtil.loadString(2131954088))
                recordSquadFailed(inviteeId, source, "other")
            }

            181 -> {
                ToastUtils.showToast(ResourceUtil.loadString(R.string.send_failed_invite))
                recordSquadFailed(inviteeId, source, "other")
            }

            182 -> {
                ToastUtils.showToast(ResourceUtil.loadString(R.string.send_failed_invite))
                recordSquadFailed(inviteeId, source, "other")
            }

            183 -> {
                ToastUtils.showToast(ResourceUtil.loadString(R.string.send_failed_invite))
                recordSquadFailed(inviteeId, source, "other")
            }

            184 -> {
                recordSquadFailed(inviteeId, source, "squad_full")
                ToastUtils.showToast(ResourceUtil.loadString(2131954069))
            }

            else  -> {
                // Only codes that are not listed above reach observers as a failure.
                sendResult.postValue(false)
            }
        }
    }

    protected fun getSquadLink(): SquadCreateLinkResponse? {
        return squadLink
    }

    protected fun setSquadLink(response: SquadCreateLinkResponse?) {
        squadLink = response
    }

    /**
     * A cached link is passed to callback at once, on the caller's thread. Otherwise the link is
     * fetched on the network, and either callback or onError runs once with the result.
     */
    fun requestSquadLink(
        onError: (() -> Unit)? = null,
        callback: (link: SquadCreateLinkResponse) -> Unit,
    ) {
        if (getSquadLink() != null) {
            callback(getSquadLink()!!)
            return
        }

        val request = BaseRequest()
        request.token = CurrentUserHelper.getInstance().getToken()
        ApiEndpointClient.getService().duoCreateLink(request)
            .enqueue(object : Callback<HttpResponse<SquadCreateLinkResponse>> {
                // On failure the callback is never called; onError runs instead.
                override fun onFailure(
                    call: Call<HttpResponse<SquadCreateLinkResponse>>, t: Throwable,
                ) {
                    onError?.invoke()
                }

                override fun onResponse(
                    call: Call<HttpResponse<SquadCreateLinkResponse>>,
                    response: Response<HttpResponse<SquadCreateLinkResponse>>,
                ) {
                    // The callback runs only on success; other responses run onError.
                    if (HttpRequestUtil.isSuccess(response)) {
                        // The !! calls assume that a successful response always carries a body and
                        // data. The link is cached before callback runs, so later calls skip the
                        // network.
                        setSquadLink(response.body()!!.data)
                        callback(getSquadLink()!!)
                    } else {
                        onError?.invoke()
                    }
                }
            })
    }

    fun inviteSend(inviteeId: Long, source: String?, squadRvc: Boolean?, isOnline: Boolean) {
        // If no link can be obtained, the invite is never sent, and observers see false.
        requestSquadLink({ sendResult.postValue(false) }) { link: SquadCreateLinkResponse ->
            val sendInviteRequest = DuoInviteSendRequest()
            sendInviteRequest.token = CurrentUserHelper.getInstance().getToken()
            // The invite uses the squad code from the link together with the invitee's id.
            sendInviteRequest.code = link.squadCode
            sendInviteRequest.targetUnionUid = inviteeId

            ApiEndpointClient.getService().duoInviteSend(sendInviteRequest)
                .enqueue(object : Callback<HttpResponse<DuoSendResponse>> {
                    override fun onResponse(
                        call: Call<HttpResponse<DuoSendResponse>>,
                        response: Response<HttpResponse<DuoSendResponse>>,
                    ) {
                        if (HttpRequestUtil.isSuccess(response)) {
                            // requestType 1 is recorded as an invite and 2 as an application. Any
                            // other value shows no toast and records nothing, but still posts true
                            // below.
                            when (response.body()?.data?.requestType) {
                                // invite
                                1 -> {
                                    ToastUtils.showToastRes(R.string.team_invite_sent)
                                    recordInviteSend(inviteeId, source, squadRvc, isOnline)
                                }
                                // apply
                                2 -> {
                                    // A missing status defaults to 1. Any status other than 1
                                    // counts as rvc, so status 2 is logged as "rvc" and status 1
                                    // as "free".
                                    val status =
                                        response.body()?.data?.targetTeamData?.status ?: 1
                                    val isRvc = status != 1
                                    val targetTeamId =
                                        response.body()?.data?.targetTeamData?.teamId ?: ""
                                    ToastUtils.showToastRes(R.string.team_invite_sent)

                                    recordApplySend(targetTeamId, inviteeId, source ?: "", isRvc)
                                }
                                else -> Unit
                            }
                            sendResult.postValue(true)
                        } else {
                            // The server error code is passed on with an empty team name.
                            val e = HttpRequestUtil.getErrorCode(response)
                            handleInviteError(
                                e,
                                "",
                                inviteeId,
                                source,
                                squadRvc,
                                isOnline,
                            )
                        }
                    }

                    override fun onFailure(
                        call: Call<HttpResponse<DuoSendResponse>>, t: Throwable,
                    ) {
                        sendResult.postValue(false)
                    }
                })
        }
    }

    /**
     * Records a SQUAD_APPLY_SEND event. The team id may be empty when the reply had no team data.
     */
    fun recordApplySend(targetTeamId: String, receiverId: Long, source: String, isRvc: Boolean) {
        val map = HashMap<String, String>()
        map["receiver_id"] = receiverId.toString()
        map["squad_id"] = targetTeamId
        map["receiver_squad_status"] = if (isRvc) "rvc" else "free"
        map["source"] = source

        StatisticUtils.create("SQUAD_APPLY_SEND").addParams(map).send()
    }

    fun recordSquadFailed(inviteeId: Long, source: String?, failedReason: String) {
        val map = HashMap<String, String>()
        map["invitee_id"] = inviteeId.toString()
        // squad_id comes from DuoHelper.teamId, not from the failed request. source is left out
        // when it is null.
        map["squad_id"] = DuoHelper.teamId
        if (source != null) {
            map["source"] = source
        }
        map["failed_reason"] = failedReason
        StatisticUtils.create("SQUAD_FAILED").addParams(map).send()
    }

    fun recordInviteSend(
        inviteeId: Long,
        source: String?,
        squadRvc: Boolean?,
        isOnline: Boolean?,
    ) {
        val map = HashMap<String, String>()

        map["invitee_id"] = inviteeId.toString()
        map["squad_id"] = DuoHelper.teamId
        map["squad_size"] = DuoHelper.memberCount.toString()

        // For the search, recommend and squad_box sources, the status comes from isOnline, and
        // null counts as offline. Other sources use squadRvc. If squadRvc is null for another
        // source, no status key is sent.
        if (source != null && (source == "search" || source == "recommend" || source == "squad_box")) {
            map["invitee_squad_status"] = if (isOnline == true) "online" else "offline"
        } else if (squadRvc != null) {
            map["invitee_squad_status"] = if (squadRvc) "rvc" else "free"
        }

        if (source != null) {
            // invite_channel repeats the source and is left out when source is null.
            map["invite_channel"] = source
        }

        StatisticUtils.create("SQUAD_INVITE_SEND").addParams(map).send()
    }
}
