/*
 * Shows a small profile card for the user passed in through arguments, first from the parcelled
 * MiniUserInfo, then with name, age and location from GetOtherInformationHelper once that fetch
 * returns. It registers with MatchStageHelper in onViewCreated and unregisters in onDestroyView.
 * Stage events redraw the like state or close the card when the stage is disabled or stops
 * running. Taps on report or like go out through caller-set callbacks or a direct like request,
 * and each tap closes the dialog, so callbacks must be set before the card is shown.
 */
package com.obtafen.android.app.mvp.discover.dialog

import android.os.Bundle
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.data.MiniUserInfo
import com.obtafen.android.app.data.OldMatchUser
import com.obtafen.android.app.data.enums.LikeStatus
import com.obtafen.android.app.exts.setDelayedClickListener
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.helper.GetOtherInformationHelper
import com.obtafen.android.app.helper.MatchStageHelper
import com.obtafen.android.app.mvp.discover.helper.DuoHelper
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.imageloader.ImageUtils
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogMiniUserCardBinding

/**
 * 迷你个人卡片对话框。
 * 显示头像、昵称、国家、喜欢状态图标、举报图标，以及根据喜欢状态变化的按钮。
 */
class MiniUserCardDialog : BaseDialog() {
    companion object {
        private const val ARG_USER_INFO = "data"

        fun newInstance(miniUserInfo: MiniUserInfo): MiniUserCardDialog {
            return MiniUserCardDialog().apply {
                // The user info travels in the arguments Bundle and is read back by the lazy
                // below.
                arguments = Bundle().apply { putParcelable(ARG_USER_INFO, miniUserInfo) }
            }
        }
    }

    /**
     * Read once on first access and then reused, so a likeStatus written by the stage listener
     * persists for later redraws; it is null when no arguments were set.
     */
    private val miniUserInfoLazy = lazy {
        arguments?.getParcelable(ARG_USER_INFO) as MiniUserInfo?
    }

    private fun getMiniUserInfo(): MiniUserInfo? = miniUserInfoLazy.value

    private lateinit var binding: DialogMiniUserCardBinding

    /**
     * Each callback receives the shown user's id first, then unionUid.
     */
    private var reportCallback: ((Long, Long) -> Unit)? = null
    private var userIdsCallback: ((Long, Long) -> Unit)? = null
    private var otherUserIdsCallback: ((Long, Long) -> Unit)? = null
    private var multiLikeCallback: ((Long, Long) -> Unit)? = null

    override fun getLayoutResId(): Int = R.layout.dialog_mini_user_card

    fun getReportCallback(): ((Long, Long) -> Unit)? = reportCallback

    fun getMultiLikeCallback(): ((Long, Long) -> Unit)? = multiLikeCallback

    fun setUserIdsCallback(callback: ((Long, Long) -> Unit)?) {
        userIdsCallback = callback
    }

    fun setReportCallback(callback: ((Long, Long) -> Unit)?) {
        reportCallback = callback
    }

    fun setOtherUserIdsCallback(callback: ((Long, Long) -> Unit)?) {
        otherUserIdsCallback = callback
    }

    fun setMultiLikeCallback(callback: ((Long, Long) -> Unit)?) {
        multiLikeCallback = callback
    }

    /**
     * Mirrors MatchStageHelper.isStageActive; while true, bindLikeStatus treats the user as a team
     * member and refreshLikeStatusIfIdle skips redrawing.
     */
    private var stageActive = true

    private val stageChangeListener = object : MatchStageHelper.StageChangeListener {
        override fun onLikeStatusChanged(userId: Long, status: LikeStatus) {
            // Events for other users are ignored; a missing info compares as id 0. The new status
            // is stored on the shared info so later redraws use it.
            if ((getMiniUserInfo()?.id ?: 0L) != userId) return
            getMiniUserInfo()?.likeStatus = status
            bindLikeStatus(status)
        }

        override fun onStageActiveChanged(active: Boolean) {
            stageActive = active
            // Redraws only once the stage turns inactive.
            refreshLikeStatusIfIdle()
        }

        override fun onStageEnabledChanged(enabled: Boolean) {
            if (!enabled) dismissDialog()
        }

        override fun onStageChanged(index: Int, isCurrentValid: Boolean) {
            // Closing depends only on whether the stage is still running, not on the new index.
            if (!MatchStageHelper.getInstance().isStageRunning) dismissDialog()
        }
    }

