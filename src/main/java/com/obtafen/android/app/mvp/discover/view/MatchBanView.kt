/*
 * Renders a ban notice inside a ViewStub that is inflated on first use, choosing one of three
 * layouts from a MatchBanBean. syncBanInfo is the entry point: it hides the view when there is no
 * active ban and otherwise calls showBanInfo, which cancels any running timer before filling the
 * chosen layout. A timed ban either runs a one-second CountDownTimer that ends by showing a
 * dismiss button, or shows that button at once. Taps are forwarded to the Listener, and renders
 * and clicks send StatisticUtils events.
 */
package com.obtafen.android.app.mvp.discover.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewStub
import com.obtafen.android.R
import com.obtafen.android.app.callback.GetCurrentUser
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.exts.setDebouncedClickListener
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.helper.MatchBanBean
import com.obtafen.android.app.helper.MatchBanHelper
import com.obtafen.android.app.util.DoubleClickUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.SpannableUtil
import com.obtafen.android.app.util.TimeUtil
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.databinding.ViewMatchBanLayoutBinding
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MatchBanView(private val viewStub: ViewStub) {

    private val logger: Logger = LoggerFactory.getLogger("MatchBanView")
    /**
     * Lazy so viewStub.inflate() runs once, on the first binding access; a ViewStub can only be
     * inflated a single time, and every later read reuses this binding.
     */
    private val binding: ViewMatchBanLayoutBinding by lazy {
        val inflate = viewStub.inflate()
        ViewMatchBanLayoutBinding.bind(inflate)
    }
    private val highlightColor = ResourceUtil.getColor(R.color.colorHighlight)
    /**
     * Kept so showBanInfo can cancel the previous timer before a new render; otherwise two timers
     * would keep writing textView5.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Last bean reported to statistics, compared by equals to skip repeat RVC_BAN_POPUP events.
     */
    private var lastBanBean: MatchBanBean? = null
    private var listener: Listener? = null
    /**
     * Set once a ban has been shown and never cleared here; it keeps hideBanView from reading
     * binding, which would inflate the stub, when nothing was ever displayed.
     */
    private var banShown: Boolean = false

    @Suppress("unused")
    fun getViewStubValue(): ViewStub {
        return viewStub

    }

    /**
     * Call before syncBanInfo: the community-link spans copy the listener when they are created,
     * so a later call does not reach them.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * A null bean or one whose isRvcLock is false counts as no ban; anything else marks the view
     * as shown and re-renders it in full.
     */
    fun syncBanInfo(banBean: MatchBanBean?) {
        logger.debug("syncBanInfo: banBean = $banBean")
        if (banBean == null || !banBean.isRvcLock) {
            hideBanView()
        } else {
            banShown = true
            showBanInfo(banBean)
        }
    }

    private fun hideBanView() {
        if (banShown) {
            binding.root.visibility = View.GONE
        }
    }

    /**
     * The clock_end event is sent only when MatchBanHelper.hasTimedBan() returns false; the
     * listener is notified either way.
     */
    private fun dismissBanView() {
        if (!MatchBanHelper.hasTimedBan()) {
            StatisticUtils.event("RVC_BAN_POPUP_CLICK")
                .param("type", "clock_end")
                .send()
        }
        listener?.onPopupDismissed()
    }

    /**
     * Ticks every 1000 ms over reamain milliseconds, and total is only logged. The label with the
     * highlighted time is set before start(); each tick then replaces it with the bare formatted
     * time.
     */
    private fun startCountDown(reamain: Long, total: Long) {
        logger.debug("setupCountDown: reamain = $reamain , total = $total")
        object : CountDownTimer(reamain, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                logger.debug("onTick: reamain = $millisUntilFinished")
                val formatTime = TimeUtil.formatTime(millisUntilFinished, 3, false)
                binding.textView5.text = formatTime
            }

            override fun onFinish() {
                // When the timer ends, the countdown text gives way to firstButton, which
                // dismisses the popup.
                binding.textView5.visibility = View.GONE
                binding.firstButton.visibility = View.VISIBLE
                binding.firstButton.setDebouncedClickListener {
                    dismissBanView()
                }
            }

        }.also {
            val time = TimeUtil.formatTime(reamain, 3, false)
            val content = StringBuilder(ResourceUtil.getString(R.string.rvc_ban_notice_count_limit))
                .append(" ")
                .append(time)
                .toString()
            binding.textView5.text = SpannableUtil.highlight(content, time, highlightColor)
            binding.textView5.visibility = View.VISIBLE
            binding.firstButton.visibility = View.GONE
            it.start()
            countDownTimer = it
        }
    }

    /**
     * Status 1 and 3 show a non-clickable pending or rejected label; any other value shows a
     * clickable appeal action.
     */
    private fun setupAppealButton(appealStatus: Int) {
        binding.thirdButton.visibility = View.VISIBLE
        when (appealStatus) {
            1 -> {
                binding.thirdButton.isClickable = false
                binding.thirdButton.text = ResourceUtil.getString(R.string.block_popup_action_appeal_pending)
            }
            3 -> {
                binding.thirdButton.isClickable = false
                binding.thirdButton.text = ResourceUtil.getString(R.string.block_popup_action_rejected)
            }
            else -> {
                binding.thirdButton.isClickable = true
                binding.thirdButton.text = ResourceUtil.getString(R.string.block_popup_action_appeal)
                // A tap re-runs this method with status 1, switching the label to pending before
                // the listener is told.
                binding.thirdButton.setOnClickListener {
                    setupAppealButton(1)
                    StatisticUtils.event("APPEAL_CLICK").param("source", "rvc").send()
                    listener?.onAppealRequested()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showBanInfo(banBean: MatchBanBean) {
        // Cancels the timer of an earlier render, since this method runs again on every sync.
        countDownTimer?.cancel()
        binding.root.visibility = View.VISIBLE
        // Permanent with payUnban uses secondLayout, permanent without it uses thirdLayout, and
        // any other ban uses firstLayout with a countdown or confirm button.
        if (banBean.isPermanent) {
            if (banBean.payUnban) {
                binding.secondLayout.visibility = View.VISIBLE
                val communityLink = ResourceUtil.getString(R.string.rvc_ban_notice_community_link_text)
                // A negative lockMinutes picks the permanent notice; zero or more picks the
                // unlockable notice, formatted with the minute count.
                val noticeText: String = if (banBean.lockMinutes < 0) {
                    ResourceUtil.getFormattedString(R.string.rvc_ban_notice_3_permanent_ban, communityLink)
                } else {
                    ResourceUtil.getFormattedString(R.string.rvc_ban_notice_4_temporary_unlockable, communityLink, banBean.lockMinutes)
                }
                binding.textView10.text = noticeText
                val startText = StringBuilder(ResourceUtil.getString(R.string.rvc_ban_notice_5_ban_start))
                    .append(TimeUtil.formatDate(banBean.limitStart))
                binding.textView7.text = startText
                binding.textView4.text = ResourceUtil.getFormattedString(R.string.rvc_ban_notice_6_ban_source_reason, banBean.reason)
                // 设置社区超链接
                val firstIndex = noticeText.indexOf(communityLink)
                val lastIndex = noticeText.lastIndexOf(communityLink)
                val stringBuilder = SpannableStringBuilder(noticeText)
                val communitySpan1 = CommunityClickSpan(listener)
                val communitySpan2 = CommunityClickSpan(listener)
                if (firstIndex != -1) {
                    stringBuilder.setSpan(communitySpan1, firstIndex, firstIndex + communityLink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (lastIndex != -1) {
                    stringBuilder.setSpan(communitySpan2, lastIndex, lastIndex + communityLink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                binding.textView10.text = stringBuilder
                // The transparent highlight hides the tap background, and LinkMovementMethod is
                // what lets the ClickableSpans receive taps.
                binding.textView10.highlightColor = Color.TRANSPARENT
                binding.textView10.movementMethod = LinkMovementMethod.getInstance()
                // textView1 (appeal link) and textView2 (appeal status) are shown on opposite
                // values of isAppealNone, so exactly one is visible here.
                binding.textView1.visibility = if (banBean.isAppealNone) View.VISIBLE else View.GONE
                binding.textView1.text = SpannableUtil.createLinkText(ResourceUtil.getString(R.string.block_popup_action_appeal))
                binding.textView1.setOnClickListener {
                    binding.textView1.visibility = View.GONE
                    binding.textView2.visibility = View.VISIBLE
                    StatisticUtils.event("RVC_BAN_UNBLOCK_CLICK").param("action", "appeal").send()
                    listener?.onAppealRequested()
                }
                binding.textView2.visibility = if (banBean.isAppealNone) View.GONE else View.VISIBLE
                if (banBean.isAppealPending) {
                    binding.textView2.text = ResourceUtil.getString(R.string.rvc_ban_appeal_pending)
                    binding.textView2.setTextColor(ResourceUtil.getColor(R.color.textSecondary))
                } else if (banBean.isAppealRejected) {
                    binding.textView2.text = ResourceUtil.getString(R.string.block_popup_action_rejected)
                    binding.textView2.setTextColor(ResourceUtil.getColor(R.color.textHighlight))
                }
                showUnlockButton(banBean.unbanFee)
            } else {
                binding.textView11.visibility = View.GONE
                binding.textView12.visibility = View.GONE
                binding.thirdLayout.visibility = View.VISIBLE
                binding.firstLayout.visibility = View.GONE
                // The name is filled in asynchronously when the callback fires; availableName
                // reads as null if no user is returned.
                CurrentUserHelper.getInstance().fetchCurrentUser(object :
                    GetCurrentUser.SimpleCallback() {
                    override fun onFetched(user: OldUser?) {
                        binding.textView11.text = ResourceUtil.getFormattedString(R.string.ban_happy_forever, user?.availableName)
                    }
                })
                setupAppealButton(banBean.appealStatus)
            }

        } else {
            binding.thirdLayout.visibility = View.GONE
            binding.firstLayout.visibility = View.VISIBLE
            binding.textView9.text = banBean.notice
            val startText = StringBuilder(ResourceUtil.getString(R.string.rvc_ban_notice_5_ban_start))
                .append(TimeUtil.formatDate(banBean.limitStart))
            binding.textView6.text = startText
            binding.textView8.visibility =
                if (banBean.nextLifeLimit) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            val remainingSpannable = SpannableString(ResourceUtil.getString(R.string.rvc_ban_notice_remaining_count))
            val remainingColorSpan = ForegroundColorSpan(highlightColor)
            // Colors everything after the first colon: with ':' at index 9 of a 12-character text
            // the span covers 10 to 12; with no colon, indexOf gives -1 and the whole text is
            // colored.
            remainingSpannable.setSpan(
                remainingColorSpan, remainingSpannable.toString()
                    .indexOf(":") + 1, remainingSpannable.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.textView3.text = remainingSpannable
            // A ban with time left starts the countdown; zero or negative remainingMillis goes
            // straight to the confirm button.
            if (banBean.remainingMillis > 0) {
                startCountDown(banBean.remainingMillis, banBean.limitDuration)
            } else {
                showConfirmButton()
            }
        }
        // 限制统计只统计不同的弹窗
        if (banBean != lastBanBean) {
            // Sent only when the bean differs by equals from the last one reported, so re-syncing
            // an identical ban does not repeat the event.
            StatisticUtils.event("RVC_BAN_POPUP")
                .param("type", banBean.getBanType())
                .send()
            lastBanBean = banBean
        }
    }

    /**
     * Used when a timed ban has already run out; it shows the same dismiss button the timer's
     * onFinish shows.
     */
    private fun showConfirmButton() {
        binding.textView5.visibility = View.GONE
        CurrentUserHelper.getInstance().fetchCurrentUser(object :
            GetCurrentUser.SimpleCallback() {
            override fun onFetched(user: OldUser?) {
                binding.textView9.text = ResourceUtil.getFormattedString(R.string.rvc_ban_notice_ban_confirm_content, user?.availableName)
            }
        })
        binding.textView11.text = ResourceUtil.getString(R.string.rvc_ban_notice_ban_confirm_content)
        binding.firstButton.visibility = View.VISIBLE

        binding.firstButton.setDebouncedClickListener {
            dismissBanView()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showUnlockButton(fee: String) {
        binding.secondButton.visibility = View.VISIBLE
        binding.secondButton.text = ResourceUtil.getFormattedString(R.string.rvc_ban_action_unlock, fee)
        SpannableUtil.underlineText(binding.secondButton)

        binding.secondButton.setDebouncedClickListener {
            // Besides the debounced listener, a tap is dropped when
            // DoubleClickUtil.isDoubleClick() returns true.
            if (DoubleClickUtil.isDoubleClick()) {
                return@setDebouncedClickListener
            }
            StatisticUtils.event("RVC_BAN_UNBLOCK_CLICK").param("action", "unblock").send()
            listener?.onUnlockRequested(fee)
        }
    }

    /**
     * Nested, not inner: each instance keeps the listener it was built with.
     */
    class CommunityClickSpan(private val listener: Listener?) : ClickableSpan() {

        /**
         * Clears the widget background, then drops the tap when DoubleClickUtil reports a double
         * click.
         */
        override fun onClick(widget: View) {
            widget.setBackgroundColor(Color.TRANSPARENT)
            if (DoubleClickUtil.isDoubleClick()) {
                return
            }
            listener?.onCommunityLinkClicked()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
            ds.color = ResourceUtil.getColor(R.color.themePrimary)
        }
    }

}

/**
 * Checks run in order, so limitEnd below zero gives permanent even when remainingMillis is zero;
 * limitEnd 100 with remainingMillis 0 gives clock_end, and remainingMillis 5000 gives
 * last_count_down with nextLifeLimit, else count_down.
 */
private fun MatchBanBean.getBanType(): String {
    return when {
        limitEnd < 0 -> "permanent"
        remainingMillis <= 0 -> "clock_end"
        nextLifeLimit -> "last_count_down"
        else -> "count_down"
    }
}
