/*
 * Binds a repeated list of avatars into a horizontal RecyclerView whose items overlap and of which
 * only a window is visible. Positions wrap around the item list so the strip can keep scrolling,
 * and each bound item is opaque only inside the window that starts at baseIndex. Later alpha
 * changes arrive as Pair payloads, which set alpha without a full rebind. Items may be image
 * strings loaded through ImageUtils or drawable resource ids.
 */
package com.obtafen.android.app.mvp.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.android.app.mvp.chat.view.AvatarsAnimView
import com.obtafen.android.app.util.DensityUtil
import com.obtafen.android.app.util.imageloader.ImageUtils
import com.obtafen.android.databinding.ItemConversationNewFriendBinding

class AvatarAnimAdapter(
    private val itemSize: Int,
    private val visibleCount: Int,
    private val overlap: Int
) : RecyclerView.Adapter<AvatarAnimAdapter.Holder>() {

    private val items = mutableListOf<Any>()
    private var baseIndex = 1

    fun setItems(newItems: List<Any>) {
        items.clear()
        items.addAll(newItems)
        baseIndex = 1
        notifyDataSetChanged()
    }

    /**
     * Repeats the list 500 times to give the auto-scroll room, so 3 items yield 1500 positions; an
     * empty list yields zero, and nothing is bound.
     */
    override fun getItemCount() = items.size * 500

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemConversationNewFriendBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val displayIndex = position % items.size

        // With baseIndex 1 and visibleCount 3, positions 1 to 3 are opaque, while position 0 and
        // everything past 3 start invisible until an alpha payload changes them.
        if (position in baseIndex until baseIndex + visibleCount) {
            holder.itemView.alpha = 1f
        } else {
            holder.itemView.alpha = 0f
        }

        // Both branches set the margin because holders are recycled and could keep the other
        // value; every item but the first is pulled back by overlap so the avatars stack.
        if (position == 0) {
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                marginStart = 0
            }.let { holder.itemView.layoutParams = it }
        } else {
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                marginStart = -overlap
            }.let { holder.itemView.layoutParams = it }
        }

        holder.binding.avatarImage.layoutParams =
            (holder.binding.avatarImage.layoutParams as RelativeLayout.LayoutParams).apply {
                // Keeps the avatar 2dp smaller than the item slot.
                width = itemSize - DensityUtil.dp2px(2f)
                height = itemSize - DensityUtil.dp2px(2f)
            }

        // Only String and Int items are drawn; any other type sets no image.
        when (val item = items[displayIndex]) {
            is String -> ImageUtils.getInstance().loadImage(holder.binding.avatarImage, item)
            is Int -> holder.binding.avatarImage.setImageResource(item)
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list falls back to the full bind; otherwise only alpha changes, and a
        // non-Float value becomes 0.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                if (it is Pair<*, *>) {
                    when (it.first) {
                        AvatarsAnimView.PAYLOAD_KEY_REFRESH_ALPHA -> {
                            holder.itemView.alpha = (it.second as? Float) ?: 0f
                        }
                    }
                }
            }
        }
    }

    class Holder(val binding: ItemConversationNewFriendBinding) :
        RecyclerView.ViewHolder(binding.root)
}
