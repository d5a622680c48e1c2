/*
 * Runs the exit animation on the target and the container together. It scales and translates the
 * target so that its top-left corner lands on endRect in screen coordinates. isAnimating is true
 * from the start of the call until the target's animation ends or is cancelled; either outcome
 * runs onEnd. If the owner fragment is no longer added, onEnd runs at once with no animation.
 */
package com.obtafen.android.app.view.photoview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Exit transition of the photo viewer: the target view shrinks back into the thumbnail's screen
 * bounds while the container fades out, then onEnd runs. With empty bounds both just fade out.
 */
object TransitionEndHelper {

    var isAnimating: Boolean = false
        private set

    fun end(owner: Fragment, endRect: Rect, container: View, target: View, onEnd: () -> Unit) {
        if (!owner.isAdded) {
            onEnd()
            return
        }
        isAnimating = true
        val location = IntArray(2)
        target.getLocationOnScreen(location)
        val animator = target.animate().setDuration(Config.transitionDuration)
        if (endRect.isEmpty || target.width == 0 || target.height == 0) {
            animator.alpha(0f)
        } else {
            // A top-left pivot makes the scale shrink toward the same corner that the translation
            // moves onto endRect's left and top.
            target.pivotX = 0f
            target.pivotY = 0f
            // An endRect of 200x150 over a 1000x750 target gives a scale of 0.2 on each axis. The
            // translation adds the screen offset to whatever translation a drag left. For example,
            // a current translationY of 100, a screen top of 300 and an endRect top of 50 give 100
            // + 50 - 300 = -150.
            animator.scaleX(endRect.width().toFloat() / target.width)
                .scaleY(endRect.height().toFloat() / target.height)
                .translationX(target.translationX + endRect.left - location[0])
                .translationY(target.translationY + endRect.top - location[1])
        }
        // The container fade has no listener; onEnd depends only on the target's animation.
        container.animate().alpha(0f).setDuration(Config.transitionDuration).start()
        animator.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // target.animate() returns the view's reused animator, so the listener is cleared
                // to keep later animations from calling onEnd again.
                animator.setListener(null)
                isAnimating = false
                onEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
                animator.setListener(null)
                isAnimating = false
                onEnd()
            }
        }).start()
    }
}
