/*
 * Limits the ask to one per 24 hours per user id by storing the time of the last ask under a
 * per-uid key in shared preferences. setUser and stop switch the user that sendFestivalMessage
 * acts for; while no user is set, nothing is asked.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * When a user leaves a store without buying, the server is asked (sfzf/getWayNotice) to send the
 * user the notice of the other ways to pay. It is asked at most once a day per user.
 */
public class FestivalConditionHelper {
    private static final Logger logger = LoggerFactory.getLogger(FestivalConditionHelper.class);

    private static final String LAST_SENT_KEY = "FESTIVAL_MESSAGE_SENT_AT_";
    private static final long INTERVAL_MILLIS = 24L * 60 * 60 * 1000;

    private static volatile FestivalConditionHelper instance;

    private volatile OldUser user;

    private FestivalConditionHelper() {
    }

    public static FestivalConditionHelper getInstance() {
        if (instance == null) {
            synchronized (FestivalConditionHelper.class) {
                if (instance == null) {
                    instance = new FestivalConditionHelper();
                }
            }
        }
        return instance;
    }

    public void setUser(OldUser user) {
        this.user = user;
    }

    public void stop() {
        user = null;
    }

    public void sendFestivalMessage() {
        // The volatile field is read once, so a concurrent stop() cannot null it between the check
        // and its use.
        OldUser current = user;
        if (current == null) {
            return;
        }
        String key = LAST_SENT_KEY + current.getUid();
        long now = TimeUtil.currentTimeMillis();
        long lastSent = SharedPrefUtils.getInstance().getLong(key, 0L);
        // With no stored time, the default 0 makes the gap longer than a day, so the first ask
        // goes out. Example: last ask at 10:00 and now 09:00 the next day gives 23 hours, so it is
        // skipped.
        if (now - lastSent < INTERVAL_MILLIS) {
            logger.debug("festival message already sent at {}", lastSent);
            return;
        }
        // The time is stored before the request and the response is ignored, so a failed request
        // still counts as that day's ask.
        SharedPrefUtils.getInstance().putLong(key, now);
        BaseRequest request = new BaseRequest();
        request.setToken(current.getToken());
        ApiEndpointClient.getApiService().getWayNotice(request).enqueue(new ApiEndpointClient.IgnoreResponseCallback<>());
    }
}
