package common.modules.banner2.util;

import android.app.Activity;
import android.text.TextUtils;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.util.ActivityUtil;

import common.modules.banner2.data.BannerResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * What a banner tap opens, and which banners the user may close (a closed one stays closed until
 * the app restarts).
 */
public class BannerUtils {
    private static final Logger logger = LoggerFactory.getLogger(BannerUtils.class);

    public static final String LOCATION_PC_ROOM = "pcroom";
    public static final String LOCATION_MATCH_ROOM = "matchroom";

    private static final CloseableOptBean closeableOptBean = new CloseableOptBean();

    /**
     * The banners of the call room and the match room have a close button.
     */
    public static boolean showBannerClose(String location) {
        return LOCATION_PC_ROOM.equals(location) || LOCATION_MATCH_ROOM.equals(location);
    }

    public static CloseableOptBean getCloseableOptBean() {
        return closeableOptBean;
    }

    /**
     * Opens the banner's link: in the app's web view, or in the browser when inBrowser is set.
     */
    public static void parseBanner(BannerResponse.ListBean bean, String location, boolean inBrowser) {
        if (bean == null || TextUtils.isEmpty(bean.getJumpUrl())) {
            return;
        }
        logger.debug("banner of {} opens {}", location, bean.getJumpUrl());
        if (inBrowser) {
            Activity activity = CCApplication.getInstance().getCurrentActivity();
            if (activity != null) {
                ActivityUtil.openUrlInBrowser(activity, bean.getJumpUrl());
            }
        } else {
            ActivityUtil.launchWeb(bean.getJumpUrl());
        }
    }

    /**
     * Whether each closable banner still shows (true) or was closed by the user (false).
     */
    public static class CloseableOptBean {
        private boolean pcroom = true;
        private boolean matchroom = true;

        public boolean isPcroom() {
            return pcroom;
        }

        public void setPcroom(boolean pcroom) {
            this.pcroom = pcroom;
        }

        public boolean isMatchroom() {
            return matchroom;
        }

        public void setMatchroom(boolean matchroom) {
            this.matchroom = matchroom;
        }
    }
}
