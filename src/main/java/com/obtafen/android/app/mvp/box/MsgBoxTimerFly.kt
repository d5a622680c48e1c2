/*
 * Drives per-second countdown labels for message items and asks the host to recycle messages when
 * a countdown or an invite expires. trackView registers a TextView and its end time in seconds,
 * and each tick rewrites that view's text and background. Ticks run on the main looper and
 * reschedule themselves; they start only from onResume and stop on onPause or onDestroy.
 */
package com.obtafen.android.app.mvp.box

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.obtafen.android.app.R
import com.obtafen.android.app.util.DuoUIHelper
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.TimeUtil

class MsgBoxTimerFly(private val recycleMessages: () -> Unit) : DefaultLifecycleObserver {

    // 支持多个消息的倒计时
    private val pendingViews = mutableMapOf<Pair<Long, Int>, Pair<TextView, Long>>()

    /**
     * Nulled in onDestroy, after which scheduling does nothing.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private val tickRunnable = Runnable { tick() }

    private fun scheduleTick(intervalMillis: Long) {
        // Clearing first keeps at most one tick pending.
        handler?.removeCallbacksAndMessages(null)
        handler?.postDelayed(tickRunnable, intervalMillis)
    }

    private fun tick() {
        var needRefresh = false
        if (pendingViews.isNotEmpty()) {
            val iterator = pendingViews.iterator()
            val now = TimeUtil.currentTimeSeconds()
            while (iterator.hasNext()) {
                val (tag, pair) = iterator.next()
                val (view, endAt) = pair

                // The tag must still equal the key; recycled or hidden views are dropped.
                if (view.tag == tag && view.visibility == View.VISIBLE) {
                    val remaining = endAt - now

                    // 更新背景
                    if (remaining > 3 * 60) {
                        view.setBackgroundColor(ResourceUtil.getColor(R.color.textColorGrey))
                    } else {
                        view.setBackgroundColor(ResourceUtil.getColor(R.color.textDangerColor))
                    }

                    // 更新文字
                    view.text = formatCountdown(remaining)

                    // 只有超时才移除
                    if (remaining <= 0) {
                        iterator.remove()
                        needRefresh = true
                    }
                } else {
                    iterator.remove() // view 失效清理
                }
            }
        }
        // The invite check is skipped when a countdown already expired.
        if (!needRefresh) {
            DuoUIHelper.getInviteTimeRecords().forEach { (_, endAt) ->
                if(DuoUIHelper.isInviteExpired(endAt)){
                    needRefresh = true
                }
            }
        }
        if (needRefresh) { recycleMessages() }
        // 保持 1 秒刷新频率
        scheduleTick(1000)
    }

    private fun formatCountdown(remaining: Long): String {
        return DuoUIHelper.formatDuration(remaining)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        scheduleTick(16) // 回到前台立即刷新
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun onPause(owner: LifecycleOwner) {
        // 切到后台时停止计时
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * Replaces any entry with the same key.
     */
    fun trackView(from: Pair<Long, Int>, data: Pair<TextView, Long>) {
        pendingViews[from] = data
    }
}
