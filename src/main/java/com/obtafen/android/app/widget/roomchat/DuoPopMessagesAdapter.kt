/*
 * Shows pop-up room chat messages in a RecyclerView, at most two at a time, and keeps the rest in
 * a first-in, first-out queue. addMessage queues a message and tries to show it. Each shown
 * message starts a main-thread coroutine that waits the configured time and then removes it, and
 * each removal pulls in the next queued message. clearAll cancels those timers and empties both
 * the shown list and the queue. Every list change and notify call happens on the main thread
 * through the adapter's scope.
 */
package com.obtafen.android.app.widget.roomchat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.android.R
import com.obtafen.android.app.helper.SquadConfigHelper
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.SpannableUtil
import com.obtafen.android.databinding.ItemDuoRoomChatMessagePopBinding
import java.util.ArrayDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DuoPopMessagesAdapter : RecyclerView.Adapter<DuoPopMessagesAdapter.MessageViewHolder>() {

    /**
     * Messages currently on screen; showNext keeps this at maxVisible or fewer.
     */
    private val messages = mutableListOf<MessageBean>()

    /**
     * Messages waiting for a free slot, taken from the front in arrival order.
     */
    private val pendingMessages = ArrayDeque<MessageBean>()

    /**
     * The Main dispatcher keeps removals and notify calls on the UI thread; SupervisorJob keeps
     * one failed removal from cancelling the others.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private val maxVisible = 2

    class MessageViewHolder(val binding: ItemDuoRoomChatMessagePopBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {

        /**
         * Inflated with a null parent, so any layout_ attributes on the item's root tag are not
         * applied.
         */
        val binding = ItemDuoRoomChatMessagePopBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_duo_room_chat_message_pop, null
            )
        )
        return MessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val item = messages[position]
        // Types 1 and 3 get their own styles, and every other type falls back to the default. Each
        // branch sets the same four views, so a recycled holder never keeps the previous item's
        // style.
        when (item.type) {
            1 -> {
                holder.binding.layoutContainer.setBackgroundResource(R.drawable.item_duo_room_chat_message_bg_success)
                holder.binding.ivClose.setImageResource(R.drawable.item_duo_room_chat_message_icon_close)
                holder.binding.ivTopIcon.setImageResource(R.drawable.item_duo_room_chat_message_bg_top_icon_success)
                holder.binding.tvPrefix.text = ResourceUtil.getString(2131953531)+"："
            }

            3 -> {
                holder.binding.layoutContainer.setBackgroundResource(R.drawable.item_duo_room_chat_message_bg_special)
                holder.binding.ivClose.setImageResource(R.drawable.item_duo_room_chat_message_icon_close_special)
                holder.binding.ivTopIcon.setImageResource(R.drawable.item_duo_room_chat_message_bg_top_icon_special)
                holder.binding.tvPrefix.text = ResourceUtil.getString(R.string.common_tips_apply_to_join_prefix)+"："
            }

            else -> {
                holder.binding.layoutContainer.setBackgroundResource(R.drawable.item_duo_room_chat_message_bg)
                holder.binding.ivClose.setImageResource(R.drawable.item_duo_room_chat_message_icon_close_small)
                holder.binding.ivTopIcon.setImageResource(R.drawable.item_duo_room_chat_message_bg_top_icon)
                holder.binding.tvPrefix.text = ResourceUtil.getString(R.string.common_tips_pre_invitation)+"："
            }
        }
        holder.binding.tvContent.text = item.content

        // setText above has already replaced any earlier content, so spans from a recycled item do
        // not carry over.
        if (item.isSpannable) {

            SpannableUtil.applySpannable(holder.binding.tvContent)
        }
        // Applied after every branch, so the content color is the same for all types.
        holder.binding.tvContent.setTextColor(ResourceUtil.getColor(R.color.color_C35))
    }

    override fun getItemCount(): Int = messages.size

    fun addMessage(messageBean: MessageBean) {
        pendingMessages.add(messageBean)
        showNext()
    }

    private fun showNext() {
        // Example: with two shown, a third message stays queued until one of them is removed.
        if (messages.size >= maxVisible) return
        // An empty queue gives null from poll, and then nothing is shown.
        val next = pendingMessages.poll() ?: return
        messages.add(next)
        notifyItemInserted(messages.lastIndex)
        coroutineScope.launch {
            // A TTL of zero or less skips the wait, so the message is removed as soon as the
            // coroutine runs.
            if (SquadConfigHelper.getInstance().messageDisappearTtl > 0){
                delay(SquadConfigHelper.getInstance().messageDisappearTtl)
            }
            // The object is passed instead of its position, because earlier removals shift
            // positions while this coroutine waits.
            removeMessage(next)
        }
    }

    private fun removeMessage(messageBean: MessageBean) {
        // Looks up by equality; -1 means the message is already gone, for example after clearAll,
        // and then nothing is removed and no new message is shown.
        val index = messages.indexOfFirst { it == messageBean }
        if (index != -1) {
            messages.removeAt(index)
            notifyItemRemoved(index)
            // Each freed slot immediately pulls the next queued message.
            showNext()
        }
    }

    fun clearAll() {
        // Cancelling the scope stops the waiting removal coroutines; the full notifyDataSetChanged
        // is used because every row is dropped at once.
        coroutineScope.cancel()
        messages.clear()
        pendingMessages.clear()
        notifyDataSetChanged()
    }
}
