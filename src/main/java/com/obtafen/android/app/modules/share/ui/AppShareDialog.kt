/*
 * Shows a bottom sheet offering Facebook sharing, link copying or cancel for a ShareIntent passed
 * in through newInstance. onCreate reads that intent back from the arguments and onCreateView
 * inflates the binding. onActivityCreated then wires the buttons, so initView runs after both.
 * Each share button logs a SHARE_CLICK event, then hands the intent to a share helper with this
 * dialog as the callback. A reported success closes the sheet.
 */
package com.obtafen.android.app.modules.share.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obtafen.android.R
import com.obtafen.android.app.exts.setDebouncedClickListener
import com.obtafen.android.app.modules.share.data.ShareIntent
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.databinding.DialogShareLayoutBinding
import com.obtafen.android.app.modules.share.CopyLinkShare
import com.obtafen.android.app.modules.share.FacebookShare
import com.obtafen.android.app.modules.share.ShareMethod

class AppShareDialog : BottomSheetDialogFragment(), ShareMethod.ResultCallback {

    //region uis

    lateinit var bind: DialogShareLayoutBinding

    //endregion

    //region args

    lateinit var intent: ShareIntent

    //endregion

    //region lifecycle (inits)

    init {
        // Applied in the constructor so the transparent style is set before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BottomSheetTransparent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if arguments are missing, so instances must come from newInstance; the cast fails
        // if the key holds another type.
        intent = requireArguments()[SHARE_INTENT] as ShareIntent
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bind = DialogShareLayoutBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initView(bind)
    }

    //endregion

    private fun initView(binding: DialogShareLayoutBinding) {
        binding.btnShareFackBook.setDebouncedClickListener {
            StatisticUtils.event("SHARE_CLICK")
                .put("click", "facebook")
                .report()

            // This fragment serves as both host and ResultCallback, so the outcome arrives in
            // onSuccess, onCancel or onError below.
            FacebookShare.share(this, intent, this)
        }

        binding.btnShareCopyLink.setDebouncedClickListener {
            StatisticUtils.event("SHARE_CLICK")
                .put("click", "copy_link")
                .report()

            CopyLinkShare.share(this, intent, this)
        }

        binding.btnCancel.setDebouncedClickListener {
            dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Hands activity results on to FacebookShare.
        FacebookShare.onActivityResult(requestCode, requestCode, data)
    }

    override fun onSuccess() {
        // Only success closes the sheet; cancel and error leave it open for another choice.
        dismiss()
    }

    override fun onCancel() {
    }

    override fun onError(e: Exception?) {
    }

    companion object {
        private const val SHARE_INTENT = "share_intent"

        /**
         * Stores the Parcelable intent in the arguments bundle, which is what onCreate reads it
         * back from.
         */
        fun newInstance(intent: ShareIntent): AppShareDialog {
            return AppShareDialog().apply {
                arguments = bundleOf(
                    SHARE_INTENT to intent
                )
            }
        }
    }

}
