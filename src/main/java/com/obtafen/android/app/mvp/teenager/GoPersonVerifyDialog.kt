package com.obtafen.android.app.mvp.teenager

import android.os.Bundle
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog

/**
 * Asks before the verification by person (a photo of the user holding the ID card, reviewed by
 * staff). Confirm goes on to it; cancel leaves it.
 */
class GoPersonVerifyDialog : NewStyleBaseConfirmDialog() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iconImage.visibility = View.GONE
        titleText.setText(R.string.real_name_and_face)
        contentText.setText(R.string.not_limited_if_verify_by_selfie)
        cancelButton.visibility = View.VISIBLE
        cancelButton.setText(R.string.cancel)
        confirmButton.setText(R.string.to_verify)
    }
}
