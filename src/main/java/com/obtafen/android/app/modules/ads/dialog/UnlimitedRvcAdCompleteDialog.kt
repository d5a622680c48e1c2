/*
 * Dialog that reports how many rewards were earned and passes the confirm tap back to its caller.
 * setRewardInfo has to be called before the view is created, because onViewCreated reads
 * rewardCount once to build the title. The listener is read only when the tap happens. The close
 * icon just dismisses the dialog, while the action button notifies the listener first and then
 * dismisses.
 */
package com.obtafen.android.app.modules.ads.dialog

import android.os.Bundle
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.util.DoubleClickUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogUnlimitedRvcAdCompleteBinding

class UnlimitedRvcAdCompleteDialog : BaseDialog() {

    private var binding: DialogUnlimitedRvcAdCompleteBinding? = null
    private var rewardCount: Int = 0
    private var listener: UnlimitedRvcAdCompleteListener? = null


    override fun getLayoutResId(): Int {
        return R.layout.dialog_unlimited_rvc_ad_complete
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogUnlimitedRvcAdCompleteBinding.bind(view)
        binding?.let {
            // Only counts above 1 use the plural string. For example, 3 gives the "many" title,
            // while 1 and 0 both give the "one" title.
            it.titleText.text = if (rewardCount > 1) {
                ResourceUtil.getFormattedString(R.string.unlimited_rvc_ad_reward_complete_title_many, rewardCount)
            } else {
                ResourceUtil.getFormattedString(R.string.unlimited_rvc_ad_reward_complete_title_one, rewardCount)
            }
            it.imageView.setOnClickListener {
                onCloseClick(it)
            }
            it.actionButton.setOnClickListener {
                onConfirmClick(it)
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // When DoubleClickUtil treats this tap as a repeat, the method returns before the listener
        // runs, so onConfirm fires only once for a quick double tap.
        if (DoubleClickUtil.isDoubleClick()) return

        listener?.onConfirm()
        dismiss()
    }

    /**
     * Stores both values for onViewCreated and the confirm tap to use later.
     */
    open fun setRewardInfo(rewardCount: Int,listener: UnlimitedRvcAdCompleteListener) {
        this.rewardCount = rewardCount
        this.listener = listener
    }

    interface UnlimitedRvcAdCompleteListener {
        fun onConfirm()
    }
}
