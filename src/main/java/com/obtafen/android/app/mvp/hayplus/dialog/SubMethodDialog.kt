/*
 * Shows a dialog built from dialog_sub_method: the base class inflates the layout, onCreateView
 * binds it, and onViewCreated makes firstLayout close the dialog.
 */
package com.obtafen.android.app.mvp.hayplus.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obtafen.android.R
import com.obtafen.android.app.exts.onClickDebounce
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogSubMethodBinding

class SubMethodDialog : BaseDialog() {
    /**
     * Stays null when the base class returns no view, so each later use goes through ?. and does
     * nothing in that case.
     */
    private var binding: DialogSubMethodBinding? = null

    override fun getLayoutResId(): Int {
        return R.layout.dialog_sub_method
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableDayNightTheme()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = if (view != null) DialogSubMethodBinding.bind(view) else null
        setCancelableOnTouchOutside(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // The ?. skips the click wiring when the binding or firstLayout is null.
            this.firstLayout?.onClickDebounce {
                dismissDialog()
            }
        }
    }
}
