/*
 * Runs the chat input panel and message history of a match room, where text goes to every other
 * player, one chosen player or the own team. The host calls show(forHistory) to make it active: it
 * registers the keyboard callback, restores a valid scope, animates the panel in and raises the
 * keyboard, while dismissInput() undoes each of these. Sending hands the scope, the recipients'
 * unionUid list and the trimmed text to sendCallback, and closeCallback asks the host to close the
 * panel. Incoming and own messages go into one fragment-held list that the adapter mirrors, and
 * the keyboard height lifts the panel through its bottom margin.
 */
package com.obtafen.android.app.mvp.discover.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import com.obtafen.android.R
import com.obtafen.android.app.data.MiniUserInfo
import com.obtafen.android.app.data.OldMatchMessage
import com.obtafen.android.app.exts.applyColor
import com.obtafen.android.app.exts.clickWithDebounce
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.helper.MatchStageHelper
import com.obtafen.android.app.ktx.limitInputLength
import com.obtafen.android.app.mvp.common.BaseFragment
import com.obtafen.android.app.mvp.discover.dialog.DuoChatMsgUserListPop
import com.obtafen.android.app.mvp.discover.helper.DuoHelper
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.DensityUtil
import com.obtafen.android.app.util.KeyboardUtils
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.ToastUtils
import com.obtafen.android.app.util.keyboard.SoftKeyboardGlobal
import com.obtafen.android.app.widget.roomchat.DuoMessagesAdapter
import com.obtafen.android.app.widget.roomchat.MessageBean
import com.obtafen.android.databinding.FragmentDuoMatchRoomTeamChatBinding

class DuoTeamChatFragment : BaseFragment() {
    companion object {
        fun create(): DuoTeamChatFragment {
            return DuoTeamChatFragment()
        }
    }

    private lateinit var mBinding: FragmentDuoMatchRoomTeamChatBinding
    /**
     * Set by show() and cleared by dismissInput(); while it is false, onPause, onResume and the
     * keyboard callback do nothing.
     */
    private var active = false

    fun isActive(): Boolean {
        return active
    }

    /**
     * Invoked on a tap on the root view, when the chosen user has left, when no recipients remain,
     * after a send with history hidden, and when the keyboard height is 0 or less.
     */
    var closeCallback: (() -> Unit)? = null

    /**
     * Receives the scope (1, 2 or 3), the unionUid values of the recipients and the trimmed text.
     */
    var sendCallback: ((scope: Int, unionUids: List<Long>, message: String) -> Unit)? = null
    /**
     * Only read for scope 2; switching to scope 1 or 3 sets it to null.
     */
    private var selectedUser: MiniUserInfo? = null

    private var messagesAdapter: DuoMessagesAdapter? = null

    private var userListPop: DuoChatMsgUserListPop? = null

    /**
     * When true, the panel stays open after a send instead of calling closeCallback.
     */
    private var historyVisible = false

    // 1: all players, 2: a single player, 3: own team
    private var msgScope = 3
    /**
     * Lives as long as the fragment rather than the view, so replaceMessages in onViewCreated
     * refills a recreated view with the earlier history.
     */
    private val messages = mutableListOf<MessageBean>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = FragmentDuoMatchRoomTeamChatBinding.bind(view)

        mBinding.messageList.layoutManager = LinearLayoutManager(activity)
        messagesAdapter = DuoMessagesAdapter()
        mBinding.messageList.adapter = messagesAdapter
        messagesAdapter?.replaceMessages(messages)

        // Closes the user popup before asking the host to close, so the popup does not outlive the
        // panel.
        mBinding.root.clickWithDebounce {
            userListPop?.dismiss()
            userListPop = null

            closeCallback?.invoke()
        }

        mBinding.ivCloseMsgList.clickWithDebounce {
            historyVisible = false
            mBinding.llHistoryContent.visibility = View.GONE
        }

        mBinding.llMsgScopeTeam.clickWithDebounce {
            updateMsgScope(3)
        }

        mBinding.llMsgScopeAll.clickWithDebounce {
            updateMsgScope(1)
        }

        // Sets scope 2 first, so the scope stays 2 even if the popup then finds no user to offer.
        mBinding.llMsgScopeOne.clickWithDebounce {
            updateMsgScope(2)

            showUserListPop()
        }

        mBinding.ivSendMsg.clickWithDebounce {
            sendMessage()
        }

        // Limits the input to 120 characters, with the limit text as the message shown.
        mBinding.etInputMsg.limitInputLength(
            120, ResourceUtil.getString(R.string.duo_match_room_text_limit)
        )

