/*
 * Shows a layout chosen by a subclass as a bubble beside an anchor view, with an up or down arrow
 * depending on which side it opens. Subclasses supply the layout and arrow ids, and the layout is
 * inflated while this base class is constructed, followed by setupContentView. showAtAnchor
 * measures the content, picks a side from the anchor's screen position, places the bubble and
 * plays the matching enter animation. dismiss plays the matching exit animation and only closes
 * the window when it ends. A flag makes repeated dismiss calls during that animation do nothing.
 */
package com.obtafen.android.app.widget.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.obtafen.android.R

abstract class BaseBubblePopup(private val context: Context) : PopupWindow(context) {

    /**
     * Read by the contentRoot initializer while the base class is still constructing, so an
     * implementation should return a constant rather than a value set up in the subclass.
     */
    @get:LayoutRes
    protected abstract val layoutId: Int

    @get:IdRes
    protected abstract val arrowUpId: Int

    @get:IdRes
    protected abstract val arrowDownId: Int

    protected open fun setupContentView(view: View) {}

    private val contentRoot: View = LayoutInflater.from(context).inflate(layoutId, null)
    /**
     * Looked up on first use; if the layout has no such id the result is null, so the visibility
     * calls use a safe call.
     */
    private val arrowUp by lazy { contentRoot.findViewById<View>(arrowUpId) }
    private val arrowDown by lazy { contentRoot.findViewById<View>(arrowDownId) }

    /**
     * True while the exit animation runs; it blocks a second dismiss from starting another one.
     */
    private var dismissing = false
    /**
     * Recorded in showAtAnchor so dismiss plays the exit animation for the same side.
     */
    private var shownAbove = false

    init {
        contentView = contentRoot
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isFocusable = false
        isTouchable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Runs from the base init, before any initializers of the subclass.
        setupContentView(contentRoot)
    }

    fun showAtAnchor(anchor: View, offsetX: Int, offsetY: Int) {
        onBeforeShow()

        // UNSPECIFIED gives the content's natural size, which the offsets below need before the
        // window exists.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val contentHeight = contentView.measuredHeight
        val contentWidth = contentView.measuredWidth

        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val anchorY = location[1]
        val screenHeight = anchor.resources.displayMetrics.heightPixels
        // Example: on a 2000 px screen, an anchor at y 1200 is past 1000, so the bubble opens
        // above it.
        val isAbove = anchorY > screenHeight / 2

        arrowUp?.visibility = if (isAbove) View.GONE else View.VISIBLE
        arrowDown?.visibility = if (isAbove) View.VISIBLE else View.GONE

        // This centers the bubble on the anchor: with an anchor 200 wide and content 300 wide, the
        // offset is 100 - 150 = -50, plus offsetX.
        val xOffset = offsetX + (anchor.width / 2 - contentWidth / 2)
        // showAsDropDown places the bubble under the anchor's bottom edge; subtracting the anchor
        // height and the content height moves it up to sit just above the anchor's top.
        val yOffset = if (isAbove) offsetY + (-anchor.height - contentHeight) else offsetY

        showAsDropDown(anchor, xOffset, yOffset)

        // isAboveAnchor is set by PopupWindow when it had to flip the bubble to fit on screen, so
        // the animation follows the side the window actually used.
        shownAbove = isAbove || isAboveAnchor
        val animRes = if (shownAbove) R.anim.popup_fade_in_above else R.anim.popup_fade_in_below
        val anim = AnimationUtils.loadAnimation(context, animRes)
        contentView.startAnimation(anim)
    }

    protected open fun onBeforeShow() {}

    override fun dismiss() {
        if (dismissing) return
        dismissing = true

        val animRes = if (shownAbove) R.anim.popup_fade_out_above else R.anim.popup_fade_out_below
        val anim = AnimationUtils.loadAnimation(context, animRes)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // The real dismissal runs only once the animation ends; finally clears the flag
                // even if the dismissal throws.
                try {
                    super@BaseBubblePopup.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    dismissing = false
                }
            }
        })

        // Without a window token the content is not attached, so the window is closed at once
        // instead of waiting for an animation end.
        if (contentView?.windowToken != null) {
            contentView.startAnimation(anim)
        } else {
            super.dismiss()
            dismissing = false
        }
    }
}
