/*
 * Drives the bottom panel of a recommendation wall, which counts down to the next free refresh and
 * holds a refresh button. The owner calls setNextAt with a target time in epoch milliseconds. If
 * that time is in the future and WallLimitHelper reports no refresh available, a per-second
 * CountDownTimer fills the hour, minute and second fields. When it finishes, or when the time has
 * already passed, the current user is fetched, free-time and per-user preference state may be
 * updated, and events are posted on the default EventBus. Only one timer is kept; each setNextAt
 * call and the host's ON_DESTROY cancel it.
 */
package com.obtafen.android.app.mvp.recommand.forgirl.view

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.obtafen.android.R
import com.obtafen.android.app.callback.GetCurrentUser
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.WallRefreshTimes
import com.obtafen.android.app.event.TextRedDotEvent
import com.obtafen.android.app.event.WallBottomRefreshViewEvent
import com.obtafen.android.app.exts.onSingleClick
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.helper.WallFreeTimeHelper
import com.obtafen.android.app.helper.WallLimitHelper
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecMode
import com.obtafen.android.app.util.DoubleClickUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.SharedPrefUtils
import com.obtafen.android.app.util.TimeUtil
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.databinding.ViewNoMoreDataRecommandGirlsBinding
import org.greenrobot.eventbus.EventBus
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply refresh(), which runs when the button is tapped.
 */
abstract class RecommandBottomView(private val context: Context) {

    private val logger: Logger = LoggerFactory.getLogger("RecommandBottomView")

    /**
     * The init block reads this binding, so inflation happens during construction, with no parent
     * view.
     */
    private val binding by lazy {
        ViewNoMoreDataRecommandGirlsBinding.inflate(
            LayoutInflater.from(context)
        )
    }

    fun getRootView(): View = binding.root

    private var timer: CountDownTimer? = null
    private var mode: RecMode? = null

