package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.response.GetDailyTaskResponse;

/**
 * Turns a daily-task fetch into a yes/no answer for whether the entry can be shown today. Both
 * fields must be set before use.
 */
class DailyTaskHelper$4 implements BaseGetObjectCallback<GetDailyTaskResponse> {
    BaseGetObjectCallback callback;
    DailyTaskHelper helper;

    @Override
    public void onFetched(GetDailyTaskResponse response) {
        boolean canEnterToday = helper.canEnterToday(response);
        callback.onFetched(canEnterToday);
    }

    @Override
    public void onError(String content) {
        callback.onError(content);
    }
}