    private fun refreshLikeStatusIfIdle() {
        if (stageActive) return
        getMiniUserInfo()?.let { bindLikeStatus(it.likeStatus) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (getMiniUserInfo() == null) dismissDialog()

        setCancelable(true)
        // The back key closes the card, but a tap outside does not.
        setCancelableOnTouchOutside(false)
        binding = DialogMiniUserCardBinding.bind(view)

        // stageActive is read after registering, so a change that arrives in between is still
        // delivered to the listener.
        MatchStageHelper.getInstance().addStageChangeListener(stageChangeListener)

        stageActive = MatchStageHelper.getInstance().isStageActive
        bindViews()
        loadOtherInformation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addStageChangeListener so the helper stops calling into a view that is gone.
        MatchStageHelper.getInstance().removeStageChangeListener(stageChangeListener)
    }

    private fun bindViews() {
        val info = getMiniUserInfo()

        // 头像
        ImageUtils.getInstance().loadImage(binding.avatarImage, info?.icon ?: "")

        // 名字 + 年龄（API 返回后更新）
        binding.infoText.text = "${getMiniUserInfo()!!.firstName}"

        // 性别图标
        binding.statusIcon.setImageResource(ResourceUtil.getGenderIcon(getMiniUserInfo()!!.gender))

        // 国旗
        binding.genderIcon.setImageResource(ResourceUtil.getNationFlag(getMiniUserInfo()!!.nation))

        // 国家、城市占位
        binding.nicknameText.text = getMiniUserInfo()!!.nation

        // 喜欢状态（用传递进来的数据初始化）
        bindLikeStatus(getMiniUserInfo()!!.likeStatus)

        // 举报图标
        binding.ivReport.setDelayedClickListener {
            // Reports with id and unionUid, then closes.
            reportCallback?.invoke(getMiniUserInfo()!!.id, getMiniUserInfo()!!.unionUid)
            dismissDialog()
        }

        // 喜欢按钮
        binding.btnLike.setDelayedClickListener {
            getMiniUserInfo()?.also {
                // A multi-like goes to the caller's callback, and any other status sends a like
                // request by id alone; the card closes in both cases.
                if (LikeStatus.isMultiLike(it.likeStatus)) {
                    multiLikeCallback?.invoke(it.id, it.unionUid)
                } else {
                    MatchStageHelper.getInstance().requestLike(it.id)
                }
                dismissDialog()
            }
        }
    }

    /**
     * 根据喜欢状态更新按钮背景、状态图标和文本。
     */
    private fun bindLikeStatus(status: LikeStatus) {
        // Made visible again on each redraw because the multiLike branch hides it.
        binding.ivLikeStatusIcon.visibility = View.VISIBLE

        // Example: if the stage is active and the user is not a duo member, teamMember is true and
        // disableAtFriend is true. If the stage is inactive and the user is a member, teamMember
        // is true and disableAtFriend is false.
        val teamMember = DuoHelper.isTeamMember(getMiniUserInfo()!!.id) || stageActive
        val disableAtFriend = teamMember && !DuoHelper.isTeamMember(getMiniUserInfo()!!.id)
        val disableFriend = disableAtFriend || getMiniUserInfo()!!.isDisableFriendRequest()

        // multiLike always gets its own look even when friending is disabled; any other status
        // with friending disabled falls to the else branch.
        if (!disableFriend || LikeStatus.isMultiLike(status)) {
            when (status) {
                LikeStatus.empty -> {
                    binding.btnLike.setCurrentBgColor(24)
                    binding.ivLikeStatusIcon.setImageResource(R.drawable.icon_finish)
                    binding.signatureText.text = ResourceUtil.getString(R.string.sent_friend_reqeust)
                    binding.signatureText.setTextColor(ResourceUtil.getColor(R.color.color_269EFF))
                }
                LikeStatus.beLiked -> {
                    binding.btnLike.setCurrentBgColor(30)
                    binding.ivLikeStatusIcon.setImageResource(R.drawable.icon_full_heart)
                    binding.signatureText.text = ResourceUtil.getString(R.string.liked_you)
                    binding.signatureText.setTextColor(ResourceUtil.getColor(R.color.color_FFB743))
                }
                LikeStatus.liked -> {
                    binding.btnLike.setCurrentBgColor(33)
                    binding.ivLikeStatusIcon.setImageResource(R.drawable.icon_match_user_phone)
                    binding.signatureText.text = ResourceUtil.getString(R.string.like_sent)
                    binding.signatureText.setTextColor(ResourceUtil.getColor(R.color.color_269EFF))
                }
                LikeStatus.multiLike -> {
                    binding.ivLikeStatusIcon.visibility = View.GONE
                    binding.btnLike.setCurrentBgColor(24)
                    binding.signatureText.text = ResourceUtil.getString(R.string.send_call_now)
                    binding.signatureText.setTextColor(ResourceUtil.getColor(R.color.color_269EFF))
                }
                else -> {}
            }
        } else {
            // Disabled state reuses the request-sent icon and text with background 33.
            binding.btnLike.setCurrentBgColor(33)
            binding.ivLikeStatusIcon.setImageResource(R.drawable.icon_finish)
            binding.signatureText.text = ResourceUtil.getString(R.string.sent_friend_reqeust)
            binding.signatureText.setTextColor(ResourceUtil.getColor(R.color.color_269EFF))
        }
    }

    private fun loadOtherInformation() {
        // Refreshed again so the redraws triggered by the fetch use the current stage state.
        stageActive = MatchStageHelper.getInstance().isStageActive
        GetOtherInformationHelper.getInstance()
            .fetchOtherInformation(getMiniUserInfo()!!.id, object : BaseGetObjectCallback<OldMatchUser?> {
                override fun onFetched(user: OldMatchUser?) {
                    // The response may arrive after the dialog closed, in which case nothing is
                    // bound; on error the initial content stays.
                    if (isAdded && !isDetached && user != null) {
                        bindUserDetails(user)
                    }
                }

                override fun onError(message: String?) {}
            })
    }

    /**
     * API 返回后，用完整用户信息更新 UI。
     */
    private fun bindUserDetails(user: OldMatchUser) {
        binding.infoText.text = "${user.firstName}, ${user.age}"

        // Location text needs the current user; without one the nation placeholder stays.
        val currentUser = CurrentUserHelper.getInstance().getCurrentUser() ?: return
        binding.nicknameText.text = user.getCountryOrCity(currentUser)
    }
}
