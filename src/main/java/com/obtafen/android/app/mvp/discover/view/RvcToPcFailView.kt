/*
 * Shows a full-screen offer to start a private call with a matched user: a swipeable picture
 * pager, the call fee and a 60-second countdown that ends in a skip. bind stores the user and
 * callback, fills the pager and fee text, and schedules the first tick on the main-thread handler.
 * Each tick lowers secondsLeft and reposts itself until zero, then calls onSkip. The skip label,
 * destroy and cancelCountdown all cancel the pending tick.
 */
package com.obtafen.android.app.mvp.discover.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.obtafen.android.R
import com.obtafen.android.app.CCApplication
import com.obtafen.android.app.data.OldMatchUser
import com.obtafen.android.app.exts.setDebouncedClickListener
import com.obtafen.android.app.exts.setVisible
import com.obtafen.android.app.modules.backpack.CallCouponHelper
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.SpannableUtil
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.databinding.ItemRecyclePicBinding
import com.obtafen.android.databinding.ViewRvcToPcFailBinding

class RvcToPcFailView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), BaseDiscoverView {

    private var binding: ViewRvcToPcFailBinding? = null
    private var matchUser: OldMatchUser? = null
    private var callBack: CallBack? = null
    
    /**
     * Shared by every PicViewHolder load: no animation, centre crop, grey placeholder, all
     * variants cached on disk.
     */
    private val requestOptions: RequestOptions = RequestOptions().dontAnimate().centerCrop().placeholder(R.color.color_grey).diskCacheStrategy(DiskCacheStrategy.ALL)

    /**
     * Bound to the main looper, so tick runs on the UI thread and can set tvUnDo's text directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var secondsLeft = 60
    /**
     * A single Runnable instance, so removeCallbacks can cancel exactly the pending tick.
     */
    private val tickRunnable = Runnable { tick() }

    init {
        initView()
    }
    
    private fun initView() {
        val rootView = inflate(context, R.layout.view_rvc_to_pc_fail, this)
        binding = ViewRvcToPcFailBinding.bind(rootView)
        setStatusBarHeight(rootView)

        binding?.apply {
            reuploadBtn.setDebouncedClickListener {
                reportClick(true)
                // Nothing happens before bind sets matchUser, and the fee passed is the
                // undiscounted one, not the coupon price shown in reuploadTv.
                matchUser?.let { callBack?.onCallPc(it.getPrivateCallFee()) }
            }

            tvUnDo.setDebouncedClickListener {
                reportClick(false)
                callBack?.onSkip()
                handler.removeCallbacks(tickRunnable)
            }

            tvUnDo.text = ResourceUtil.getString(R.string.pc_guide_countdown_text, secondsLeft)

            viewpager.registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    indicatorSwitch.select(position)
                }
            })
        }
    }

    private fun tick() {
        // Zero stays on screen for a full second before this branch runs, so onSkip comes about 61
        // seconds after bind: 60 decrements, then one more tick.
        if (secondsLeft <= 0) {
            callBack?.onSkip()
            handler.removeCallbacks(tickRunnable)
            return
        }
        secondsLeft--
        binding?.tvUnDo?.text = ResourceUtil.getString(R.string.pc_guide_countdown_text, secondsLeft)
        
        // Removing first leaves at most one pending tick after the repost.
        handler.removeCallbacks(tickRunnable)
        handler.postDelayed(tickRunnable, 1000)
    }

    private fun reportClick(isPc: Boolean) {
        // Before bind nothing is reported.
        matchUser?.let {
            val clickType = if (isPc) "pc" else "skip"
            StatisticUtils.event("MATCH_PC_GUIDE_PAGE_CLICK")
                .param("with_uid", it.uid.toString())
                .param("with_country", it.country)
                .param("click", clickType)
                .send()
        }
    }

    private fun setStatusBarHeight(rootView: View) {
        val statusBarHeight: Int = ImmersionBar.getStatusBarHeight(getContext())
        // Only the top padding changes, to the status bar height, so content sits below the bar.
        rootView.setPadding(rootView.paddingLeft, statusBarHeight, rootView.paddingRight, rootView.paddingBottom)
    }

    override fun destroy() {
        handler.removeCallbacks(tickRunnable)
    }

    override fun cancelCountdown() {
        handler.removeCallbacks(tickRunnable)
    }

    fun bind(matchUser: OldMatchUser, callBack: CallBack) {
        this.matchUser = matchUser
        this.callBack = callBack
        // A rebind starts the count again from 60.
        secondsLeft = 60

        binding?.apply {
            // Fall back to the avatar when the user has no pictures
            val picList = matchUser.picList?.takeIf { it.isNotEmpty() }
            val picUrls = if (picList != null) {
                // Pictures without a fullsize URL are dropped. For example, three pictures with
                // one empty fullsize give two pages and an indicator count of 2. If every fullsize
                // is empty, the pager has no pages.
                val urls = picList.filter { it.fullsize.isNullOrEmpty().not() }.map { it.fullsize.toString() }
                indicatorSwitch.setCount(urls.size)
                urls
            } else {
                // The single avatar page gets an indicator count of 0.
                indicatorSwitch.setCount(0)
                listOf(matchUser.avatar)
            }
            viewpager.adapter = PicAdapter(picUrls)

            val pcFee = matchUser.getPrivateCallFee()
            reuploadTv.setVisible(true)
            val hasCoupon = CallCouponHelper.getInstance().hasTicket()
            // The discount only affects the displayed text.
            val displayFee = if (hasCoupon) CallCouponHelper.getInstance().applyDiscount(pcFee) else pcFee
            reuploadTv.text = ResourceUtil.getString(R.string.pc_guide_avaliable, displayFee)
            SpannableUtil.styleText(reuploadTv)

            tvUnDo.text = ResourceUtil.getString(R.string.pc_guide_countdown_text, secondsLeft)
        }

        // The first decrement comes one second after bind.
        handler.postDelayed(tickRunnable, 1000)
    }

    fun startCountdown() {
        handler.postDelayed(tickRunnable, 1000)
    }

    inner class PicAdapter(private var picUrls: List<String>) : RecyclerView.Adapter<PicViewHolder>() {

        override fun onBindViewHolder(holder: PicViewHolder, position: Int) {
            holder.loadPicture(picUrls[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicViewHolder {
            val binding = ItemRecyclePicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PicViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return picUrls.size
        }
    }

    inner class PicViewHolder(private val binding: ItemRecyclePicBinding) : RecyclerView.ViewHolder(binding.root) {

        fun loadPicture(url: String, position: Int) {
            // Using the application context ties requests to the app's lifecycle rather than this
            // view's.
            Glide.with(CCApplication.getInstance())
                    .load(url)
                    .apply(requestOptions)
                    .into(binding.image)

        }

    }

    /**
     * Implemented by the host. onSkip comes either from the skip label or from the countdown
     * running out.
     */
    interface CallBack {
        fun onCallPc(fee: Int)
        fun onSkip()
    }
}
