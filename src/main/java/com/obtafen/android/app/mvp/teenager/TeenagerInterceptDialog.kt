/*
 * Confirm dialog whose title, content and button texts are chosen by an intercept code. setCode
 * must be called before the view is created, because onViewCreated reads the code once to rewrite
 * the base dialog's views; any code other than "160", "161" or "162" leaves them unchanged.
 */
package com.obtafen.android.app.mvp.teenager

import android.os.Bundle
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog

/**
 * 青少年的拦截提示
 */
class TeenagerInterceptDialog : NewStyleBaseConfirmDialog() {

    // Intercept code that selects the prompt content
    private var code = ""

    fun setCode(code: String) {
        this.code = code
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // "160" hides the icon and the content text and labels the cancel button as the way to
        // verify; "161" and "162" share one branch that keeps the content text and points the
        // cancel button at the teenage mode check.
        when (code) {
            "160" -> {
                iconImage.visibility = View.GONE
                cancelButton.visibility = View.VISIBLE
                cancelButton.setText(R.string.to_verify)
                titleText.setText(R.string.not_limited_if_verify_by_selfie)
                confirmButton.setText(R.string.in_teenage_mode_due_to_not_verify)
                contentText.visibility = View.GONE
            }
            "161", "162" -> {
                iconImage.visibility = View.GONE
                cancelButton.visibility = View.VISIBLE
                cancelButton.setText(R.string.check_teenage_mode)

                titleText.setText(R.string.teenage_mode_tip)
                contentText.setText(R.string.our_of_the_eighteen_age_range_and_use_teenage_mode)
                confirmButton.setText(R.string.check)

            }
        }
    }
}
