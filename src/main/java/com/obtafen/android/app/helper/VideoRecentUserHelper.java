/*
 * Video-call form of the recent-user helper: it gives AbstractRecentUserHelper its logger and the
 * video recent-list endpoint, and adds a match-aware way to add users. A single instance is
 * created lazily.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.data.request.GetRecentListRequest;
import com.obtafen.android.app.data.response.GetRecentListResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.util.ApiEndpointClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Callback;

public class VideoRecentUserHelper extends AbstractRecentUserHelper {
    private static VideoRecentUserHelper instance;
    private static final Object lock = new Object();

    /**
     * Lazy creation; the lock makes concurrent first calls build only one instance.
     */
    public static VideoRecentUserHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new VideoRecentUserHelper();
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
        // Enqueues the call asynchronously; the callback the base class supplies receives the
        // result.
        ApiEndpointClient.getService().getVideoRecentList(request).enqueue(callback);
    }

    /**
     * Adds the user met in a video match. A match with a user of another app is kept in memory
     * only, not in the local store.
     */
    public void addRecentUser(RecentCardItem item, boolean isMonkeyMatch) {
        addItem(item, !isMonkeyMatch);
    }
}
