/*
 * Keeps each user's recent cards as one JSON list in shared preferences, under RECENT_CARD_ITEMS_
 * followed by the uid. set reads the whole list, drops entries with the same card user id, appends
 * the new item and writes the list back, so the newest card is last and each card user appears
 * once. Both public methods are synchronized, so set's read-modify-write cannot interleave with
 * another call on the same instance.
 */
package com.obtafen.android.app.data.source.local;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.SharedPrefUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent cards kept on the device for each user, as a JSON list in the shared preferences; a card
 * saved again replaces the one of the same card user.
 */
public class RecentCardItemLocalDataSource {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private static String key(OldUser currentUser) {
        return "RECENT_CARD_ITEMS_" + currentUser.getUid();
    }

    /**
     * The TypeToken keeps the element type for Gson's generic parsing. A value that parses to null
     * becomes an empty mutable list, so set can add to it.
     */
    private List<RecentCardItem> read(OldUser currentUser) {
        List<RecentCardItem> items = GsonConverter.fromJson(SharedPrefUtils.getInstance().getString(key(currentUser)),
                new TypeToken<List<RecentCardItem>>() {
                }.getType());
        return items == null ? new ArrayList<>() : items;
    }

    public synchronized void set(OldUser currentUser, RecentCardItem item) {
        if (currentUser == null || item == null) {
            logger.warn("set: no user or item");
            return;
        }
        List<RecentCardItem> items = read(currentUser);
        // Walks backwards so removing an index does not shift the entries still to check. Example:
        // ids [3, 5, 3] with a new id 3 leave [5], then [5, 3] after the add.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getCardUserId() == item.getCardUserId()) {
                items.remove(i);
            }
        }
        items.add(item);
        SharedPrefUtils.getInstance().putString(key(currentUser), GsonConverter.toJson(items));
    }

    public synchronized void getRecentList(OldUser currentUser, BaseDataSource.GetDataSourceCallback<List<RecentCardItem>> callback) {
        // A null user yields an empty list and so onDataNotAvailable.
        List<RecentCardItem> items = currentUser == null ? new ArrayList<>() : read(currentUser);
        if (items.isEmpty()) {
            callback.onDataNotAvailable();
        } else {
            callback.onLoaded(items);
        }
    }
}
