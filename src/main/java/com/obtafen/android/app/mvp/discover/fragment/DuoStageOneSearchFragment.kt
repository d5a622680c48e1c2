/*
 * Lets the user type a numeric ID, asks DuoTeamViewModel to search for that person, and shows the
 * found user and team with like and invite controls. Typed text passes a 30-character filter and a
 * watcher that switches the hint, result and empty panels. doSearch parses the text and calls
 * searchPeople. The result arrives through the searchResult LiveData in onSearchResult, which
 * caches searchUserInfo and searchTeamInfo and subscribes to the user's online status. The card
 * itself is drawn in bindSearchResult, which runs only from onNotifyOnlineChange. Invites use a
 * per-unionUid cooldown stored through DuoUIHelper and lifted by handler callbacks. Listeners
 * added in onViewCreated are removed in onDestroyView.
 */
package com.obtafen.android.app.mvp.discover.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.collection.ArraySet

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obtafen.android.BuildConfig
import com.obtafen.android.R
import com.obtafen.android.app.data.enums.LikeStatus
import com.obtafen.android.app.data.response.SearchPeopleByUnionUidResponse
import com.obtafen.android.app.data.response.SearchTeamInfo
import com.obtafen.android.app.data.response.SearchUserInfo
import com.obtafen.android.app.event.FriendStatusChangeEvent
import com.obtafen.android.app.event.RefreshTeamInfoEvent
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.helper.MatchStageHelper
import com.obtafen.android.app.helper.TxOnlineStatusHelper
import com.obtafen.android.app.mvp.common.MainActivity
import com.obtafen.android.app.mvp.discover.DiscoverContract
import com.obtafen.android.app.mvp.discover.DuoTeamViewModel
import com.obtafen.android.app.mvp.discover.adapter.DuoRecommendListAdapter
import com.obtafen.android.app.mvp.discover.helper.DuoHelper
import com.obtafen.android.app.util.DoubleClickUtil
import com.obtafen.android.app.util.DuoUIHelper
import com.obtafen.android.app.util.KeyboardUtils
import com.obtafen.android.app.util.ListUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.TimeUtil
import com.obtafen.android.app.util.ToastUtils
import com.obtafen.android.app.util.imageloader.ImageUtils
import com.obtafen.android.app.util.imageloader.glide.BlurTransformation
import com.obtafen.android.app.view.DraggableDrawer
import com.obtafen.android.databinding.FragmentDuoStageOneSearchBinding

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The view model supplies search results, like status and loading state as observable data and
 * performs the search, like and invite requests. The main view is told when to hide the search
 * page and when to enable or disable matching.
 */
