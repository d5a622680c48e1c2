/*
 * Slides RecyclerView items in and out from the left, using the base animator's durations,
 * interpolator and per-holder delays. preAnimateAddImpl parks a new item one root-view width to
 * the left, and animateAddImpl moves it back to zero. Removal moves the item left by that same
 * width. The default listeners hand completion back to the base class.
 */
package com.obtafen.android.app.widget.recycleview.animator

import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.BaseItemAnimator

open class SlideInLeftAnimator : BaseItemAnimator() {

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val animation = holder.itemView.animate()
        animation.translationX(0f).duration = addDuration
        animation.interpolator = interpolator
        animation.setListener(DefaultAddAnimatorListener(holder))
        animation.startDelay = getAddDelay(holder)
        animation.start()
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val animation = holder.itemView.animate()
        // With a 1080 px wide root view, the item ends at -1080, fully off-screen.
        animation.translationX(-holder.itemView.rootView.width.toFloat())
            .duration = removeDuration
        animation.interpolator = interpolator
        animation.setListener(DefaultRemoveAnimatorListener(holder))
        animation.startDelay = getRemoveDelay(holder)
        animation.start()
    }

    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView.translationX = -holder.itemView.rootView.width.toFloat()
    }
}
