package world.holla.lib;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

import world.holla.im.model.protobuf.SubProtocol;
import world.holla.lib.dispatch.CommandDispatchChannel;
import world.holla.lib.dispatch.ConversationDispatchChannel;
import world.holla.lib.dispatch.DispatchManager;
import world.holla.lib.dispatch.MessageDispatchChannel;
import world.holla.lib.dispatch.PendingMessageDispatchChannel;
import world.holla.lib.exception.AlreadyLoginException;
import world.holla.lib.exception.UnloginException;
import world.holla.lib.model.Command;
import world.holla.lib.model.Conversation;
import world.holla.lib.model.Message;
import world.holla.lib.model.OnlineChange;
import world.holla.lib.model.OnlineIds;
import world.holla.lib.model.PendingMessage;
import world.holla.lib.model.User;
import world.holla.lib.requirement.ActiveActivitiesRequirementProvider;
import world.holla.lib.requirement.WebSocketRequirementProvider;
import world.holla.lib.socket.IMWebSocketResponseBodyFactory;
import world.holla.lib.socket.IWebSocketEntry;
import world.holla.lib.socket.impl.ConditionalMessageKeeper;
import world.holla.lib.socket.impl.IMWebSocketMessageKeeper;
import world.holla.lib.socket.impl.OnlineTracker;
import world.holla.lib.storage.ConversationManager;
import world.holla.lib.storage.MessageManager;
import world.holla.lib.storage.PendingMessageManager;
import world.holla.lib.storage.UserManager;
import world.holla.lib.util.ServiceTimeUtil;
import world.holla.lib.util.StringUtil;
import world.holla.lib.util.ThreadUtil;

/**
 * Process-wide singleton that owns login state and passes socket, message, conversation and
 * command events on to registered callbacks. It registers itself as the socket's status listener
 * and invalid-token callback, so every socket event reaches it before any other listener.
 */
