package com.obtafen.android.app.helper;

import android.app.Activity;
import android.content.Intent;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.RegionVip;
import com.obtafen.android.app.mvp.vipstore.VIPStoreActivity;
import com.obtafen.android.app.util.ActivityUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The language (region) VIP of the voice match, read by the voice gender, language and week-VIP
 * dialogs. The REST interface serves no region VIP, so none is known here: getRegionVip answers
 * with an error and the dialogs show their state without one.
 */
public class VoiceLanguageVipHelper {

    private static final Logger logger = LoggerFactory.getLogger(VoiceLanguageVipHelper.class);
    private static volatile VoiceLanguageVipHelper instance;

    private VoiceLanguageVipHelper() {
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
        logger.debug("getRegionVip: no region vip source");
        callback.onError("region vip not available");
    }

    /**
     * Opens the VIP store with the voice language source.
     */
    public void showVipStore(Activity activity) {
        if (ActivityUtil.isActivityInvalid(activity)) {
            return;
        }
        Intent intent = new Intent(activity, VIPStoreActivity.class);
        intent.putExtra("SOURCE_TYPE", "voice_language");
        activity.startActivity(intent);
    }
}
