package com.obtafen.android.app.exts

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.obtafen.android.app.CCApplication

/**
 * Click listeners that drop repeated taps: a tap runs only when more than the interval has passed
 * since the last tap that ran on the same view (the time is kept in the view's tag, as
 * setDebouncedClickListener does). The names are those the screens use.
 */
private const val DEFAULT_INTERVAL = 500L

fun View.clickWithDebounce(intervalMillis: Long = DEFAULT_INTERVAL, block: (View) -> Unit) =
    setDebouncedClickListener(intervalMillis, block)

fun View.setDebounceClickListener(intervalMillis: Long = DEFAULT_INTERVAL, block: (View) -> Unit) =
    setDebouncedClickListener(intervalMillis, block)

fun View.setDebounceClick(intervalMillis: Long = DEFAULT_INTERVAL, block: (View) -> Unit) =
    setDebouncedClickListener(intervalMillis, block)

fun View.onClickDebounce(intervalMillis: Long = DEFAULT_INTERVAL, block: (View) -> Unit) =
    setDebouncedClickListener(intervalMillis, block)

fun View.setOnSingleClickListener(intervalMillis: Long = DEFAULT_INTERVAL, block: (View) -> Unit) =
    setDebouncedClickListener(intervalMillis, block)

fun View.onSingleClick(intervalMillis: Long = DEFAULT_INTERVAL, block: (View) -> Unit) =
    setDebouncedClickListener(intervalMillis, block)

fun View.onThrottleClick(intervalMillis: Long = DEFAULT_INTERVAL, block: (View) -> Unit) =
    setDebouncedClickListener(intervalMillis, block)

fun View.setOnThrottledClickListener(intervalMillis: Long = DEFAULT_INTERVAL, block: (View) -> Unit) =
    setDebouncedClickListener(intervalMillis, block)

fun View.setDelayedClickListener(intervalMillis: Long = DEFAULT_INTERVAL, block: (View) -> Unit) =
    setDebouncedClickListener(intervalMillis, block)

fun View.clicks(intervalMillis: Long = DEFAULT_INTERVAL, block: (View) -> Unit) =
    setDebouncedClickListener(intervalMillis, block)

fun View.clickWithInterval(intervalMillis: Long = DEFAULT_INTERVAL, block: (View) -> Unit) =
    setDebouncedClickListener(intervalMillis, block)

/** Visible or gone. */
fun View.visible(visible: Boolean) = setVisible(visible)

fun setViewVisible(view: View?, visible: Boolean) {
    view?.setVisible(visible)
}

fun getResString(@StringRes id: Int): String = CCApplication.getInstance().getString(id)

fun getResString(@StringRes id: Int, vararg args: Any?): String =
    CCApplication.getInstance().getString(id, *args)

fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(CCApplication.getInstance(), id)

/** Text colour and typeface style (Typeface.NORMAL, BOLD, ITALIC) in one call. */
fun android.widget.TextView.applyColor(@androidx.annotation.ColorInt color: Int, style: Int) {
    setTextColor(color)
    setTypeface(typeface, style)
}
