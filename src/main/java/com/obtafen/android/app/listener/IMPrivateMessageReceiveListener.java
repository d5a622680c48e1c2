/*
 * Filters incoming private conversation messages, finds each one's combined conversation
 * asynchronously, and passes it to every registered callback through a method chosen by the
 * message type. onMessageReceived drops messages with type 0 or no conversation id, and drops
 * repeats by message id, before asking ConversationHelper for the conversation. Its fetch callback
 * then calls dispatchMessage, which updates the conversation's greeting and visibility state for
 * messages from the conversation's user and then switches on the type. The callback registry and
 * the seen-id set are shared across threads, so both are concurrent collections, and registration
 * may happen while a dispatch is iterating.
 */
package com.obtafen.android.app.listener;

import android.text.TextUtils;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.Conversation;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.event.UserInfoChangedMessageEvent;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IMPrivateMessageReceiveListener {
    private static final Logger logger = LoggerFactory.getLogger(IMPrivateMessageReceiveListener.class);

    /**
     * Has one method per dispatched group of types, but the number in a method's name does not
     * alone give the type it receives: 65, 66, 67, 70 and 94 all reach onMessage70, 1034 and 10003
     * reach onMessage1034, and a global 10002 reaches onMessage1. Types with no case in
     * dispatchMessage go to onOtherMessage.
     */
    public interface IMPrivateConversationMessageCallback {
        void onMessage1(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage6(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage7(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage8(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage9(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage37(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage41(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage52(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage53(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage54(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage55(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage57(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage58(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage70(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage71(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage76(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage131(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage140(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage143(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage152(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage153(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage162(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage163(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage190(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage211(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage1023(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage1024(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage1025(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage1026(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage1029(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage1030(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage10002(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage1033(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onMessage1034(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);

        void onOtherMessage(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer);
    }

    /**
     * Used as a concurrent set of callbacks: the Integer value is always 0 and is never read, and
     * putting the same callback twice leaves one entry, so that callback is called once per
     * message.
     */
    private final ConcurrentHashMap<IMPrivateConversationMessageCallback, Integer> callbacks;
    /**
     * Holds every non-empty message id seen so far; nothing here removes entries, so a repeated id
     * is rejected for the life of this listener.
     */
    private final ConcurrentSkipListSet<String> receivedMessageIds;

    {
        callbacks = new ConcurrentHashMap<>();
        receivedMessageIds = new ConcurrentSkipListSet<>();
    }

    /**
     * Returns true for an empty id, so messages without an id are never treated as duplicates.
     * Otherwise add is atomic: for id "123", the first call adds it and returns true, and any
     * later call, even from another thread, gets false.
     */
    private boolean isNewMessageId(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return true;
        }

        return receivedMessageIds.add(messageId);
    }

    /**
     * Adding a callback during a dispatch does not throw, because iteration over this map is
     * weakly consistent; the new callback may or may not be called for the message being
     * dispatched.
     */
    public void addCallback(IMPrivateConversationMessageCallback callback) {
        callbacks.put(callback, 0);
    }

    /**
     * Runs the checks in order, so invalid messages and duplicates are dropped before anything
     * else happens, and a duplicate 1034 does not refresh the user a second time. The conversation
     * lookup is asynchronous, so this method returns before any callback runs. Both fetch paths
     * call dispatchMessage with fromServer set to true.
     */
    public void onMessageReceived(OldConversationMessage message, boolean fromServer) {
        int msgType = message.getMsgType();
        // A message with type 0 or an empty conversation id is discarded before its id is recorded
        // in receivedMessageIds.
        if (msgType == 0 || TextUtils.isEmpty(message.getConvId())) {
            return;
        }

        // String concatenation turns the id, whatever its type, into text for the duplicate check;
        // a repeat is logged at error level and dropped.
        if (!isNewMessageId("" + message.getMessageId())) {
            logger.error("收到重复消息，进行丢弃：" + message);
            return;
        }

        // A 1034 sent by anyone other than the current user refreshes the current user and posts
        // UserInfoChangedMessageEvent on the default EventBus. This happens before the lookup and
        // whether or not the lookup succeeds; a 1034 from the current user skips it.
        if (1034 == msgType && CurrentUserHelper.getInstance().getCurrentUid() != message.getSenderUid()) {
            CurrentUserHelper.getInstance().refresh2();
            EventBus.getDefault().post(new UserInfoChangedMessageEvent());
        }

        // Only type 143 sets this flag on the first lookup; the retry for global messages below
        // always passes true.
        boolean isCheckCmyConversation = msgType == 143;
        ConversationHelper.getInstance().getCombinedConversation(message.getConvId(), isCheckCmyConversation, new BaseGetObjectCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper wrapper) {
                // Callbacks run before the conversation is given cross status 1. If the wrapper
                // has no conversation, dispatchMessage returns at once and the null check below
                // skips the update.
                dispatchMessage(message, wrapper, true);

                Conversation conversation = wrapper.getConversation();
                // For a global message whose conversation is not already a normal cross
                // conversation, cross status is set to 1 and saved through updateConversation with
                // a SimpleCallback.
                if (message.getGlobal() && conversation != null && !conversation.isNormalCrossConversation()) {
                    conversation.setCrossStatus(1);
                    ConversationHelper.getInstance().updateConversation(conversation, new BaseSetObjectCallback.SimpleCallback<>());
                }
            }

            @Override
            public void onError(String error) {
                // A failed lookup ends processing for a non-global message. Its id stays in
                // receivedMessageIds, so a redelivery of the same message is also dropped as a
                // duplicate.
                if (!message.getGlobal()) {
                    return;
                }

                // A global message gets a second lookup with the flag set to true. This path does
                // not check getGlobal again before setting cross status, because only global
                // messages reach it.
                ConversationHelper.getInstance().getCombinedConversation(message.getConvId(), true, new BaseGetObjectCallback<CombinedConversationWrapper>() {
                    @Override
                    public void onFetched(CombinedConversationWrapper wrapper) {
                        dispatchMessage(message, wrapper, true);

                        Conversation conversation = wrapper.getConversation();
                        if (conversation != null && !conversation.isNormalCrossConversation()) {
                            conversation.setCrossStatus(1);
                            ConversationHelper.getInstance().updateConversation(conversation, new BaseSetObjectCallback.SimpleCallback<>());
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }
        });
    }

    /**
     * Removing a callback that was never added does nothing. A callback removed during a dispatch
     * may still receive the message being dispatched.
     */
    public void removeCallback(IMPrivateConversationMessageCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Being public, this can be called without the receive path's filters, so it does no duplicate
     * or type 0 check itself; type 0 falls into a case that calls nothing. Blocked conversations
     * and wrappers without a conversation get no session, no state change and no callbacks.
     */
    public void dispatchMessage(OldConversationMessage message, CombinedConversationWrapper wrapper, boolean fromServer) {
        if (wrapper.getConversation() == null || wrapper.getConversation().getIsBlock()) {
            return;
        }

        // The session is set before any callback runs, so each callback gets the message already
        // carrying the wrapper's new conversation session.
        message.setSession(wrapper.getNewConversationSession());
        if (fromServer) {
            Conversation conversation = wrapper.getConversation();
            // Only a message from the conversation's user counts, and type 37 is excluded. With
            // user uid 5, a type 1 message from sender 5 sets the greeting flag, while a type 37
            // from sender 5, or any message from sender 9, leaves the conversation unchanged.
            if (conversation != null && conversation.getUser() != null && 37 != message.getMsgType()
                    && conversation.getUser().getUid() == message.getSenderUid()) {
                conversation.setIsReceivedGreeting(1);

                // An unread message in a hidden conversation unhides it through the wrapper; any
                // other case saves the greeting flag with updateConversation.
                if (!message.isRead() && conversation.isHideStatus()) {
                    ConversationHelper.getInstance().unhideConversation(wrapper);
                } else {
                    ConversationHelper.getInstance().updateConversation(conversation, new BaseSetObjectCallback.SimpleCallback<>());
                }
            }
        }

        int msgType = message.getMsgType();
        // Each case calls one method on every registered callback, in the map's iteration order,
        // which need not match registration order.
        switch (msgType) {
            case 1:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage1(message, wrapper, fromServer);
                }
                break;
            case 6:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage6(message, wrapper, fromServer);
                }
                break;
            case 7:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage7(message, wrapper, fromServer);
                }
                break;
            case 8:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage8(message, wrapper, fromServer);
                }
                break;
            case 9:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage9(message, wrapper, fromServer);
                }
                break;
            case 37:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage37(message, wrapper, fromServer);
                }
                break;
            case 41:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage41(message, wrapper, fromServer);
                }
                break;
            case 52:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage52(message, wrapper, fromServer);
                }
                break;
            case 53:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage53(message, wrapper, fromServer);
                }
                break;
            case 54:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage54(message, wrapper, fromServer);
                }
                break;
            case 55:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage55(message, wrapper, fromServer);
                }
                break;
            case 57:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage57(message, wrapper, fromServer);
                }
                break;
            case 58:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage58(message, wrapper, fromServer);
                }
                break;
            case 76:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage76(message, wrapper, fromServer);
                }
                break;
            // Five types share onMessage70, so callbacks must read getMsgType to tell them apart;
            // 66, for example, arrives as onMessage70.
            case 65:
            case 66:
            case 67:
            case 70:
            case 94:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage70(message, wrapper, fromServer);
                }
                break;
            case 71:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage71(message, wrapper, fromServer);
                }
                break;
            case 131:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage131(message, wrapper, fromServer);
                }
                break;
            case 140:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage140(message, wrapper, fromServer);
                }
                break;
            case 143:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage143(message, wrapper, fromServer);
                }
                break;
            case 152:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage152(message, wrapper, fromServer);
                }
                break;
            case 153:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage153(message, wrapper, fromServer);
                }
                break;
            case 162:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage162(message, wrapper, fromServer);
                }
                break;
            case 163:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage163(message, wrapper, fromServer);
                }
                break;
            case 190:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage190(message, wrapper, fromServer);
                }
                break;
            case 211:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage211(message, wrapper, fromServer);
                }
                break;
            case 1023:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage1023(message, wrapper, fromServer);
                }
                break;
            case 1024:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage1024(message, wrapper, fromServer);
                }
                break;
            case 1025:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage1025(message, wrapper, fromServer);
                }
                break;
            case 1026:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage1026(message, wrapper, fromServer);
                }
                break;
            case 1029:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage1029(message, wrapper, fromServer);
                }
                break;
            case 1030:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage1030(message, wrapper, fromServer);
                }
                break;
            case 1033:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage1033(message, wrapper, fromServer);
                }
                break;
            // 10003 is also delivered through onMessage1034. The user refresh in onMessageReceived
            // applies only to 1034, not to 10003.
            case 1034:
            case 10003:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onMessage1034(message, wrapper, fromServer);
                }
                break;
            // A global 10002 is delivered as onMessage1 and never reaches onMessage10002; only
            // non-global 10002 messages do.
            case 10002:
                if (message.getGlobal()) {
                    for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                        entry.getKey().onMessage1(message, wrapper, fromServer);
                    }
                } else {
                    for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                        entry.getKey().onMessage10002(message, wrapper, fromServer);
                    }
                }
                break;
            // These types reach no callback, not even onOtherMessage, but the session and
            // conversation updates above have already happened for them.
            case 0:
            case 4:
            case 82:
            case 83:
            case 84:
                break;
            // Any type without a case goes to onOtherMessage, so adding a case moves that type out
            // of onOtherMessage for every callback.
            default:
                for (Map.Entry<IMPrivateConversationMessageCallback, Integer> entry : callbacks.entrySet()) {
                    entry.getKey().onOtherMessage(message, wrapper, fromServer);
                }
                break;
        }
    }
}
