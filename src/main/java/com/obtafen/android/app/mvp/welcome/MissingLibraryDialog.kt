/*
 * Shows a dialog the back button cannot close. Its one button opens a fixed download page in the
 * browser and then ends the app process with status 0.
 */
package com.obtafen.android.app.mvp.welcome

import android.os.Bundle
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.exts.setDebouncedClickListener
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogMissingLibraryBinding
import kotlin.system.exitProcess

class MissingLibraryDialog: BaseDialog() {

    private lateinit var bind: DialogMissingLibraryBinding

    override fun getLayoutResId(): Int = R.layout.dialog_missing_library

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bind = DialogMissingLibraryBinding.bind(view)
        setBackBlocked(true)
        bind.button.setDebouncedClickListener {
            ActivityUtil.openUrlInBrowser(activity, "https://update.example/app")
            // Terminates the process right after the browser intent is started, so the dialog and
            // the app never resume from here.
            exitProcess(0)
        }
    }
}
