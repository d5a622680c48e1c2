/*
 * Serves app-wide information (version, notice, user states, config, user features and a keyed map
 * of entries) from a repository that combines a local and a remote data source, and every
 * repository call runs on the helper's own thread. Each public operation first checks whether it
 * is on that thread. If it is not, it packs its arguments into a Message, and the nested handler
 * calls the same method again, which then takes the worker branch. On that branch the method
 * suspends itself, starts the repository request, waits until the repository callback resumes it,
 * and passes the collected result or an error to the caller's callback through executeTask. The
 * helper is a lazily built singleton that holds the user for every request, and exit tears it down
 * so the next getInstance builds a fresh one.
 */
package com.obtafen.android.app.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.AppInfoEventResponse;
import com.obtafen.android.app.data.AppInformation;
import com.obtafen.android.app.data.AppNoticeInformation;
import com.obtafen.android.app.data.AppPornConfig;
import com.obtafen.android.app.data.AppUserStateInformation;
import com.obtafen.android.app.data.AppVersionInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.GetUserFeatureResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.local.AppInformationLocalDataSource;
import com.obtafen.android.app.data.source.remote.AppInformationRemoteDataSource;
import com.obtafen.android.app.data.source.repo.AppInformationRepository;
import com.obtafen.android.app.util.GsonConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppInformationHelper extends AbstractThreadHelper {
    /**
     * Package-private so that the notice and version callback adapters in this package can log
     * through the same logger.
     */
    static final Logger LOG = LoggerFactory.getLogger(AppInformationHelper.class);
    /**
     * Volatile so that the unlocked first check in getInstance sees either null or a fully set up
     * helper; exit puts it back to null.
     */
    private static volatile AppInformationHelper instance = null;
    private static final Object INSTANCE_LOCK = new Object();
    /**
     * Passed to every repository call; null until setUser runs and cleared again by exit, and
     * onThreadStart holds the thread until it is non-null.
     */
    private OldUser user;
    /**
     * Bound to this helper's looper in getInstance and released in exit; every cross-thread
     * request goes through it.
     */
    private AppInformationHandler handler;
    private AppInformationRepository repository;

    /**
     * Stays false until getAppConfigInformation loads a config, then mirrors the flag of the most
     * recently loaded one; nothing else writes it.
     */
    private boolean enableMatchPlus;

    private AppInformationHelper() {
        super();
        repository = new AppInformationRepository(new AppInformationLocalDataSource(), new AppInformationRemoteDataSource());
    }

    public static AppInformationHelper getInstance() {
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    // The helper is started before its looper is asked for, and the handler is
                    // stored before instance is published, so any thread that reads a non-null
                    // instance also finds a usable handler.
                    AppInformationHelper helper = new AppInformationHelper();
                    helper.start();
                    helper.handler = new AppInformationHandler(helper.getLooper(), helper);
                    instance = helper;
                }
            }
        }
        return instance;
    }

    @Override
    protected void onThreadStart() {
        // Block until a user is set or the thread is stopped.
        while (isRunning() && user == null) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Reached either because a user arrived or because the helper was stopped; only the second
        // case tears the helper down here.
        if (!isRunning()) {
            exit();
        }
    }

    /**
     * Shutdown has two steps. stopRunning runs on whichever thread asks; off the helper thread the
     * real teardown is then queued as MESSAGE_EXIT, and the handler calls this method again on the
     * helper thread to finish.
     */
    public final synchronized void exit() {
        stopRunning();
        if (Thread.currentThread() != this) {
            LOG.debug("exit() = worker thread asynchronously");
            this.handler.sendEmptyMessage(AppInformationHandler.MESSAGE_EXIT);
            return;
        }
        LOG.debug("exit() > start");
        getLooper().quit();
        // After release, handleMessage drops any message still queued instead of calling into a
        // torn-down helper.
        handler.release();
        user = null;
        // Clearing the singleton lets the next getInstance create a new helper with its own thread
        // and handler.
        instance = null;
        LOG.debug("exit() > end");
    }

    /**
     * Locks the same monitor as exit, so a user is never set halfway through a teardown; returns
     * the helper so calls can chain, as in getInstance().setUser(user).
     */
    public AppInformationHelper setUser(OldUser user) {
        synchronized (AppInformationHelper.this) {
            this.user = user;
        }
        return this;
    }

    public boolean isEnableMatchPlus() {
        return enableMatchPlus;
    }

    /**
     * Off the helper thread this only posts MESSAGE_GET_APP_VERSION_INFORMATION and returns at
     * once; the answer always arrives later through the callback.
     */
    public void getAppVersionInformation(BaseGetObjectCallback<AppVersionInformation> callback) {
        if (Thread.currentThread() != this) {
            LOG.debug("getAppVersionInformation({}) - worker thread asynchronously", callback);
            Message msg = new Message();
            msg.what = AppInformationHandler.MESSAGE_GET_APP_VERSION_INFORMATION;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }

        // Filled only by onLoaded, so it stays empty exactly when the repository reported
        // onDataNotAvailable; at most the first entry is used.
        final List<AppVersionInformation> results = new ArrayList<>();
        // Wait on the worker thread until the repository answers.
        suspendWorker();
        // The suspend is placed before the repository call, so a callback that answers at once
        // still resumes a worker that is already marked as suspended.
        repository.getAppVersionInformation(user, new BaseDataSource.GetDataSourceCallback<AppVersionInformation>() {
            @Override
            public void onDataNotAvailable() {
                LOG.error("onDataNotAvailable");
                resumeWorker();
            }

            @Override
            public void onLoaded(@NonNull AppVersionInformation information) {
                results.add(information);
                resumeWorker();
            }

        });
        // Returns only after one of the two repository callbacks has called resumeWorker, so
        // results is final from here on.
        waitIfSuspended();
        // Example: the repository calls onDataNotAvailable, so results is empty and the caller
        // gets onError with the fixed text; after onLoaded(info) the caller gets onFetched(info).
        executeTask(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    callback.onError("can not get app version information");
                } else {
                    callback.onFetched(results.get(0));
                }
            }
        });
    }

    /**
     * Same hop, suspend and deliver sequence as getAppVersionInformation; a missing notice is only
     * logged as a warning.
     */
    public void getAppNoticeInformation(BaseGetObjectCallback<AppNoticeInformation> callback) {
        if (Thread.currentThread() != this) {
            LOG.debug("getAppNoticeInformation({}) - worker thread asynchronously", callback);
            Message msg = new Message();
            msg.what = AppInformationHandler.MESSAGE_GET_APP_NOTICE_INFORMATION;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }

        final List<AppNoticeInformation> results = new ArrayList<>();
        suspendWorker();
        repository.getAppNoticeInformation(user, new BaseDataSource.GetDataSourceCallback<AppNoticeInformation>() {
            @Override
            public void onDataNotAvailable() {
                LOG.warn("onDataNotAvailable");
                resumeWorker();
            }

            @Override
            public void onLoaded(@NonNull AppNoticeInformation information) {
                results.add(information);
                resumeWorker();
            }
        });
        waitIfSuspended();

        executeTask(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    callback.onError("can not get app notice information");
                } else {
                    callback.onFetched(results.get(0));
                }
            }
        });

    }

    /**
     * Same sequence as getAppVersionInformation, routed through
     * MESSAGE_GET_APP_USER_STATES_INFORMATION.
     */
    public void getAppUserStatesInformation(BaseGetObjectCallback<AppUserStateInformation> callback) {
        if (Thread.currentThread() != this) {
            LOG.debug("getAppUserStatesInformation({}) - worker thread asynchronously", callback);
            Message msg = new Message();
            msg.what = AppInformationHandler.MESSAGE_GET_APP_USER_STATES_INFORMATION;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }

        final List<AppUserStateInformation> results = new ArrayList<>();
        suspendWorker();
        repository.getAppUserStatesInformation(user, new BaseDataSource.GetDataSourceCallback<AppUserStateInformation>() {
            @Override
            public void onDataNotAvailable() {
                LOG.error("onDataNotAvailable");
                resumeWorker();
            }

            @Override
            public void onLoaded(@NonNull AppUserStateInformation information) {
                results.add(information);
                resumeWorker();
            }
        });
        waitIfSuspended();
        executeTask(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    callback.onError("can not get app config information");
                } else {
                    callback.onFetched(results.get(0));
                }
            }
        });
    }

    /**
     * Same sequence as the other getters, with one side effect: a successful load also updates
     * enableMatchPlus.
     */
    public void getAppConfigInformation(BaseGetObjectCallback<AppConfigInformation> callback) {
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = AppInformationHandler.MESSAGE_GET_APP_CONFIG_INFORMATION;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }

        final List<AppConfigInformation> results = new ArrayList<>();
        suspendWorker();
        repository.getAppConfigInformation(user, new BaseDataSource.GetDataSourceCallback<AppConfigInformation>() {
            @Override
            public void onDataNotAvailable() {
                LOG.error("onDataNotAvailable");
                resumeWorker();
            }

            @Override
            public void onLoaded(@NonNull AppConfigInformation information) {
                // Set before the worker is resumed, so isEnableMatchPlus already reflects this
                // config by the time the caller's onFetched runs.
                enableMatchPlus = information.isEnableMatchPlus();
                results.add(information);
                resumeWorker();
            }
        });
        waitIfSuspended();
        executeTask(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    callback.onError("can not get app config information");
                } else {
                    callback.onFetched(results.get(0));
                }
            }
        });
    }

    /**
     * No thread check is needed here, because setAppInformation does the hop. information is still
     * read on the caller's thread, so it must be non-null. The stored AppInformation comes back
     * through AppConfigInformation.convert, and error messages pass through unchanged.
     */
    public void setAppConfigInformation(AppConfigInformation information, BaseSetObjectCallback<AppConfigInformation> callback) {
        setAppInformation(information.getAppInformation(), new BaseSetObjectCallback<AppInformation>() {

            @Override
            public void onFinished(AppInformation returnValue) {
                LOG.debug("setAppConfigInformation succeed {}", returnValue);
                callback.onFinished(AppConfigInformation.convert(returnValue));
            }

            @Override
            public void onError(String errorMessage) {
                LOG.warn("setAppConfigInformation failed: {}", errorMessage);
                callback.onError(errorMessage);
            }
        });
    }

    /**
     * Same sequence as the other getters; the final choice between onFetched and onError is made
     * in deliverUserFeatureResult.
     */
    public void getAppUserFeatureInformation(BaseGetObjectCallback<GetUserFeatureResponse> obj) {
        if (Thread.currentThread() != this) {
            LOG.debug("getAppUserFeatureInformation({}) - worker thread asynchronously", obj);
            Message msg = new Message();
            msg.what = AppInformationHandler.MESSAGE_GET_APP_USER_FEATURE_INFORMATION;
            msg.obj = obj;
            handler.sendMessage(msg);
            return;
        }

        List<GetUserFeatureResponse> results = new ArrayList<>();
        suspendWorker();

        // results is captured without final, which works because it is never reassigned.
        repository.getAppUserFeatureInformation(user, new BaseDataSource.GetDataSourceCallback<GetUserFeatureResponse>() {

            @Override
            public void onLoaded(@NonNull GetUserFeatureResponse data) {
                results.add(data);
                resumeWorker();
            }

            @Override
            public void onDataNotAvailable() {
                LOG.warn("onDataNotAvailable");
                resumeWorker();
            }
        });
        waitIfSuspended();
        executeTask(() -> deliverUserFeatureResult(results, obj));
    }

    // Passes the first loaded user feature response to the callback, or an error if none arrived.
    private static void deliverUserFeatureResult(List<GetUserFeatureResponse> results, BaseGetObjectCallback<GetUserFeatureResponse> obj) {
        if (results.isEmpty()) {
            obj.onError("can not get app notice information");
        } else {
            obj.onFetched(results.get(0));
        }
    }

    /**
     * Returns every stored entry as one map; getAppInfoEvent and getPornConfig both build on it.
     */
    public void getAppInformations(BaseGetObjectCallback<Map<String, AppInformation>> callback) {
        if (Thread.currentThread() != this) {
            LOG.debug("getAppNoticeInformation({}) - worker thread asynchronously", callback);
            Message msg = new Message();
            msg.what = AppInformationHandler.MESSAGE_GET_APP_INFORMATIONS;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }

        Map<String, AppInformation> results = new HashMap<>();
        suspendWorker();

        repository.getAppInformations(user, new BaseDataSource.GetDataSourceCallback<Map<String, AppInformation>>() {
            @Override
            public void onLoaded(@NonNull Map<String, AppInformation> data) {
                // The loaded entries are copied into the local map, so the caller receives this
                // map and not the repository's own instance.
                results.putAll(data);
                resumeWorker();
            }

            @Override
            public void onDataNotAvailable() {
                LOG.warn("onDataNotAvailable");
                resumeWorker();
            }
        });
        waitIfSuspended();

        executeTask(new Runnable() {
            @Override
            public void run() {
                // An empty map counts as a failure even when the repository called onLoaded; for
                // example, onLoaded with no entries still gives onError("can not get app
                // informations").
                if (results.isEmpty()) {
                    callback.onError("can not get app informations");
                } else {
                    callback.onFetched(results);
                }
            }
        });
    }

    /**
     * No thread hop of its own: it reuses getAppInformations, so the lookup and JSON parsing run
     * inside that method's executeTask delivery.
     */
    public void getAppInfoEvent(BaseGetObjectCallback<AppInfoEventResponse> callback) {
        getAppInformations(new BaseGetObjectCallback<Map<String, AppInformation>>() {
            @Override
            public void onFetched(Map<String, AppInformation> stringAppInformationMap) {
                if(stringAppInformationMap != null) {
                    // Only the entry under the key "APP_EVENT" is used; its value is parsed as
                    // JSON into AppInfoEventResponse by GsonConverter.
                    AppInformation appInformation = stringAppInformationMap.get("APP_EVENT");
                    if (appInformation != null) {
                        AppInfoEventResponse event = GsonConverter.fromJson(appInformation.getValue(), AppInfoEventResponse.class);
                        callback.onFetched(event);
                        return;
                    }
                }
                // Reached when the map is null or has no "APP_EVENT" entry; the error text
                // includes the map's string form.
                callback.onError("getAppInfoEvent: stringAppInformationMap = " + stringAppInformationMap);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    public void setAppInformation(AppInformation information, BaseSetObjectCallback<AppInformation> callback) {

        if (Thread.currentThread() != this) {
            LOG.debug("setAppInformation({}) - worker thread asynchronously", callback);
            Message msg = new Message();
            msg.what = AppInformationHandler.MESSAGE_SET_APP_INFORMATION;
            // The order information, callback must match the indexes that the handler unpacks for
            // MESSAGE_SET_APP_INFORMATION.
            msg.obj = new Object[] {information, callback};
            handler.sendMessage(msg);
            return;
        }

        final List<AppInformation> results = new ArrayList<>();
        suspendWorker();
        repository.setAppInformation(user, information, new BaseDataSource.SetDataSourceCallback<AppInformation>() {
            @Override
            public void onUpdated(@NonNull AppInformation returnValue) {
                LOG.debug("setAppInformation succeed {}", returnValue);
                results.add(returnValue);
                resumeWorker();
            }

            // The repository's error carries no message, so the caller always gets the fixed text
            // "failed to set app information data source".
            @Override
            public void onError() {
                LOG.error("onError");
                resumeWorker();
            }

        });
        waitIfSuspended();

        executeTask(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    callback.onError("failed to set app information data source");
                } else {
                    callback.onFinished(results.get(0));
                }
            }
        });

    }

    /**
     * Writes a batch in one repository call; its arguments travel as an array in the same order as
     * setAppInformation's.
     */
    public void setAppInformations(List<AppInformation> informations, BaseSetObjectCallback<List<AppInformation>> callback) {
        if (Thread.currentThread() != this) {
            LOG.debug("setAppInformations({}) - worker thread asynchronously", callback);
            Message msg = new Message();
            msg.what = AppInformationHandler.MESSAGE_SET_APP_INFORMATION_LIST;
            msg.obj = new Object[]{informations, callback};
            handler.sendMessage(msg);
            return;
        }

        final List<AppInformation> results = new ArrayList<>();
        suspendWorker();
        repository.setAppInformations(user, informations, new BaseDataSource.SetDataSourceCallback<List<AppInformation>>() {
            @Override
            public void onUpdated(@NonNull List<AppInformation> returnValue) {
                LOG.debug("setAppInformations succeed {}", returnValue);
                // An empty list returned by the repository leaves results empty, so it is reported
                // as a failure, just like onError.
                results.addAll(returnValue);
                resumeWorker();
            }

            @Override
            public void onError() {
                LOG.error("onError");
                resumeWorker();
            }

        });
        waitIfSuspended();

        executeTask(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    // The failure text includes the string form of the requested list, not that of
                    // any result.
                    callback.onError("failed to setAppInformations " + informations);
                } else {
                    callback.onFinished(results);
                }
            }
        });
    }

    /**
     * Has no callback: the request is queued off the helper thread, and the outcome of
     * repository.refresh is not reported.
     */
    public void refresh() {
        if (Thread.currentThread() != this) {
            LOG.debug("refresh() - worker thread asynchronously");
            this.handler.sendEmptyMessage(AppInformationHandler.MESSAGE_REFRESH_DATA_SOURCE);
            return;
        }
        this.repository.refresh();
    }

    /**
     * Runs on the looper given to its constructor and turns each message code back into a call of
     * the matching helper method, unpacking msg.obj as that method packed it.
     */
    private static class AppInformationHandler extends Handler {
        /**
         * The codes only need to be distinct within this handler; their order carries no meaning.
         */
        public static final int MESSAGE_GET_APP_VERSION_INFORMATION = 2;
        public static final int MESSAGE_GET_APP_NOTICE_INFORMATION = 1;
        public static final int MESSAGE_GET_APP_CONFIG_INFORMATION = 3;
        public static final int MESSAGE_SET_APP_INFORMATION = 4;
        public static final int MESSAGE_SET_APP_INFORMATION_LIST = 5;
        public static final int MESSAGE_REFRESH_DATA_SOURCE = 6;
        public static final int MESSAGE_GET_APP_INFORMATIONS = 7;
        public static final int MESSAGE_EXIT = 8;
        public static final int MESSAGE_GET_APP_USER_FEATURE_INFORMATION = 19;
        public static final int MESSAGE_GET_APP_USER_STATES_INFORMATION = 18;

        /**
         * Cleared by release during exit; from then on every message is logged and dropped.
         */
        private AppInformationHelper helper;

        public AppInformationHandler(Looper looper, AppInformationHelper helper) {
            super(looper);
            this.helper = helper;
        }

        public void release() {
            this.helper = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.helper == null) {
                LOG.debug("handler is already released" + msg.what);
                return;
            }
            switch (msg.what) {
                case MESSAGE_GET_APP_CONFIG_INFORMATION: {
                    // Raw casts: msg.obj must hold the callback type that the matching helper
                    // method posted, or the delivery fails with a ClassCastException.
                    this.helper.getAppConfigInformation((BaseGetObjectCallback) msg.obj);
                    break;
                }
                case MESSAGE_GET_APP_VERSION_INFORMATION: {
                    this.helper.getAppVersionInformation((BaseGetObjectCallback) msg.obj);
                    break;
                }
                case MESSAGE_GET_APP_NOTICE_INFORMATION: {
                    this.helper.getAppNoticeInformation((BaseGetObjectCallback) msg.obj);
                    break;
                }
                case MESSAGE_GET_APP_INFORMATIONS: {
                    this.helper.getAppInformations((BaseGetObjectCallback) msg.obj);
                    break;
                }
                case MESSAGE_SET_APP_INFORMATION_LIST: {
                    // Index 0 is the list and index 1 the callback, as packed by
                    // setAppInformations.
                    Object[] obj = (Object[])msg.obj;
                    this.helper.setAppInformations((List<AppInformation>)obj[0], (BaseSetObjectCallback<List<AppInformation>>)obj[1]);
                    break;
                }
                case MESSAGE_SET_APP_INFORMATION: {
                    Object[] obj = (Object[])msg.obj;
                    this.helper.setAppInformation((AppInformation) obj[0], (BaseSetObjectCallback<AppInformation>)obj[1]);
                    break;
                }
                case MESSAGE_REFRESH_DATA_SOURCE: {
                    this.helper.refresh();
                    break;
                }
                case MESSAGE_GET_APP_USER_FEATURE_INFORMATION:
                    this.helper.getAppUserFeatureInformation((BaseGetObjectCallback<GetUserFeatureResponse>) msg.obj);
                    break;
                case MESSAGE_GET_APP_USER_STATES_INFORMATION:
                    this.helper.getAppUserStatesInformation((BaseGetObjectCallback<AppUserStateInformation>) msg.obj);
                    break;
                case MESSAGE_EXIT: {
                    this.helper.exit();
                    break;
                }
                // Unknown codes are ignored without logging.
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Same lookup as getAppInfoEvent, but it reads the entry under "PORN_CONFIG" and parses it
     * into AppPornConfig.
     */
    public void getPornConfig(BaseGetObjectCallback<AppPornConfig> callback) {
        getAppInformations(new BaseGetObjectCallback<Map<String, AppInformation>>() {
            @Override
            public void onFetched(Map<String, AppInformation> stringAppInformationMap) {
                if(stringAppInformationMap != null) {
                    AppInformation appInformation = stringAppInformationMap.get("PORN_CONFIG");
                    if (appInformation != null) {
                        AppPornConfig pornConfig = GsonConverter.fromJson(appInformation.getValue(), AppPornConfig.class);
                        callback.onFetched(pornConfig);
                        return;
                    }
                }
                callback.onError("getPornConfig: stringAppInformationMap = " + stringAppInformationMap);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    // The names below are the ones the app's callers use; each one runs the method it names.

    public AppInformationHelper setCurrentUser(OldUser user) {
        // Returns the helper, so the alias chains the same way setUser does.
        return setUser(user);
    }

    /**
     * A user has signed in: the app information is loaded again for them.
     */
    public void onUserLogin() {
        refresh();
    }

    public void getAppConfig(BaseGetObjectCallback<AppConfigInformation> callback) {
        getAppConfigInformation(callback);
    }

    public void fetchAppConfig(BaseGetObjectCallback<AppConfigInformation> callback) {
        getAppConfigInformation(callback);
    }

    public void saveAppConfig(AppConfigInformation information, BaseSetObjectCallback<AppConfigInformation> callback) {
        setAppConfigInformation(information, callback);
    }

    public void saveConfig(AppConfigInformation information, BaseSetObjectCallback<AppConfigInformation> callback) {
        setAppConfigInformation(information, callback);
    }

    public void updateAppInfo(AppConfigInformation information, BaseSetObjectCallback<AppConfigInformation> callback) {
        setAppConfigInformation(information, callback);
    }

    public void updateAppInformation(List<AppInformation> informations, BaseSetObjectCallback<List<AppInformation>> callback) {
        setAppInformations(informations, callback);
    }

    public void getAppInfoEvents(BaseGetObjectCallback<AppInfoEventResponse> callback) {
        getAppInfoEvent(callback);
    }

    public void loadAppInfoEvents(BaseGetObjectCallback<AppInfoEventResponse> callback) {
        getAppInfoEvent(callback);
    }

    public void getAppPornConfig(BaseGetObjectCallback<AppPornConfig> callback) {
        getPornConfig(callback);
    }

    public void getUserStateInformation(BaseGetObjectCallback<AppUserStateInformation> callback) {
        getAppUserStatesInformation(callback);
    }
}
