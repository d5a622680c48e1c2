/*
 * Lets the user drag this image view anywhere on the display, kept inside the screen width and
 * between the system bar insets. When the finger lifts, a press that moved less than the touch
 * slop on both axes counts as a click, and any longer drag animates the view sideways to the
 * nearer side edge. The screen size is read once at construction, and the inset listener keeps the
 * top and bottom limits current. A new touch cancels a running snap so the animator and the finger
 * never set x at the same time.
 */
package com.obtafen.android.app.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class FloatingDragButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var lastRawX = 0f
    private var lastRawY = 0f
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * Platform distance in pixels below which finger movement is not treated as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var screenWidth = 0
    private var screenHeight = 0

    private var insetTop = 0
    private var insetBottom = 0

    /**
     * Kept so the next ACTION_DOWN can cancel it; otherwise the animator would keep setting x
     * while the finger moves the view.
     */
    private var snapAnimator: ValueAnimator? = null

    init {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        // The display size is measured only here; nothing in this class reads it again.
        wm.defaultDisplay.getSize(size)
        screenWidth = size.x
        screenHeight = size.y

        // The insets are only stored and then passed on unchanged, so they are not consumed.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets: WindowInsetsCompat ->
            val insets2 = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            insetTop = insets2.top
            insetBottom = insets2.bottom
            insets
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                snapAnimator?.cancel()
                lastRawX = event.rawX
                lastRawY = event.rawY
                downRawX = event.rawX
                downRawY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                // The delta is taken from the previous event, not from the down point, so each
                // move adds only the new distance: rawX 100 → 130 → 150 moves x by 30, then by 20.
                val dx = event.rawX - lastRawX
                val dy = event.rawY - lastRawY
                val newX = x + dx
                val newY = y + dy
                // With screenWidth 1080 and width 120, x stays within 0..960, so the view never
                // leaves the screen sideways.
                x = max(0f, min(newX, (screenWidth - width).toFloat()))
                // The vertical range runs from below the top bar to screenHeight - height -
                // insetBottom, so the view stays clear of both system bars.
                y = max(insetTop.toFloat(), min(newY, (screenHeight - height - insetBottom).toFloat()))
                lastRawX = event.rawX
                lastRawY = event.rawY
            }

            MotionEvent.ACTION_UP -> {
                // 判断是否是点击事件
                val totalDx = abs(event.rawX - downRawX)
                val totalDy = abs(event.rawY - downRawY)
                if (totalDx < touchSlop && totalDy < touchSlop) {
                    performClick() // 视为点击事件
                } else {
                    // 否则执行吸边效果
                    snapToEdge()
                }
            }
        }
        // Returning true claims every gesture, so the MOVE and UP events keep arriving here.
        return true
    }

    private fun snapToEdge() {
        // Example: x 400, width 120 gives centerX 460, which is below 540 on a 1080 screen, so the
        // view snaps to 0.
        val centerX = x + width / 2
        val screenMiddle = screenWidth / 2

        val targetX = if (centerX < screenMiddle) {
            0f
        } else {
            (screenWidth - width).toFloat()
        }

        // Only x is animated; y stays wherever the drag left it.
        val animator = ValueAnimator.ofFloat(x, targetX)
        snapAnimator = animator
        animator.duration = 300
        animator.addUpdateListener { animation: ValueAnimator ->
            x = animation.animatedValue as Float
        }
        animator.start()
    }
}
