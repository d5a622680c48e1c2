/*
 * Shows recommended users as a two-column card grid and merges the card pages the presenter
 * delivers one by one. Each page is stored in pagedUsers under its page number; once every page of
 * the result is in, userList, the list WallAdapter reads, is rebuilt in page order. EventBus
 * events drive the no-data screen, the footer's reload time and a wall refresh notice, so the
 * fragment registers in onCreate and unregisters in onDestroy. Card clicks and like or dislike
 * actions go to a parent fragment implementing RecommandAction. A refresh from the footer sets
 * needReset, so the next non-empty page drops the pages collected so far.
 */
package com.obtafen.android.app.mvp.recommand.forgirl.wall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.reflect.TypeToken
import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.callback.GetCurrentUser
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.TextMatchOption
import com.obtafen.android.app.event.OnlineChangeEvent
import com.obtafen.android.app.event.OpenFilterEvent
import com.obtafen.android.app.event.RefreshNoDataEvent
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent
import com.obtafen.android.app.event.WallRefreshEvent
import com.obtafen.android.app.exts.clicks
import com.obtafen.android.app.exts.visible
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.helper.NewMatchOptionHelper
import com.obtafen.android.app.helper.WallLimitHelper
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo
import com.obtafen.android.app.mvp.common.MainActivity
import com.obtafen.android.app.mvp.photoselector.view.MediaGridInset
import com.obtafen.android.app.mvp.recommand.forgirl.RecommandAction
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecMode
import com.obtafen.android.app.mvp.recommand.forgirl.view.RecommandBottomView
import com.obtafen.android.app.util.DensityUtil
import com.obtafen.android.app.util.DoubleClickUtil
import com.obtafen.android.app.util.GsonConverter
import com.obtafen.android.app.util.SharedPrefUtils
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter
import com.obtafen.android.databinding.FragRecommandWallBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.LoggerFactory

open class WallFragment : MainActivity.AbstractMainFragment(), WallContract.View, WallAdapter.CallBack {
    private lateinit var binding: FragRecommandWallBinding
    private lateinit var adapter: WallAdapter
    private lateinit var presenter: WallContract.Presenter
    private var loaded = false
    private lateinit var bottomView: RecommandBottomView
    private lateinit var mode: RecMode
    /**
     * Set only by the footer's refresh(). showCardList clears it on the next non-empty result and
     * reports its earlier value in WallRefreshEvent.
     */
    private var needReset = false

    private val logger = LoggerFactory.getLogger("WallFragment")

    /**
     * WallAdapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged. Reassigning it would break the link to the adapter.
     */
    private val userList = mutableListOf<UserInfo>()
    /**
     * Keyed by page number. A page that arrives twice replaces its entry and does not raise the
     * count that showCardList compares with totalPages.
     */
    private var pagedUsers = LinkedHashMap<Int, List<UserInfo>>()

