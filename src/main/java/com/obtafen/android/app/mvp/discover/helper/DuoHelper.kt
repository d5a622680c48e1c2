/*
 * Keeps the signed-in user's current duo team in one process-wide object and moves it through
 * server requests and the team's RTC channel events. Invite, apply and approval events enter the
 * accept or reject methods, which check the other user's online state, send a request and, on
 * success, pass the returned team to updateMyTeamInfo. updateMyTeamInfo is the only place that
 * assigns currentTeam: it leaves the old channel, rebuilds teamUnionUids, joins the new channel
 * and then notifies MatchStageHelper. The RTC callbacks switch to the UI thread, look members up
 * by id, and then mark video as ready or drop members who left; ids in pairedUnionUids make the
 * first decoded frame send one pairing report. Most outcomes are also sent as analytics events.
 */
package com.obtafen.android.app.mvp.discover.helper

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.obtafen.android.app.CCApplication
import com.obtafen.android.app.callback.HayCallback
import com.obtafen.android.app.data.MatchRoom
import com.obtafen.android.app.data.MiniUserInfo
import com.obtafen.android.app.data.OldMatchUser
import com.obtafen.android.app.data.TeamInfo
import com.obtafen.android.app.data.TeamInfoData
import com.obtafen.android.app.data.enums.LikeStatus
import com.obtafen.android.app.data.parameter.DuoApproveJoinTeamParameter
import com.obtafen.android.app.data.parameter.DuoReceiveTeamApplyParameter
import com.obtafen.android.app.data.parameter.DuoTeamInviteParameter
import com.obtafen.android.app.data.parameter.DuoTeamInviteResultParameter
import com.obtafen.android.app.data.parameter.DuoTeamUserJoinParameter
import com.obtafen.android.app.data.parameter.DuoTeamUserOfflineParameter
import com.obtafen.android.app.data.request.BaseRequest
import com.obtafen.android.app.data.request.DuoAcceptMatchRequest
import com.obtafen.android.app.data.request.DuoAllowRoomRequest
import com.obtafen.android.app.data.request.DuoInviteAcceptRequest
import com.obtafen.android.app.data.request.DuoInviteRejectRequest
import com.obtafen.android.app.data.request.DuoJoinSuccessRequest
import com.obtafen.android.app.data.request.DuoLeaveTeamRequest
import com.obtafen.android.app.data.request.DuoPairSuccessRequest
import com.obtafen.android.app.data.request.DuoRejectRoomRequest
import com.obtafen.android.app.data.request.DuoSquadCodeInfoRequest
import com.obtafen.android.app.data.response.BaseResponse
import com.obtafen.android.app.data.response.BoxItem
import com.obtafen.android.app.data.response.DuoInviteAcceptResponse
import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.data.response.SquadCodeInfoResponse
import com.obtafen.android.app.event.DuoBoxMsgEvent
import com.obtafen.android.app.event.RefreshTeamInfoEvent
import com.obtafen.android.app.helper.AgoraEngineWorkerHelper
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.helper.MatchStageHelper
import com.obtafen.android.app.helper.TxOnlineStatusHelper
import com.obtafen.android.app.mvp.common.MainActivity
import com.obtafen.android.app.mvp.discover.dialog.BaseDuoTeamDialog
import com.obtafen.android.app.mvp.discover.dialog.DuoAfterAcceptWaitingDialog
import com.obtafen.android.app.mvp.videoanswer.VideoAnswerActivity
import com.obtafen.android.app.mvp.videocall.VideoCallActivity
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.DensityUtil
import com.obtafen.android.app.util.DuoUIHelper
import com.obtafen.android.app.util.HttpRequestUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.ThreadExecutor
import com.obtafen.android.app.util.TimeUtil
import com.obtafen.android.app.util.ToastUtils
import com.obtafen.android.app.util.statistics.StatisticUtils
import io.agora.rtc2.IRtcEngineEventHandler
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A Kotlin object, so there is one instance per process and every caller shares the same team,
 * pending requests and paired ids.
 */
object DuoHelper {

    private val LOGGER = LoggerFactory.getLogger(DuoHelper::class.java)
    /**
     * Written from network callbacks and the UI thread, including exitTeamAsync. The
     * other fields here are not volatile.
     */
    @Volatile
    private var currentTeam: TeamInfo? = null
    //阶段切换中时暂存，稍后重试
    private var pendingInviteResult: DuoTeamInviteResultParameter? = null
    /**
     * Holds at most one apply, together with pendingInviteResult for invite results; a second
     * arrival during the same stage change overwrites the first, so only the latest is replayed.
     */
    private var pendingApply: DuoReceiveTeamApplyParameter? = null
    /**
     * The most participants of a match, both teams together. The reports below also count a match
     * stage from 2 to 6 as "rvc".
     */
    private const val mParticipantMaxCount = 6
    /**
     * Empty string rather than null when there is no team; exitTeam, isCurrentTeam and
     * checkUnknownUserIsInMyTeam read an empty value as "no team", and channelName below follows
     * the same rule.
     */
    val teamId: String
        get() = currentTeam?.teamId ?: ""
    val channelName: String
        get() = currentTeam?.channelName ?: ""

    /**
     * Falls back to 1 when there is no team or no user list, so the current user counts alone;
     * reportJoinResponse sends this as squad_size. hasMultipleMembers and isSquadFull fall back to
     * 0 instead.
     */
    val memberCount: Int
        get() = currentTeam?.usersInfo?.size ?: 1

    /**
     * Empty list when there is no team; this is the list MatchStageHelper.onTeamInfoChanged
     * receives after a clear.
     */
    val teamUsers: List<MiniUserInfo>
        get() = currentTeam?.usersInfo ?: emptyList()

    /** 当前队伍成员的 id */
    val teamUnionUids = mutableListOf<Long>()


    /** 已经接受组队申请/邀请的用户unionUid */
    private var pairedUnionUids = mutableListOf<Long>()

    /**
     * Set only by calculateViewOffset after a layout; stays 0 until onViewLaidOut has run once.
     */
    private var viewOffset = 0
    /**
     * True only with two or more users; onApproveJoinTeam uses it to decide whether switching
     * teams is reported as leaving a squad.
     */
    fun hasMultipleMembers(): Boolean = (currentTeam?.usersInfo?.size ?: 0) > 1

    /** My team already holds its half of a match's participants. */
    fun isSquadFull(): Boolean = (currentTeam?.usersInfo?.size ?: 0) >= mParticipantMaxCount / 2

    /**
     * Matches on MiniUserInfo.id. The RTC callbacks convert their Int uid to Long and look it up
     * here, so these lookups take a member's id to be the same number as their channel uid.
     */
    fun isTeamMember(id: Long): Boolean = currentTeam?.usersInfo?.any { it.id == id } ?: false

