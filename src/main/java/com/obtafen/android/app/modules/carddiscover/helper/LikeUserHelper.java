/*
 * Keeps a lazily loaded set of liked card-user ids and mirrors it to shared preferences as a JSON
 * array of integers. The set is read from preferences once, on first use by either method, and
 * then only grows. Each new like rewrites the whole array. Access goes through the instance lock,
 * and queries answer through the callback at once, on the caller's thread.
 */
package com.obtafen.android.app.modules.carddiscover.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.callback.ICallback;
import com.obtafen.android.app.util.SharedPrefUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The card users this user has liked, kept in the shared preferences. A like state of 1 means
 * liked, 0 not liked.
 */
public class LikeUserHelper {
    private static final Logger LOG = LoggerFactory.getLogger(LikeUserHelper.class);
    private static final String KEY_LIKED = "CARD_LIKED_USER_IDS";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LikeUserHelper instance;

    private Set<Integer> likedIds;

    public static LikeUserHelper getInstance() {
        if (instance == null) {
            synchronized (LikeUserHelper.class) {
                if (instance == null) {
                    instance = new LikeUserHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A missing key reads as an empty string and gives an empty set. Unparsable JSON is logged and
     * also leaves the set empty instead of failing. A JSON null yields a null list, which is
     * skipped.
     */
    private synchronized Set<Integer> getLikedIds() {
        if (likedIds == null) {
            likedIds = new HashSet<>();
            String json = SharedPrefUtils.getInstance().getString(KEY_LIKED, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    List<Integer> saved = new Gson().fromJson(json, new TypeToken<List<Integer>>() {
                    }.getType());
                    if (saved != null) {
                        likedIds.addAll(saved);
                    }
                } catch (Exception e) {
                    LOG.warn("bad saved liked ids", e);
                }
            }
        }
        return likedIds;
    }

    /**
     * Records that this user liked the card user with the given id.
     */
    public synchronized void onUserLiked(int id) {
        // Set.add returns false for an id already present, so a duplicate like skips the
        // preference write.
        if (getLikedIds().add(id)) {
            SharedPrefUtils.getInstance().putString(KEY_LIKED, new Gson().toJson(likedIds));
        }
    }

    public void queryLikeState(int id, ICallback<Integer> callback) {
        int state;
        synchronized (this) {
            state = getLikedIds().contains(id) ? 1 : 0;
        }
        if (callback != null) {
            callback.onResult(state);
        }
    }
}