class DuoStageOneSearchFragment(
    private val mDuoTeamViewModel: DuoTeamViewModel,
    val mDiscoverMainView: DiscoverContract.MainView
) : MainActivity.AbstractMainFragment(),
    TxOnlineStatusHelper.OnlineListener {
    private val logger: Logger = LoggerFactory.getLogger(DuoStageOneSearchFragment::class.java)
    private lateinit var binding: FragmentDuoStageOneSearchBinding
    private var adapter = DuoRecommendListAdapter()
    /**
     * Set true in onViewCreated and false in doSearch, so a value that searchResult already holds,
     * which LiveData delivers on observe, is ignored until the user actually searches.
     */
    private var firstLoad = true

    /**
     * The cached result. Null means no current result, and then the like, invite, refresh and
     * online-status handlers do nothing.
     */
    private var searchUserInfo: com.obtafen.android.app.data.response.SearchUserInfo? = null
    private var searchTeamInfo: com.obtafen.android.app.data.response.SearchTeamInfo? = null

    // 邀请冷却时间：调试模式1分钟，否则10分钟
    private val clickInterval = when {
        // Milliseconds: 60000 is 1 minute and 600000 is 10 minutes.
        BuildConfig.DEBUG_MODE -> 60000L
        else -> 600000L
    }

    /**
     * Runs the cooldown-expiry callbacks on the main thread; onDestroyView removes all of its
     * pending callbacks.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Blurred, center-cropped avatar style that bindSearchResult uses for teammates whose avatar
     * is not shown in the clear.
     */
    private val avatarOptions = RequestOptions().centerCrop().transform(BlurTransformation(4, 3)).dontAnimate()

    private val stageListener = object : MatchStageHelper.StageChangeListener {
        override fun onStageChanged(index: Int, match: Boolean) {
            // Passes true only for stage 1, so every other stage hides the keyboard and the search
            // page through closeSearchInput.
            closeSearchInput(index == 1) // 阶段不为1时关闭键盘并收起搜索页
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated first and then bound; binding is lateinit, so every listener and observer that
        // touches it must be set up after this.
        val view = inflater.inflate(R.layout.fragment_duo_stage_one_search, container, false)
        binding = FragmentDuoStageOneSearchBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard matters because EventBus throws if the same subscriber is registered twice,
        // and onViewCreated can run again on this instance after the view is re-created.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // 添加在线状态监听
        TxOnlineStatusHelper.getInstance().addOnlineListener(this)

        // 添加阶段变更监听
        MatchStageHelper.getInstance().addStageChangeListener(stageListener)
        // 延迟弹出键盘
        binding.etSearch.postDelayed({
            // Posted on the edit text with a 200 ms delay so the keyboard is requested after the
            // view is laid out.
            showKeyboard(binding)
        }, 200L)

        // Opening the drawer disables matching and closing it hides the search page; onDestroyView
        // turns matching back on.
        binding.drawer.setOnStateChangeListener(object : DraggableDrawer.OnStateChangeListener {
            override fun onStateChanged(state: DraggableDrawer.State) {
                when (state) {
                    DraggableDrawer.State.OPEN -> {
                        mDiscoverMainView.setMatchEnabled(false)
                    }

                    DraggableDrawer.State.CLOSED -> {
                        mDiscoverMainView.setSearchVisible(false)
                    }

                    else -> {}
                }
            }
        })
        // 监听 EditText 文本变化，动态更新按钮文字
        binding.etSearch.addTextChangedListener(searchTextWatcher)
        // 添加输入过滤器（立即限制输入长度）
        binding.etSearch.filters = arrayOf(createInputFilter())
        // 搜索按钮点击事件
        binding.etSearch.setOnEditorActionListener { view, i, keyEvent -> onSearchAction(view, i, keyEvent) }
        // The keyboard action and this button take the same path, doSearch(true).
        binding.tvSearch.setOnClickListener { view -> onSearchButtonClick(view) }

        // Reset on every view creation, so a result left from an earlier view is not shown in the
        // new one.
        firstLoad = true
        logger.debug("init: $firstLoad")
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed.
        mDuoTeamViewModel.searchResult.observe(viewLifecycleOwner) { result ->
            onSearchResult(binding, result)
        }
        mDuoTeamViewModel.likeStatus.observe(viewLifecycleOwner) {
            onLikeStatusChanged(it)
        }

        // A loading flag toggles the searching panel.
        mDuoTeamViewModel.loading.observe(viewLifecycleOwner) {
            updateSearchTip(binding, it)
        }

        binding.ivBack.setOnClickListener { view -> onBackClick(view) }
        binding.ivClear.setOnClickListener { view -> onClearInput(binding, view) }
        // 点赞按钮点击事件
        binding.llLike.setOnClickListener { view -> onLikeClick(view) }
        // 添加到牌局/Invite按钮点击事件
        binding.llInvite.setOnClickListener { view -> onAddClick(view, binding) }
    }

    // 创建输入过滤器（限制输入长度）
    private fun createInputFilter(): InputFilter {
        return InputFilter { source, start, end, dest, dstart, dend ->
            val maxLength = 30
            // With maxLength 30, the existing text plus the insertion can never pass 30
            // characters.
            limitInput(maxLength, source, start, end, dest, dstart, dend)
        }
    }

    /**
     * Any action ID, including a null event, starts the search. Returning true consumes the
     * action.
     */
    private fun onSearchAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        doSearch(true)
        return true
    }

    private fun onSearchButtonClick(view: View?) {
        doSearch(true)
    }

    /**
     * A null response shows the empty state and clears the cache, which disables like and invite.
     * A non-null response caches both infos, subscribes to the user's imUid, and sets the like
     * button at once. The rest of the card is filled when the online helper reports back.
     */
    private fun onSearchResult(
        binding: FragmentDuoStageOneSearchBinding,
        response: SearchPeopleByUnionUidResponse?
    ) {
        if (firstLoad) {
            return
        }
        if (response == null) {
            // 无结果，显示空状态
            binding.llEmpty.visibility = View.VISIBLE
            searchUserInfo = null
            searchTeamInfo = null
        } else {
            binding.llSearchHint.visibility = View.GONE
            binding.llEmpty.visibility = View.GONE
            binding.llSearchResult.visibility = View.VISIBLE

            searchUserInfo = response.userInfo
            searchTeamInfo = response.teamInfo

            // A single-element set holding only the found user's IM ID.
            val uids = ArraySet<String>()
            uids.add(response.userInfo.imUid)
            TxOnlineStatusHelper.getInstance().subscribeOnlineStatus(uids)

            updateLikeButton(searchUserInfo!!.rvcLikeStatus)
        }
    }

    private fun onLikeStatusChanged(it: LikeStatus) {
        updateLikeButton(it)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    // 限制输入长度（用于 InputFilter）
    private fun limitInput(
        maxLength: Int,
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // keep is the room left, counted from the current text outside the replaced range. Example: with 28 characters
        // and a 5-character paste, keep is 2 and only the first 2 are inserted. At 30 the input is
        // dropped with a toast. Returning null accepts the source unchanged.
        val keep = maxLength - ((dest?.length ?: 0) - (dend - dstart))
        return when {
            keep <= 0 -> {
                // 输入框已满，提示并禁止输入
                ToastUtils.showShortToast(ResourceUtil.getString(R.string.duo_search_tip_6))
                ""
            }

            // Because end - start > keep here, start + keep stays inside the source range.
            // Example: start 0, end 5, keep 2 keeps the first 2 characters.
            end - start > keep -> {
                // 输入内容超过剩余空间，截断输入
                source!!.subSequence(start, start + keep)
            }

            else -> null // 允许输入
        }
    }

    /**
     * A null loading value fails the non-null assertion. The searching text is formatted with
     * tvSearch's text, which the watcher copied from the raw input.
     */
    private fun updateSearchTip(
        binding: FragmentDuoStageOneSearchBinding,
        loading: Boolean?
    ) {
        if (loading!!) {
            // loading状态：显示searching视图
            binding.llSearching.visibility = View.VISIBLE
            // 更新searching文本，显示当前搜索的ID
            binding.tvSearching.text = ResourceUtil.getFormatString(R.string.duo_searching, binding.tvSearch.text)
        } else {
            binding.llSearching.visibility = View.GONE
        }
    }

    private fun onBackClick(view: View) {
        mDiscoverMainView.setSearchVisible(false)
    }

    /**
     * Emptying the text fires searchTextWatcher, which returns the screen to the hint state.
     */
    private fun onClearInput(binding: FragmentDuoStageOneSearchBinding, view: View) {
        binding.etSearch.setText("")
    }

    /**
     * Only sends the request. The button changes when likeStatus emits through
     * onLikeStatusChanged.
     */
    private fun onLikeClick(view: View) {
        if (DoubleClickUtil.isDoubleClick()) return
        searchUserInfo?.let {
            mDuoTeamViewModel.likeUser(it.userId, it.unionUid)
        }
    }

    /**
     * Steps in order: double-click guard, cached result, cooldown, full squad, and only then the
     * invite. Example: with a 10-minute interval and an invite sent 5 minutes ago, the tap returns
     * silently. A full squad shows a toast and records the failure without starting a cooldown.
     * Otherwise the cooldown starts before inviteSend, so taps during the request are already
     * blocked.
     */
    private fun onAddClick(view: View, binding: FragmentDuoStageOneSearchBinding) {
        if (DoubleClickUtil.isDoubleClick()) return
        val item = searchUserInfo ?: return

        // 检查是否超过请求限制
        if (TimeUtil.getCurrentTime() - getLastRequestTime(item.unionUid) < clickInterval) {
            return // 处于cooldown期间，直接返回不执行任何操作
        }

        // 检查牌局是否已满
        if (DuoHelper.isSquadFull()) {
            ToastUtils.showToast(R.string.duo_toast_3)
            mDuoTeamViewModel.recordSquadFailed(
                item.unionUid,
                "search",
                "squad_full"
            )
            return
        }

        // 更新按钮状态并开始cooldown
        startCooldown(item.unionUid)
        binding.tvInvite.text = ResourceUtil.getString(R.string.duo_status_4)

        // 无论是否在牌局中，都发送邀请
        mDuoTeamViewModel.inviteSend(
            item.unionUid,
            "search",
            item.status != 0,
            TxOnlineStatusHelper.getInstance().isOnline(item.imUid)
        )
    }

    /**
     * A stored time of 0 means no active cooldown, because startCooldown's callback and
     * checkCooldown's callback both write 0 when the interval ends.
     */
    private fun getLastRequestTime(unionUid: Long): Long {
        return DuoUIHelper.getInviteTime(unionUid)
    }

    /**
     * Returns true when the invite button may be used, and sets the button to match. Example: an
     * invite 4 minutes ago with a 10-minute interval disables the button, schedules a restore in 6
     * minutes, and returns false. The return value is fixed when the method returns; the later
     * callback only changes the button, its label and the stored time. A stored time of 0 gives a
     * huge difference, so the button is enabled.
     */
    private fun checkCooldown(unionUid: Long): Boolean {
        val lastRequestTime = getLastRequestTime(unionUid)

        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastRequestTime
        var newStatus = false

        if (timeDiff < clickInterval) {
            // 还在cooldown期间
            setAddButtonEnabled(false)
            newStatus = false

            // 启动倒计时，结束后恢复按钮
            val remainingTime = clickInterval - timeDiff
            handler.postDelayed({
                // cooldown结束，恢复正常状态
                setAddButtonEnabled(true)
                binding.tvInvite.text = ResourceUtil.getString(R.string.duo_recommend_invite)
                newStatus = true
                saveRequestTime(unionUid, 0)
            }, remainingTime)
        } else {
            setAddButtonEnabled(true)
            binding.tvInvite.text = ResourceUtil.getString(R.string.duo_recommend_invite)
            newStatus = true
        }
        return newStatus
    }

    /**
     * Saves the current time for this unionUid, disables the button, and after the full interval
     * re-enables it, restores the invite label and clears the stored time. Each call posts its own
     * callback.
     */
    private fun startCooldown(unionUid: Long) {
        // 保存请求时间
        saveRequestTime(unionUid, System.currentTimeMillis())

        // 禁用按钮
        setAddButtonEnabled(false)

        // 设置定时器，clickInterval后恢复按钮
        handler.postDelayed({
            setAddButtonEnabled(true)
            binding.tvInvite.text = ResourceUtil.getString(R.string.duo_recommend_invite)
            saveRequestTime(unionUid, 0)
        }, clickInterval)
    }

    private fun saveRequestTime(unionUid: Long, time: Long) {
        DuoUIHelper.saveInviteTime(unionUid, time)
    }

    private fun showKeyboard(binding: FragmentDuoStageOneSearchBinding) {
        KeyboardUtils.showSoftInput(binding.etSearch)
    }

    /**
     * Any edit hides the previous result and the empty state. A fresh result appears only after
     * the next search.
     */
    private val searchTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // 不需要处理
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // 不需要处理
        }

        override fun afterTextChanged(s: Editable?) {
            // 根据输入内容显示/隐藏 search 按钮
            if (TextUtils.isEmpty(binding.etSearch.text.toString().trim())) {
                binding.ivClear.visibility = View.GONE
                binding.llSearchResult.visibility = View.GONE
                binding.llEmpty.visibility = View.GONE
                binding.llSearchHint.visibility = View.VISIBLE
                binding.tvSearch.visibility = View.GONE
                binding.tvSearch.text = ""
            } else {
                binding.ivClear.visibility = View.VISIBLE
                binding.tvSearch.visibility = View.VISIBLE
                // The search button shows the raw, untrimmed text; updateSearchTip later reuses
                // it.
                binding.tvSearch.text = s.toString()

                binding.llSearchHint.visibility = View.GONE
                binding.llEmpty.visibility = View.GONE
                binding.llSearchResult.visibility = View.GONE
            }
        }
    }

    /**
     * withEmpty is true for user-started searches and false for the refresh event. Clearing
     * firstLoad lets the next result through onSearchResult.
     */
    private fun doSearch(withEmpty: Boolean) {
        if (DoubleClickUtil.isDoubleClick()) return
        firstLoad = false
        // 点击的时候，如果有结果界面，先隐藏
        if (withEmpty && binding.llSearchResult.visibility == View.VISIBLE) {
            binding.llSearchResult.visibility = View.GONE
        }
        // The trimmed text must parse as an Int. For example, "", "abc" or "99999999999" throws,
        // which shows the empty state and a toast. An exception from searchPeople is handled the
        // same way.
        try {
            mDuoTeamViewModel.searchPeople(
                binding.etSearch.text.toString()
                    .trim().toInt(), withEmpty
            )
        } catch (e: Exception) {
            binding.llEmpty.visibility = View.VISIBLE
            ToastUtils.showShortToast(ResourceUtil.getString(R.string.duo_search_tip_2))
        }
        // Runs on success and on failure alike.
        binding.tvSearch.visibility = View.GONE
    }

    override fun onNotifyOnlineChange(onlineStatusMap: HashMap<String, Boolean>) {
        logger.debug("onNotifyOnlineChange: $onlineStatusMap")
        // Empty notifications are ignored. Any non-empty one re-binds the card, even when it holds
        // no entry for this user; in that case isOnline keeps its previous value.
        if (ListUtil.isEmpty(onlineStatusMap)) return
        if (searchUserInfo != null && searchTeamInfo != null) {
            onlineStatusMap[searchUserInfo?.imUid]?.let {
                searchUserInfo?.isOnline = it
            }
            bindSearchResult(
                searchUserInfo!!,
                searchTeamInfo!!
            )
        }
    }

    /**
     * A null isOnline counts as offline. Online users get status text by status 0, 1 or 2; any
     * other status leaves the previous text. Offline users get a last-active time, and their
     * online info and invite area are hidden.
     */
    private fun bindSearchResult(info: SearchUserInfo, teamInfo: SearchTeamInfo) {
        val isOnline = info.isOnline == true
        binding.viewOffline.visibility = if (isOnline) View.GONE else View.VISIBLE
        binding.ivOnline.visibility = if (isOnline) View.VISIBLE else View.GONE
        // 显示头像
        ImageUtils.getInstance().loadImageWithPlaceholder(
            binding.ivAvatar, info.avatar,
            R.drawable.icon_common_header_default, R.drawable.icon_common_header_default
        )
        binding.tvName.text = info.firstName
        // 显示在线状态或上次在线时间
        if (isOnline) {
            when (info.status) {
                0 -> {
                    binding.tvOnlineStatus.text = ResourceUtil.getString(R.string.talk_idle)
                    binding.tvOnlineStatus.setTextColor(ResourceUtil.getColor(R.color.color_theme_green))
                    // Read from the cached field, which is the teamInfo passed here when called
                    // from onNotifyOnlineChange. Example: a two-member team replaces
                    // duo_search_tip_7 with duo_search_tip_10.
                    val teamSize = searchTeamInfo?.usersInfo?.size
                    binding.tvTeamStatus.text = ResourceUtil.getString(R.string.duo_search_tip_7)
                    if (teamSize == 2) {
                        binding.tvTeamStatus.text = ResourceUtil.getString(R.string.duo_search_tip_10)
                    }
                    binding.tvTeamStatus.setTextColor(ResourceUtil.getColor(R.color.color_theme_green))
                }

                1 -> {
                    binding.tvOnlineStatus.text = ResourceUtil.getString(R.string.talk_idle)
                    binding.tvOnlineStatus.setTextColor(ResourceUtil.getColor(R.color.color_content_secondary))

                    binding.tvTeamStatus.text = ResourceUtil.getString(R.string.duo_search_tip_8)
                    binding.tvTeamStatus.setTextColor(ResourceUtil.getColor(R.color.color_content_secondary))
                }

                2 -> {
                    binding.tvOnlineStatus.text = ResourceUtil.getString(R.string.talk_idle)
                    binding.tvOnlineStatus.setTextColor(ResourceUtil.getColor(R.color.color_content_secondary))

                    binding.tvTeamStatus.text = ResourceUtil.getString(R.string.duo_search_tip_9)
                    binding.tvTeamStatus.setTextColor(ResourceUtil.getColor(R.color.color_content_secondary))
                }
            }
        } else {
            binding.tvOnlineStatus.text = TimeUtil.formatLastActiveTime(info.lastActiveTime)
            binding.tvOnlineStatus.setTextColor(ResourceUtil.getColor(R.color.color_content_secondary))
        }

        // 在线时显示在线信息和邀请区域
        binding.llOnlineInfo.visibility = if (isOnline) View.VISIBLE else View.GONE
        binding.llInviteArea.visibility = if (isOnline) View.VISIBLE else View.GONE

        // 加载背景图片，失败时忽略
        try {
            ImageUtils.getInstance().loadImage(
                binding.ivCover, info.avatar
            )
        } catch (ignored: Exception) {
        }

        // 检查是否在点击间隔内，设置按钮状态和文字
        var isClickable = checkCooldown(info.unionUid)
        binding.tvInvite.text =
            if (isClickable) ResourceUtil.getString(R.string.duo_recommend_invite) else ResourceUtil.getString(R.string.duo_status_4)
        if (info.status == 0) {
            binding.tvTeamName.text = info.firstName
            val usersInfo = teamInfo.usersInfo

            // A single-member team shows the default avatar in the teammate slot. Otherwise each
            // member other than the found user is loaded into the same ivTeammate view, one after
            // another.
            if (usersInfo.size == 1) {
                binding.ivTeammate.setImageResource(R.drawable.icon_common_header_default)
            } else {
                usersInfo.forEach { user ->
                    // 排除被搜索的用户本人
                    if (user.unionUid != info.unionUid) {
                        // Members with rvcLikeStatus 3, and the current user, are shown clearly;
                        // others are blurred. If the current user is already on this team, the
                        // button is disabled with duo_status_5.
                        if (user.rvcLikeStatus == 3 || user.id == CurrentUserHelper.getInstance().currentUserId) {
                            ImageUtils.getInstance().loadImage(binding.ivTeammate, user.avatar)
                            if (user.id == CurrentUserHelper.getInstance().currentUserId) {
                                // 当前用户已在该牌局中，不可邀请
                                isClickable = false
                            }
                        } else {
                            Glide.with(binding.ivTeammate.context).load(user.avatar)
                                .apply(avatarOptions)
                                .into(binding.ivTeammate)
                        }
                    }
                }

                // This also replaces the cooldown label: an active cooldown here reads
                // duo_status_5 instead of duo_status_4.
                binding.tvInvite.text =
                    if (isClickable)
                        ResourceUtil.getString(R.string.duo_recommend_invite)
                    else
                        ResourceUtil.getString(R.string.duo_status_5)

                setAddButtonEnabled(isClickable)
            }
        } else {
            // Same teammate display without the current-user check; the invite button keeps the
            // state checkCooldown gave it.
            binding.tvTeamName.text = info.firstName
            val usersInfo = teamInfo.usersInfo
            if (usersInfo.size == 1) {
                binding.ivTeammate.setImageResource(R.drawable.icon_common_header_default)
            } else {
                usersInfo.forEach { user ->
                    // 排除被搜索的用户本人
                    if (user.unionUid != info.unionUid) {
                        if (user.rvcLikeStatus == 3) {
                            ImageUtils.getInstance().loadImage(binding.ivTeammate, user.avatar)
                        } else {
                            // 其余成员显示模糊头像
                            Glide.with(binding.ivTeammate.context).load(user.avatar)
                                .apply(avatarOptions)
                                .into(binding.ivTeammate)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets clickability, enabled state and text colour only. Callers set the label text.
     */
    private fun setAddButtonEnabled(enabled: Boolean) {
        binding.llInvite.isClickable = enabled
        binding.llInvite.isEnabled = enabled
        if (enabled) { // 文字颜色
            binding.tvInvite.setTextColor(ResourceUtil.getColor(R.color.color_theme_primary))
        } else {
            binding.tvInvite.setTextColor(ResourceUtil.getColor(R.color.color_content_disable0))
        }
    }

    /**
     * liked and multiLike do not set the background, so it keeps whatever the previous state set.
     * Enum values not listed leave the button unchanged.
     */
    private fun updateLikeButton(state: LikeStatus) {
        when (state) {
            LikeStatus.empty -> {
                // 初始状态：背景透明，"Like"，可点击
                binding.llLike.setCurrentBgColor(Color.TRANSPARENT)
                binding.tvLike.text =
                    ResourceUtil.getString(R.string.duo_like)
                binding.llLike.setClickable(true)
                binding.ivLike.setImageResource(R.drawable.icon_common_duo_like_gray)
                binding.tvLike.setTextColor(
                    ResourceUtil.getColor(R.color.color_theme_primary)
                )
            }

            LikeStatus.liked -> {
                // 点赞状态："Liked"，不可点击
                binding.tvLike.text = ResourceUtil.getString(R.string.duo_liked)
                binding.llLike.isClickable = false
                binding.ivLike.setImageResource(R.drawable.icon_common_duo_liked)
                binding.tvLike.setTextColor(ResourceUtil.getColor(R.color.color_content_disable0))
            }

            LikeStatus.beLiked -> {
                // 被点赞状态："Like Back"，可点击
                binding.llLike.setCurrentBgColor(30)
                binding.tvLike.text = ResourceUtil.getString(R.string.duo_like_back)
                binding.llLike.setClickable(true)
                binding.ivLike.setImageResource(R.drawable.icon_discovery_duo_green_liked)
                binding.tvLike.setTextColor(
                    ResourceUtil.getColor(R.color.color_system_33EBFF8F)
                )
            }

            LikeStatus.multiLike -> {
                // 多重点赞状态：文字“Friends”，不可点击
                binding.tvLike.text =
                    ResourceUtil.getString(R.string.duo_friends)
                binding.llLike.setClickable(false)
                binding.ivLike.setImageResource(R.drawable.icon_common_duo_liked)
                binding.tvLike.setTextColor(ResourceUtil.getColor(R.color.color_content_disable0))
            }

            else -> {
            }
        }
    }

    /**
     * Puts the screen back to the hint state while binding is still set. Clearing the text also
     * runs the watcher.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        logger.debug("onDestroyView")
        mDiscoverMainView.setMatchEnabled(true)
        binding.etSearch.setText("")
        binding.llEmpty.visibility = View.GONE
        binding.llSearchResult.visibility = View.GONE
        binding.llSearchHint.visibility = View.VISIBLE

        KeyboardUtils.hideSoftInput(binding.etSearch)

        // Only searchResult is removed here; the other observers end with the view lifecycle.
        mDuoTeamViewModel.searchResult.removeObservers(viewLifecycleOwner)

        // 移除在线状态监听
        TxOnlineStatusHelper.getInstance().removeOnlineListener(this)
        // Dropping the pending restores leaves the saved invite time in place, and checkCooldown
        // computes the remaining wait from it the next time a card is bound.
        handler.removeCallbacksAndMessages(null)

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // 移除阶段变更监听
        MatchStageHelper.getInstance().removeStageChangeListener(stageListener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTeamInfo(event: RefreshTeamInfoEvent) {
        logger.debug("onRefreshTeamInfo: " + event.unionUid)
        if (searchUserInfo == null) return
        // Only a refresh for the shown user triggers a search. It runs doSearch(false), so the
        // card stays visible, but it uses the current input text, which may have been edited
        // since.
        if (event.unionUid == searchUserInfo!!.unionUid) {
            doSearch(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivedFriendStatusChange(e: FriendStatusChangeEvent?) {
        if (e == null) return
        val userId = e.userId
        val likeStatus = e.likeStatus
        if (searchUserInfo != null) {
            if (searchUserInfo?.userId == userId) {
                mDuoTeamViewModel.setLikeStatus(likeStatus!!)
            }
        }
    }

    /**
     * true does nothing; false hides the keyboard and asks the main view to hide the search page.
     */
    fun closeSearchInput(closed: Boolean) {
        if (!closed) {
            KeyboardUtils.hideSoftInput(binding.etSearch)
            mDiscoverMainView.setSearchVisible(false)
        }
    }
}