    /**
     * Returns the first user with that id, or null when there is no team, no user list or no
     * match.
     */
    fun findTeamMember(id: Long): MiniUserInfo? = currentTeam?.usersInfo?.find { it.id == id }

    /**
     * Returns the first member whose id differs from the signed-in user's; with three members only
     * one of the other two comes back, and with a solo team the result is null.
     */
    fun findPartner(): MiniUserInfo? =
        currentTeam?.usersInfo?.find { it.id != CurrentUserHelper.getInstance().getCurrentUserId() }
    fun getViewOffset(): Int = viewOffset
    /**
     * Defers calculateViewOffset through View.post, so the height is read on a later pass of the
     * UI message loop rather than inside the caller.
     */
    fun onViewLaidOut(targetView: View) {
        targetView.post { calculateViewOffset(targetView) }
    }

    /**
     * Changes the MiniUserInfo held by currentTeam directly; an id outside the team is ignored and
     * no observer is notified.
     */
    fun updateLikeStatus(userId: Long, newStatus: LikeStatus) {
        val user = findTeamMember(userId)
        if (user != null) {
            user.likeStatus = newStatus
        }
    }

    /**
     * Tells the server that a paired user's video reached this device. On success a
     * RefreshTeamInfoEvent with that uid is posted; on an error code showJoinError runs with an
     * empty name and icon.
     */
    fun joinPairJoinSuccess(unionUid: Long) {
        val parameter = DuoPairSuccessRequest(unionUid)
        parameter.token = CurrentUserHelper.getInstance().getToken()
        ApiEndpointClient.getService().duoPairSuccess(parameter)
            .enqueue(object : Callback<HttpResponse<BaseResponse>> {
                override fun onResponse(
                    call: Call<HttpResponse<BaseResponse>>,
                    response: Response<HttpResponse<BaseResponse>>
                ) {
                    if (HttpRequestUtil.isSuccess(response)){
                        RefreshTeamInfoEvent(unionUid).post()
                    } else {
                        val errorCode = HttpRequestUtil.getErrorCode(response);
                        showJoinError(errorCode, "", "");
                    }
                }

                override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {

                }

            })
    }

    /**
     * 多人 他人离开本地通道
     */
    fun onRemoteUserJoined(remoteUserId: Long) {
        // Treats the given id as a departure: the member is removed from the local team and
        // MatchStageHelper is told they left. An id that is not a member is ignored.
        val leaveUser = findTeamMember(remoteUserId)
        if (leaveUser != null) {
            removeTeamMember(remoteUserId)
            //通知观察者
            MatchStageHelper.getInstance().onTeamUserLeft(leaveUser)
        }
    }

    /**
     * Replaces or clears the team. With null it leaves the old channel, empties currentTeam,
     * teamUnionUids and pairedUnionUids, and notifies observers with an empty list. With a team on
     * a different channelName it leaves the old channel first; with the same channelName nothing
     * is left, but joinChannel is still called again. pairedUnionUids survives a swap, so pending
     * pairing reports carry over to the new team.
     */
    fun updateMyTeamInfo(myTeamInfo: TeamInfo?) {
        // 如果是清空，退出之前的频道
        if (myTeamInfo == null && currentTeam != null) {
            LOGGER.debug("match 退出组队， channelName: {}", currentTeam!!.channelName)
            AgoraEngineWorkerHelper.getInstance().leaveChannel(currentTeam!!.channelName, agoraEventHandler)
            // Cleared only after leaveChannel, which still needs the old channelName.
            currentTeam = null
            teamUnionUids.clear()
        }
        // Also reached when both the argument and currentTeam are null, so a repeated clear still
        // empties pairedUnionUids and notifies observers again.
        if (myTeamInfo == null) {
            pairedUnionUids.clear()
            MatchStageHelper.getInstance().onTeamInfoChanged(teamUsers)
            return
        }
        // 如果是更换，退出之前的频道
        if (currentTeam != null && currentTeam!!.channelName != myTeamInfo.channelName) {
            AgoraEngineWorkerHelper.getInstance().leaveChannel(currentTeam!!.channelName, agoraEventHandler)
            LOGGER.debug(
                "match 更换队伍  新channelName: {} 老channelName: {}",
                myTeamInfo.channelName,
                currentTeam!!.channelName
            )
        }
        // Assigned before joinChannel, so agoraEventHandler callbacks for the new channel already
        // find members through findTeamMember.
        this.currentTeam = myTeamInfo
        this.teamUnionUids.clear()
        val unionIds = myTeamInfo.usersInfo?.map { it.id } ?: emptyList()
        this.teamUnionUids.addAll(unionIds)
        // 加入声网频道
        AgoraEngineWorkerHelper.getInstance().joinChannel(
            myTeamInfo.channelKey,
            myTeamInfo.channelName,
            agoraEventHandler
        )

        // 如果接口返回队伍里已经有人，马上拉流
        if (!myTeamInfo.usersInfo.isNullOrEmpty()) {
            // With an empty or null usersInfo no stream pull is started here.
            AgoraEngineWorkerHelper.getInstance().startPullStream(myTeamInfo.channelName)
        }
        //响应数据变化
        MatchStageHelper.getInstance().onTeamInfoChanged(teamUsers)
        LOGGER.debug("match updateMyTeamInfo: {}", myTeamInfo)

    }

    /**
     * A card's video did not arrive in time: the team is fetched again, so a member who is no
     * longer in it is dropped.
     */
    fun onVideoTimeout(uid: Long) {
        // The isTeamMember guard means a timeout for a uid that is already gone sends no request.
        LOGGER.debug("match 视频流超时 uid: {}", uid)
        if (isTeamMember(uid)) {
            refreshTeamInfo()
        }
    }

    /**
     * MutableList.remove drops only the first occurrence; each successful allow-room response adds
     * one entry, so two adds for one uid leave a copy behind after one removal.
     */
    fun removePairedUser(unionUid: Long) {
        pairedUnionUids.remove(unionUid)
    }

    /**
     * Checked on the first decoded frame to decide whether joinPairJoinSuccess still has to run
     * for this user.
     */
    fun isPairedUser(unionUid: Long) : Boolean{
        return pairedUnionUids.contains(unionUid)
    }

    //冷启动时清空队伍信息
    fun clearTeam() {
        // Clears local state first, leaving the channel and notifying observers at once, then asks
        // the server to drop the team; the local clear stands even if the request later fails.
        LOGGER.debug("match 冷启清空队伍信息")
        updateMyTeamInfo(null)
        val baseRequest = BaseRequest()
        baseRequest.token = CurrentUserHelper.getInstance().getToken()
        ApiEndpointClient.getService().duoCleanTeam(baseRequest).enqueue(object : Callback<HttpResponse<BaseResponse>> {
            override fun onResponse(
                call: Call<HttpResponse<BaseResponse>>,
                response: Response<HttpResponse<BaseResponse>>
            ) {
                if (HttpRequestUtil.isSuccess(response)){
                    LOGGER.debug("match 冷启清空队伍信息成功");
                }
            }

            override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {}

        })
    }