    /**
     * Sets up adapter and bottomView, which are lateinit. It runs from onViewCreated, so setMode
     * and onStart need that to have happened first.
     */
    private fun initRecyclerView() {
        val layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.layoutManager = layoutManager
        val spacing = DensityUtil.dpToPx(6f)
        binding.recyclerView.addItemDecoration(MediaGridInset(2, spacing, true))
        adapter = WallAdapter(userList, this)

        val smartAdapter = SmartRecyclerAdapter(adapter)
        // The footer's refresh() only raises the flag. It does not start a load itself.
        bottomView = object : RecommandBottomView(requireContext()) {
            override fun refresh() {
                needReset = true
            }
        }
        // The footer's root view is added after the cards through SmartRecyclerAdapter.
        smartAdapter.addFooterView(bottomView.getRootView())
        binding.recyclerView.adapter = smartAdapter
        binding.btnNoDataChangeFilter.clicks {
            EventBus.getDefault().post(object : OpenFilterEvent() {})
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = WallPresenter()
        presenter.attachView(activity, this)
        presenter.onCreate()
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragRecommandWallBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Switches to the no-data screen and shows the change-filter button only when WallLimitHelper
     * allows filtering. It then sends a PROFILE_CARD statistic built from the current text match
     * option. Nothing is sent when the option is null or the fetch fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshNoData(event: RefreshNoDataEvent) {
        binding.llNoData.visible(true)
        binding.refreshLayout.visible(false)
        binding.btnNoDataChangeFilter.visible(WallLimitHelper.getInstance().isFilterAvailable())

        NewMatchOptionHelper.getInstance().getTextMatchOption(object : BaseGetObjectCallback<TextMatchOption> {
            override fun onFetched(textMatchOption: TextMatchOption?) {
                textMatchOption?.let {
                    val map = HashMap<String, String>().apply {
                        put("gender", it.gender ?: "")
                        put("country", it.key ?: "")
                        put("age", "${it.isEnable}")
                    }
                    StatisticUtils.onEvent("PROFILE_CARD").addParams(map).send()
                }
            }

            override fun onError(error: String?) {

            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume, not only the first.
        OnlineChangeEvent.post()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
        adapter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    /**
     * Resets the footer's reload time after a subscription change. isHiPlus users get 0. Other
     * users get the stored time, which is kept in seconds and multiplied by 1000, so 1,000 becomes
     * 1,000,000 ms. A null user leaves the footer unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeChange(event: SubscriptionChangedMessageEvent) {
        CurrentUserHelper.getInstance().getCurrentUser(object : GetCurrentUser.SimpleCallback() {
            override fun onFetched(oldUser: OldUser?) {
                oldUser?.let {
                    if (it.isHiPlus) {
                        bottomView.setNextAt(0)
                    } else {
                        val at = SharedPrefUtils.getInstance().getLong("RECOMMAND_GIRL_RELOAD_AT") * 1000L
                        bottomView.setNextAt(at)
                    }
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        loaded = true

        // A missing or empty stored id array leads to loadCardList(1, false). Otherwise the stored
        // reload time goes to the footer first, and the call is loadCardList(2, false).
        val ids = GsonConverter.fromJson<Array<Long>>(SharedPrefUtils.getInstance().getString("RECOMMAND_GIRL_IDS"), object : TypeToken<Array<Long>>() {}.type)
        val at = SharedPrefUtils.getInstance().getLong("RECOMMAND_GIRL_RELOAD_AT") * 1000L
        if (ids.isNullOrEmpty()) {
            presenter.loadCardList(1, false)
        } else {
            bottomView.setNextAt(at)
            presenter.loadCardList(2, false)
        }
    }

    /**
     * Back presses are consumed here with no effect.
     */
    override fun onBackPressed() {}

    /**
     * The loading layout shown here is hidden again at the end of showCardList.
     */
    fun showLoading() {
        binding.llNoData.visible(false)
        binding.refreshLayout.visible(true)

        binding.loadingLayout.root.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
    }

    override fun onUserClick(userInfo: UserInfo?) {
        if (null == userInfo) {
            return
        }

        // Repeated fast taps are ignored. The click is dropped silently if the parent does not
        // implement RecommandAction.
        if (!DoubleClickUtil.isDoubleClick()) {
            (parentFragment as? RecommandAction)?.let { action ->
                action.handleUserClick(userInfo)
            }
        }
    }

    /**
     * Example with totalPages 3 and pages arriving as 2, 1, 3: the first two calls only store
     * their page and leave userList as it was. The third call brings the map size to 3, so the
     * pages are sorted into order 1, 2, 3 and userList is rebuilt. A null or empty list clears
     * userList but keeps pagedUsers.
     */
    override fun showCardList(cardList: List<UserInfo>?, availableAt: Long, page: Int, totalPages: Int) {
        // Read before the reset below, so the event reports whether this result followed a footer
        // refresh.
        val needResetCache = needReset
        if (null == cardList || cardList.isEmpty()) {
            userList.clear()
            bottomView.setVisible(false)

            binding.llNoData.visible(true)
            binding.refreshLayout.visible(false)
            binding.recyclerView.visible(false)
            adapter.notifyDataSetChanged()
        } else {
            if (needReset) {
                pagedUsers.clear()
                needReset = false
            }

            // Pages arrive one by one; the list is rebuilt in page order once all of them are in.
            pagedUsers[page] = cardList
            if (pagedUsers.size == totalPages) {
                userList.clear()
                // Subtracting the keys sorts the pages in ascending page number.
                val byPage = { entry1: MutableMap.MutableEntry<Int, List<UserInfo>>, entry2: MutableMap.MutableEntry<Int, List<UserInfo>> ->
                    entry1.key - entry2.key
                }

                pagedUsers.entries.sortedWith(byPage).forEach {
                    it.value.run {
                        userList.addAll(this)
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            // The footer is updated and shown for every non-empty page, even before all pages have
            // arrived.
            bottomView.setNextAt(availableAt)
            bottomView.setVisible(true)

            binding.llNoData.visible(false)
            binding.refreshLayout.visible(true)
            binding.recyclerView.visible(true)
        }

        // Runs on both branches: scrolls to the top, hides the loading layout and posts
        // WallRefreshEvent.
        binding.recyclerView.smoothScrollToPosition(0)
        binding.loadingLayout.root.visibility = View.GONE
        EventBus.getDefault().post(WallRefreshEvent(true, needResetCache))
    }

    override fun onNoMore() {

    }

    override fun onUserAction(user: UserInfo, isDislike: Boolean, isLike: Boolean) {
        if (DoubleClickUtil.isDoubleClick()) {
            return
        }
        (parentFragment as? RecommandAction)?.apply {
            handleUserAction(user, isDislike, isLike)
        }
    }

    /**
     * bottomView is lateinit, so a call before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override fun setMode(mode: RecMode) {
        this.mode = mode
        bottomView.setMode(this.mode)
    }

    override fun updateLikeStatus(user: UserInfo, show: Boolean) {
        updateUser(user, show)
    }

    override fun showLoadError() {
        binding.llNoData.visible(true)
        binding.refreshLayout.visible(false)
    }

    /**
     * Open so subclasses can change how a single card is updated. updateLikeStatus goes through
     * here.
     */
    open fun updateUser(user: UserInfo, isOpen: Boolean) {
        adapter.updateUser(user, isOpen)
    }

    override fun updateOnlineStatus(resultMap: Map<*, *>) {
        // Posted to the UI thread, so callers on other threads are handled. requireActivity throws
        // if the fragment is no longer attached.
        requireActivity().runOnUiThread {
            userList.forEach { user ->
                (resultMap[user.mbxUid] as? Boolean)?.let {
                    user.isOnline = it
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    companion object
}
