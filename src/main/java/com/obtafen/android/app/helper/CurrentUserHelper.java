/*
 * Holds the signed-in session: the token and uid, kept in memory and in the default
 * SharedPreferences, the last loaded user, and a logged-in flag. The helper is its own worker
 * thread. Each public method that changes state first checks whether it is running on that thread.
 * If not, it posts a Message with a numeric code to a handler bound to the helper's looper, and
 * the handler calls the same method again on the worker thread, so these calls run one after
 * another. fetchUser and saveUser block the worker thread on a wait/notify gate until the
 * repository answers, then pass the result on through executeTask. login pushes the user into many
 * other singletons and stores the token; logout clears them and stores an empty token and uid 0.
 */
package com.obtafen.android.app.helper;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.request.SetMyInformationRequest;
import com.obtafen.android.app.data.request.UpdateFirebasePushTokenRequest;
import com.obtafen.android.app.data.response.GetEditFromInfoResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.MyInformationResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.local.OldUserLocalDataSource;
import com.obtafen.android.app.data.source.remote.OldUserRemoteDataSource;
import com.obtafen.android.app.data.source.repo.OldUserRepository;
import com.obtafen.android.app.event.LogoutEvent;
import com.obtafen.android.app.modules.ads.AdsPlatformManager;
import com.obtafen.android.app.modules.backpack.BackpackDataHelper;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.modules.billing.BuyProductHelper;
import com.obtafen.android.app.modules.billing.LocalProductsHelper;
import com.obtafen.android.app.modules.billing.PurchaseHelper;
import com.obtafen.android.app.mvp.dailycoins.DailyCoinsHelper;
import com.obtafen.android.app.mvp.discover.dispatch.handlers.BreakLimitTimeProductHandler;
import com.obtafen.android.app.mvp.emojisticker.EmojiStickerHelper;
import com.obtafen.android.app.mvp.emojisticker.RoomEmojiHelper;
import com.obtafen.android.app.mvp.likelist.model.LikeCountHelper;
import com.obtafen.android.app.mvp.limittimestore.LimitTimeProductHelper;
import com.obtafen.android.app.mvp.limittimestore.OneLifeLimitProductHelper;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftDataHelper;
import com.obtafen.android.app.mvp.vcpstore.VCPHelper;
import com.obtafen.android.app.mvp.hiplus.HiPlusHelper;
import com.obtafen.android.app.mvp.vipstore.VIPHelper;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.UploadDeviceInfoUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.RangersAppLogUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import common.faceu.util.FaceUnityHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The helper is itself the worker thread, so every public method compares Thread.currentThread()
 * with this to decide whether to do the work now or post a message to handler.
 */