    fun exitTeamAsync() {
        // exitTeam starts a network call and clears the team, so this runs it on the UI thread,
        // in the same order as the RTC and network callbacks that change the team.
        ThreadExecutor.runOnUiThread { exitTeam() }
    }

    /**
     * 邀请人同意我加入队伍
     */
    fun onApproveJoinTeam(parameter: DuoApproveJoinTeamParameter) {
        // Switches to the team the inviter approved; without teamInfo nothing happens. Leaving a
        // team of two or more is reported with reason join_other. teamInfo.status selects the
        // restore: 1 restores matching, 2 restores the room, and any other value restores a match
        // from matchInfo or, when there is none, brings the user to the discover page.
        val teamInfo = parameter.teamInfo ?: return
        if (hasMultipleMembers()) {
            StatisticUtils.event("LEAVE_SQUAD").put("squad_id", teamId).put("leave_reason", "join_other").send()
        }
        MatchStageHelper.getInstance().onJoinOtherTeam()
        // Set before updateMyTeamInfo, so the onTeamInfoChanged call it fires already sees the
        // team marked as changing.
        MatchStageHelper.getInstance().setTeamChanging(true)
        updateMyTeamInfo(parameter.teamInfo)
        // Must follow updateMyTeamInfo, because it builds its request from teamId, which only now
        // returns the new team's id.
        joinChannelSuccess()
        if (teamInfo.status == 1) {
            MatchStageHelper.getInstance().restoreMatchingStage()
        } else if (teamInfo.status == 2) {
            MatchStageHelper.getInstance().restoreRoomStage()
        } else {
            val matchInfo = parameter.matchInfo
            if (matchInfo != null) {
                // Each match user response is converted to an OldMatchUser and wrapped in a
                // MatchRoom with null as its second argument, the form restoreMatchInfo takes.
                val list = ArrayList<OldMatchUser>()
                for (response in matchInfo.matchUserResponseList) {
                    list.add(response.toOldMatchUser()!!)
                }
                matchInfo.matchRoom = MatchRoom(list, null)
                MatchStageHelper.getInstance().restoreMatchInfo(matchInfo)
            } else {
                ensureOnDiscoverPage()
            }
        }
        LOGGER.debug("match 邀请人同意我加入房间，teamInfo:{}", parameter.teamInfo)
    }

    /**
     * Chooses by the foreground activity: MainActivity only switches tabs when discover is not
     * already selected, any other live activity opens the main screen with the GO_TO_DISCOVER
     * target, and a null or destroyed activity is only reported as a technical event.
     */
    fun ensureOnDiscoverPage() {
        val activity = CCApplication.getInstance().getCurrentActivity()
        if (activity != null && !activity.isDestroyed) {
            if (activity is MainActivity) {
                if (!activity.isDiscoverPageSelected()) {
                    activity.showDiscoverTab()
                }
            } else {
                ActivityUtil.openMainWithTarget(activity, "GO_TO_DISCOVER")
            }
        } else {
            StatisticUtils.event("Tech_ensureOnDiscoverPage_error")
                .put("notActivity", (activity == null).toString())
                .put("isDestroyed", activity?.isDestroyed.toString())
                .sendImmediately()
        }
    }

    /**
     * 接受小队邀请
     */
    fun acceptInvite(parameter: DuoTeamInviteParameter) {
        // Invites from the in-app bar always use type 1 and source bar; an invite without data is
        // ignored.
        val data = parameter.data
        if (data == null) return;
        val code = data.code!!
        doAcceptInvite(
            code,
            1,
            data.messageId,
            data.inviteFirstName,
            data.inviteIcon,
            data.inviteTxImUserId,
            data.inviteUnionUid,
            "bar",
            data.inviteAt
        )
    }

    /**
     * Box invites keep the box's own type and report source squad_box; the inviter's IM id comes
     * from targetUserInfo.mbxUid and the inviter uid from fromUserId.
     */
    fun acceptSquadBoxInvite(box: BoxItem) {
        doAcceptInvite(
            box.code,
            box.type,
            box.id,
            box.targetUserInfo.firstName,
            box.targetUserInfo.iconMini,
            box.targetUserInfo.mbxUid,
            box.fromUserId,
            "squad_box",
            box.createdAt
        )
    }

    /**
     * Shared accept path for bar and box invites. An offline inviter gets the 100000 prompt and
     * nothing is sent, not even an analytics event. Otherwise the accept request goes out; on
     * success the waiting dialog may appear and success is reported, and on an error code the
     * prompt is shown and a failure is reported with mapErrorReason.
     */
    private fun doAcceptInvite(
        code: String,
        type: Int,
        messageId: Long,
        firstName: String?,
        iconMini: String?,
        txImUserId: String?,
        unionUid: Long,
        source: String,
        duoSquadDarkInviteAt: Long,
    ) {

        // 只检查对方是否在线
        val onlineResult = TxOnlineStatusHelper.getInstance().isOnline(txImUserId)
        if (!onlineResult) {
            showJoinError(100000, firstName, iconMini);
            return
        }
        val parameter = DuoInviteAcceptRequest(code, type, messageId)
        parameter.token = CurrentUserHelper.getInstance().getToken()
        ApiEndpointClient.getService().duoInviteAccept(parameter)
            .enqueue(object : Callback<HttpResponse<DuoInviteAcceptResponse>> {
                override fun onResponse(
                    call: Call<HttpResponse<DuoInviteAcceptResponse>>,
                    response: Response<HttpResponse<DuoInviteAcceptResponse>>
                ) {
                    // Posted before the success check, so the message box entry is updated whether
                    // the server accepted or refused.
                    DuoBoxMsgEvent.postBoxMsg(type = type, messageId = messageId)
                    if (HttpRequestUtil.isSuccess(response)) {
                        val waiting = response.body()?.data?.isNeedWait;
                        val inviteUserStatus = response.body()?.data?.inviteUserStatus;
                        // The dialog appears only when the server asks to wait and
                        // inviteUserStatus is not 1; status 2 selects one text, and null or any
                        // other value selects the other. Example: isNeedWait true with status 2
                        // shows the first text, while status 1 shows nothing.
                        if (waiting == true && (inviteUserStatus == null || inviteUserStatus != 1)) {
                            val currentActivity = CCApplication.getInstance().getCurrentActivity();
                            val fragmentActivity: FragmentActivity? = currentActivity as? FragmentActivity;
                            // The dialog needs a FragmentActivity; when the foreground activity is
                            // not one or is invalid, the dialog is skipped but the success report
                            // still runs.
                            if (!ActivityUtil.isActivityInvalid(fragmentActivity)) {
                                DuoAfterAcceptWaitingDialog.newInstance(
                                    if (inviteUserStatus != null && inviteUserStatus == 2) ResourceUtil.getString(
                                        2131952904,
                                        firstName
                                    )
                                    else ResourceUtil.getString(
                                        2131952906,
                                        firstName
                                    ),
                                    iconMini
                                ).showDialog(fragmentActivity!!.supportFragmentManager)
                            }
                        }
                        reportInviteResponse(unionUid, source, "success", null, duoSquadDarkInviteAt);
                    } else {
                        val responseCode = HttpRequestUtil.getErrorCode(response);
                        showJoinError(responseCode, firstName, iconMini);
                        reportInviteResponse(
                            unionUid,
                            source,
                            "failed",
                            mapErrorReason(responseCode),
                            duoSquadDarkInviteAt
                        );
                    }

                }

                override fun onFailure(call: Call<HttpResponse<DuoInviteAcceptResponse>>, t: Throwable) {

                }

            })
    }

