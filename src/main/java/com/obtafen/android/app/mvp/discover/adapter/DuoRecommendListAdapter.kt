/*
 * Renders a list of recommended users, joining each row with a TeamStatus by unionUid to pick its
 * title, optional second avatar and invite button state. Tapping invite stamps the row's model
 * with a click time, saves it through DuoUIHelper and tells the listener. The button then stays
 * greyed until clickIntervalMillis has passed. For each click, a delayed message keyed by the
 * row's position goes to a main-looper Handler, which rebinds that row when the interval ends so
 * the button turns active again. setItems and setTeamStatuses each replace their own list and
 * redraw every row, so either can arrive first.
 */
package com.obtafen.android.app.mvp.discover.adapter

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obtafen.android.BuildConfig
import com.obtafen.android.R
import com.obtafen.android.app.data.DuoRecommendItemModel
import com.obtafen.android.app.data.OldMatchUser
import com.obtafen.android.app.data.response.TeamInfo
import com.obtafen.android.app.data.response.TeamStatus
import com.obtafen.android.app.exts.clickWithInterval
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.mvp.discover.helper.DuoHelper
import com.obtafen.android.app.util.DoubleClickUtil
import com.obtafen.android.app.util.DuoUIHelper
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.TimeUtil
import com.obtafen.android.app.util.ToastUtils
import com.obtafen.android.app.util.imageloader.ImageUtils
import com.obtafen.android.app.util.imageloader.glide.BlurTransformation
import com.obtafen.android.databinding.ItemTeamInfoBinding
import org.slf4j.LoggerFactory

class DuoRecommendListAdapter: RecyclerView.Adapter<DuoRecommendListAdapter.ViewHolder>() {
    /**
     * Replaced in place by setItems and handed out as is by getItems, so outside edits change what
     * is drawn on the next bind.
     */
    private var items: MutableList<DuoRecommendItemModel> = ArrayList()
    /**
     * Matched to items by unionUid during bind; a row with no match is drawn as not matching and
     * without a team.
     */
    private var teamStatuses = ArrayList<TeamStatus>()
    private var listener: Listener? = null

    private val logger = LoggerFactory.getLogger("DuoRecommendListAdapter")

    /**
     * Cool-down after an invite: 60,000 ms in debug mode and 600,000 ms otherwise.
     */
    private val clickIntervalMillis: Long = if (BuildConfig.DEBUG_MODE) {
        1 * 60 * 1000L
    } else {
        10 * 60 * 1000L
    }

    /**
     * Blurs the avatars of team members who are neither friends nor the current user.
     */
    private val requestOptions = RequestOptions()
        .centerInside()
        .transform(BlurTransformation(4, 3))
        .dontAnimate()

    /**
     * msg.what holds an adapter position, so a fired timer just rebinds that row, which recomputes
     * isEnableClick from the stored click time.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            notifyItemChanged(msg.what)
        }
    }

    interface Listener {
        fun onRecommendClick(user: OldMatchUser, isMatching: Boolean)
        fun onDuoUnavailable(user: OldMatchUser)
    }

    /**
     * Last scheduled message per position, used by markClicked to tell whether a timer for that
     * row is already pending.
     */
    private val pendingMessages = SparseArray<Message>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemTeamInfoBinding = ItemTeamInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    fun setItems(datas: List<DuoRecommendItemModel>) {
        items.clear()
        items.addAll(datas)
        notifyDataSetChanged()
    }

