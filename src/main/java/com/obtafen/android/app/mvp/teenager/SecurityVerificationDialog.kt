/*
 * Shows a confirmation dialog whose texts, statistics and button actions depend on a type string,
 * and reports the user's choice through Listener. newInstance sets listener and showScene but not
 * type. setType must be called before the view is created, because onViewCreated binds the buttons
 * once from the current type. Each of the six handled types wires both buttons to notify the
 * listener and then dismiss. Any other type, including the default "NULL", keeps the layout's own
 * texts and attaches no click handlers.
 */
package com.obtafen.android.app.mvp.teenager

import android.os.Bundle
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.exts.clickWithDebounce
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.ToastUtils
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogSecurityVerificationBinding
import org.slf4j.LoggerFactory

class SecurityVerificationDialog : BaseDialog() {
    /**
     * May stay null; the buttons then still dismiss the dialog, they just notify no one.
     */
    var listener: Listener? = null
    var showScene: String = ""
    /**
     * The default value matches no branch in bindButtons, so buttons stay without handlers until
     * setType is called.
     */
    private var type: String = "NULL"

    /**
     * Set in onViewCreated; bindButtons does nothing while it is null.
     */
    private var binding: DialogSecurityVerificationBinding? = null
    private var logger = LoggerFactory.getLogger(SecurityVerificationDialog::class.java)

    override fun getLayoutResId(): Int = R.layout.dialog_security_verification

    /**
     * Takes effect only if called before onViewCreated; a later change does not rebind texts or
     * handlers.
     */
    fun setType(type: String) {
        this.type = type
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = DialogSecurityVerificationBinding.bind(view)

        setDimBehind(true)
        setBackBlocked(true)
        bindButtons()
    }

    private fun bindButtons() {
        binding?.run {
            // Each branch sets the subtitle and both button texts, then attaches handlers that
            // call the listener before dismissDialog, so the listener runs while the dialog is
            // still showing. Only the first two branches set footerText.
            when (type) {
                "TEENAGER_MODEL_TIPS" -> {
                    footerText.setText(R.string.teenager_model_desc)
                    subtitleText.setText(R.string.security_dialog_subtitle1)
                    tvImmediatelyAuthenticate.setText(R.string.security_dialog_button1)
                    tvCancel.setText(R.string.security_dialog_title1)

                    tvCancel.clickWithDebounce {
                        listener?.onCancel(type)
                        dismissDialog()
                    }

                    tvImmediatelyAuthenticate.clickWithDebounce {
                        listener?.onAuthenticate(type)
                        dismissDialog()
                    }
                }

                "EXIT_TEENAGER_MODEL" -> {
                    // Same button wiring as the tips case; only the texts differ.
                    footerText.setText(R.string.exit_teenager_model_desc)
                    subtitleText.setText(R.string.security_dialog_subtitle3)
                    tvImmediatelyAuthenticate.setText(R.string.teenager_model_disabled)
                    tvCancel.setText(R.string.cancel)

                    tvCancel.clickWithDebounce {
                        listener?.onCancel(type)
                        dismissDialog()
                    }
                    tvImmediatelyAuthenticate.clickWithDebounce {
                        listener?.onAuthenticate(type)
                        dismissDialog()
                    }
                }

                "IN_REVIEW_MODEL" -> {
                    // Shares its texts and cancel behaviour with real_name but sends no show
                    // event.
                    subtitleText.setText(R.string.security_dialog_subtitle5)
                    tvImmediatelyAuthenticate.setText(R.string.real_name_and_face)
                    tvCancel.setText(R.string.security_dialog_title5)

                    tvCancel.clickWithDebounce {
                        // The main screen is opened from the dialog's host activity before the
                        // listener hears about the cancel.
                        ActivityUtil.openMain(activity)
                        listener?.onCancel(type)
                        dismissDialog()
                    }
                    tvImmediatelyAuthenticate.clickWithDebounce {
                        // Passes MPVerifyHelper.verifyType instead of type, so the listener gets
                        // whatever value the helper holds at that moment. A toast is shown before
                        // the dialog closes.
                        listener?.onAuthenticate(MPVerifyHelper.verifyType)
                        ToastUtils.showToastRes(R.string.start_teenager_model_hint)
                        dismissDialog()
                    }

                }

                "real_name" -> {
                    // Sent as soon as the buttons are bound, so once each time the view is created
                    // with this type.
                    StatisticUtils.event("REAL_NAME_AUTHENTICATION_FORCE_SHOW").send()

                    subtitleText.setText(R.string.security_dialog_subtitle5)
                    tvImmediatelyAuthenticate.setText(R.string.real_name_and_face)
                    tvCancel.setText(R.string.security_dialog_title5)

                    tvCancel.clickWithDebounce {
                        ActivityUtil.openMain(activity)
                        listener?.onCancel(type)
                        dismissDialog()
                    }

                    tvImmediatelyAuthenticate.clickWithDebounce {
                        listener?.onAuthenticate(type)
                        dismissDialog()
                    }
                }

                "face" -> {
                    // Tags the scene passed to newInstance, or an empty string if showScene was
                    // never set.
                    StatisticUtils.event("FACE_VERIFICATION_FORCE_SHOW")
                        .addParam("show_scene", showScene)
                        .send()

                    subtitleText.setText(R.string.start_face_auth)
                    tvImmediatelyAuthenticate.setText(R.string.start_face_verify)
                    tvCancel.setText(R.string.face_verification_tips)

                    tvCancel.clickWithDebounce {
                        // Cancel and confirm send the same event name and differ only in the
                        // action parameter, cancel or identify.
                        StatisticUtils.event("FACE_VERIFICATION_FORCE_CLICK")
                            .addParam("show_scene", showScene)
                            .addParam("action", "cancel")
                            .send()

                        listener?.onCancel(type)
                        dismissDialog()
                    }
                    tvImmediatelyAuthenticate.clickWithDebounce {
                        StatisticUtils.event("FACE_VERIFICATION_FORCE_CLICK")
                            .addParam("show_scene", showScene)
                            .addParam("action", "identify")
                            .send()

                        listener?.onAuthenticate(type)
                        dismissDialog()
                    }
                }

                "real_name_again" -> {
                    // Sent on binding with no scene parameter, unlike the face events.
                    StatisticUtils.event("FACE_VERIFICATION_FORCE_AGAIN_SHOW").send()

                    subtitleText.setText(R.string.require_face_verification)
                    tvImmediatelyAuthenticate.setText(R.string.start_teenager_model)
                    tvCancel.setText(R.string.security_dialog_cancel_again)

                    tvCancel.clickWithDebounce {
                        listener?.onCancel(type)
                        dismissDialog()
                    }

                    tvImmediatelyAuthenticate.clickWithDebounce {
                        listener?.onAuthenticate(type)
                        dismissDialog()
                    }
                }
            }
        }
    }

    /**
     * Both methods receive the dialog's type, except in IN_REVIEW_MODEL, where onAuthenticate
     * receives MPVerifyHelper.verifyType.
     */
    interface Listener {
        fun onAuthenticate(type: String)
        fun onCancel(type: String)
    }

    companion object {
        /**
         * Leaves type at "NULL", so callers must call setType on the result before showing it, or
         * the buttons get no handlers.
         */
        fun newInstance(listener: Listener, source: String): SecurityVerificationDialog {
            val dialog = SecurityVerificationDialog()

            dialog.listener = listener
            dialog.showScene = source

            return dialog
        }
    }
}