    /**
     * 通过邀请码查询邀请人信息，再接受邀请
     */
    fun getUserInfoByCode(code: String?) {
        // Works in two steps: resolve the share code to the inviter's profile, then query their
        // online status and call acceptInviteFromShare in that callback. The callback does not
        // read its boolean result; acceptInviteFromShare runs its own isOnline check. An empty or
        // null code sends nothing.
        if (TextUtils.isEmpty(code)) return
        val parameter = DuoSquadCodeInfoRequest(code)
        parameter.token = CurrentUserHelper.getInstance().getToken()
        ApiEndpointClient.getService().duoCodeInfo(parameter)
            .enqueue(object : Callback<HttpResponse<SquadCodeInfoResponse>> {
                override fun onResponse(
                    call: Call<HttpResponse<SquadCodeInfoResponse>>,
                    response: Response<HttpResponse<SquadCodeInfoResponse>>
                ) {
                    if (HttpRequestUtil.isSuccess(response)) {
                        val data = response.body()?.data
                        TxOnlineStatusHelper.getInstance().queryOnlineStatus(
                            data?.miniUserInfo?.txImUserId,
                            object : HayCallback<Boolean>() {
                                override fun onResult(result: Boolean?) {
                                    acceptInviteFromShare(
                                        code,
                                        data?.miniUserInfo?.firstName,
                                        data?.miniUserInfo?.icon,
                                        data?.miniUserInfo?.txImUserId,
                                        data?.miniUserInfo?.unionUid
                                    )
                                }
                            })
                    }
                }

                override fun onFailure(call: Call<HttpResponse<SquadCodeInfoResponse>>, t: Throwable) {

                }
            })
    }

    /**
     * 接受小队邀请 TxImMessage
     */
    fun acceptInviteFromShare(
        code: String?,
        firstName: String?,
        iconMini: String?,
        txImUserId: String?,
        unionUid: Long?
    ) {
        // Share-link accept path with type fixed at 2 and no message id. Unlike doAcceptInvite, it
        // posts no box message and sends no analytics report. An offline inviter gets the prompt,
        // and no request is sent.
        val parameter =
            DuoInviteAcceptRequest(code, 2, null);
        parameter.token = CurrentUserHelper.getInstance().getToken();
        // 只检查对方是否在线
        val onlineResult = TxOnlineStatusHelper.getInstance().isOnline(txImUserId)
        if (!onlineResult) {
            showJoinError(100000, firstName, iconMini);
            return;
        }
        LOGGER.debug("TxImMessage acceptInviteFromShare");

        ApiEndpointClient.getService().duoInviteAccept(parameter)
            .enqueue(object : Callback<HttpResponse<DuoInviteAcceptResponse>> {
                override fun onResponse(
                    call: Call<HttpResponse<DuoInviteAcceptResponse>>,
                    response: Response<HttpResponse<DuoInviteAcceptResponse>>
                ) {
                    if (HttpRequestUtil.isSuccess(response)) {
                        val waiting = response.body()?.data?.isNeedWait;
                        val inviteUserStatus = response.body()?.data?.inviteUserStatus;
                        if (waiting == true && (inviteUserStatus == null || inviteUserStatus != 1)) {
                            val currentActivity = CCApplication.getInstance().getCurrentActivity();
                            val fragmentActivity: FragmentActivity? =
                                currentActivity as? FragmentActivity;
                            if (!ActivityUtil.isActivityInvalid(fragmentActivity)) {
                                DuoAfterAcceptWaitingDialog.newInstance(
                                    if (inviteUserStatus != null && inviteUserStatus == 2) ResourceUtil.getString(
                                        2131952904,
                                        firstName
                                    )
                                    else ResourceUtil.getString(
                                        2131952906,
                                        firstName
                                    ),
                                    iconMini
                                ).showDialog(fragmentActivity!!.supportFragmentManager)
                            }
                        }
                    } else {
                        val responseCode = HttpRequestUtil.getErrorCode(response);
                        showJoinError(responseCode, firstName, iconMini);
                    }
                }

                override fun onFailure(call: Call<HttpResponse<DuoInviteAcceptResponse>>, t: Throwable) {

                }

            })
    }

    /**
     * 拒绝小队邀请
     */
    fun rejectInvite(parameter: DuoTeamInviteParameter) {
        // Once the server replies, whatever the result, the bar message is updated and the
        // rejection is reported as failed with reason refuse and source bar.
        val data = parameter.data;
        if (data == null) return;
        val rejectParameter = DuoInviteRejectRequest(data.code, data.messageId)
        rejectParameter.token = CurrentUserHelper.getInstance().getToken()
        ApiEndpointClient.getService().duoInviteReject(rejectParameter)
            .enqueue(object : Callback<HttpResponse<BaseResponse>> {
                override fun onResponse(
                    call: Call<HttpResponse<BaseResponse>>,
                    response: Response<HttpResponse<BaseResponse>>
                ) {
                    DuoBoxMsgEvent.postBoxMsg(data.inviteUnionUid, 1, data.messageId)
                    reportInviteResponse(data.inviteUnionUid, "bar", "failed", "refuse", data.inviteAt)
                }

                override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {

                }
            })

    }

    /**
     * 消息盒子中接受组队申请
     */
    fun acceptSquadBoxApply(box: BoxItem) {
        // Maps a box item into the same parameter that bar applies use, so both sources share
        // acceptApply. applyAt takes the box's expiredAt, so response_duration is measured from
        // that time; if expiredAt is later than now, the negative difference is reported as 1.
        LOGGER.debug("消息盒子点击了接受:{}", box)
        val parameter = DuoReceiveTeamApplyParameter(
            box.id,
            box.code,
            applyAppId = box.targetUserInfo.manageAppId,
            applyUnionUid = box.fromUserId,
            applyTxImUserId = box.targetUserInfo.mbxUid,
            applyIcon = box.targetUserInfo.iconMini,
            applyFirstName = box.targetUserInfo.firstName,
            applyGender = box.targetUserInfo.gender,
            applyAt = box.expiredAt,
        )
        acceptApply(parameter, "squad_box")
    }

