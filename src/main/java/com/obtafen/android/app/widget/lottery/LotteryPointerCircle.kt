/*
 * Inflates the pointer's center button and gives it a press effect: on touch down it shrinks to
 * 0.9 over 100ms, and on release or cancel it grows back. The clicked and releaseAnimEnabled
 * fields link the two animations. While the shrink runs, the grow-back is held, and if a release
 * is pending when the shrink ends, the grow-back plays then. The click callback runs on ACTION_UP
 * only when the view is enabled. setUiStatus swaps the background using the status codes of
 * ILotteryView.
 */
package com.obtafen.android.app.widget.lottery

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import com.obtafen.android.R
import com.obtafen.android.databinding.UiLotteryPointerCircleBinding

/**
 * 指针中心的圆点, 实现了自身的动画
 */
class LotteryPointerCircle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var clickListener:(() -> Unit)? = null
    /**
     * Set when a touch has ended and the grow-back is due or running. Cleared when the grow-back
     * ends.
     */
    private var clicked = false
    /**
     * False only while the press shrink is running.
     */
    private var releaseAnimEnabled = true

    lateinit var binding: UiLotteryPointerCircleBinding

    init {
        binding = UiLotteryPointerCircleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun playPressAnimation(){
        val scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.9f).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
        val scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.9f).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
        AnimatorSet().apply {
            play(scaleXAnim).with(scaleYAnim)
            duration = 100L
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animator: Animator) {
                }

                // A finger lifted during the shrink is handled here, so the view never stays at
                // 0.9.
                override fun onAnimationEnd(animator: Animator) {
                    releaseAnimEnabled = true
                    if (clicked)
                        playReleaseAnimation()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                    releaseAnimEnabled = false
                }

            })
            start()
        }
    }

    private fun playReleaseAnimation(){
        val scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 0.9f, 1f).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
        val scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 0.9f, 1f).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
        AnimatorSet().apply {
            play(scaleXAnim).with(scaleYAnim)
            duration = 100L
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    clicked = false
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }

            })
            start()
        }
    }

    /**
     * UP and CANCEL reach this method only if ACTION_DOWN was consumed. super.onTouchEvent
     * consumes it when the view is clickable.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action){
            MotionEvent.ACTION_DOWN -> {
                if (isEnabled)
                    playPressAnimation()
            }
            MotionEvent.ACTION_UP -> {
                if (isEnabled){
                    // Called before the release animation. A cancelled touch plays the animation
                    // but never calls the callback.
                    clickListener?.invoke()
                    clicked = true
                    if (releaseAnimEnabled)
                        playReleaseAnimation()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                if (isEnabled){
                    clicked = true
                    if (releaseAnimEnabled)
                        playReleaseAnimation()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun setClick(click:() -> Unit){
        clickListener = click
    }

    /**
     * Statuses 1 and 2 both get the end background, and 0 gets the not-started one. Any other
     * value leaves the background unchanged.
     */
    fun setUiStatus(status: Int) {
        when (status) {
            1 -> binding.centerView.setBackgroundResource(R.drawable.bg_lottery_center_end)
            2 -> binding.centerView.setBackgroundResource(R.drawable.bg_lottery_center_end)
            0 -> binding.centerView.setBackgroundResource(R.drawable.bg_lottery_center_not_start)
        }
    }
}