    fun setTeamStatuses(list: List<TeamStatus>) {
        teamStatuses.clear()
        teamStatuses.addAll(list)
        notifyDataSetChanged()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Example in release mode: a model clicked at 1,000,000 and bound at 1,300,000 gives
        // 300,000 < 600,000, so the button is drawn disabled until the timer rebinds the row.
        val isEnableClick = TimeUtil.currentTimeMillis() - item.lastClickTime >= clickIntervalMillis
        logger.debug("position:$position,curr:${TimeUtil.currentTimeMillis()},lastClickTime:${item.lastClickTime}")

        val binding = holder.getBinding()

        var isMatching = false
        var teamInfo: TeamInfo? = null
        // The loop has no break, so if several statuses share the unionUid, the last one wins.
        for (i in 0 until teamStatuses.size) {
            val teamStatus = teamStatuses[i]
            if (teamStatus.unionUid == item.user.unionId) {
                isMatching = teamStatus.isMatching
                teamInfo = teamStatus.teamInfo
            }
        }

        // 头像
        ImageUtils.getInstance().loadAvatar(binding.leftAvatar, items[position].user.avatar)

        // 点击事件
        binding.actionButton.clickWithInterval {
            // The double-click and NO_POSITION checks drop the tap before anything is recorded.
            // The cool-down is checked again against the model's current click time, because the
            // row may not have been rebound since the last tap.
            if (DoubleClickUtil.isDoubleClick()) {
                return@clickWithInterval
            }
            if (position == RecyclerView.NO_POSITION) {
                return@clickWithInterval
            }
            val model = items[position]
            val isEnable = TimeUtil.currentTimeMillis() - model.lastClickTime >= clickIntervalMillis
            if (!isEnable) {
                return@clickWithInterval
            }

            // When the squad is full, no click time is stored, so the button stays active; the
            // listener is told the duo is unavailable.
            if (DuoHelper.isSquadFull()) {
                ToastUtils.showToastRes(R.string.smart_match_duo_unavailable)
                listener?.onDuoUnavailable(model.user)
            } else {
                markClicked(model, position, isMatching)
            }
        }

        // For matching rows, the button and status text follow the cool-down alone; teamInfo only
        // changes the title and the second avatar.
        if (isMatching) {
            binding.actionButton.setClickable(isEnableClick)
            binding.actionButton.setEnabled(isEnableClick)
            binding.titleText.setTextColor(ResourceUtil.getColor(R.color.color_primary))
            binding.statusText.setText(
                if (isEnableClick) ResourceUtil.getString(R.string.invite) else ResourceUtil.getString(
                    R.string.invited
                )
            )
            binding.iconView.setImageResource(if (isEnableClick) R.drawable.invite_anim_icon_selector else R.drawable.invite_gray_icon)

            if (teamInfo != null) {
                binding.subtitleText.setText(item.user.firstName)
                val users = teamInfo.usersInfo
                // A single member means the user is still alone; larger teams show another member
                // in rightAvatar.
                if (users.size == 1) {
                    binding.titleText.setText(ResourceUtil.getString(R.string.finding_a_partner))
                    binding.rightAvatar.setVisibility(View.GONE)
                    binding.bottomDividerView.setVisibility(View.GONE)
                } else {
                    binding.titleText.setText(ResourceUtil.getString(R.string.matching_with_others))
                    binding.rightAvatar.setVisibility(View.VISIBLE)
                    binding.bottomDividerView.setVisibility(View.VISIBLE)
                    // Every member other than the row's user is loaded into the same view, so with
                    // several such members the last load issued is the one shown.
                    for (user in users) {
                        if (user.unionUid != item.user.unionId) {
                            // Friends and the current user get a plain avatar; everyone else gets
                            // the blurred one.
                            if (user.isFriend || user.id == CurrentUserHelper.getInstance().getUserId()) {
                                ImageUtils.getInstance().loadAvatar(binding.rightAvatar, user.avatar)
                            } else {
                                Glide.with(binding.rightAvatar.context)
                                    .load(user.avatar)
                                    .apply(requestOptions)
                                    .into(binding.rightAvatar)
                            }
                        }
                    }
                }
            } else {
                binding.subtitleText.setText(item.user.firstName)
                binding.titleText.setText(ResourceUtil.getString(R.string.finding_a_partner))
                binding.rightAvatar.setVisibility(View.GONE)
                binding.bottomDividerView.setVisibility(View.GONE)
            }
        } else {
            // Non-matching rows share this title and color, and then the team size decides how the
            // button is drawn.
            binding.subtitleText.setText(item.user.firstName)
            binding.titleText.setText(ResourceUtil.getString(R.string.let_try_a_new_match))
            binding.titleText.setTextColor(ResourceUtil.getColor(R.color.neutral_700))
            // No team: the button follows the cool-down and no second avatar is shown.
            if (teamInfo == null) {
                binding.actionButton.setClickable(isEnableClick)
                binding.actionButton.setEnabled(isEnableClick)
                binding.rightAvatar.setVisibility(View.GONE)
                binding.bottomDividerView.setVisibility(View.GONE)
                binding.statusText.setText(
                    if (isEnableClick) ResourceUtil.getString(R.string.invite) else ResourceUtil.getString(
                        R.string.invited
                    )
                )
                binding.iconView.setImageResource(if (isEnableClick) R.drawable.invite_anim_icon_selector else R.drawable.invite_gray_icon)
            } else {
                val users = teamInfo.usersInfo
                // A single-member team is drawn like the no-team case and keeps the title set
                // above.
                if (users.size == 1) {
                    binding.actionButton.setClickable(isEnableClick)
                    binding.actionButton.setEnabled(isEnableClick)
                    binding.rightAvatar.setVisibility(View.GONE)
                    binding.bottomDividerView.setVisibility(View.GONE)
                    binding.statusText.setText(
                        if (isEnableClick) ResourceUtil.getString(R.string.invite) else ResourceUtil.getString(
                            R.string.invited
                        )
                    )
                    binding.iconView.setImageResource(if (isEnableClick) R.drawable.invite_anim_icon_selector else R.drawable.invite_gray_icon)
                } else {
                    // With two or more members, the title changes and another member's avatar is
                    // shown.
                    binding.titleText.setText(ResourceUtil.getString(R.string.team_up_with_a_friend))
                    binding.rightAvatar.setVisibility(View.VISIBLE)
                    binding.bottomDividerView.setVisibility(View.VISIBLE)
                    // the current user already belongs to this team
                    var isInvite = false
                    for (user in users) {
                        if (user.unionUid != item.user.unionId) {
                            if (user.isFriend || user.id == CurrentUserHelper.getInstance().getUserId()) {
                                ImageUtils.getInstance().loadAvatar(binding.rightAvatar, user.avatar)
                                // Besides choosing a plain avatar, finding the current user among
                                // the members sets isInvite.
                                if (user.id == CurrentUserHelper.getInstance().getUserId()) {
                                    isInvite = true
                                }
                            } else {
                                Glide.with(binding.rightAvatar.context)
                                    .load(user.avatar)
                                    .apply(requestOptions)
                                    .into(binding.rightAvatar)
                            }
                        }
                    }
                    // When the current user is in the team, the button is disabled whatever the
                    // cool-down says; a timer firing later rebinds the row to the same state.
                    if (isInvite) {
                        binding.statusText.setText(ResourceUtil.getString(2131951779))
                        binding.iconView.setImageResource(R.drawable.invite_gray_icon)
                        binding.actionButton.setClickable(false)
                        binding.actionButton.setEnabled(false)
                    } else {
                        binding.statusText.setText(
                            if (isEnableClick) ResourceUtil.getString(R.string.invite) else ResourceUtil.getString(
                                2131951779
                            )
                        )
                        binding.iconView.setImageResource(if (isEnableClick) R.drawable.invite_anim_icon_selector else R.drawable.invite_gray_icon)
                        binding.actionButton.setClickable(isEnableClick)
                        binding.actionButton.setEnabled(isEnableClick)
                    }
                }
            }
        }
    }

