/*
 * Shows a carousel of banners for one position type in a ViewPager2, with a row of indicator dots
 * and timed auto-scroll. Banners come from the view model's LiveData into loadBanners. For two or
 * more banners, it pads the list with a copy of the last banner at the front and the first at the
 * back, so the pager can jump silently across the ends and seem endless. A main-thread Handler
 * advances the page every CarouseDelay; scrolling stops on drag, pause, reload and view destroy,
 * and restarts when the pager goes idle or the fragment resumes. A sticky EventBus event reloads
 * the banners.
 */
package com.obtafen.android.app.modules.banner

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.obtafen.android.R
import common.modules.banner2.data.BannerResponse.ListBean as BannerItem
import com.obtafen.android.app.event.BannerReloadEvent
import com.obtafen.android.app.exts.setOnThrottledClickListener
import com.obtafen.android.app.helper.CrashlyticsImpl
import com.obtafen.android.app.mvp.common.BaseActivity
import com.obtafen.android.app.mvp.common.MainActivity
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.imageloader.ImageUtils
import com.obtafen.android.databinding.FragBannerBinding
import com.obtafen.android.databinding.ItemBannerBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BannerFragment : Fragment() {
    private val viewModel: BannerViewModel by viewModels()
    private lateinit var adapter: BannerAdapter
    private lateinit var binding: FragBannerBinding

    /**
     * Read from the arguments set by show; empty string when the key or the arguments are absent.
     */
    private val positionType: String
        get() = arguments?.getString("position_type") ?: ""

    /**
     * Holds only the real banners, without the padding copies, while the adapter holds the padded
     * list; its size drives the indicator index math and whether auto-scroll may start.
     */
    private val items: MutableList<BannerItem> = mutableListOf()

    private val handler = Handler(Looper.getMainLooper())
    private var isLooping = false
    /**
     * Posts itself again after each step, so it keeps firing until removed; wrapping at the padded
     * ends is left to the IDLE branch of the page callback.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
            handler.postDelayed(this, CarouseDelay)
        }
    }
    companion object {
        const val TAG = "BannerFragment"

        const val CarouseDelay = 3_000L

        /**
         * Returns early if any fragment tagged TAG already exists in this manager, so at most one
         * is added this way; exceptions are recorded rather than thrown.
         */
        fun show(fragmentManager: FragmentManager, positionType: String, containerId: Int) {
            try {
                val fragmentTag = TAG
                if (fragmentManager.findFragmentByTag(fragmentTag) != null) {
                    return
                }
                fragmentManager.beginTransaction().apply {
                    val fragment = BannerFragment().apply {
                        arguments = Bundle().apply {
                            putString("position_type", positionType)
                        }
                    }
                    replace(containerId, fragment, fragmentTag)
                }.commitAllowingStateLoss()
            } catch (e: Exception) {
                CrashlyticsImpl.recordException2(e)
            }

        }
    }


    /**
     * Last selected position in padded adapter coordinates, read when the pager settles.
     */
    private var currentPosition = 0
    private fun setupPager() {
        adapter = BannerAdapter(activity as BaseActivity)
        binding.viewPager.adapter = adapter

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                Log.d(TAG, "onPageSelected: $position")
                val realSize = items.size
                // With three banners the padded positions are 0..4: position 1 gives index 0, 3
                // gives 2, 4 (copy of the first) gives 0, and 0 (copy of the last) gives 2.
                val currentIndex = (position - 1 + realSize) % realSize  // -1 因为刚开始是假数据
                highlightIndicator(currentIndex)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                when (state) {
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        stopAutoScroll()
                    }

                    // Settling on a padding copy jumps without animation to the matching real
                    // page: 0 goes to itemCount-2 (the real last) and itemCount-1 goes to 1 (the
                    // real first); the dot stays the same since both map to the same index.
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        if (isLooping) {
                            if (currentPosition == 0) {
                                stopAutoScroll()
                                binding.viewPager.setCurrentItem(adapter.itemCount - 2, false)
                            } else if (currentPosition == adapter.itemCount - 1) {
                                stopAutoScroll()
                                binding.viewPager.setCurrentItem(1, false)
                            }
                        }
                        // Called in every idle case; startAutoScroll itself declines when fewer
                        // than two real banners are loaded.
                        startAutoScroll()
                    }
                }
            }
        })

        binding.viewPager.isUserInputEnabled = true
    }


    private fun loadBanners() {
        viewModel.getBanner(positionType).observe(viewLifecycleOwner) { banners ->
            items.clear()
            // Stopped first so the runnable cannot move the pager while the list is being
            // replaced.
            stopAutoScroll()
            if(banners.isEmpty()){
                hideBannerContainer()
                isLooping = false
                // An empty list is still passed so the adapter drops the pages it showed before.
                adapter.updateItems(banners)// 数据为空, UI刷新一下
                clearIndicators()
            } else {
                showBannerContainer()

                // A single banner gets no padding, no dots and no auto-scroll.
                if (banners.size == 1) {
                    // 单条不循环
                    isLooping = false
                    items.addAll(banners)
                    adapter.updateItems(items)
                    clearIndicators()
                } else {
                    // 多条，设置循环轮播
                    isLooping = true
                    // Example: banners [A, B, C] become [C, A, B, C, A] in the adapter, while
                    // items stays [A, B, C].
                    val dataList = mutableListOf<BannerItem>()
                    // Despite the names, last holds the first banner and first holds the last one.
                    val last = banners.first()
                    val first = banners.last()
                    dataList.add(first) // 尾部开头,所以是 末尾的数据插在 队列的头部
                    dataList.addAll(banners)
                    dataList.add(last)  // 头部结尾,所以是 开头的数据插在 队列的末尾
                    items.addAll(banners)
                    adapter.updateItems(dataList)  // 更新列表数据
                    buildIndicators(banners.size)

                    // 设置第一条作为当前项
                    binding.viewPager.setCurrentItem(1, false)
                    startAutoScroll()
                }
            }
        }
    }

    /**
     * Hides the parent of this fragment's root, not the root itself, and also tells MainActivity
     * when hosted there.
     */
    private fun hideBannerContainer() {
        (binding.root.parent as? ViewGroup)?.visibility = View.GONE
        if (activity is MainActivity) {
            (activity as MainActivity).setBannerVisible(false)
        }
    }

    private fun showBannerContainer() {
        (binding.root.parent as? ViewGroup)?.visibility = View.VISIBLE
        if (activity is MainActivity) {
            (activity as MainActivity).setBannerVisible(true)
        }
    }

    /**
     * One dot per real banner; setMargins takes pixels, so the 7 here is raw pixels. The first dot
     * is lit to match the pager starting at position 1.
     */
    private fun buildIndicators(count: Int) {
        binding.listLayout.removeAllViews()
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(7, 0, 7, 0)
        }

        for (i in 0 until count) {
            val dot = ImageView(context).apply {
                this.layoutParams = layoutParams
                setImageResource(R.drawable.bg_banner_select_item)
            }
            binding.listLayout.addView(dot)
        }

        highlightIndicator(0)
    }

    private fun clearIndicators() {
        binding.listLayout.removeAllViews()
    }

    private fun stopAutoScroll() {
        handler.removeCallbacks(autoScrollRunnable)
    }

    /**
     * Needs at least two real banners; removing before posting keeps a single pending runnable, so
     * repeated calls do not speed up scrolling.
     */
    private fun startAutoScroll() {
        if (items.isNotEmpty() && items.size != 1) {
            handler.removeCallbacks(autoScrollRunnable)
            handler.postDelayed(autoScrollRunnable, CarouseDelay)
        }
    }

    /**
     * Relies on every child being an ImageView made by buildIndicators; an index outside the range
     * leaves all dots unlit.
     */
    private fun highlightIndicator(index: Int) {
        for (i in 0 until binding.listLayout.childCount) {
            val imageView = binding.listLayout.getChildAt(i) as ImageView
            imageView.setImageResource(
                if (i == index) R.drawable.bg_banner_sub
                else R.drawable.bg_banner_select_item
            )
        }
    }

    /**
     * Keeps its own list, filled only through updateItems, so it may hold the padded or the plain
     * list.
     */
    class BannerAdapter(val activity: BaseActivity) :
        RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {
        private val items = mutableListOf<BannerItem>()

        inner class BannerViewHolder(private val binding: ItemBannerBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(bannerItem: BannerItem, position: Int) {
                ImageUtils.getInstance().loadImage(binding.bannerImage, bannerItem.image)
                // The listener is throttled and opens jumpUrl as a deep link only when it is
                // non-empty.
                binding.root.setOnThrottledClickListener {
                    if (!TextUtils.isEmpty(bannerItem.jumpUrl)) {
                        ActivityUtil.handleDeepLink(activity, bannerItem.jumpUrl)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false)
            val binding =
                ItemBannerBinding.bind(view)
            return BannerViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
            holder.bind(items[position], position)
            Log.d(TAG, "banner onBindViewHolder position:$position")
        }

        override fun getItemCount(): Int = items.size

        fun updateItems(dataList: List<BannerItem>) {
            items.clear()
            items.addAll(dataList)
            // Whole-list refresh, since the old and new lists can differ in length.
            notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * setupPager must come first because the loadBanners observer uses the adapter; registering
     * afterwards means a pending sticky event can trigger a second load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPager()
        loadBanners()
        EventBus.getDefault().register(this)
    }

    /**
     * Sticky, so a reload event posted before this fragment registered is still delivered on
     * registration, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onReloadBannerEvent(bannerReloadEvent: BannerReloadEvent) {
        loadBanners()
    }

    override fun onResume() {
        super.onResume()
        startAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        stopAutoScroll()
    }

    /**
     * Removing the runnable keeps it from touching the binding after the view is gone; the
     * registration check covers a view that was destroyed before registering.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopAutoScroll()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
