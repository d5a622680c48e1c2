/*
 * Runs the launch screen that decides where the app goes once the presenter reports the user's
 * state: to login, to a block-days notice, or, for a signed-in user, on to a destination. For a
 * signed-in user it may first show a one-time open screen with a countdown before moving on.
 * prepareLaunchExtras turns the push "type" extra into a DIRECT_TYPE_AFTER_LOGIN code, and
 * dispatchAfterLogin switches on that code to open home, chat, a call, a web page or a deep link.
 * onCreate also records notification-click analytics after the current-user lookup returns. The
 * stopped and pendingFinish flags let navigation that launched another screen return home on the
 * next resume.
 */
package com.obtafen.android.app.mvp.welcome;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.BehalfAnchorPcResponse;
import com.obtafen.android.app.data.response.NotificationSource;
import com.obtafen.android.app.data.response.OpenScreenResp;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.DwhAnalyticHelp;
import com.obtafen.android.app.helper.MissingLibraryHelper;
import com.obtafen.android.app.helper.OpenScreenHelper;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.mvp.webview.WebLauncher;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.NotificationUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.StartTime;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.databinding.ActWelcomeBinding;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WelcomeActivity extends BaseActivity implements WelcomeContract.View {

    private static final Logger logger = LoggerFactory.getLogger(WelcomeActivity.class);
    private CountDownTimer countDownTimer;
    /**
     * Stays empty unless handleNotificationData finds a non-empty source; every APP_START event
     * reports method "manual_login" when empty and "notification" otherwise.
     */
    private String notificationSource = "";
    ActWelcomeBinding binding;
    private WelcomeContract.Presenter presenter;

    private boolean pendingChatOpen; // 准备跳转
    /**
     * True from onStop until the next onStart; onResume acts on the pending flags only while this
     * is false.
     */
    private boolean stopped;
    /**
     * Set after a web page or deep link is launched and the intent is emptied; the next onResume
     * while started then calls goHomeAndFinish and clears it.
     */
    private boolean pendingFinish;
    /**
     * Holds only the latest deferred message, because each deferMessage call overwrites it.
     */
    private Message pendingMessage;

    /**
     * Makes the logged-in APP_START event fire at most once per activity instance, whether it is
     * reached through handleLoginSuccess or openUrlAndFinish.
     */
    private boolean firstLogin = true;

    private void handleLoginSuccess(OldUser user) {
        logger.debug("onAutoLoginSuccess()");

        // Navigation runs before the analytics below, so a failing tracker call cannot block the
        // user's destination.
        dispatchAfterLogin(user);

        if (firstLogin) {
            String method = TextUtils.isEmpty(notificationSource) ? "manual_login" : "notification";
            StatisticUtils.event("APP_START")
                    .addParam("login_status", "true")
                    .addParam("method", method)
                    .addParam("push", String.valueOf(NotificationUtil.isNotificationEnabled(CCApplication.getInstance())))
                    .track();

            firstLogin = false;

            trackFirstAppStart();
        }

    }

    /**
     * Routes a signed-in user from the code that prepareLaunchExtras stored; several branches
     * fetch a conversation asynchronously and only act when the callback arrives.
     */
    private void dispatchAfterLogin(OldUser user) {
        if (!ready) {
            deferMessage(MSG_DISPATCH, user);
            return;
        }
        final BaseBundle extras = prepareLaunchExtras(); // 准备 android 启动参数
        logger.debug("dispatchActivity:{}", extras);
        // No extras means a plain launch, which goes straight to the main screen.
        if (extras == null) {
            goHomeAndFinish();
            return;
        }
        // A VIEW intent carrying exactly this URI, arriving while this activity is not the task
        // root, just closes this activity and leaves the existing task's screen in front.
        if (getIntent() != null && getIntent().getAction() != null) {
            if (getIntent().getAction().equals(Intent.ACTION_VIEW) && getIntent().getData() != null) {
                if (getIntent().getData().toString().equals("hay://browser") && !isTaskRoot()) {
                    finish();
                    return;
                }
            }
        }

        // A missing code reads as -1 and falls to default. For example, a push of type 30 is
        // stored as code 9 and opens a chat.
        switch (extras.getInt("DIRECT_TYPE_AFTER_LOGIN", -1)) {
            case 0:
                goHomeAndFinish();
                break;
            case 1:
                String channelKey = extras.getString("channel_key");
                String channelName = extras.getString("channel_name");
                String acceptPath = extras.getString("ACCEPT_PATH");
                long uid = extras.getLong("uid");
                // The incoming-call branch looks up the caller's conversation by uid and opens the
                // answer screen with the stored channel key, channel name and accept path; this
                // activity finishes on both success and error.
                ConversationHelper.getInstance().getConversationByUid(uid, new BaseGetObjectCallback<CombinedConversationWrapper>() {
                    @Override
                    public void onFetched(CombinedConversationWrapper data) {
                        ActivityUtil.openVideoAnswer(WelcomeActivity.this, data, channelKey, channelName, false, acceptPath);
                        finish();
                    }

                    @Override
                    public void onError(String cause) {
                        logger.warn(cause);
                        finish();
                    }
                });
                break;
            case 9:
                long chatUid = extras.getLong("uid");
                // Code 9 opens the chat but does not finish this activity. Clearing the extras
                // makes any later dispatch on this intent find null extras and go home.
                ConversationHelper.getInstance().getConversationByUid(chatUid, new BaseGetObjectCallback<CombinedConversationWrapper>() {
                    @Override
                    public void onFetched(CombinedConversationWrapper data) {
                        ActivityUtil.openChatMessageWithMenu(WelcomeActivity.this, data, false, "");
                        ready = true;
                        if (getIntent() != null) {
                            getIntent().replaceExtras((Bundle) null);
                        }
                    }

                    @Override
                    public void onError(String cause) {
                        finish();
                    }
                });
                break;
            case 11:
                // Opens the main screen with the GO_TO_VIDEO target; this branch does not finish
                // the activity itself.
                ActivityUtil.openMainAutoStart(this, "GO_TO_VIDEO", true);
                break;
            case 10:
                // Before starting the call, the fetched user is marked online and the wrapper is
                // flagged as a push. The isActivityInvalid checks skip all work if the activity is
                // already gone when the callback arrives.
                long uid10 = extras.getLong("uid");
                ConversationHelper.getInstance().getConversationByUid(uid10, new BaseGetObjectCallback<CombinedConversationWrapper>() {
                    @Override
                    public void onFetched(CombinedConversationWrapper data) {
                        if(ActivityUtil.isActivityInvalid(WelcomeActivity.this)){
                            return;
                        }
                        data.getConversation().getUser().setOnline(1);
                        data.setPcOnlinePush(true);
                        ActivityUtil.startVideoCallForConversation(WelcomeActivity.this, data, false);
                        ready = true;
                        if (getIntent() != null) {
                            getIntent().replaceExtras((Bundle) null);
                        }
                    }

                    @Override
                    public void onError(String cause) {
                        if(ActivityUtil.isActivityInvalid(WelcomeActivity.this)){
                            return;
                        }
                        ActivityUtil.openMain(WelcomeActivity.this);
                        finish();
                    }
                });
                break;
            case 114:
                // The "data" extra is parsed into a map: go_target is the page to launch and
                // source is passed to analytics. An empty or absent target sends the user home
                // instead.
                final String dataXmas = extras.getString("data");
                String goTargetXmas = "";
                String source = "";
                if (dataXmas != null) {
                    Map<String, String> extraMap = GsonConverter.fromJson(dataXmas, Map.class);
                    if (extraMap.get("go_target") != null) {
                        goTargetXmas = extraMap.get("go_target");
                    }
                    source = extraMap.get("source");
                }
                if (!TextUtils.isEmpty(goTargetXmas)) {
                    WebLauncher.launch(goTargetXmas);
                    StatisticUtils
                            .event("EVENT_PAGE_ENTER")
                            .addParam("event_name", "event_2021_xmas")
                            .addParam("source", "push")
                            .addParam("push_source", source)
                            .track();
                    // Swapping in an empty Intent removes the extras, and pendingFinish routes the
                    // user home on the next resume.
                    pendingFinish = true;
                    setIntent(new Intent());
                } else {
                    goHomeAndFinish();
                }
                break;
            case 123:
                // The whole "data" payload is parsed as the response. If the response or its match
                // user is missing, the user goes home.
                final BehalfAnchorPcResponse behalfAnchorPcResponse = GsonConverter.fromJson(extras.getString("data"), BehalfAnchorPcResponse.class);
                if (behalfAnchorPcResponse == null) {
                    goHomeAndFinish();
                    break;
                }
                final OldMatchUser oldMatchUser = behalfAnchorPcResponse.getOldMatchUser();
                if (oldMatchUser == null) {
                    goHomeAndFinish();
                    break;
                }
                ActivityUtil.startVideoCallWithBundle(this, oldMatchUser, null);
                ready = true;
                if (getIntent() != null) {
                    getIntent().replaceExtras((Bundle) null);
                }
                break;
            case 6: {
                // conv_id falls back to an empty string when it is absent. On a fetch error the
                // main screen opens on its chat target through openChatAndFinish.
                final String dataPin = extras.getString("data");
                if (dataPin != null) {
                    Map<String, String> extraMap = GsonConverter.fromJson(dataPin, Map.class);
                    String convId = extraMap.get("conv_id") != null ? extraMap.get("conv_id") : "";
                    ConversationHelper.getInstance().getConversation(convId, false, new BaseGetObjectCallback<CombinedConversationWrapper>() {
                        @Override
                        public void onFetched(CombinedConversationWrapper data) {
                            if(ActivityUtil.isActivityInvalid(WelcomeActivity.this)){
                                return;
                            }
                            ActivityUtil.openChatMessageWithMenu(WelcomeActivity.this, data, false, "push");
                            ready = true;
                            if (getIntent() != null) {
                                getIntent().replaceExtras((Bundle) null);
                            }
                        }

                        @Override
                        public void onError(String cause) {
                            if(ActivityUtil.isActivityInvalid(WelcomeActivity.this)){
                                return;
                            }
                            openChatAndFinish();
                        }
                    });
                }
                break;
            }
            default:
                // With a non-empty go_target, an empty jump_type or "1" opens it as a deep link,
                // "2" opens it in an external browser and then finishes, and any other value goes
                // home. For example, {"go_target":"u","jump_type":"2"} opens "u" in the browser.
                // An empty go_target always goes home.
                final String data123 = extras.getString("data");
                String jumpType = "";
                String goTarget = "";
                if (!TextUtils.isEmpty(data123)) {
                    Map<String, String> extraMap = GsonConverter.fromJson(data123, Map.class);
                    goTarget = extraMap != null && extraMap.get("go_target") != null ?
                            extraMap.get("go_target")
                            : "";
                    jumpType = extraMap != null && extraMap.get("jump_type") != null ?
                            extraMap.get("jump_type")
                            : "";
                }
                if (!TextUtils.isEmpty(goTarget)) {
                    if (!TextUtils.isEmpty(jumpType) && !String.valueOf(1).equals(jumpType)) {
                        if (String.valueOf(2).equals(jumpType)) {
                            ActivityUtil.openUrlInBrowser(this, goTarget);
                            finish();
                        } else {
                            goHomeAndFinish();
                        }
                    } else {
                        ActivityUtil.handleDeepLink(this, goTarget);
                        pendingFinish = true;
                        setIntent(new Intent());
                    }
                } else {
                    goHomeAndFinish();
                }
                break;
        }
    }

    private MissingLibraryDialog missingLibraryDialog;

    /**
     * Created lazily and reused, so each onStart shows the same dialog instance.
     */
    private MissingLibraryDialog getMissingLibraryDialog() {
        if (missingLibraryDialog == null) {
            missingLibraryDialog = new MissingLibraryDialog();
        }
        return missingLibraryDialog;
    }

    /**
     * The double-click guard ignores a quick second tap, so enterHome runs only once per tap
     * burst.
     */
    private void onUserEnterClicked(OldUser user, View view) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        enterHome(user);
    }

    private void onJumpClicked(OpenScreenResp openScreen, View view) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        openUrlAndFinish(openScreen.getJumpUrl(), openScreen.getJumpType());
    }

    /**
     * Fills and shows the open-screen layout. The jump subtitle is hidden when there is no jump
     * URL. The image is loaded from the cached local file when a path is set, and from the remote
     * show URL otherwise.
     */
    private void showOpenScreen(OpenScreenResp openScreen, OldUser user) {
        binding.welcomeLayout.setVisibility(View.VISIBLE);
        binding.subtitleText.setText(openScreen.getJumpTitle());
        binding.subtitleText.setVisibility(openScreen.getJumpUrl().isEmpty() ? View.GONE : View.VISIBLE);
        binding.actionText.setOnClickListener((view) -> onUserEnterClicked(user, view));
        binding.subtitleText.setOnClickListener((view) -> onJumpClicked(openScreen, view));
        if (openScreen.getLocalImageUrl().isEmpty()) {
            Glide.with(this).load(openScreen.getShowUrl()).into(binding.logoImage);
        } else {
            Glide.with(this).load(new File(openScreen.getLocalImageUrl())).into(binding.logoImage);
        }

        // Gives the remaining whole seconds at which the skip button appears. For example,
        // countdown 5 and skipLimit 3 give 2, so the button shows at the tick that displays 2. If
        // skipLimit is at least the countdown, the result is 0 or below and the timer never
        // reveals the button.
        int skipDelay = openScreen.getCountdown() - openScreen.getSkipLimit();
        // 倒计时结束自动登录
        countDownTimer = new CountDownTimer(openScreen.getCountdown() * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so a tick at 3999 ms left shows "3".
                binding.titleText.setText(String.valueOf(millisUntilFinished / 1000));
                if (skipDelay > 0 & skipDelay == millisUntilFinished / 1000) {
                    binding.actionText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                enterHome(user);
            }
        }.start();
    }

    /**
     * Records the open screen as shown and cancels the timer before continuing, so a tap followed
     * by the timer's onFinish cannot run handleLoginSuccess twice.
     */
    final void enterHome(OldUser user) {
        OpenScreenHelper.INSTANCE.recordShown();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        handleLoginSuccess(user);
    }

    /**
     * dispatchAfterLogin, showBlockDays and showWelcomeScreen navigate only while this is true,
     * and defer through deferMessage otherwise. The async dispatch branches set it back to true
     * after they navigate.
     */
    private boolean ready = true;


    /**
     * Distinct "what" values that name which deferred action a pending message stands for.
     */
    private final int MSG_NO_LOGIN = 0x100;
    private final int MSG_OPEN_CHAT = 0x101;
    private final int MSG_DISPATCH = 0x102;

    /**
     * Message.obtain takes a message from the shared pool. The id and payload are written into it,
     * and it replaces any earlier pending message.
     */
    private void deferMessage(int msgId, Object obj) {
        pendingMessage = Message.obtain();
        pendingMessage.what = msgId;
        pendingMessage.obj = obj;
    }

    /**
     * Posts to the UI thread because the open screen touches views; if the caller is already on
     * that thread, runOnUiThread runs the action at once.
     */
    private void showOpenScreenAsync(OpenScreenResp openScreen, OldUser user) {
        this.runOnUiThread(() -> showOpenScreen(openScreen, user));
    }

    /**
     * Follows the same steps as enterHome, but opens the main screen with the open screen's jump
     * URL and type, then finishes. The firstLogin check keeps APP_START to one event per instance.
     */
    private void openUrlAndFinish(String url, int jumpType) {
        OpenScreenHelper.INSTANCE.recordShown();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (firstLogin) {
            String method = TextUtils.isEmpty(notificationSource) ? "manual_login" : "notification";
            StatisticUtils.event("APP_START")
                    .addParam("login_status", "true")
                    .addParam("method", method)
                    .addParam("push", String.valueOf(NotificationUtil.isNotificationEnabled(CCApplication.getInstance())))
                    .track();

            firstLogin = false;

            trackFirstAppStart();
        }
        ActivityUtil.openMainWithJump(this, url, jumpType);
        finish();
    }

    /**
     * Opens the main screen on its chat target and then closes this launch screen.
     */
    private void openChatAndFinish() {
        ActivityUtil.openMainWithTarget(this, "GO_TO_CHAT");
        finish();
    }

    /**
     * Opens the main screen and then closes this launch screen.
     */
    private void goHomeAndFinish() {
        ActivityUtil.openMain(WelcomeActivity.this);
        finish();
    }

    /**
     * The flag is stored in shared preferences, so APP_START_1ST is tracked once until the stored
     * preferences are cleared.
     */
    private void trackFirstAppStart() {
        if (!SharedPrefUtils.getInstance().getBoolean("HAS_TRACK_FIRST_APP_START")) {
            StatisticUtils.event("APP_START_1ST")
                    .track();
            SharedPrefUtils.getInstance().putBoolean("HAS_TRACK_FIRST_APP_START", true);
        }

    }

    @Override
    public void showBlockDays(long blockDays) {
        if (!ready) {
            // The block day count is kept as the payload so it can be shown later.
            deferMessage(MSG_OPEN_CHAT, blockDays);
            return;
        } else {
            ActivityUtil.openInvalidDeviceAge(this, blockDays);
            finish();
        }
    }

    /**
     * Handles the signed-out path: it opens login, then tracks APP_START with login_status
     * "false". Unlike the signed-in path, no firstLogin guard applies here.
     */
    @Override
    public void showWelcomeScreen() {
        if (!ready) {
            deferMessage(MSG_NO_LOGIN, null);
            return;
        } else {
            ActivityUtil.openLogin(this);
            finish();
            String method = TextUtils.isEmpty(notificationSource) ? "manual_login" : "notification";
            StatisticUtils.event("APP_START")
                    .addParam("login_status", "false")
                    .addParam("method", method)
                    .addParam("push", String.valueOf(NotificationUtil.isNotificationEnabled(CCApplication.getInstance())))
                    .track();

            trackFirstAppStart();
        }
    }

    /**
     * Tracks a notification click. Without data, it tracks only when a "from" extra exists, using
     * the "source" extra or "other".
     */
    private void handleNotificationData(String data) {
        if (TextUtils.isEmpty(data)) {
            if (TextUtils.isEmpty(getIntent().getExtras().getString("from"))) {
                return;
            }

            String source = getIntent().getExtras().getString("source");
            if (TextUtils.isEmpty(source)) {
                DwhAnalyticUtil.getInstance().trackEvent("NOTIFY_CLICK", "source", "other");
            } else {
                DwhAnalyticUtil.getInstance().trackEvent("NOTIFY_CLICK", "source", source);
            }
        } else {
            boolean isValidityJson = GsonConverter.isValidJson(data);
            boolean isContainJSONArray = GsonConverter.containsJsonArray(data);

            // Splitting on the first "source" occurrence lets the character two places after it
            // show whether the value is an array. For example, {"source":["a"]} leaves ":["a"]}
            // with "[" at index 2, so parsing is skipped. {"source":"x"} leaves ":"x"} with a
            // quote at index 2, so parsing goes ahead.
            String[] strArray = data.split("source");


            boolean isSourceContainJSONArray = strArray != null
                    && strArray.length > 1
                    && strArray[1] != null
                    && strArray[1].toString() != null
                    && strArray[1].toString().length() > 3
                    && "[".equals(strArray[1].toString().substring(2, 3));

            logger.debug("onCreate jsonData = {}, isValidityJson = {}, isContainJSONArray = {}, isSourceContainJSONArray = {}",
                    data, isValidityJson, isContainJSONArray, isSourceContainJSONArray);

            // Parsing into NotificationSource happens only for valid JSON with no array anywhere,
            // which keeps array-valued fields out of that model.
            if (isValidityJson && !isContainJSONArray && !isSourceContainJSONArray) {
                NotificationSource notificationSource = GsonConverter.fromJson(data, NotificationSource.class);
                logger.debug("onCreate NotificationSource={}", notificationSource);
                if (notificationSource == null || TextUtils.isEmpty(notificationSource.getSource())) {
                    DwhAnalyticUtil.getInstance().trackEvent("NOTIFY_CLICK", "source", "other");
                } else {
                    this.notificationSource = notificationSource.getSource();
                    DwhAnalyticUtil.getInstance().trackEvent("NOTIFY_CLICK", "source", notificationSource.getSource());
                }
                // Searches the extras for the FCM message id and tracks a push click with it. Any
                // exception, including a non-String value failing the cast, is sent to Crashlytics
                // instead of stopping the launch.
                try {
                    Set<String> keys = getIntent().getExtras().keySet();
                    Iterator<String> iterator = keys.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Object value = getIntent().getExtras().get(key);
                        if ("google.message_id".equals(key)) {
                            StatisticUtils.event("rangers_push")
                                    .addParam("message_id", (String) value)
                                    .addParam("channel_type", "fcm")
                                    .addParam("event_type", "click")
                                    .track();
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }

    private int flagCount;
    private int[] resourceIds = new int[]{
            2131230870, 2131230871, 2131230916, 2131230917, 2131230918, 2131230919, 2131230920, 2131230921,
            2131230923, 2131230924, 2131231221, 2131231222, 2131231223, 2131231225, 2131231226, 2131231227, 2131231228,
            2131231231, 2131231232, 2131231233, 2131231234, 2131231236, 2131231240, 2131231241, 2131231242, 2131231244,
            2131231245, 2131231283, 2131231293, 2131231294, 2131231295, 2131231296, 2131231297, 2131231306, 2131231307,
            2131231308, 2131231309, 2131231311, 2131231312, 2131231313, 2131231317, 2131231318, 2131231319, 2131231320,
            2131231340, 2131231341, 2131231344, 2131231346, 2131231417, 2131231418, 2131231421, 2131231420, 2131231422,
            2131231429, 2131231430, 2131231431, 2131231493, 2131231494, 2131231542, 2131231557, 2131231558, 2131231559,
            2131231560, 2131231568, 2131231569, 2131231571, 2131231572, 2131231573, 2131231574, 2131231575, 2131231576,
            2131231577, 2131231578, 2131231579, 2131231815, 2131231825, 2131231826, 2131231833, 2131231834, 2131231836,
            2131231837, 2131231859, 2131231860, 2131231861, 2131231862, 2131231863, 2131231864, 2131231865, 2131231867,
            2131231866, 2131231883, 2131231884, 2131231888, 2131231889, 2131231890, 2131231937, 2131232176, 2131232177,
            2131232178, 2131232179, 2131232180, 2131232181, 2131232182, 2131232183, 2131232184, 2131232189, 2131232190,
            2131232191, 2131232192, 2131232193, 2131232194, 2131232195, 2131232196, 2131232197, 2131232199, 2131232200,
            2131232201, 2131232203, 2131232204, 2131232205, 2131232206, 2131232207, 2131232208, 2131232217, 2131232229,
            2131232230, 2131232231, 2131232246, 2131232247, 2131232248, 2131232249, 2131232250, 2131232251, 2131232252,
            2131232273, 2131232274, 2131232288, 2131232289, 2131232302, 2131232303, 2131232304, 2131232305, 2131232306,
            2131232307, 2131232349, 2131232350, 2131232351, 2131232352, 2131232355, 2131232357, 2131232356, 2131232358,
            2131232364, 2131232365, 2131232366, 2131232367, 2131232369, 2131232370, 2131232371, 2131232372, 2131232386,
            2131232387, 2131232389, 2131232395, 2131232396, 2131232397, 2131232398, 2131232399, 2131232400, 2131232416,
            2131232417, 2131232424, 2131232429, 2131232438, 2131232439, 2131232449, 2131232473, 2131232474, 2131232477,
            2131232480, 2131232482, 2131232484, 2131232485, 2131232486, 2131232487, 2131232488, 2131232489, 2131232490,
            2131232540, 2131232541, 2131232542, 2131232642, 2131232643, 2131232648, 2131232649, 2131232651, 2131232652,
            2131232653, 2131232654, 2131232655, 2131232660, 2131232661, 2131232662, 2131232674, 2131232675, 2131232677,
            2131232678, 2131232679, 2131232680, 2131232681, 2131232682, 2131232683, 2131232684, 2131232741, 2131232742,
            2131232743, 2131232744, 2131232747, 2131232942, 2131232943, 2131232944, 2131232945, 2131232946, 2131232966,
            2131232967, 2131232968, 2131232969, 2131232970, 2131232971, 2131232978, 2131232979, 2131232980, 2131232981,
            2131232993, 2131233003, 2131233005, 2131233006, 2131233008, 2131233013, 2131233015, 2131233016, 2131233017
    };

    /**
     * 处理响应打开哪个页面
     *
     * @return Bundle
     */
    public Bundle prepareLaunchExtras() {
        // Maps the push "type" in the extras to a DIRECT_TYPE_AFTER_LOGIN code and any uid or
        // channel values that dispatchAfterLogin reads, then returns the bundle. When there are no
        // extras it returns null, and when there is no type it returns the extras unchanged, which
        // later hit the default branch.
        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        if (extras == null) return null;
        final String type = extras.getString("type");
        if (type == null) {
            return extras;
        }
        // Any failure here, such as a non-numeric type, a null map or a missing field, is caught
        // and logged. The bundle is then returned with only the keys written before the failure,
        // which usually means no code and the default branch.
        try {
            switch (Integer.parseInt(type)) {
                // Type 1 becomes code 6, but only when "data" parses to a map; otherwise the
                // thrown exception skips the code.
                case 1: {
                    final Map<String, String> request = GsonConverter.fromJsonWithType(
                            extras.getString("data"),
                            new TypeToken<Map<String, String>>() {
                            }.getType()
                    );
                    if (request == null) throw new IllegalStateException();

                    extras.putInt("DIRECT_TYPE_AFTER_LOGIN", 6);
                    break;
                }
                // These types become code 9 with the sender's uid. A missing fromuser_id turns
                // into the text "null", whose parse throws and leaves no code.
                case 30:
                case 31:
                case 101:
                case 102: {
                    final Map<String, String> request = GsonConverter.fromJsonWithType(
                            extras.getString("data"),
                            new TypeToken<Map<String, String>>() {
                            }.getType()
                    );
                    if (request == null) throw new IllegalStateException();
                    final long fromUid = Long.parseLong(String.valueOf(request.get("fromuser_id")));
                    extras.putLong("uid", fromUid);
                    extras.putInt("DIRECT_TYPE_AFTER_LOGIN", 9);
                    break;
                }
                // Type 107 becomes code 10 with the uid; a null map just leaves no code.
                case 107: {
                    final Map<String, String> request = GsonConverter.fromJsonWithType(
                            extras.getString("data"),
                            new TypeToken<Map<String, String>>() {
                            }.getType()
                    );
                    if (request == null) break;
                    final long uid = Long.parseLong(String.valueOf(request.get("uid")));
                    extras.putLong("uid", uid);
                    extras.putInt("DIRECT_TYPE_AFTER_LOGIN", 10);
                    break;
                }
                // Parsing with the raw Map class makes Gson read numbers as Double, so the uid
                // goes through Double.parseDouble and a cast: 12345.0 becomes 12345.
                case 11:
                case 104: {
                    final Map<String, Object> data = GsonConverter.fromJson(extras.getString("data"), Map.class);
                    Map<String, Object> userData = (Map<String, Object>) data.get("user");
                    final long uid = (long) Double.parseDouble(String.valueOf(userData.get("uid")));
                    extras.putLong("uid", uid);
                    extras.putInt("DIRECT_TYPE_AFTER_LOGIN", 9);
                    break;
                }
                // Type 10 becomes code 1 with the call's details. String.valueOf turns an absent
                // room_id or accept_path into the text "null".
                case 10: {
                    final Map<String, Object> data = GsonConverter.fromJson(extras.getString("data"), Map.class);
                    Map<String, Object> userData = (Map<String, Object>) data.get("user");
                    final long uid = (long) Double.parseDouble(String.valueOf(userData.get("uid")));
                    extras.putInt("DIRECT_TYPE_AFTER_LOGIN", 1);
                    extras.putLong("uid", uid);
                    extras.putString("channel_key", (String) data.get("media_key"));
                    extras.putString("channel_name", String.valueOf(data.get("room_id")));
                    extras.putString("ACCEPT_PATH", String.valueOf(data.get("accept_path")));
                    break;
                }
                // Types 123 and 114 pass through unchanged as their codes, because
                // dispatchAfterLogin parses their "data" itself.
                case 123:
                    extras.putInt("DIRECT_TYPE_AFTER_LOGIN", 123);
                    break;
                case 114:
                    extras.putInt("DIRECT_TYPE_AFTER_LOGIN", 114);
                    break;
                // Type 108 becomes code 11 when its data parses; the map's contents are not read.
                case 108: {
                    final Map<String, String> request = GsonConverter.fromJsonWithType(
                            extras.getString("data"),
                            new TypeToken<Map<String, String>>() {
                            }.getType()
                    );
                    if (request == null) break;
                    extras.putInt("DIRECT_TYPE_AFTER_LOGIN", 11);
                    break;
                }

                default:
                    break;
            }
        } catch (Exception exception) {
            logger.error("failed to intercept intent extra data", exception);
        }
        return extras;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Recorded before super.onCreate, so the timestamp covers the base class setup.
        StartTime.INSTANCE.recordWelcomeCreateTime(System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        logger.debug("onCreate()");
        // If inflating the layout fails, a version-too-low notice is shown and setup stops before
        // any presenter exists; the later null checks on presenter cover that case.
        try {
            binding = ActWelcomeBinding.inflate(getLayoutInflater());
            final View view = binding.getRoot();
            setContentView(view);
        } catch (Exception e) {
            ActivityUtil.showVersionTooLow();
            return;
        }
        // With a missing library no presenter is made; onStart shows the dialog instead.
        if (MissingLibraryHelper.INSTANCE.isMissing()) {
            return;
        }
        // The activity is both context and view. The presenter's callbacks onUserReady,
        // showWelcomeScreen and showBlockDays drive all navigation here.
        presenter = new WelcomePresenter(this, this);
        presenter.onCreate();
        flagCount = resourceIds.length;
        logger.debug("onCreate mFlags = {}", flagCount);
        if (getIntent() != null && getIntent().getExtras() != null) {
            logger.debug("onCreate extra:{}", getIntent().getExtras());
            // "data" is read before the async lookup, and every branch updates the analytics user
            // first. The notification click is therefore tracked against the resolved user, or
            // none.
            final String data = getIntent().getExtras().getString("data");
            CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser() {
                @Override
                public void onError() {
                    DwhAnalyticHelp.getInstance().updateUser(null, false);
                    handleNotificationData(data);
                }

                @Override
                public void onNeedLogin() {
                    DwhAnalyticHelp.getInstance().updateUser(null, false);
                    handleNotificationData(data);
                }

                @Override
                public void onFetched(OldUser user) {
                    DwhAnalyticHelp.getInstance().updateUser(user, false);
                    handleNotificationData(data);
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        // A missing library skips the rest of the cleanup, but super.onDestroy still runs;
        // exceptions from it are printed rather than thrown.
        if (MissingLibraryHelper.INSTANCE.isMissing()){
            try {
                super.onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        logger.debug("onDestroy()");
        // Cancelling here stops a running countdown from calling enterHome on a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        logger.debug("onResume()");
        try {
            super.onResume();
            if (MissingLibraryHelper.INSTANCE.isMissing()){
                return;
            }
            // Each pending flag is cleared after it is used, so the navigation runs once.
            if (!stopped && pendingChatOpen) {
                openChatAndFinish();
                pendingChatOpen = false;
            }
            if (!stopped && pendingFinish) {
                goHomeAndFinish();
                pendingFinish = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Skipped when the missing-library return above runs, but reached after an exception in
        // the block, which is only printed.
        StartTime.INSTANCE.recordWelcomeResumeTime(System.currentTimeMillis());
    }

    @Override
    protected void onStart() {
        super.onStart();
        logger.debug("onStart()");
        // With a missing library the dialog is shown on every start. Otherwise the stopped flag is
        // cleared before the presenter starts.
        if (MissingLibraryHelper.INSTANCE.isMissing()){
            getMissingLibraryDialog().showDialog(getSupportFragmentManager());
        } else {
            stopped = false;
            if (presenter != null) {
                presenter.onStart();
            }
        }

    }

    @Override
    protected void onStop() {
        if (MissingLibraryHelper.INSTANCE.isMissing()){
            super.onStop();
            return;
        }
        // Set before the presenter stops, so an onResume that happens meanwhile cannot act on
        // pending navigation.
        stopped = true;
        if (presenter != null) {
            presenter.onStop();
        }
        super.onStop();
        logger.debug("onStop()");
    }

    @Override
    public void onUserReady(OldUser user) {
        // Shows the open screen at most once per enable: the helper is disabled before the lookup,
        // so later calls go straight to handleLoginSuccess. The same happens when no open screen
        // is available.
        logger.debug("onAutoLoginSuccess()");
        final OpenScreenHelper openScreenHelper = OpenScreenHelper.INSTANCE;
        if (openScreenHelper.isEnabled()) {
            openScreenHelper.setEnabled(false);
            OpenScreenResp openScreen = openScreenHelper.getAvailableOpenScreen();
            if (openScreen != null) {
                showOpenScreenAsync(openScreen, user);
            } else {
                handleLoginSuccess(user);
            }
        } else {
            handleLoginSuccess(user);
        }
    }
}
