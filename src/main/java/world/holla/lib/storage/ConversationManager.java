/*
 * Asynchronous facade over ConversationRepository. Each public method logs, then passes a task to
 * execute, and the private helper that task runs makes the repository call and reports through the
 * IResultCallback. Lookups deliver Optional results. The get-or-create methods store a new
 * conversation when the lookup finds none, and the save methods report true once the put returns.
 * clearConversationUnreads chains a lookup into markConversationRead, and because the lookup calls
 * back directly, both steps run inside the same task.
 */
package world.holla.lib.storage;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

import world.holla.lib.IResultCallback;
import world.holla.lib.model.Conversation;
import world.holla.lib.model.User;

@Singleton
public class ConversationManager extends AbstractStorageManager {

    private final ConversationRepository conversationRepository;

    @Inject
    public ConversationManager(ConversationRepository conversationRepository) {
        this.conversationRepository = conversationRepository;
    }

    /**
     * The conversation is marked read only when updatedAt is strictly after lastReadAt. For
     * example, with updatedAt at t=5 and lastReadAt at t=3, lastReadAt becomes 5 and unread
     * becomes 0. When both are 5, nothing is written, yet the callback still gets the
     * conversation.
     */
    private void markConversationRead(long localConversationId, IResultCallback callback, User user, Optional<Conversation> conversationOptional) {
            if (!conversationOptional.isPresent()) {
                Timber.e("Not found conversation by localConversationId=%s", localConversationId);
                // A missing conversation is reported as absent and nothing is written.
                callback.onResult(Optional.absent());
                return;
            }
            Conversation conversation = conversationOptional.get();
            if (conversation.getUpdatedAt().after(conversation.getLastReadAt())) {
                conversation.setLastReadAt(conversation.getUpdatedAt());
                conversation.setUnread(0);
                // Saving through putConversations also restamps currentUid with this user's uid.
                conversationRepository.putConversations(user, Lists.newArrayList(conversation));
            } else {
                Timber.d("Already clear this conversation");
            }
            callback.onResult(Optional.of(conversation));
    }

    private void fetchConversationById(IResultCallback callback, User user, long localConversationId) {
        callback.onResult(conversationRepository.findConversationById(user, localConversationId));
    }

    private void fetchConversationByConversationId(IResultCallback callback, User user, String conversationId) {
        callback.onResult(conversationRepository.findConversationByConversationId(user, conversationId));
    }

    /**
     * Looks up by conversationId, case-insensitively and only within this user's conversations. A
     * group conversation that does not exist is created and stored before it is returned, so the
     * callback never receives null.
     */
    private void fetchOrCreateGroupConversation(User user, String conversationId, IResultCallback callback) {
        Optional<Conversation> result = conversationRepository.findConversationByConversationId(user, conversationId);
        Conversation conv = result.orNull();
        if(conv==null){
            Timber.d("no such conversation, create a new one");
            conv = Conversation.createGroupConversation(user, conversationId);
            conversationRepository.putConversations(user, Lists.newArrayList(conv));
        }
        callback.onResult(conv);
    }

    private void fetchOrCreatePrivateConversation(String localConversationId, String targetUid, User user,
                                                  IResultCallback callback) {
        Conversation possibleCV;
        // The lookup by local id is used only when one is given and targetUid equals the current
        // user's own uid; every other call searches by target uid.
        // getOrCreatePrivateConversationByUid passes a null id, so it always takes the target-uid
        // path.
        if(localConversationId!=null&&targetUid.equals(user.getUid())){
            possibleCV =
                    conversationRepository.findConversationByIdOrTargetUid(user, localConversationId).orNull();
        }else{
            Optional<Conversation> result = conversationRepository.findPrivateConversationByTargetUid(user, targetUid);
            possibleCV = result.orNull();
        }
        if(possibleCV==null) {
            Timber.d("no such conversation, create a new one");
            // Created only when the chosen lookup finds nothing, and saved before the callback
            // runs.
            possibleCV = Conversation.createPrivateConversation(user, targetUid);
            conversationRepository.putConversations(user, Lists.newArrayList(possibleCV));
        }
        callback.onResult(possibleCV);
    }