    /**
     * The click time is stored on the model before notifyItemChanged, so the rebind already draws
     * the greyed button.
     */
    private fun markClicked(model: DuoRecommendItemModel, position: Int, isMatching: Boolean) {
        val currentTimeMillis = TimeUtil.currentTimeMillis()
        model.lastClickTime = currentTimeMillis
        recordDuoClick(model.user.unionId, currentTimeMillis)
        notifyItemChanged(position)

        // removeMessages matches on what, which equals position, so a second invite on the same
        // row cancels the older timer and the cool-down restarts from now.
        val oldMsg = pendingMessages[position]
        if (oldMsg != null) {
            handler.removeMessages(position)
        }
        val msg = Message.obtain()
        msg.what = position
        pendingMessages.put(position, msg)

        // 每个 item 单独设定一个定时器，到时间恢复按钮颜色
        handler.sendMessageDelayed(msg, clickIntervalMillis)

        // The listener receives isMatching as it was computed when the row was bound.
        listener?.onRecommendClick(model.user, isMatching)
    }

    /**
     * Persists the time per unionId through DuoUIHelper, separately from the in-memory
     * lastClickTime on the model.
     */
    private fun recordDuoClick(unionId: Long, clickTime: Long) {
        DuoUIHelper.saveInviteTime(unionId, clickTime)
    }

    /**
     * Keeps the binding so onBindViewHolder can reach the row's views directly.
     */
    inner class ViewHolder(private val binding: ItemTeamInfoBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        fun getBinding(): ItemTeamInfoBinding {
            return binding
        }
    }

    /**
     * Returns the internal list, not a copy; changes made through it are not announced to
     * RecyclerView.
     */
    fun getItems(): MutableList<DuoRecommendItemModel> {
        return items
    }
}
