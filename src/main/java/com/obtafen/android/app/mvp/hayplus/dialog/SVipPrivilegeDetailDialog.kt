/*
 * Shows one privilege entry in a dialog. setDescription stores the VCPDescription and the vip
 * type, and onViewCreated later binds the layout, loads the image with Glide and fills in the
 * title and body. setDescription has to be called before the view is created, because a null
 * description makes onViewCreated return before the close button or any text is set.
 */
package com.obtafen.android.app.mvp.hayplus.dialog

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.obtafen.android.R
import com.obtafen.android.app.data.VCPDescription
import com.obtafen.android.app.exts.setDebouncedClickListener
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogSvipPrivilegeDetailBinding
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SVipPrivilegeDetailDialog : BaseDialog() {
    override fun getLayoutResId(): Int = R.layout.dialog_svip_privilege_detail
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogSvipPrivilegeDetailBinding.bind(view)
        setCancelableOnTouchOutside(true)
        if(description == null) return
        binding?:return
        binding!!.ivClose.setDebouncedClickListener {
            dismissDialog()
        }
        val image = description?.image
        // A null or empty image URL skips loading and leaves ivImage as the layout defines it. An
        // exception thrown while starting the Glide request is logged and does not close the
        // dialog.
        if (!image.isNullOrEmpty()) {
            try {
                Glide.with(requireActivity()).load(description?.image).into(binding!!.ivImage)
            } catch (e: Exception) {
                logger.error("SVipPrivilegeDetailDialog :$e" )
            }
        }
        val des = if(vipType==0) description?.vipDesc else description?.getsVipDesc()
        // A missing title or body shows as empty text rather than the literal "null".
        binding!!.tvTitle.text = description?.title?: ""
        binding!!.tvBody.text = description?.body?: ""

    }
    fun setDescription(data: VCPDescription,vipType:Int) {
        this.description = data
        this.vipType = vipType
    }

    private var binding: DialogSvipPrivilegeDetailBinding? = null
    private var description: VCPDescription?=null
    private var vipType = 0
    private val logger: Logger = LoggerFactory.getLogger("SVipPrivilegeDetailDialog")
}
