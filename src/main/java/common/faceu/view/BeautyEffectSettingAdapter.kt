/*
 * Shows the second-level list of filter items, using a local icon for default items and a remote
 * icon for the rest. updateItems swaps in a whole new list together with a selected index that
 * callers read back, and taps report a row position through the setOnItemClick callback.
 */
package common.faceu.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.android.R
import com.obtafen.android.app.exts.setDebouncedClickListener
import com.obtafen.android.app.util.imageloader.ImageUtils
import com.obtafen.android.databinding.ItemBeautyConfigSecondMenuBinding
import common.faceu.data.FilterItem

class BeautyEffectSettingAdapter : RecyclerView.Adapter<BeautyEffectSettingAdapter.ItemViewHolder>() {

    private val items = mutableListOf<FilterItem>()
    /**
     * Set only by updateItems and read back through getSelectedIndex; it is 0 before any update.
     */
    private var selectedIndex = 0

    private var onItemClick: ((Int) -> Unit)? = null

    fun getItems(): List<FilterItem> = items

    /**
     * Returns null only when the list is empty; otherwise the position must be in range, so
     * position 3 on a list of three items throws IndexOutOfBoundsException.
     */
    fun getItem(position: Int): FilterItem? {
        return if (items.size == 0) {
            null
        } else {
            items[position]
        }
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val viewBinding = ItemBeautyConfigSecondMenuBinding.inflate(LayoutInflater.from((parent.context)), parent, false)
        return ItemViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindData(items[position], position)
    }

    fun setOnItemClick(onClick: (index: Int) -> Unit) {
        onItemClick = onClick
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(config: List<FilterItem>, index: Int) {
        selectedIndex = index
        items.clear()
        items.addAll(config)
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(private val binding: ItemBeautyConfigSecondMenuBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(filterItem: FilterItem, position: Int) {
            // 默认滤镜使用本地图标
            if (filterItem.isDefaultItem) {
                ImageUtils.getInstance().loadImageRes(binding.iconImage, R.drawable.ic_camera_enhance_none)
            } else {
                ImageUtils.getInstance().loadImage(binding.iconImage, filterItem.iconUrl)
            }
            binding.root.setDebouncedClickListener {
                onItemClick?.invoke(position)
            }
        }
    }
}
