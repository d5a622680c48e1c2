/*
 * Stores users the current user was matched with in a table keyed by current user and matched uid,
 * doing the database work on one background thread and reporting each result through a callback on
 * the main thread. Both saveMatchRoom and fetchMatchUser funnel into store, which reuses an
 * existing row's id so a repeat match overwrites instead of adding a second row. All callers share
 * the singleton, and so share its executor and handler.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.MatchRoom;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldMatchUserDao;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Handler;
import android.os.Looper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the users the current user has been matched with in the OLD_MATCH_USER table, from
 * which the match history is read.
 */
public class MatchUserHelper {
    private static final Logger logger = LoggerFactory.getLogger(MatchUserHelper.class);

    private static volatile MatchUserHelper instance;

    /**
     * A single thread runs every store submitted here in order, so one store's query and insert
     * finish before the next begins.
     */
    private final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MatchUserHelper() {
    }

    public static MatchUserHelper getInstance() {
        if (instance == null) {
            synchronized (MatchUserHelper.class) {
                if (instance == null) {
                    instance = new MatchUserHelper();
                }
            }
        }
        return instance;
    }

    private OldMatchUserDao dao() {
        return AppDatabaseHelper.getInstance().getDaoSession().getOldMatchUserDao();
    }

    /** Stores a user for the current user; an earlier row of the same user is replaced. */
    private void store(long currentUid, OldMatchUser user) {
        user.setCurrentUserId(currentUid);
        // If uid 42 was already stored for this current user with id 7, the user gets id 7 and
        // insertOrReplace overwrites row 7; otherwise the id is left as the user object holds it.
        OldMatchUser stored = dao().queryBuilder()
                .where(OldMatchUserDao.Properties.CurrentUserId.eq(currentUid),
                        OldMatchUserDao.Properties.Uid.eq(user.getUid()))
                .limit(1).unique();
        if (stored != null) {
            user.setId(stored.getId());
        }
        dao().insertOrReplace(user);
    }

    public void saveMatchRoom(MatchRoom matchRoom, BaseSetObjectCallback<MatchRoom> callback) {
        long currentUid = CurrentUserHelper.getInstance().getCurrentUid();
        // Bad input is reported at once on the caller's thread, not posted to the main thread.
        if (matchRoom == null || matchRoom.getMatchUserList() == null || currentUid <= 0) {
            callback.onError("no match room or current user");
            return;
        }
        List<OldMatchUser> users = matchRoom.getMatchUserList();
        dbExecutor.execute(() -> {
            try {
                for (OldMatchUser user : users) {
                    if (user != null) {
                        store(currentUid, user);
                    }
                }
                mainHandler.post(() -> callback.onFinished(matchRoom));
            } catch (Exception e) {
                logger.error("saveMatchRoom failed", e);
                // String.valueOf turns a null exception message into the text "null".
                mainHandler.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        });
    }

    /** Fetches the user's profile and stores it as a match of the current user. */
    public void fetchMatchUser(long uid, BaseSetObjectCallback<OldMatchUser> callback) {
        // Read before the fetch starts, so the row is tied to whoever was current when the call
        // was made.
        long currentUid = CurrentUserHelper.getInstance().getCurrentUid();
        GetOtherInformationHelper.getInstance().getUserInfo(uid, new BaseGetObjectCallback<OldMatchUser>() {
            @Override
            public void onFetched(OldMatchUser user) {
                // The match time is the moment the profile arrives, set before the write is
                // queued.
                user.setMatchTime(System.currentTimeMillis());
                dbExecutor.execute(() -> {
                    store(currentUid, user);
                    mainHandler.post(() -> callback.onFinished(user));
                });
            }

            @Override
            public void onError(String reason) {
                callback.onError(reason);
            }
        });
    }
}
