/*
 * Shows a two-column grid of users who liked the current user, loaded page by page through a
 * presenter, and lets the user like back, open a user's card or unlock a hidden list. onCreate
 * registers for bus events, creates the presenter, wires the views and then starts a refresh. The
 * refresh layout's callbacks call presenter.loadCards, and the presenter answers through
 * showCardList, showLoadFailed, onLikeResult and onUnlockResult. The likes list is shared with the
 * adapter, so it is changed in place and then the adapter is notified. A locked list shows an
 * unlock popup inflated from a stub; an unlocked one shows a tip bubble pinned above the first
 * grid item until the user closes it, which is remembered in shared preferences.
 */
package com.obtafen.android.app.mvp.likelist

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obtafen.android.R
import com.obtafen.android.app.callback.GetCurrentUser
import com.obtafen.android.app.callback.ResultCallback
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.enums.LikeStatus
import com.obtafen.android.app.data.util.UserInfoUtils
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent
import com.obtafen.android.app.exts.getResString
import com.obtafen.android.app.exts.setOnSingleClickListener
import com.obtafen.android.app.exts.setVisible
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.modules.block.BlockSuccessDialog
import com.obtafen.android.app.modules.staggeredcard.NoMoreDataView
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity
import com.obtafen.android.app.mvp.likelist.model.LikeCountHelper
import com.obtafen.android.app.mvp.photoselector.view.MediaGridInset
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.ToastUtils
import com.obtafen.android.app.util.statistics.AnalyticsUtil
import com.obtafen.android.app.util.DensityUtil
import com.obtafen.android.app.util.DoubleClickUtil
import com.obtafen.android.app.util.GsonConverter
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.SharedPrefUtils
import com.obtafen.android.app.util.SpannableUtil
import com.obtafen.android.app.util.anim.AnimatorUtils
import com.obtafen.android.app.util.business.UserRelationUtils
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.app.view.CustomTitleView
import com.obtafen.android.app.widget.dialog.DialogSimpleCallback
import com.obtafen.android.app.widget.dialog.NewFriendDialog
import com.obtafen.android.app.widget.recycleview.pulltorefresh.header.CommonHeader
import com.obtafen.android.databinding.ActLikesLayoutBinding
import com.obtafen.android.databinding.PopUnlockLikeFeatureLayoutBinding
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.footer.LoadingView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class LikesActivity : BaseTwoPInviteActivity(), LikesContract.IView, CustomTitleView.OnNavigationListener {
    private val logger: Logger = LoggerFactory.getLogger("LikesActivity")
    /**
     * Assigned in onCreate through setPresenter; the refresh callbacks use safe calls on it.
     */
    private var presenter: LikesContract.Presenter? = null
    /**
     * Lazy, so the layout is inflated on first access, which is setContentView in onCreate.
     */
    val binding by lazy {
        ActLikesLayoutBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Assigned in initViews, so hideUnlockPop, onLikeUser and showCardList rely on onCreate having
     * run.
     */
    private lateinit var mAdapter: LikesWallAdapter
    /**
     * Stays null until showUnlockPop first inflates the stub; a ViewStub inflates only once, so
     * this binding is reused afterwards.
     */
    private var unlockPopBinding: PopUnlockLikeFeatureLayoutBinding? =
        null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarMode(true)
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setContentView(binding.root)
        setPresenter(LikesPresenter(this, this))
        // The presenter must exist before startRefresh, whose onRefresh callback calls
        // presenter.loadCards(true).
        presenter!!.onCreate()
        initViews()
        // Needs initViews first so the refresh listener is already set when this fires.
        binding.refreshLayout.startRefresh()
        AnalyticsUtil.getInstance().trackPage("likes_me")
        // The key is per user, so with user id 42 the flag is stored under "ENTER_LIKES_42".
        SharedPrefUtils.getInstance().putBoolean(SP_KEY_ENTER_LIKES + CurrentUserHelper.getInstance().getCurrentUserId(), true)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onSaveInstanceState(state: Bundle) {
        stateSaved2 = true
        // A failure while saving state is recorded to Crashlytics instead of crashing.
        try {
            super.onSaveInstanceState(state)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Drops everything super wrote, so a recreated activity starts from an empty bundle.
        state.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubsStateChange(event: SubscriptionChangedMessageEvent?) {
        // Refetches the user and hides the popup only if the subscription flag is set and the
        // activity is not finishing.
        CurrentUserHelper.getInstance().getCurrentUser(object : GetCurrentUser.SimpleCallback() {
            override fun onFetched(user: OldUser?) {
                if (user != null && user.isHiPlus && !isFinishing) {
                    hideUnlockPop()
                }
            }
        })
    }

    /**
     * Set by onLoadMore; showCardList reads it to tell an empty load-more page from an empty
     * refresh.
     */
    private var loadingMore = false
    /**
     * Starts true because onCreate begins with a refresh.
     */
    private var refreshing = true
    /**
     * Enables or disables load-more and swaps the footer between a spinner and a no-more-data
     * view.
     */
    private fun updateLoadMoreView(canLoadMore: Boolean) {
        binding.refreshLayout.setEnableLoadmore(canLoadMore)
        if (canLoadMore) {
            binding.refreshLayout.setBottomView(LoadingView(this))
        } else {
            binding.refreshLayout.setBottomView(NoMoreDataView(this))
        }
    }

    /**
     * Clears both flags; isRefresh picks whether the header or the footer indicator is stopped.
     */
    private fun finishRefresh(isRefresh: Boolean) {
        refreshing = false
        loadingMore = false
        if (binding.refreshLayout != null) {
            if (isRefresh) {
                binding.refreshLayout.finishRefreshing()
            } else {
                binding.refreshLayout.finishLoadmore()
            }
        }
    }

    private val likes = mutableListOf<UserInfo>()
    /**
     * Looks the fragment up by tag on each access; returns the attached one if present, otherwise
     * a new unattached instance.
     */
    private val itemFragment: LikesCardFragment
        get() {
            val itemFrag = supportFragmentManager.findFragmentByTag(ITEM_FRAG_TAG)
            return if (itemFrag != null) itemFrag as LikesCardFragment else LikesCardFragment()
        }

    /**
     * If info is null or convertMatchUser yields null, no chat is opened and the callback is not
     * called.
     */
    private fun requestRelation(info: UserInfo?, callback: ResultCallback?) {
        if (info != null) {
            val user = info.convertMatchUser()
            if (user != null) {
                UserRelationUtils.launchChat(user.uid, "online")
                callback?.onSuccess()
            }
        }
    }

    private fun initViews() {
        binding.titleView.setOnNavigationListener(this)
        binding.refreshLayout.setHeaderView(CommonHeader(this))
        updateLoadMoreView(true)
        binding.refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                // A pull refresh restores the spinner footer, since an earlier empty load-more may
                // have set the no-more-data footer.
                updateLoadMoreView(true)
                refreshing = true
                presenter?.loadCards(true)
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                loadingMore = true
                presenter?.loadCards(false)
            }
        })
        binding.recyclerView.setLayoutManager(GridLayoutManager(this, GRID_SPAN_COUNT))
        binding.recyclerView.addItemDecoration(
            MediaGridInset(
                GRID_SPAN_COUNT, DensityUtil.dp2px(
                    IMG_SPACE
                ), true
            )
        )
        // Disables item animations for updateItem and removeItem.
        binding.recyclerView.setItemAnimator(null)
        // The adapter is given the same likes list that showCardList clears and fills.
        mAdapter = LikesWallAdapter(likes, object : LikesWallAdapter.CallBack {
            override fun onItemClick(info: UserInfo?) {
                if (info != null) {
                    showItemFragment(info)
                }
            }

            override fun onUnlike(info: UserInfo?) {
                if (info != null) {
                    onLikeUser(info)
                }
            }
        })
        binding.recyclerView.setAdapter(mAdapter)
    }

    /**
     * Only while item 0 is visible: moves the tip so its bottom touches the top of that item's
     * relayTheme view, and centers the divider on that view once. Example: target top y 500, tip
     * top 300, tip height 120 gives yGap 80, so the tip's bottom lands at 500.
     */
    private fun alignTip() {
        val layoutManager = binding.recyclerView.getLayoutManager() as GridLayoutManager
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            val view = layoutManager.getChildAt(0)
            if (view != null) {
                val targetView = view.findViewById<View>(R.id.relayTheme)
                if (targetView != null) {
                    val viewLoc = IntArray(2)
                    targetView.getLocationInWindow(viewLoc)
                    val tipViewLoc = IntArray(2)
                    binding.contentLayout.getLocationInWindow(tipViewLoc)
                    // Added to the current translation, so repeated calls settle with a gap of 0.
                    val yGap = viewLoc[1] - tipViewLoc[1] - binding.contentLayout.getHeight()
                    binding.contentLayout.setTranslationY(binding.contentLayout.getTranslationY() + yGap)
                    // A translation of 0 means the divider has not been aligned yet; afterwards it
                    // is left alone.
                    if (binding.divider.getTranslationX() == 0f) {
                        val dividerLoc = IntArray(2)
                        binding.divider.getLocationInWindow(dividerLoc)
                        // Example: target x 40, width 200, divider x 10, width 20 gives 40 - 10 +
                        // 100 - 10 = 120, moving the divider's center from 20 to 140, the target's
                        // center.
                        val xGap =
                            viewLoc[0] - dividerLoc[0] + targetView.getWidth() / 2 - binding.divider.getWidth() / 2
                        binding.divider.setTranslationX(binding.divider.getTranslationX() + xGap)
                    }
                    binding.contentLayout.setVisibility(View.VISIBLE)
                }
            }
        } else {
            // INVISIBLE keeps the tip's space in the layout, so later alignment still measures it.
            binding.contentLayout.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Realigns the tip on every scroll while showTip has it registered.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            alignTip()
        }
    }

    /**
     * After unlocking, shows the tip if there are items and it was never closed, hides the popup
     * and leaves edit mode.
     */
    private fun hideUnlockPop() {
        if (!likes.isEmpty() && !SharedPrefUtils.getInstance().getBoolean(SP_KEY_IS_CLOSE_GIRL_LIKE_TIP)) {
            showTip()
        }
        if (unlockPopBinding != null) {
            unlockPopBinding!!.root.setVisibility(View.GONE)
        }
        mAdapter.setEditMode(false)
    }

    private fun showTip() {
        if (!isFinishing && !likes.isEmpty()) {
            binding.contentLayout.setVisibility(View.VISIBLE)
            // Tapping the tip hides it, stores the closed flag for good, and stops realigning on
            // scroll.
            binding.contentLayout.setOnClickListener { v: View? ->
                v!!.setVisibility(View.GONE)
                SharedPrefUtils.getInstance().putBoolean(SP_KEY_IS_CLOSE_GIRL_LIKE_TIP, true)
                binding.recyclerView.removeOnScrollListener(scrollListener)
            }
            // Overscroll is turned off while the tip is shown.
            binding.refreshLayout.setEnableOverScroll(false)
            binding.recyclerView.addOnScrollListener(scrollListener)
            alignTip()
        }
    }

    private fun showNewFriendDialog(info: UserInfo?) {
        // Fetches the current user for their own avatar; info must be non-null here or the !!
        // throws.
        CurrentUserHelper.getInstance().getCurrentUser(object : GetCurrentUser.SimpleCallback() {
            override fun onFetched(user: OldUser) {
                NewFriendDialog(
                    user.miniAvatar, info!!.fetchAvatar(), info.firstName,
                    object : DialogSimpleCallback<Any?> {
                        override fun onConfirm(data: Any?): Boolean {
                            // Confirming opens a chat with the liked user through requestRelation;
                            // errors are only logged.
                            requestRelation(info, object : ResultCallback {
                                override fun onSuccess() {
                                }

                                override fun onError(reason: String) {
                                    logger.error(reason)
                                }
                            })
                            return true
                        }

                        override fun onCancel() {}
                    }).showDialog(supportFragmentManager)
            }
        })
    }

    override fun showLoadFailed(isRefresh: Boolean) {
        // Stops the active indicator before showing the network failure toast.
        finishRefresh(isRefresh)
        ToastUtils.showToast(R.string.network_fail, 3000)
    }

    override fun onTitleClick() {
    }

    override fun onRightClick() {
    }

    override fun onLeftClick() {
        // Repeated taps inside the double-click window are ignored.
        if (DoubleClickUtil.isDoubleClick()) {
            return
        }
        onBackPressed()
    }

    override fun onLikeResult(info: UserInfo, isSuccess: Boolean) {
        // Only a successful like that made the like mutual opens the new-friend dialog.
        if (isSuccess && info.likeStatus == LikeStatus.multiLike) {
            showNewFriendDialog(info)
        }
    }

    override fun onUnlockResult(success: Boolean) {
        // Each outcome path hides nothing else: success unlocks the list view and reports success,
        // failure only shows the failure dialog.
        if (success) {
            hideUnlockPop()
            showBlockSuccessDialog()
        } else {
            showBlockFailDialog()
        }
    }

    /**
     * Reuses BlockSuccessDialog with a failure message and icon, after reporting a failure event.
     */
    private fun showBlockFailDialog() {
        StatisticUtils.event("WHOLIKEME_OPEN_FAIL").report()
        val dialog = BlockSuccessDialog()
        val content = ResourceUtil.getString(R.string.open_fail)
        dialog.setMessage(content)
        dialog.setIcon(
            false,
            R.drawable.img_open_fail
        )
        dialog.showDialog(supportFragmentManager)
    }

    private fun showBlockSuccessDialog() {
        StatisticUtils.event("WHOLIKEME_OPEN_SUCCESS").report()
        val dialog = BlockSuccessDialog()
        val content = ResourceUtil.getString(R.string.open_success)
        dialog.setMessage(content)
        dialog.showDialog(supportFragmentManager)
    }

    fun showItemFragment(user: UserInfo) {
        // An already attached card means one is open, so a second is not stacked on it.
        val fragment = itemFragment
        if (fragment.isAdded) {
            logger.error("item is added")
            return
        }
        val bundle = Bundle()
        // The user travels to the card fragment as JSON under "USER_INFO_KEY".
        bundle.putString(
            "USER_INFO_KEY",
            GsonConverter.toJson(user)
        )
        fragment.setArguments(bundle)
        // Added with ITEM_FRAG_TAG so the itemFragment getter finds it, and put on the back stack
        // so Back removes it with the same zoom animations.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.zoom_enter, R.anim.zoom_exit, R.anim.zoom_enter,
                R.anim.zoom_exit
            )
            .add(R.id.humplelayout, fragment, ITEM_FRAG_TAG)
            .addToBackStack(null)
            .commit()
    }

    /**
     * First call inflates the stub and wires the buttons; later calls only refresh the count text.
     * Example: count 5 is formatted into hi_st_41 and the "5" is highlighted.
     */
    private fun showUnlockPop(count: Int) {
        if (unlockPopBinding == null) {
            val popBinding = PopUnlockLikeFeatureLayoutBinding.bind(binding.stubView.inflate())
            unlockPopBinding = popBinding
            SpannableUtil.setDrawableLeft(
                popBinding.btnUnlock,
                R.drawable.ic_gold_small, DensityUtil.dp2px(
                    20f
                ), DensityUtil.dp2px(20f)
            )
            popBinding.btnUnlock.setOnSingleClickListener {
                CurrentUserHelper.getInstance().getCurrentUser(object : GetCurrentUser.SimpleCallback() {
                    override fun onFetched(user: OldUser?) {
                        StatisticUtils.event("WHOLIKEME_OPEN_CLICK").report()
                        // The purchase screen opens only once the unlock gems data holds a value.
                        if (LikeCountHelper.getUnlockGemsData().value != null) {
                            ActivityUtil.startHiPlusActivity(
                                this@LikesActivity,
                                "hi_likeme", false
                            )
                        }
                    }
                })
            }
            // "Later" leaves the screen through the normal back path.
            popBinding.btnLater.setOnSingleClickListener { onBackPressed() }
        }
        if (unlockPopBinding != null) {
            val popBinding = unlockPopBinding!!
            val countStr = count.toString()
            popBinding.tvUnlockDesc.setText(
                SpannableUtil.highlight(
                    ResourceUtil.getFormattedString(
                        R.string.hi_st_41, countStr
                    ), countStr
                )
            )
            // The show animation plays only when the popup goes from hidden to visible.
            if (popBinding.root.visibility == View.VISIBLE) {
                return
            }
            AnimatorUtils.playShowAnimation(popBinding.llPopContent, 300)
            popBinding.root.visibility = View.VISIBLE
        }
    }

    fun onLikeUser(info: UserInfo) {
        // The request goes to the presenter, and the cell updates right away if UserInfoUtils.like
        // reports a change.
        presenter?.like(info)
        if (UserInfoUtils.like(info)) {
            mAdapter.updateItem(info)
        }
        // Liking a user also dismisses an open tip by running its click handler.
        if (binding.contentLayout.getVisibility() == View.VISIBLE) {
            binding.contentLayout.callOnClick()
        }
    }

    fun onItemRemoved(info: UserInfo) {
        // Size is checked before removal, so 1 means this is the last item: the tip hides and the
        // empty text shows.
        if (mAdapter.items.size == 1) {
            binding.contentLayout.setVisibility(View.GONE)
            binding.textView1.setVisibility(View.VISIBLE)
        }
        mAdapter.removeItem(info)
    }

    override fun showCardList(
        hideContent: Boolean,
        infos: List<UserInfo>?,
        cleanOld: Boolean,
        canLoadMore: Boolean
    ) {
        // Edit mode follows hideContent, which marks the list as locked.
        mAdapter.setEditMode(hideContent)
        // Pull-to-refresh is turned off once any result arrives, so later pages come only through
        // load-more.
        binding.refreshLayout.setEnableRefresh(false)
        // Read before finishRefresh clears the flag.
        val wasLoadingMore = loadingMore
        finishRefresh(cleanOld)
        // Only an empty load-more page switches the footer to no more data; an empty refresh
        // leaves it.
        if ((infos == null || infos.isEmpty()) && wasLoadingMore) {
            updateLoadMoreView(false)
        }
        // cleanOld is true for a refresh, which replaces the list; load-more pages append.
        if (cleanOld) {
            likes.clear()
        }
        if (infos != null) {
            likes.addAll(infos)
        }
        mAdapter.notifyDataSetChanged()
        // The final load-more switch comes from canLoadMore, overriding any change made above.
        binding.refreshLayout.setEnableLoadmore(canLoadMore)
        binding.textView1.setVisible(likes.isEmpty())
        binding.placeholderBinding.root.visibility = View.GONE
        // A locked list with items shows the popup with the total count, 0 if it is not yet known;
        // otherwise the tip shows after one second unless it was closed.
        if (hideContent && !likes.isEmpty()) {
            showUnlockPop(LikeCountHelper.getAllCountData().value ?: 0)
        } else if (!likes.isEmpty() && !SharedPrefUtils.getInstance().getBoolean(
                SP_KEY_IS_CLOSE_GIRL_LIKE_TIP
            )
        ) {
            binding.refreshLayout.postDelayed({ this@LikesActivity.showTip() }, 1000L)
        }
    }

    fun setPresenter(presenter: LikesContract.Presenter) {
        this.presenter = presenter
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, LikesActivity::class.java)
            // Above API 21 the enter animation goes in the start options; otherwise it is applied
            // just after starting.
            if (Build.VERSION.SDK_INT > 21) {
                activity.startActivity(
                    intent, ActivityOptions.makeCustomAnimation(
                        activity, R.anim.pop_right_in,
                        2130772008
                    ).toBundle()
                )
            } else {
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.pop_right_in, 2130772008)
            }
        }
    }
}