    /**
     * Accepts a request to join my team. During a stage change the request is parked in
     * pendingApply and nothing else happens, not even a report. An offline applicant gets a report
     * and the prompt. Otherwise allow-room is called with type 2 and the current stage. On success
     * the applicant joins pairedUnionUids, and the team is applied only when the returned
     * usersInfo contains the applicant.
     */
    fun acceptApply(parameter: DuoReceiveTeamApplyParameter, source: String) {
        // 如果正在切换阶段，先暂存
        if (MatchStageHelper.getInstance().isStageChanging()) {
            pendingApply = parameter
            return
        }
        // 申请人处于离线状态
        val onlineResult = TxOnlineStatusHelper.getInstance().isOnline(parameter.applyTxImUserId)
        if (!onlineResult) {
            reportApplyResponse("failed",  "offline", parameter.applyUnionUid, source, parameter.applyAt)
            showJoinError(100000, parameter.applyFirstName, parameter.applyIcon);
            return;
        }
        val matchId = MatchStageHelper.getInstance().getStage()
        val requestParameter = DuoAllowRoomRequest(
            2,
            parameter.applyUnionUid,
            parameter.messageId,
            matchId
        )
        requestParameter.token = CurrentUserHelper.getInstance().getToken()
        ApiEndpointClient.getService().duoAllowRoom(requestParameter)
            .enqueue(object : Callback<HttpResponse<TeamInfoData>> {
                override fun onResponse(
                    call: Call<HttpResponse<TeamInfoData>>,
                    response: Response<HttpResponse<TeamInfoData>>
                ) {
                    // As with invites, the box message is posted before the success check.
                    DuoBoxMsgEvent.postBoxMsg(type = 2, messageId = parameter.messageId)
                    if (HttpRequestUtil.isSuccess(response)) {
                        reportApplyResponse("success", null, parameter.applyUnionUid, source, parameter.applyAt);
                        val data = response.body()!!.data
                        val teamInfo = data.teamInfo
                        LOGGER.debug("match 接受对方申请， 同意对方跟我组队成功 teamInfo:{}", teamInfo)
                        // Recorded even when the returned team lacks the applicant, so a later
                        // first frame from them still triggers the pairing report.
                        pairedUnionUids.add(parameter.applyUnionUid)
                        if (teamInfo != null) {
                            // Matches the applicant on unionUid, while the member lookups in this
                            // object use id.
                            val theUser = teamInfo.usersInfo?.filter { it.unionUid == parameter.applyUnionUid }
                            if (!theUser.isNullOrEmpty()) {
                                MatchStageHelper.getInstance().setTeamChanging(true)
                                updateMyTeamInfo(teamInfo);
                                MatchStageHelper.getInstance().onTeamUserJoined(theUser[0])
                            }
                        }
                    } else {
                        val responseCode = HttpRequestUtil.getErrorCode(response);
                        reportApplyResponse("failed", mapErrorReason(responseCode), parameter.applyUnionUid, source, parameter.applyAt)
                        showJoinError(responseCode, parameter.applyFirstName, parameter.applyIcon);
                    }
                }

                override fun onFailure(call: Call<HttpResponse<TeamInfoData>>, t: Throwable) {
                }

            })
    }

    /**
     * 拒绝组队申请/邀请
     */
    fun rejectApply(type: Int, unionUid: Long, messageId: Long, code: String?, duoSquadDarkInviteAt: Long) {
        // type decides the report. Type 1 is reported as a join response with type manual; any
        // other type is reported as an apply response from the bar using the given time. Both
        // reports and the box update run on any server reply.
        val parameter = DuoRejectRoomRequest(type, unionUid, messageId, code)
        parameter.token = CurrentUserHelper.getInstance().getToken()
        ApiEndpointClient.getService().duoRejectRoom(parameter)
            .enqueue(object : Callback<HttpResponse<BaseResponse>> {
                override fun onResponse(
                    call: Call<HttpResponse<BaseResponse>>,
                    response: Response<HttpResponse<BaseResponse>>
                ) {
                    if (type == 1) {
                        reportJoinResponse("failed", "refuse", unionUid, "manual");
                    } else {
                        reportApplyResponse("failed", "refuse", unionUid, "bar", duoSquadDarkInviteAt);
                    }
                    DuoBoxMsgEvent.postBoxMsg(unionUid, type, messageId)
                }

                override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {

                }

            })
    }

    /**
     * Sends the team, vote and room ids to the accept endpoint; the response is not read.
     */
    fun acceptMatch(teamId: String, voteId: String, roomId: String) {
        val parameter = DuoAcceptMatchRequest(teamId, voteId, roomId)
        parameter.token = CurrentUserHelper.getInstance().getToken()
        ApiEndpointClient.getService().duoAcceptOfMatch(parameter)
            .enqueue(object : Callback<HttpResponse<BaseResponse>> {
                override fun onResponse(
                    call: Call<HttpResponse<BaseResponse>>,
                    response: Response<HttpResponse<BaseResponse>>
                ) {

                }

                override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {

                }
            })
    }

    /**
     * Builds the same request type as acceptMatch and sends it to the reject endpoint.
     */
    fun rejectMatch(teamId: String, voteId: String, roomId: String) {
        val parameter = DuoAcceptMatchRequest(teamId, voteId, roomId)
        parameter.token = CurrentUserHelper.getInstance().getToken()
        ApiEndpointClient.getService().duoRejectOfMatch(parameter)
            .enqueue(object : Callback<HttpResponse<BaseResponse>> {
                override fun onResponse(
                    call: Call<HttpResponse<BaseResponse>>,
                    response: Response<HttpResponse<BaseResponse>>
                ) {

                }

                override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {

                }
            })
    }

    //队伍频道的声网回调
    private val agoraEventHandler = object : IRtcEngineEventHandler() {
        // This one handler object is passed to every joinChannel and leaveChannel call in this
        // object. Each of its callbacks posts its work through ThreadExecutor.runOnUiThread before
        // reading team state.
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            ThreadExecutor.runOnUiThread {
                LOGGER.debug("match 自己加入频道成功 channel: {} uid: {}", channel, uid)
            }
        }

