/*
 * Lists previously used accounts in a RecyclerView and reports a tapped row through
 * HistoryLoginAdapterListener. onCreateViewHolder inflates a row binding, and onBindViewHolder
 * hands the position to bindView. bindView reads users[position] and fills the row: the avatar
 * through Glide with the shared options, the first name, the login-type icon with either the mail
 * or a formatted phone number, and a VIP badge. The adapter reads the list it was given by index
 * and by size on each bind.
 */
package com.obtafen.android.app.mvp.login

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.obtafen.android.R
import com.obtafen.android.app.data.HistoryLoginUser
import com.obtafen.android.app.exts.setDebouncedClickListener
import com.obtafen.android.app.exts.setVisible
import com.obtafen.android.app.helper.HistoryLoginUserDaoHelper.HistoryUserVipType
import com.obtafen.android.app.helper.login.LoginType
import com.obtafen.android.app.util.StringUtil
import com.obtafen.android.databinding.ItemHistoryLoginLayoutBinding

/**
 * users must not change without notifying the adapter, since getItemCount and bindView both read
 * it directly.
 */
class HistoryLoginAdapter(val users: List<HistoryLoginUser>, val listener: HistoryLoginAdapterListener?) :
    RecyclerView.Adapter<HistoryLoginAdapter.ViewHolder>() {
    // Shared options for loading the avatars
    private val requestOptions: RequestOptions = RequestOptions()
        .placeholder(R.drawable.room_pic_default)
        .fitCenter()
        .dontAnimate()
        .diskCacheStrategy(DiskCacheStrategy.NONE)

    inner class ViewHolder(private val binding: ItemHistoryLoginLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindView(position: Int) {
            // position always comes from RecyclerView, which keeps it below getItemCount, so it
            // stays inside users.
            val user = users[position]
            Glide.with(itemView.context)
                .load(user.photoUrl)
                .apply(requestOptions)
                .into(binding.avatarImage)

            // StringUtil.truncate is given a limit of 16 so that long names fit the row.
            binding.detailText.text = StringUtil.truncate(user.firstName, 16)
            // Holders are recycled, so each branch sets tvDetail and iconSecond itself. Unmatched
            // login types hide the detail text and clear the icon.
            when (LoginType.fromType(user.loginType)) {
                LoginType.Google -> {
                    binding.nameText.setVisible(true)
                    binding.nameText.text = user.mail
                    binding.iconSecond.setImageResource(R.drawable.btn_google)
                }

                // Facebook rows show only the icon, with no mail or phone line.
                LoginType.facebook -> {
                    binding.nameText.setVisible(false)
                    binding.iconSecond.setImageResource(R.drawable.btn_facebook_login)
                }

                // These three login types are all phone-based, so they share the phone icon and
                // the formatted number.
                LoginType.fireBase, LoginType.accountKit, LoginType.inHouse -> {
                    binding.nameText.setVisible(true)
                    binding.nameText.text = StringUtil.formatPhoneNumber(user.phoneNumber)
                    binding.iconSecond.setImageResource(R.drawable.btn_phone_login)
                }

                else -> {
                    binding.nameText.setVisible(false)
                    binding.iconSecond.setImageDrawable(null)
                }
            }

            // The badge is shown only for a VIP user whose vipType matches SVIP or NEW_VCP. Any
            // other vipType, or a non-VIP user, hides it, so a recycled holder never keeps a
            // previous user's badge.
            if (user.isVip) {
                if (user.vipType == HistoryUserVipType.SVIP.type) {
                    binding.iconThird.setVisible(true)
                    binding.iconThird.setImageResource(HistoryUserVipType.SVIP.icon)
                } else if (user.vipType == HistoryUserVipType.NEW_VCP.type) {
                    binding.iconThird.setVisible(true)
                    binding.iconThird.setImageResource(HistoryUserVipType.NEW_VCP.icon)
                } else {
                    binding.iconThird.setVisible(false)
                }
            } else {
                binding.iconThird.setVisible(false)
            }

            // The click listener is set again on every bind so that it captures this row's user.
            // When listener is null, a tap does nothing.
            binding.root.setDebouncedClickListener { listener?.onUserSelected(user) }
        }

    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bindView(position)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val binding = ItemHistoryLoginLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = users.size

    /**
     * Implemented by the screen that owns the list. It receives the HistoryLoginUser of the tapped
     * row.
     */
    interface HistoryLoginAdapterListener {
        fun onUserSelected(historyLoginUser: HistoryLoginUser)
    }
}
