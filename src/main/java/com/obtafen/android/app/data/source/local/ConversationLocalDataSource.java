/*
 * Stores a user's conversations in greenDAO and joins each one with the RelationUser it was saved
 * with. save stamps the owner uid, stores any attached relation user through setRelationUser, then
 * reuses the id of the existing (owner, conversation id) row so insertOrReplace overwrites it
 * instead of adding a duplicate. setConversationList runs these saves in one transaction, while
 * setConversation does not. Every method works on the calling thread and answers before returning.
 */
package com.obtafen.android.app.data.source.local;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.Conversation;
import com.obtafen.android.app.data.ConversationDao;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.RelationUserDao;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.ConversationDataSource;
import com.obtafen.android.app.helper.AppDatabaseHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversations of the current user kept in the database, one row per (owner uid, conversation
 * id); the other user of each is kept as a RelationUser row per (owner uid, uid) and joined back on
 * reading.
 */
public class ConversationLocalDataSource implements ConversationDataSource {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * The DAOs are looked up from the shared helper on each call, not held.
     */
    private ConversationDao getConversationDao() {
        return AppDatabaseHelper.getInstance().getDaoSession().getConversationDao();
    }

    private RelationUserDao getRelationUserDao() {
        return AppDatabaseHelper.getInstance().getDaoSession().getRelationUserDao();
    }

    public void getConversationList(OldUser currentUser, BaseDataSource.GetDataSourceCallback<List<Conversation>> callback) {
        // Reads every conversation owned by this uid; the other users are attached below with one
        // query per conversation.
        List<Conversation> conversations = getConversationDao().queryBuilder()
                .where(ConversationDao.Properties.CurrentUserId.eq(currentUser.getUid()))
                .build().forCurrentThread().list();
        if (conversations == null || conversations.isEmpty()) {
            callback.onDataNotAvailable();
            return;
        }
        for (Conversation conversation : conversations) {
            // Finds the RelationUser this owner stored for the conversation's other uid. The
            // result is null if none was saved, so a conversation can come back with no user.
            RelationUser user = getRelationUserDao().queryBuilder()
                    .where(RelationUserDao.Properties.CurrentUserId.eq(currentUser.getUid()),
                            RelationUserDao.Properties.Uid.eq(conversation.getConversationUserId()))
                    .build().forCurrentThread().unique();
            conversation.setUser(user);
        }
        callback.onLoaded(conversations);
    }

    public void setConversationList(OldUser currentUser, List<Conversation> conversations, BaseDataSource.SetDataSourceCallback<List<Conversation>> callback) {
        if (conversations == null) {
            callback.onError();
            return;
        }
        List<Conversation> saved = new ArrayList<>();
        try {
            // All saves run in one transaction, so a failure part way rolls back every
            // conversation and relation user written in it, and the method reports onError.
            getConversationDao().getSession().runInTx(() -> {
                for (Conversation conversation : conversations) {
                    save(currentUser, conversation);
                    // saved collects the same objects that were passed in, now carrying their ids
                    // and owner uid.
                    saved.add(conversation);
                }
            });
        } catch (Exception e) {
            logger.error("save conversations failed", e);
            callback.onError();
            return;
        }
        callback.onUpdated(saved);
    }

    public void setConversation(OldUser currentUser, Conversation conversation, BaseDataSource.SetDataSourceCallback<Conversation> callback) {
        if (conversation == null) {
            callback.onError();
            return;
        }
        // No transaction wraps the two writes in save, so if storing the conversation fails after
        // its relation user was stored, that relation user row stays.
        try {
            save(currentUser, conversation);
        } catch (Exception e) {
            logger.error("save conversation {} failed", conversation.getConvId(), e);
            callback.onError();
            return;
        }
        callback.onUpdated(conversation);
    }

    private void save(OldUser currentUser, Conversation conversation) {
        // The owner uid is stamped first, so the lookup below and the stored row use the same
        // owner.
        conversation.setCurrentUserId(currentUser.getUid());
        RelationUser user = conversation.getUser();
        // Only when a user is attached does the conversation's other uid change and the relation
        // user get stored; otherwise the existing conversationUserId is kept.
        if (user != null) {
            conversation.setConversationUserId(user.getUid());
            setRelationUser(user, currentUser);
        }
        Conversation old = getConversationDao().queryBuilder()
                .where(ConversationDao.Properties.CurrentUserId.eq(currentUser.getUid()),
                        ConversationDao.Properties.ConvId.eq(conversation.getConvId()))
                .build().forCurrentThread().unique();
        // Reusing the id of the row with the same owner and conversation id makes insertOrReplace
        // overwrite it. Example: owner 5 already has conversation "a" as row 12, so the new object
        // gets id 12; a null id inserts a new row.
        conversation.setId(old == null ? null : old.getId());
        getConversationDao().insertOrReplace(conversation);
    }

    /**
     * Stores relationUser as seen by currentUser, in place of the row it had before.
     */
    public void setRelationUser(RelationUser relationUser, OldUser currentUser) {
        // Does nothing, with no error, when either argument is null.
        if (relationUser == null || currentUser == null) {
            return;
        }
        relationUser.setCurrentUserId(currentUser.getUid());
        RelationUser old = getRelationUserDao().queryBuilder()
                .where(RelationUserDao.Properties.CurrentUserId.eq(currentUser.getUid()),
                        RelationUserDao.Properties.Uid.eq(relationUser.getUid()))
                .build().forCurrentThread().unique();
        // Same rule as for conversations: the existing row's id is reused, so this owner keeps one
        // row per uid.
        relationUser.setId(old == null ? null : old.getId());
        getRelationUserDao().insertOrReplace(relationUser);
    }

    /**
     * Wraps the single id in a list, so removal follows the rules of removeConversations.
     */
    public void removeConversation(Conversation conversation, BaseSetObjectCallback<Boolean> callback) {
        if (conversation == null) {
            callback.onError("no conversation");
            return;
        }
        List<String> convIds = new ArrayList<>();
        convIds.add(conversation.getConvId());
        removeConversations(convIds, callback);
    }

    /**
     * Removes the conversations with these ids, whoever owns them.
     */
    public void removeConversations(List<String> convIds, BaseSetObjectCallback<Boolean> callback) {
        // A null or empty list has nothing to delete and counts as success.
        if (convIds == null || convIds.isEmpty()) {
            callback.onFinished(true);
            return;
        }
        try {
            // Deletes by conversation id across all owners in one statement. That statement leaves
            // cached entities in the DAO's identity scope, so detachAll clears them afterwards and
            // later reads cannot return the deleted rows from cache.
            getConversationDao().queryBuilder()
                    .where(ConversationDao.Properties.ConvId.in(convIds))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            getConversationDao().detachAll();
        } catch (Exception e) {
            logger.error("remove conversations failed", e);
            // The exception's message, which may be null, is passed to the callback.
            callback.onError(e.getMessage());
            return;
        }
        callback.onFinished(true);
    }

    @Override
    public void refresh() {
    }
}
