/*
 * Asynchronous facade over PendingMessageRepository that runs each call as a task through execute.
 * Saves report true through their callback, deletions report nothing, and reads return the oldest
 * pending messages together with a flag that says whether more may remain.
 */
package world.holla.lib.storage;

import androidx.core.util.Pair;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

import world.holla.lib.IResultCallback;
import world.holla.lib.model.PendingMessage;
import world.holla.lib.model.User;

@Singleton
public class PendingMessageManager extends AbstractStorageManager {

    private final PendingMessageRepository pendingMessageRepository;

    @Inject
    public PendingMessageManager(PendingMessageRepository pendingMessageRepository) {
        this.pendingMessageRepository = pendingMessageRepository;
    }

    private void removePendingMessages(User user, Collection messages) {
        // The raw collection is copied into a list before it is passed on for deletion.
        pendingMessageRepository.deletePendingMessages(user, Lists.newArrayList(messages));
    }

    private void fetchPendingMessages(User user, IResultCallback callback) {
        // Always reads from offset 0, at most 50 messages, oldest first. The flag is true when
        // exactly 50 come back, so 50 stored messages also give true. Repeated calls return the
        // same messages unless they are deleted in between.
        List<PendingMessage> pendingMessagesWithoutCheck = pendingMessageRepository.findPendingMessages(user, 0, 50);
        callback.onResult(Optional.of(new Pair<>(pendingMessagesWithoutCheck.size() == 50, pendingMessagesWithoutCheck)));
    }

    private void persistPendingMessage(User user, PendingMessage pendingMessage, IResultCallback callback) {
        pendingMessageRepository.putPendingMessages(user, pendingMessage);
        callback.onResult(true);
    }

    public void deletePendingMessages(User user, Collection<PendingMessage> messages) {
        Timber.d("delete(%s, %s)", user, messages);
        // No callback is taken, so the caller is not told when or whether the deletion finished.
        execute(() ->
                removePendingMessages(user, messages));
    }

    public void deletePendingMessageArray(User user, PendingMessage... messages) {
        Timber.d("delete(%s, %s)", user, messages);
        // Logs, then converts the varargs to a list and delegates, which logs a second time.
        deletePendingMessages(user, Lists.newArrayList(messages));
    }

    public void getPendingMessages(User user, IResultCallback<Optional<Pair<Boolean, List<PendingMessage>>>> callback) {
        Timber.d("getPendingMessages(%s, %s)", user, callback);
        execute(() ->
                fetchPendingMessages(user, callback));
    }

    public void savePendingMessage(User user, PendingMessage pendingMessage, IResultCallback<Boolean> callback) {
        Timber.d("save(%s, %s, %s)", user, pendingMessage, callback);
        execute(() ->
                persistPendingMessage(user, pendingMessage, callback));
    }
}
