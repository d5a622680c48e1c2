/*
 * Tests whether a touch lands in a rectangle placed relative to two caller-supplied coordinates,
 * with its size and offsets read from dimension resources. isPosInDuoMinimalView builds the
 * rectangle with getRect and hit-tests the event against it, keeping no state between calls.
 */
package com.obtafen.android.app.mvp.discover.helper

import android.graphics.Rect
import android.view.MotionEvent

import com.obtafen.android.app.util.DensityUtil

object FixDuoTouchEvent {

    private fun getRect(mMatchSetting: Int, mMinimizeIcon: Int): Rect {
        val fixWidth = DensityUtil.getDimensionPixelSize(
            com.obtafen.android.R.dimen.fix_match_minimal_width
        )
        val width = DensityUtil.getDimensionPixelSize(
            com.obtafen.android.R.dimen.fix_match_view_height
        )
        val mMatchTopMargin = DensityUtil.getDimensionPixelSize(
            com.obtafen.android.R.dimen.fix_match_view_top_margin
        )
        val riskOffset = DensityUtil.getDimensionPixelSize(
            com.obtafen.android.R.dimen.duo_minimal_risk_offset
        )
        // The rectangle's right and bottom edges are anchored to the two inputs, and it extends
        // leftward and upward from them; e.g. with mMatchSetting 1000, riskOffset 20 and fixWidth
        // 300, the horizontal span is 680 to 980.
        val right = mMatchSetting - riskOffset
        val bottom = mMinimizeIcon - mMatchTopMargin
        val top = bottom - width
        val left = right - fixWidth
        return Rect(left, top, right, bottom)
    }

    private fun isInside(ev: MotionEvent, rect: Rect): Boolean {
        // The coordinates are truncated to Int, and Rect.contains excludes the right and bottom
        // edges and returns false for an empty rectangle.
        return rect.contains(ev.x.toInt(), ev.y.toInt())
    }

    fun isPosInDuoMinimalView(mMatchSetting: Int, mMinimizeIcon: Int, event: MotionEvent): Boolean {
        return isInside(event, getRect(mMatchSetting, mMinimizeIcon))
    }
}
