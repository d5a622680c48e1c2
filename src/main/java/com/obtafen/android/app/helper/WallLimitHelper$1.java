package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;

/**
 * Account-info callback that first stamps the per-user last-refresh time. It then applies refresh
 * times, price and filters flag to limitHelper.
 */
class WallLimitHelper$1 implements BaseGetObjectCallback<GetAccountInfoResponse> {
    BaseGetObjectCallback callback;
    WallLimitHelper limitHelper;

    @Override
    public void onFetched(GetAccountInfoResponse object) {
        if (null != object && object.getWallConfigsResponse() != null) {
            SharedPrefUtils.getInstance().putLong("LAST_REFRESH_WALL_TIMES" + CurrentUserHelper.getInstance().getCurrentUserId(), TimeUtil.getCurrentTime());
            // Refresh times are set first here, so the posted WallLimitTimesEvent goes out before
            // price and filters flag are updated.
            limitHelper.setRefreshTimes(object.getWallConfigsResponse().getRefreshTimes(), null);
            limitHelper.setRefreshPrice(object.getWallConfigsResponse().getRefreshPrice(), null);
            limitHelper.setFiltersEnable(object.getWallConfigsResponse().isFiltersEnable());
            if(callback!=null)
                callback.onFetched(object.getWallConfigsResponse().getRefreshTimes());
        }
    }

    @Override
    public void onError(String msg) {
        if(callback!=null)
            callback.onError(msg);
    }
}
