package com.obtafen.android.app.helper;

import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.data.request.GetRecentListRequest;
import com.obtafen.android.app.data.response.GetRecentListResponse;
import com.obtafen.android.app.data.response.HttpResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Callback;

/**
 * Recent users met in voice matches. The server keeps no voice recent list (the REST service has
 * only the video one), so the list lives in memory and in the local store; a server fetch answers
 * that there is no list.
 */
public class VoiceRecentUserHelper extends AbstractRecentUserHelper {
    private static volatile VoiceRecentUserHelper instance;
    private static final Object lock = new Object();

    public static VoiceRecentUserHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new VoiceRecentUserHelper();
                }
            }
        }
        return instance;
    }

    @Override
    protected Logger createLogger() {
        return LoggerFactory.getLogger(getClass());
    }

    @Override
    protected void fetchRecentListFromServer(GetRecentListRequest request, Callback<HttpResponse<GetRecentListResponse>> callback) {
        callback.onFailure(null, new UnsupportedOperationException("no voice recent list on the server"));
    }

    /**
     * Adds the user met in a voice match. A match with a user of another app is kept in memory
     * only, not in the local store.
     */
    public void addRecentCard(RecentCardItem item, boolean isMonkeyMatch) {
        addItem(item, !isMonkeyMatch);
    }

    public void removeRecentUser(long uid) {
        removeItem(uid);
    }
}
