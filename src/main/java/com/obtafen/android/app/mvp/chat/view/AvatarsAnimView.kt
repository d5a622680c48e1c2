/*
 * Drives a strip of overlapping avatars that steps one avatar along every two seconds while fading
 * out the leaving avatar and fading in the arriving one. setupLayout must run first, because it
 * creates the adapter that setItems and the scroll task use. show posts a tagged delayed task
 * through ThreadExecutor that re-posts itself after each step, and hide or cancelAutoScroll remove
 * it by that tag. scrollOffset is shared by the scroll task and the fade to choose which positions
 * change alpha.
 */
package com.obtafen.android.app.mvp.chat.view

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.obtafen.android.app.mvp.chat.adapter.AvatarAnimAdapter
import com.obtafen.android.app.util.DeviceUtil
import com.obtafen.android.app.util.ThreadExecutor
import com.obtafen.android.databinding.ViewPcgAvatersAnimBinding

class AvatarsAnimView(
    val view: View,
    private val visibleCount: Int,
    private val itemSize: Int,
    private val overlap: Int
) {
    private val binding : ViewPcgAvatersAnimBinding by lazy {
        ViewPcgAvatersAnimBinding.bind(this.view)
    }
    private lateinit var adapter : AvatarAnimAdapter
    private val items = mutableListOf<Any>()
    private var showing = false
    private var scrollOffset = 1 // 起始偏移保证前面一个空格有余量

    /**
     * One step is an item width minus the overlap; 40px items with a 10px overlap give 30px.
     */
    private val scrollStep = itemSize - overlap

    private var animator: ValueAnimator? = null

    companion object {
        const val PAYLOAD_KEY_REFRESH_ALPHA = "payload_refresh_alpha"
        const val TAG_RUNNABLE_AUTO_SCROLL = "tag_runnable_scroll"
    }

    fun setupLayout() {
        // Fits visibleCount items plus a spare on each side, all overlapping; with visibleCount 3,
        // itemSize 40 and overlap 10, the width is 5*40 - 4*10 = 160px.
        val containerWidth = (visibleCount + 2) * itemSize - (visibleCount + 1) * overlap

        view.layoutParams = view.layoutParams.apply {
            width = containerWidth
            height = itemSize
        }

        binding.recyclerView.apply {
            layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
                width = containerWidth
                height = itemSize
            }
        }

        adapter = AvatarAnimAdapter(itemSize, visibleCount, overlap)
        binding.recyclerView.layoutManager = LinearLayoutManager(
            view.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.recyclerView.adapter = adapter
    }

    fun show() {
        showing = true
        binding.root.visibility = View.VISIBLE
        // Cancels first, so repeated show calls do not stack two posting chains.
        this.cancelAutoScroll()
        this.scheduleAutoScroll()
    }

    private fun scheduleAutoScroll() {
        ThreadExecutor.postDelayed({
            val rv = binding.recyclerView ?: return@postDelayed

            val nextVisibleEnd = scrollOffset + visibleCount
            // Ends the chain near the end of the repeated list: with 1500 positions and
            // visibleCount 3, the last step runs at scrollOffset 1495, and at 1496 the task
            // returns without re-posting.
            if (nextVisibleEnd >= adapter.itemCount - 1) return@postDelayed // 保证右边有空间

            // In right-to-left layouts the distance is negated so the strip moves the other way.
            rv.smoothScrollBy(
                (if (DeviceUtil.isRtl()) -scrollStep else scrollStep),
                0,
                LinearInterpolator(), 300
            )

            // The fade reads scrollOffset before the increment, so it fades out the first item of
            // the window and fades in the item just past it.
            startFadeAnimation()
            scrollOffset++
            scheduleAutoScroll()
        }, 2000, TAG_RUNNABLE_AUTO_SCROLL)
    }


    fun hide() {
        if (showing) {
            binding.root.visibility = View.GONE
            showing = false
        }
        this.cancelAutoScroll()
    }

    fun cancelAutoScroll() {
        ThreadExecutor.cancelByTag(TAG_RUNNABLE_AUTO_SCROLL)
    }

    fun setItems(newItems: List<Any>) {
        // Stops the running chain before the list changes; show below posts a fresh one.
        if(showing) {
            this.cancelAutoScroll()
        }
        updateAdapterItems(newItems)
        scrollOffset = 1 // 保持从可预览开始
        // Jumps back to position 0 without animation so the view matches the reset offset.
        binding.recyclerView?.scrollToPosition(0)

        if (showing) {
            this.show()
        }
    }

    private fun updateAdapterItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
        adapter.setItems(items)
    }

    private fun startFadeAnimation() {
        val fromPosition = scrollOffset // 淡出的位置
        val toPosition = scrollOffset + visibleCount // 淡入的位置


        // Cancelling the previous animator stops its listener from sending more alpha payloads.
        animator?.cancel()
        animator = null

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val fraction = animation.animatedFraction
                // Each frame sends matching alphas; at fraction 0.25, the leaving item gets 0.75
                // and the arriving item gets 0.25 through the adapter's payload bind.
                adapter.notifyItemChanged(fromPosition, Pair(PAYLOAD_KEY_REFRESH_ALPHA, 1f - fraction))
                adapter.notifyItemChanged(toPosition, Pair(PAYLOAD_KEY_REFRESH_ALPHA, fraction))
            }
            start()
        }
    }

}