public class CurrentUserHelper extends AbstractThreadHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(CurrentUserHelper.class);

    /**
     * Guards only the one-time construction in getInstance.
     */
    private static final Object lock = new Object();

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a helper whose
     * handler is already set. exit sets it back to null, so the next getInstance builds a new
     * helper and thread.
     */
    private static volatile CurrentUserHelper instance;

    /**
     * Bound to this helper's looper in getInstance, after start(). Every cross-thread call is sent
     * through it, so it must exist before instance is published.
     */
    private CurrentUserHandler handler;
    private OldUserRepository repository;
    /**
     * Set to true at the end of login and false in logout. It is read from any thread through
     * isLoggedIn, hence volatile.
     */
    private volatile boolean loggedIn;
    /**
     * In-memory copies of what saveToken stores. An empty token or a uid of 0 makes getToken and
     * getCurrentUid fall back to the stored values.
     */
    private volatile String token;
    /**
     * Replaced by fetchUser, saveUser and login, and set to null by logout.
     */
    private volatile OldUser currentUser;
    private volatile long uid;
    /**
     * Cache filled by fetchEditFormInfo. It holds whether TimeUtil.isTimePassed is true for the
     * server's next edit time, and null means not loaded yet. The cache is used only when both
     * fields are non-null.
     */
    private Boolean nextEditTime = null;
    private Boolean canEditAge = null;
    /**
     * waitLock and waiting form a one-shot gate. beginWait raises it before the repository call,
     * endWait lowers it from the callback, and waitForEnd blocks while it is raised.
     */
    private final Object waitLock = new Object();
    private boolean waiting;

    private CurrentUserHelper() {
        // Private, so instances come only from getInstance, which also starts the thread.
        this.repository = new OldUserRepository(new OldUserLocalDataSource(), new OldUserRemoteDataSource());
    }

    /**
     * Must run before the repository call. If the callback fires synchronously, endWait then
     * clears the flag first and waitForEnd returns at once instead of missing the signal.
     */
    private void beginWait() {
        synchronized (waitLock) {
            waiting = true;
        }
    }

    /**
     * Called from repository callbacks, possibly on another thread. notifyAll wakes the worker
     * blocked in waitForEnd.
     */
    private void endWait() {
        synchronized (waitLock) {
            waiting = false;
            waitLock.notifyAll();
        }
    }

    /**
     * Blocks the worker thread until endWait; returns at once when the answer came synchronously.
     */
    private void waitForEnd() {
        // The loop rechecks the flag after every wakeup. An interrupt is only logged and waiting
        // continues, so endWait is the only way out.
        synchronized (waitLock) {
            while (waiting) {
                try {
                    waitLock.wait();
                } catch (InterruptedException e) {
                    LOGGER.warn("interrupted exception when waiting", e);
                }
            }
        }
    }

    /**
     * Turns message codes back into helper calls on the looper thread. Each case re-enters the
     * public method, which now sees it is on the worker thread and does the work. The class is
     * static and holds an explicit owner so that release can cut the link.
     */
    private static class CurrentUserHandler extends Handler {
        private CurrentUserHelper owner;

        public CurrentUserHandler(Looper looper, CurrentUserHelper owner) {
            super(looper);

            this.owner = owner;
        }

        /**
         * Called by exit. Messages handled afterwards are logged and dropped.
         */
        public void release() {
            this.owner = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (owner == null) {
                LOGGER.debug("handler is already released" + msg.what);
                return;
            }

            // Codes and payloads: 16 runs exit; 1 gets {uid, callback}; 7 runs refresh; 3 gets
            // {user, callback}; 5 runs logout; 4 gets {user, updated, callback}; 2 gets a
            // callback; 8 updates the push token. The array order must match what each sender
            // builds, or the casts here throw on the worker thread. Unknown codes are ignored.
            switch (msg.what) {
                case 16:
                    owner.exit();
                    break;
                case 1:
                    Object data1[] = (Object[]) msg.obj;
                    // Unboxes the Long that fetchUserById autoboxed into the array.
                    owner.fetchUserById((long) data1[0], (GetCurrentUser) data1[1]);
                    break;
                case 7:
                    owner.refresh();
                    break;
                case 3:
                    Object data2[] = (Object[]) msg.obj;
                    owner.saveUser((OldUser) data2[0], (BaseSetObjectCallback<OldUser>) data2[1]);
                    break;
                case 5:
                    owner.logout();
                    break;
                case 4:
                    Object data4[] = (Object[]) msg.obj;
                    owner.login((OldUser) data4[0], (boolean) data4[1], (BaseSetObjectCallback<Boolean>) data4[2]);
                    break;
                case 2:
                    owner.fetchCurrentUser((GetCurrentUser) msg.obj);
                    break;
                case 8:
                    owner.updateFirebasePushToken();
                    break;
            }
        }
    }

    /**
     * Answered either at once from the cached pair, or later from the Retrofit callback in
     * fetchEditFormInfo, with the same two values.
     */
    public interface EditFormCallback {
        void onEditFormLoaded(boolean hasEditTime, boolean canEdit);

        void onError(String errMsg);
    }

    @SuppressLint("MissingPermission")
    private void reportUserToAnalytics(OldUser currentUser) {
        // The numeric uid, as a decimal string, becomes the user id for Firebase Analytics and
        // AppsFlyer. The full user goes to AnalyticsUtil.
        FirebaseAnalytics.getInstance(CCApplication.getInstance()).setUserId(String.valueOf(currentUser.getUid()));
        AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(currentUser.getUid()));
        AnalyticsUtil.getInstance().setCurrentUser(currentUser);
    }

    private void reportUserToDwh(OldUser user) {
        // Creates the DWH user before starting its thread. logout stops that thread with
        // exitDwhThread.
        DwhAnalyticHelp.getInstance().createDwhUser(user, true);
        DwhAnalyticHelp.getInstance().startDwhThread();
    }

    // Blocks this worker thread until the repository answers, then reports the result
    private void fetchUser(String token, long uid, final GetCurrentUser callback) {
        // Carries the result out of the anonymous callback. If it is still empty after the wait,
        // onDataNotAvailable fired.
        final List<OldUser> users = new ArrayList<>();

        beginWait();

        repository.get(token, uid, new BaseDataSource.GetDataSourceCallback<OldUser>() {
            @Override
            public void onLoaded(@NonNull OldUser oldUser) {
                LOGGER.debug("onLoaded {}", oldUser);

                users.add(oldUser);
                endWait();
            }

            @Override
            public void onDataNotAvailable() {
                LOGGER.warn("onDataNotAvailable");

                endWait();
            }
        });

        // Blocks the worker thread, so queued messages such as a logout wait until the repository
        // answers.
        waitForEnd();

        // The result is handed on through executeTask, and currentUser is assigned before
        // onFetched so the callback already sees the new user in getCurrentUser().
        executeTask(new Runnable() {
            @Override
            public void run() {
                if (users.isEmpty()) {
                    callback.onError();
                } else {
                    currentUser = users.get(0);
                    callback.onFetched(users.get(0));
                }
            }
        });
    }

    private String getStoredToken() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CCApplication.getInstance().getApplicationContext());
        // Returns "" when nothing is stored, which fetchCurrentUser treats as a reason to ask for
        // login.
        return preferences.getString("current_token", "");
    }

    @Override
    protected void onThreadStart() {
        // Only logs; this helper needs no setup on its thread.
        LOGGER.debug("ensureInitializeReadyLock");
    }

    public static CurrentUserHelper getInstance() {
        // Double-checked locking: the outer check avoids the lock on the common path, and the
        // inner check stops two racing callers from each building a helper.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    CurrentUserHelper helper = new CurrentUserHelper();
                    // start() must come before getLooper. The handler is created next, and the
                    // helper is published last, so no caller sees an instance without a handler.
                    helper.start();
                    helper.handler = new CurrentUserHandler(helper.getLooper(), helper);
                    instance = helper;
                }
            }
        }

        return instance;
    }

    private void googleLogout() {
        try {
            // The options exist only to obtain a client for sign-out. The Tasks returned by
            // signOut and revokeAccess are not awaited.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(ResourceUtil.getString(2131952242))
                    .requestEmail()
                    .build();

            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(
                    CCApplication.getInstance(),
                    gso);

            if (mGoogleSignInClient != null) {
                mGoogleSignInClient.signOut();
                mGoogleSignInClient.revokeAccess();
            }
        } catch (Exception exception) {
            // Failures are only logged, so logout still finishes when Google sign-out throws.
            LOGGER.warn("googleLogout =" + exception.getLocalizedMessage());
        }
    }

    private static void onFcmTokenComplete(Task<String> task) {
        // On failure nothing is sent to the server.
        if (!task.isSuccessful()) {
            LOGGER.error("Fetching FCM registration token failed", task.getException());
            return;
        }

        // Get new FCM registration token
        String token = task.getResult();

        // An empty FCM token is skipped. Otherwise the request pairs the session token from
        // getToken, from memory or storage, with the FCM token. IgnoreResponseCallback discards
        // the reply, and the same token is also set as a RangersAppLog header.
        if (!TextUtils.isEmpty(token)) {
            // finally submit push token to server
            UpdateFirebasePushTokenRequest request = new UpdateFirebasePushTokenRequest();
            request.setToken(CurrentUserHelper.getInstance().getToken());
            request.setPushToken(token);
            ApiEndpointClient.getApiService().setPushKitToken(request).enqueue(new ApiEndpointClient.IgnoreResponseCallback<>());

            RangersAppLogUtil.getInstance().setHeaderValue("fcm_registration_token", token);
        }
    }

    public void login(OldUser oldUser, boolean updated, BaseSetObjectCallback<Boolean> callback) {
        // Off the worker thread, the arguments are packed as {oldUser, updated, callback} for code
        // 4 and the call returns at once; callback later runs on the worker thread.
        if (Thread.currentThread() != this) {
            LOGGER.debug("login({},{}) - worker thread asynchronously", updated, oldUser);
            Message message = new Message();
            message.what = 4;
            message.obj = new Object[]{oldUser, updated, callback};

            handler.sendMessage(message);
            return; // exit right from here
        }

        // Step 1. - Refresh the stored user
        if (updated) {
            // Already on the worker thread, so refresh runs the repository refresh directly
            // instead of posting code 7.
            refresh();
        }

        AdsPlatformManager.getInstance().loadAdConfig(oldUser);

        // Step 2. - On User Login
        AppInformationHelper.getInstance().setCurrentUser(oldUser);
        // Update the login user for other singleton of currentUser login success
        ConversationMessageHelper.getInstance().setCurrentUser(oldUser);
        ConversationHelper.getInstance().setCurrentUser(oldUser);

        // The onUserLogin hooks run only when moving from logged out to logged in, because
        // loggedIn is set below. A repeated login only updates the setCurrentUser calls above.
        if (!this.loggedIn) {
            // on User Login
            AppInformationHelper.getInstance().onUserLogin();
            ConversationHelper.getInstance().onUserLogin();
        }

        // Step 3. -  finally we did it
        currentUser = oldUser;
        saveToken(oldUser.getToken(), oldUser.getUid());
        loggedIn = true;
        // Keeps ApiEndpointClient's flag in step with loggedIn; logout sets both to false.
        ApiEndpointClient.setLoggedIn(true);

        // Step 4. - refresh properties
        PurchaseHelper.getInstance().updateUser(oldUser);
        AllProductsHelper.getInstance().setCurrentUser(oldUser).refresh();
        LocalProductsHelper.getInstance().setUser(oldUser);

        FriendUserHelper.getInstance().setCurrentUser(oldUser).refresh();
        ChatRewardHelper.getInstance().setCurrentUser(oldUser).refresh();
        GenderVerifyHelper.getInstance().setCurrentUser(oldUser).refresh();
        HollaTeamFeedbackHelper.getInstance().setUser(oldUser).refresh();
        RedeemHelper.getInstance().setCurrentUser(oldUser);
        TranslationHelper.getInstance().initWithUser(oldUser);
        MatchSessionHelper.getInstance().setCurrentUser(oldUser);
        AgoraEngineWorkerHelper.getInstance().setUser(oldUser);
        FriendLinksHelper.getInstance().setCurrentUser(oldUser);
        NewMatchOptionHelper.getInstance().setCurrentUser(oldUser).refresh();
        InviteFriendTestHelper.getInstance().setCurrentUser(oldUser);
        VCPHelper.getInstance().setCurrentUser(oldUser).refresh(false);
        VIPHelper.getInstance().setCurrentUser(oldUser);
        HiPlusHelper.getInstance().setCurrentUser(oldUser);
        DailyTaskHelper.getInstance().setCurrentUser(oldUser);
        DailyCoinsHelper.getInstance().withUser(oldUser).refreshAndFetch();
        AccountInfoHelper.getInstance().switchUser(oldUser);
        VideoRecentUserHelper.getInstance().setCurrentUser(oldUser).refresh();

        RecentRecommendHelper.getInstance().refreshList();
        MissionDetailsHelper.getInstance().setCurrentUser(oldUser);
        FestivalConditionHelper.getInstance().setUser(oldUser);
        SettingNotificationHelper.getInstance().setUser(oldUser);
        InAppNotificationHelper.getInstance().setUser(oldUser);
        GetOtherInformationHelper.getInstance().setCurrentUser(oldUser);

        OneLifeLimitProductHelper.getInstance().init(oldUser);
        BackpackDataHelper.INSTANCE.login(oldUser);

        MatchBanHelper.INSTANCE.setCurrentUser(oldUser);
        ProfileQuestionsHelper.getInstance().setCurrentUser(oldUser);
        EventRewardHelper.getInstance().setUser(oldUser).clearRewardIds();

        AccountSwitchHelper.getInstance().setUser(oldUser);
        FaceUnityHelper.getInstance().setUser(oldUser);
        LanguageProfileHelper.getInstance().setUser(oldUser).reload();

        TxImHelper.getInstance().init(CCApplication.getInstance());
        PreferenceHelper.getInstance().setCurrentUser(oldUser).reload();

        // Step 5. - for User Welcome dialog.
        if (!updated && !oldUser.isNewRegistration()) {
            // Reset only on a fresh login (updated false) of an account that is not a new
            // registration.
            SharedPrefUtils.getInstance().putBoolean("HAS_SHOW_OLD_USER_WELCOME", false);
        }

        // Step 6, check if we have a firebase token to update
        updateFirebasePushToken();

        // Step 7, IM update
        IMManageHelper.getInstance();

        // Step 8, We should check location when login
        SharedPrefUtils.getInstance().putBoolean("IS_CHECK_LOCATION", true);

        // Step 9, Clear the screenshot sexy count
        SharedPrefUtils.getInstance().putInt("NEED_SCREENSHOT_SEXY_COUNT", 0);

        // Step 10. analytics work:
        reportUserToDwh(oldUser);
        reportUserToAnalytics(oldUser);

        // update the login status
        int status = SharedPrefUtils.getInstance().getInt("CURRENT_USER_LAUNCH_STATUS_" + oldUser.getUid(), -1);
        if (oldUser.isNewRegistration() && -1 == status) {
            SharedPrefUtils.getInstance().putInt("CURRENT_USER_LAUNCH_STATUS_" + oldUser.getUid(), 1);
        } else {
            SharedPrefUtils.getInstance().putInt("CURRENT_USER_LAUNCH_STATUS_" + oldUser.getUid(), 0);
        }

        // The caller is told of success on the worker thread before the remaining steps run, so
        // Crashlytics, device upload and ad initialization may still be pending when it reacts.
        callback.onFinished(true);

        SharedPrefUtils.getInstance().putBoolean("ENABLE_RVC_FILTER_MISSION_" + oldUser.getUid(), false);

        //crashlytics
        FirebaseCrashlytics.getInstance().setUserId(String.valueOf(oldUser.getUid()));
        BuyProductHelper.getInstance().trackFirstPurchaseDay();
        UploadDeviceInfoUtil.upload();
        AdsPlatformManager.getInstance().initialize(CCApplication.getInstance());
        LikeCountHelper.INSTANCE.onUserChanged(oldUser);
    }

    public void logout() {
        // Off the worker thread this posts code 5 and returns; the work below runs later on the
        // worker thread.
        if (Thread.currentThread() != this) {
            LOGGER.debug("logout({}) - worker thread asynchronously");

            handler.sendEmptyMessage(5);
            return; // exit right from here
        }

        // TxIm logout is sent only if a session was active, so the check must come before loggedIn
        // is cleared.
        currentUser = null;
        // if it's in logged in state, we will send logout to tx-im
        if (loggedIn) {
            TxImHelper.getInstance().logout();
        }

        loggedIn = false;
        ApiEndpointClient.setLoggedIn(false);

        AppInformationHelper.getInstance().exit();
        ConversationMessageHelper.getInstance().exit();
        ConversationHelper.getInstance().exit();
        FriendUserHelper.getInstance().exit();
        NewMatchOptionHelper.getInstance().exit();
        RedeemHelper.getInstance().exit();
        MatchSessionHelper.getInstance().exit();
        FriendLinksHelper.getInstance().exit();
        InviteFriendTestHelper.getInstance().exit();
        DwhAnalyticHelp.getInstance().exitDwhThread();
        ChatRewardHelper.getInstance().exit();
        GenderVerifyHelper.getInstance().exit();
        HollaTeamFeedbackHelper.getInstance().exit();
        MissionDetailsHelper.getInstance().exit();

        VCPHelper.getInstance().exit();
        VIPHelper.getInstance().clearCurrentUser();
        DailyCoinsHelper.getInstance().clearUser();
        LimitTimeProductHelper.getInstance().reset();
        OneLifeLimitProductHelper.getInstance().clear();
        PurchaseHelper.getInstance().updateUser(null);
        AllProductsHelper.getInstance().clearUser();
        AccountInfoHelper.getInstance().clearUser();
        FestivalConditionHelper.getInstance().stop();
        GetOtherInformationHelper.getInstance().clear();
        SettingNotificationHelper.getInstance().reset();
        InAppNotificationHelper.getInstance().release();
        BreakLimitTimeProductHandler.setSuppressed(false);
        VideoAnswerHelper.getInstance().clearHandledNotifications();
        GiftDataHelper.getInstance().onDestroy();
        EmojiStickerHelper.getInstance().reset();
        BackpackDataHelper.INSTANCE.logout();
        MatchBanHelper.INSTANCE.clear();
        UnlimitedMatchHelper.getInstance().clearUnlimitedMatch();
        ZendeskSDKHelper.getInstance().logoutZendesk();
        EventRewardHelper.getInstance().reset();
        AccountSwitchHelper.getInstance().release();
        FaceUnityHelper.getInstance().reset();
        LanguageProfileHelper.getInstance().clear();

        OpenScreenHelper.INSTANCE.clearCurrent();
        RoomEmojiHelper.getInstance().reset();

        // Clears the in-memory and stored token and uid. Afterwards getToken returns "" and
        // fetchCurrentUser calls onNeedLogin.
        saveToken("", 0);

        // First-request and match flags go back to their starting values for whoever signs in
        // next.
        SharedPrefUtils.getInstance().putBoolean("IS_NEW_FIRST_REQUEST", true);
        SharedPrefUtils.getInstance().putBoolean("IS_MATCH_1ST_RECEIVE", true);
        SharedPrefUtils.getInstance().putBoolean("IS_MATCH_SUCCEED", false);
        SharedPrefUtils.getInstance().remove("RECOMMAND_GIRL_RELOAD_AT");
        SharedPrefUtils.getInstance().remove("RECOMMAND_GIRL_IDS");
        FirebaseAnalytics.getInstance(CCApplication.getInstance()).setUserId(null);

        LikeCountHelper.INSTANCE.onUserLogout();
        // Posted on the worker thread through the default EventBus, after the helpers above are
        // cleared.
        EventBus.getDefault().post(new LogoutEvent());
        AdsPlatformManager.getInstance().reset();
        AgoraVideoEncoderConfigHelper.INSTANCE.reset();

        // Google sign-out runs last; its errors are swallowed inside googleLogout.
        googleLogout();
    }

    public void refresh() {
        // Off the worker thread this posts code 7.
        if (Thread.currentThread() != this) {
            LOGGER.debug("refresh() - worker thread asynchronously");

            handler.sendEmptyMessage(7);
            return; // exit right from here
        }

        repository.refresh();
    }

    public void refreshProperties(String token, long uid) {
        // Runs on the caller's thread; unlike refresh, there is no handoff to the worker thread.
        repository.refreshCommonProperties(token, uid);
    }

    public void reset() {
        // Clears both cached values so that the fetch that follows goes to the server. With a null
        // callback the response only refills the cache.
        canEditAge = null;
        nextEditTime = null;
        fetchEditFormInfo(null);
    }

    public void saveUser(@NonNull OldUser oldUser, BaseSetObjectCallback<OldUser> callback) {
        // Off the worker thread this posts code 3 with {oldUser, callback}.
        if (Thread.currentThread() != this) {
            LOGGER.debug("set({}) - worker thread asynchronously", oldUser);

            Message message = new Message();
            message.what = 3;
            message.obj = new Object[]{oldUser, callback};
            handler.sendMessage(message);
            return; // exit right from here
        }

        final List<OldUser> users = new ArrayList<>();

        // Same gate as in fetchUser: the worker thread stays blocked until onUpdated or onError.
        beginWait();

        repository.set(oldUser, new BaseDataSource.SetDataSourceCallback<OldUser>() {
            @Override
            public void onUpdated(@NonNull OldUser oldUser) {
                // This parameter shadows the method's oldUser. The user returned by the repository
                // is the one that becomes currentUser.
                users.add(oldUser);

                endWait();
            }

            @Override
            public void onError() {
                LOGGER.warn("onError");

                endWait();
            }
        });

        waitForEnd();

        executeTask(new Runnable() {
            @Override
            public void run() {
                if (users.isEmpty()) {
                    // Failure is reported with the attempted user's string form in the message.
                    callback.onError("error on set " + oldUser);
                } else {
                    currentUser = users.get(0);
                    callback.onFinished(users.get(0));
                }
            }
        });
    }

    public void saveUserWithAppInfo(@NonNull OldUser oldUser, List<AppInformation> informations, BaseSetObjectCallback<OldUser> callback) {
        // The app-information result is discarded by SimpleCallback, and saveUser is called
        // whether or not that update succeeds.
        AppInformationHelper.getInstance().updateAppInformation(informations, new BaseSetObjectCallback.SimpleCallback<>());

        saveUser(oldUser, callback);
    }

    public void saveToken(String token, long uid) {
        // Runs on the caller's thread. Memory is updated at once, while apply() writes
        // current_token and LONG_CURRENT_UID, the keys that getStoredToken and getStoredUid read,
        // without blocking.
        this.token = token;
        this.uid = uid;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CCApplication.getInstance().getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("current_token", token);
        editor.putLong("LONG_CURRENT_UID", uid);
        editor.apply();
    }

    public void updateProfile(SetMyInformationRequest setMyInformationRequest, final @Nullable BaseGetObjectCallback<OldUser> callback) {
        // With no token the method returns without calling callback at all, so a caller waiting on
        // it gets no answer.
        if (TextUtils.isEmpty(getToken())) {
            // we have no token to update profile which means the user is logged out
            return;
        }

        // A null request becomes an empty one, so only the token is sent.
        if (setMyInformationRequest == null) {
            setMyInformationRequest = new SetMyInformationRequest();
        }

        setMyInformationRequest.setToken(getToken());

        ApiEndpointClient.getApiService().updateUserProfile(setMyInformationRequest).
                enqueue(new Callback<HttpResponse<MyInformationResponse>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<MyInformationResponse>> call, Throwable t) {
                        if (callback != null) {
                            callback.onError("onFailure");
                        }
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<MyInformationResponse>> call, Response<HttpResponse<MyInformationResponse>> response) {
                        if (HttpRequestUtil.isValidResponse(response)) {
                            // A valid reply is converted and stored through saveUser, which moves
                            // to the worker thread. If saving fails, callback still gets the
                            // server's user, but StatisticUtils is not updated.
                            final OldUser oldUser = response.body().getData().getGetCurrentUserResponse().toOldUser();

                            saveUser(oldUser, new BaseSetObjectCallback<OldUser>() {
                                @Override
                                public void onFinished(OldUser data) {
                                    StatisticUtils.setUserProperties(data);

                                    if (callback != null) {
                                        callback.onFetched(data);
                                    }
                                }

                                @Override
                                public void onError(String errMsg) {
                                    if (callback != null) {
                                        callback.onFetched(oldUser);
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                // Covers replies that HttpRequestUtil.isValidResponse rejects;
                                // transport failures go to onFailure instead.
                                callback.onError("no Valid Body");
                            }
                        }
                    }
                });
    }

    public void updateFirebasePushToken() {
        // Off the worker thread this posts code 8.
        if (Thread.currentThread() != this) {
            LOGGER.debug("updateFirebasePushToken() - worker thread asynchronously");

            handler.sendEmptyMessage(8);
            return; // exit right from here
        }

        // The static listener reads the session token only when the FCM task completes, not when
        // it is requested.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(CurrentUserHelper::onFcmTokenComplete);
    }

    public void fetchEditFormInfo(EditFormCallback callback) {
        // The cache answers only when both values are loaded. A failed request leaves them null,
        // so the next call asks the server again.
        if (nextEditTime != null && canEditAge != null) {
            if (callback != null) {
                callback.onEditFormLoaded(nextEditTime, canEditAge);
            }
            return;
        }
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(getToken());
        ApiEndpointClient.getApiService().getEditFormInfo(baseRequest)
                .enqueue(new Callback<HttpResponse<GetEditFromInfoResponse>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<GetEditFromInfoResponse>> call, Throwable t) {
                        if (callback != null) {
                            callback.onError("api failed");
                        }
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<GetEditFromInfoResponse>> call,
                                           Response<HttpResponse<GetEditFromInfoResponse>> response) {
                        if (HttpRequestUtil.isValidResponse(response)) {
                            GetEditFromInfoResponse data = response.body().getData();
                            // The server sends the next edit time as a string; it is parsed as a
                            // long and stored as whether that time has passed.
                            nextEditTime = TimeUtil.isTimePassed(Long.parseLong(data.getNextEditTime()));
                            canEditAge = data.canEditAge();
                            if (callback != null) {
                                callback.onEditFormLoaded(nextEditTime, canEditAge);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError("api no data");
                            }
                        }
                    }
                });
    }

    public final void exit() {
        // Off the worker thread this posts code 16.
        if (Thread.currentThread() != this) {
            LOGGER.debug("exit() = worker thread asynchronously");

            handler.sendEmptyMessage(16);
            return; // exit right from here
        }

        LOGGER.debug("exit() > start");

        // quit the thread
        getLooper().quit();

        // release the handler's reference to this helper
        handler.release();

        // Cleared so the next getInstance builds a new helper with a fresh thread and handler.
        instance = null;

        LOGGER.debug("exit() > end");
    }

    public void fetchUserById(long uid, GetCurrentUser callback) {
        // The uid is autoboxed into the array for code 1.
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = 1;
            message.obj = new Object[]{uid, callback};
            handler.sendMessage(message);

            return; // exit right from here
        }

        // Uses the stored token, not the in-memory one.
        fetchUser(getStoredToken(), uid, callback);
    }

    public void fetchCurrentUser(GetCurrentUser callback) {
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = 2;
            message.obj = callback;
            handler.sendMessage(message);

            return; // exit right from here
        }

        // Both values come from preferences, not memory, so only a token saved by saveToken
        // counts.
        final String token = getStoredToken();
        final long uid = getStoredUid();

        // If either value is missing, onNeedLogin is delivered through executeTask and the
        // repository is not asked.
        if (token.equals("") || uid == 0) {
            executeTask(new Runnable() {
                @Override
                public void run() {
                    callback.onNeedLogin();
                }
            });

            return;
        }

        fetchUser(token, uid, callback);
    }

    /**
     * Returns the uid held in memory, or the stored one if none is set.
     */
    public long getCurrentUid() {
        // A uid of 0, as after logout, falls through to preferences, which logout has also set to
        // 0.
        if (uid > 0) {
            return uid;
        }

        return getStoredUid();
    }

    public long getStoredUid() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CCApplication.getInstance().getApplicationContext());
        return preferences.getLong("LONG_CURRENT_UID", 0);
    }

    public String getToken() {
        // An empty in-memory token falls back to the stored one.
        if (!TextUtils.isEmpty(token)) {
            return token;
        }

        return getStoredToken();
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    // The names below are the ones the app's callers use; each one runs the method it names.

    /**
     * The signed-in user as last loaded, saved or signed in here; null before that and after logout.
     */
    @Nullable
    public OldUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Unlike the no-argument getter, this overload loads the user through fetchCurrentUser.
     */
    public void getCurrentUser(GetCurrentUser callback) {
        fetchCurrentUser(callback);
    }

    public long getCurrentUserId() {
        return getCurrentUid();
    }

    public long getUserId() {
        return getCurrentUid();
    }

    public String getToken2() {
        return getToken();
    }

    public String getUserToken() {
        return getToken();
    }

    /**
     * Reports the loggedIn flag, not whether currentUser is set. fetchCurrentUser can set
     * currentUser without login having run.
     */
    public boolean hasCurrentUser() {
        return isLoggedIn();
    }

    public void login2(OldUser oldUser, boolean updated, BaseSetObjectCallback<Boolean> callback) {
        login(oldUser, updated, callback);
    }

    /**
     * This three-argument form runs login, while the two-argument saveCurrentUser below runs
     * saveUser.
     */
    public void saveCurrentUser(OldUser oldUser, boolean updated, BaseSetObjectCallback<Boolean> callback) {
        login(oldUser, updated, callback);
    }

    public void logout2() {
        logout();
    }

    public void refresh2() {
        refresh();
    }

    public void refreshCurrentUser() {
        refresh();
    }

    /**
     * The no-argument form refreshes; the two-argument updateCurrentUser below saves a user
     * instead.
     */
    public void updateCurrentUser() {
        refresh();
    }

    /**
     * The next getCurrentUser is answered from the server again.
     */
    public void invalidate() {
        refresh();
    }

    public void setCurrentUser(OldUser oldUser, BaseSetObjectCallback<OldUser> callback) {
        saveUser(oldUser, callback);
    }

    /**
     * Saves through saveUser, unlike the three-argument saveCurrentUser above, which runs login.
     */
    public void saveCurrentUser(OldUser oldUser, BaseSetObjectCallback<OldUser> callback) {
        saveUser(oldUser, callback);
    }

    public void updateCurrentUser(OldUser oldUser, BaseSetObjectCallback<OldUser> callback) {
        saveUser(oldUser, callback);
    }

    public void updateUser(OldUser oldUser, BaseSetObjectCallback<OldUser> callback) {
        saveUser(oldUser, callback);
    }

    public void setMyInformation(SetMyInformationRequest request, @Nullable BaseGetObjectCallback<OldUser> callback) {
        updateProfile(request, callback);
    }

    public void updateMyInformation(SetMyInformationRequest request, @Nullable BaseGetObjectCallback<OldUser> callback) {
        updateProfile(request, callback);
    }

    public void updateFirebasePushToken2() {
        updateFirebasePushToken();
    }

    public void checkEditForm(EditFormCallback callback) {
        fetchEditFormInfo(callback);
    }
}
