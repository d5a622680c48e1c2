/*
 * Shows an invite to join a team with an avatar and a message, then reports acceptance to a
 * caller-supplied listener. The caller sets the invite info and the listener before the view is
 * created. Accepting fires the listener and then closes the dialog, while tapping the name text
 * only closes it. A tap outside closes the dialog, but back does not.
 */
package com.obtafen.android.app.mvp.discover.dialog

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.obtafen.android.R
import com.obtafen.android.app.util.DoubleClickUtil
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogInviteJoinTeamBinding

/**
 * 邀请加入队伍的对话框。
 */
class ReceiveInviteDialog : BaseDialog() {
    private var binding: DialogInviteJoinTeamBinding? = null

    private var title: String? = null

    private var avatarUrl: String? = null

    private var inviteCode: String? = null

    /**
     * Must be set before the invite button is tapped, or the lateinit access throws.
     */
    private lateinit var listener: Listener

    override fun getLayoutResId(): Int {
        return R.layout.dialog_invite_join_team
    }

    fun setInviteInfo(title: String?, avatarUrl: String?, inviteCode: String) {
        this.title = title
        this.avatarUrl = avatarUrl
        this.inviteCode = inviteCode
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelableOnTouchOutside(true)
        setCancelable(false)
        binding = DialogInviteJoinTeamBinding.bind(view)?.apply {
            // The avatar loads only for a non-empty URL; otherwise the image keeps its layout
            // default.
            if (!avatarUrl.isNullOrEmpty()) {
                Glide.with(this@ReceiveInviteDialog)
                    .load(avatarUrl ?: "")
                    .into(avatarImage)
            }
            messageText.text = title ?: ""

            inviteButton.setOnClickListener { v ->
                if (DoubleClickUtil.isFastClick()) {
                    return@setOnClickListener
                }
                listener.onAccept()
                dismiss()
            }

            nameText.setOnClickListener { dismiss() }
        }
    }

    interface Listener {
        fun onAccept()
    }
}
