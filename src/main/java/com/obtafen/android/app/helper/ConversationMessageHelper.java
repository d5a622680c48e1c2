/*
 * Stores, loads and sends the current user's private-conversation messages, keyed per user by
 * message key, and notifies per-session listeners. Database writes and most lookups run in order
 * on one background thread; reads that take an Executor run on that executor instead. Storage
 * answers are posted to the main thread. setCurrentUser must come before the storage calls, since
 * each reads currentUser once and answers with an error or no data when it is null; exit clears it
 * and the listeners. Sending posts the message to the server, stores it with its final send status
 * and, when sent, tells the session's listeners through the incoming handler.
 */
package com.obtafen.android.app.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.ExtraMessage;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldConversationMessageDao;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.parameter.MediaMessageParameter;
import com.obtafen.android.app.data.parameter.TextChatMessageParameter;
import com.obtafen.android.app.data.parameter.VideoChatFinishMessageParameter;
import com.obtafen.android.app.data.request.SendConversationMessageRequest;
import com.obtafen.android.app.data.request.SendEmojiTickerRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.event.ConversationMessageEvent;
import com.obtafen.android.app.listener.ConversationMessageEventListener;
import com.obtafen.android.app.data.MessagePhoto;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the private-conversation messages of the current user: stores them in the
 * OLD_CONVERSATION_MESSAGE table, sends the ones written here through the REST client, and tells
 * the listeners registered for a conversation's session about every stored or sent message.
 * Incoming IM messages reach it through the handler that it registers with the private message
 * listener of IMManageHelper.
 */
public class ConversationMessageHelper {
    private static final Logger logger = LoggerFactory.getLogger(ConversationMessageHelper.class);

    /** Send states stored on a message: sent, sending, failed. */
    public static final int SEND_STATUS_SENT = 0;
    public static final int SEND_STATUS_SENDING = 1;
    public static final int SEND_STATUS_FAILED = 2;

    /**
     * Set once by getInstance with double-checked locking. It is volatile so a thread that sees
     * the reference also sees the fully built helper with its registered handler.
     */
    private static volatile ConversationMessageHelper instance;

    /**
     * Listeners per conversation session. The handler pieces read this one map under the three
     * names they use.
     */
    final Map<String, List<ConversationMessageEventListener.ConversationMessageEventCallback>> conversationCallbacks = new ConcurrentHashMap<>();
    /**
     * Both aliases point at the same ConcurrentHashMap object, so adding or removing under any of
     * the three names changes all of them. Lists created by addConversationMessageCallback are
     * CopyOnWriteArrayLists, so they can be walked while callbacks are added or removed.
     */
    final Map<String, List<ConversationMessageEventListener.ConversationMessageEventCallback>> callbacksBySession = conversationCallbacks;
    final Map<String, List<ConversationMessageEventListener.ConversationMessageEventCallback>> eventCallbacksBySession = conversationCallbacks;

    /**
     * Each storage method copies this into a local at its start, so a background task keeps the
     * user it started with even if exit clears the field meanwhile.
     */
    volatile OldUser currentUser;

    /** The message types the app config calls readable (readable_message_types); null until read. */
    private volatile List<Integer> readableTypes;

    /** The handler registered with the private message listener. */
    final IncomingMessageHandler incomingHandler;

    /**
     * One thread runs the queued work in order, so saveMessage's lookup of an existing key and its
     * insert are not interleaved with another task on this executor.
     */
    private final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();
    /**
     * Tells the conversation lists (chat tab, greetings) that a stored message changed them; one
     * instance, sent at most once a second with the newest message.
     */
    private final ConversationMessageEvent messageEvent = new ConversationMessageEvent();
    /**
     * Bound to the main looper; runOnMain posts storage answers through it, so callbacks can touch
     * views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ConversationMessageHelper() {
        // The handler needs this helper, so it is built here and then registered; building the
        // helper therefore also calls IMManageHelper.getInstance.
        incomingHandler = new IncomingMessageHandler(this);
        IMManageHelper.getInstance().getPrivateMessageListener().addCallback(incomingHandler);
    }

    public static ConversationMessageHelper getInstance() {
        if (instance == null) {
            synchronized (ConversationMessageHelper.class) {
                if (instance == null) {
                    instance = new ConversationMessageHelper();
                }
            }
        }
        return instance;
    }

    public void setCurrentUser(OldUser user) {
        // Set before the config fetch, so storage works at once; until readableTypes arrives,
        // every received message is marked readable. A null user skips the fetch and leaves
        // readableTypes as it was.
        currentUser = user;
        if (user == null) {
            return;
        }
        AppInformationHelper.getInstance().getAppConfigInformation(new BaseGetObjectCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation config) {
                // This may arrive later than the first messages; the field is volatile so both the
                // database thread and the main thread see the new list.
                readableTypes = config.getReadableMessageTypes();
            }

            @Override
            public void onError(String errorMessage) {
                logger.warn("no app config: {}", errorMessage);
            }
        });
    }

    /**
     * The user's own messages are readable; a received one when the config lists its type (the
     * chat shows any other as a message of a newer version); without a list, every type is.
     */
    private void markReadable(OldConversationMessage message) {
        List<Integer> types = readableTypes;
        OldUser user = currentUser;
        // This only turns the flag on; a message already marked readable stays so. Example: with
        // readableTypes [1, 2] and current uid 42, a type-6 message from uid 7 stays unreadable,
        // while a type-6 message sent by uid 42 becomes readable.
        if (!message.getIsReadableMessage()) {
            message.setIsReadableMessage(types == null || types.contains(message.getMsgType())
                    || (user != null && message.getSenderUid() == user.getUid()));
        }
    }

