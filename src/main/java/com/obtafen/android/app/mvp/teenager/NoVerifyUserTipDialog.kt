/*
 * Shows a tip dialog that cannot be cancelled. Only the confirm button or a tap on the tip text
 * closes it. Tapping the tip text first opens TeenagerDescActivity from the hosting activity.
 */
package com.obtafen.android.app.mvp.teenager

import android.os.Bundle
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.exts.onThrottleClick
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogNoVerifyUserTipBinding
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class NoVerifyUserTipDialog : BaseDialog() {

    private val logger: Logger = LoggerFactory.getLogger(SecurityVerificationDialog::class.java)

    override fun getLayoutResId(): Int {
        return R.layout.dialog_no_verify_user_tip
    }

    /**
     * Stays null until onViewCreated binds it, so the click setup uses safe calls.
     */
    private var binding: DialogNoVerifyUserTipBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogNoVerifyUserTipBinding.bind(view)
        // Neither back nor an outside touch closes this dialog.
        isCancelable = false
        setCancelableOnTouchOutside(false)
        binding?.confirmButton?.onThrottleClick {
            dismissDialog()
        }
        binding?.tipText?.onThrottleClick {
            TeenagerDescActivity.start(this.activity)
            dismissDialog()
        }
    }

}