    init {
        // The panel starts hidden and appears only after setVisible(true).
        binding.root.visibility = View.GONE
        binding.btnRefresh.onSingleClick {
            if (DoubleClickUtil.isDoubleClick()) {
                return@onSingleClick
            }
            refresh()
            // After a tap the button stays unclickable until setNextAt finds a future time and
            // sets it clickable again.
            binding.btnRefresh.isClickable = false
        }
        // The event is tracked once for each instance that is constructed.
        StatisticUtils.createEvent("RECOMMEND_COUNTDOWN_EXP").track()
        // The countdown ends with the screen that shows it, so a closed screen grants nothing.
        (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                timer?.cancel()
            }
        })
    }

    abstract fun refresh()

    private fun applyTextColor() {
        binding.tvHint.setTextColor(ResourceUtil.getColor(R.color.color_FF575D6E))
    }


    /**
     * Stores the mode and applies the hint color. The color is the same for both modes.
     */
    fun setMode(d: RecMode) {
        this.mode = d
        this.applyTextColor()
    }

    /**
     * next updated time at
     */
    fun setNextAt(long: Long) {
        // Without refresh-time data nothing is updated: any running timer keeps going, and the
        // container's visibility is unchanged.
        if (
            WallLimitHelper.getInstance().refreshTimes2 == null
        ) {
            return
        }

        logger.debug("setNextAt $long")

        val now = System.currentTimeMillis()
        // A positive diff means the target time is still ahead. Zero or negative means it has been
        // reached.
        val diff = long - now
        binding.tvStatus.setText(
            if (diff > 0) {
                R.string.next_time_free_boost
            } else {
                R.string.stranger_preference_start_matching
            }
        )
        // The button accepts taps only while time remains.
        binding.btnRefresh.isClickable = (diff > 0)

        // The old timer is cancelled first, so two timers never write the same fields.
        timer?.cancel()

        // A future time alone does not start the countdown; it also needs WallLimitHelper to
        // report that no refresh is available.
        if (diff > 0 && !WallLimitHelper.getInstance().canRefresh()) {
            val interval = TimeUnit.SECONDS.toMillis(1)
            // onTick fires about every 1000 ms, and onFinish fires after diff milliseconds. For
            // example, a diff of 90500 gives roughly 90 ticks.
            timer = object : CountDownTimer(diff, interval) {
                override fun onTick(time: Long) {

                    val str = TimeUtil.getFormateMillis(
                        time,
                        3
                    )

                    // pad to hours, minutes and seconds
                    val tmp = str.split(":").toMutableList()
                    // The fields are filled from the left with "00". For example, "05:30" splits
                    // into ["05","30"] and becomes ["00","05","30"].
                    while (tmp.size < 3) {
                        tmp.add(0, "00")
                    }
                    binding.tvHours.text = tmp[0]
                    binding.tvMinutes.text = tmp[1]
                    binding.tvSeconds.text = tmp[2]
                }

                override fun onFinish() {
                    binding.tvStatus.setText(R.string.stranger_preference_start_matching)
                    binding.tvHours.text = "00"
                    binding.tvMinutes.text = "00"
                    binding.tvSeconds.text = "00"
                    CurrentUserHelper.getInstance().getCurrentUser(object : GetCurrentUser.SimpleCallback() {
                        override fun onFetched(oldUser: OldUser) {
                            val refreshTimes: WallRefreshTimes? = WallLimitHelper.getInstance().refreshTimes2
                            // A missing WallRefreshTimes counts as zero refreshes left.
                            val canRefreshTimes: Int = if (refreshTimes != null) {
                                refreshTimes.times
                            } else {
                                0
                            }
                            // The free time is set for users who are not HiPlus, or who have no
                            // refreshes left.
                            if (!oldUser.isHiPlus || canRefreshTimes == 0) {
                                WallFreeTimeHelper.getInstance().setFreeTime(1)
                                // This timestamp is rewritten each time the branch runs. The
                                // red-dot check is therefore made against the previous time this
                                // branch ran for the same uid.
                                val shouldRefresh = TimeUtil.isNotToday(
                                    SharedPrefUtils.getInstance().getLong(
                                        "LAST_UPDATE_WALL_TIMES" + oldUser.uid
                                    )
                                )
                                if (shouldRefresh) {
                                    SharedPrefUtils.getInstance().putBoolean(
                                        "CLICK_REFRESH" + oldUser.uid,
                                        true
                                    )
                                    EventBus.getDefault().post(object : TextRedDotEvent() {})
                                }
                                SharedPrefUtils.getInstance()
                                    .putLong(
                                        "LAST_UPDATE_WALL_TIMES" + oldUser.uid,
                                        TimeUtil.getCurrentTime()
                                    )
                            }
                            // This event is posted whether or not the user branch above ran.
                            EventBus.getDefault().post(object : WallBottomRefreshViewEvent() {})
                        }
                    })
                }
            }.apply {
                start()
            }
        } else {
            // The fields are zeroed because no countdown runs in this branch.
            binding.tvHours.text = "00"
            binding.tvMinutes.text = "00"
            binding.tvSeconds.text = "00"
            val counterFinished = { oldUser: OldUser ->
                if (diff <= 0) {
                    val refreshTimes: WallRefreshTimes? = WallLimitHelper.getInstance().refreshTimes2
                    val canRefreshTimes: Int = if (refreshTimes != null) {
                        refreshTimes.times
                    } else {
                        0
                    }
                    // The rule is the same as in onFinish: a user who is not HiPlus, or who has no
                    // refreshes left (null counts as zero), gets one free time and the daily
                    // red-dot check.
                    if (!oldUser.isHiPlus || canRefreshTimes == 0) {
                        WallFreeTimeHelper.getInstance().setFreeTime(1)
                        val shouldRefresh = TimeUtil.isNotToday(
                            SharedPrefUtils.getInstance().getLong(
                                "LAST_UPDATE_WALL_TIMES" + oldUser.uid
                            )
                        )
                        if (shouldRefresh) {
                            SharedPrefUtils.getInstance().putBoolean(
                                "CLICK_REFRESH" + oldUser.uid,
                                true
                            )
                            EventBus.getDefault().post(object : TextRedDotEvent() {})
                        }
                        SharedPrefUtils.getInstance()
                            .putLong(
                                "LAST_UPDATE_WALL_TIMES" + oldUser.uid,
                                TimeUtil.getCurrentTime()
                            )
                    }
                    EventBus.getDefault().post(object : WallBottomRefreshViewEvent() {})
                }
            }
            CurrentUserHelper.getInstance().getCurrentUser(object : GetCurrentUser.SimpleCallback() {
                override fun onFetched(oldUser: OldUser) {
                    counterFinished(oldUser)
                }
            })
        }
        // The container is shown in both branches whenever the early return above is not taken.
        binding.countdownContainer.visibility = View.VISIBLE
    }

    fun setVisible(visible: Boolean) {
        binding.root.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