    // region listeners

    public void addListener(CombinedConversationWrapper wrapper, ConversationMessageEventListener.ConversationMessageEventCallback callback) {
        addConversationMessageCallback(wrapper, callback);
    }

    public void addMessageListener(CombinedConversationWrapper wrapper, ConversationMessageEventListener.ConversationMessageEventCallback callback) {
        addConversationMessageCallback(wrapper, callback);
    }

    /**
     * Registers the callback for the wrapper's session. A callback already registered there is not
     * added twice.
     */
    public void addConversationMessageCallback(CombinedConversationWrapper wrapper, ConversationMessageEventListener.ConversationMessageEventCallback callback) {
        if (wrapper == null || callback == null) {
            return;
        }
        // Listeners are keyed by the new conversation session string, not by the conversation id.
        // A wrapper without a session can't be registered and the attempt is only logged.
        String session = wrapper.getNewConversationSession();
        if (TextUtils.isEmpty(session)) {
            logger.warn("addConversationMessageCallback: no session");
            return;
        }
        List<ConversationMessageEventListener.ConversationMessageEventCallback> list = conversationCallbacks.get(session);
        // Two threads may both find no list. putIfAbsent keeps the first list stored and the other
        // thread switches to it, so no registration is lost in a discarded list. The cast is
        // needed because the field is declared as Map.
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            List<ConversationMessageEventListener.ConversationMessageEventCallback> previous = ((ConcurrentHashMap<String, List<ConversationMessageEventListener.ConversationMessageEventCallback>>) conversationCallbacks).putIfAbsent(session, list);
            if (previous != null) {
                list = previous;
            }
        }
        // Duplicates are judged by the callback's equals, so the same callback registered twice is
        // notified once.
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public void removeListener(CombinedConversationWrapper wrapper, ConversationMessageEventListener.ConversationMessageEventCallback callback) {
        removeConversationMessageCallback(wrapper, callback);
    }

    public void removeMessageListener(CombinedConversationWrapper wrapper, ConversationMessageEventListener.ConversationMessageEventCallback callback) {
        removeConversationMessageCallback(wrapper, callback);
    }

    public void removeConversationMessageCallback(CombinedConversationWrapper wrapper, ConversationMessageEventListener.ConversationMessageEventCallback callback) {
        if (wrapper == null || callback == null) {
            return;
        }
        String session = wrapper.getNewConversationSession();
        if (TextUtils.isEmpty(session)) {
            return;
        }
        List<ConversationMessageEventListener.ConversationMessageEventCallback> list = conversationCallbacks.get(session);
        if (list != null) {
            list.remove(callback);
            // An empty list is dropped, so the map doesn't keep sessions that no callback listens
            // to any more.
            if (list.isEmpty()) {
                conversationCallbacks.remove(session);
            }
        }
    }

    // endregion

    // region storage

    private OldConversationMessageDao dao() {
        // The DAO is looked up through AppDatabaseHelper on every use, and that helper opens the
        // database on its first call.
        return AppDatabaseHelper.getInstance().getDaoSession().getOldConversationMessageDao();
    }

