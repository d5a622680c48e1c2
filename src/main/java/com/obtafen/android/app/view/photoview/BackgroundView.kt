package com.obtafen.android.app.view.photoview

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The backdrop behind the photo viewer. changeBackgroundColor fades to a colour over the
 * transition length; updateBackgroundColor sets a colour between two at once, as a drag moves.
 */
class BackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val evaluator = ArgbEvaluator()
    private var currentColor: Int = 0
    private var animator: ValueAnimator? = null

    /** Fades from the current colour to [color]. */
    fun changeBackgroundColor(color: Int) {
        animator?.cancel()
        val from = currentColor
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = Config.transitionDuration
            addUpdateListener {
                applyColor(evaluator.evaluate(it.animatedFraction, from, color) as Int)
            }
            start()
        }
    }

    /**
     * Sets the colour between [fadedColor] (at [alpha] 0) and [color] (at [alpha] 1) at once,
     * stopping any running fade.
     */
    fun updateBackgroundColor(alpha: Float, color: Int, fadedColor: Int) {
        animator?.cancel()
        animator = null
        val fraction = alpha.coerceIn(0f, 1f)
        applyColor(evaluator.evaluate(fraction, fadedColor, color) as Int)
    }

    private fun applyColor(color: Int) {
        currentColor = color
        setBackgroundColor(color)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }
}
