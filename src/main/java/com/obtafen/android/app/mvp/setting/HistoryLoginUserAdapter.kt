/*
 * Lists past login accounts in a RecyclerView and reports taps through ItemViewCallback. setData
 * sorts the given list so the current account comes first, then copies it into the adapter.
 * setEditMode switches every row between two states. In browse mode a row tap selects the account;
 * in edit mode other accounts show a delete button instead of the arrow. Both setters redraw the
 * whole list.
 */
package com.obtafen.android.app.mvp.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.android.R
import com.obtafen.android.app.data.HistoryLoginUser
import com.obtafen.android.app.exts.onThrottleClick
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.util.imageloader.ImageUtils
import com.obtafen.android.databinding.LayoutUserChangeBinding

class HistoryLoginUserAdapter : RecyclerView.Adapter<HistoryLoginUserAdapter.Holder>() {

    interface ItemViewCallback {
        fun onItemClick(item: HistoryLoginUser)
        fun onDeleteClick(item: HistoryLoginUser)
    }

    private var itemCallback: ItemViewCallback? = null

    class Holder(val binding: LayoutUserChangeBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * setData fills this list by copying, so later changes to the caller's list do not reach it.
     */
    private var users = mutableListOf<HistoryLoginUser>()
    private var editMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return Holder(LayoutUserChangeBinding.inflate(inflater, parent, false))
    }

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = users[position]
        val binding = holder.binding
        ImageUtils.getInstance().loadImage(binding.avatarImage, item.photoUrl)
        binding.descriptionText.text = "ID:${item.uid}"
        binding.infoText.text = item.firstName
        val currentUserId = CurrentUserHelper.getInstance().getCurrentUserId()
        // The current account always shows the edit icon and never a delete button. Other accounts
        // show the arrow outside edit mode and the delete button inside it.
        val isMe = currentUserId == item.uid
        binding.ivRight.setImageResource(if (isMe) R.drawable.ic_setting_user_edit else R.drawable.ic_setting_porfile_arrow)
        binding.ivRight.isVisible = isMe || !editMode
        binding.tvDelete.isVisible = !isMe && editMode
        binding.ivVcpIcon.isVisible = item.isVip || item.isVcp
        // When an account has both flags, the VIP icon is chosen.
        binding.ivVcpIcon.setImageResource(if (item.isVip) R.drawable.ic_vip else R.drawable.ic_vcp)
        // Listeners are set again on every bind, so a recycled row always reports the item it now
        // shows.
        holder.binding.root.onThrottleClick {
            // Row taps are ignored in edit mode, so only the delete button acts.
            if (editMode) return@onThrottleClick
            itemCallback?.onItemClick(item)
        }
        holder.binding.tvDelete.onThrottleClick {
            itemCallback?.onDeleteClick(item)
        }
    }

    fun setItemViewCallback(itemClick: ItemViewCallback) {
        itemCallback = itemClick
    }

    fun setData(list: MutableList<HistoryLoginUser>) {
        // The current user is moved to the top of the list
        if (list.size > 1) {
            // sortBy is stable and sorts the caller's list in place. For example, [A, B(current),
            // C] gets keys [1, 0, 1] and becomes [B, A, C], with the others kept in their order.
            list.sortBy {
                if (it.uid == CurrentUserHelper.getInstance().getCurrentUserId()) 0 else 1
            }
        }
        users.clear()
        users.addAll(list)
        notifyDataSetChanged()
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        notifyDataSetChanged()
    }

}
