/*
 * Shows a two-column staggered wall of recommended users from PcgWallViewModel, with
 * pull-to-refresh and load-more, and reports which covers were seen. Each recommendation result is
 * a pair of a refresh flag and a user list, and it either replaces or extends the adapter. After
 * each update the idle-scroll check runs again, so the visible range is logged as
 * RECOMMEND_COVER_EXPOSURE once per position until the next refresh. Tapping a card opens the
 * profile; tapping call fetches the current user, compares the balance with the call fee and opens
 * a dialog that starts the call or a recharge. A sticky report event removes that user from the
 * list, and like results change a card's like state.
 */
package com.obtafen.android.app.mvp.pcgwall

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.obtafen.android.R
import com.obtafen.android.app.callback.GetCurrentUser
import com.obtafen.android.app.data.OldMatchUser
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.enums.LikeStatus
import com.obtafen.android.app.event.WallItemReportEvent
import com.obtafen.android.app.exts.setVisible
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.modules.backpack.CallCouponHelper
import com.obtafen.android.app.helper.VideoAnswerHelper
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo
import com.obtafen.android.app.mvp.chat.dialog.NoMoneyForCallDialog
import com.obtafen.android.app.mvp.common.MainActivity
import com.obtafen.android.app.mvp.discover.view.BehalfAnchorPcView
import com.obtafen.android.app.mvp.store.StoreTip
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.DoubleClickUtil
import com.obtafen.android.app.util.NetworkUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.ThreadExecutor
import com.obtafen.android.app.util.ToastUtils
import com.obtafen.android.app.util.online.AdapterOnLineHelper
import com.obtafen.android.app.util.statistics.EventParamUtil
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.databinding.FragPcgWallLayoutBinding
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PcgWallFragment : MainActivity.AbstractMainFragment() {
    private val logger: Logger = LoggerFactory.getLogger("PcgWallFragment")

    private var binding: FragPcgWallLayoutBinding? = null

    private var behalfAnchorView: BehalfAnchorPcView? = null

    /**
     * Created lazily and scoped to this fragment; onCreate touches it first, so it exists before
     * any observer or click handler uses it.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[PcgWallViewModel::class.java]
    }
    private var adapter: PcgWallAdapter? = null
    private var onLineHelper: AdapterOnLineHelper? = null
    private val scrollDelayMs = 300L
    /**
     * Positions already reported as exposed. The refresh branch of the observer clears it, so a
     * new list is reported from the start, and the check is a linear contains over the list.
     */
    private val exposedPositions = ArrayList<Int>()
    // 最近一次投递的延时曝光上报，开始拖动时取消
    private var pendingCoverTask: Runnable? = null

    // -------------------------------------------------------------------------
    // lifecycle


    override fun onPageShow() {
        super.onPageShow()
        StatisticUtils.createEvent("FLOW_ENTER").send()
    }
    /**
     * Observers are attached before initCurrentUser, and the isRegistered guard keeps the fragment
     * from being registered twice on the EventBus.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
        viewModel.initCurrentUser()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragPcgWallLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Unregistering here, not in onDestroyView, means sticky report events still reach the
     * fragment while only its view is gone.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this line, LiveData callbacks, posted runnables and delayed tasks see a null
        // binding and skip their view work through the ?. calls.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The empty view is shown only when the network is down and the adapter is null or empty.
        // This method never hides it; only a non-empty refresh in the observer does.
        if (!NetworkUtil.isNetworkAvailable() && ((adapter?.itemCount ?: 0) <= 0)) {
            binding?.emptyView?.setVisible(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    // -------------------------------------------------------------------------
    // view
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onWallItemReportEvent(wallItemReportEvent: WallItemReportEvent?) {
        // An event whose id is 0 is ignored. Any other event is removed from the sticky store even
        // when the fragment is hidden, so a hidden fragment drops it without removing the user.
        if (wallItemReportEvent != null && wallItemReportEvent.wallItemId != 0L) {
            EventBus.getDefault().removeStickyEvent(wallItemReportEvent)
            if (isVisible) {
                adapter?.let {
                    // The count is read before the removal, so a count of 1 means the list is
                    // about to become empty and the empty view is shown first.
                    if (it.itemCount == 1) {
                        binding?.emptyView?.setVisible(true)
                        binding?.recyclerView?.setVisible(false)
                    }
                }
                adapter?.removeUserById(wallItemReportEvent.wallItemId)
            }
        }
    }

    private fun setLoadMoreEnabled(enable: Boolean) {
        binding
            ?.refreshLayout
            ?.setEnableLoadMore(enable)
    }

    /**
     * On idle, finds the range of mostly visible positions and schedules the exposure report after
     * scrollDelayMs. On dragging, it cancels the task stored in pendingCoverTask.
     */
    private fun handleScrollState(newState: Int) {
        val recyclerView = binding?.recyclerView
        // Once the binding is gone there is no layout manager, and the check returns early.
        val layoutManager = recyclerView?.layoutManager as? StaggeredGridLayoutManager ?: return
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // StaggeredGridLayoutManager fills one position per span. The array size of 2 matches
            // the two spans set in initViews, and the smallest first and largest last give the
            // whole visible range.
            val firstVisibleItemPosition = IntArray(2).apply {
                layoutManager.findFirstVisibleItemPositions(this)
            }.min()
            val lastVisibleItemPosition = IntArray(2).apply {
                layoutManager.findLastVisibleItemPositions(this)
            }.max()
            // A span with no visible item reports NO_POSITION (-1), which would otherwise become
            // min.
            if (firstVisibleItemPosition != RecyclerView.NO_POSITION
                && lastVisibleItemPosition != RecyclerView.NO_POSITION
            ) { // 避免-1位数组
                var min = firstVisibleItemPosition
                var max = lastVisibleItemPosition

                // 首尾项可见高度不足一半时，跳过该行（两列）
                layoutManager.findViewByPosition(min)?.let { view ->
                    val rect = Rect()
                    view.getGlobalVisibleRect(rect)
                    // getGlobalVisibleRect fills only the on-screen part, and the step of 2 skips
                    // a whole row of two columns. Example: first positions [4,5] and last [10,11]
                    // give 4..11; if 4 and 11 each show less than half their height, the range
                    // becomes 6..9.
                    if (rect.height() < view.measuredHeight * 0.5) min += 2
                }
                layoutManager.findViewByPosition(max)?.let { view ->
                    val rect = Rect()
                    view.getGlobalVisibleRect(rect)
                    if (rect.height() < view.measuredHeight * 0.5) max -= 2
                }

                // cover_exposure上传
                val task = Runnable { trackCoverExposure(min, max) }
                // Kept so the DRAGGING branch can cancel this report if the user starts scrolling
                // again within scrollDelayMs.
                pendingCoverTask = task
                ThreadExecutor.executeDelayed(task, scrollDelayMs)
            }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // 开始拖动时取消挂起的上报
            ThreadExecutor.cancel(pendingCoverTask)
        }
    }

    private fun initBehalfAnchorView() {
        // The stub is inflated when the view is built, and the method returns early if there is no
        // binding.
        val view = binding?.behalfAnchorStub?.inflate() ?: return
        addFloatingView(view)
        behalfAnchorView = BehalfAnchorPcView(view, getStatusBarHeight())
        behalfAnchorView?.setListener(object : BehalfAnchorPcView.Listener {
            override fun onInsufficientBalance(
                user: com.obtafen.android.app.data.OldMatchUser?, money: Int, callFee: Int
            ) {
                user?.apply {
                    // The user is tagged with the "flow" source before being passed on, so the
                    // recharge screen gets the same channel value.
                    videoCallSource = "flow"
                    ActivityUtil.openQuickRechargeFromFragmentWithChannel(
                        this@PcgWallFragment, videoCallSource, money, callFee, "", StoreTip.no_gem_private_call
                    )
                }
            }

            override fun onAccepted(user: com.obtafen.android.app.data.OldMatchUser?) {
                user?.let { users ->
                    ActivityUtil.startVideoCallWithBundle(
                        requireActivity(), users, null
                    )
                }
            }

            override fun onRejected() {
                // do nothing
            }
        })
    }

    private fun initViews() {
        binding?.run {
            // Top padding equal to the status bar height keeps the content below the status bar.
            contentLayout.setPadding(0, getStatusBarHeight(), 0, 0)
            initBehalfAnchorView()
            adapter = PcgWallAdapter()
            adapter?.setCallBack(object : PcgWallAdapter.CallBack {
                override fun onUserClicked(userInfo: UserInfo) {
                    val activity = activity
                    if (activity is MainActivity) {
                        activity.showItemFragment(userInfo, false, false, "profile_flow")
                        EventParamUtil.reportStaggeredProfileEnter(userInfo, "flow")
                    }
                }

                override fun onVideoCallClicked(userInfo: UserInfo) {
                    val activity = activity ?: return
                    if (ActivityUtil.isActivityInvalid(activity)) {
                        return
                    }
                    startPcVideoCall(userInfo.convertMatchUser(), activity)
                }
            })

            recyclerView.run {
                // Two spans; the array size and the step of 2 in handleScrollState depend on this
                // count.
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                adapter = this@PcgWallFragment.adapter
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        handleScrollState(newState)
                    }
                })
            }
            // Built with the fragment lifecycle and this RecyclerView; the observer calls refresh
            // on it after every data update.
            onLineHelper = AdapterOnLineHelper(lifecycle, recyclerView)
            refreshLayout.apply {
                setEnableRefresh(true)
                setEnableLoadMore(true)
                setRefreshHeader(MaterialHeader(requireContext()))
                setRefreshFooter(ClassicsFooter(requireContext()))
                // Refresh passes true and load-more passes false, and the observer reads the same
                // flag as it.first to choose between replacing and appending.
                setOnRefreshListener { viewModel.loadRecommend(true) }
                setOnLoadMoreListener {
                    viewModel.loadRecommend(false)
                    setLoadMoreEnabled(true)
                }
            }

            retryButton.setOnClickListener {
                // Repeated taps within the double-click window are ignored. showLoading is paired
                // with hideLoading in the observer when a result arrives while the binding exists.
                if (DoubleClickUtil.isDoubleClick()) {
                    return@setOnClickListener
                }
                viewModel.loadRecommend(true)
                showLoading()
            }
        }
    }

    // -------------------------------------------------------------------------
    // viewModel

    private fun observeViewModel() {
        // The owner is the fragment, not its view lifecycle, so a result can arrive while the
        // binding is null; every view access goes through ?..
        viewModel.getRecommendLiveData().observe(this) {
            // 关闭刷新状态
            binding?.refreshLayout?.let { refreshLayout ->
                hideLoading()
                // Ends whichever indicator matches the kind of request that produced this result.
                if (it.first) {
                    refreshLayout.finishRefresh()
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
            if (it.first) { // 下拉刷新
                // Cleared before the new list is applied, so positions now held by different users
                // are reported again.
                exposedPositions.clear()
                // An empty refresh clears the list and turns off load-more until a later non-empty
                // result turns it back on.
                if (it.second.isNullOrEmpty()) {
                    adapter?.clearData()
                    setLoadMoreEnabled(false)
                    binding?.emptyView?.setVisible(true)
                } else {
                    binding?.recyclerView?.setVisible(true)
                    binding?.emptyView?.setVisible(false)
                    adapter?.setUsers(it.second ?: emptyList())
                    binding?.recyclerView?.run {
                        // Posted so the check runs after the RecyclerView has laid out the new
                        // items; run at once, it would read the old visible positions.
                        post {
                            handleScrollState(RecyclerView.SCROLL_STATE_IDLE)
                        }
                    }
                    setLoadMoreEnabled(true)
                    binding?.recyclerView?.smoothScrollToPosition(0)
                }
            } else {
                if (it.second.isNullOrEmpty()) {
                    // An empty page ends pagination; load-more stays off until a later non-empty
                    // result.
                    setLoadMoreEnabled(false)
                } else {
                    adapter?.addData(it.second ?: emptyList())
                    binding?.recyclerView?.run {
                        post {
                            handleScrollState(RecyclerView.SCROLL_STATE_IDLE)
                        }
                    }
                    setLoadMoreEnabled(true)
                }
            }
            onLineHelper?.refresh()
        }
        viewModel.getLikeStatusLiveData().observe(this) {
            // The pair's first value is a user id matched against the adapter's users; with no
            // match, nothing changes.
            val like = adapter?.getUsers()?.firstOrNull { item ->
                it.first == item.id
            }
            like?.let { userInfo ->
                if (userInfo.likeStatus == LikeStatus.empty) {
                    ToastUtils.showShortToast(ResourceUtil.getString(R.string.chat_like_tips))
                    userInfo.likeStatus = LikeStatus.liked

                    // 首次点赞后，延迟3-7s将视图从点赞切换为多个点赞
                    binding?.recyclerView?.postDelayed({
                        userInfo.likeStatus = LikeStatus.multiLike
                        adapter?.notifyDataSetChanged()
                    }, Random.nextInt(3, 7) * 1000L)
                } else {
                    // A user whose like state is not empty moves straight to the multi-like state.
                    userInfo.likeStatus = LikeStatus.multiLike
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Reports each position in first..last that is not yet in exposedPositions. Positions past the
     * end of the adapter list are skipped by getOrNull, and any exception is logged, not thrown.
     */
    private fun trackCoverExposure(first: Int, last: Int) {
        try {
            // Example: a range of 4..5 where both ends show less than half their height becomes
            // 6..3, so nothing is reported.
            if (first <= last) { // 首尾各调整两位后可能出现first > last
                // 同一个position只上报一次cover曝光
                for (pos in first..last) {
                    val userInfo = adapter?.getUsers()?.getOrNull(pos) ?: continue
                    if (!exposedPositions.contains(pos)) {
                        val params = HashMap<String, String>()
                        params["receiver_id"] = userInfo.id.toString()
                        params["receiver_app"] = userInfo.appName
                        params["receiver_country"] = userInfo.nation
                        params["receiver_app_version"] = userInfo.appVersion
                        params["cover_position"] = pos.toString()
                        params["receiver_pcg"] = userInfo.isTalent.toString()
                        params["with_dwh_app_id"] = userInfo.manageAppId.toString()
                        params["level_real"] = userInfo.pcGirlTaskLevel
                        params["with_agency_type"] = userInfo.pcGirlAgencyType.toString()
                        StatisticUtils.createEvent("RECOMMEND_COVER_EXPOSURE").putParams(params).send()
                        exposedPositions.add(pos)
                    }
                    if (pos == last) break
                }
            }
        } catch (e: Exception) {
            logger.error("realCoverTrack:e {}", e.message, e)
        }
    }

    private fun startPcVideoCall(matchUser: OldMatchUser, activity: FragmentActivity) {
        // Fetches the current user through a callback; with a null user, neither the balance check
        // nor the dialog happens.
        CurrentUserHelper.getInstance().getCurrentUser(object : GetCurrentUser.SimpleCallback() {
            override fun onFetched(user: OldUser?) {
                user ?: return

                val userCoins = user.money
                // callStrategy is the balance left after paying the fee, discounted when a coupon
                // ticket exists. Example: money 100 and fee 60 give 40; money 50 gives -10.
                val callStrategy = if (CallCouponHelper.getInstance().hasTicket()) {
                    userCoins - CallCouponHelper.getInstance().applyDiscount(matchUser.privateCallFee)
                } else {
                    userCoins - matchUser.privateCallFee
                }

                // A negative result is reported as insufficient balance, but the dialog below is
                // shown in both cases.
                if (callStrategy < 0) {
                    VideoAnswerHelper.getInstance().reportInsufficientBalance(matchUser.uid, 3)
                }

                // 拉起私密通话的弹框
                NoMoneyForCallDialog<OldMatchUser>().apply {
                    setData(matchUser, user.money, true)
                    setListener(object : NoMoneyForCallDialog.Listener<OldMatchUser> {
                        override fun onConfirm(t: OldMatchUser?, isGetDiscount: Boolean) {
                            // A confirm that arrives after the fragment stops being visible is
                            // ignored.
                            if (!this@PcgWallFragment.isVisible) return
                            // 拨打视频通话，或者跳转到商店页面
                            matchUser.videoCallSource = "flow"
                            if (isGetDiscount) {
                                ActivityUtil.startVideoCallWithBundle(activity, matchUser, null)
                            } else {
                                // userCoins - callStrategy equals the fee used above, discounted
                                // or not; with money 100 and a fee of 60, callStrategy is 40, so
                                // 60 is passed.
                                ActivityUtil.openQuickRechargeFromFragmentWithChannel(
                                    this@PcgWallFragment,
                                    matchUser.videoCallSource,
                                    user.money,
                                    userCoins - callStrategy,
                                    "",
                                    StoreTip.no_gem_private_call
                                )
                            }
                        }

                        override fun onCancel() {
                            // do nothing
                        }
                    })
                }.showDialog(childFragmentManager)

            }
        })
    }
}
