/*
 * Shows user cards with an avatar, first name, nation flag, video call button and online badge,
 * and passes taps to a CallBack set by the host. The user list stays null until setUsers, so the
 * add, clear and remove methods do nothing before then; once it exists, each change sends the
 * matching RecyclerView notification. A set of conversation user ids is fetched at construction
 * and on each loadOnlineUserIds call, and every successful fetch redraws all rows. A bind with the
 * "online" payload refreshes only the badge, using the stored user's isOnline flag.
 */
package com.obtafen.android.app.mvp.pcgwall

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.ArraySet
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.android.R
import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.data.CombinedConversationWrapper
import com.obtafen.android.app.data.Conversation
import com.obtafen.android.app.exts.setDebouncedClickListener
import com.obtafen.android.app.exts.setVisible
import com.obtafen.android.app.helper.ConversationHelper
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo
import com.obtafen.android.app.util.ListUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.imageloader.ImageUtils
import com.obtafen.android.app.util.online.IOnlineAdapter
import com.obtafen.android.databinding.ItemPcgWallLayoutBinding

class PcgWallAdapter : RecyclerView.Adapter<PcgWallAdapter.ViewHolder>(), IOnlineAdapter<UserInfo> {
    /**
     * Null until setUsers; until then getItemCount reports 0 and getUsers returns an empty list.
     */
    private var users : MutableList<UserInfo>? = null
    private var callBack: CallBack? = null
    /**
     * Payload value that the payload overload of onBindViewHolder treats as a badge-only update.
     */
    private val onlineKey = "online"
    /**
     * Holds conversationUserId values from the last successful conversation fetch;
     * getOnlineUserIds returns this live set itself.
     */
    private val onlineUserIds = ArraySet<Long>(0)

    init {
        // Starts the asynchronous fetch at once, so the ids may arrive after the first rows are
        // bound.
        loadOnlineUserIds()
    }

    interface CallBack {
        fun onUserClicked(userInfo: UserInfo)
        fun onVideoCallClicked(userInfo: UserInfo)
    }

    inner class ViewHolder(private val binding: ItemPcgWallLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(info: UserInfo, position: Int) {
            ImageUtils.getInstance().load(binding.imageView1, info.iconMini)
            binding.captionText.text = info.firstName
            binding.imageView2.setImageResource(ResourceUtil.getNationFlagResId(info.nation))
            itemView.setDebouncedClickListener {
                callBack?.onUserClicked(info)
            }

            binding.btnPcVideo.setBackgroundResource(R.drawable.pic_pcg_wall_video_call)
            binding.btnPcVideo.setDebouncedClickListener{
                callBack?.onVideoCallClicked(info)
            }
            // A full bind reads the user's own isOnline flag, not onlineUserIds.
            binding.llOnline.setVisible(info.isOnline)
        }

        fun setOnline(online: Boolean) {
            binding.llOnline.setVisible(online)
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setUsers(data: List<UserInfo>) {
        // Copies the input, so later addData and removals leave the caller's list unchanged.
        users = data.toMutableList()
        notifyDataSetChanged()
    }

    fun addData(data: List<UserInfo>) {
        users?.let {
            // Index of the first new row: with 20 users already shown and 5 added, this calls
            // notifyItemRangeInserted(20, 5).
            val insertedIndex = it.size
            it.addAll(data)
            notifyItemRangeInserted(insertedIndex, data.size)
        }
    }

    override fun getUsers(): List<UserInfo> {
        return users ?: ArrayList()
    }

    fun getOnlineUserIds(): ArraySet<Long> {
        return onlineUserIds
    }

    fun clearData() {
        users?.let {
            // Notifies with the old size before clearing, because the size is zero afterwards.
            notifyItemRangeRemoved(0, it.size)
            it.clear()
        }
    }

    fun getUserList(): List<UserInfo>? {
        return users
    }

    fun getCallBack(): CallBack? {
        return callBack
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        users?.let {
            holder.bind(users!![position], position)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            // Partial update: only the online indicator is refreshed
            for (payload in payloads) {
                // The method returns after the first online payload, and a payload list without
                // one leaves the row as it is.
                if (payload as String == onlineKey) {
                    val online = users?.get(position)?.isOnline ?: false
                    holder.setOnline(online)
                    return
                }
            }
        } else {
            // An empty payload list means a full rebind.
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int {
        return users?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemPcgWallLayoutBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    fun setCallBack(callBack: CallBack) {
        this.callBack = callBack
    }

    fun removeUserById(l: Long?) {
        // Removes only the first user whose id equals l; a null l matches no user.
        if (!ListUtil.isEmpty(users)) {
            for (user in users!!) {
                val id = user.id
                if (l == null || id != l) continue
                val index = users!!.indexOf(user)
                if(index >= 0) {
                    users!!.remove(user)
                    notifyItemRemoved(index)
                    // Returning right after the removal ends the loop over the list it just
                    // changed.
                    return
                }
            }
        }
    }

    fun loadOnlineUserIds() {
        ConversationHelper.getInstance().getTotalConversations(object : BaseGetObjectCallback<List<CombinedConversationWrapper>> {
            override fun onFetched(combinedConversationWrappers: List<CombinedConversationWrapper>?) {
                if (combinedConversationWrappers != null) {
                    // The set is cleared only when a list arrives, so a null result or onError
                    // keeps the previous ids.
                    onlineUserIds.clear()
                    for (item in combinedConversationWrappers) {
                        val conversation: Conversation? = item.conversation
                        if (conversation != null) onlineUserIds.add(conversation.conversationUserId)
                    }
                    // Redraws every row after each successful fetch.
                    notifyDataSetChanged()
                }
            }

            override fun onError(errorDetail: String?) {}
        })
    }
}
