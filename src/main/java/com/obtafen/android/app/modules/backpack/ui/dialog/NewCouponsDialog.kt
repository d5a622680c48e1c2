/*
 * Shows one call coupon ticket with its description, its discount percentage and a label for the
 * time left, and keeps that label current with a one-second countdown that closes the dialog when
 * the ticket expires. The timer is created in initViews and cancelled in onDestroyView, so no tick
 * writes to a view that has gone. Tapping use now starts an asynchronous conversation lookup. It
 * opens the first sorted conversation whose relationUser isPcGirl() is true, or else falls back to
 * the main screen's GO_TO_CHAT target, while the dialog dismisses itself at once.
 */
package com.obtafen.android.app.modules.backpack.ui.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.data.AppConfigInformation
import com.obtafen.android.app.data.CombinedConversationWrapper
import com.obtafen.android.app.data.comparator.CombinedConversationWrapperComparator
import com.obtafen.android.app.exts.setDebouncedClickListener
import com.obtafen.android.app.helper.AppInformationHelper
import com.obtafen.android.app.helper.ConversationHelper
import com.obtafen.android.app.modules.backpack.data.CallCouponTicket
import com.obtafen.android.app.modules.backpack.data.TicketState
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.DoubleClickUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.TimeUtil
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogCallCouponLayoutBinding
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.Collections

class NewCouponsDialog(
    private var ticket: CallCouponTicket
) : BaseDialog() {
    private val logger: Logger = LoggerFactory.getLogger("NewVouchersDialog")
    private lateinit var binding: DialogCallCouponLayoutBinding
    /**
     * Non-null only while a countdown is running; it is cleared in onDestroyView and before
     * initViews makes a new one.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutResId(): Int {
        return R.layout.dialog_call_coupon_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackBlocked(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    override fun onDestroyView() {
        // Stops the timer before the view is torn down; otherwise onTick or onFinish could still
        // write to binding afterwards.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    private fun initViews(view: View) {
        logger.debug("initViews ticket = {}", ticket)
        binding = DialogCallCouponLayoutBinding.bind(view)

        binding.ivLimitProductClose.setDebouncedClickListener { this.dismiss() }
        binding.tvDesc.text = ticket.desc
        // A discount of 15 is shown as "- 15%".
        binding.tvDiscount.text = "- ${ticket.discount}%"
        // Sets the label before the first tick from the remaining milliseconds cut to whole
        // seconds: an expiry 125,500 ms ahead gives 125. This line runs even when the check below
        // fails, so a past expiry yields a negative value.
        binding.tvExpireTime.text = ResourceUtil.getString(
            R.string.tips_may_expire_time,
            TimeUtil.formatDuration((ticket.expireAt - System.currentTimeMillis()) / 1000, 3, true)
        )
        // The lookup callbacks hold the captured activity rather than the dialog, so they can
        // still navigate after this immediate dismiss.
        binding.btnUseNow.setDebouncedClickListener {
            onUseNowClicked()
            this.dismiss()
        }

        // Cancels any timer left from an earlier initViews call, so two timers never update the
        // same label.
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }

        // Counts down only for a Validate ticket whose expiry is still ahead; otherwise the label
        // keeps its one-off text.
        if (ticket.status == TicketState.Validate &&
            ticket.expireAt > System.currentTimeMillis()
        ) {
            // The duration is recomputed from the current time. With 125,500 ms left and a 1000 ms
            // interval, it ticks about once a second until zero.
            countDownTimer = object : CountDownTimer(
                ticket.expireAt - System.currentTimeMillis(),
                1000
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.tvExpireTime.text = ResourceUtil.getString(
                        R.string.tips_may_expire_time,
                        TimeUtil.formatDuration(millisUntilFinished / 1000, 3, true)
                    )
                }

                override fun onFinish() {
                    // Hides the label, then closes the dialog once the ticket has run out.
                    binding.tvExpireTime.visibility = View.GONE
                    this@NewCouponsDialog.dismiss()
                }
            }.apply { start() }
        }
    }

    fun onUseNowClicked() {
        // This check runs on top of the debounced listener; a detected double click does nothing.
        if (DoubleClickUtil.isDoubleClick()) return
        // A dialog that is no longer attached has no activity, so nothing is opened.
        val activity = activity ?: return

        ConversationHelper.getInstance().getTotalConversations(object : BaseGetObjectCallback<List<CombinedConversationWrapper>> {
            override fun onFetched(receivedConversations: List<CombinedConversationWrapper>?) {
                if (receivedConversations != null) {
                    // Open the first conversation with a PC girl, otherwise fall back to the chat tab
                    Collections.sort(receivedConversations, CombinedConversationWrapperComparator())
                    for (wrapper in receivedConversations) {
                        if (wrapper != null && wrapper.relationUser?.isPcGirl() == true) {
                            if (!activity.isDestroyed) {
                                ActivityUtil.openChatMessageWithFlags(activity, wrapper, false, true)
                            }
                            // Returns from onFetched, so the fallback below is skipped even when
                            // the activity was destroyed.
                            return
                        }
                    }
                }

                // Reached when the list is null or no entry matches. Both outcomes of the config
                // fetch open the main screen with GO_TO_CHAT.
                AppInformationHelper.getInstance().getAppConfigInformation(object : BaseGetObjectCallback<AppConfigInformation> {
                    override fun onFetched(información: AppConfigInformation?) {
                        if (!activity.isDestroyed) {
                            ActivityUtil.openMainWithTarget(activity, "GO_TO_CHAT")
                        }
                    }

                    override fun onError(reason: String) {
                        if (!activity.isDestroyed) {
                            ActivityUtil.openMainWithTarget(activity, "GO_TO_CHAT")
                        }
                    }
                })
            }

            // A failed conversation fetch goes straight to the same fallback without fetching the
            // config.
            override fun onError(reason: String) {
                if (!activity.isDestroyed) {
                    ActivityUtil.openMainWithTarget(activity, "GO_TO_CHAT")
                }
            }
        })
    }
}
