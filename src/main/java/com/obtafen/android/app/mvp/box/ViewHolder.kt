/*
 * Fills one message-box row from a BoxItem: the name, a time label chosen by item type, the avatar
 * through Glide, and either a live countdown or an expired state. The countdown TextView is tagged
 * with a (fromUserId, type) key and handed with expiredAt to MsgBoxTimerFly, so that helper can
 * keep updating it. Rows are recycled, so bind sets visibility and clickability in both branches.
 * Button taps go to the Listener.
 */
package com.obtafen.android.app.mvp.box

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obtafen.android.R
import com.obtafen.android.app.CCApplication
import com.obtafen.android.app.data.response.BoxItem
import com.obtafen.android.app.exts.onSingleClick
import com.obtafen.android.app.exts.setVisible
import com.obtafen.android.app.util.DuoUIHelper
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.databinding.ItemMsgBoxBinding

class ViewHolder(val binding: ItemMsgBoxBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * One set of options per holder: a default avatar placeholder, no Glide transition animation,
     * and center-cropped images.
     */
    private val requestOptions = RequestOptions().dontAnimate().placeholder(R.drawable.placeholder_default_avatar).centerCrop()

    /**
     * isInvite receives the item's valid flag, so the caller can tell a live invite from an
     * expired one.
     */
    fun interface Listener {
        fun onApply(boxItem: BoxItem, isInvite: Boolean)
    }

    fun bind(
        boxItem: BoxItem, isFirstInValidItem: Boolean, timerFlyHelper: MsgBoxTimerFly, listener: Listener
    ) {

        // name
        binding.nameText.text = boxItem.targetUserInfo.firstName

        // time
        binding.timeText.text =
            if (boxItem.type == 1) ResourceUtil.loadString(R.string.text_time_info_invites_time) + boxItem.createdTime()
            else ResourceUtil.loadString(R.string.text_time_info_applications_time) + boxItem.createdTime()

        // primary avatar
        Glide.with(CCApplication.getInstance()).load(boxItem.targetUserInfo.iconMini).apply(requestOptions).into(binding.primaryAvatar)

        // title
        binding.tvExpireTitle.setVisible(isFirstInValidItem)

        // content
        val timerKey = boxItem.fromUserId to boxItem.type
        // The tag records which item this recycled TextView now shows. Two items with the same
        // sender and type share one key.
        binding.tvCountdown.tag = timerKey

        // invite button click event
        binding.actionButton.onSingleClick { // 邀请按钮
            listener.onApply(boxItem, boxItem.valid)

            // For an expired item, the first tap turns the button off. The next bind sets
            // clickability again.
            if (!boxItem.valid) {
                binding.actionButton.isClickable = false
            }
        }

        if (boxItem.valid) {

            // invite Alive
            binding.actionButton.setCurrentBgColor(0)
            binding.titleText.text = ResourceUtil.loadString(R.string.text_invited)
            binding.viewChatOnlineState.setVisible(false)
            binding.ivAvatarMask.setVisible(false)
            binding.tvCountdown.setVisible(true)
            binding.tvCountdown.text = boxItem.expiryTimeStr()

            // Values above 180 use the info color, and 180 or less uses red. For example, 181 gets
            // the info color and 180 gets red.
            if (boxItem.expiryTime() > 180) {
                binding.tvCountdown.setBackgroundColor(ResourceUtil.getColor(R.color.chat_message_info_color))
            } else {
                binding.tvCountdown.setBackgroundColor(ResourceUtil.getColor(R.color.red_FF2442))
            }

            timerFlyHelper.trackView(
                timerKey, binding.tvCountdown to boxItem.expiredAt
            )
            // A recycled view may have been turned off by an expired item's tap, so this is reset
            // here.
            binding.actionButton.isClickable = true
        } else {

            // invite dead
            binding.actionButton.setCurrentBgColor(32)
            binding.viewChatOnlineState.setVisible(boxItem.online)
            binding.ivAvatarMask.setVisible(!boxItem.online)
            binding.tvCountdown.setVisible(false)

            // One result drives both branches: true leaves the button clickable with the invite
            // label, and false turns it off and shows the applied label.
            val inviteRecord = DuoUIHelper.updateInviteRecord(boxItem.fromUserId)
            binding.actionButton.isClickable = inviteRecord
            binding.titleText.text =
                ResourceUtil.loadString(if (inviteRecord) R.string.invite_action else R.string.text_applied)
        }
    }
}