        mBinding.etInputMsg.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Refreshes the send button on each change, so it is active only while the trimmed
                // text is non-empty.
                updateSendButton()
            }
        })

        mBinding.etInputMsg.setOnEditorActionListener { v, actionId, event -> handleEditorAction(v, actionId, event) }
    }

    /**
     * Turns off focusability before clearing focus, so the field cannot take focus back at once.
     */
    private fun clearEditFocus() {
        mBinding.etInputMsg.isFocusable = false
        mBinding.etInputMsg.isFocusableInTouchMode = false
        mBinding.etInputMsg.clearFocus()
    }

    private fun dismissUserListPop() {
        userListPop?.dismiss()
        userListPop = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_duo_match_room_team_chat, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearEditFocus()
        SoftKeyboardGlobal.removeCallback(keyboardCallback)
    }

    /**
     * Leaves active true, so onResume raises the keyboard again after 500 ms.
     */
    override fun onPause() {
        super.onPause()
        if (!active) {
            return
        }

        dismissUserListPop()

        mBinding.llContentRoot.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = 0
        }

        KeyboardUtils.hideSoftInput(mBinding.etInputMsg)
    }

    override fun onResume() {
        super.onResume()
        if (!active) {
            return
        }

        showKeyboardDelayed(500)
    }

    /**
     * Only onKeyboardOpen acts. The callback is added in show() and removed in dismissInput() and
     * onDestroyView().
     */
    private val keyboardCallback = object : SoftKeyboardGlobal.SoftKeyboardCallback {
        override fun onKeyboardOpen(keyboardHeightInPx: Int) {
            if (ActivityUtil.isActivityInvalid(activity)) return

            if (!isActive()) return

            // A height of 0 or less makes applyBottomMargin reset the margin and close the panel.
            applyBottomMargin(keyboardHeightInPx)
        }

        override fun onKeyboardHeight(keyboardHeightInPx: Int) {
        }

        override fun onClose() {
        }
    }

    /**
     * Only plays the out animation; the view's visibility is not changed here.
     */
    private fun hideInputPanel() {
        val anim = AnimationUtils.loadAnimation(activity, R.anim.anim_duo_match_room_chat_out)
        mBinding.llContentRoot.startAnimation(anim)

        KeyboardUtils.hideSoftInput(mBinding.etInputMsg)
        clearEditFocus()
    }

    /**
     * Returns if called before onViewCreated has bound the view; show() passes 100 ms and onResume
     * 500 ms, so the keyboard opens after the in animation has started.
     */
    private fun showKeyboardDelayed(delay: Long) {
        if (!this::mBinding.isInitialized) {
            return
        }

        val anim = AnimationUtils.loadAnimation(activity, R.anim.anim_duo_match_room_chat_in)
        mBinding.llContentRoot.startAnimation(anim)

        mBinding.etInputMsg.postDelayed({ KeyboardUtils.showSoftInput(mBinding.etInputMsg) }, delay)
    }

    private fun handleEditorAction(
        v: TextView, actionId: Int, event: KeyEvent?
    ): Boolean {
        // Sends on the IME send action or on a hardware Enter key-down; returning true consumes
        // the event, while an Enter key-up returns false.
        return if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
            sendMessage()
            true
        } else {
            false
        }
    }

    private fun updateHistoryVisibility() {
        mBinding.llHistoryContent.visibility = if (historyVisible) View.VISIBLE else View.GONE
    }

    /**
     * Clears all three selections, then selects the one for the scope; scope 2 keeps selectedUser
     * and the mention text, while 1 and 3 drop both.
     */
    private fun updateMsgScope(scope: Int) {
        msgScope = scope

        mBinding.llMsgScopeTeam.isSelected = false
        mBinding.llMsgScopeAll.isSelected = false
        mBinding.llMsgScopeOne.isSelected = false

        when (msgScope) {
            1 -> {
                selectedUser = null
                mBinding.llMsgScopeAll.isSelected = true
                mBinding.etInputMsg.setMentionText("")
                mBinding.etInputMsg.applyColor(
                    ResourceUtil.getColor(R.color.color_blue),
                    2
                )
            }

            2 -> {
                mBinding.llMsgScopeOne.isSelected = true
                mBinding.etInputMsg.applyColor(
                    ResourceUtil.getColor(R.color.color_green),
                    2
                )
            }

            3 -> {
                selectedUser = null
                mBinding.llMsgScopeTeam.isSelected = true
                mBinding.etInputMsg.setMentionText("")

                mBinding.etInputMsg.applyColor(
                    ResourceUtil.getColor(R.color.color_orange),
                    2
                )
            }
        }
    }

    /**
     * Trims the text and stops if it is empty; for scope 2 it checks that a user is chosen and
     * still in the stage, then collects recipients and hands them on.
     */
    private fun sendMessage() {
        val sourceMessage = mBinding.etInputMsg.getUserInputText()

        val message = sourceMessage.trim().toString()
        if (TextUtils.isEmpty(message)) {
            return
        }

        if (msgScope == 2) {
            if (selectedUser == null) {
                ToastUtils.showShort(ResourceUtil.getString(R.string.duo_match_room_score_3))
                return
            }

            // The chosen user has left, so it shows a toast with their first name, closes the
            // panel and drops the choice.
            if (!MatchStageHelper.getInstance().containsUser(selectedUser!!.id)) {
                ToastUtils.showShort(
                    ResourceUtil.getFormatString(
                        R.string.duo_match_room_score_1,
                        selectedUser!!.firstName
                    )
                )

                closeCallback?.invoke()
                selectedUser = null

                return
            }
        }

        val unionUiList: MutableList<Long> = ArrayList()

        when (msgScope) {
            1 -> {
                var users: MutableList<MiniUserInfo> =
                    MatchStageHelper.getInstance().getAllUserList()

                // Filters by id but collects unionUid: with users A, B and the current user C, the
                // list holds the unionUid of A and of B.
                users = users.filter {
                    it.id != CurrentUserHelper.getInstance().getCurrentUserId()
                }.toMutableList()
                unionUiList.addAll(users.map { it.unionUid })
            }

            2 -> {
                if (selectedUser != null) {
                    unionUiList.add(
                        selectedUser!!.unionUid
                    )
                }
            }

            3 -> {
                // Team recipients come from DuoHelper.teamUsers, not from the stage list, again
                // without the current user.
                val users = DuoHelper.teamUsers.filter {
                    it.id != CurrentUserHelper.getInstance().getCurrentUserId()
                }
                unionUiList.addAll(users.map { it.unionUid })
            }
        }

        // For example, team scope with only the current user in teamUsers gives an empty list, so
        // nothing is sent and the panel closes.
        if (unionUiList.isEmpty()) {
            closeCallback?.invoke()
            return
        }

        sendCallback?.invoke(msgScope, unionUiList, message)

        // Scope 2 calls trimToMention, so the mention text for the chosen user is handled apart
        // from the other scopes, which call clearMention.
        if (msgScope == 2) {
            mBinding.etInputMsg.trimToMention()
        } else {
            mBinding.etInputMsg.clearMention()
        }

        if (!historyVisible) {
            closeCallback?.invoke()
        }
    }

    /**
     * Offers every stage user except the current user; with none, or with no activity, no popup is
     * shown.
     */
    private fun showUserListPop() {
        val users = MatchStageHelper.getInstance().getAllUserList()
            .filter {
                it.id != CurrentUserHelper.getInstance().getCurrentUserId()
            }

        if (users.isEmpty()) return

        val activity = activity ?: return

        userListPop = DuoChatMsgUserListPop(activity, users) { selectedUser ->
            this@DuoTeamChatFragment.selectedUser = selectedUser
            // For a first name Ann, the mention text becomes "@Ann:".
            mBinding.etInputMsg.setMentionText("@" + selectedUser.firstName + ":")
        }

        // The listener removes itself and clears the field, so a later popup starts without a
        // stale reference.
        userListPop?.setOnDismissListener {
            mBinding.llMsgScopeOne.setClickable(true)
            userListPop?.setOnDismissListener(null)
            userListPop = null
        }

        // Shows the popup at the scope button with a vertical offset of -16 dp.
        userListPop?.showAtAnchor(mBinding.llMsgScopeOne, 0, DensityUtil.dpToPx(-16f))

        // The button stays unclickable while the popup is open, so a second popup cannot be
        // stacked; the dismiss listener makes it clickable again.
        mBinding.llMsgScopeOne.setClickable(false)
    }

    /**
     * Skips the work when the fragment is not added or is detached; a height of 800 px sets
     * bottomMargin to 800, so the panel sits above the keyboard.
     */
    private fun applyBottomMargin(bottomMargin: Int) {
        if (!isAdded || isDetached) {
            return
        }

        if (bottomMargin <= 0) {
            mBinding.llContentRoot.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.bottomMargin = 0
            }

            closeCallback?.invoke()
        } else {
            mBinding.llContentRoot.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.bottomMargin = bottomMargin
            }
        }
    }

    /**
     * Ignores an empty body; the scope comes from the parameter, or is 2 when it is null.
     */
    fun addMatchMessage(
        oldMatchMessage: OldMatchMessage,
        parameter: OldMatchMessage.Parameter?,
        miniUserInfo: MiniUserInfo,
        fromUserName: String?
    ) {
        if (TextUtils.isEmpty(oldMatchMessage.body)) {
            return
        }

        val messageBean =
            MessageBean()
        messageBean.setAvatar(miniUserInfo.icon)
        messageBean.setName(miniUserInfo.firstName)
        messageBean.setContent(oldMatchMessage.body)
        messageBean.setFromUserName(fromUserName)
        messageBean.setScope(
            if (parameter != null) parameter.messageSendScope else 2
        )

        messages.add(messageBean)

        // If the adapter is null because no view exists yet, the safe call skips the whole call
        // and mBinding is not read, yet the message stays in the list for onViewCreated.
        messagesAdapter?.appendMessage(messageBean, mBinding.messageList, true)
    }

    /**
     * Adds the current user's own sent text, with their avatar and first name; it returns without
     * adding anything when there is no current user.
     */
    fun addLocalMessage(scope: Int, unionUidList: List<Long>, text: String) {
        if (TextUtils.isEmpty(text)) {
            return
        }

        val user = CurrentUserHelper.getInstance().getCurrentUser() ?: return

        val messageBean = MessageBean()
        messageBean.setAvatar(user.getAvailableAvatar())
        messageBean.setName(user.getFirstName())
        messageBean.setContent(text)
        messageBean.setScope(scope)

        messages.add(messageBean)

        messagesAdapter?.appendMessage(messageBean, mBinding.messageList, true)
    }

    /**
     * Marks the fragment inactive first, so keyboard events during the hide are ignored, then
     * removes the popup, margin and keyboard callback before the out animation.
     */
    fun dismissInput() {
        active = false
        historyVisible = false

        dismissUserListPop()

        mBinding.llContentRoot.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = 0
        }

        SoftKeyboardGlobal.removeCallback(keyboardCallback)

        hideInputPanel()
    }

    /**
     * An inactive icon also makes the button unclickable, so a blank text cannot be sent by
     * tapping it.
     */
    fun updateSendButton() {
        if (TextUtils.isEmpty(mBinding.etInputMsg.getUserInputText().trim().toString())) {
            mBinding.ivSendMsg.setImageResource(R.drawable.ic_duo_match_msg_send_inactive)
            mBinding.ivSendMsg.isClickable = false
        } else {
            mBinding.ivSendMsg.setImageResource(R.drawable.ic_duo_match_msg_send_active)
            mBinding.ivSendMsg.isClickable = true
        }
    }

    /**
     * Does nothing before onViewCreated, because every step needs the view binding.
     */
    fun show(forHistory: Boolean) {
        if (!this::mBinding.isInitialized) {
            return
        }

        active = true
        historyVisible = forHistory

        updateHistoryVisibility()

        // Posted so the scroll runs after the list has laid out; an empty adapter gives lastIndex
        // -1 and no scroll.
        mBinding.messageList.post {
            val lastIndex = (messagesAdapter?.itemCount ?: 0) - 1
            if (lastIndex < 0) return@post

            mBinding.messageList.scrollToPosition(lastIndex)
        }

        SoftKeyboardGlobal.addCallback(keyboardCallback)

        val hasMoreUserInDuo = DuoHelper.hasMultipleMembers()
        mBinding.llMsgScopeTeam.visibility =
            if (hasMoreUserInDuo) View.VISIBLE else View.GONE

        // Without more than one member, the team button is hidden, so scope 3 falls back to 1.
        if (!DuoHelper.hasMultipleMembers() && msgScope == 3) {
            msgScope = 1
        }

        if (msgScope == 2) {
            // 消息发送用户不等于 Null，且其依然是当前组员时，不更改 messageSendScope
            if (selectedUser == null || !MatchStageHelper.getInstance()
                    .containsUser(selectedUser!!.id)
            ) {
                // When the chosen user is missing or gone, the scope falls back to team if the
                // team button is visible, else to all.
                msgScope = if (mBinding.llMsgScopeTeam.visibility == View.VISIBLE)
                    3
                else
                    1
            }

            // The toast uses the first name of the user who left; the selection itself is still
            // kept.
            if (selectedUser != null && !MatchStageHelper.getInstance()
                    .containsUser(selectedUser!!.id)
            ) {
                ToastUtils.showShortFormat(
                    R.string.duo_match_room_score_1,
                    selectedUser!!.firstName
                )
            }
        }

        // Applies the possibly changed scope to the buttons, the color and the mention text.
        updateMsgScope(msgScope)

        showKeyboardDelayed(100)
    }
}
