/*
 * Shows a bubble popup menu with a leave-team option and a leave-match option, and hides the
 * leave-team option and its divider unless DuoHelper.hasMultipleMembers() returns true. Each
 * option runs the callback given by the caller and then dismisses the popup.
 */
package com.obtafen.android.app.mvp.discover.dialog

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.obtafen.android.R
import com.obtafen.android.app.exts.setDebounceClickListener
import com.obtafen.android.app.mvp.discover.helper.DuoHelper
import com.obtafen.android.app.widget.dialog.BaseBubblePopup
import com.obtafen.android.databinding.PopDuoLeaveMenuBinding

class DuoLeaveTeamPop(
    private val context: Context,
    private val onLeaveTeam: () -> Unit,
    private val onLeaveMatch: () -> Unit
) : BaseBubblePopup(context) {
    
    private lateinit var binding: PopDuoLeaveMenuBinding

    override val layoutId: Int
        get() = R.layout.pop_duo_leave_menu

    override val arrowUpId: Int
        get() = 0

    override val arrowDownId: Int
        get() = R.id.arrow_down

    override fun setupContentView(view: View) {
        super.setupContentView(view)
        binding = PopDuoLeaveMenuBinding.bind(view)
        // The same check drives both the option and its divider line, so they always show or hide
        // together.
        binding.tvLeaveTeam.isVisible = DuoHelper.hasMultipleMembers()
        binding.viewLine.isVisible = DuoHelper.hasMultipleMembers()
        // The callback runs before dismiss(), so the caller's action starts while the popup is
        // still open.
        binding.tvLeaveTeam.setDebounceClickListener {
            onLeaveTeam()
            dismiss()
        }
        binding.tvLeaveMatch.setDebounceClickListener {
            onLeaveMatch()
            dismiss()
        }
    }
}
