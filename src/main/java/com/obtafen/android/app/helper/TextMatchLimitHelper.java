/*
 * Holds the current user's text-match time limit, read from account info, and answers whether a
 * match may start. The limit is stored by setLimit, which fetchLimit and refreshLimit call after
 * their account-info request. Each non-null value stored posts a TextMatchLimitEvent on the
 * default EventBus with the limit flag and the remaining times. fetchLimit always sends a request,
 * while refreshLimit skips it when shared preferences already hold today's date for this user id.
 */
package com.obtafen.android.app.helper;

import android.text.TextUtils;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.TextMatchTimeLimit;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.event.TextMatchLimitEvent;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;

import org.greenrobot.eventbus.EventBus;

public class TextMatchLimitHelper {
    private TextMatchTimeLimit limit;
    private static class LazyHolder {
        private static final TextMatchLimitHelper instance = new TextMatchLimitHelper();
    }
    public static TextMatchLimitHelper getInstance() {
        return LazyHolder.instance;
    }

    /**
     * With no limit loaded, matching is allowed; otherwise it is allowed when there is no limit,
     * or when a limit applies and times is above zero.
     */
    public boolean canMatch() {
        if (limit == null) {
            return true;
        }
        return !limit.isLimit() || (limit.isLimit() && limit.getTimes() > 0);
    }

    /**
     * Returns 0 when nothing is loaded, the remaining count when a limit applies, and -1 when
     * there is no limit. A loaded limit with 0 times and an unloaded limit both return 0, yet
     * canMatch gives false for the first and true for the second.
     */
    public int getRemainingTimes() {
        if (limit == null) {
            return 0;
        } else if (limit.isLimit()) {
            return limit.getTimes();
        }
        return -1;
    }

    public boolean isLimited() {
        return limit != null && limit.isLimit();
    }

    public void fetchLimit(BaseGetObjectCallback callback) {
        AccountInfoHelper.getInstance().fetchAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
            @Override
            public void onFetched(GetAccountInfoResponse json) {
                // A null account response calls neither callback method, so the caller gets no
                // answer.
                if (json != null) {
                    // The limit itself may be null; it is then stored and passed to the callback,
                    // but no event is posted.
                    setLimit(json.getTextMatchTimeLimit(), null);
                    if (callback != null) {
                        callback.onFetched(json.getTextMatchTimeLimit());
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        }, "text_match_time_limit");
    }

    public void refreshLimit(BaseGetObjectCallback callback) {
        // The key holds the user id, so each account keeps its own date of the last update.
        String key = "LAST_UPDATE_TEXT_MATCH_TIMES" + CurrentUserHelper.getInstance().getUserId();
        String lastUpdateTimes = SharedPrefUtils.getInstance().getString(key);
        // With no stored date, or a date from an earlier day, a fetch is made. The date is written
        // only after a non-null response, so a failed fetch is tried again on the next call. When
        // today's date is already stored, the callback is never called.
        if(TextUtils.isEmpty(lastUpdateTimes) || !TimeUtil.isToday(lastUpdateTimes)) {
            AccountInfoHelper.getInstance().fetchAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
                @Override
                public void onFetched(GetAccountInfoResponse json) {
                    if (json != null) {
                        SharedPrefUtils.getInstance().putString("LAST_UPDATE_TEXT_MATCH_TIMES" + CurrentUserHelper.getInstance().getUserId(), TimeUtil.getCurrentDate());
                        setLimit(json.getTextMatchTimeLimit(), null);
                        if (callback != null) {
                            callback.onFetched(json.getTextMatchTimeLimit());
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    if (callback != null) {
                        callback.onError(msg);
                    }
                }
            }, "text_match_time_limit");
        }
    }

    public void setLimit(TextMatchTimeLimit item, BaseGetObjectCallback callback) {
        this.limit = item;
        if (this.limit != null) {
            EventBus.getDefault().post(new TextMatchLimitEvent(limit.isLimit(), limit.getTimes()));
        }
        if (callback != null) {
            callback.onFetched(limit);
        }
    }
}
