/*
 * Shows the duo stage-one screen, which has a header with the current user and any partner, a grid
 * of share channels and a list of recommended users built from team statuses. Data flows from
 * mPresenter.refreshTeamStatus into showTeamStatus. That method orders users by team size, builds
 * the list models, marks friends and then schedules the next refresh 60 s later on a main-looper
 * handler. The shared waitingForData flag keeps the timed runnable from firing a second request
 * while one is pending. Share taps report the channel, fetch a squad link from mDuoTeamViewModel
 * and dispatch by channel and build flavor. onCreate builds the presenter and registers listeners,
 * and onViewCreated must create the handler and runnable before any scheduling or cancelling
 * dereferences them.
 */
package com.obtafen.android.app.mvp.discover.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obtafen.android.BuildConfig
import com.obtafen.android.R
import com.obtafen.android.app.CCApplication
import com.obtafen.android.app.data.DuoRecommendItemModel
import com.obtafen.android.app.data.OldMatchUser
import com.obtafen.android.app.data.ShareMedia
import com.obtafen.android.app.data.response.SquadCreateLinkResponse
import com.obtafen.android.app.data.response.TeamStatus
import com.obtafen.android.app.event.RefreshTeamInfoEvent
import com.obtafen.android.app.helper.MatchStageHelper
import com.obtafen.android.app.helper.TxOnlineStatusHelper
import com.obtafen.android.app.mvp.common.BaseActivity
import com.obtafen.android.app.mvp.common.MainActivity
import com.obtafen.android.app.mvp.discover.DiscoverContract
import com.obtafen.android.app.mvp.discover.DuoRecommendContract
import com.obtafen.android.app.mvp.discover.DuoRecommendPresenter
import com.obtafen.android.app.mvp.discover.DuoTeamViewModel
import com.obtafen.android.app.mvp.discover.adapter.DuoRecommendListAdapter
import com.obtafen.android.app.mvp.discover.adapter.DuoShareAdapter
import com.obtafen.android.app.mvp.discover.helper.DuoHelper
import com.obtafen.android.app.mvp.discover.view.MediaDecoration
import com.obtafen.android.app.util.DoubleClickUtil
import com.obtafen.android.app.util.DuoUIHelper
import com.obtafen.android.app.util.ListUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.imageloader.ImageUtils
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.app.modules.share.IShareService
import com.obtafen.android.app.modules.share.ShareService
import com.obtafen.android.app.view.DraggableDrawer
import com.obtafen.android.databinding.FragmentDuoStageOneRecommendBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Takes its view model, discovery presenter and discovery view through the constructor, and
 * implements the recommend view contract that the presenter calls back.
 */
