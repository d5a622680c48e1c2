package com.obtafen.android.app.mvp.teenager

import android.os.Bundle
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog

/**
 * Tells a user under the age limit that the app refuses them. The listener decides where each
 * button leads (the callers leave the app).
 */
class AgeLimitDialog : NewStyleBaseConfirmDialog() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iconImage.visibility = View.GONE
        titleText.setText(R.string.error_app_refuse_age_restricted)
        contentText.visibility = View.GONE
        cancelButton.visibility = View.VISIBLE
        cancelButton.setText(R.string.disagree_exit_app)
        confirmButton.setText(R.string.iknow)
    }
}
