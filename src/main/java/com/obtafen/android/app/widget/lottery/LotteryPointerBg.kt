/*
 * Draws a white disc behind the pointer and animates it as a pulse. startPulseAnimation sets alpha
 * to 0.5 and grows the view from 0.8 to full scale over 600ms. When that intro ends, it hands off
 * to loopAnimator, which keeps shrinking the view to 0.8 and back every 1200ms without end.
 * fadeOut takes alpha from 0.5 to 0 and only then cancels the loop, so the pulsing goes on while
 * the disc fades.
 */
package com.obtafen.android.app.widget.lottery

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator

/**
 * 实现了背景点的动画
 */
class LotteryPointerBg @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var paint = Paint()

    /**
     * Shared by startPulseAnimation, which sets it up and starts it, and fadeOut, which cancels
     * it.
     */
    private val loopAnimator = AnimatorSet()

    init {
        paint.isAntiAlias = true
    }

    fun startPulseAnimation(){
        alpha = 0.5f
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.8f, 1f).apply {
            interpolator = DecelerateInterpolator()
        }
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.8f, 1f).apply {
            interpolator = DecelerateInterpolator()
        }
        AnimatorSet().apply {
            play(scaleX).with(scaleY)
            duration = 600L
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    loopAnimator.start()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }

            })
            start()
        }
        // This is set up after the intro set has started. That works because the loop first starts
        // at the end of the intro, 600ms later.
        val scaleXLoop = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.8f, 1f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ValueAnimator.INFINITE
        }
        val scaleYLoop = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.8f, 1f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ValueAnimator.INFINITE
        }
        loopAnimator.apply {
            play(scaleXLoop).with(scaleYLoop)
            duration = 1200L
        }
    }

    fun fadeOut(){
        // Starts at 0.5 to match the alpha that startPulseAnimation sets.
        ObjectAnimator.ofFloat(this, "alpha", 0.5f, 0f).apply {
            duration = 500L
            start()
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    loopAnimator.cancel()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }

            })
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val canvasWidth = if (width < height) width.toFloat() else height.toFloat()
        val c = canvasWidth / 2

        paint.color = Color.WHITE
        canvas.drawCircle(c, c, c, paint)
    }

}
