/*
 * Shows the base dialog's title and optional round avatar while the confirm button shows a
 * countdown that closes the dialog when it finishes. The dialog also closes early when a
 * WaitDialogDismissEvent is posted, and it stays registered for that event from onCreate to
 * onDestroy. The countdown starts each time the view is created and is reset when the view is
 * destroyed.
 */
package com.obtafen.android.app.mvp.discover.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obtafen.android.R
import com.obtafen.android.app.event.WaitDialogDismissEvent
import com.obtafen.android.app.exts.setOnSingleClickListener
import com.obtafen.android.app.util.CountdownTimer
import com.obtafen.android.app.util.DensityUtil
import com.obtafen.android.app.util.ResourceUtil
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DuoAfterAcceptWaitingDialog : BaseDuoTeamDialog() {

    companion object {
        /**
         * Only avatar and title are stored, so the base class reads img as 0 and loads no resource
         * image.
         */
        fun newInstance(title: String?, iconUrl: String?) = DuoAfterAcceptWaitingDialog().apply {
            arguments = Bundle().apply {
                putString("avatar", iconUrl)
                putString("title", title)
            }
        }
    }

    /**
     * onTick writes each tick value with an "s" suffix into the button, so 2 becomes "2s".
     */
    private val countdownTimer by lazy {
        CountdownTimer(
            3,
            onTick = {
                binding.textviewCommonConfirmDialogConfirm.setText("${it}s")
            },
            onFinish = { dismiss() }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check keeps a second registration of the same instance from happening, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onTick writes into this view's binding, and a new view starts the countdown again in
        // onViewCreated.
        countdownTimer.reset()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismiss(waitDialogDismissEvent: WaitDialogDismissEvent) {
        if (isShouldShow()) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Started after super.onViewCreated has set binding, which onTick uses.
        countdownTimer.start()

        val avatar = arguments?.getString("avatar") ?: ""
        val title = arguments?.getString("title") ?: ""
        val iconLp = binding.iconImage.layoutParams as LinearLayout.LayoutParams
        // Repeats the base class's avatar load and 82dp sizing; with no avatar the icon keeps
        // whatever the base class set.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar)
                .apply(
                    RequestOptions.bitmapTransform(
                        CropCircleWithBorderTransformation(
                            2, ResourceUtil.getColor(R.color.c_white)
                        )
                    )
                )
                .into(binding.iconImage)
            iconLp.height = DensityUtil.dip2px(82f)
            iconLp.width = DensityUtil.dip2px(82f)
        }

        binding.titleText.text = title

        binding.textviewCommonConfirmDialogConfirm.setTextColor(ResourceUtil.getColor(R.color.c_white))
        // Android marks a view clickable when a click listener is attached, so turning off clicks
        // must come after this call.
        binding.textviewCommonConfirmDialogConfirm.setOnSingleClickListener {
            dismissDialog()
        }
        // The button only shows the countdown and can't be tapped
        binding.textviewCommonConfirmDialogConfirm.setClickable(false)
    }
}
