/*
 * Wraps the AppLog analytics SDK and drives two SDK objects: the global AppLog and a second
 * instance, appLogInstance, which init sets up with separate app ids. Two header maps are kept:
 * headerInfo for the global AppLog, and clientHeaderInfo, mostly with "client_"-prefixed keys, for
 * the second instance. setUser(user, true) refreshes the device and user keys in both maps and
 * pushes copies to the matching SDK objects. clearUser removes only the user keys and unsets the
 * user id. onEvent sends each event to both SDK objects and also stores it locally through
 * DBLogDataUtils.
 */
package com.obtafen.android.app.util.statistics;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IAppLogInstance;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.picker.Picker;
import com.obtafen.android.BuildConfig;
import com.obtafen.android.app.data.LogData;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.HistoryLoginUserDaoHelper;
import com.obtafen.android.app.util.DBLogDataUtils;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.UploadDeviceInfoUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RangersAppLogUtil {

    /**
     * getInstance creates this object lazily, and the header maps below belong to it.
     */
    private static RangersAppLogUtil INSTANCE;
    private static final Logger logger = LoggerFactory.getLogger(RangersAppLogUtil.class);
    /**
     * Created when the class loads; only init gives it a config and an app id.
     */
    public static final IAppLogInstance appLogInstance = AppLog.newInstance();
    private String abVersion;
    /**
     * A synchronized map, created on first use by whichever method writes it first. The SDK only
     * ever receives HashMap copies of it.
     */
    private Map<String, Object> headerInfo;
    /**
     * Has the same lifecycle as headerInfo, but feeds appLogInstance.
     */
    private Map<String, Object> clientHeaderInfo;

    private void clearUserInfo() {
        // Removes exactly the keys putUserHeaders can write and leaves device and app keys in
        // place. The change reaches the SDK only on the next push from setUser or setHeaderInfo.
        if (headerInfo == null) {
            return;
        }
        headerInfo.remove("token");
        headerInfo.remove("uid");
        headerInfo.remove("HOLLA_age");
        headerInfo.remove("HOLLA_gender");
        headerInfo.remove("HOLLA_country");

        headerInfo.remove("HOLLA_region");
        headerInfo.remove("HOLLA_city");
        headerInfo.remove("HOLLA_ban");
        headerInfo.remove("HOLLA_mail");
        headerInfo.remove("HOLLA_phone");

        headerInfo.remove("HOLLA_fbid");
        headerInfo.remove("HOLLA_operation");
        headerInfo.remove("HOLLA_ban_status");
        headerInfo.remove("HOLLA_signup");
        headerInfo.remove("HOLLA_VCP");

        headerInfo.remove("high_definition");
        headerInfo.remove("has_paid");
        headerInfo.remove("gender_verified");
        headerInfo.remove("age_verified");
        headerInfo.remove("user_suspicous");
    }

    private void clearClientUserInfo() {
        // Mirrors clearUserInfo for the 15 keys that putClientUserHeaders writes.
        if (clientHeaderInfo == null) {
            return;
        }
        clientHeaderInfo.remove("client_age");
        clientHeaderInfo.remove("client_ban");
        clientHeaderInfo.remove("client_ban_status");
        clientHeaderInfo.remove("client_city");
        clientHeaderInfo.remove("client_country");

        clientHeaderInfo.remove("client_fbid");
        clientHeaderInfo.remove("client_gender");
        clientHeaderInfo.remove("client_mail");
        clientHeaderInfo.remove("client_phone");
        clientHeaderInfo.remove("client_region");

        clientHeaderInfo.remove("client_signup");
        clientHeaderInfo.remove("client_token");
        clientHeaderInfo.remove("client_uid");
        clientHeaderInfo.remove("client_vcp");
        clientHeaderInfo.remove("client_user_suspicous");
    }

    private Map<String, Object> newSyncMap() {
        return Collections.synchronizedMap(new HashMap<>());
    }

    public static RangersAppLogUtil getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an object.
        if (INSTANCE == null) {
            synchronized (RangersAppLogUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RangersAppLogUtil();
                }
            }
        }
        return INSTANCE;
    }


    private static void logError(String log, Throwable t) {
        // Sends SDK log lines, with their throwable, to debug level; createInitConfig installs
        // this only in debug builds.
        logger.debug(log, t);
    }

    private void putCommonHeaders() {
        // Device values are read again on every call, so each full setUser refreshes them. The map
        // from UploadDeviceInfoUtil is merged last, so it wins on any key it shares with the
        // entries above.
        if (headerInfo == null) {
            headerInfo = newSyncMap();
        }
        headerInfo.put("HOLLA_language", DeviceUtil.getLanguage());
        headerInfo.put("HOLLA_time_zone", String.valueOf(TimeUtil.getTimeZone()));
        headerInfo.put("version_code", String.valueOf(2025080600));
        headerInfo.put("app_version", "8.46.0");
        headerInfo.put("HOLLA_tp", "Play Store");
        headerInfo.put("os", "Android");
        headerInfo.put("gaid", DeviceUtil.getGaid());
        headerInfo.put("device_id", DeviceUtil.getDeviceId());
        headerInfo.put("android_id", DeviceUtil.getAndroidId());
        headerInfo.put("shumei_device_id", DeviceUtil.getShumeiDeviceId());
        headerInfo.put("HOLLA_gms", String.valueOf(DeviceUtil.hasGms()));
        headerInfo.put("device_root", String.valueOf(DeviceUtil.isRooted()));
        // Stored as an Integer, while the other values here are strings.
        headerInfo.put("client_app_id", 15);
        headerInfo.put("appsflyer_id", AppsFlyerUtil.getInstance().getAppsFlyerId());
        headerInfo.put("app_id", "14");
        headerInfo.put("app_name", "Hay");
        headerInfo.put("previous_accounts", HistoryLoginUserDaoHelper.getInstance().getPreviousAccounts());
        headerInfo.putAll(UploadDeviceInfoUtil.getDeviceInfo());
    }


    private void putClientHeaders() {
        // Holds the device values under client key names; tpbu_app_id, tpbu_app_name and
        // previous_accounts carry no client_ prefix.
        if (clientHeaderInfo == null) {
            clientHeaderInfo = newSyncMap();
        }
        clientHeaderInfo.put("client_android_id", DeviceUtil.getAndroidId());
        clientHeaderInfo.put("client_device_id", DeviceUtil.getDeviceId());
        clientHeaderInfo.put("client_gaid", DeviceUtil.getGaid());
        clientHeaderInfo.put("client_language", DeviceUtil.getLanguage());
        clientHeaderInfo.put("client_os", "Android");
        clientHeaderInfo.put("client_shumei_device_id", DeviceUtil.getShumeiDeviceId());
        clientHeaderInfo.put("client_time_zone", String.valueOf(TimeUtil.getTimeZone()));
        clientHeaderInfo.put("client_version_code", String.valueOf(2025080600));
        clientHeaderInfo.put("tpbu_app_id", "14");
        clientHeaderInfo.put("tpbu_app_name", "Hay");
        clientHeaderInfo.put("previous_accounts", HistoryLoginUserDaoHelper.getInstance().getPreviousAccounts());
    }

    private void putUserHeaders(OldUser user) {
        // A null user clears the user keys, and does nothing if the map was never built. For a
        // non-null user, each value overwrites the earlier one key by key.
        if (user == null) {
            if (headerInfo == null) {
                return;
            }
            clearUserInfo();
            return;
        }
        if (headerInfo == null) {
            headerInfo = newSyncMap();
        }
        headerInfo.put("token", String.valueOf(user.getToken()));
        headerInfo.put("uid", String.valueOf(user.getUid()));
        headerInfo.put("HOLLA_age", String.valueOf(user.getAge()));
        headerInfo.put("HOLLA_gender", EventParamUtil.oldUserGender(user));
        headerInfo.put("HOLLA_country", user.getCountry());
        headerInfo.put("HOLLA_region", user.getRegion());
        headerInfo.put("HOLLA_city", user.getCity());
        headerInfo.put("HOLLA_ban", EventParamUtil.banType(user));
        headerInfo.put("HOLLA_mail", user.getEmail());
        headerInfo.put("HOLLA_phone", user.getPhoneNumber());
        headerInfo.put("HOLLA_fbid", user.getFacebookId());
        headerInfo.put("HOLLA_operation", user.getOperation());
        headerInfo.put("HOLLA_ban_status", String.valueOf(user.getBanStatus()));
        headerInfo.put("HOLLA_signup", String.valueOf(user.getCreateTimeStamp()));
        headerInfo.put("HOLLA_VCP", String.valueOf(user.getIsVcp()));
        headerInfo.put("high_definition", String.valueOf(DeviceUtil.isHighDefinition()));
        headerInfo.put("has_paid", String.valueOf(user.getHasPaid()));
        headerInfo.put("gender_verified", user.getGenderVerified());
        headerInfo.put("age_verified", user.getAgeVerified());
        // Only a true flag is written; no false value is ever stored under this key, so it goes
        // away only through clearUserInfo.
        if (user.isSuspicious()) {
            headerInfo.put("user_suspicous", String.valueOf(true));
        }
    }

    private void putClientUserHeaders(OldUser user) {
        // Same null handling as putUserHeaders, applied to the client map.
        if (user == null) {
            if (clientHeaderInfo == null) {
                return;
            }
            clearClientUserInfo();
            return;
        }

        if (clientHeaderInfo == null) {
            clientHeaderInfo = newSyncMap();
        }

        clientHeaderInfo.put("client_age", String.valueOf(user.getAge()));
        clientHeaderInfo.put("client_ban", EventParamUtil.banType(user));
        clientHeaderInfo.put("client_ban_status", String.valueOf(user.getBanStatus()));
        clientHeaderInfo.put("client_city", user.getCity());
        clientHeaderInfo.put("client_country", user.getCountry());
        clientHeaderInfo.put("client_fbid", user.getFacebookId());
        clientHeaderInfo.put("client_gender", EventParamUtil.oldUserGender(user));
        clientHeaderInfo.put("client_mail", user.getEmail());
        clientHeaderInfo.put("client_phone", user.getPhoneNumber());
        clientHeaderInfo.put("client_region", user.getRegion());
        clientHeaderInfo.put("client_signup", String.valueOf(user.getCreateTimeStamp()));
        clientHeaderInfo.put("client_token", String.valueOf(user.getToken()));
        clientHeaderInfo.put("client_uid", String.valueOf(user.getUid()));
        clientHeaderInfo.put("client_vcp", String.valueOf(user.getIsVcp()));
        if (user.isSuspicious()) {
            clientHeaderInfo.put("client_user_suspicous", String.valueOf(true));
        }
    }

    private void applyAbVersion(boolean needLog) {
        // A null or empty version is not sent, so the SDK keeps what it had before. Only the
        // global AppLog receives the version.
        if (TextUtils.isEmpty(abVersion)) {
            return;
        }
        AppLog.setExternalAbVersion(abVersion);
    }

    public InitConfig createInitConfig(Application application, String appId) {
        // Both SDK objects share this setup, and debug builds get their own channel name.
        String channel = BuildConfig.DEBUG ? "Debug" : "Play Store";
        InitConfig config = new InitConfig(appId, channel);
        config.setUriConfig(1);
        if (BuildConfig.DEBUG) {
            config.setLogger((log, t) -> logError(log, t));
        }
        config.setPicker(new Picker(application, config));
        config.setAbEnable(true);
        config.setAutoStart(true);
        config.setH5BridgeEnable(false);
        config.setAutoTrackEnabled(false);
        config.setH5CollectEnable(false);
        return config;
    }

    public void init(Application application) {
        // Each SDK object gets its own config, with an app id chosen by build type. Encryption and
        // compression are enabled before each init call.
        InitConfig config = createInitConfig(application, BuildConfig.DEBUG ? "492176" : "492173");
        AppLog.setEncryptAndCompress(true);
        AppLog.init(application, config);

        InitConfig newConfig = createInitConfig(application, BuildConfig.DEBUG ? "368741" : "368740");
        appLogInstance.setEncryptAndCompress(true);
        appLogInstance.init(application, newConfig);
    }

    public String getSsid() {
        return AppLog.getSsid();
    }

    public String getDid() {
        return AppLog.getDid();
    }

    public void setUserId(long uid) {
        // Both SDK objects get the same id string, so uid 42 becomes "42".
        String userId = String.valueOf(uid);
        AppLog.setUserUniqueID(userId);
        appLogInstance.setUserUniqueID(userId);
    }

    public void setAbVersion(String abVersion) {
        logger.debug("setAbVersion :{}", abVersion);
        // Stored so that the value survives in this object; applyAbVersion then forwards it only
        // if it is non-empty.
        this.abVersion = abVersion;
        applyAbVersion(false);
    }


    /**
     * 设置公共预置属性
     */
    public void setHeaderInfo(HashMap<String, Object> headerInfo) {
        if (this.headerInfo == null) {
            this.headerInfo = newSyncMap();
        }

        // The caller's map is merged into both maps, so its keys also appear unprefixed in the
        // client map. A null or empty argument still pushes the current maps again.
        if (headerInfo != null && !headerInfo.isEmpty()) {
            this.headerInfo.putAll(headerInfo);
        }
        // A copy is passed, so later edits to the synchronized map do not change the object the
        // SDK received.
        AppLog.setHeaderInfo(new HashMap<>(this.headerInfo));

        if (clientHeaderInfo == null) {
            clientHeaderInfo = newSyncMap();
        }

        if (headerInfo != null && !headerInfo.isEmpty()) {
            clientHeaderInfo.putAll(headerInfo);
        }
        HashMap<String, Object> clientMap = new HashMap<>(clientHeaderInfo);
        appLogInstance.setHeaderInfo(clientMap);
    }


    /**
     * 设置 header
     *
     * @param key   键
     * @param param 自定义的值
     */
    public void setHeaderValue(String key, Object param) {
        // Only the global AppLog receives this one-entry map. The key is not stored in headerInfo,
        // so maps pushed later by setUser or setHeaderInfo do not contain it.
        HashMap<String, Object> headerInfo = new HashMap<>();
        headerInfo.put(key, param);
        AppLog.setHeaderInfo(headerInfo);
    }

    public void setHeaderInfoMap(HashMap<String, Object> headerInfo) {
        // The caller's map goes to the global AppLog without being merged into headerInfo or
        // copied.
        AppLog.setHeaderInfo(headerInfo);
    }

    public void onEvent(String name, Map<String, String> params) {
        // Without params, the event is sent with no properties and recorded locally as "{}".
        if (params == null) {
            AppLog.onEventV3(name);
            appLogInstance.onEventV3(name);
            DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.getCurrentTime(), name, "{}", 5));
        } else {
            // Both SDK objects receive the same JSONObject, built by toJson.
            JSONObject jsonObject = EventParamUtil.toJson(params);
            AppLog.onEventV3(name, jsonObject);
            appLogInstance.onEventV3(name, jsonObject);
            // SESSION_END triggers an immediate flush of the global AppLog only; appLogInstance is
            // not flushed.
            if ("SESSION_END".equals(name)) {
                AppLog.flush();
            }
            DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.getCurrentTime(), name, jsonObject == null ? "{}" : jsonObject.toString(), 5));
        }
    }


    /**
     * 设置用户基础信息
     *
     * @param fullHeaders true: 设置全量的公共参数, false：只设置userId
     */
    public void setUser(OldUser user, boolean fullHeaders) {
        // The user id is set even when fullHeaders is false. A null user leaves the previous id in
        // place, and only clearUser resets it.
        if (user != null) {
            setUserId(user.getUid());
        }

        if (!fullHeaders) {
            return;
        }

        // Common keys go in before user keys. With a null user, the user keys are removed, but
        // device values are still refreshed and pushed.
        putCommonHeaders();
        putUserHeaders(user);

        if (headerInfo == null) {
            headerInfo = newSyncMap();
        }
        AppLog.setHeaderInfo(new HashMap<>(headerInfo));

        putClientHeaders();
        putClientUserHeaders(user);

        if (clientHeaderInfo == null) {
            clientHeaderInfo = newSyncMap();
        }
        HashMap<String, Object> clientMap = new HashMap<>(clientHeaderInfo);
        appLogInstance.setHeaderInfo(clientMap);
    }

    public Map<String, Object> buildUserParams(OldUser user) {
        // Builds a new map with unprefixed keys and touches neither header map nor the SDK. Device
        // keys are always present. User keys appear only for a non-null user, and user_suspicous
        // only when the user is flagged.
        Map<String, Object> user_params = new HashMap<>();

        if (user != null) {
            user_params.put("token", String.valueOf(user.getToken()));
            user_params.put("uid", String.valueOf(user.getUid()));
            user_params.put("age", String.valueOf(user.getAge()));
            user_params.put("gender", EventParamUtil.oldUserGender(user));
            user_params.put("country", user.getCountry());
            user_params.put("region", user.getRegion());
            user_params.put("city", user.getCity());
            user_params.put("ban", EventParamUtil.banType(user));
            user_params.put("mail", user.getEmail());
            user_params.put("phone", user.getPhoneNumber());
            user_params.put("fbid", user.getFacebookId());
            user_params.put("signup", String.valueOf(user.getCreateTimeStamp()));
            user_params.put("has_paid", String.valueOf(user.getHasPaid()));
            if (user.isSuspicious()) {
                user_params.put("user_suspicous", String.valueOf(true));
            }
        }

        user_params.put("language", DeviceUtil.getLanguage());
        user_params.put("time_zone", String.valueOf(TimeUtil.getTimeZone()));
        user_params.put("version_code", String.valueOf(2025080600));
        user_params.put("os", "Android");
        user_params.put("device_id", DeviceUtil.getDeviceId());
        user_params.put("gaid", DeviceUtil.getGaid());
        user_params.put("android_id", DeviceUtil.getAndroidId());
        user_params.put("shumei_device_id", DeviceUtil.getShumeiDeviceId());

        return user_params;
    }

    public void clearUser() {
        // Removes the user keys from both maps and unsets the id on both SDK objects, but does not
        // push the trimmed maps; the next setUser or setHeaderInfo call does that.
        clearUserInfo();
        clearClientUserInfo();
        AppLog.setUserUniqueID(null);
        appLogInstance.setUserUniqueID(null);
    }

    private static class RemoteConfigInfo {

    }

}
