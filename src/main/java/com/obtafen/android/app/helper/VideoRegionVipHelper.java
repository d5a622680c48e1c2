package com.obtafen.android.app.helper;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.RegionVip;
import com.obtafen.android.app.util.ActivityUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The region VIP of the video match, read by the discover region and gender dialogs, the stage
 * one option view and the VIP store. The REST interface serves no region VIP, so none is known
 * here: getRegionVip and fetchRegionVip answer with an error and the callers keep their state
 * without one.
 */
public class VideoRegionVipHelper {

    private static final Logger logger = LoggerFactory.getLogger(VideoRegionVipHelper.class);
    private static volatile VideoRegionVipHelper instance;

    private VideoRegionVipHelper() {
    }

    public static VideoRegionVipHelper getInstance() {
        if (instance == null) {
            synchronized (VideoRegionVipHelper.class) {
                if (instance == null) {
                    instance = new VideoRegionVipHelper();
                }
            }
        }
        return instance;
    }

    public void getRegionVip(BaseGetObjectCallback<RegionVip> callback) {
        logger.debug("getRegionVip: no region vip source");
        callback.onError("region vip not available");
    }

    /**
     * Asks again rather than reading a cached value; with no source it answers like getRegionVip.
     */
    public void fetchRegionVip(BaseGetObjectCallback<RegionVip> callback) {
        logger.debug("fetchRegionVip");
        getRegionVip(callback);
    }

    /**
     * Takes the user to the video match tab, where the region is chosen.
     */
    public void showRegionVip(Activity activity) {
        if (ActivityUtil.isActivityInvalid(activity)) {
            return;
        }
        ActivityUtil.openMainWithTarget(activity, "GO_TO_VIDEO");
    }
}