    private void fetchPrivateConversation(User user, String targetUid, IResultCallback callback) {
        callback.onResult(conversationRepository.findPrivateConversationByTargetUid(user, targetUid));
    }

    private void persistConversation(User user, Conversation conversation, IResultCallback callback) {
        // The single conversation is passed as a one-element varargs array.
        conversationRepository.putConversationArray(user, conversation);
        callback.onResult(true);
    }

    /**
     * The list is raw, so element types are not checked at this point.
     */
    private void persistConversations(User user, List conversations, IResultCallback callback) {
        conversationRepository.putConversations(user, conversations);
        callback.onResult(true);
    }

    /**
     * The lookup runs in the task, and its callback performs the read mark immediately. The outer
     * callback therefore receives the updated conversation, or absent.
     */
    public void clearConversationUnreads(User user, long localConversationId, IResultCallback<Optional<Conversation>> callback) {
        Timber.d("clearConversationUnreads(%s, %s, %s)", user, localConversationId, callback);
        getConversationById(user, localConversationId,
                (conversationOptional) ->
                markConversationRead(localConversationId, callback, user, conversationOptional));
    }


    public void getConversationById(User user, long localConversationId, IResultCallback<Optional<Conversation>> callback) {
        Timber.d("getConversation(%s, %s, %s)", user, localConversationId, callback);
        execute(() ->
                fetchConversationById(callback, user, localConversationId));
    }

    public void getConversationByConversationId(User user, String conversationId, IResultCallback<Optional<Conversation>> callback) {
        Timber.d("getConversation(%s, %s, %s)", user, conversationId, callback);
        execute(() ->
                fetchConversationByConversationId(callback, user, conversationId));
    }

    public void getOrCreateGroupConversation(User user, String conversationId, IResultCallback<Conversation> callback) {
        Timber.d("getOrCreateGroupConversation(%s, %s, %s)", user, conversationId, callback);
        execute(() ->
                fetchOrCreateGroupConversation(user, conversationId, callback));
    }

    /**
     * localConversationId may be null, and this log line leaves it out.
     */
    public void getOrCreatePrivateConversation(User user, String targetUid, String localConversationId, IResultCallback<Conversation> callback) {
        Timber.d("getOrCreatePrivateConversation(%s, %s, %s)", user, targetUid, callback);
        execute(() ->
                fetchOrCreatePrivateConversation(localConversationId, targetUid, user, callback));
    }

    public void getOrCreatePrivateConversationByUid(User user, String targetUid, IResultCallback<Conversation> callback) {
        getOrCreatePrivateConversation(user, targetUid, null, callback);
    }

    public void getPrivateConversation(User user, String targetUid, IResultCallback<Optional<Conversation>> callback) {
        Timber.d("getPrivateConversation(%s, %s, %s)", user, targetUid, callback);
        execute(() ->
                fetchPrivateConversation(user, targetUid, callback));
    }

    public void saveConversations(User user, List<Conversation> conversations, IResultCallback<Boolean> callback) {
        Timber.d("save(%s, %s, %s)", user, conversations, callback);
        // The list is copied before the task is scheduled, so later additions to or removals from
        // the caller's list do not change what is saved. The Conversation objects themselves are
        // shared, and their currentUid is overwritten.
        List conversationsCopy = Lists.newArrayList(conversations);
        execute(() ->
                persistConversations(user, conversationsCopy, callback));
    }

    public void saveConversation(User user, Conversation conversation, IResultCallback<Boolean> callback) {
        Timber.d("save(%s, %s, %s)", user, conversation, callback);
        // The conversation is not copied, so changes made to it before the task runs end up in the
        // stored entity.
        execute(() ->
                persistConversation(user, conversation, callback));
    }
}
