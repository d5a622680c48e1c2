/*
 * Slides its own content vertically by setting translationY, resting either at 124 dp (open) or at
 * its height minus 72 dp (closed). A one-time global-layout listener records the height and snaps
 * to the open position. Drags move the translation directly and feed a VelocityTracker with
 * synthetic events. On release, the fling speed, or the midpoint when there is no fling, picks a
 * state, and animateToState starts a 300 ms Scroller run that computeScroll copies into
 * translationY frame by frame.
 */
package com.obtafen.android.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.Scroller
import androidx.core.view.ViewCompat

/**
 * 可下拉/上拉抽屉容器。
 *
 * 支持两种状态：[State.OPEN]（展开）与 [State.CLOSED]（收起，只露出一小段）。
 *
 * 切换方式：
 * - 手指在自身区域上拖拽
 * - 拖拽速度触发快速切换
 * - 拖拽位置决定最终状态
 *
 * 首次布局后直接定位到 [State.OPEN] 位置。
 */
class DraggableDrawer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class State { OPEN, CLOSED }

    interface OnStateChangeListener {
        fun onStateChanged(state: State)
    }

    /**
     * Updated when a settle starts, not when it finishes, and left unchanged while dragging.
     */
    var currentState: State = State.OPEN
        private set
    private var stateListener: OnStateChangeListener? = null

    /**
     * Height captured at the first non-zero layout; later size changes do not update it because
     * the listener removes itself.
     */
    private var containerHeight = 0
    /** 展开时露出的高度（px） */
    private var expandedOffset = 0
    /** 收起时露出的高度（dp） */
    private val collapsedHeightDp = 72f
    /**
     * Resolved once on first use; the closed translation is containerHeight minus this value.
     */
    private val closeHeight: Int by lazy { collapsedHeightDp.dpToPx() }

    // ───── 内部拖拽状态 ───────────────────────────────────

    private var downRawY = 0f
    private var downTranslationY = 0f
    /**
     * Set only by a move that lands within range; without one, release does not start a settle.
     */
    private var dragged = false
    private var activePointerId = 0
    private var velocityTracker: VelocityTracker? = null
    private val scroller = Scroller(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity

    // ───── 初始化 ────────────────────────────────────────

    init {
        // 首次布局后测量高度，然后直接定位到 OPEN 位置
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (height > 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    containerHeight = height
                    // For example, a height of 800 px at density 2 gives 800 − 248 = 552, so the
                    // open translation is 248 px.
                    expandedOffset = containerHeight - 124f.dpToPx()
                    applyOpenTranslation()
                }
            }
        })
    }

    private fun applyOpenTranslation() {
        translationY = (containerHeight - expandedOffset).toFloat()
    }

    // ───── 工具 ──────────────────────────────────────────

    private fun Float.dpToPx(): Int =
        (this * context.resources.displayMetrics.density).toInt()

    /**
     * Takes ownership of the event and recycles it after adding it, so callers pass an obtained
     * copy and never the dispatched event.
     */
    private fun addVelocityMovement(event: MotionEvent): VelocityTracker {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        velocityTracker?.addMovement(event)
        event.recycle()
        return velocityTracker!!
    }

    private fun recycleVelocityTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
    }

    // ───── 动画 ──────────────────────────────────────────

    override fun computeScroll() {
        // Runs during drawing; while the Scroller is active, each frame copies its current Y into
        // translationY and schedules the next frame.
        if (scroller.computeScrollOffset()) {
            translationY = scroller.currY.toFloat()
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * The listener hears of a change as the animation begins, and only when the state differs.
     */
    private fun animateToState(state: State) {
        if (state != currentState) {
            currentState = state
            stateListener?.onStateChanged(state)
        }
        val targetTranslationY = when (state) {
            State.OPEN -> containerHeight - expandedOffset
            State.CLOSED -> containerHeight - closeHeight
        }
        // Starts from the current translation, so a settle travels only the remaining distance;
        // from 300 to 248 it moves −52 px in 300 ms.
        scroller.startScroll(
            0,
            translationY.toInt(),
            0,
            (targetTranslationY - translationY).toInt(),
            300,
        )
        currentState = state
        ViewCompat.postInvalidateOnAnimation(this)
    }

    // ───── 触摸事件处理 ──────────────────────────────────

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returns false when disabled so the touch is not consumed here.
        if (!isEnabled) return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A touch stops a running settle, leaving translationY at its last frame so the
                // drag continues from there.
                if (!scroller.isFinished) scroller.abortAnimation()
                downRawY = event.rawY
                downTranslationY = translationY
                dragged = false
                activePointerId = event.getPointerId(0)
                // The copy carries the translation at touch-down and later MOVE copies carry the
                // computed translation, so the tracker sees these values rather than touch
                // coordinates.
                addVelocityMovement(MotionEvent.obtain(
                    event.downTime, event.eventTime, event.action,
                    event.x, downTranslationY, event.metaState,
                ))
                // Consuming DOWN is needed to receive the following MOVE and UP events.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw screen Y is used because the view moves under the finger, which would skew
                // view-relative coordinates.
                val dy = (event.rawY - downRawY)
                val newTy = downTranslationY + dy
                // 限制在 [OPEN, CLOSED] 范围内
                val minTy = containerHeight - expandedOffset
                val maxTy = containerHeight - closeHeight
                // An out-of-range position is ignored rather than clamped, so a fast drag past an
                // end leaves the drawer at its last in-range spot.
                if (newTy >= minTy && newTy <= maxTy) {
                    translationY = newTy
                    dragged = true
                }
                addVelocityMovement(MotionEvent.obtain(
                    event.downTime, event.eventTime, event.action,
                    event.x, newTy, event.metaState,
                ))
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A release with no in-range move causes no settle, so a tap leaves the drawer in
                // place.
                if (dragged) {
                    velocityTracker!!.computeCurrentVelocity(1000)
                    // Positive velocity means the translation is increasing, toward CLOSED; a
                    // speed above the system minimum fling velocity in either direction decides
                    // the state outright.
                    val velY = velocityTracker!!.getYVelocity(activePointerId)
                    val targetState = when {
                        velY < -minFlingVelocity -> State.OPEN
                        velY > minFlingVelocity -> State.CLOSED
                        // Without a fling, the midpoint decides. With the example numbers, a
                        // translation under 800 − (552 + 144) / 2 = 452 opens.
                        translationY < containerHeight - (expandedOffset + closeHeight) / 2f -> State.OPEN
                        else -> State.CLOSED
                    }
                    animateToState(targetState)
                }
                // Recycled on every UP or CANCEL; the next DOWN obtains a new tracker.
                recycleVelocityTracker()
                dragged = false
                return true
            }
        }
        return true
    }

    fun setOnStateChangeListener(listener: OnStateChangeListener) {
        stateListener = listener
    }
}
