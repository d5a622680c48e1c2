package com.obtafen.android.app.helper;

import com.obtafen.android.app.util.SharedPrefUtils;

public class WallFreeTimeHelper {
    private Integer freeTime;

    public static WallFreeTimeHelper getInstance() {
        return LazyHolder.instance;
    }

    /**
     * Read lazily from preferences under a key that includes the current user id. After that, the
     * value is served from memory until setFreeTime replaces it.
     */
    public int getFreeTime() {
        if(null == freeTime)
            freeTime = SharedPrefUtils.getInstance().getInt("WALL_FREE_TIME_" + CurrentUserHelper.getInstance().getCurrentUserId());
        return freeTime;
    }

    public boolean hasFreeTime(){
        return getFreeTime() > 0;
    }

    public void setFreeTime(int times) {
        this.freeTime = times;
        SharedPrefUtils.getInstance().putInt("WALL_FREE_TIME_" + CurrentUserHelper.getInstance().getCurrentUserId(), times);
    }

    private static class LazyHolder {
        private static final  WallFreeTimeHelper instance = new WallFreeTimeHelper();
    }
}