public class IMMessager implements
        IInvalidAccessTokenCallback,
        ICommandReceivedCallback,
        IMessageReceivedCallback,
        IConversationUpdatedCallback,
        IWebSocketEntry.StatusListener,
        OnlineStatusCallback {

    @Inject
    ConversationManager conversationManager;
    @Inject
    MessageManager messageManager;
    @Inject
    UserManager userManager;
    @Inject
    PendingMessageManager pendingMessageManager;
    @Inject
    IWebSocketEntry webSocketEntry;
    @Inject
    ActiveActivitiesRequirementProvider activeActivitiesRequirementProvider;
    @Inject
    IMWebSocketResponseBodyFactory responseBodyFactory;
    @Inject
    WebSocketRequirementProvider webSocketRequirementProvider;
    @Inject
    @Named("conversation")
    DispatchManager<List<Conversation>> conversationDispatchManager;
    @Inject
    @Named("message")
    DispatchManager<List<Message>> messageDispatchManager;
    @Inject
    @Named("command")
    DispatchManager<Command> commandDispatchManager;
    @Inject
    @Named("pendingMessage")
    DispatchManager<PendingMessage> pendingMessageDispatchManager;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile IMMessager instance;
    private final Executor executor = ThreadUtil.EXECUTOR;
    /**
     * initialized limits initialize2 to one run. loggedIn is set by login, cleared by logout, and
     * checked by every public query through checkLoggedIn.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private AtomicBoolean loggedIn = new AtomicBoolean(false);
    private AtomicReference<User> currentUser = new AtomicReference<>();
    /**
     * Copy-on-write lists let callbacks be added or removed while an event loop is iterating. Each
     * loop works on a snapshot and never sees a ConcurrentModificationException.
     */
    private List<IInvalidAccessTokenCallback> invalidAccessTokenCallbacks = new CopyOnWriteArrayList<>();
    private List<ICommandReceivedCallback> commandReceivedCallbacks = new CopyOnWriteArrayList<>();
    private List<IMessageReceivedCallback> messageReceivedCallbacks = new CopyOnWriteArrayList<>();
    private List<IConversationUpdatedCallback> conversationUpdatedCallbacks = new CopyOnWriteArrayList<>();
    private List<IWebSocketEntry.StatusListener> statusListeners = new CopyOnWriteArrayList<>();
    /**
     * The keeper chosen in initialize2. It is kept at index 0 of statusListeners.
     */
    private IWebSocketEntry.StatusListener statusListener;
    private OnlineTracker onlineTracker;

    public static final IMMessager getInstance() {
        // The unlocked check skips synchronization once the instance exists. The locked re-check
        // stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (IMMessager.class) {
                if (instance == null) {
                    instance = new IMMessager();
                }
            }
        }
        return instance;
    }

    private IMMessager() {

    }

    private Application application;
    private Config config;
    private ConditionalMessageKeeper conditionalMessageKeeper;
    private OnlineStatusCallback onlineStatusCallback;

    /**
     * Initialize the IMMessager. It can be initialized once only.
     *
     * @param application The application
     * @param config      The config
     */
    public final void initialize2(Application application, Config config) {
        // The first caller wins the compareAndSet. Later calls only log, and leave the existing
        // config and injected fields unchanged.
        if (initialized.compareAndSet(false, true)) {
            this.application = application;
            this.config = config;
            // The base component must be initialized first, because the Dagger build below reads
            // it through getComponent.
            BaseComponentWrapper.getInstance().initialize(application, config.getBaseConfig());
            DaggerIMMessagerComponent.builder()
                    .baseComponent(BaseComponentWrapper.getComponent())
                    .build()
                    .inject(this);
            activeActivitiesRequirementProvider.register();

            // Only manual mode keeps a ConditionalMessageKeeper reference, which loadMoreMessages
            // needs. In the other mode that field stays null, and loading more messages is
            // refused.
            if (config.isManualMode()) {
                conditionalMessageKeeper = new ConditionalMessageKeeper(webSocketEntry, responseBodyFactory,
                        userManager, messageManager, conversationDispatchManager, messageDispatchManager,
                        this, config);
                statusListener = conditionalMessageKeeper;
            } else {
                statusListener = new IMWebSocketMessageKeeper(webSocketEntry, userManager, responseBodyFactory,
                        conversationDispatchManager, messageDispatchManager);
            }
            // Inserted at index 0 so the keeper handles each socket event before any listener
            // added later.
            statusListeners.add(0, statusListener);
            // The socket is wired to this object only after injection and keeper creation, so
            // events never arrive before those fields are set.
            webSocketEntry.setStatusListener(this);
            webSocketEntry.setInvalidAccessTokenCallback(this);
        } else {
            Timber.e("You can initialize IMMessager once only");
        }
    }

    /**
     * Target for the method reference used to repost stopOnlineTracker onto the main thread.
     */
    private void runStopOnlineTracker() {
        stopOnlineTracker();
    }

    /**
     * Stop the online ids tracker
     */
    public final void stopOnlineTracker() {
        // onlineTracker is read and cleared only on the main thread. Calls from other threads are
        // reposted and return at once, so the tracker can still be running after this returns.
        if (!ThreadUtil.isMainThread()) {
            ThreadUtil.postToMainThread(this::runStopOnlineTracker);
            return;
        }
        if (onlineTracker != null) {
            // Removed from the listener list before stop(), so it gets no further socket events
            // while it stops.
            statusListeners.remove(onlineTracker);
            onlineTracker.stop();
            onlineTracker = null;
        }
    }

    /**
     * application serves as the marker because it is assigned only inside the first initialize2
     * call.
     */
    private void checkInitialized() {
        Preconditions.checkState(application != null, "Should call IMMessager.getInstance().initialize(context, ICommandListener) before login");
    }

    public final void addCommandReceivedCallback(ICommandReceivedCallback commandReceivedCallback) {
        commandReceivedCallbacks.add(commandReceivedCallback);
    }

    public final void addInvalidAccessTokenCallback(IInvalidAccessTokenCallback invalidAccessTokenCallback) {
        invalidAccessTokenCallbacks.add(invalidAccessTokenCallback);
    }

    public final void addMessageReceivedCallback(IMessageReceivedCallback messageReceivedCallback) {
        messageReceivedCallbacks.add(messageReceivedCallback);
    }

    /**
     * This will remove the invalid access token callback from IMMessager
     * Usually we will call this to clean up from UI
     *
     * @param invalidAccessTokenCallback The callback to remove
     */
    public final void removeInvalidAccessTokenCallback(IInvalidAccessTokenCallback invalidAccessTokenCallback) {
        invalidAccessTokenCallbacks.remove(invalidAccessTokenCallback);
    }

    ///////////////////////////////////////////////////////////////
    // Callbacks for low level
    ///////////////////////////////////////////////////////////////
    @Override
    public void onCommandReceived(final String userId) {
        // Each callback is posted to the main thread on its own, so this returns before any of
        // them runs.
        for (final ICommandReceivedCallback commandReceivedCallback : commandReceivedCallbacks) {
            runOnMainThread(() -> commandReceivedCallback.onCommandReceived(userId));
        }
    }

    /**
     * Received a command from the user userId, with the specified command value
     *
     * @param userId  The sender
     * @param command The command value
     */
    @Override
    public void onCommandReceivedWithValue(String userId, final String command) {
        for (final ICommandReceivedCallback commandReceivedCallback : commandReceivedCallbacks) {
            runOnMainThread(() -> commandReceivedCallback.onCommandReceivedWithValue(userId, command));
        }
    }

    /**
     * Notify that messages have been received in the conversation
     *
     * @param conversation The conversation
     * @param messages     The messages
     */
    @Override
    public final void onMessagesReceived(Conversation conversation, List<Message> messages) {
        for (final IMessageReceivedCallback messageReceivedCallback : messageReceivedCallbacks) {
            runOnMainThread(() -> messageReceivedCallback.onMessagesReceived(conversation, messages));
        }
    }

    @Override
    public final void onConversationsUpdated(List<Conversation> conversations) {
        for (final IConversationUpdatedCallback conversationUpdatedCallback : conversationUpdatedCallbacks) {
            runOnMainThread(() -> conversationUpdatedCallback.onConversationsUpdated(conversations));
        }
    }

    @Override
    public void onOnlineIdsChanged(OnlineIds online) {
        // Unlike the other callbacks, this one is delivered on the calling thread. The event is
        // dropped while onlineStatusCallback is null.
        if (onlineStatusCallback != null) {
            onlineStatusCallback.onOnlineIdsChanged(online);
        }
    }

    @Override
    public void onUserStateChanged(final User user, final long state) {
        // Listeners run synchronously on the calling thread in list order, so the keeper at index
        // 0 sees each event first.
        for (int i = 0, size = statusListeners.size(); i < size; i++) {
            statusListeners.get(i).onUserStateChanged(user, state);
        }
    }

    @Override
    public void onSocketConnected(final User user) {
        for (int i = 0, size = statusListeners.size(); i < size; i++) {
            statusListeners.get(i).onSocketConnected(user);
        }
    }

    @Override
    public void onConnectionStatusChanged(final User user, int newState, String reason, boolean retryLogin) {
        for (int i = 0, size = statusListeners.size(); i < size; i++) {
            statusListeners.get(i).onConnectionStatusChanged(user, newState, reason, retryLogin);
        }

        // State 1003 with retry requested forces a logout
        if (newState == 1003 && retryLogin) {
            // Runs only after every listener has been notified. Passing true also stops the online
            // tracker.
            logout(true);
        }
    }

    @Override
    public void onSocketError(User user, Exception exception) {
        for (int i = 0, size = statusListeners.size(); i < size; i++) {
            statusListeners.get(i).onSocketError(user, exception);
        }
    }

    @Override
    public void onInvalidAccessToken() {
        for (IInvalidAccessTokenCallback callback : invalidAccessTokenCallbacks) {
            runOnMainThread(callback::onInvalidAccessToken);
        }
        // The token callbacks are only posted, so logout starts on this thread before any of them
        // runs on the main thread.
        logout(true);
    }

    @Override
    public void onOnlineChanged(OnlineChange change) {
        if (onlineStatusCallback != null) {
            onlineStatusCallback.onOnlineChanged(change);
        }
    }

    ///////////////////////////////////////////////////////////////
    // Callbacks for low level: end
    ///////////////////////////////////////////////////////////////

    public final synchronized void login(@NonNull final String userId, @NonNull final String accessToken) throws AlreadyLoginException {
        // loggedIn becomes true here, before performLogin has loaded the user on the executor.
        checkInitialized();

        // A second call before logout throws AlreadyLoginException. The flag is set before the
        // work is queued, so two racing calls cannot both get through.
        if (!loggedIn.compareAndSet(false, true)) {
            throw new AlreadyLoginException("Already called login. You can call login again after logout");
        }

        // The actual login runs on the executor, so this returns before the user is loaded.
        executor.execute(() -> performLogin(userId, accessToken));
    }

    /**
     * Blocks its executor thread until loadUser delivers the user. It then attaches one dispatch
     * channel per manager for that user and starts the service.
     */
    private void performLogin(String userId, String accessToken) {
        ThreadUtil.LockObject lock = new ThreadUtil.LockObject();
        userManager.loadUser(userId, user -> storeUserAndRelease(lock, user));
        // Waiting here ensures currentUser is set before the channels below are built from it.
        ThreadUtil.waitFor(lock);
        currentUser.get().setAccessToken(accessToken);


        ConversationDispatchChannel conversationDispatchChannel = new ConversationDispatchChannel(conversationManager, this);
        conversationDispatchManager.attach(currentUser.get(), conversationDispatchChannel);

        MessageDispatchChannel messageDispatchChannel = new MessageDispatchChannel(conversationManager, messageManager, currentUser.get(), this, this);
        messageDispatchManager.attachChannel(messageDispatchChannel);

        PendingMessageDispatchChannel pendingMessageDispatchChannel = new PendingMessageDispatchChannel(currentUser.get(), webSocketEntry, pendingMessageManager, webSocketRequirementProvider);
        pendingMessageDispatchManager.attach(currentUser.get(), pendingMessageDispatchChannel);

        CommandDispatchChannel commandDispatchChannel = new CommandDispatchChannel(conversationDispatchManager, this, responseBodyFactory, this);
        commandDispatchManager.attach(currentUser.get(), commandDispatchChannel);

        // Runs only after all four channels are attached.
        webSocketEntry.reset();

        // The service receives the user as JSON; see IMMessagerService.startIMService.
        IMMessagerService.startIMService(application, currentUser.get());
    }

    /**
     * Called from loadUser's callback. The user is stored before the lock is released, so the
     * waiting thread reads it.
     */
    private void storeUserAndRelease(ThreadUtil.LockObject lock, User user) {
        currentUser.set(user);
        ThreadUtil.release(lock);
    }

    /**
     * This should be called if we want to clear the current env
     */
    public final synchronized void logout(boolean stopTracker) {
        // loggedIn is cleared at once, so later public calls throw UnloginException while the
        // teardown is still queued.
        checkInitialized();
        loggedIn.set(false);
        if (stopTracker) {
            stopOnlineTracker();
        }
        executor.execute(this::performLogout);
    }

    private void performLogout() {
        // The service is stopped before the dispatch managers detach, and currentUser is cleared
        // last.
        IMMessagerService.stopIMService(application);

        conversationDispatchManager.detach();
        messageDispatchManager.detach();
        commandDispatchManager.detach();
        pendingMessageDispatchManager.detach();

        currentUser.set(null);
    }

    public final void checkLoggedIn() throws UnloginException {
        // Fails first if initialize2 was never called, then throws UnloginException when not
        // logged in.
        checkInitialized();
        if (!loggedIn.get()) {
            Timber.e("User did not login");
            throw new UnloginException("Not login");
        }
    }

    //
    // * * Public API * *
    //

    /**
     * Sync the specified server's datetime with local datetime
     *
     * @param serviceDatetime The server datetime
     */
    public final synchronized void syncServiceTime(long serviceDatetime) {
        ServiceTimeUtil.setServiceTime(serviceDatetime);
    }

    /**
     * Send a command with specified content to the recipient. The result will be reported to the callback
     * via {@link IResultCallback#onResult(Object)} in main thread.
     * The result will be the sent {@link Command}.
     *
     * @param recipientId The recipient
     * @param content     The command specified content
     * @param callback    The callback
     * @throws UnloginException Raise if not login
     */
    public final synchronized void sendCommandToRecipient(String recipientId, String content, IResultCallback<Command> callback) throws UnloginException {
        // Arrays.asList gives a fixed-size list holding the one recipient.
        sendCommandToRecipients(Arrays.asList(recipientId), content, callback);
    }

    /**
     * Send a command with specified content to the recipients. The result will be reported to the callback
     * via {@link IResultCallback#onResult(Object)} in main thread.
     * The result will be the sent {@link Command}.
     *
     * @param recipientIds The recipient's list
     * @param content      The command specified content
     * @param callback     The callback
     * @throws UnloginException Raise if not login
     */
    public final synchronized void sendCommandToRecipients(List<String> recipientIds, String content, IResultCallback<Command> callback) throws UnloginException {
        sendCommandWithCrossMatch(recipientIds, content, false, callback);
    }

    /**
     * All command sends go through here. The other overloads pass crossMatch as false.
     */
    public final synchronized void sendCommandWithCrossMatch(List<String> recipientIds, String content, boolean crossMatch, IResultCallback<Command> callback) throws UnloginException {
        checkLoggedIn();
        executor.execute(() -> sendCommand(content, crossMatch, recipientIds, callback));
    }

    private void sendCommand(String content, boolean crossMatch, List<String> recipientIds, IResultCallback<Command> callback) {
        // currentUser is read when the task runs, not when the send was requested.
        User user = currentUser.get();
        final Command command = Command.createProjectCustomizedCommand(content);
        command.setCrossMatch(crossMatch);
        Timber.d("send command message: %s to recipient: %s", command, recipientIds);

        pendingMessageDispatchManager.dispatch(user, PendingMessage.create(user, recipientIds, command));

        // The callback gets the command right after it is handed to the pending-message
        // dispatcher. It does not wait for delivery.
        runOnMainThread(() -> callback.onResult(command));
    }

    /**
     * Get the messages in the conversation which this message after the message
     *
     * @param conversationId The conversation's id
     * @param afterMessage   The specified prior message
     * @param limit          The max size of result
     * @param callback       The callback. When success, {@code IResultCallback#onResult} data will be a {@link List<Message>}
     * @throws UnloginException Throw an exception if not login
     */
    public final synchronized void getMessages(final long conversationId, final Date afterMessage, final int limit, final IResultCallback<List<Message>> callback) throws UnloginException {
        checkLoggedIn();
        executor.execute(() -> fetchMessagesFromDate(conversationId, afterMessage, limit, callback));
    }

    private void fetchMessagesFromDate(long conversationId, Date afterMessage, int limit, IResultCallback<List<Message>> callback) {
        User user = currentUser.get();
        // The result is handed back to the caller on the main thread.
        messageManager.getMessages(user, conversationId, afterMessage, limit, (list) -> dispatchListResult(callback, list));
    }

    private void dispatchListResult(IResultCallback<List<Message>> callback, List<Message> list) {
        runOnMainThread(() -> callback.onResult(list));
    }

    /**
     * Load messages by their ids
     *
     * @param messageIds The messages' id
     * @param callback   The result callback. When success, the result will be {@link Map<String, Message>}
     * @throws UnloginException Throw an exception if not login
     */
    public final synchronized void getMessagesByIds(List<String> messageIds, IResultCallback<Map<String, Message>> callback) throws UnloginException {
        checkLoggedIn();
        executor.execute(() -> fetchMessagesByIds(messageIds, callback));
    }

    private void fetchMessagesByIds(List<String> messageIds, IResultCallback<Map<String, Message>> callback) {
        User user = currentUser.get();
        messageManager.getMessagesByIds(user, messageIds, (map) -> dispatchMapResult(callback, map));
    }

    private void dispatchMapResult(IResultCallback<Map<String, Message>> callback, Map<String, Message> map) {
        runOnMainThread(() -> callback.onResult(map));
    }

    /**
     * Get the private conversation with the specified user id.
     * After find the conversation with the specified user id, we will report the result to
     * the callback.
     *
     * @param userId   The other user's id
     * @param callback The callback, the result will be an {@link Optional<Conversation>}.
     * @throws UnloginException Throw an exception if not login
     */
    public final synchronized void getConversation(String userId, final IResultCallback<Optional<Conversation>> callback) throws UnloginException {
        checkLoggedIn();
        executor.execute(() -> fetchConversationById(userId, callback));
    }

    private void fetchConversationById(String userId, IResultCallback<Optional<Conversation>> callback) {
        User user = currentUser.get();
        conversationManager.getPrivateConversation(user, userId, (optional) -> dispatchOptionalResult(callback, optional));
    }

    private void dispatchOptionalResult(IResultCallback<Optional<Conversation>> callback, Optional<Conversation> optional) {
        runOnMainThread(() -> callback.onResult(optional));
    }

    /**
     * Clear unread messages in the conversation whose id is conversationId.
     * After clear the unread messages, we will report the result to the callback. When success
     * the result of callback will be true.
     *
     * @param conversationId The specified client's conversation id
     * @param callback       The callback, when success, the result will be a {@link Boolean}
     * @throws UnloginException Throw an exception if not login
     */
    public final synchronized void clearUnreads(long conversationId, final IResultCallback<Boolean> callback) throws UnloginException {
        checkLoggedIn();
        executor.execute(() -> fetchConversationForClear(conversationId, callback));
    }

    private void fetchConversationForClear(long conversationId, IResultCallback<Boolean> callback) {
        User user = currentUser.get();
        // The conversation is looked up first, because the server request below needs its
        // server-side conversation id.
        conversationManager.getConversationById(user, conversationId, (optional) -> clearConversationUnreads(conversationId, user, callback, optional));
    }

    private void clearConversationUnreads(long conversationId, User user, IResultCallback<Boolean> callback, Optional<Conversation> optional) {
        if (!optional.isPresent()) {
            Timber.w("Conversation %s is not existed. It's impossible", conversationId);
            runOnMainThread(() -> callback.onResult(false));
            return;
        }
        // The local unread clear runs first, and its result alone decides what the callback
        // receives.
        conversationManager.clearConversationUnreads(user, conversationId, (data) -> dispatchConversationResult(callback, data));

        // The body is a DATA envelope with an empty data message. The conversation id travels in
        // the endpoint path.
        SubProtocol.Envelope envelope = SubProtocol.Envelope.newBuilder().setType(SubProtocol.Envelope.Type.DATA)
                .setDataMessage(SubProtocol.DataMessage.newBuilder().build()).build();

        Conversation conversation = optional.get();

        // Without a server-side conversation id, only the local unread count is cleared and no
        // request is sent.
        if (StringUtil.isNotEmpty(conversation.getConversationId())) {
            String endpoint = "/socket/v1/conversations/clear/" + conversation.getConversationId();
            try {
                webSocketEntry.sendRequest("PUT", endpoint, envelope, null);
            } catch (IOException e) {
                // A send failure is only logged. The local clear and its callback go ahead
                // regardless.
                Timber.d(e, "Failed to send clearConversationUnreads %s", conversationId);
            }
        } else {
            Timber.w("No conversationId for %s, need sync from backend", conversationId);
        }
    }

    private void dispatchConversationResult(IResultCallback<Boolean> callback, Optional<Conversation> data) {
        runOnMainThread(() -> handleConversationFound(data, callback));
    }

    private void handleConversationFound(Optional<Conversation> optional, IResultCallback<Boolean> callback) {
        // Conversation listeners are told about the change only when this check passes. The
        // callback receives the result of the same check.
        if (optional.isPresent()) {
            onConversationsUpdated(Lists.newArrayList(optional.get()));
        }
        callback.onResult(optional.isPresent());
    }

    final void loadMoreMessages(String conversationId, long roomId, long messageId, int count, boolean reverse,
                                IDataCallback<List<Message>> callback) {
        // Outside manual mode the callback is never invoked.
        if (conditionalMessageKeeper == null) {
            Timber.w("Only manual mode support for loading more messages");
            return;
        }
        conditionalMessageKeeper.loadMoreMessages(conversationId, roomId, messageId, count, reverse, callback);
    }

    /**
     * Every delivery to API callbacks passes through here.
     */
    final void runOnMainThread(Runnable runnable) {
        ThreadUtil.runOnMainThread(runnable);
    }
}
