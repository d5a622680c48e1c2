/*
 * Measures the soft keyboard height for one activity with two invisible popups pinned to the
 * bottom-end of its decor view. showCursorPopup must come first: its popup lets the keyboard
 * resize it, and each of its layouts reopens the ruler popup. The ruler's one-shot layout listener
 * compares the two popups' bottoms and passes the height to registered callbacks. dismissPopups
 * detaches both listeners, hides both popups and clears the shown and forced flags. In debug mode
 * the popups are 80dp wide and visible, and the ruler shows the measured number.
 */
package com.obtafen.android.app.util.keyboard

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedList
import kotlin.math.max

class KeyboardObserver private constructor(activity: Activity, private val debug: Boolean) {
    interface Callback {
        fun onHeightChanged(height: Int)
    }

    companion object {
        fun create(activity: Activity, debug: Boolean): KeyboardObserver {
            return KeyboardObserver(activity, debug)
        }
    }

    private val density = activity.resources.displayMetrics.density
    /**
     * decorView reads the activity through this weak reference and yields null once the activity
     * has been collected.
     */
    private val activityRef = WeakReference(activity)

    /**
     * Truncates toward zero; for example, 80dp at density 2.75 gives 220 px.
     */
    private fun dpToPx(dp: Number): Int {
        return (dp.toFloat() * density).toInt()
    }

    private fun buildCursorPopup(activity: Activity): PopupWindow {
        val window = PopupWindow(activity)
        val view: View

        val len = if (debug) {
            dpToPx(80)
        } else {
            1
        }

        if (debug) {
            val layout = FrameLayout(activity)
            view = layout
            val v = View(activity)
            v.background = ColorDrawable(Color.RED)
            layout.addView(v, FrameLayout.LayoutParams(-1, dpToPx(1), Gravity.BOTTOM))
        } else {
            view = View(activity)
        }
        window.contentView = view
        window.setBackgroundDrawable(null)
        window.width = len
        // -1 is MATCH_PARENT, so the popup spans the full window height until the keyboard resizes
        // it.
        window.height = -1
        window.elevation = 0f
        // ADJUST_RESIZE together with INPUT_METHOD_NEEDED lets the keyboard shrink this popup, so
        // its bottom edge follows the keyboard top.
        window.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        window.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        window.isFocusable = false
        window.isTouchable = false
        window.isOutsideTouchable = false

        return window
    }

    /**
     * Apart from the debug view, it differs from the cursor popup only in setting no soft input or
     * input method mode.
     */
    private fun buildRulerPopup(activity: Activity): PopupWindow {
        val window = PopupWindow(activity)
        val view: View
        if (debug) {
            val tv = TextView(activity)
            view = tv
            val drawable = GradientDrawable()
            drawable.setStroke(dpToPx(1), Color.LTGRAY)
            view.background = drawable
            tv.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            tv.setTextColor(Color.RED)
        } else {
            view = View(activity)
        }
        window.contentView = view
        window.setBackgroundDrawable(null)
        val len = if (debug) {
            dpToPx(80)
        } else {
            1
        }
        window.width = len
        window.height = -1
        window.elevation = 0f
        window.isFocusable = false
        window.isTouchable = false
        window.isOutsideTouchable = false
        return window
    }

    private val rulerPopupLazy = lazy {
        buildRulerPopup(activity)
    }

    private val rulerPopup: PopupWindow
        get() {
            return rulerPopupLazy.value
        }

    private val cursorPopupLazy = lazy {
        buildCursorPopup(activity)
    }

    private val cursorPopup: PopupWindow
        get() {
            return cursorPopupLazy.value
        }

    private val decorView: View?
        get() {
            return activityRef.get()?.window?.decorView
        }

    /**
     * Becomes true on the first ruler measurement and returns to false only in dismissPopups.
     */
    private var keyboardShown = false

    val isKeyboardShown: Boolean
        get() {
            return keyboardShown
        }

    private val rulerRect = Rect()
    private val cursorRect = Rect()

