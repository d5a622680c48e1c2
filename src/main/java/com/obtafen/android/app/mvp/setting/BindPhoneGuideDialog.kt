/*
 * Shows a dismissible guide dialog and reports the user's choice through Listener. The confirm and
 * cancel buttons each call their callback and then close the dialog. The back key runs the base
 * handling first and then calls onBack. newInstance sets the listener, and onViewCreated creates
 * the binding that the click handlers use.
 */
package com.obtafen.android.app.mvp.setting

import android.os.Bundle
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.app.exts.onThrottleClick
import com.obtafen.android.databinding.DialogBindPhoneGuideBinding

class BindPhoneGuideDialog : BaseDialog() {

    interface Listener {
        fun onBack()
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Every callback uses a safe call, so a missing listener only skips the notification.
     */
    var listener: Listener? = null

    private lateinit var mBinding: DialogBindPhoneGuideBinding

    companion object {
        fun newInstance(listener: Listener): BindPhoneGuideDialog {
            return BindPhoneGuideDialog().apply {
                this.listener = listener
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_bind_phone_guide
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the base back handling, so the listener hears about back only after the
        // dialog has reacted to it.
        listener?.onBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableDayNightTheme()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = DialogBindPhoneGuideBinding.bind(view)
        // The bottom padding equals the back-gesture inset, which keeps the content clear of that
        // area.
        mBinding.contentContainer.setPadding(0, 0, 0, getBackGestureInset())
        // Back may close the dialog but an outside touch may not, so the two buttons and back are
        // the only ways out.
        isCancelable = true
        setCancelableOnTouchOutside(false)
        initView()
    }

    private fun initView() {
        mBinding.tvImmediatelyAuthenticate.onThrottleClick {
            listener?.onConfirm()
            dismissDialog()
        }
        mBinding.tvCancel.onThrottleClick {
            listener?.onCancel()
            dismissDialog()
        }
    }

}