        // Only uids already in the local team are forwarded; an unknown uid is handled later by
        // the first-frame callback.
        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            ThreadExecutor.runOnUiThread {
                val theUser = findTeamMember(uid.toLong())
                if (theUser != null) {
                    LOGGER.debug("match 自己队伍声网回调  有人加入声网房间 uid: {}", uid)
                    MatchStageHelper.getInstance().onTeamUserRtcJoined(theUser)
                }
            }
        }

        // For a known member, video is marked ready and, if the member is paired, the pairing is
        // reported once and the pair is forgotten. For an unknown uid the team is fetched from the
        // server, and the same steps run if the uid appears there.
        override fun onFirstRemoteVideoDecoded(
            uid: Int,
            width: Int,
            height: Int,
            elapsed: Int
        ) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed)
            // 收到视频流第一帧
            ThreadExecutor.runOnUiThread {
                LOGGER.debug("match 自己队伍声网回调  收到视频流第一帧 uid: {}", uid)
                // 如果是组队成员
                val theUser = uid.toLong().let { findTeamMember(it) }
                if (theUser != null) {
                    MatchStageHelper.getInstance().setRemoteVideoReady(uid.toLong(), true)
                    if (isPairedUser(theUser.unionUid)) { //连上即可触发上报
                        joinPairJoinSuccess(theUser.unionUid)
                        removePairedUser(theUser.unionUid)
                    }
                } else { // 本地没有此成员，向服务端查询队伍
                    checkUnknownUserIsInMyTeam(uid.toLong());
                }
            }
        }

        // Removes a known member locally, with no server fetch, and notifies MatchStageHelper.
        // reason is not examined, so every offline reason counts as leaving.
        override fun onUserOffline(uid: Int, reason: Int) {
            super.onUserOffline(uid, reason)
            ThreadExecutor.runOnUiThread {
                val theUser = uid.toLong().let { findTeamMember(uid.toLong()) }
                if (theUser != null) {
                    LOGGER.debug("match 自己队伍声网回调  有人离开声网房间 uid: {}", uid)
                    removeTeamMember(uid.toLong())
                    MatchStageHelper.getInstance().onTeamUserLeft(theUser)
                }
            }

        }
    }

    //离开并清空当前小队
    private fun exitTeam() {
        // Sends the leave request with reason 1 only when there is a team id, then clears locally
        // without waiting for the reply, and finally notifies MatchStageHelper. leaveTeam receives
        // teamId before clearTeamInfo empties it.
        if (!TextUtils.isEmpty(teamId)) {
            leaveTeam(teamId, 1)
        }

        clearTeamInfo()
        MatchStageHelper.getInstance().onExitTeam()
    }

    //从队伍中移除成员
    private fun removeTeamMember(id: Long) {
        // Uses the iterator's remove, so the team's user list is changed in place. Every entry
        // with that id is removed, and its unionUid is also dropped from pairedUnionUids.
        // teamUnionUids and observers are left to the callers.
        val user = currentTeam?.usersInfo?.iterator()
        while (user!=null && user.hasNext()) {
            val person = user.next()
            if (person.id == id) {
                pairedUnionUids.remove(person.unionUid)
                user.remove()
            }
        }

    }

    /**
     * Same as updateMyTeamInfo(null); unlike clearTeam, it sends no server request.
     */
    fun clearTeamInfo() {
        updateMyTeamInfo(null)
    }

    /**
     * Handles the invitee accepting my invite. It follows acceptApply but uses allow-room type 1
     * and join-response reports tagged with eventResponseType. During a stage change it is parked
     * in pendingInviteResult and replayed later with auto. The invitee joins pairedUnionUids
     * before the team is read, and the success report runs after the team update.
     */
    fun onDuoAcceptInvite(parameter: DuoTeamInviteResultParameter, eventResponseType: String) {
        LOGGER.debug("match 对方接受了邀请， 同意对方跟我组队 uid:{}", parameter.inviteUnionUid)
        // 如果正在切换阶段，先暂存
        if (MatchStageHelper.getInstance().isStageChanging()) {
            pendingInviteResult = parameter
            return
        }
        // 对方处于离线状态
        val onlineResult = TxOnlineStatusHelper.getInstance().isOnline(parameter.inviteTxImUserId)
        if (!onlineResult) {
            showJoinError(100000, parameter.inviteFirstName, parameter.inviteIcon)
            reportJoinResponse("failed", "offline", parameter.inviteUnionUid, eventResponseType)
            return
        }

        val matchId = MatchStageHelper.getInstance().getStage()
        val requestParameter = DuoAllowRoomRequest(
            1,
            parameter.inviteUnionUid,
            parameter.messageId,
            matchId
        )
        requestParameter.token = CurrentUserHelper.getInstance().getToken()
        ApiEndpointClient.getService().duoAllowRoom(requestParameter)
            .enqueue(object : Callback<HttpResponse<TeamInfoData>> {
                override fun onResponse(
                    call: Call<HttpResponse<TeamInfoData>>,
                    response: Response<HttpResponse<TeamInfoData>>
                ) {
                    if (HttpRequestUtil.isSuccess(response)) {
                        pairedUnionUids.add(parameter.inviteUnionUid)
                        val data = response.body()!!.data
                        val teamInfo = data.teamInfo
                        LOGGER.debug(
                            "match 对方接受了邀请， 同意对方跟我组队成功 teamInfo:{}",
                            teamInfo
                        )
                        if (teamInfo != null) {
                            val theUser =
                                teamInfo.usersInfo?.filter { it.unionUid == parameter.inviteUnionUid }
                            if (!theUser.isNullOrEmpty()) {
                                MatchStageHelper.getInstance().setTeamChanging(true)
                                updateMyTeamInfo(teamInfo);
                                MatchStageHelper.getInstance().onTeamUserJoined(theUser[0])
                            }
                        }
                        reportJoinResponse("success", null, parameter.inviteUnionUid, eventResponseType);
                    } else {
                        val responseCode = HttpRequestUtil.getErrorCode(response);
                        reportJoinResponse("failed", mapErrorReason(responseCode), parameter.inviteUnionUid, eventResponseType);
                        showJoinError(responseCode, parameter.inviteFirstName, parameter.inviteIcon);
                    }
                }

                override fun onFailure(call: Call<HttpResponse<TeamInfoData>>, t: Throwable) {

                }
            });
    }

    //有成员加入我的队伍
    fun onTeamUserJoined(parameter: DuoTeamUserJoinParameter) {
        //如果是我的队伍，刷新我的小队界面
        if (parameter.isMyTeam) {
            // Only forwards the user to MatchStageHelper; the local team is not changed here.
            MatchStageHelper.getInstance().onTeamUserJoined(parameter.miniUserInfo)
        }
    }

    //有成员离开我的队伍
    fun onTeamUserOffline(parameter: DuoTeamUserOfflineParameter) {
        // Events for other teams are ignored. For my team the leaver is removed by id and
        // observers are told, even if the id was already gone, because onTeamUserLeft does not
        // depend on the removal finding a match.
        if (parameter.isMyTeam) {
            val leaveUser = parameter.leaveUser
            if (leaveUser != null) {
                //从队伍中移除成员
                removeTeamMember(leaveUser.id)
                MatchStageHelper.getInstance().onTeamUserLeft(leaveUser)
            }
        }
    }

    // 离开小队
    fun leaveTeam(teamId: String, type: Int) {
        // type is sent as the request's reason field; exitTeam passes 1. The reply is not read.
        val parameter = DuoLeaveTeamRequest();
        parameter.token = CurrentUserHelper.getInstance().getToken();
        parameter.teamId = teamId;
        parameter.reason = type;
        val request = ApiEndpointClient.getService().duoLeaveTeam(parameter)
        request .enqueue(object : Callback<HttpResponse<BaseResponse>> {
            override fun onResponse(
                call: Call<HttpResponse<BaseResponse>>,
                response: Response<HttpResponse<BaseResponse>>
            ) {
            }

            override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {

            }

        })

    }

    // 组队接口失败时的提示
    private fun showJoinError(
        code: Int,
        firstName: String?,
        icon: String?
    ) {
        // Turns an error code into UI. The codes in the first branch share one toast; 140, 100000,
        // 145 and 164 open a team dialog when a live FragmentActivity is in front; 165, 173, 175
        // and 177 each show their own toast; any other code shows nothing. 100000 is the code this
        // object passes for an offline user, and only 100000 and 164 put firstName into the text.
        val currentActivity = CCApplication.getInstance().getCurrentActivity();
        val fragmentActivity: FragmentActivity? = currentActivity as? FragmentActivity;
        when (code) {
            41, 142, 144, 148, 174, 181, 182, 183 ->
                ToastUtils.showShort(ResourceUtil.getString(2131954073))

            140 ->
                if (!ActivityUtil.isActivityInvalid(fragmentActivity)) {
                    BaseDuoTeamDialog.newInstance(
                        icon,
                        0,
                        ResourceUtil.getString(2131952048),
                    ).showDialog(fragmentActivity!!.supportFragmentManager)
                }

            // 对方不在线
            100000 ->
                if (!ActivityUtil.isActivityInvalid(fragmentActivity)) {
                    BaseDuoTeamDialog.newInstance(
                        icon,
                        0,
                        ResourceUtil.getString(2131952047, firstName)
                    ).showDialog(fragmentActivity!!.supportFragmentManager)
                }

            145 ->
                if (!ActivityUtil.isActivityInvalid(fragmentActivity)) {
                    // For 145 and 164 the dialog gets an empty icon and a fixed second argument,
                    // where the other dialog cases pass the user's icon and 0.
                    BaseDuoTeamDialog.newInstance(
                        "",
                        2131231751,
                        ResourceUtil.getString(2131952051)
                    ).showDialog(fragmentActivity!!.supportFragmentManager)
                }

            164 ->
                if (!ActivityUtil.isActivityInvalid(fragmentActivity)) {
                    BaseDuoTeamDialog.newInstance(
                        "",
                        2131231736,
                        ResourceUtil.getString(2131952054, firstName)
                    ).showDialog(fragmentActivity!!.supportFragmentManager)
                }

            165 -> {
                ToastUtils.showShort(ResourceUtil.getString(2131954067));
            }

            173 -> {
                ToastUtils.showShort(ResourceUtil.getString(2131954070));
            }

            175 -> {
                ToastUtils.showShort(ResourceUtil.getString(2131954088));
            }

            177 -> {
                ToastUtils.showShort(ResourceUtil.getString(2131954068));
            }
        }
    }

    /**
     * Fetches the team by the current teamId and applies it on success; a success whose body or
     * data is null reaches updateMyTeamInfo as null and clears the team.
     */
    fun refreshTeamInfo() {
        val parameter = DuoJoinSuccessRequest(teamId)
        parameter.token = CurrentUserHelper.getInstance().getToken()
        ApiEndpointClient.getService().duoGetTeam(parameter).enqueue(object : Callback<HttpResponse<TeamInfo>> {
            override fun onResponse(
                call: Call<HttpResponse<TeamInfo>>,
                response: Response<HttpResponse<TeamInfo>>
            ) {
                if (HttpRequestUtil.isSuccess(response)){
                    updateMyTeamInfo(response.body()?.data)
                }
            }

            override fun onFailure(call: Call<HttpResponse<TeamInfo>>, t: Throwable) {}
        })
    }

    /**
     * 上报加入队伍频道成功，并以返回的队伍信息刷新
     */
    private fun joinChannelSuccess() {
        // Reads teamId when called, so it runs after the new team is applied. The returned team
        // goes through updateMyTeamInfo again: with an equal channelName nothing is left but
        // joinChannel runs again, and a null teamInfo clears the team.
        val parameter = DuoJoinSuccessRequest(teamId)
        parameter.token = CurrentUserHelper.getInstance().getToken()
        ApiEndpointClient.getService().duoJoinRoomSuccess(parameter)
            .enqueue(object : Callback<HttpResponse<TeamInfoData>> {
                override fun onResponse(
                    call: Call<HttpResponse<TeamInfoData>>,
                    response: Response<HttpResponse<TeamInfoData>>
                ) {
                    if (HttpRequestUtil.isSuccess(response)){
                        val data = response.body()!!.data
                        val teamInfo = data.teamInfo
                        LOGGER.debug("match 被邀请者加入房间成功 teamInfo:{}", teamInfo)
                        updateMyTeamInfo(teamInfo)
                    } else {
                        val responseCode = HttpRequestUtil.getErrorCode(response);
                        showJoinError(responseCode, "", "");
                    }
                }

                override fun onFailure(call: Call<HttpResponse<TeamInfoData>>, t: Throwable) {

                }

            })
    }

    /**
     * The retry reports its source as bar. pendingApply is cleared after acceptApply returns, so a
     * parameter that acceptApply parks again during this call does not survive.
     */
    fun retryPendingApply() {
        if (pendingApply == null) return
        acceptApply(pendingApply!!, "bar")
        pendingApply = null
    }

    /**
     * Same steps for a parked invite result, reported with response type auto.
     */
    fun retryPendingInvite() {
        if (pendingInviteResult == null) return
        onDuoAcceptInvite(pendingInviteResult!!, "auto")
        pendingInviteResult = null
    }

    /**
     * False whenever either id is empty, so two empty ids never count as the same team; otherwise
     * it is a plain string comparison.
     */
    fun isCurrentTeam(teamId: String): Boolean {
        if (TextUtils.isEmpty(teamId) || TextUtils.isEmpty(this.teamId)) return false
        return TextUtils.equals(teamId, this.teamId)
    }

    /**
     * Half of what is left after taking 68dp from the view's height. Example: a 600px view where
     * 68dp is 204px gives (600 - 204) / 2 = 198. A view shorter than 68dp gives a negative offset.
     */
    private fun calculateViewOffset(targetView: View) {
        val SNAP_OFFSET = DensityUtil.dp2px(68f)
        val visibleHeight: Int = targetView.height
        viewOffset = (visibleHeight - SNAP_OFFSET) / 2
    }

    //对方接受邀请后的加入结果上报
    fun reportJoinResponse(result: String, reason: String?, inviteeId: Long, type: String) {
        // failed_reason and squad_id are added only when present. squad_size comes from
        // memberCount when the event is sent, so after a successful onDuoAcceptInvite it already
        // counts the newly applied team, and with no team it is 1.
        val parameter = HashMap<String, String>()
        parameter.put("result", result)
        if (reason != null) parameter.put("failed_reason", reason)
        parameter.put("invitee_id", inviteeId.toString())
        if (!TextUtils.isEmpty(teamId)) parameter.put("squad_id", teamId)
        parameter.put("squad_size", memberCount.toString())
        parameter.put("response_type", type)
        StatisticUtils.event("SQUAD_JOIN_RESPONSE")
            .putAll(parameter).send()
    }

    //被邀请人响应小队邀请后上报
    fun reportInviteResponse(
        inviterId: Long,
        source: String?,
        result: String,
        reason: String?,
        duoSquadDarkInviteAt: Long
    ) {
        // squad_status is pc inside either call activity; otherwise it is rvc or free, depending
        // on how the stage value compares with mParticipantMaxCount.
        val parameter = HashMap<String, String>()
        parameter.put("inviter_id", inviterId.toString())
        parameter.put("result", result)
        if (reason != null) parameter.put("failed_reason", reason)
        if (source != null) parameter.put("response_source", source)
        // Now minus the invite time, floored to 1 when zero or negative. Example: an invite at
        // 1000 with now at 1500 gives 500; with now at 1000 it gives 1.
        val duration = (TimeUtil.getCurrentTime() - duoSquadDarkInviteAt).let { if (it <= 0) 1 else it }
        parameter.put("response_duration", duration.toString())
        val currentActivity = CCApplication.getInstance().getCurrentActivity()
        val squadStatus: String
        if ((currentActivity is VideoCallActivity || currentActivity is VideoAnswerActivity)) {
            squadStatus = "pc"
        } else {
            val matchCount = MatchStageHelper.getInstance().getStage()
            squadStatus =
                if ((matchCount > 1 && matchCount <= mParticipantMaxCount)) "rvc" else "free"
        }
        parameter.put("squad_status", squadStatus)
        StatisticUtils.event("SQUAD_INVITE_RESPONSE")
            .putAll(parameter).send()
    }

    //响应组队申请后上报
    fun reportApplyResponse(
        result: String,
        reason: String?,
        applicantId: Long,
        type: String,
        applyAt: Long?
    ) {
        // squad_id is always added, as an empty string when there is no team, unlike
        // reportJoinResponse. response_duration is sent only when applyAt is given and uses the
        // same floor of 1.
        val parameter = HashMap<String, String>()
        parameter.put("applicant_id", applicantId.toString())
        parameter.put("squad_id", teamId)
        parameter.put("result", result)
        if (reason != null) parameter.put("failed_reason", reason)
        val currentActivity = CCApplication.getInstance().getCurrentActivity()
        val squadStatus: String
        if ((currentActivity is VideoCallActivity || currentActivity is VideoAnswerActivity)) {
            squadStatus = "pc"
        } else {
            val matchCount = MatchStageHelper.getInstance().getStage()
            squadStatus =
                if ((matchCount > 1 && matchCount <= mParticipantMaxCount)) "rvc" else "free"
        }
        parameter.put("squad_status", squadStatus)
        parameter.put("response_source", type)
        if (applyAt != null) {
            val duration = (TimeUtil.getCurrentTime() - applyAt).let { if (it <= 0) 1 else it}
            parameter.put("response_duration", duration.toString())
        }
        StatisticUtils.event("SQUAD_APPLY_RESPONSE")
            .putAll(parameter).send()
    }

    /**
     * Only resets the stored invite time for this user to 0 through DuoUIHelper; no screen is
     * opened here.
     */
    fun showUserProfile(unionUid: Long) {
        DuoUIHelper.saveInviteTime(unionUid, 0L)
    }

    /**
     * 本地队伍中没有该成员时，刷新队伍信息后再处理
     */
    private fun checkUnknownUserIsInMyTeam(unionUid: Long) {
        // Does nothing when there is no team. The fetched team replaces the local one first, then
        // the given value is matched against member ids. On a match, video is marked ready and a
        // pending pairing is reported once, as in the first-frame callback; without a match
        // nothing more happens.
        if (TextUtils.isEmpty(teamId)) return;
        val parameter = DuoJoinSuccessRequest(teamId);
        parameter.token = CurrentUserHelper.getInstance().getToken();
        ApiEndpointClient.getService().duoGetTeam(parameter).enqueue(object : Callback<HttpResponse<TeamInfo>> {
            override fun onResponse(
                call: Call<HttpResponse<TeamInfo>>,
                response: Response<HttpResponse<TeamInfo>>
            ) {
                if (HttpRequestUtil.isSuccess(response)) {
                    updateMyTeamInfo(response.body()?.data)

                    findTeamMember(unionUid)?.let {
                        MatchStageHelper.getInstance().setRemoteVideoReady(unionUid, true)
                        if (isPairedUser(it.unionUid)) {
                            joinPairJoinSuccess(it.unionUid)
                            removePairedUser(it.unionUid)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<HttpResponse<TeamInfo>>, t: Throwable) {}
        })
    }

    //查询对方队伍中是否有该用户
    fun checkUnknownUserIsInRemoteTeam(unionUid: Long, code: String?) {
        // Fetches another team by the given code and tells MatchStageHelper whether the id is
        // among its users; local team state is not touched. A success without a user list calls
        // neither callback.
        if (TextUtils.isEmpty(code)) return;
        val parameter = DuoJoinSuccessRequest(code);
        parameter.token = CurrentUserHelper.getInstance().getToken();
        ApiEndpointClient.getService().duoGetTeam(parameter).enqueue(object : Callback<HttpResponse<TeamInfo>> {
            override fun onResponse(
                call: Call<HttpResponse<TeamInfo>>,
                response: Response<HttpResponse<TeamInfo>>
            ) {
                if (HttpRequestUtil.isSuccess(response)) {
                    response.body()?.data?.usersInfo?.let { users ->
                        val unknownUser = users.find { it.id == unionUid }
                        if (unknownUser != null) {
                            MatchStageHelper.getInstance().onUserInOtherTeam(unknownUser)
                        } else {

                            MatchStageHelper.getInstance().onUserNotInOtherTeam(unionUid)
                        }
                    }

                }

            }

            override fun onFailure(call: Call<HttpResponse<TeamInfo>>, t: Throwable) {}
        })
    }

    /**
     * Maps codes to analytics failed_reason values. 144 and 175 both become be_ban, and any code
     * without an entry, including the local offline code 100000, becomes other; callers that
     * report an offline user pass offline themselves.
     */
    private fun mapErrorReason(responseCode: Int):String {
        return when(responseCode) {
            41 -> "block"
            142 -> "expire"
            164 -> "squad_full"
            144 -> "be_ban"
            175 -> "be_ban"
            else -> "other"
        }
    }
}
