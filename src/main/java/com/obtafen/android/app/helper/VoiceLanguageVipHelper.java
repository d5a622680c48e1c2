package com.obtafen.android.app.helper;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.RegionVip;
import com.obtafen.android.app.event.RegionVipChangeEvent;
import com.obtafen.android.app.event.VideoRegionVipChangeEvent;
import com.obtafen.android.app.util.ActivityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The language pass of the voice match, read by the voice gender, language and week-VIP dialogs:
 * the user's region pass (RegionVip/get, as VideoRegionVipHelper loads it), kept for the signed-in
 * user. A VideoRegionVipChangeEvent (the pass got for gems) has it loaded again when next read; a
 * pass that a load finds changed posts RegionVipChangeEvent.
 */
public class VoiceLanguageVipHelper {

    private static final Logger logger = LoggerFactory.getLogger(VoiceLanguageVipHelper.class);
    private static volatile VoiceLanguageVipHelper instance;

    private RegionVip regionVip;
    /** The token of the user whose pass is kept. */
    private String regionVipToken;
    private boolean stale;

    private VoiceLanguageVipHelper() {
        EventBus.getDefault().register(this);
    }

    public static VoiceLanguageVipHelper getInstance() {
        if (instance == null) {
            synchronized (VoiceLanguageVipHelper.class) {
                if (instance == null) {
                    instance = new VoiceLanguageVipHelper();
                }
            }
        }
        return instance;
    }

    public void getRegionVip(BaseGetObjectCallback<RegionVip> callback) {
        String token = CurrentUserHelper.getInstance().getToken();
        if (regionVip != null && !stale && token != null && token.equals(regionVipToken)) {
            callback.onFetched(regionVip);
            return;
        }
        VideoRegionVipHelper.load(token, new BaseGetObjectCallback<RegionVip>() {
            @Override
            public void onFetched(RegionVip fetched) {
                RegionVip kept = token != null && token.equals(regionVipToken) ? regionVip : null;
                regionVip = fetched;
                regionVipToken = token;
                stale = false;
                callback.onFetched(fetched);
                if (kept != null && (kept.isRegionVip() != fetched.isRegionVip() || kept.getLastDays() != fetched.getLastDays())) {
                    logger.debug("region vip changed: {} days", fetched.getLastDays());
                    EventBus.getDefault().post(new RegionVipChangeEvent());
                }
            }

            @Override
            public void onError(String reason) {
                callback.onError(reason);
            }
        });
    }

    /** The pass was got for gems: it is loaded again when next read (before the voice page reads it). */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onVideoRegionVipChange(VideoRegionVipChangeEvent event) {
        stale = true;
    }

    /**
     * Opens the VIP store at its region pass, where the week pass is got for gems.
     */
    public void showVipStore(Activity activity) {
        if (ActivityUtil.isActivityInvalid(activity)) {
            return;
        }
        ActivityUtil.startPrimeActivity(activity, "preferences_regional", true);
    }
}
