/*
 * Lays out and updates the video cards of a match screen: one card for the local camera, a map of
 * cards for teammates and a map for the opposing side, all inflated from the same card layout. The
 * public add and remove methods change these maps and then call refreshViews, which reads the
 * stage number from MatchStageHelper and re-runs that stage's layout and visibility pass. The own
 * team fills the upper half and the remote side the lower half, each as a two-column grid built by
 * layoutTeamCards. A main-thread handler ticks once a second and reports users whose video has not
 * arrived within 15 seconds to DuoHelper. A stage listener registered in init refreshes like
 * buttons until the view is detached from its window.
 */
package com.obtafen.android.app.mvp.discover.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.obtafen.android.app.R
import com.obtafen.android.app.callback.GetCurrentUser
import com.obtafen.android.app.data.MiniUserInfo
import com.obtafen.android.app.data.OldMatchMessage
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.enums.LikeStatus
import com.obtafen.android.app.exts.onThrottleClick
import com.obtafen.android.app.exts.setVisible
import com.obtafen.android.app.helper.AddFriendEventHelper
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.helper.MatchStageHelper
import com.obtafen.android.app.mvp.discover.helper.DuoHelper
import com.obtafen.android.app.util.DensityUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.ToastUtils
import com.obtafen.android.app.util.WindowUtil
import com.obtafen.android.app.util.imageloader.ImageUtils
import com.obtafen.android.app.widget.roomchat.DuoPopMessagesAdapter
import com.obtafen.android.app.widget.roomchat.MessageBean

import common.faceu.camera.FUCameraView

import org.slf4j.LoggerFactory

/**
 * 组队匹配页视频流布局控件
 * 管理:
 * 1. 我的视频流卡片
 * 2. 队友视频流卡片
 * 3. 对方视频流卡片
 * 4. 各卡片 UI 状态（边框、举报按钮、弹幕列表等）
 */
class MatchVideoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    // ==================== 成员变量 ====================

    private val logger = LoggerFactory.getLogger(MatchVideoLayout::class.java)

    // 喜欢状态映射
    private var likeStatusMap: MutableMap<Long, LikeStatus> = mutableMapOf()

    // 超时提示相关
    private val handler = Handler(Looper.getMainLooper())

    // 摄像头视图
    private var cameraView: FUCameraView? = null

    // 我自己的视频流卡片
    private val mMyVideoCard: MaterialCardView by lazy {
        // Inflated with this as root but not attached, so its layoutParams are
        // RelativeLayout.LayoutParams and it only becomes a child when addSelfVideo calls addView.
        LayoutInflater.from(context).inflate(
            R.layout.layout_match_video_card,
            this,
            false
        ) as MaterialCardView
    }

    // 用户视图映射
    private val userViewMap = LinkedHashMap<Long, MaterialCardView>() // 我的队伍视频流控件
    /**
     * Reused buffer that getMyTeamAllUserViewSortMap clears and refills on every call; callers get
     * this same instance back, so its contents change on the next call.
     */
    private val myTeamViewSortMap = LinkedHashMap<Long, MaterialCardView>()
    /**
     * Keyed by user id; insertion order decides each card's grid slot in layoutTeamCards.
     */
    private val remoteViewMap = LinkedHashMap<Long, MaterialCardView>() // 对方队伍视频流控件

    // 弹幕适配器映射
    private val messageAdapterMap = LinkedHashMap<Long, DuoPopMessagesAdapter>()

    // 行高
    private var rowHeight: Int = 0

    /**
     * An entry is removed by clearTimeout when video, connection or join status arrives for the
     * uid, or by tickRunnable once 15 seconds have passed.
     */
    private val timeoutMap = mutableMapOf<Long, Long>() // uid -> startTimeMillis
    /**
     * Keeps at most one tickRunnable pending on the handler at a time.
     */
    private var tickScheduled = false
    /**
     * Compared against now minus the stored start time in tickRunnable.
     */
    private val timeoutMillis = 15_000L // 15秒

    // 回调监听器
    var onReportListener: ((uid:Long,unionId:Long) -> Unit)? = null
    var onAcceptLike: ((uid:Long,unionId:Long) -> Unit)? = null
    var onRequestLike: ((uid:Long,unionId:Long) -> Unit)? = null
    /**
     * Invoked from a card's cover click, but only once the match is finished and in team mode (see
     * setTeamUserInfo).
     */
    var onShowUserCard: ((uid:Long,unionId:Long) -> Unit)? = null


    // ==================== 初始化 ====================

    private fun updateRowHeight() {
        // Half of the height left after reserving 68dp; e.g. height 1400px at density 3 gives
        // (1400 - 204) / 2 = 598. Only the post in init calls this, so rowHeight stays 0 until
        // then and is not recomputed on later resizes.
        rowHeight =  (height - DensityUtil.dp2px(68f)) / 2
    }

    /**
     * Registered in init and removed in onDetachedFromWindow.
     */
    private val mStageChangeListener = object : MatchStageHelper.StageChangeListener {
        // 远端喜欢数据发生变化时 刷新UI 喜欢按钮
        override fun onRemoteLikesRefresh(reSort: Boolean) {
            // reSort is passed on as showUnlikeIcon, and refreshRemoteLikes does nothing when it
            // is true.
            refreshRemoteLikes(reSort)
        }

        override fun onLikeStatusChanged(uid: Long, likeStatus: LikeStatus) {
            logger.debug("match MatchVideoLayout onLikeStatusChange uid: {} likestatus:{}", uid, likeStatus.name)
            // Refreshes this one uid with request false; refreshLikeStatus returns early if the
            // status matches the one stored in likeStatusMap.
            refreshLikeStatus(false,uid,true)
        }
    }


    // 根据阶段 更新UI
    private fun refreshStage() {
        // Stage numbers 1 to 6 each have their own pass; any other value leaves the cards
        // unchanged.
        when (MatchStageHelper.getInstance().getStage()) {
            1 -> refreshStage1()
            2 -> refreshStage2()
            3 -> refreshStage3()
            4 -> refreshStage4()
            5 -> refreshStage5()
            6 -> refreshStage6()
            else -> {}
        }
    }

    /**
     * 更新状态 1
     */
    private fun refreshStage1() {
        // With a team, the own card takes the full width of the top row and the teammates are
        // packed into the lower half below it.
        if (MatchStageHelper.getInstance().hasTeam()) {
            // 我的视频流刷新布局
            val params = mMyVideoCard.layoutParams as LayoutParams
            params.removeRule(ALIGN_PARENT_BOTTOM)
            params.removeRule(ALIGN_PARENT_END)
            params.addRule(ALIGN_PARENT_START)
            params.addRule(ALIGN_PARENT_TOP)
            // width is read from this view, so it is 0 if called before the first layout.
            params.width = width
            params.height = rowHeight
            params.topMargin = 0
            params.marginStart = 0
            mMyVideoCard.layoutParams = params

            setConnectingVisible(mMyVideoCard, false)
            setCardBorderVisible(mMyVideoCard, false, true)

            // top is rowHeight here, so layoutTeamCards treats these cards as the lower half when
            // choosing borders.
            layoutTeamCards(rowHeight, userViewMap)
        }

        // 我的视频流
        updateCardState(true, mMyVideoCard, false, false)
        // Hiding the list and dropping its adapter means a fresh, empty adapter is made the next
        // time the list is shown.
        setMessageListVisible(CurrentUserHelper.getInstance().getCurrentUserId(), mMyVideoCard, false)
        clearMessageAdapter(CurrentUserHelper.getInstance().getCurrentUserId())

        // 队伍视频流
        for (remoteView in userViewMap.entries) {
            updateCardState(false, remoteView.value, false, false)
            clearMessageAdapter(remoteView.key)
        }
    }

    /**
     * 更新状态 2
     */
    private fun refreshStage2() {
        // The ordered map is built even when the early return below skips using it.
        val sortTeamMaps = getMyTeamAllUserViewSortMap()
        if (!MatchStageHelper.getInstance().isTeamMode()) {
            // 我的视频流
            updateCardState(true, mMyVideoCard, false, false)
            return
        }
        // 刷新队伍中的人员
        layoutTeamCards(0, sortTeamMaps)
        for (entry in sortTeamMaps.entries) {
            // 是否为我自己
            updateCardState(entry.key == CurrentUserHelper.getInstance().getCurrentUserId(), entry.value, true, false)
            setMessageListVisible(entry.key, entry.value, false)
            clearMessageAdapter(entry.key)
        }
    }

    /**
     * 更新状态 3
     */
    private fun refreshStage3() {
        // Stages 3, 4 and 5 run the same steps: own team in the upper half, remote cards with
        // cover in the lower half, like icon left as it is.
        if (!MatchStageHelper.getInstance().isTeamMode()) return
        // 刷新队伍中的人员
        layoutTeamCards(0, getMyTeamAllUserViewSortMap())

        for (entry in remoteViewMap.entries) {
            // isUnMute true leaves the like icon in whatever state refreshLikeStatus last set it.
            updateCardState(false, entry.value, true, true)
            setMessageListVisible(entry.key, entry.value, false)
        }

        layoutTeamCards(rowHeight, remoteViewMap)
    }

    /**
     * 更新状态 4
     */
    private fun refreshStage4() {
        // Same steps as stage 3.
        if (!MatchStageHelper.getInstance().isTeamMode()) return
        // 刷新队伍中的人员
        layoutTeamCards(0, getMyTeamAllUserViewSortMap())

        for (entry in remoteViewMap.entries) {
            updateCardState(false, entry.value, true, true)
            setMessageListVisible(entry.key, entry.value, false)
        }

        layoutTeamCards(rowHeight, remoteViewMap)
    }

    private fun refreshStage5() {
        // Same steps as stage 3.
        if (!MatchStageHelper.getInstance().isTeamMode()) {
            return
        }
        // 刷新队伍中的人员
        layoutTeamCards(0, getMyTeamAllUserViewSortMap())

        for (entry in remoteViewMap.entries) {
            updateCardState(false, entry.value, true, true)
            setMessageListVisible(entry.key, entry.value, false)
        }

        layoutTeamCards(rowHeight, remoteViewMap)
    }

    /**
     * 更新最终状态 6
     */
    private fun refreshStage6() {
        // Outside team mode every message list and mic/report icon is hidden, and remote cards
        // become visible without a cover.
        if (!MatchStageHelper.getInstance().isTeamMode()) {
            // 我的视频流
            logger.debug("match matchVideoLayout refreshStage6, ")
            setMessageListVisible(CurrentUserHelper.getInstance().getCurrentUserId(), mMyVideoCard, false)
            for (entry in remoteViewMap.entries) {
                // Remote cards are added hidden, and only this stage-6 pass makes them visible.
                entry.value.setVisible(true)
                updateCardState(false, entry.value, false, false)
                setMessageListVisible(entry.key, entry.value, false)
                setMicVisible(entry.value, false)
            }
            updateCardState(false, mMyVideoCard, false, false)
            setMicVisible(mMyVideoCard, false)
            return
        }

        // Team mode: all cards show their cover, message lists and like state, and the report icon
        // is shown only on remote cards.
        val sortTeamMaps = getMyTeamAllUserViewSortMap()

        for (entry in sortTeamMaps.entries) {
            entry.value.setVisible(true)
            updateCardState(entry.key == CurrentUserHelper.getInstance().getCurrentUserId(), entry.value, true, true)
            setMicVisible(entry.value, false)
            // The own card skips the like refresh; findCard would not find it in either map
            // anyway.
            if (entry.key != CurrentUserHelper.getInstance().getCurrentUserId()){
                // isLikeNotified is read before markLikeNotified sets it, so only the first
                // stage-6 pass for a uid passes true as the third argument.
                refreshLikeStatus(true,entry.key,!MatchStageHelper.getInstance().isLikeNotified(entry.key))
                MatchStageHelper.getInstance().markLikeNotified(entry.key)
            }
            // The first visible call per uid creates its message adapter.
            setMessageListVisible(entry.key, entry.value, true)
        }

        // 刷新队伍中的人员
        layoutTeamCards(0, sortTeamMaps)

        for (entry in remoteViewMap.entries) {
            entry.value.setVisible(true)
            updateCardState(false, entry.value, true, true)
            // 开启举报按钮和消息弹幕
            setMicVisible(entry.value, true)
            setMessageListVisible(entry.key, entry.value, true)

            refreshLikeStatus(true, entry.key, !MatchStageHelper.getInstance().isLikeNotified(entry.key))
            MatchStageHelper.getInstance().markLikeNotified(entry.key)
        }

        // Remote cards fill the lower half, starting at rowHeight.
        layoutTeamCards(rowHeight, remoteViewMap)
        logger.debug("match refreshStage6 uids:{}", remoteViewMap.keys)
    }

    // ==================== 布局方法 ====================

    /**
     * 布局团队卡片
     */
    private fun layoutTeamCards(top: Int, userCardMap: LinkedHashMap<Long, MaterialCardView>) {
        // An empty map leaves every card untouched.
        if (userCardMap.isEmpty()) return
        val size = userCardMap.size
        // Top 0 means the upper half (own team); the flag only changes which borders are drawn.
        val lastSinglePeople = top <= 0 // 上半屏幕

        /* 只有一人 */
        if (size == 1) {
            for (entry in userCardMap.entries) {
                entry.value.translationX = 0f
                entry.value.translationY = 0f
                entry.value.scaleX = 1f
                entry.value.scaleY = 1f
                val params = entry.value.layoutParams as LayoutParams
                params.removeRule(ALIGN_PARENT_BOTTOM)
                params.removeRule(ALIGN_PARENT_END)
                params.addRule(ALIGN_PARENT_START)
                params.addRule(ALIGN_PARENT_TOP)
                params.width = this.width
                params.height = rowHeight
                params.marginStart = 0
                params.topMargin = top
                params.marginEnd = 0
                params.bottomMargin = 0
                entry.value.layoutParams = params
                // Zero radius and stroke let the cards tile edge to edge; the visible dividers are
                // the separate border views.
                entry.value.setRadius(0.0f)
                entry.value.setStrokeWidth(0)
                entry.value.setStrokeColor(ResourceUtil.getColor(R.color.black))
                // In the upper half the lone card gets a bottom divider; in the lower half it gets
                // none.
                if (lastSinglePeople) {
                    setCardBorderVisible(entry.value, false, true)
                } else {
                    setCardBorderVisible(entry.value, false, false)
                }
            }
        } else {
            // Two columns with rowCount = ceil(size / 2) rows of rowHeight / rowCount each. For
            // odd sizes curRow holds the 1-based index of the card that gets double height. With
            // size 3: rowCount 2, curRow 2, so index 1 sits at row 0 col 0, index 2 at row 0 col 1
            // spanning both rows, and index 3 at row 1 col 0.
            val isOdd = size % 2 != 0
            val curRow = if (isOdd) (size / 2) + 1 else 0
            val rowCount = (size + 1) / 2 // 总行数
            val itemWidth = this.width / 2
            val itemHeight = rowHeight / rowCount
            var row = 0 // 当前行数
            var col = 0 // 当前列数  0 左 1 右
            var index = 1 // 当前排序
            // Order comes from the map's insertion order, so for the own team it follows
            // getMyTeamAllUserViewSortMap.
            val iterator = userCardMap.entries.iterator()
            while (iterator.hasNext()) {
                /* 两个一排 */
                row = (index - 1) / 2
                col = (index - 1) % 2
                val entry = iterator.next()
                entry.value.translationX = 0f
                entry.value.translationY = 0f
                entry.value.scaleX = 1f
                entry.value.scaleY = 1f
                val params = entry.value.layoutParams as LayoutParams
                params.removeRule(ALIGN_PARENT_BOTTOM)
                params.removeRule(ALIGN_PARENT_END)
                params.addRule(ALIGN_PARENT_START)
                params.addRule(ALIGN_PARENT_TOP)
                if (isOdd) {
                    if (index == curRow) {
                        params.width = itemWidth
                        params.height = itemHeight * 2
                    } else {
                        params.width = itemWidth
                        params.height = itemHeight
                    }
                } else {
                    params.width = itemWidth
                    params.height = itemHeight
                }
                // E.g. width 1080, rowHeight 600, size 4, top 600: index 4 is row 1, col 1,
                // itemHeight 300, so topMargin 900 and marginStart 540.
                params.topMargin = row * itemHeight + top
                params.marginStart = col * itemWidth
                params.marginEnd = 0
                params.bottomMargin = 0
                entry.value.layoutParams = params
                logger.debug(
                    "match refreshTeamViewLayout uid: {} top:{} start:{}",
                    entry.key,
                    row * itemHeight + top,
                    col * itemWidth
                )
                entry.value.setRadius(0.0f)
                entry.value.setStrokeWidth(0)
                entry.value.setStrokeColor(ResourceUtil.getColor(R.color.black))
                // Upper half: left-column cards get a left divider and last-row cards a bottom
                // divider. Lower half: bottom dividers on every row except the last.
                if (lastSinglePeople) {
                    setCardBorderVisible(entry.value, col == 0, row == (rowCount - 1))
                    logger.debug("match 上半屏幕 设置边框 curRow:{} rowCount:{}", row, rowCount)
                } else {
                    setCardBorderVisible(entry.value, col == 0, row != (rowCount - 1))
                }
                index++
            }
        }
    }

    private fun setCardBorderVisible(
        view: MaterialCardView,
        left: Boolean,
        bottom: Boolean
    ) {
        // The !! requires every card layout to contain both border views; a missing id throws.
        val borderLeft = view.findViewById<View>(R.id.dmv_borderLeft)!!
        val borderBottom = view.findViewById<View>(R.id.dmv_borderBottom)!!
        borderLeft.setVisible(left)
        borderBottom.setVisible(bottom)
    }

    /**
     * The video-quality container serves as the connecting indicator; it is shown while a
     * connection has not succeeded.
     */
    private fun setConnectingVisible(view: MaterialCardView, connecting: Boolean) {
        val vConnectingContainer = view.findViewById<LinearLayout>(R.id.ll_video_quality)!!
        vConnectingContainer.setVisible(connecting)
    }

    /**
     * The first visible call for a uid sets up the layout manager, animator and adapter and
     * records the adapter. Later calls only toggle visibility until clearMessageAdapter removes
     * the entry. Hidden calls never create an adapter.
     */
    private fun setMessageListVisible(
        uid: Long,
        view: MaterialCardView,
        visible: Boolean
    ) {
        val rvMessages = view.findViewById<RecyclerView>(R.id.rv_messages)!!
        rvMessages.setVisibility(if (visible) VISIBLE else GONE)
        if (messageAdapterMap[uid] == null && visible) {
            rvMessages.setLayoutManager(LinearLayoutManager(context))
            val defaultItemAnimator = DefaultItemAnimator()
            rvMessages.setItemAnimator(defaultItemAnimator)

            val adapter = DuoPopMessagesAdapter()
            rvMessages.setAdapter(adapter)

            val params = rvMessages.layoutParams as MarginLayoutParams
            // Half the screen width after 24dp; e.g. 1080px at density 3 gives (1080 - 72) / 2 =
            // 504px.
            params.width =
                ((WindowUtil.getScreenWidth() - DensityUtil.dp2px(24f)) / 2.0f).toInt()
            params.marginStart = DensityUtil.dp2px(6f)
            rvMessages.layoutParams = params
            messageAdapterMap[uid] = adapter
        }
    }

    // ==================== GET 相关方法 ====================

    /**
     *  设置自己的用户数据 姓名和头像
     */
    private fun setMyUserInfo() {
        // 获取控件
        val ivAvatar = mMyVideoCard.findViewById<ImageView>(R.id.dmv_avatar)!!
        // The views are captured before the async fetch; a null user, error or login prompt leaves
        // name and avatar as inflated.
        val tvName = mMyVideoCard.findViewById<TextView>(R.id.dmvTvName)!!
        CurrentUserHelper.getInstance()
            .fetchCurrentUser(object : GetCurrentUser {
                override fun onNeedLogin() {
                }

                override fun onError() {
                }

                override fun onFetched(user: OldUser?) {
                    if (user == null) return
                    ImageUtils.getInstance().loadImage(
                        ivAvatar, user.availableAvatar
                    )
                    tvName.text = user.firstName
                }
            })
    }

    private fun setMicVisible(
        view: MaterialCardView,
        visible: Boolean
    ) {
        // ic_mic_status is the same view that setTeamUserInfo wires to onReportListener.
        val micStatus = view.findViewById<ImageView>(R.id.ic_mic_status)!!
        micStatus.setVisible(visible)
    }

    /**
     * 设置队伍中用户信息
     */
    private fun setTeamUserInfo(userCard: MaterialCardView, userInfo: MiniUserInfo) {
        // The user's icon is loaded into both the cover image and the avatar.
        val flCover = userCard.findViewById<FrameLayout>(R.id.dmv_cover)!!
        val dmvCover = userCard.findViewById<ImageView>(R.id.dmv_cover_image)!!
        val ivAvatar = userCard.findViewById<ImageView>(R.id.dmv_avatar)!!
        val tvName = userCard.findViewById<TextView>(R.id.dmvTvName)!!
        val ivMicStatus = userCard.findViewById<ImageView>(R.id.ic_mic_status)!!
        val ivReport = userCard.findViewById<ImageView>(R.id.ic_unlike)!!

        ImageUtils.getInstance().loadImage(dmvCover, userInfo.icon)
        ImageUtils.getInstance().loadImage(ivAvatar, userInfo.icon)
        tvName.text = userInfo.firstName

        // 设置喜欢按钮点击事件
        ivReport.onThrottleClick {
            if (userInfo.isDisableFriendRequest()) {
                ToastUtils.showShort(R.string.reach_user_limit)
                AddFriendEventHelper.trackRequest(
                    userInfo.id, AddFriendEventHelper.AddFriendSource.rvc_match, AddFriendEventHelper.RequestStatus.failed_limit
                )
                return@onThrottleClick
            } else {
                MatchStageHelper.getInstance().requestLike(userInfo.id)
            }
        }

        // 设置举报按钮点击事件
        ivMicStatus.onThrottleClick {
            onReportListener?.invoke(userInfo.id, userInfo.unionUid)
        }

        // 设置用户卡片点击事件
        flCover.onThrottleClick {
            if (MatchStageHelper.getInstance().isMatchFinished()) {
                if (MatchStageHelper.getInstance().isTeamMode()) {
                    onShowUserCard?.invoke(userInfo.id, userInfo.unionUid)
                }
            }
        }
    }

    /**
     * 更新卡片状态（封面和喜欢按钮）
     * @param isMyself 是否是自己
     * @param view 卡片视图
     * @param showCover 是否显示封面
     * @param isUnMute 为 true 时保持喜欢按钮当前的显示状态
     */
    private fun updateCardState(
        isMyself: Boolean,
        view: MaterialCardView,
        showCover: Boolean,
        isUnMute: Boolean
    ) {
        // The like icon is only ever hidden here, never shown; refreshLikeStatus is what makes it
        // visible. It keeps its state only for another user's card with the cover shown and
        // isUnMute true.
        val dmvCover = view.findViewById<FrameLayout>(R.id.dmv_cover)!!
        val icMute = view.findViewById<ImageView>(R.id.ic_unlike)!!
        dmvCover.setVisible(showCover)
        if (isMyself) {
            icMute.setVisible(false)
        } else {
            if (showCover) {
                if (!isUnMute) {
                    icMute.setVisible(false)
                }
            } else {
                icMute.setVisible(false)
            }
        }
    }

    /**
     * 添加视频视图
     */
    private fun attachVideoView(view: MaterialCardView, videoView: View) {
        // The container holds at most one video view; a later call for the same card drops the new
        // view and keeps the old one.
        val videoContainer: ViewGroup = view.findViewById<FrameLayout>(R.id.dmv_video)!!
        // 已经添加过视频视图 则忽略
        if (videoContainer.childCount != 0) return
        videoContainer.addView(videoView)
    }

    /**
     * 开始超时计时 记录开始时间 启动倒计时
     * @param uid 用户ID
     */
    private fun startTimeout(uid: Long) {
        // Calling again for the same uid restarts its 15-second window.
        timeoutMap[uid] = System.currentTimeMillis()
        if (!tickScheduled) {
            tickScheduled = true
            // The first tick runs on the next main-loop pass rather than after a second.
            this.handler.post(tickRunnable)
        }
    }

    /**
     * Runs every second while any uid is waiting. An entry is removed before
     * DuoHelper.onVideoTimeout so it cannot be reported twice; e.g. started at t=0, it fires on
     * the first tick at or after t=15000, so the report lands 15 to about 16 seconds after the
     * start.
     */
    private val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            // uid - 开始倒计时时间戳
            val iterator = timeoutMap.entries.iterator()
            while (iterator.hasNext()) {
                val (uid, start) = iterator.next()
                if (now - start >= timeoutMillis) {
                    iterator.remove()
                    DuoHelper.onVideoTimeout(uid)
                }
            }
            // When the map empties, the flag is cleared so the next startTimeout posts a fresh
            // tick.
            if (timeoutMap.isNotEmpty()) {
                this@MatchVideoLayout.handler.postDelayed(this, 1000L)
            } else {
                tickScheduled = false
            }
        }
    }

    init {
        // Height is not known during construction, so rowHeight is computed on a posted callback.
        post { updateRowHeight() }
        MatchStageHelper.getInstance().addStageChangeListener(mStageChangeListener)
    }

    /**
     * 清除超时计时
     * @param uid 用户ID
     */
    private fun clearTimeout(uid: Long) {
        // Removing an absent uid is harmless; the tick stops only when no uid is left waiting.
        timeoutMap.remove(uid)
        if (timeoutMap.isEmpty()) {
            stopTick()
        }
    }

    /**
     * 自己队伍按顺序排好的卡片map
     * 用于布局的转换
     */
    private fun getMyTeamAllUserViewSortMap(): LinkedHashMap<Long, MaterialCardView> {
        // Rebuilt from scratch on each call so removed teammates drop out.
        myTeamViewSortMap.clear()

        // With no teammate cards, the map holds just the own card under the current user id.
        if (userViewMap.size <= 0) {
            myTeamViewSortMap[CurrentUserHelper.getInstance().getCurrentUserId()] = mMyVideoCard
            return myTeamViewSortMap
        }

        // Order follows DuoHelper.teamUnionUids; a teammate card whose id is not in that list is
        // left out of the map and so is not repositioned by the team layout.
        for (num in DuoHelper.teamUnionUids) {
            val uid = num.toLong()
            // 自己的先特殊处理
            if (uid == CurrentUserHelper.getInstance().getCurrentUserId()) {
                myTeamViewSortMap[CurrentUserHelper.getInstance().getCurrentUserId()] = mMyVideoCard
            } else {
                val videoCard = userViewMap[uid]
                if (videoCard != null) {
                    myTeamViewSortMap[uid] = videoCard
                }
            }
        }
        return myTeamViewSortMap
    }

    /**
     * 停止超时计时
     */
    fun stopTick() {
        // Removes any pending tick and clears the flag so startTimeout can schedule again.
        handler.removeCallbacks(tickRunnable)
        tickScheduled = false
    }

    // ==================== 外部调用 ====================

    /**
     * 获取我的视频流卡片视图
     */
    val myVideoCardView: MaterialCardView
        get() = mMyVideoCard

    /**
     * 对方队伍中只有一个人时
     */
    fun getRemoteOnePView(): MaterialCardView? {
        // Returns the sole remote card, or null when there are zero or several.
        var remoteView: MaterialCardView? = null
        if (remoteViewMap.size == 1) {
            for (entry in remoteViewMap.entries) {
                remoteView = entry.value
                break
            }
        }
        return remoteView
    }

    // 添加队伍视频
    fun addTeamVideo(user: MiniUserInfo, videoView: View) {
        // The timeout is cleared before the self check, so even the own uid's entry is dropped.
        clearTimeout(user.id)
        if (user.id == CurrentUserHelper.getInstance().getCurrentUserId()) return
        val userCardView = userViewMap[user.id]
        if (userCardView != null) {
            // An existing card only gets the video attached, with no relayout.
            attachVideoView(userCardView, videoView)
        } else {
            if (userViewMap.containsKey(user.id)) {
                attachVideoView(userViewMap[user.id]!!, videoView)
                return
            }
            // A new card is created with its video already attached, then refreshViews places it
            // according to the current stage.
            val view = inflateCard(videoView)
            addView(view)
            userViewMap[user.id] = view
            setTeamUserInfo(view, user)
            logger.debug("match 新增队伍中视频流控件 uid:{}", user.id)
            refreshViews()
        }
    }

    /**
     * 添加队伍用户卡片
     */
    fun addTeamUser(user: MiniUserInfo) {
        // Own uid and duplicates are ignored; the new card has no video yet, so a 15-second
        // timeout starts for it.
        if (user.id == CurrentUserHelper.getInstance().getCurrentUserId()) return
        if (userViewMap.containsKey(user.id)) return
        val view = inflateCard(null)
        addView(view)
        userViewMap[user.id] = view
        setTeamUserInfo(view, user)
        startTimeout(user.id)
        logger.debug("match 新增队伍用户卡片控件 uid:{}", user.id)
        refreshViews()
    }

    /**
     * 添加队伍人员用户卡片
     */
    fun addTeamUsers(users: List<MiniUserInfo>) {
        // Unlike addTeamUser, no timeouts are started here, and a single refreshViews runs after
        // the whole batch.
        for (curUser in users) {
            if (curUser.id == CurrentUserHelper.getInstance().getCurrentUserId()) continue
            if (userViewMap.containsKey(curUser.id)) continue
            val userCard: MaterialCardView = inflateCard(null)
            val layoutParams = userCard.layoutParams as ViewGroup.LayoutParams
            (layoutParams as MarginLayoutParams).topMargin = 0
            layoutParams.height = rowHeight
            userCard.layoutParams = layoutParams
            addView(userCard)
            userViewMap[curUser.id] = userCard
            setTeamUserInfo(userCard, curUser)
            logger.debug("match 批量添加 新增队伍中视频流控件 uid:{}", curUser.id)
        }
        refreshViews()
    }

    /**
     * 添加自己的视频视图
     */
    fun addSelfVideo(videoView: FUCameraView) {
        // addView throws IllegalStateException if the card already has a parent, so this must run
        // only once per layout.
        cameraView = videoView
        setConnectingVisible(mMyVideoCard, false)
        updateCardState(true, mMyVideoCard, false, false)
        attachVideoView(mMyVideoCard, videoView)
        setMyUserInfo()
        addView(mMyVideoCard)
        logger.debug("match 添加自己的视频流控件")
    }

    /**
     * 添加对方用户卡片控件
     */
    fun addRemoteUser(user: MiniUserInfo) {
        // A duplicate uid is ignored. The card stays hidden until a stage-6 pass makes it visible,
        // and a timeout starts while its video is pending.
        if (remoteViewMap.containsKey(user.id)) return
        val view = inflateCard(null)
        view.setVisible(false)
        addView(view)
        remoteViewMap[user.id] = view
        setTeamUserInfo(view, user)
        updateCardState(false, view, true, false)
        setMicVisible(view, true)
        startTimeout(user.id)
        logger.debug("match 添加对方队伍用户卡片控件 uid:{}", user.id)
        refreshViews()
    }

    /**
     * 添加对方队伍视频控件
     */
    fun addRemoteVideo(miniUserInfo: MiniUserInfo, videoView: View) {
        // The timeout is cleared first; an existing card just gets the video without a relayout.
        clearTimeout(miniUserInfo.id)
        if (remoteViewMap.containsKey(miniUserInfo.id)) {
            attachVideoView(remoteViewMap[miniUserInfo.id]!!, videoView)
            return
        }
        val view = inflateCard(videoView)
        view.setVisible(false)
        addView(view)
        remoteViewMap[miniUserInfo.id] = view
        setTeamUserInfo(view, miniUserInfo)
        updateCardState(false, view, true, false)
        setMicVisible(view, true)
        // The card already holds its video, so the connecting indicator starts hidden.
        setConnectingVisible(view, false)
        logger.debug("match 添加对方队伍中视频流控件 uid: {}", miniUserInfo.id)
        refreshViews()
    }

    /**
     * 添加远端用户
     */
    fun addRemoteUsers(miniUserInfo: List<MiniUserInfo>) {
        // Cards start hidden with an initial top margin of rowHeight (lower half); no timeouts are
        // started for this batch.
        if (miniUserInfo.isEmpty()) return
        val iterator = miniUserInfo.iterator()
        while (iterator.hasNext()) {
            val user = iterator.next()
            if (remoteViewMap.containsKey(user.id)) continue
            val userCard: MaterialCardView = inflateCard(null)
            userCard.setVisible(false)
            val layoutParams = userCard.layoutParams as ViewGroup.LayoutParams
            (layoutParams as MarginLayoutParams).topMargin = rowHeight
            layoutParams.height = rowHeight
            userCard.layoutParams = layoutParams
            addView(userCard)
            remoteViewMap[user.id] = userCard
            setTeamUserInfo(userCard, user)
            updateCardState(false, userCard, true, false)
            setMicVisible(userCard, true)
            logger.debug("match 批量添加添加对方队伍中视频流控件 uid: {}", user.id)
        }
        refreshViews()
    }

    /**
     * 移除队伍中所有视频流控件
     */
    fun removeAllTeamViews() {
        // For each teammate the adapter, view and timeout are dropped; the tick stops only if no
        // remote uid is still waiting.
        for (entry in userViewMap.entries) {
            clearMessageAdapter(entry.key)
            removeView(entry.value)
            clearTimeout(entry.key)
        }
        userViewMap.clear()
        logger.debug("match 移除队伍中所有人的视频流控件")
        refreshViews()
        // The whole like-status cache is cleared, remote entries included, so every later
        // refreshLikeStatus redraws.
        likeStatusMap.clear()
    }

    /**
     * 移除对方队伍所有视频流控件
     */
    fun removeAllRemoteViews() {
        for (remoteView in remoteViewMap.entries) {
            clearMessageAdapter(remoteView.key)
            removeView(remoteView.value)
            clearTimeout(remoteView.key)
        }
        remoteViewMap.clear()
        logger.debug("match 移除对方队伍中所有人视频流控件")
        refreshViews()
        likeStatusMap.clear()
    }

    /**
     * 移除队伍中指定用户的视频流控件
     */
    fun removeTeamView(uid: Long) {
        // The own card is not in userViewMap, so passing the own uid removes nothing.
        clearTimeout(uid)
        val iterator: MutableIterator<MutableMap.MutableEntry<Long, MaterialCardView>> =
            userViewMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (uid == entry.key) {
                clearMessageAdapter(entry.key)
                removeView(entry.value)
                iterator.remove()
            }
        }
        logger.debug("match \u79fb\u9664\u961f\u4f0d\u4e2d\u89c6\u9891\u6d41\u63a7\u4ef6 uid:{}", uid)
        refreshViews()
        // Dropping the cached status makes the next refreshLikeStatus for this uid redraw even if
        // the status is unchanged.
        likeStatusMap.remove(uid)
    }

    /**
     * 移除对方队伍中指定用户的视频流控件
     */
    fun removeRemoteView(uid: Long) {
        clearTimeout(uid)
        val iterator: MutableIterator<MutableMap.MutableEntry<Long, MaterialCardView>> =
            remoteViewMap.entries.iterator()
        while (iterator.hasNext()) {
            val (key, value) = iterator.next()
            if (uid == key) {
                removeView(value)
                clearMessageAdapter(key)
                iterator.remove()
            }
        }
        logger.debug("match 移除对方队伍中视频流控件 uid: {}", uid)
        refreshViews()
        likeStatusMap[uid]
    }

    /**
     * 清除弹幕适配器
     */
    private fun clearMessageAdapter(uid: Long) {
        // clearAll empties the adapter before it is dropped; the next visible
        // setMessageListVisible creates a new one.
        val iterator: MutableIterator<MutableMap.MutableEntry<Long, DuoPopMessagesAdapter>> =
            messageAdapterMap.entries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (uid == next.key) {
                next.value.clearAll()
                iterator.remove()
            }
        }
    }

    // ==================== 生命周期 ====================

    override fun onDetachedFromWindow() {
        // Without this the singleton helper would keep calling back into a detached view.
        super.onDetachedFromWindow()
        MatchStageHelper.getInstance().removeStageChangeListener(mStageChangeListener)
    }

    /**
     * 创建视频卡片视图
     */
    private fun inflateCard(videoView: View?): MaterialCardView {
        // Each card gets its own inflated copy of the layout, not yet added to this view; the
        // caller adds it.
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_match_video_card,
            this,
            false
        ) as MaterialCardView

        if (videoView != null) {
            attachVideoView(view, videoView)
        }
        return view
    }

    /**
     * Teammates are searched before remote users, and the own card is in neither map, so the own
     * uid returns null.
     */
    private fun findCard(uid: Long): MaterialCardView? {
        for (entry in userViewMap.entries) {
            if (entry.key == uid) {
                val card = entry.value
                return card
            }
        }
        for (entry in remoteViewMap.entries) {
            if (entry.key == uid) {
                val card = entry.value
                return card
            }
        }
        return null
    }

    /**
     * Clears the uid's timeout, then shows the connecting indicator when the connection failed;
     * teammates are checked before remote users.
     */
    fun refreshConnectStatus(uid: Long, isConnectSuccess: Boolean) {
        clearTimeout(uid)
        var userCardView: MaterialCardView? = null
        if (userViewMap.containsKey(uid)) {
            userCardView = userViewMap.get(uid)
        } else {
            userCardView = remoteViewMap.get(uid)
        }
        if (userCardView == null) return
        setConnectingVisible(userCardView, !isConnectSuccess)
        logger.debug("match 刷新视频流连接状态 uid:{}  isConnectSuccess: {}", uid, isConnectSuccess)
    }

    /**
     * Only stops the timeout for the uid; no card changes.
     */
    fun refreshTeamJoinStatus(uid: Long, isConnectSuccess: Boolean) {
        clearTimeout(uid)
        logger.debug("match 刷新队友加入组队房间是否成功 uid:{}  isConnectSuccess: {}", uid, isConnectSuccess)
    }

    /**
     * Returns early when the card or user info is missing or the status equals the one in
     * likeStatusMap. Otherwise both like views are hidden, then: request with multiLike stays
     * hidden; disabled friend requests with multiLike stays hidden; allowed friend requests for a
     * teammate, or for a remote user while remote likes are enabled, get the icon matching the
     * status and are shown; every other case shows the disabled icon.
     */
    private fun refreshLikeStatus(request: Boolean,uid: Long, showUnlikeIcon: Boolean = true) {
        val card = findCard(uid) ?: return
        val userInfo = MatchStageHelper.getInstance().getUserInfo(uid) ?: return /* 没有数据不显示喜欢按钮*/
        val newLikeStatus = userInfo.likeStatus
        val oldLikeStatus = likeStatusMap[uid]
        if (oldLikeStatus == newLikeStatus) return
        // 队伍按钮
        val unlikeBtn = card.findViewById<RelativeLayout>(R.id.dmv_unlike)!!
        val likeImgBtn = card.findViewById<ImageView>(R.id.ic_like)!!
        val unlikeImg = card.findViewById<ImageView>(R.id.ic_unlike)!!
        logger.debug("match MatchVideoLayout refreshLikeStatus uid: {} likestatus:{}", userInfo.id, newLikeStatus.name)
        unlikeBtn.visibility = GONE
        unlikeImg.visibility = GONE
        // request is true only from the stage-6 pass, so friends shown there get no like icon.
        if(request && LikeStatus.isMultiLike(newLikeStatus)){
            unlikeImg.visibility = GONE
            return
        }
        // 禁用好友请求
        if(userInfo.isDisableFriendRequest() && LikeStatus.isMultiLike( newLikeStatus)){
            unlikeImg.visibility = GONE
            return
        }
        if (!userInfo.isDisableFriendRequest()) {
            // Reduces to: the uid is a teammate, or remote likes are not disabled.
            if ((!DuoHelper.isTeamMember(uid) && !MatchStageHelper.getInstance().isRemoteLikeDisabled()) ||
                DuoHelper.isTeamMember(uid)) {
                logger.debug("match MatchVideoLayout refreshLikeStatus uid: {} likestatus:{}", userInfo.id, newLikeStatus.name)

                // Each status picks a pair of drawables: group icon on ic_like, single icon on
                // ic_unlike; other statuses keep the current images.
                when(newLikeStatus){
                    LikeStatus.empty -> {
                        /* 未喜欢 */
                        likeImgBtn.setImageResource(R.drawable.ic_happy2)
                        unlikeImg.setImageResource(R.drawable.like_single_pink_selector)
                    }
                    LikeStatus.beLiked -> {
                        /* 喜欢别人 */
                        likeImgBtn.setImageResource(R.drawable.like_group_happy_purple_selector)
                        unlikeImg.setImageResource(R.drawable.like_single_double_purple_selector)
                    }
                    LikeStatus.liked -> {
                        /* 被别人喜欢 */
                        likeImgBtn.setImageResource(R.drawable.like_group_happy_pink_selector)
                        unlikeImg.setImageResource(R.drawable.like_single_double_pink_selector)
                    }
                    LikeStatus.multiLike -> {
                        /* 好友 */
                        likeImgBtn.setImageResource(R.drawable.like_group_happy_dark_purple_selector)
                        // Friends get no single-like image.
                        unlikeImg.setImageResource(0)
                    }
                    else -> {}
                }

                if(request && LikeStatus.isMultiLike(newLikeStatus)){
                    unlikeImg.visibility = GONE
                    return
                }
                unlikeImg.visibility = VISIBLE
                return
            }
        }
        // Reached when friend requests are disabled without multiLike, or for a remote user while
        // remote likes are disabled.
        unlikeImg.setImageResource(R.drawable.ic_like_disabled)
        likeImgBtn.setImageResource(R.drawable.ic_like_disabled)
        unlikeImg.visibility = VISIBLE
    }

    /**
     * true does nothing; false redraws each remote card with request false.
     */
    fun refreshRemoteLikes(showUnlikeIcon: Boolean) {
        if (showUnlikeIcon) return
        for (userCardView in remoteViewMap) {
            refreshLikeStatus(false,userCardView.key, true)
        }
    }

    /**
     * Only shown when the card's message list is already visible (set in stage 6), so messages in
     * other stages are dropped. The call below only ensures the adapter exists; sendScope falls
     * back to 2 when parameter is null.
     */
    fun showDuoMessage(oldMatchMessage: OldMatchMessage, parameter: OldMatchMessage.Parameter?, miniUserInfo: MiniUserInfo, giftMessage: String?) {
        val uid = oldMatchMessage.uid
        val userCardView = findCard(uid)?: return
        val rvMessages = userCardView.findViewById<RecyclerView>(R.id.rv_messages)!!
        if (rvMessages.visibility != VISIBLE) return
        setMessageListVisible(uid, userCardView, true)
        val adapter = messageAdapterMap[uid] ?: return


        val msg = MessageBean()
        msg.setAvatar(miniUserInfo.icon)
        msg.setName(miniUserInfo.firstName)
        msg.setContent(oldMatchMessage.body)
        msg.setExtra(giftMessage)
        msg.setSendScope(parameter?.messageSendScope ?: 2)
        adapter.addMessage(msg)
    }

    /**
     * Blank text, no cached current user, or a hidden own message list drop the message; the
     * adapter is looked up under user.uid, with an empty extra.
     */
    fun showSelfMessage(messageSendScope: Int, unionUidList: List<Long>, text: String) {
        if (TextUtils.isEmpty(text)) return
        val user: OldUser = CurrentUserHelper.getInstance().getCurrentUser() ?: return
        val uid = user.uid
        if (mMyVideoCard.findViewById<RecyclerView>(R.id.rv_messages)!!.visibility != VISIBLE) return
        setMessageListVisible(uid, mMyVideoCard, true)
        val adapter = messageAdapterMap[uid] ?: return

        val msg = MessageBean()
        msg.setAvatar(user.availableAvatar)
        msg.setName(user.firstName)
        msg.setContent(text)
        msg.setExtra("")
        msg.setSendScope(messageSendScope)
        adapter.addMessage(msg)
    }

    /**
     * Called after every add and remove so the current stage's layout and visibility are applied
     * again.
     */
    fun refreshViews() {
        refreshStage()
        logger.debug("match 刷新视频流控件")
    }
}
