/*
 * Shows a list of share targets whose icon and label are looked up by resource name when each row
 * is bound. updateData replaces the whole list and redraws every row, and a tap on a row passes
 * its position to the one listener set through setOnItemClickListener.
 */
package com.obtafen.android.app.mvp.discover.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.android.BuildConfig
import com.obtafen.android.app.data.ShareMedia
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.databinding.ItemDuoShareBinding

class DuoShareAdapter : RecyclerView.Adapter<DuoShareAdapter.ViewHolder>() {

    private var onClickListener: ((position: Int) -> Unit)? = null
    /**
     * Items are copied in by updateData, so later changes to the caller's list show only after
     * updateData is called again.
     */
    private val mediaList = mutableListOf<ShareMedia>()

    fun updateData(shareDatas: List<ShareMedia>) {
        mediaList.clear()
        mediaList.addAll(shareDatas)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onClick: (position: Int) -> Unit) {
        onClickListener = onClick
    }

    override fun getItemCount() = mediaList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDuoShareBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, parent.context)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mediaList[position], position)
    }

    inner class ViewHolder(
        private val binding: ItemDuoShareBinding,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ShareMedia, position: Int) {
            binding.mediaImage.setImageDrawable(ResourceUtil.getDrawableByName(context, item.mediaImg))
            binding.mediaNameText.setText(ResourceUtil.getStringByName(context, item.mediaName))
            // On builds where IS_GOOGLE_PLAY is true the label is drawn at 12sp; on other builds
            // it keeps the size from the layout.
            if (BuildConfig.IS_GOOGLE_PLAY) {
                binding.mediaNameText.textSize = 12f
            }
            // The listener is set again on every bind, so a recycled row reports the position it
            // was last bound to.
            binding.root.setOnClickListener { handleItemClick(position, it) }
        }

        private fun handleItemClick(position: Int, view: View) {
            onClickListener?.invoke(position)
        }
    }
}
