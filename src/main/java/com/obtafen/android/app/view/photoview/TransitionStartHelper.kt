/*
 * Hides the target, then in a posted block places it over startRect and animates it to its
 * laid-out bounds, or fades it in. isAnimating stays true from the call until the animation ends
 * or is cancelled. It is also cleared if the owner fragment is gone by the time the block runs.
 * onEnd runs only on a normal end: cancellation and a detached owner both skip it.
 */
package com.obtafen.android.app.view.photoview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Enter transition of the photo viewer: the target view grows from the thumbnail's screen bounds to
 * its own. With empty bounds it fades in instead.
 */
object TransitionStartHelper {

    var isAnimating: Boolean = false
        private set

    fun start(owner: Fragment, startRect: Rect, target: View, onEnd: () -> Unit) {
        isAnimating = true
        // Hidden at once so the view does not show at full size before the posted setup places it.
        target.alpha = 0f
        // Defers the reads of width, height and screen location until after this call, when layout
        // has had a chance to run.
        target.post {
            if (!owner.isAdded) {
                isAnimating = false
                return@post
            }
            // Made visible for the scale branch; the fade branch sets it back to 0 before
            // animating.
            target.alpha = 1f
            val location = IntArray(2)
            target.getLocationOnScreen(location)
            val animator = target.animate().setDuration(Config.transitionDuration)
            if (startRect.isEmpty || target.width == 0 || target.height == 0) {
                target.alpha = 0f
                animator.alpha(1f)
            } else {
                target.pivotX = 0f
                target.pivotY = 0f
                // A 200x200 thumbnail at (40, 600) and a 1080x1080 target at (0, 420) give a scale
                // of about 0.185 and a translation of (40, 180). With the top-left pivot, the
                // target starts exactly over the thumbnail.
                target.scaleX = startRect.width().toFloat() / target.width
                target.scaleY = startRect.height().toFloat() / target.height
                target.translationX = (startRect.left - location[0]).toFloat()
                target.translationY = (startRect.top - location[1]).toFloat()
                animator.scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
            }
            animator.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animator.setListener(null)
                    isAnimating = false
                    onEnd()
                }

                // Unlike the normal end, a cancel clears the flag without calling onEnd.
                override fun onAnimationCancel(animation: Animator) {
                    animator.setListener(null)
                    isAnimating = false
                }
            }).start()
        }
    }
}
