/*
 * Contract for view holders that drive their own add and remove animations. The pre methods set
 * the start state, and the animate methods receive the listener to attach.
 */
package com.obtafen.android.app.widget.recycleview.animator.holder

import android.animation.Animator
import androidx.recyclerview.widget.RecyclerView

interface AnimateViewHolder {
    fun preAnimateAdd(holder: RecyclerView.ViewHolder)
    fun animateAdd(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener)
    fun preAnimateRemove(holder: RecyclerView.ViewHolder)
    fun animateRemove(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener)
}
