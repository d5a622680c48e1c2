/*
 * Screen listing message-box items. It inflates the layout and registers the view model's
 * lifecycle observer and the MsgBoxTimerFly helper on the activity lifecycle, then starts loading
 * and observes the results. A non-empty list fills the adapter and hides the empty text, while an
 * empty list or an error shows the empty text instead. Accept and decline taps from rows come back
 * through the listener built in createBoxAdapter.
 */
package com.obtafen.android.app.mvp.box

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.obtafen.android.app.data.response.BoxItem
import com.obtafen.android.app.exts.setViewVisible
import com.obtafen.android.app.helper.AgoraVideoEncoderConfigHelper
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity
import com.obtafen.android.app.mvp.discover.helper.DuoHelper
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.DuoUIHelper
import com.obtafen.android.app.view.CustomTitleView
import com.obtafen.android.databinding.ActivityMsgBoxBinding

class MsgBoxActivity : BaseTwoPInviteActivity() {

    private lateinit var mBinding: ActivityMsgBoxBinding
    private val viewMode by lazy { ViewModelProvider(this)[MsgBoxViewModel::class.java] }
    private val mBoxAdapter by lazy{ createBoxAdapter() }
    /**
     * One instance is shared by the adapter and the lifecycle, and its callback asks the view
     * model to refresh local data.
     */
    private val timerFlyHelper by lazy { MsgBoxTimerFly { viewMode.refreshLocalData() } }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMsgBoxBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        lifecycle.addObserver(viewMode.lifecycleObserver)
        lifecycle.addObserver(timerFlyHelper)
        initView()
        setupRecyclerView()
        viewMode.loadMessages()
        // Observing after loadMessages still works because LiveData delivers its latest value to a
        // new observer once the activity is at least started.
        viewMode.msgList.observe(this) {
            AgoraVideoEncoderConfigHelper.reset()
            if (it.isNullOrEmpty()) {
                setViewVisible(mBinding.emptyText, true)
                setViewVisible(mBinding.messageList, false)
            } else {
                setViewVisible(mBinding.emptyText, false)
                setViewVisible(mBinding.messageList, true)
                mBoxAdapter.addData(it)
            }
            // The placeholder is hidden on every list emission, empty or not, but the error
            // observer does not hide it.
            setViewVisible(mBinding.placeholderBinding.root, false)
        }
        viewMode.errorMessage.observe(this) {
            setViewVisible(mBinding.emptyText, true)
            setViewVisible(mBinding.messageList, false)
        }
    }

    private fun setupRecyclerView() {
        mBinding.messageList.layoutManager = LinearLayoutManager(this)
        mBinding.messageList.adapter = mBoxAdapter
        // With no item animator, the full redraw from addData changes rows without animation.
        mBinding.messageList.itemAnimator = null
    }

    private fun initView() {
        mBinding.titleView.setOnNavigationListener(object :
                CustomTitleView.OnNavigationListener.SimpleListener() {
            override fun onLeftClick() {
                finish()
            }
        })
    }

    private fun createBoxAdapter() = BoxAdapter(timerFlyHelper, object : ViewHolder.Listener {
        override fun onApply(item: BoxItem, accept: Boolean) {
            // Returns early when ActivityUtil reports the page as blocked, so neither an accept
            // nor a decline is sent.
            if (ActivityUtil.isPageBlocked(this@MsgBoxActivity, "other")) return
            if (accept) {
                // Accepting chooses between the invite and the apply flow in DuoHelper, based on
                // item.isInvite.
                if (item.isInvite()){
                    DuoHelper.acceptSquadBoxInvite(item)
                }else{
                    DuoHelper.acceptSquadBoxApply(item)
                }
                updateInviteState(7)
                updateInviteState(8)
            } else {
                // Declining sends a "squad_box" response to the sender with their online flag,
                // records the invite time for that user, redraws the list and then clears the
                // invite by item id.
                viewMode.sendResponse(item.fromUserId, "squad_box", null, item.online)
                DuoUIHelper.saveInviteTime(item.fromUserId)
                mBinding.messageList.adapter?.notifyDataSetChanged()
                clearInvite(item.id)
            }
        }
    })
}
