/*
 * Shows a notice dialog that cannot be cancelled and closes through its debounced confirm button,
 * which dismisses it and then runs the onConfirm callback. The click handler is attached in
 * onViewCreated, after the base dialog has inflated the layout from getLayoutResId. viewCache is
 * emptied in onDestroyView.
 */
package com.obtafen.android.app.mvp.discover.dialog

import android.os.Bundle
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.exts.setDebounceClickListener
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogMatchPornNoticeLayoutBinding

class MatchPornNoticeDialog(val onConfirm:()->Unit) : BaseDialog() {
    init {
        isCancelable = false
    }
    @JvmField
    val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutResId(): Int {
        return R.layout.dialog_match_porn_notice_layout
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initViews(view)
    }

    private fun initViews(view: View) {
        // bind wraps the view that is already inflated instead of inflating the layout a second
        // time.
        DialogMatchPornNoticeLayoutBinding.bind(view).run {
            btnConfirm.setDebounceClickListener {
                dismiss()
                onConfirm.invoke()
            }
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