    private void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Stores the message for the current user (a message with the same key replaces the stored
     * one) and answers with the stored message on the main thread; then the lists hear of it.
     */
    void saveMessage(OldConversationMessage message, BaseSetObjectCallback<OldConversationMessage> callback) {
        OldUser user = currentUser;
        if (message == null || user == null) {
            // This early failure is also answered on the main thread, as the success path is;
            // callback must not be null.
            runOnMain(() -> callback.onError("no current user or message"));
            return;
        }
        // Runs on the caller's thread before the queue, using readableTypes and currentUser as
        // they are at call time.
        markReadable(message);
        dbExecutor.execute(() -> {
            try {
                // The row is tagged with the user captured above, so a message saved just before a
                // user switch still goes to the user it was saved for.
                message.setCurrentUserId(user.getUid());
                // A missing key gets a random UUID, which becomes the message's identity for later
                // updates and lookups.
                if (TextUtils.isEmpty(message.getKey())) {
                    message.setKey(UUID.randomUUID().toString());
                }
                OldConversationMessage stored = dao().queryBuilder()
                        .where(OldConversationMessageDao.Properties.CurrentUserId.eq(user.getUid()),
                                OldConversationMessageDao.Properties.Key.eq(message.getKey()))
                        .limit(1).unique();
                // Copying the stored row id makes insertOrReplace overwrite that row instead of
                // adding a second row with the same key. For example, an outgoing message saved as
                // SENDING and again as SENT stays one row.
                if (stored != null) {
                    message.setId(stored.getId());
                }
                dao().insertOrReplace(message);
                // The caller hears first; then the shared event is refilled and posted. Both steps
                // run on the main thread, so the single event object is never touched from two
                // threads at once.
                runOnMain(() -> {
                    callback.onFinished(message);
                    messageEvent.setMessage(message);
                    messageEvent.postThrottled();
                });
            } catch (Exception e) {
                logger.error("saveMessage failed", e);
                // String.valueOf turns a missing exception message into the text null instead of
                // passing null on.
                runOnMain(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        });
    }

    /**
     * Stores a message whose content the handler has already prepared and then runs the
     * completion, which tells the session's listeners.
     */
    void dispatchMessage(OldConversationMessage message, BaseSetObjectCallback.SimpleCallback<OldConversationMessage> completion) {
        // The completion receives the stored message on the main thread, after the row is written.
        saveMessage(message, completion);
    }

    /**
     * Same path as saving: the message is matched by current user and key, and the stored row is
     * overwritten.
     */
    public void updateMessage(OldConversationMessage message, BaseSetObjectCallback<OldConversationMessage> callback) {
        saveMessage(message, callback);
    }

    public void getConversationMessage(String key, BaseGetObjectCallback<OldConversationMessage> callback) {
        OldUser user = currentUser;
        // The lookup searches only the current user's rows, so a key saved under another user is
        // not found.
        if (user == null || TextUtils.isEmpty(key)) {
            runOnMain(() -> callback.onError("no current user or key"));
            return;
        }
        dbExecutor.execute(() -> {
            OldConversationMessage message = dao().queryBuilder()
                    .where(OldConversationMessageDao.Properties.CurrentUserId.eq(user.getUid()),
                            OldConversationMessageDao.Properties.Key.eq(key))
                    .limit(1).unique();
            // unique() after limit(1) yields the one matching row or null, and null becomes
            // onError naming the key.
            runOnMain(() -> {
                if (message == null) {
                    callback.onError("message not found: " + key);
                } else {
                    callback.onFetched(message);
                }
            });
        });
    }

    /**
     * Messages of one session, newest first: the count messages created before the anchor (or the
     * newest ones without an anchor).
     */
    private List<OldConversationMessage> queryMessages(long uid, String session, OldConversationMessage anchor, int count) {
        QueryBuilder<OldConversationMessage> qb = dao().queryBuilder()
                .where(OldConversationMessageDao.Properties.CurrentUserId.eq(uid),
                        OldConversationMessageDao.Properties.Session.eq(session));
        // The bound is strictly earlier, so the anchor itself is not returned again. Example: an
        // anchor created at 1000 with count 20 gives up to 20 rows whose createAt is below 1000,
        // newest first. Messages sharing the anchor's exact time are skipped too.
        if (anchor != null) {
            qb.where(OldConversationMessageDao.Properties.CreateAt.lt(anchor.getCreateAt()));
        }
        return new ArrayList<>(qb.orderDesc(OldConversationMessageDao.Properties.CreateAt).limit(count).list());
    }

    public void getMessages(Executor executor, CombinedConversationWrapper wrapper, OldConversationMessage anchor, int count,
                            BaseGetObjectCallback<List<OldConversationMessage>> callback) {
        OldUser user = currentUser;
        // The session is checked on the caller's thread; an empty one fails at once without a
        // query.
        if (user == null || wrapper == null || TextUtils.isEmpty(wrapper.getNewConversationSession())) {
            runOnMain(() -> callback.onError("no current user or conversation"));
            return;
        }
        String session = wrapper.getNewConversationSession();
        // Runs on the executor given by the caller rather than dbExecutor, so it can overlap with
        // queued writes.
        executor.execute(() -> {
            try {
                List<OldConversationMessage> list = queryMessages(user.getUid(), session, anchor, count);
                runOnMain(() -> callback.onFetched(list));
            } catch (Exception e) {
                logger.error("getMessages failed", e);
                runOnMain(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        });
    }

    /**
     * Local messages first. When the store has none before the anchor, the IM history of the
     * conversation is asked for, stored, and answered.
     */
    public void loadMessages(Executor executor, CombinedConversationWrapper wrapper, OldConversationMessage anchor, int count,
                             BaseGetObjectCallback<List<OldConversationMessage>> callback) {
        // The inner onFetched runs on the main thread, because getMessages posts its answer there;
        // the history query is therefore started from the main thread.
        getMessages(executor, wrapper, anchor, count, new BaseGetObjectCallback<List<OldConversationMessage>>() {
            @Override
            public void onFetched(List<OldConversationMessage> local) {
                // Only an empty local page falls back to IM history; a short but non-empty page is
                // returned as it is.
                if (!local.isEmpty()) {
                    callback.onFetched(local);
                    return;
                }
                TxMessageHelper.getInstance().queryHistoryMessages(wrapper, anchor, count, new TxMessageHelper.TencentMessageCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        // A history failure is not passed on as an error. The caller gets the
                        // empty local list, posted to the main thread whatever thread
                        // TxMessageHelper calls back on.
                        runOnMain(() -> callback.onFetched(local));
                    }

                    @Override
                    public void onSuccess(List<OldConversationMessage> messages) {
                        List<OldConversationMessage> result = new ArrayList<>(messages);
                        for (OldConversationMessage message : result) {
                            // Each history message is given the wrapper's session, so later local
                            // queries of this conversation find it once stored.
                            message.setSession(wrapper.getNewConversationSession());
                            markReadable(message);
                        }
                        // Sorted newest first by createAt, to match the order of local pages.
                        Collections.sort(result, (a, b) -> Long.compare(b.getCreateAt(), a.getCreateAt()));
                        // The user is read again at this point; if it became null meanwhile, the
                        // messages are still answered but not stored.
                        OldUser user = currentUser;
                        if (user != null && !result.isEmpty()) {
                            // The batch is stored in one transaction on dbExecutor, while the
                            // answer below is posted at once without waiting for the write.
                            dbExecutor.execute(() -> {
                                for (OldConversationMessage message : result) {
                                    message.setCurrentUserId(user.getUid());
                                }
                                dao().insertOrReplaceInTx(result);
                            });
                        }
                        runOnMain(() -> callback.onFetched(result));
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    /** The newest message of every session of the current user. */
    public void getLatestMessageList(Executor executor, BaseGetObjectCallback<List<OldConversationMessage>> callback) {
        OldUser user = currentUser;
        if (user == null) {
            runOnMain(() -> callback.onError("no current user"));
            return;
        }
        executor.execute(() -> {
            try {
                // Loads every row of the user, newest first, so the first row met for each session
                // is that session's newest.
                List<OldConversationMessage> all = dao().queryBuilder()
                        .where(OldConversationMessageDao.Properties.CurrentUserId.eq(user.getUid()))
                        .orderDesc(OldConversationMessageDao.Properties.CreateAt).list();
                Map<String, OldConversationMessage> latest = new HashMap<>();
                for (OldConversationMessage message : all) {
                    String session = message.getSession();
                    // Rows without a session are skipped. Example: session A at times 300 and 100
                    // and session B at 200 give A@300 and B@200; the result follows HashMap order,
                    // not time.
                    if (session != null && !latest.containsKey(session)) {
                        latest.put(session, message);
                    }
                }
                List<OldConversationMessage> result = new ArrayList<>(latest.values());
                runOnMain(() -> callback.onFetched(result));
            } catch (Exception e) {
                logger.error("getLatestMessageList failed", e);
                runOnMain(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        });
    }

    /** The newest limit messages of a conversation, newest first. */
    public void getLatestMessagesByLimit(int limit, String convId, BaseDataSource.GetDataSourceCallback<List<OldConversationMessage>> callback) {
        OldUser user = currentUser;
        if (user == null || TextUtils.isEmpty(convId)) {
            runOnMain(callback::onDataNotAvailable);
            return;
        }
        dbExecutor.execute(() -> {
            // Filters by ConvId, not by the session string that the other queries use.
            List<OldConversationMessage> list = dao().queryBuilder()
                    .where(OldConversationMessageDao.Properties.CurrentUserId.eq(user.getUid()),
                            OldConversationMessageDao.Properties.ConvId.eq(convId))
                    .orderDesc(OldConversationMessageDao.Properties.CreateAt).limit(limit).list();
            runOnMain(() -> {
                // An empty result is reported as onDataNotAvailable rather than as an empty list.
                if (list.isEmpty()) {
                    callback.onDataNotAvailable();
                } else {
                    callback.onLoaded(list);
                }
            });
        });
    }

    private long countUnread(long uid, String session) {
        // Unread means readStatus 0 and sent by someone else, so the user's own messages never
        // count.
        QueryBuilder<OldConversationMessage> qb = dao().queryBuilder()
                .where(OldConversationMessageDao.Properties.CurrentUserId.eq(uid),
                        OldConversationMessageDao.Properties.ReadStatus.eq(0),
                        OldConversationMessageDao.Properties.SenderUid.notEq(uid));
        // A null session counts across all sessions of the user, as getUnreadTotalCount does.
        if (session != null) {
            qb.where(OldConversationMessageDao.Properties.Session.eq(session));
        }
        return qb.count();
    }

    public void getUnreadTotalCount(BaseGetObjectCallback<Integer> callback) {
        OldUser user = currentUser;
        if (user == null) {
            runOnMain(() -> callback.onError("no current user"));
            return;
        }
        dbExecutor.execute(() -> {
            // The long count is cast to int for the callback.
            int count = (int) countUnread(user.getUid(), null);
            runOnMain(() -> callback.onFetched(count));
        });
    }

    /** Sets on every wrapper the number of unread messages stored for its session. */
    public void combineConversations(Executor executor, List<CombinedConversationWrapper> wrappers,
                                     BaseGetObjectCallback<List<CombinedConversationWrapper>> callback) {
        OldUser user = currentUser;
        if (user == null) {
            runOnMain(() -> callback.onError("no current user"));
            return;
        }
        executor.execute(() -> {
            try {
                // Wrappers are changed in place and the same list is answered; a wrapper without a
                // session keeps its previous unread count.
                for (CombinedConversationWrapper wrapper : wrappers) {
                    String session = wrapper.getNewConversationSession();
                    if (session != null) {
                        wrapper.setUnreadCount((int) countUnread(user.getUid(), session));
                    }
                }
                runOnMain(() -> callback.onFetched(wrappers));
            } catch (Exception e) {
                logger.error("combineConversations failed", e);
                runOnMain(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        });
    }

    /** Marks every received message of the conversation up to this one as read. */
    public void markMessageRead(CombinedConversationWrapper wrapper, OldConversationMessage message, BaseSetObjectCallback<Boolean> callback) {
        OldUser user = currentUser;
        if (user == null || wrapper == null || message == null) {
            runOnMain(() -> callback.onError("no current user or message"));
            return;
        }
        String session = wrapper.getNewConversationSession();
        dbExecutor.execute(() -> {
            // Selects the session's unread rows with createAt at or before the given message.
            // Example: reading a message at 500 marks rows at 300 and 500, but not one at 600.
            List<OldConversationMessage> unread = dao().queryBuilder()
                    .where(OldConversationMessageDao.Properties.CurrentUserId.eq(user.getUid()),
                            OldConversationMessageDao.Properties.Session.eq(session),
                            OldConversationMessageDao.Properties.ReadStatus.eq(0),
                            OldConversationMessageDao.Properties.CreateAt.le(message.getCreateAt()))
                    .list();
            for (OldConversationMessage item : unread) {
                item.setReadStatus(1);
            }
            dao().updateInTx(unread);
            // The passed object is updated too, since it may be a separate instance from the rows
            // just written.
            message.setReadStatus(1);
            // Recounted after the update on the database thread, so the wrapper shows what stays
            // unread, such as messages newer than this one.
            wrapper.setUnreadCount((int) countUnread(user.getUid(), session));
            runOnMain(() -> callback.onFinished(true));
        });
    }

    /** Marks a voice or photo message as played or seen. */
    public void markMultimediaMessageRead(OldConversationMessage message, BaseSetObjectCallback<OldConversationMessage> callback) {
        if (message == null) {
            runOnMain(() -> callback.onError("no message"));
            return;
        }
        // The flag is set on the caller's thread, and saveMessage then overwrites the row that has
        // the message's key.
        message.setIsMultimediaRead(1);
        saveMessage(message, callback);
    }

    /** Deletes every stored message of the conversation. */
    public void cleanConversationMessages(CombinedConversationWrapper wrapper, BaseSetObjectCallback<Boolean> callback) {
        OldUser user = currentUser;
        if (user == null || wrapper == null) {
            runOnMain(() -> callback.onError("no current user or conversation"));
            return;
        }
        String session = wrapper.getNewConversationSession();
        dbExecutor.execute(() -> {
            // executeDeleteWithoutDetachingEntities leaves deleted entities in the DAO's identity
            // scope. detachAll below clears that scope, so later loads build fresh objects from
            // the table.
            dao().queryBuilder()
                    .where(OldConversationMessageDao.Properties.CurrentUserId.eq(user.getUid()),
                            OldConversationMessageDao.Properties.Session.eq(session))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            dao().detachAll();
            runOnMain(() -> callback.onFinished(true));
        });
    }

    /** Sign-out: forgets the user and every listener. */
    public void exit() {
        // Tasks already queued keep the user they captured and still finish. The registration of
        // incomingHandler with the private message listener stays in place.
        currentUser = null;
        conversationCallbacks.clear();
    }

    /** A ban ends the session the same way as a sign-out. */
    public void exit3() {
        exit();
    }

    // endregion

    // region create and send

    /** A new outgoing message of the current user for the conversation. */
    private static OldConversationMessage newMessage(CombinedConversationWrapper wrapper, String body, int msgType, String key) {
        OldConversationMessage message = new OldConversationMessage();
        // A caller-given key lets a screen show the message before sending and find it again
        // afterwards; the message id is the same string.
        message.setKey(TextUtils.isEmpty(key) ? UUID.randomUUID().toString() : key);
        message.setMessageId(message.getKey());
        message.setBody(body);
        message.setMsgType(msgType);
        // Read status 1 and a sender uid equal to the current uid keep the user's own messages out
        // of unread counts.
        message.setReadStatus(1);
        // The user's own messages are of types this app writes, so it can show them.
        message.setIsReadableMessage(true);
        message.setSendStatus(SEND_STATUS_SENDING);
        message.setCreateAt(System.currentTimeMillis());
        // The uid comes from CurrentUserHelper, not from currentUser, so creation works even
        // before setCurrentUser. saveMessage later sets currentUserId again from its captured
        // user.
        long uid = CurrentUserHelper.getInstance().getCurrentUid();
        message.setSenderUid(uid);
        message.setCurrentUserId(uid);
        // Without a wrapper, the session and convId stay unset on the message.
        if (wrapper != null) {
            message.setSession(wrapper.getNewConversationSession());
            if (wrapper.getConversation() != null) {
                message.setConvId(wrapper.getConversation().getConvId());
            }
        }
        return message;
    }

    public static OldConversationMessage createMessageWithKey(CombinedConversationWrapper wrapper, String text, String key) {
        return newMessage(wrapper, text, OldConversationMessage.TYPE_TEXT, key);
    }

    public static OldConversationMessage createEmojiMessage(CombinedConversationWrapper wrapper, String text, EmojiSticker sticker, String key) {
        // An empty text becomes the sticker's title in brackets; for example, the title Smile
        // gives [Smile]. The sticker id travels in the JSON parameter.
        String body = TextUtils.isEmpty(text) ? "[" + sticker.getCurrentTitle() + "]" : text;
        OldConversationMessage message = newMessage(wrapper, body, OldConversationMessage.TYPE_TEXT, key);
        TextChatMessageParameter parameter = new TextChatMessageParameter();
        parameter.setEmojiId(sticker.getId());
        message.setParameter(GsonConverter.toJson(parameter));
        return message;
    }

    public static OldConversationMessage createPhotoMessage(CombinedConversationWrapper wrapper, MessagePhoto photo, String key) {
        OldConversationMessage message = newMessage(wrapper, "", OldConversationMessage.TYPE_PHOTO, key);
        // Until upload, the parameter points at the local file path, or holds null when the photo
        // has no file; sendPhotoMessage rebuilds it with the uploaded address.
        message.setParameter(photoParameter(photo, photo.getFile() == null ? null : photo.getFile().getPath()));
        return message;
    }

    /** A photo message's parameter: a list of one picture, its address (the local file until it is uploaded) and size. */
    private static String photoParameter(MessagePhoto photo, String url) {
        MediaMessageParameter parameter = new MediaMessageParameter();
        parameter.setFullUrl(url);
        parameter.setWidth(photo.getWidth());
        parameter.setHeight(photo.getHeight());
        // Serialised as a JSON array holding one object with the address, width and height.
        return GsonConverter.toJson(Collections.singletonList(parameter));
    }

    /**
     * Posts the message to the conversation through the REST client. The stored send status is
     * SENT or FAILED after the answer; the message is stored in both cases.
     */
    private void postMessage(CombinedConversationWrapper wrapper, OldConversationMessage message, String extras,
                             BaseSetObjectCallback<OldConversationMessage> callback) {
        // Without a conversation, the message is marked FAILED and the error is given at once on
        // the caller's thread. Nothing is posted or stored.
        if (wrapper == null || wrapper.getConversation() == null) {
            message.setSendStatus(SEND_STATUS_FAILED);
            callback.onError("no conversation");
            return;
        }
        message.setSendStatus(SEND_STATUS_SENDING);
        SendConversationMessageRequest request = new SendConversationMessageRequest();
        request.setToken(CurrentUserHelper.getInstance().getToken());
        request.setConvId(wrapper.getConversation().getConvId());
        // Only text messages fill the request's message field; other kinds carry their body in
        // extraMessage's content alone.
        if (message.getMsgType() == OldConversationMessage.TYPE_TEXT) {
            request.setMessagae(message.getBody());
        }
        ExtraMessage extraMessage = new ExtraMessage();
        extraMessage.setContent(message.getBody());
        extraMessage.setType(message.getMsgType());
        // The local key is sent as the message id, which ties the server's copy to the stored row.
        extraMessage.setMessageId(message.getKey());
        extraMessage.setCreateAt(message.getCreateAt());
        // Explicit extras win over the message's own parameter; with neither, no extras are set.
        if (!TextUtils.isEmpty(extras)) {
            extraMessage.setExtras(extras);
        } else if (!TextUtils.isEmpty(message.getParameter())) {
            extraMessage.setExtras(message.getParameter());
        }
        request.setExtraMessage(extraMessage);
        ApiEndpointClient.getApiService().sendConversationMessage(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(@NonNull Call<HttpResponse<BaseResponse>> call, @NonNull Response<HttpResponse<BaseResponse>> response) {
                // Any response that HttpRequestUtil does not count as successful is handled like a
                // network failure: the message is stored as FAILED.
                boolean ok = HttpRequestUtil.isSuccessful(response);
                finishSend(wrapper, message, ok, callback);
            }

            @Override
            public void onFailure(@NonNull Call<HttpResponse<BaseResponse>> call, @NonNull Throwable t) {
                logger.warn("send message failed", t);
                finishSend(wrapper, message, false, callback);
            }
        });
    }

    private void finishSend(CombinedConversationWrapper wrapper, OldConversationMessage message, boolean sent,
                            BaseSetObjectCallback<OldConversationMessage> callback) {
        // The final status is set before storing, so the stored row shows SENT or FAILED and
        // replaces any row with the same key.
        message.setSendStatus(sent ? SEND_STATUS_SENT : SEND_STATUS_FAILED);
        saveMessage(message, new BaseSetObjectCallback<OldConversationMessage>() {
            @Override
            public void onFinished(OldConversationMessage saved) {
                if (sent) {
                    // Tells the session's listeners about the sent message.
                    new MessageDispatchSent(incomingHandler, saved, wrapper).onFinished(saved);
                    callback.onFinished(saved);
                } else {
                    callback.onError("send failed");
                }
            }

            @Override
            public void onError(String errorMessage) {
                // A sent message whose store failed is still reported as finished, with the
                // unstored object, and the listeners are not told. For a failed send, the store
                // error is reported.
                if (sent) {
                    callback.onFinished(message);
                } else {
                    callback.onError(errorMessage);
                }
            }
        });
    }

    public void sendTextMessage(CombinedConversationWrapper wrapper, OldConversationMessage message,
                                BaseSetObjectCallback<OldConversationMessage> callback) {
        postMessage(wrapper, message, null, callback);
    }

    public void sendPhotoMessage(CombinedConversationWrapper wrapper, OldConversationMessage message, MessagePhoto photo,
                                 String url, BaseSetObjectCallback<OldConversationMessage> callback) {
        // The uploaded address becomes the body. With a photo, the parameter is rebuilt around
        // that address and the photo's size, replacing the local path.
        message.setBody(url);
        if (photo != null) {
            message.setParameter(photoParameter(photo, url));
        }
        // The parameter is passed as extras explicitly, the same value postMessage would fall back
        // to.
        postMessage(wrapper, message, message.getParameter(), callback);
    }

    /** Sends a sticker chosen in the chat: the sticker call first, then the message itself. */
    public void sendEmojiMessage(EmojiSticker sticker, CombinedConversationWrapper wrapper, String key, String roomId,
                                 BaseGetObjectCallback<Boolean> callback) {
        // The sticker call must succeed first; when it fails, no message is created or sent.
        sendEmojiSticker(sticker, wrapper, key, roomId, new BaseGetObjectCallback<Boolean>() {
            @Override
            public void onFetched(Boolean sent) {
                // Built with the same key that was sent as emojiMsgId, so both requests name the
                // same message; the empty text gives the bracketed title as body.
                OldConversationMessage message = createEmojiMessage(wrapper, "", sticker, key);
                postMessage(wrapper, message, null, new BaseSetObjectCallback<OldConversationMessage>() {
                    @Override
                    public void onFinished(OldConversationMessage object) {
                        // The caller learns only true or an error; the stored message itself is
                        // not handed back.
                        callback.onFetched(true);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        callback.onError(errorMessage);
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    /** Tells the server which sticker was sent in the conversation (or in the room of a call). */
    public void sendEmojiSticker(EmojiSticker sticker, CombinedConversationWrapper wrapper, String emojiMessageId, String roomId,
                                 BaseGetObjectCallback<Boolean> callback) {
        // Errors here are reported synchronously on the caller's thread, not through the main
        // handler.
        if (sticker == null || wrapper == null || wrapper.getConversation() == null) {
            callback.onError("no sticker or conversation");
            return;
        }
        SendEmojiTickerRequest request = new SendEmojiTickerRequest();
        request.setToken(CurrentUserHelper.getInstance().getToken());
        request.setConvId(wrapper.getConversation().getConvId());
        request.setEmojiId(sticker.getId());
        request.setEmojiMsgId(emojiMessageId);
        // An empty room id leaves the request's room field unset.
        if (!TextUtils.isEmpty(roomId)) {
            request.setRoomId(roomId);
        }
        ApiEndpointClient.getApiService().sendEmoji(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(@NonNull Call<HttpResponse<BaseResponse>> call, @NonNull Response<HttpResponse<BaseResponse>> response) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    callback.onFetched(true);
                } else {
                    callback.onError("send emoji failed");
                }
            }

            @Override
            public void onFailure(@NonNull Call<HttpResponse<BaseResponse>> call, @NonNull Throwable t) {
                // A network failure passes on the throwable's message, or the text null when there
                // is none.
                callback.onError(String.valueOf(t.getMessage()));
            }
        });
    }

    /** A message of the given type with a plain text body. */
    public static void sendMessage(CombinedConversationWrapper wrapper, String text, int msgType,
                                   BaseSetObjectCallback<OldConversationMessage> callback) {
        // Builds the message with a fresh random key and sends it through the singleton, creating
        // the singleton if needed.
        OldConversationMessage message = newMessage(wrapper, text, msgType, null);
        getInstance().postMessage(wrapper, message, null, callback);
    }

    public static void sendTextMessage(CombinedConversationWrapper wrapper, String text, int msgType,
                                       BaseSetObjectCallback<OldConversationMessage> callback) {
        sendMessage(wrapper, text, msgType, callback);
    }

    /** A call-end message carrying the call's duration in its parameter. */
    private static void sendDurationMessage(CombinedConversationWrapper wrapper, String text, long duration, int msgType,
                                            BaseSetObjectCallback<OldConversationMessage> callback) {
        OldConversationMessage message = newMessage(wrapper, text, msgType, null);
        VideoChatFinishMessageParameter parameter = new VideoChatFinishMessageParameter();
        // The duration is stored in the parameter JSON unchanged, with no unit conversion here.
        parameter.setDuration(duration);
        message.setParameter(GsonConverter.toJson(parameter));
        getInstance().postMessage(wrapper, message, null, callback);
    }

    // Video calls: 6 ended with a duration, 7 cancelled or hung up, 9 not answered.

    public static void sendMessageOfType7(CombinedConversationWrapper wrapper, String text, BaseSetObjectCallback<OldConversationMessage> callback) {
        sendMessage(wrapper, text, 7, callback);
    }

    /**
     * Same type 7 as sendMessageOfType7 and sendVideoCallCancelMessage.
     */
    public static void sendHangUpMessage(CombinedConversationWrapper wrapper, String text, BaseSetObjectCallback<OldConversationMessage> callback) {
        sendMessage(wrapper, text, 7, callback);
    }

    public static void sendVideoCallCancelMessage(CombinedConversationWrapper wrapper, String text, BaseSetObjectCallback<OldConversationMessage> callback) {
        sendMessage(wrapper, text, 7, callback);
    }

    public static void sendNoAnswerMessage(CombinedConversationWrapper wrapper, String text, BaseSetObjectCallback<OldConversationMessage> callback) {
        sendMessage(wrapper, text, 9, callback);
    }

    public static void sendCallDurationMessage(CombinedConversationWrapper wrapper, String text, long duration, BaseSetObjectCallback<OldConversationMessage> callback) {
        sendDurationMessage(wrapper, text, duration, 6, callback);
    }

    /**
     * Same type 6 and duration parameter as sendCallDurationMessage.
     */
    public static void sendVideoCallEndMessage(CombinedConversationWrapper wrapper, String text, long duration, BaseSetObjectCallback<OldConversationMessage> callback) {
        sendDurationMessage(wrapper, text, duration, 6, callback);
    }

    // Voice calls: 1023 ended with a duration, 1024 ended without talk, 1026 declined or missed.

    public static void sendVoiceCallFinishMessage(CombinedConversationWrapper wrapper, String text, long duration, BaseSetObjectCallback<OldConversationMessage> callback) {
        sendDurationMessage(wrapper, text, duration, 1023, callback);
    }

    public static void sendCallResultMessage(CombinedConversationWrapper wrapper, String text, BaseSetObjectCallback<OldConversationMessage> callback) {
        sendMessage(wrapper, text, 1024, callback);
    }

    public static void sendVoiceCallRejectMessage(CombinedConversationWrapper wrapper, String text, BaseSetObjectCallback<OldConversationMessage> callback) {
        sendMessage(wrapper, text, 1026, callback);
    }

    /**
     * Same type 1026 as sendVoiceCallRejectMessage.
     */
    public static void sendCallMissedMessage(CombinedConversationWrapper wrapper, String text, BaseSetObjectCallback<OldConversationMessage> callback) {
        sendMessage(wrapper, text, 1026, callback);
    }

    // endregion
}
