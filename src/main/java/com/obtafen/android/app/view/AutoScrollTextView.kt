/*
 * Lays its text out as a multi-line StaticLayout at the padded width and draws it itself. Text
 * that fits is centred; otherwise it is shifted up by an offset that a linear ValueAnimator drives
 * from zero to the overflow height. Starting runs two things at once, a main-thread handler task
 * for the minimum display time and the scroll animation, and each sets its own flag.
 * fireScrollEndIfReady invokes the end callback once both flags are set, and only once per run.
 * stopScroll resets this shared state and is called first by startScroll and by the layout
 * rebuild, while pausing records the animator's play time and the remaining minimum time so
 * resumeScroll can continue both.
 */
package com.obtafen.android.app.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * 纯文本纵向滚动控件：不使用系统 marquee，文字按宽度多行排版后匀速向上卷动。
 *
 * 滚动动画与「最短显示」计时同时开始。
 * 滚动结束时间：以**滚动播放完成**为准（动画完全结束），并叠加「至少显示这么久」下限。
 */
class AutoScrollTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** 触发结束回调前，至少显示的时长 */
    private var minDisplayDuration: Long = 3_000L

    /** 最短显示期的结束时刻（uptimeMillis），暂停时据此计算剩余时长 */
    private var resumeDeadline: Long = 0L

    /** 暂停时尚未走完的最短显示剩余时长，恢复时重新挂 postDelayed */
    private var remainingDelay: Long = 0L

    /** 每像素滚动占用的毫秒数（全程时长 = 内容超出距离 × 该值） */
    private var scrollSpeed: Long = 32L

    /** 全文多行排版结果 */
    private var layout: StaticLayout? = null
    /**
     * Set when startScroll is called before the view has a width; onSizeChanged consumes it and
     * starts the scroll once a layout exists.
     */
    private var startPending: Boolean = false
    /**
     * Full height of the laid-out text in px; the scroll range is this minus the padded visible
     * height.
     */
    private var contentHeight: Int = 0
    /** 当前纵向卷动偏移（px） */
    private var scrollOffset: Float = 0f
    private var animator: ValueAnimator? = null
    /**
     * Main-looper handler that carries only the minimum-display task, so
     * removeCallbacksAndMessages(null) on it cancels just that timer.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * True between a start or resume and the next pause or stop; the setters restart only while it
     * is true, and pause and resume use it to ignore repeated calls.
     */
    private var scrolling: Boolean = false

    /**
     * True when the text is at most 2 px taller than the visible area; such text is centred and
     * never animated.
     */
    private var fitsWithoutScroll: Boolean = false
    private var onScrollEndCallback: (() -> Unit)? = null
    /** 滚动动画已结束（或无需滚动） */
    private var scrollDone: Boolean = false
    /** 最短显示时长已过 */
    private var minDurationPassed: Boolean = false
    /**
     * Keeps the end callback to at most one call per run; stopScroll sets it so that a cancel it
     * triggers cannot report an end.
     */
    private var endNotified: Boolean = false

    /**
     * Turns off horizontal scrolling and ellipsizing so the text wraps by width instead of running
     * as one line.
     */
    init {
        setHorizontallyScrolling(false)
        ellipsize = null
    }

    /**
     * Called from the timer task, the animator listener and the no-scroll paths; whichever of the
     * two flags is set last triggers the callback and a redraw.
     */
    private fun fireScrollEndIfReady() {
        if (scrollDone && minDurationPassed && !endNotified) {
            endNotified = true
            onScrollEndCallback?.invoke()
            invalidate()
        }
    }

    /**
     * A new size changes both the wrap width and the visible height, so the layout is rebuilt
     * before any deferred start measures the overflow.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateLayout()
        if (startPending) {
            startPending = false
            startScroll()
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Before the first size pass the width is 0, so the layout is built later in onSizeChanged
        // instead.
        if (width > 0) updateLayout()
    }

    private fun updateLayout() {
        // A zero width or empty text clears the layout and stops any scroll, so onDraw draws
        // nothing.
        if (width == 0 || text.isNullOrEmpty()) {
            layout = null
            contentHeight = 0
            stopScroll()
            return
        }

        val paint: TextPaint = getPaint()
        val txt = getText()
        val align = Layout.Alignment.ALIGN_NORMAL
        val avail = width - paddingLeft - paddingRight
        // Padding that leaves no room to wrap is treated as fitting, so a start ends without
        // animating.
        if (avail <= 0) {
            layout = null
            contentHeight = 0
            fitsWithoutScroll = true
            stopScroll()
            return
        }

        // API 23 and later use StaticLayout.Builder; older releases use the deprecated constructor
        // with the same width, alignment and line spacing.
        layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder
                .obtain(txt, 0, txt.length, paint, avail)
                .setAlignment(align)
                .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                .build()
        } else {
            @Suppress("DEPRECATION")
            StaticLayout(
                txt, paint, avail, align,
                lineSpacingMultiplier, lineSpacingExtra, true,
            )
        }
        contentHeight = layout?.height ?: 0
        val vis = height - paddingTop - paddingBottom

        // The 2 px slack keeps rounding from forcing a scroll: with a visible height of 400,
        // content of 402 fits, while 403 scrolls.
        fitsWithoutScroll = contentHeight <= vis + 2

        scrollOffset = 0f
        invalidate()
    }

    /**
     * Does not call super, so only this StaticLayout is painted, offset by the padding.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        if (fitsWithoutScroll) {
            val h = layout?.height ?: 0
            // Centres fitting text vertically: a visible height of 400 and text of 300 give a top
            // of 50, and text of 402 within the slack gives -1.
            val top = (height - paddingTop - paddingBottom - h) / 2f
            canvas.translate(0f, top)
        } else {
            canvas.translate(0f, -scrollOffset)
        }
        layout?.draw(canvas)
        canvas.restore()
    }

    /**
     * 从顶部重新开始：先取消旧动画与延迟任务，再同时开始最短显示计时与匀速滚动动画。
     * 宽度为 0 时推迟到尺寸确定后再开始。
     */
    fun startScroll() {
        // Clearing first drops the old animator, pending timer and pause snapshot so the new run's
        // flags start clean.
        stopScroll()
        if (width == 0) {
            startPending = true
            scrolling = false
            return
        }
        if (text.isNullOrEmpty()) {
            scrolling = false
            return
        }
        scrolling = true
        scrollDone = false
        minDurationPassed = false
        endNotified = false
        scrollOffset = 0f

        // The deadline is kept so pauseScroll can compute how much of the minimum time remains.
        resumeDeadline = SystemClock.uptimeMillis() + minDisplayDuration
        handler.postDelayed(
            {
                minDurationPassed = true
                fireScrollEndIfReady()
            },
            minDisplayDuration,
        )

        // Non-scrolling text is done at once, so the end waits only for the timer.
        if (fitsWithoutScroll) {
            scrollDone = true
            fireScrollEndIfReady()
            return
        }
        val visible = (height - paddingTop - paddingBottom).toFloat()
        val maxOffset = contentHeight - visible
        // The same 2 px slack as updateLayout, rechecked against the current height.
        if (maxOffset <= 2f) {
            scrollDone = true
            fireScrollEndIfReady()
            return
        }
        animator = ValueAnimator.ofFloat(0f, maxOffset).apply {
            // Duration grows with distance for a constant speed: a maxOffset of 250.6 is truncated
            // to 250, giving 250 × 32 = 8000 ms at the default speed.
            duration = (maxOffset.toLong() * scrollSpeed)
            interpolator = LinearInterpolator()
            addUpdateListener {
                scrollOffset = it.animatedValue as Float
                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                // A cancel also counts as scroll done; stopScroll sets endNotified before
                // cancelling, so that path stays silent.
                override fun onAnimationCancel(animator: Animator) {
                    scrollDone = true
                    fireScrollEndIfReady()
                }
                override fun onAnimationEnd(animator: Animator) {
                    scrollDone = true
                    fireScrollEndIfReady()
                }
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
        animator?.start()
    }

    /** 取消动画与定时，回到顶部 */
    fun stopScroll() {
        // Set before cancelling because cancel runs onAnimationCancel at once, which would
        // otherwise reach fireScrollEndIfReady.
        endNotified = true
        animator?.let {
            if (it.isRunning) it.cancel()
        }
        animator = null
        scrolling = false
        scrollOffset = 0f
        invalidate()
        handler.removeCallbacksAndMessages(null)
        scrollDone = false
        minDurationPassed = false
        endNotified = true
        startPending = false
        // Clearing the pause snapshot makes a later resumeScroll fall back to a fresh start.
        pausedPlayTime = 0L
        resumeDeadline = 0L
        remainingDelay = 0L
    }

    /**
     * Non-positive values are ignored; a running scroll restarts from the top so the new minimum
     * applies.
     */
    fun setMinDisplayDuration(millis: Long) {
        if (millis > 0) {
            minDisplayDuration = millis
            if (scrolling) startScroll()
        }
    }

    /** 滚动播放完成且已达最短显示时长后回调 */
    fun setOnScrollEndCallback(callback: (() -> Unit)?) {
        onScrollEndCallback = callback
    }

    /** 每滚动 1px 占用毫秒 */
    fun setScrollSpeed(millisPerPx: Long) {
        // Non-positive values are ignored; for example, 16 halves the scroll time of the default
        // 32, and a running scroll restarts from the top.
        if (millisPerPx > 0) {
            scrollSpeed = millisPerPx
            if (scrolling) startScroll()
        }
    }

    /** 暂停时滚动动画已播放的时长 */
    private var pausedPlayTime: Long = 0L

    /** 暂停滚动：暂停动画并保留剩余显示时间，恢复时从断点继续 */
    fun pauseScroll() {
        // Only a running scroll can be paused, so a second pause cannot overwrite the snapshot.
        if (!scrolling) return
        animator?.let { anim ->
            if (anim.isRunning) {
                // pause() does not fire onAnimationCancel, so scrollDone stays false and no end is
                // reported while paused.
                anim.pause()
                pausedPlayTime = anim.currentPlayTime
            } else if (scrollDone && !minDurationPassed) {
                // The scroll already finished, so resume continues from its end position.
                pausedPlayTime = anim.duration
            }
        }
        // The minimum-display task is removed here and re-posted with the remaining time on
        // resume.
        handler.removeCallbacksAndMessages(null)
        // 计算最短显示阶段剩余时长
        val dl = resumeDeadline
        if (dl > 0) {
            // For example, a deadline at 10000 ms uptime and a pause at 8500 ms leave 1500 ms; a
            // pause after the deadline leaves 0.
            val remaining = dl - android.os.SystemClock.uptimeMillis()
            remainingDelay = if (remaining > 0) remaining else 0L
        } else {
            remainingDelay = 0L
        }
        scrolling = false
        invalidate()
    }

    /**
     * 从暂停位置恢复滚动，动画从暂停时的播放进度继续。
     */
    fun resumeScroll() {
        if (scrolling) return
        // With no snapshot, as after stopScroll or a pause once both phases had finished, the
        // scroll restarts from the top.
        if (pausedPlayTime == 0L && remainingDelay == 0L) {
            // 从未暂停：行为与 startScroll 等同
            startScroll()
            return
        }
        // Without text or width nothing resumes; a zero width marks a pending start, which
        // onSizeChanged later runs from the top.
        if (text.isNullOrEmpty() || width == 0) {
            if (width == 0) {
                startPending = true
            }
            return
        }

        // 重置完成标志（保留滚动偏移）
        endNotified = false
        scrollDone = false
        minDurationPassed = false
        scrolling = true

        // 恢复最短显示阶段剩余时长
        if (remainingDelay > 0) {
            // Re-posts the timer for only the time that was left and moves the deadline, so a
            // second pause measures from now.
            resumeDeadline = android.os.SystemClock.uptimeMillis() + remainingDelay
            handler.postDelayed(
                {
                    minDurationPassed = true
                    fireScrollEndIfReady()
                },
                remainingDelay,
            )
            remainingDelay = 0L
        } else {
            // 最短显示阶段已结束
            minDurationPassed = true
        }

        if (fitsWithoutScroll) {
            scrollDone = true
            fireScrollEndIfReady()
            return
        }
        val visible = (height - paddingTop - paddingBottom).toFloat()
        val maxOffset = contentHeight - visible
        if (maxOffset <= 2f) {
            scrollDone = true
            fireScrollEndIfReady()
            return
        }
        // A new animator over the full range is built from the current sizes, so the distance and
        // duration follow any size change made while paused.
        val anim = ValueAnimator.ofFloat(0f, maxOffset).apply {
            duration = (maxOffset.toLong() * scrollSpeed)
            interpolator = LinearInterpolator()
            addUpdateListener {
                scrollOffset = it.animatedValue as Float
                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {
                    scrollDone = true
                    fireScrollEndIfReady()
                }
                override fun onAnimationEnd(animator: Animator) {
                    scrollDone = true
                    fireScrollEndIfReady()
                }
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
        // Seeks the new animator to the paused play time so the offset continues where it stopped;
        // in the 8000 ms example, 2000 ms resumes at offset 62.5.
        if (pausedPlayTime > 0) {
            anim.setCurrentPlayTime(pausedPlayTime)
            pausedPlayTime = 0L
        }
        anim.start()
        animator = anim
    }

    /**
     * Stops the animator and timer when the view leaves the window, so no callback or redraw is
     * scheduled after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScroll()
        handler.removeCallbacksAndMessages(null)
        startPending = false
    }
}
