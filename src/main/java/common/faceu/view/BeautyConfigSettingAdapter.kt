/*
 * Shows the top-level beauty config menu as a RecyclerView list, one row per AllFilterConfig with
 * an icon and a label, and reports the index of a tapped row through the callback set with
 * setOnItemClick.
 */
package common.faceu.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.android.app.exts.setDebouncedClickListener
import com.obtafen.android.app.util.imageloader.ImageUtils
import com.obtafen.android.databinding.ItemBeautyConfigMainMenuBinding
import common.faceu.data.AllFilterConfig

class BeautyConfigSettingAdapter : RecyclerView.Adapter<BeautyConfigSettingAdapter.ItemViewHolder>() {

    private val configs = mutableListOf<AllFilterConfig>()
    /**
     * Null until setOnItemClick is called.
     */
    private var onItemClick: ((Int) -> Unit)? = null

    override fun getItemCount(): Int = configs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val viewBinding = ItemBeautyConfigMainMenuBinding.inflate(LayoutInflater.from((parent.context)), parent, false)
        return ItemViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindData(configs[position], position)
    }

    /**
     * Appends rather than replaces, so calling it twice shows both batches, duplicates included,
     * and then the whole list is redrawn.
     */
    fun addConfigs(config: List<AllFilterConfig>) {
        configs.addAll(config)
        notifyDataSetChanged()
    }

    fun setOnItemClick(onClick: (index: Int) -> Unit) {
        onItemClick = onClick
    }

    inner class ItemViewHolder(private val binding: ItemBeautyConfigMainMenuBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(filterConfig: AllFilterConfig, position: Int) {
            ImageUtils.getInstance().loadImage(binding.iconImage, filterConfig.icon)
            binding.labelText.text = filterConfig.name
            binding.root.setDebouncedClickListener {
                // Sends the position captured when the row was bound; a tap before setOnItemClick
                // is called does nothing.
                onItemClick?.invoke(position)
            }
        }
    }
}
