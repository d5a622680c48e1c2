/*
 * Lets a photo that is not zoomed in be dragged with one finger, and reports the drag to a
 * listener. onTouchEvent records the raw down point. A mainly vertical move past the touch slop
 * becomes a drag that translates the view by the finger's offset. On release it either asks for
 * dismissal or calls restore. A second finger or a zoomed scale passes events to PhotoView's own
 * zoom and pan. dragAlpha and dismissDistance both come from the view height, so the reported
 * alpha and the dismiss threshold scale with the photo.
 */
package com.obtafen.android.app.view.photoview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.github.chrisbanes.photoview.PhotoView
import kotlin.math.abs

/**
 * A zoomable photo that, while not zoomed in, can be dragged vertically: the listener hears the
 * drag with an alpha that falls as the photo moves away, and on release either a dismiss request
 * (dragged far enough) or a restore (the photo springs back).
 */
class PhotoView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PhotoView(context, attrs, defStyleAttr) {

    interface Listener {
        fun onDragging(view: PhotoView2, alpha: Float)
        fun onDismissRequest(view: PhotoView2)
        fun onDragRestore(view: PhotoView2, alpha: Float)
    }

    private var listener: Listener? = null
    /**
     * Read once from the system configuration; vertical travel must exceed it before a drag
     * starts, so small jitters still reach PhotoView.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // If a drag was underway when a second finger lands or the photo is zoomed, restore
        // springs it back before PhotoView takes over, so the photo is not left offset.
        if (event.pointerCount > 1 || scale > 1f) {
            if (dragging) restore()
            return super.onTouchEvent(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates stay fixed while translationX/Y move the view, so dx and
                // dy measure the finger's travel rather than a position relative to the moving
                // view.
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                // With a slop of 24, dx 5 and dy 30 starts a drag, but dx 40 and dy 30 does not,
                // so mostly horizontal swipes go on to the parent.
                if (!dragging && abs(dy) > touchSlop && abs(dy) > abs(dx)) {
                    dragging = true
                    // Stops the parent from taking the gesture mid-drag; the flag is cleared again
                    // on release.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (dragging) {
                    translationX = dx
                    translationY = dy
                    listener?.onDragging(this, dragAlpha())
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    parent?.requestDisallowInterceptTouchEvent(false)
                    // Only a lift counts toward dismissal; a cancel always restores. With height
                    // 1200 the threshold is 200, so a release at translationY -250 dismisses.
                    if (event.actionMasked == MotionEvent.ACTION_UP && abs(translationY) > dismissDistance()) {
                        listener?.onDismissRequest(this)
                    } else {
                        restore()
                    }
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun restore() {
        dragging = false
        // The listener gets alpha 1 at once, not when the spring-back animation finishes.
        animate().translationX(0f).translationY(0f).setDuration(Config.transitionDuration).start()
        listener?.onDragRestore(this, 1f)
    }

    private fun dismissDistance(): Float = height / 6f

    /** 1 at rest, falling to 0 once the photo has moved half the view's height. */
    private fun dragAlpha(): Float {
        if (height == 0) return 1f
        // With height 1000 and translationY 250 this gives 1 - 250/500 = 0.5; a height of 0
        // returns early to avoid dividing by zero.
        return (1f - abs(translationY) / (height / 2f)).coerceIn(0f, 1f)
    }
}
