/*
 * Lists privilege descriptions, each with a VIP column and an SVIP column. Each column shows
 * either a locked/unlocked icon or a text description. The single svipSelected flag is shared by
 * all rows and sets the SVIP text colour. The toggle areas in any row change that flag for every
 * row by rebinding all of them, and they report the change to the Listener. setSvipSelected
 * changes the flag from outside without calling the listener.
 */
package com.obtafen.android.app.mvp.hayplus

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.android.R
import com.obtafen.android.app.data.VCPDescription
import com.obtafen.android.app.exts.setDebouncedClickListener
import com.obtafen.android.app.exts.setVisible
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.databinding.ItemHayPlusListDesBinding

class SvipPrivilegeAdapter : RecyclerView.Adapter<SvipPrivilegeAdapter.ViewHolder>() {

    /**
     * setItems copies the contents of the given list, so later edits to the caller's list do not
     * appear here.
     */
    private val items = mutableListOf<VCPDescription>()
    /**
     * Starts true, so the ff9813 colour is used for the SVIP text before any toggle.
     */
    private var svipSelected = true
    
    private var listener: Listener? = null

    fun setItems(list: List<VCPDescription>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Unlike the row toggles, this does not notify the listener.
     */
    fun setSvipSelected(selected: Boolean) {
        svipSelected = selected
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHayPlusListDesBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    inner class ViewHolder(private val binding: ItemHayPlusListDesBinding) : RecyclerView.ViewHolder(binding.root) {
        
        fun bind(data: VCPDescription, position: Int) {
            binding?.let {
                
                it.textTwo.text = data.title
                
                // Set VIP icons and text visibility
                it.tvPlus.apply {
                    // The icon and the text never show together. When isShowVipIcon is true the
                    // text is cleared and hidden, and ivVip is shown instead.
                    text = if (data.isShowVipIcon) "" else data.vipDesc
                    setVisible(!data.isShowVipIcon)
                }
                it.ivVip.apply {
                    setVisible(data.isShowVipIcon)
                    // The same pair of locked and unlocked drawables is used for both tiers. Only
                    // isVipYes or isSVipYes decides which one appears.
                    setImageResource(
                        if (data.isVipYes) R.drawable.dialog_svip_unlocked_sel
                        else R.drawable.dialog_svip_locked_sel
                    )
                }
                
                // Set SVIP icons and text visibility
                it.tvSvip.apply {
                    text = if (data.isShowSVipIcon) "" else data.getsVipDesc()
                    setVisible(!data.isShowSVipIcon)
                }
                it.ivSvip.apply {
                    setVisible(data.isShowSVipIcon)
                    setImageResource(
                        if (data.isSVipYes) R.drawable.dialog_svip_unlocked_sel
                        else R.drawable.dialog_svip_locked_sel
                    )
                }
                
                // Set text color based on selection
                it.tvSvip.setTextColor(
                    if (svipSelected) ResourceUtil.getColor(R.color.ff9813)
                    else ResourceUtil.getColor(R.color.ffd493)
                )
                
                // Set click listeners
                it.llPlus.setDebouncedClickListener {
                    // Tapping llPlus sets the flag true, so tvSvip becomes ff9813 in every row
                    // after the rebind. llSplus sets it false, which gives ffd493.
                    svipSelected = true
                    listener?.onVipToggled(true)
                    notifyDataSetChanged()
                }
                
                it.llSplus.setDebouncedClickListener {
                    svipSelected = false
                    listener?.onVipToggled(false)
                    notifyDataSetChanged()
                }
                
                it.llVipDes.setDebouncedClickListener {
                    // Passes the VCPDescription bound to this row at the time of binding.
                    listener?.onPrivilegeClick(data)
                }
            }
        }
    }

    interface Listener {
        fun onVipToggled(isSvip: Boolean)
        fun onPrivilegeClick(privilege: VCPDescription)
    }
}
