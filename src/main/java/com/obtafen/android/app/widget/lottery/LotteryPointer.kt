/*
 * Draws the wheel's pointer as an upward white triangle, with its apex at the top center and a
 * base 40dp wide at 35dp down. A smaller triangle in pointerColor sits inside it, its apex 11dp
 * below the outer one.
 */
package com.obtafen.android.app.widget.lottery

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.obtafen.android.R
import com.obtafen.android.app.exts.getColor
import com.obtafen.android.app.modules.carddiscover.util.SizeUtils

/**
 * 实现了指针的样式
 */
class LotteryPointer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var paint = Paint()
    private var pointerColor = getColor(R.color.c_ffffff)

    /**
     * Uses c_ffffff when highlighted and c_c4c4c4 otherwise. With redraw false, the new color
     * shows only at the next draw.
     */
    fun setHighlighted(highlighted: Boolean, redraw: Boolean) {
        pointerColor = getColor(if (highlighted) R.color.c_ffffff else R.color.c_c4c4c4)
        if (redraw) {
            invalidate()
        }
    }

    init {
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The center x comes from the shorter side, the same way the wheel sizes itself.
        val canvasWidth = if (width < height) width.toFloat() else height.toFloat()
        val c = canvasWidth / 2

        val path1 = Path()
        path1.moveTo(c, 0f)
        path1.lineTo(c + SizeUtils.dp(20f), SizeUtils.dp(35f))
        path1.lineTo(c - SizeUtils.dp(20f), SizeUtils.dp(35f))
        path1.close()
        paint.color = Color.WHITE
        canvas.drawPath(path1, paint)

        val path2 = Path()
        path2.moveTo(c, SizeUtils.dp(11f))
        path2.lineTo(c + SizeUtils.dp(14f), SizeUtils.dp(35f))
        path2.lineTo(c - SizeUtils.dp(14f), SizeUtils.dp(35f))
        path2.close()
        paint.color = pointerColor
        canvas.drawPath(path2, paint)
    }

}