class DuoStageOneRecommendFragment(
    val mDuoTeamViewModel: DuoTeamViewModel,
    private val mDiscoverPresenter: DiscoverContract.Presenter,
    private val mDiscoverMainView: DiscoverContract.MainView,
) : MainActivity.AbstractMainFragment(),
    DuoRecommendContract.MainView,
    TxOnlineStatusHelper.OnlineListener {

    /**
     * Assigned in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: DuoRecommendContract.Presenter

    private val mLogger: Logger = LoggerFactory.getLogger(DuoStageOneRecommendFragment::class.java)

    private var binding: FragmentDuoStageOneRecommendBinding? = null
    /**
     * Created with the fragment rather than the view, so it keeps its items when the view is
     * recreated.
     */
    private var mAdapter: DuoRecommendListAdapter = DuoRecommendListAdapter()
    private var mHandler: Handler? = null
    private var mRefreshRunnable: Runnable? = null
    /**
     * True from the moment the runnable starts a refresh until showTeamStatus receives a result;
     * refreshes started by events or unhiding do not set it.
     */
    private var waitingForData = false


    // QQ 分享监听
    private val mQQListener = object : IShareService.OnShareListener {

    }

    // 微信监听
    private val mWXListener = object : IShareService.OnShareListener {

    }

    /**
     * Must run before scheduleNextRefresh or cancelScheduledRefresh, which both dereference
     * mHandler with !!.
     */
    private fun initHandler() {
        val mLooper = Looper.getMainLooper()
        // The main looper is used so the refresh runnable runs on the UI thread.
        // showTeamStatus touches views.
        mHandler = object : Handler(mLooper) {
            override fun handleMessage(msg: Message) {
                // only used for delayed runnables, no messages are handled
            }
        }
    }

    /**
     * Trace: scheduled at 60 s; if the earlier request is still unanswered, it retries at 65 s, 70
     * s and so on until showTeamStatus clears the flag.
     */
    private fun initRefreshRunnable() {
        mRefreshRunnable = object : Runnable {
            override fun run() {
                // A refresh is still in flight, so this re-posts itself every 5 s rather than
                // firing a second request. The flag is cleared when any result reaches
                // showTeamStatus.
                if (waitingForData) {
                    mHandler!!.postDelayed(this, 5000)
                } else {
                    waitingForData = true
                    refreshData()
                }
            }
        }
    }

    /**
     * Collapses the discovery panel; sectionOne only accepts clicks while the drawer is OPEN.
     */
    private fun onInviteButtonClick(v: View) {
        if (DoubleClickUtil.isDoubleClick()) {
            return
        }
        mDiscoverMainView.setPanelExpanded(false)
        mDiscoverMainView.collapsePanel()
    }

    /**
     * Bound to labelThree, which shows the invite id, and asks the presenter to copy the current
     * user's id.
     */
    private fun onRefreshButtonClick(v: View) {
        if (DoubleClickUtil.isDoubleClick()) {
            return
        }
        mPresenter.copyCurrentUserId()
    }

    /**
     * Opens the squad panel through the discovery view; repeated taps inside the double-click
     * window are ignored.
     */
    private fun onFriendsButtonClick(v: View) {
        if (DoubleClickUtil.isDoubleClick()) {
            return
        }
        mDiscoverMainView.showSquadPanel(true)
    }

    /**
     * Only requests data; the result arrives later through the view contract.
     */
    private fun refreshData() {
        if (mPresenter != null) {
            mPresenter.refreshTeamStatus()
        }
    }

    private fun scheduleNextRefresh() {
        mLogger.debug("scheduleNextRefresh:isAdded:$isAdded")
        // Returns early once the fragment is detached, so polling stops without an explicit
        // cancel.
        if (!isAdded) {
            return
        }
        // Callers cancel first, so at most one copy of the runnable is ever pending.
        mHandler!!.postDelayed(mRefreshRunnable!!, 60000)
    }

    private fun cancelScheduledRefresh() {
        // Removes every pending post of this runnable, including its 5 s retries.
        mHandler!!.removeCallbacks(mRefreshRunnable!!)
    }

    /**
     * Either branch clears waitingForData and restarts the 60 s timer, so an empty result keeps
     * polling just like a full one.
     */
    override fun showTeamStatus(status: MutableList<TeamStatus>?, users: List<OldMatchUser>?) {
        val binding = binding ?: return

        // If either list is null or empty, the recommendation list hides and sectionTwo is shown
        // in its place.
        if (ListUtil.isEmpty(status) || ListUtil.isEmpty(users)) {
            binding.listTwo.visibility = View.GONE
            binding.subtitleText.visibility = View.GONE
            binding.sectionTwo.visibility = View.VISIBLE
            waitingForData = false
            cancelScheduledRefresh()
            scheduleNextRefresh()
        } else {
            binding.listTwo.visibility = View.VISIBLE
            binding.subtitleText.visibility = View.VISIBLE
            binding.sectionTwo.visibility = View.GONE

            val singleUsers: MutableList<OldMatchUser?> = ArrayList()
            val multiUsers: MutableList<OldMatchUser?> = ArrayList()
            val finalUsers: MutableList<OldMatchUser?> = ArrayList()
            // Sorts in place by isMatching, ascending, which for a Boolean puts false first. The
            // same reordered list is later handed to the adapter.
            status?.sortBy { it.isMatching }
            // Each status is matched to every user with an equal union id. Users with no matching
            // status are dropped, users in teams of any size other than 1 or 2 are dropped, and a
            // union id repeated in either list adds the user more than once.
            status?.forEach { s ->
                users!!.forEach { user ->
                    if (user.unionId == s.unionUid) {
                        // A status with no team data counts the user as solo.
                        if (s.teamInfo == null || s.teamInfo.usersInfo == null) {
                            singleUsers.add(user)
                        } else {
                            if (s.teamInfo.usersInfo.size == 1) {
                                singleUsers.add(user)
                            } else if (s.teamInfo.usersInfo.size == 2) {
                                multiUsers.add(user)
                            }
                        }
                    }
                }
            }

            // Example: statuses A (solo), B (two members), C (one member) give A, C, B, so solo
            // users come first and each group keeps status order.
            finalUsers.addAll(singleUsers)
            finalUsers.addAll(multiUsers)

            val models = mutableListOf<DuoRecommendItemModel>()
            finalUsers.forEach { user ->
                val inviteTime = convertUnionId(user!!.unionId)
                val model = DuoRecommendItemModel(user, inviteTime)
                models.add(model)
            }
            mAdapter.setItems(models)

            // Only two-member teams get isFriend set, which checks each member against the
            // presenter's squad list. The TeamStatus objects are mutated before the adapter
            // receives them.
            if (status != null) {
                status.forEach { s ->
                    if (s.teamInfo != null) {
                        if (s.teamInfo.usersInfo?.size == 2) {
                            s.teamInfo.usersInfo.forEach { info ->
                                val isFriend = mPresenter.isInSquadList(info.unionUid)
                                info.isFriend = isFriend
                            }
                        }
                    }
                }
                mAdapter.setTeamStatuses(status)
            }
            waitingForData = false
            cancelScheduledRefresh()
            scheduleNextRefresh()
        }
    }

    /**
     * The position in shareItems must match the position in the name and description arrays. If it
     * doesn't, a tap sends the wrong channel, or a tap past the end of shareItems throws.
     */
    fun initShareView() {
        val shareNames: Array<String>
        val shareDescs: Array<String>
        val shareItems: MutableList<Int>

        // Example: on the Google Play flavor, tapping position 2 gives channel 7, which is
        // reported as "messenger".
        if (BuildConfig.IS_GOOGLE_PLAY) {
            shareNames = CCApplication.getInstance().resources.getStringArray(R.array.share_item_names_ios)
            shareDescs = CCApplication.getInstance().resources.getStringArray(R.array.share_item_desc_ios)
            // system, copy link, messenger, whatsapp, snapchat
            shareItems = mutableListOf(9, 1, 7, 4, 2)
        } else {
            shareNames = CCApplication.getInstance().resources.getStringArray(R.array.share_item_names)
            shareDescs = CCApplication.getInstance().resources.getStringArray(R.array.share_item_desc)
            // system, copy link, wechat, QQ
            shareItems = mutableListOf(9, 1, 10, 11)
        }

        val shareAdapter = DuoShareAdapter()
        // The channel is reported before the link request, so it is counted even if the link never
        // arrives.
        shareAdapter.setOnItemClickListener { index ->
            if (DoubleClickUtil.isDoubleClick()) {
                return@setOnItemClickListener
            }
            val shareChannel = shareItems[index]
            reportShareChannel(shareChannel)
            // The lambda runs only when the view model delivers a link, and it reads the current
            // user at that point.
            mDuoTeamViewModel.requestSquadLink { info: SquadCreateLinkResponse ->
                val currentUser = mPresenter.currentUser
                // On Google Play every channel takes this single path, with the message text
                // followed by the link.
                if (BuildConfig.IS_GOOGLE_PLAY) {
                    ShareService.shareByChannel(
                        this@DuoStageOneRecommendFragment,
                        shareChannel,
                        info.link,
                        ResourceUtil.getFormattedString(R.string.txt_squad_widget_share_message_ios, currentUser?.getFirstName()) + info.link
                    )
                    return@requestSquadLink
                }

                when (shareChannel) {
                    // Copy link and system share use the same message as the Google Play path.
                    1, 9 -> {
                        ShareService.shareByChannel(
                            this@DuoStageOneRecommendFragment,
                            shareChannel,
                            info.link,
                            ResourceUtil.getFormattedString(R.string.txt_squad_widget_share_message_ios, currentUser?.getFirstName()) + info.link
                        )
                    }

                    // Shows the activity's loading state only if the host is a BaseActivity, then
                    // shares a card built from the avatar, a title, a subtitle and the link.
                    10 -> {
                        (requireActivity() as? BaseActivity)?.showLoading()
                        ShareService.shareMedia(
                            requireActivity(),
                            currentUser?.getAvatar(),
                            ResourceUtil.getFormattedString(R.string.txt_tab_duo_invite_wechat_title, currentUser?.getFirstName()),
                            ResourceUtil.getString(R.string.txt_tab_duo_invite_wechat_subtitle),
                            info.link,
                            mWXListener
                        )
                    }

                    // Same arguments as the channel-10 branch, but sent through shareContent with
                    // the QQ listener.
                    11 -> {
                        (requireActivity() as? BaseActivity)?.showLoading()
                        ShareService.shareContent(
                            requireActivity(),
                            mPresenter.currentUser?.getAvatar(),
                            ResourceUtil.getFormattedString(R.string.txt_tab_duo_invite_wechat_title, currentUser?.getFirstName()),
                            ResourceUtil.getString(R.string.txt_tab_duo_invite_wechat_subtitle),
                            info.link,
                            mQQListener
                        )
                    }

                    else -> {}
                }

            }
        }

        val shareItemsInfo = mutableListOf<ShareMedia>()
        // shareDescs must be at least as long as shareNames, or indexing it throws.
        for (i in shareNames.indices) {
            val mediaName = shareNames[i]
            val mediaDesc = shareDescs[i]
            shareItemsInfo.add(ShareMedia(mediaName, mediaDesc))
        }

        binding?.listOne?.adapter = shareAdapter
        binding?.listOne?.addItemDecoration(MediaDecoration())
        shareAdapter.updateData(shareItemsInfo)
    }

    /**
     * Any channel outside the listed codes is sent with an empty invite_channel value.
     */
    fun reportShareChannel(channel: Int) {
        var strChannel = ""
        when (channel) {
            2 -> {
                strChannel = "snapchat"
            }

            9 -> {
                strChannel = "system"
            }

            7 -> {
                strChannel = "messenger"
            }

            4 -> {
                strChannel = "whatsapp"
            }

            1 -> {
                strChannel = "copy_link"
            }

            11 -> {
                strChannel = "QQ"
            }

            10 -> {
                strChannel = "wechat"
            }
        }

        val param = HashMap<String, String>()
        param["invite_channel"] = strChannel

        StatisticUtils.newEvent("SQUAD_INVITE_SEND")
            .withParams(param)
            .send()
    }

    /**
     * The header has two slots. The second shows the partner only when isShow is true and
     * DuoHelper reports more than one member; otherwise it shows the single-squad text and
     * actionButton stops taking clicks.
     */
    fun updateHeaderUser(isShow: Boolean) {
        val binding = binding ?: return
        if (isShow && DuoHelper.hasMultipleMembers()) {
            binding.actionButton.isClickable = true
            binding.labelOne.isEnabled = true

            val partner = DuoHelper.findPartner()
            // With no partner found, the second slot keeps whatever it showed before.
            if (partner != null) {
                binding.labelTwo.text = partner.firstName
                ImageUtils.getInstance().loadImageWithPlaceholder(binding.avatarTwo, partner.icon, R.drawable.anim_loading, R.drawable.anim_loading)
            }
        } else {
            binding.actionButton.isClickable = false
            binding.labelOne.isEnabled = false

            binding.labelTwo.text = ResourceUtil.getString(R.string.txt_button_squad_single)
            binding.avatarTwo.setImageResource(R.drawable.anim_loading)
        }

        // The first avatar is reloaded on every call, with an empty path when there is no current
        // user.
        ImageUtils.getInstance().loadImage(binding.avatarOne, mDiscoverPresenter.currentUser?.getAvailableAvatar() ?: "")
    }

    /**
     * Runs on the main thread; it neither sets waitingForData nor schedules anything, and
     * rescheduling happens when the result reaches showTeamStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTeamInfo(event: RefreshTeamInfoEvent) {
        refreshData()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built here, before onCreateView attaches the view to it.
        mPresenter = DuoRecommendPresenter()
        mPresenter.setCurrentUser(mDiscoverPresenter.currentUser)
        // Paired with the removal and unregister in onDestroy. mStageChangeListener is a property
        // initializer, so it is already set here.
        MatchStageHelper.getInstance().addStageChangeListener(mStageChangeListener)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_duo_stage_one_recommend, container, false)
        binding = FragmentDuoStageOneRecommendBinding.bind(root)
        // Attaching here, once binding exists, lets callbacks that check binding render
        // immediately.
        mPresenter.attachView(this, mDiscoverMainView.getAgoraActivity())
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Undoes both registrations made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mStageChangeListener != null) {
            MatchStageHelper.getInstance().removeStageChangeListener(mStageChangeListener)
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Hiding stops polling. Showing reloads candidates, refreshes immediately and restarts the 60
     * s timer, with the cancel keeping a single pending runnable.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mLogger.debug("onHiddenChanged: hidden = $hidden")
        if (hidden) {
            cancelScheduledRefresh()
        } else {
            mPresenter.loadSquadCandidates()
            refreshData()
            cancelScheduledRefresh()
            scheduleNextRefresh()
        }
    }

    /**
     * Nothing restarts polling on resume; it restarts with the next showTeamStatus or when the
     * fragment is shown again.
     */
    override fun onPause() {
        super.onPause()
        cancelScheduledRefresh()
    }

    /**
     * Forwards lifecycle so the presenter can start and stop its own work.
     */
    override fun onStart() {
        super.onStart()
        mPresenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        mPresenter.onStop()
    }

    /**
     * Wires the clicks and header, attaches the adapter, loads candidates and sets the invite id.
     * It creates the handler and runnable before any refresh result can schedule, then hooks the
     * drawer and builds the share grid.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.sectionOne.setOnClickListener { v -> this@DuoStageOneRecommendFragment.onInviteButtonClick(v) }
        binding.labelThree.setOnClickListener { v -> this@DuoStageOneRecommendFragment.onRefreshButtonClick(v) }
        binding.actionButton.setOnClickListener { v -> this@DuoStageOneRecommendFragment.onFriendsButtonClick(v) }

        updateHeaderUser(true)

        mAdapter.setListener(object : DuoRecommendListAdapter.Listener {
            override fun onRecommendClick(user: OldMatchUser, friend: Boolean) {
                // Online state is looked up at tap time and sent along with the invite.
                val online = TxOnlineStatusHelper.getInstance().isOnline(user.mbxUid)
                mDuoTeamViewModel.inviteSend(user.unionId, "recommend", friend, online)
            }

            override fun onDuoUnavailable(user: OldMatchUser) {
                // Logs a failed squad attempt with the reason "squad_full" when the adapter
                // reports the user unavailable.
                mDuoTeamViewModel.recordSquadFailed(user.unionId, "recommend", "squad_full")
            }
        })
        binding.listTwo.adapter = mAdapter
        mPresenter.loadSquadCandidates()

        binding.labelThree.text = ResourceUtil.getString(R.string.txt_duo_page_invite_id) + mDiscoverPresenter.currentUser?.getUid()

        initHandler()
        initRefreshRunnable()

        // Drawer states other than OPEN and CLOSED leave sectionOne's clickability unchanged.
        binding.drawer.setOnStateChangeListener(object : DraggableDrawer.OnStateChangeListener {
            override fun onStateChanged(state: DraggableDrawer.State) {
                when (state) {
                    DraggableDrawer.State.OPEN -> {
                        binding.sectionOne.isClickable = true
                    }
                    DraggableDrawer.State.CLOSED -> {
                        binding.sectionOne.isClickable = false
                    }
                    else -> {}
                }
            }
        })

        initShareView()
    }


    override fun onNotifyOnlineChange(onlineStatusMap: HashMap<String, Boolean>) {

    }

    /**
     * Account index 1 shows the partner header; any other index resets it to the single state.
     */
    private val mStageChangeListener: MatchStageHelper.StageChangeListener = object : MatchStageHelper.StageChangeListener {
        override fun onStageChanged(indexOfCurrentAccount: Int, isFriend: Boolean) {
            updateHeaderUser(indexOfCurrentAccount == 1)
        }
    }

    /**
     * Converts a union id into the invite time shown for each recommended user.
     */
    private fun convertUnionId(unionId: Long): Long {
        return DuoUIHelper.getInviteTime(unionId)
    }

}
