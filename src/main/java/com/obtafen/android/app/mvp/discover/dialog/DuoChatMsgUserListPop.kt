/*
 * Shows a bubble popup listing users by avatar and first name, and only a downward arrow is given
 * an id. setupContentView binds the views and gives the list a vertical layout manager.
 * onBeforeShow then attaches an adapter over the constructor's users, so setupContentView must run
 * first or the lateinit mBinding throws. Tapping a row passes that user to onSelectListener and
 * closes the popup.
 */
package com.obtafen.android.app.mvp.discover.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obtafen.android.R
import com.obtafen.android.app.data.MiniUserInfo
import com.obtafen.android.app.exts.setOnSingleClickListener
import com.obtafen.android.app.util.imageloader.ImageUtils
import com.obtafen.android.app.widget.dialog.BaseBubblePopup
import com.obtafen.android.databinding.ItemDuoChatMsgUserBinding
import com.obtafen.android.databinding.PopDuoChatMsgUserListBinding

class DuoChatMsgUserListPop(
    private val context: Context,
    private val users: List<MiniUserInfo>,
    private val onSelectListener: (user: MiniUserInfo) -> Unit
) : BaseBubblePopup(context) {

    private lateinit var mBinding: PopDuoChatMsgUserListBinding

    override val layoutId: Int = R.layout.pop_duo_chat_msg_user_list

    override val arrowUpId: Int
        get() = 0

    override val arrowDownId: Int
        get() = R.id.iv_duo_chat_msg_user_list_pop_arrow_down

    override fun onBeforeShow() {
        // A new adapter is made on each show over the same users list, which is read as it stands
        // when each row is bound.
        mBinding.recyclerView.adapter = UsersAdapter(users)
    }

    override fun setupContentView(contentView: View) {
        super.setupContentView(contentView)

        mBinding = PopDuoChatMsgUserListBinding.bind(contentView)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Being inner, the adapter can reach the popup's onSelectListener and dismiss through its
     * holders.
     */
    inner class UsersAdapter(private val users: List<MiniUserInfo>) :
        RecyclerView.Adapter<UsersViewHolder>() {
        override fun getItemCount() = users.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UsersViewHolder {
            return UsersViewHolder(
                ItemDuoChatMsgUserBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: UsersViewHolder, position: Int) {
            holder.bind(users[position], position)
        }
    }

    inner class UsersViewHolder(private val binding: ItemDuoChatMsgUserBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(user: MiniUserInfo, position: Int) {
            // The selected user is passed to onSelectListener first, and only then is the popup
            // dismissed, so the callback runs while the popup is still showing.
            binding.root.setOnSingleClickListener {
                onSelectListener(user)
                dismiss()
            }
            ImageUtils.getInstance().loadImage(binding.avatarImage, user.icon)
            // Only firstName is shown, so users who share a first name are told apart only by
            // their avatars.
            binding.nameText.text = user.firstName
        }
    }
}
