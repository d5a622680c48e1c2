package com.obtafen.android.app.mvp.teenager

import android.os.Bundle
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog

/**
 * Asks the user's leave before the face check that follows the name and ID number. Confirm
 * starts it.
 */
class AuthorizeTipsDialog : NewStyleBaseConfirmDialog() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iconImage.visibility = View.GONE
        titleText.setText(R.string.require_face_verification)
        contentText.setText(R.string.face_verification_tips)
        cancelButton.visibility = View.VISIBLE
        cancelButton.setText(R.string.cancel)
        confirmButton.setText(R.string.start_face_verify)
    }
}