    private val rulerLayoutListener = object : View.OnLayoutChangeListener {

        // Iterates over a copy so a callback can add or remove callbacks during dispatch, then
        // stores the height as the new baseline.
        private fun notifyHeight(newHeight: Int) {
            if (callbacks.isNotEmpty()) {
                val cloned = ArrayList(callbacks)
                for (callback in cloned) {
                    callback.onHeightChanged(newHeight)
                }
                cloned.clear()
            }

            lastHeight = newHeight
        }

        private var lastHeight = 0

        override fun onLayoutChange(
            v: View?, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // The cursor listener re-adds this listener each time it reopens the ruler, so each
            // cursor layout gives exactly one measurement.
            rulerPopup.contentView.removeOnLayoutChangeListener(this)

            val wasKeyboardShown = this@KeyboardObserver.isKeyboardShown

            if (!this@KeyboardObserver.isKeyboardShown) {
                keyboardShown = true
            }

            rulerPopup.contentView.getGlobalVisibleRect(rulerRect)
            cursorPopup.contentView.getGlobalVisibleRect(cursorRect)

            // The cursor popup is resized by the soft keyboard while the ruler popup keeps
            // its full height, so the gap between their bottoms is the keyboard height.
            val newHeight = rulerRect.bottom - cursorRect.bottom

            // Without forced, the first measurement after a show only sets the baseline and
            // notifies no one. With forced, that first value is notified even if unchanged. After
            // that, both modes notify only on change. Example: ruler bottom 2000 and cursor bottom
            // 1200 give 800, which is reported after a baseline of 0.
            when {
                forced && wasKeyboardShown -> {
                    if (newHeight != lastHeight) {
                        notifyHeight(newHeight)
                    }
                }

                forced && !wasKeyboardShown -> {
                    notifyHeight(newHeight)
                }

                !forced && wasKeyboardShown -> {
                    if (newHeight != lastHeight) {
                        notifyHeight(newHeight)
                    }
                }

                else -> {
                    lastHeight = newHeight
                }
            }

            if (newHeight != lastHeight) {
                notifyHeight(newHeight)
            }

            // In debug mode v is the ruler's TextView; the bottom padding lifts the text to sit
            // just above the keyboard top.
            if (debug) {
                val tv: TextView = v as TextView
                tv.text = newHeight.toString()
                tv.setPadding(0, 0, 0, max(newHeight - tv.lineHeight, 0))
            }

        }
    }

    private val callbacks = LinkedList<Callback>()

    private val cursorLayoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        if (rulerPopup.isShowing) {
            rulerPopup.dismiss()
        }
        val decorView = decorView
        rulerPopup.showAtLocation(decorView, Gravity.BOTTOM or Gravity.END, 0, 0)
        rulerPopup.contentView.addOnLayoutChangeListener(rulerLayoutListener)
    }

    fun addCallback(callback: Callback) {
        if (callbacks.contains(callback)) {
            return
        }
        callbacks.add(callback)
    }

    fun removeCallback(callback: Callback) {
        callbacks.remove(callback)
    }

    /**
     * Works even when nothing is showing, because both dismisses are guarded; touching the popups
     * here builds them if they were never built.
     */
    fun dismissPopups() {
        cursorPopup.contentView.removeOnLayoutChangeListener(cursorLayoutListener)
        if (cursorPopup.isShowing) {
            cursorPopup.dismiss()
        }
        rulerPopup.contentView.removeOnLayoutChangeListener(rulerLayoutListener)
        if (rulerPopup.isShowing) {
            rulerPopup.dismiss()
        }
        // The ruler listener's lastHeight is not reset, so it carries over to the next show.
        keyboardShown = false
        forced = false
    }

    private var forced: Boolean = false

    /**
     * The flag is updated on every call, but the popup is shown and its listener attached only
     * when it is not already showing.
     */
    fun showCursorPopup(forced: Boolean) {
        this@KeyboardObserver.forced = forced
        if (!cursorPopup.isShowing) {
            val decorView = decorView
            cursorPopup.showAtLocation(decorView, Gravity.BOTTOM or Gravity.END, 0, 0)
            cursorPopup.contentView.addOnLayoutChangeListener(cursorLayoutListener)
        }
    }
}
