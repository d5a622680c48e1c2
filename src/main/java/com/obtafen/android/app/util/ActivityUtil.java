/*
 * Starts the app's own screens, outside apps and web pages for any caller, passing parameters to
 * each screen as intent extras under string keys and often setting a fixed transition pair right
 * after startActivity. Many helpers first check isActivityInvalid. The ones that wait on
 * asynchronous work (app config, the current user, a conversation lookup) check it again in their
 * callbacks, because the caller may be gone by then. handleDeepLink is the router: it parses a
 * link and calls the other helpers. The store and recharge helpers pick a native screen or a web
 * store from the fetched config. The only shared mutable state is lastClickTime, which
 * isClickAllowed uses to let the video-call starters through at most once per 2000 ms.
 */
package com.obtafen.android.app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.MediaLink;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.ProfileQuestion;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.SVipPlusExperimentHelper;
import com.obtafen.android.app.modules.ads.RewardedAdsActivity;
import com.obtafen.android.app.mvp.about.AboutInfoActivity;
import com.obtafen.android.app.mvp.account.ResumeAccountActivity;
import com.obtafen.android.app.mvp.banappeal.AgeBanNoticeDialog;
import com.obtafen.android.app.mvp.banappeal.DeviceBanNoticeDialog;
import com.obtafen.android.app.mvp.chatmessage.ChatMessageActivity;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.editprofile.EditProfileActivity;
import com.obtafen.android.app.mvp.friend.FriendActivity;
import com.obtafen.android.app.mvp.giftwall.GiftWallActivity;
import com.obtafen.android.app.mvp.hayplus.HayPlusStoreActivity;
import com.obtafen.android.app.mvp.hiplus.HiPlusStoreActivity;
import com.obtafen.android.app.mvp.limittimestore.OneLifeLimitTimeProductActivity;
import com.obtafen.android.app.mvp.login.LoginActivity;
import com.obtafen.android.app.mvp.mission.MissionRewardActivity;
import com.obtafen.android.app.mvp.myperviewcard.MyPreviewCardActivity;
import com.obtafen.android.app.mvp.myperviewcard.SlidingUpPanelWebViewActivity;
import com.obtafen.android.app.mvp.photoselector.PhotoSelectorActivity;
import com.obtafen.android.app.mvp.photoselector.PhotoSingleSelectorActivity;
import com.obtafen.android.app.mvp.profilequestion.ProfileQuestionActivity;
import com.obtafen.android.app.mvp.recent.RecentActivity;
import com.obtafen.android.app.mvp.redeem.RedeemInfoActivity;
import com.obtafen.android.app.mvp.register.InvalidDeviceAgeActivity;
import com.obtafen.android.app.mvp.setting.LanguageProfileActivity;
import com.obtafen.android.app.mvp.setting.SettingAccountActivity;
import com.obtafen.android.app.mvp.setting.SettingActivity;
import com.obtafen.android.app.mvp.setting.SettingTextMatchActivity;
import com.obtafen.android.app.mvp.setting.SignProfileActivity;
import com.obtafen.android.app.mvp.settingnotifications.SettingNotificationsActivity;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.store.ui.DialogStoreActivity;
import com.obtafen.android.app.mvp.store.ui.QuickRechargeActivity;
import com.obtafen.android.app.mvp.store.ui.StoreActivity;
import com.obtafen.android.app.mvp.vcpstore.newvcp.NewVCPStoreActivity;
import com.obtafen.android.app.mvp.verify.GenderVerifyActivity;
import com.obtafen.android.app.mvp.vipstore.VIPStoreActivity;
import com.obtafen.android.app.mvp.videoanswer.VideoAnswerActivity;
import com.obtafen.android.app.mvp.videocall.VideoCallActivity;
import com.obtafen.android.app.mvp.voiceanswer.VoiceAnswerActivity;
import com.obtafen.android.app.mvp.webview.WebLauncher;
import com.obtafen.android.app.mvp.webview.WebViewActivity;
import com.obtafen.android.app.mvp.welcome.WelcomeActivity;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All members are static. The extra key strings used here are the contract with the screens they
 * open, so a key spelled differently here and in the receiver is silently read as absent.
 */
public class ActivityUtil {

    /**
     * One logger for the whole class; the anonymous callbacks reach it through this static field.
     */
    private static final Logger logger = LoggerFactory.getLogger("ActivityUtil");

    /**
     * Time in ms of the last call that isClickAllowed let through. It starts at 0 and is shared by
     * every throttled caller, so a video call started from one screen also blocks one started from
     * another screen inside the window.
     */
    private static long lastClickTime = 0;

    //主页
    public static void openMain(Activity activity) {
        // openActivityIfValid does the liveness check and the launch; the main-screen transition
        // pair is then set here, and overridePendingTransition only affects a launch when it
        // follows startActivity.
        openActivityIfValid(activity, MainActivity.class);
        activity.overridePendingTransition(
                2130772028, 2130772034);
    }

    //打开指定tab
    public static void openMainWithTarget(Activity activity, String target) {
        // TARGET names the tab MainActivity is asked to show; handleDeepLink passes values such as
        // GO_TO_VIDEO, GO_TO_ME and GO_TO_CHAT.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("TARGET", target);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                2130772028, 2130772034);
    }

    //打开指定tab并自动开始匹配
    public static void openMainAutoStart(Activity activity, String target, boolean autoStart) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("TARGET", target);
        // Every call from handleDeepLink passes autoStart as true.
        intent.putExtra("AUTO_START", autoStart);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                2130772028, 2130772034);
    }

    //打开指定跳转
    public static void openMainWithJump(Activity activity, String skipUrl, int skipType) {
        Intent intent = new Intent(activity, MainActivity.class);
        // Both values are passed through unchanged, with no check on the URL or the type here.
        intent.putExtra("OPEN_SCREEN_JUMP_URL", skipUrl);
        intent.putExtra("OPEN_SCREEN_JUMP_TYPE", skipType);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                2130772028, 2130772034);
    }

    //清空 MainActivity之前其他Activity栈
    public static void openMainClearTop(Activity activity) {
        // Built from the application context. With CLEAR_TASK plus NEW_TASK, the existing task is
        // emptied and MainActivity becomes its only activity, so Back from it leaves the app
        // instead of returning to the caller.
        Intent intent = new Intent(CCApplication.getInstance(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                2130772028, 2130772034);
    }

    //Login
    public static void openLogin(Activity activity) {
        Intent intent = new Intent(CCApplication.getInstance(), LoginActivity.class);
        // Same flag set as openMainClearTop: every activity in the task, the caller included, is
        // removed, and LoginActivity is left alone in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static void openPhotoSelector(Context context, int addCount) {
        // context must really be an Activity, because it is cast before startActivityForResult; a
        // plain Context throws ClassCastException. The result comes back with request code 115,
        // the same code as the single selector, so the two cannot be told apart by code alone.
        Intent intent = new Intent(context, PhotoSelectorActivity.class);
        intent.putExtra("add_count", addCount);
        ((Activity) context).startActivityForResult(intent, 115);
    }

    public static void openPhotoSingleSelector(Context context) {
        // Same Activity-cast precondition and the same request code 115 as openPhotoSelector.
        Intent intent = new Intent(context, PhotoSingleSelectorActivity.class);
        ((Activity) context).startActivityForResult(intent, 115);
    }

    public static void openEditProfile(Context context, String source) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        // A null source leaves SOURCE_TYPE absent instead of storing a null value.
        if (source != null) {
            intent.putExtra("SOURCE_TYPE", source);
        }
        context.startActivity(intent);
    }

    public static void openAboutInfo(Context context) {
        context.startActivity(new Intent(context, AboutInfoActivity.class));
    }

    public static void openSetting(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void openSettingTextMatch(Context context) {
        context.startActivity(new Intent(context, SettingTextMatchActivity.class));
    }

    public static void openSettingNotifications(Context context) {
        context.startActivity(new Intent(context, SettingNotificationsActivity.class));
    }

    public static void openLanguageProfile(Activity activity, String source) {

        Intent intent = new Intent(activity, LanguageProfileActivity.class);
        // Unlike openEditProfile, source is stored even when it is null.
        intent.putExtra("source", source);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                2130772019, 2130772023);
    }

    public static void openSettingAccount(Context context) {
        context.startActivity(new Intent(context, SettingAccountActivity.class));
    }

    /**
     * ResumeAccountActivity
     */
    public static void openResumeAccount(Activity activity, long exp) {
        Intent intent = new Intent(activity, ResumeAccountActivity.class);
        // exp is stored as a long under the generic key DATA.
        intent.putExtra("DATA", exp);
        activity.startActivity(intent);
    }

    public static void openSignProfile(Activity activity) {
        Intent intent = new Intent(activity, SignProfileActivity.class);
        activity.startActivity(intent);
        // Sets the detail-screen transition pair that most single-screen launches in this class
        // also use.
        activity.overridePendingTransition(
                2130772019, 2130772023);
    }


    //距上次调用不足 2000ms 时返回 false
    public static boolean isClickAllowed() {
        // A call is refused when less than 2000 ms have passed since the last accepted one, and a
        // refusal leaves lastClickTime alone, so repeated taps do not extend the lockout. Example:
        // accepted at 10000, a tap at 11500 gives 1500 < 2000 and returns false, and a tap at
        // 12000 gives exactly 2000, which is not less, so it is accepted and lastClickTime becomes
        // 12000.
        long currentTimeMillis = TimeUtil.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < 2 * 1000) {
            return false;
        }
        lastClickTime = TimeUtil.currentTimeMillis();
        return true;
    }

    //匹配记录页面
    public static void openRecentMatches(Activity activity, String source) {
        Intent intent = new Intent(activity, RecentActivity.class);
        // source is not put on the intent. It only tags the MATCH_HISTORY_PAGE_SHOW statistics
        // event, which is sent after the screen is started.
        activity.startActivity(intent);
        activity.overridePendingTransition(
                2130772019, 2130772023);
        StatisticUtils.event("MATCH_HISTORY_PAGE_SHOW")
                .addParam("source", source)
                .send();
    }

    //打开相册选择图片
    public static void openGalleryPicker(Activity activity) {
        try {
            Intent galleryIntent = new Intent();
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
            galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            activity.startActivityForResult(
                    Intent.createChooser(galleryIntent, "Select Image"), 105);
        } catch (Exception e) {
            // Any failure, such as no activity to handle the intent, is logged and recorded as a
            // non-fatal in Crashlytics instead of crashing the caller; the caller then gets no
            // result.
            logger.error("startGalleryActivity error", e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //相机
    public static void openCamera(Activity activity, File tempFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // getUriForFile turns tempFile into a content URI under this authority, which has to
            // match a FileProvider declared in the manifest. It throws IllegalArgumentException
            // when the file lies outside that provider's configured paths; the catch below takes
            // it and no camera opens. The camera writes into tempFile, so the caller must keep
            // that file to read it when request code 106 returns.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(activity,
                            "com.obtafen.android.app.content.FileProvider",
                            tempFile));
            activity.startActivityForResult(intent, 106);
        } catch (Exception e) {
            logger.error("startCameraActivity error", e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void openCameraFromFragment(Fragment fragment, File tempFile) {
        // Returns silently for a null or detached fragment, since getUriForFile needs the host
        // activity as its Context.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(fragment.getActivity(), "com.obtafen.android.app.content.FileProvider", tempFile));
            // Started through the fragment, so the result with request code 106 is delivered to
            // the fragment's onActivityResult.
            fragment.startActivityForResult(intent, 106);
        } catch (Exception e) {
            logger.error("startCameraActivity error", e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //欢迎页面
    public static void openWelcome(int type, Bundle bundle) {
        // Started from the application context, so the FLAG_ACTIVITY_NEW_TASK added below is
        // required; the platform refuses such a launch from a non-activity context without it.
        Intent intent = new Intent(CCApplication.getInstance(), WelcomeActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The caller's bundle is changed in place, and any DIRECT_TYPE_AFTER_LOGIN it already held
        // is overwritten with type.
        bundle.putInt("DIRECT_TYPE_AFTER_LOGIN", type);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CCApplication.getInstance().startActivity(intent);
    }

    public static void openWelcomeDefault() {
        // Default entry: type 0 and no extra bundle, so the only extra the welcome screen gets is
        // DIRECT_TYPE_AFTER_LOGIN = 0.
        openWelcome(0, null);
    }

    public static void openGenderVerify(Activity activity) {
        Intent intent = new Intent(activity, GenderVerifyActivity.class);
        // The bundle attached is empty, so the intent carries no extras; the result returns with
        // request code 119.
        intent.putExtras(new Bundle());
        activity.startActivityForResult(intent, 119);
    }

    public static void openUrlInBrowser(Activity activity, String url) {
        // Only failures from startActivity are caught, such as no app able to view the URI; they
        // are recorded in Crashlytics and nothing is shown to the user.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void openSnapchat(Activity activity) {
        // setPackage limits the intent to one app. When that app is missing, the system throws
        // ActivityNotFoundException instead of offering another handler, and a long toast with a
        // string resource is shown.
        Uri contactUri = Uri.parse("snapchat://");
        Intent intent = new Intent(Intent.ACTION_VIEW, contactUri);
        intent.setPackage("com.snapchat.android");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(CCApplication.getInstance(),
                    ResourceUtil.getString(2131953728),
                    Toast.LENGTH_LONG).show();
        }
    }

    public static void openStoreWithChannel(Activity activity, @NonNull String storeChannel, @Nullable StoreTip storeTip, boolean isDialog) {
        // The intent is built from the application context but started from activity, so the
        // result returns to activity with request code 111. isDialog picks the dialog or the
        // full-screen store, and only the dialog form gets a custom transition.
        Intent intent = new Intent(CCApplication.getInstance(), isDialog ? DialogStoreActivity.class : StoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("STORE_CHANNEL", storeChannel);
        // storeTip may be null; putSerializable stores the null, and the receiver reads it back as
        // null.
        bundle.putSerializable("STORE_TIP", storeTip);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 111);
        if (isDialog) {
            activity.overridePendingTransition(2130772013, 2130772022);
        }
    }

    public static void openFestivalWebView(Activity activity, String festivalUrl, String source, int code, boolean hasXmas) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        // TITLE_TEXT gets the source argument. hasXmas is written to both IS_FESTIVAL_WEB and
        // IS_NEW_FESTIVAL, so the two flags always match from this entry. The caller's code
        // becomes the request code of the result.
        bundle.putString("LOAD_URL", festivalUrl);
        bundle.putString("TITLE_TEXT", source);
        bundle.putBoolean("IS_FESTIVAL_WEB", hasXmas);
        bundle.putBoolean("IS_NEW_FESTIVAL", hasXmas);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, code);
    }

    /**
     * 通用打开webview
     */
    public static void openWebView(final Activity activity, String url, String title) {
        // Passes Style.Normal, so the liveness check and the empty-title rule of
        // openWebViewWithStyle apply here too.
        openWebViewWithStyle(activity, url, title, WebViewActivity.Style.Normal);
    }

    public static void openDeviceBanNotice(Activity activity, String banSource, long actionBanUid) {
        Intent intent = new Intent(activity, DeviceBanNoticeDialog.class);
        // The ban source goes under "extra" and the user id under "union_uid"; openAgeBanNotice
        // uses the same id key.
        intent.putExtra("extra", banSource);
        intent.putExtra("union_uid", actionBanUid);
        activity.startActivity(intent);
    }

    public static void openAgeBanNotice(Activity activity, long actionBanUid) {
        Intent intent = new Intent(activity, AgeBanNoticeDialog.class);
        intent.putExtra("union_uid", actionBanUid);
        activity.startActivity(intent);
    }

    public static void openVcpWebView(Activity activity, String festivalUrl, String source, int code, boolean hasMall, boolean isVcpWeb) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOAD_URL", festivalUrl);
        bundle.putString("TITLE_TEXT", source);
        // Unlike openFestivalWebView, IS_FESTIVAL_WEB is not set here. hasMall drives
        // IS_NEW_FESTIVAL, and isVcpWeb sets its own flag.
        bundle.putBoolean("IS_NEW_FESTIVAL", hasMall);
        bundle.putBoolean("IS_VCP_WEB", isVcpWeb);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, code);
    }

    public static void openSlidingPanelWebView(Activity activity, String url) {
        // Skipped when activity is null, finishing or destroyed, so no launch is tried from a
        // screen that is being torn down.
        if (isActivityInvalid(activity)) {
            return;
        }
        Intent intent = new Intent(activity, SlidingUpPanelWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOAD_URL", url);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openWebViewWithStyle(Activity activity, String url, String title, WebViewActivity.Style style) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOAD_URL", url);
        // A null or empty title leaves TITLE_TEXT absent. handleDeepLink and the store fallbacks
        // pass "", so their pages get no title extra.
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("TITLE_TEXT", title);
        }
        // style is stored as a Serializable enum under the key "style".
        bundle.putSerializable("style", style);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 以新节日模式打开 WebView
     */
    public static void openNewFestivalWebView(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOAD_URL", url);
        // Always sets IS_NEW_FESTIVAL to true and asks for a result with request code 124; there
        // is no liveness check here.
        bundle.putBoolean("IS_NEW_FESTIVAL", true);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 124);
    }

    public static void shareToWhatsApp(Activity activity, String msg) {
        if (isActivityInvalid(activity)) {
            return;
        }
        // The send is limited to one package. If that app is not installed, a long toast is shown;
        // any other exception is caught and dropped without a log.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(CCApplication.getInstance(),
                    ResourceUtil.getString(2131953727),
                    Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    public static void shareToMessenger(Activity activity, String msg) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Intent intent = new Intent();
        //指定ACTION为ACTION_SEND,即发送
        intent.setAction(Intent.ACTION_SEND);
        //key EXTRA_TEXT即用于text
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        //指定type数据类型的MIME类型
        intent.setType("text/plain");
        //指定包名,指定分享到Facebook messenger
        intent.setPackage("com.facebook.orca");
        // Only ActivityNotFoundException is caught here, unlike shareToWhatsApp, so any other
        // exception from startActivity reaches the caller.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(CCApplication.getInstance(),
                    ResourceUtil.getString(2131953727),
                    Toast.LENGTH_LONG).show();
        }
    }

    public static void shareText(Activity activity, String msg) {
        // Not limited to a package: the chooser, titled with the activity's title, lists every app
        // that accepts text/plain. The subject comes from a string resource, and NEW_TASK is set
        // on the inner intent.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);  //sending the message to users
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, ResourceUtil.getString(2131953328));
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(shareIntent, activity.getTitle()));
    }

    /**
     * 开启google商店界面评分
     */
    public static void openPlayStoreRating(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The store URL is built from this app's own package name, and setPackage limits the
            // view to one store app. If that app is absent, a short error toast is shown and there
            // is no fallback to a browser.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + CCApplication.getInstance().getPackageName()));
            intent.setPackage("com.android.vending");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Context context = CCApplication.getInstance().getApplicationContext();
            String error = ResourceUtil.getString(2131953730);
            Toast toast = Toast.makeText(context, error, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static void openSocialMedia(MediaLink link, String source) {
        // A null link is ignored. The activity comes from the application's current activity, not
        // from the caller, so nothing opens when none is in front or it is finishing.
        if (link == null) {
            return;
        }
        Activity activity = CCApplication.getInstance().getCurrentActivity();
        if (isActivityInvalid(activity)) {
            return;
        }
        // The statistics event is sent after the launch attempt whether or not it worked, because
        // openUrlInBrowser swallows its own failures.
        openUrlInBrowser(activity, link.getLink());
        StatisticUtils.event("SOCIAL_MEDIA_CLICK")
                .addParam("source", source)
                .addParam("app_name", link.getTitle())
                .send();
    }

    public static void openUpgrade(Activity activity) {
        // The launch happens inside the config callback, possibly after activity has gone, so
        // liveness is checked again there. A null schema URL stops the flow. Otherwise the schema
        // URL is tried first, and if no app handles it the same intent is retried with the default
        // URL. A second failure is only logged and recorded, and onError ignores config errors.
        AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {

            @SuppressLint("WrongConstant")
            @Override
            public void onFetched(AppConfigInformation object) {
                if (ActivityUtil.isActivityInvalid(activity) || object.getSchemaUrl() == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(object.getSchemaUrl()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // The same intent object is reused for the fallback, with only its data
                    // replaced by the default URL.
                    intent.setData(Uri.parse(object.getDefaultUrl()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException anf) {
                        logger.error("startUpgradeActivity error", anf);
                        FirebaseCrashlytics.getInstance().recordException(anf);
                    }
                }
            }

            @Override
            public void onError(String error) {
            }

        });
    }

    public static void openVcpStore(Context context, String position, String anchorName, String vcpId, boolean isDialog, int svipPosition) {
        Intent intent;
        // The experiment helper decides which of the two store screens opens. The extras below are
        // the same for both, so both screens are given the same keys.
        if (SVipPlusExperimentHelper.getInstance().isExperimentVariant()) {
            intent = new Intent(context, HayPlusStoreActivity.class);
        } else {
            intent = new Intent(context, NewVCPStoreActivity.class);
        }
        if (position != null) {
            intent.putExtra("SOURCE_TYPE", position);
        }
        if (anchorName != null) {
            intent.putExtra("ANCHOR_KEY", anchorName);
        }
        intent.putExtra("SVIP_POSITION", svipPosition);
        // vcpId is stored even when null, while position and anchorName are left out when they are
        // null.
        intent.putExtra("SELETCTION_ID_KEY", vcpId);
        intent.putExtra("IS_DIALOG", isDialog);
        // A transition needs an Activity, so a non-activity context gets a plain start with no
        // transition. isDialog changes only the enter animation; the exit animation is the same
        // for both.
        if (context instanceof Activity) {
            context.startActivity(intent);
            if (isDialog) {
                ((Activity) context).overridePendingTransition(2130772015, 2130772022);
            } else {
                ((Activity) context).overridePendingTransition(2130772019, 2130772022);
            }
        } else {
            context.startActivity(intent);
        }
    }

    public static void openVcpStoreSimple(Context context, String position, boolean isDialog, int svipPosition) {
        // Passes a null anchor, which openVcpStoreWithSelection turns into a call with a null
        // selection id, so ANCHOR_KEY is omitted and SELETCTION_ID_KEY holds null.
        openVcpStoreWithSelection(context, position, null, isDialog, svipPosition);
    }

    public static void openVcpStoreWithSelection(Context context, String position, String anchorName, boolean isDialog, int svipPosition) {
        openVcpStore(context, position, anchorName, null, isDialog, svipPosition);
    }

    //VIP (prime) 商店
    public static void openVipStore(Activity activity, String source, String anchorName, boolean isDialog) {
        // Same extras and the same transition choice as openVcpStore, but only for a live
        // Activity.
        if (isActivityInvalid(activity)) {
            return;
        }
        Intent intent = new Intent(activity, VIPStoreActivity.class);
        if (source != null) {
            intent.putExtra("SOURCE_TYPE", source);
        }
        if (anchorName != null) {
            intent.putExtra("ANCHOR_KEY", anchorName);
        }
        intent.putExtra("IS_DIALOG", isDialog);
        activity.startActivity(intent);
        if (isDialog) {
            activity.overridePendingTransition(2130772015, 2130772022);
        } else {
            activity.overridePendingTransition(2130772019, 2130772022);
        }
    }

    public static void startPrimeActivity(Activity activity, String source, boolean isDialog) {
        // Shortcut with no anchor, so ANCHOR_KEY is never set from here.
        openVipStore(activity, source, null, isDialog);
    }

    //HiPlus 商店
    public static void startHiPlusActivity(Activity activity, String source, boolean isDialog) {
        if (isActivityInvalid(activity)) {
            return;
        }
        // Same as openVipStore, but with no anchor extra at all.
        Intent intent = new Intent(activity, HiPlusStoreActivity.class);
        if (source != null) {
            intent.putExtra("SOURCE_TYPE", source);
        }
        intent.putExtra("IS_DIALOG", isDialog);
        activity.startActivity(intent);
        if (isDialog) {
            activity.overridePendingTransition(2130772015, 2130772022);
        } else {
            activity.overridePendingTransition(2130772019, 2130772022);
        }
    }

    public static void openMissionReward(Activity activity, AppConstant.MissionRewardEnterSource enterSource) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Intent intent = new Intent(activity, MissionRewardActivity.class);
        // The enum's name() string is passed, so renaming an enum constant changes the value the
        // screen receives.
        intent.putExtra("param_source", enterSource.name());
        activity.startActivity(intent);
        activity.overridePendingTransition(
                2130772019, 2130772023);
    }

    /**
     * Opens the lucky wheel from a fragment, with the source in "param_source".
     */
    public static void startLotteryActivity(Fragment fragment, AppConstant.LotterySource source) {
        // getActivity() is null once the fragment detaches, and isActivityInvalid covers that
        // case. The launch still goes through the fragment, which must be attached for it to work.
        Activity activity = fragment.getActivity();
        if (isActivityInvalid(activity)) {
            return;
        }
        Intent intent = new Intent(activity, com.obtafen.android.app.mvp.lucky.LuckyWheelActivity.class);
        intent.putExtra("param_source", source.name());
        fragment.startActivity(intent);
    }

    public static void openPreviewCard(Activity activity) {
        Intent intent = new Intent(activity, MyPreviewCardActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                2130772019, 2130772023);
    }

    public static void openLimitTimeProduct(Activity activity, AppConstant.EnterSource enterSource) {
        Intent intent = new Intent(activity, OneLifeLimitTimeProductActivity.class);
        // The enum name is put under STORE_CHANNEL, the key the store screens also use, and the
        // result returns with request code 111, like the stores.
        intent.putExtra("STORE_CHANNEL", enterSource.name());
        activity.startActivityForResult(intent, 111);
        activity.overridePendingTransition(
                2130772015, 2130772021);
    }

    public static void openProfileQuestion(Activity activity, ProfileQuestion profileQuestion) {
        Intent intent = new Intent(activity, ProfileQuestionActivity.class);
        // The question is turned into JSON by GsonConverter and passed as a string, so the
        // receiver has to parse it back into a ProfileQuestion.
        intent.putExtra("CURRENT_QUESTION", GsonConverter.toJson(profileQuestion));
        activity.startActivity(intent);
        activity.overridePendingTransition(
                2130772019, 2130772023);
    }

    public static void openAppSettings(Activity activity) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI with this app's package name makes the system open this app's details
        // settings page. Request code 109 lets the caller act when the user comes back.
        Uri uri = Uri.fromParts("package", CCApplication.getInstance().getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, 109);
    }

    public static void openRedeemInfo(Activity activity, String enterSource) {
        Intent intent = new Intent(activity, RedeemInfoActivity.class);
        intent.putExtra(RedeemInfoActivity.EXTRA_SOURCE, enterSource);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                2130772019, 2130772023);
    }

    public static void openInvalidDeviceAge(Activity activity, long duration) {
        Intent intent = new Intent(activity, InvalidDeviceAgeActivity.class);
        // duration is passed unchanged as a long under BLOCK_DAYS.
        intent.putExtra("BLOCK_DAYS", duration);
        activity.startActivity(intent);
    }

    public static void openRewardedAds(Activity activity, String in, String source) {
        // A null or empty in stops the launch before any intent is built; source is stored even
        // when it is null.
        if (isActivityInvalid(activity) || TextUtils.isEmpty(in)) {
            return;
        }
        Intent intent = new Intent(activity, RewardedAdsActivity.class);
        intent.putExtra("from", in);
        intent.putExtra("source", source);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                2130772019, 2130772023);
    }

    // Activity 已经销毁
    /**
     * Closes the app's screens from activity down, because a restriction (such as teenager mode's
     * hours or use time, named by reason) no longer lets the user stay.
     */
    public static void forceExit(Activity activity, String reason) {
        // The reason is logged before the liveness check, so it is recorded even when nothing is
        // left to close. finishAffinity finishes this activity and every activity below it in the
        // task that shares its affinity.
        logger.info("force exit: {}", reason);
        if (isActivityInvalid(activity)) {
            return;
        }
        activity.finishAffinity();
    }

    public static boolean isActivityInvalid(Activity activity) {
        // True for null, for an activity that has begun finishing and for one already destroyed.
        // Callbacks call it again because that state can change while they wait.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void handleDeepLink(BaseActivity activity, String uri) {
        // An empty link or a dead activity ends routing. Network URLs open web pages. Other links
        // are routed by scheme: the two custom schemes compare the whole URI string, and every
        // other scheme is matched on host plus path.
        if (isActivityInvalid(activity) || TextUtils.isEmpty(uri)) {
            return;
        }
        if (URLUtil.isNetworkUrl(uri)) {
            // Only pages of the app's backend get the user's token.
            if (uri.contains("#") && !TextUtils.equals(Uri.parse(uri).getHost(), Uri.parse(ApiEndpointClient.getBaseUrl()).getHost())) {
                openWebView(activity, uri, "");
            } else if (uri.contains("#")) {
                // For a '#' URL on the backend host, the token from CurrentUserHelper and the
                // device language are joined to the URL by plain string concatenation, as token
                // and lang.
                String token = CurrentUserHelper.getInstance().getToken2();
                String url = uri + "?token=" + token + "&lang=" + DeviceUtil.getLanguage();
                openWebView(activity, url, "");
            } else {
                // URLs without '#' go to launchWeb. It waits for the current user, merges the
                // URL's own query with token and lang, and picks the page style from actdialog.
                launchWeb(uri);
            }
            return;
        }
        Uri parsedUri = Uri.parse(uri);
        String scheme = parsedUri.getScheme();
        // Within this scheme the switch compares the entire URI text, so a reordered or extra
        // query parameter matches no case and the link is dropped with no fallback.
        if ("holla".equals(scheme)) {
            switch (uri) {
                case "holla://discover?page=online":
                    openMainWithTarget(activity, "GO_TO_VIDEO");
                    // MainActivity is asked for the tab, and the caller is finished so it does not
                    // stay behind the main screen, unless the caller is MainActivity itself.
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                    break;

                case "holla://discover?page=online&action=match":
                    openMainAutoStart(activity, "GO_TO_VIDEO", true);
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                    break;

                case "holla://me":
                    openMainWithTarget(activity, "GO_TO_ME");
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                    break;

                case "holla://chat?page":
                    openMainWithTarget(activity, "GO_TO_CHAT");
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                    break;

                case "holla://chat?page=hollateam":
                    // The conversation with uid 1 is looked up asynchronously. The chat opens only
                    // if the activity is still live and the fetched wrapper passes its team check.
                    // After that, a WebViewActivity caller is closed and any other caller stays
                    // open.
                    ConversationHelper instance = ConversationHelper.getInstance();
                    instance.getConversationByUid(1L,
                            new BaseGetObjectCallback.SimpleCallback<CombinedConversationWrapper>() {
                                @Override
                                public void onFetched(CombinedConversationWrapper data) {
                                    if (ActivityUtil.isActivityInvalid(activity)) {
                                        return;
                                    }
                                    if (data.isHollaTeam()) {
                                        openChatMessageWithMenu(activity, data, false, "");
                                        if (activity instanceof WebViewActivity) {
                                            activity.finish();
                                        }
                                    }
                                }
                            });
                    break;

                case "holla://me?page=preview":
                    // These single-screen routes open on top of the caller and keep it open,
                    // unlike the tab routes above.
                    openActivityIfValid(activity, MyPreviewCardActivity.class);
                    break;
                case "holla://me?page=daily_reward":
                    openMissionReward(activity, AppConstant.MissionRewardEnterSource.msg);
                    break;
                case "holla://me?page=setting":
                    openActivityIfValid(activity, SettingActivity.class);
                    break;
                case "holla://me?page=edit":
                    openEditProfile(activity, "me");
                    break;
                case "holla://me?page=prime":
                    // The VCP store opens with position me_banner and svipPosition 0, the same
                    // values the host/path route "me/prime" uses.
                    openVcpStoreSimple(activity, "me_banner", false, 0);
                    break;

                case "holla://me?page=setting&action=notification":
                    openActivityIfValid(activity, SettingNotificationsActivity.class);
                    break;
                case "holla://me?page=buy":
                    // Goes through openStoreForPurchase, so the app config decides later whether
                    // the native or the web store opens.
                    openStoreForPurchase(activity, AppConstant.EnterSource.me, StoreTip.common, false);
                    break;
            }
        } else if ("telebird".equals(scheme)) {
            // Same rule as the other custom scheme: an exact string match, and unknown links are
            // ignored.
            switch (uri) {
                case "telebird://match/start":
                    openMainAutoStart(activity, "GO_TO_VIDEO", true);
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                    break;

                case "telebird://match":
                    openMainWithTarget(activity, "GO_TO_VIDEO");
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                    break;
                case "telebird://me":
                    openMainWithTarget(activity, "GO_TO_ME");
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                    break;
                case "telebird://chat":
                    openMainWithTarget(activity, "GO_TO_CHAT");
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                    break;
                case "telebird://match/daily_reward":
                    openMissionReward(activity, AppConstant.MissionRewardEnterSource.msg);
                    break;
                case "telebird://me/edit_profile":
                    openEditProfile(activity, "me");
                    break;
                case "telebird://match/store":
                    openStoreForPurchase(activity, AppConstant.EnterSource.me, StoreTip.common, false);
                    break;
                case "telebird://chat?uid=1":
                    // Same uid-1 lookup and team check as the team route of the other scheme.
                    ConversationHelper instance = ConversationHelper.getInstance();
                    instance.getConversationByUid(1L,
                            new BaseGetObjectCallback.SimpleCallback<CombinedConversationWrapper>() {
                                @Override
                                public void onFetched(CombinedConversationWrapper data) {
                                    if (ActivityUtil.isActivityInvalid(activity)) {
                                        return;
                                    }
                                    if (data.isHollaTeam()) {
                                        openChatMessageWithMenu(activity, data, false, "");
                                        if (activity instanceof WebViewActivity) {
                                            activity.finish();
                                        }
                                    }
                                }
                            });
                    break;
            }
        } else {
            String key = (parsedUri.getHost() == null ? "" : parsedUri.getHost()) + parsedUri.getPath();
            switch (key) {


                // Two keys share one route: both open the video tab and start matching at once.
                case "discover/video/match":
                case "discover/video/rating":
                    openMainAutoStart(activity, "GO_TO_VIDEO", true);
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                    break;

                case "discover/video":
                    openMainWithTarget(activity, "GO_TO_VIDEO");
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                    break;

                case "discover/video/safety":
                    openMainWithTarget(activity, "GO_TO_SAFETY");
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                    break;

                case "me":
                    openMainWithTarget(activity, "GO_TO_ME");
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                    break;

                case "chat":
                    openMainWithTarget(activity, "GO_TO_CHAT");
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                    break;

                case "chat/team_message":
                    ConversationHelper instanceLocal = ConversationHelper.getInstance();
                    instanceLocal.getConversationByUid(1L,
                            new BaseGetObjectCallback.SimpleCallback<CombinedConversationWrapper>() {
                                @Override
                                public void onFetched(CombinedConversationWrapper data) {
                                    if (ActivityUtil.isActivityInvalid(activity)) {
                                        return;
                                    }
                                    if (data.isHollaTeam()) {
                                        openChatMessageWithMenu(activity, data, false, "");
                                        if (activity instanceof WebViewActivity) {
                                            activity.finish();
                                        }
                                    }
                                }
                            });
                    break;

                // The friend screen opens on top, and the caller is finished unless it is
                // MainActivity, as in the tab routes.
                case "friend":
                    openActivityIfValid(activity, FriendActivity.class);
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                    break;

                case "me/preview":
                    openActivityIfValid(activity, MyPreviewCardActivity.class);
                    break;
                case "me/edit_profile":
                    openEditProfile(activity, "me");
                    break;
                case "me/edit_profile/language":
                    // This route passes "daily_task" as the source, while the edit-profile routes
                    // pass "me".
                    openLanguageProfile(activity, "daily_task");
                    break;
                case "me/daily_reward":
                    // This route uses MissionRewardEnterSource.push, while the custom-scheme
                    // routes use msg, so the reward screen gets a different source value.
                    openMissionReward(activity, AppConstant.MissionRewardEnterSource.push);
                    break;
                case "me/store":
                    openStoreForPurchase(activity, AppConstant.EnterSource.me, StoreTip.common, false);
                    break;
                case "me/prime":
                    openVcpStoreSimple(activity, "me_banner", false, 0);
                    break;
                case "me/video_chat_plus":
                    // Same store as "me/prime" but with position vcp_im1.
                    openVcpStoreSimple(activity, "vcp_im1", false, 0);
                    break;
                case "me/setting/notification":
                    openActivityIfValid(activity, SettingNotificationsActivity.class);
                    break;

                case "me/setting":
                    openActivityIfValid(activity, SettingActivity.class);
                    break;

                case "history":
                    // Opens match history with the source LaunchScreen for its statistics event,
                    // and finishes any caller that is not MainActivity.
                    openRecentMatches(activity, "LaunchScreen");
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                    break;

                case "discover/video/filter":
                    // The current user is fetched first because the preference key includes the
                    // uid, which makes the flag per account. For uid 42 it stores
                    // ENABLE_RVC_FILTER_MISSION_42 = true before the video tab opens and matching
                    // starts.
                    CurrentUserHelper.getInstance().fetchCurrentUser(
                            new GetCurrentUser.SimpleCallback() {
                                @Override
                                public void onFetched(OldUser user) {
                                    SharedPrefUtils.getInstance().putBoolean("ENABLE_RVC_FILTER_MISSION_" + user.getUid(), true);
                                    openMainAutoStart(activity, "GO_TO_VIDEO", true);
                                    if (!(activity instanceof MainActivity)) {
                                        activity.finish();
                                    }
                                }
                            });
                    break;

                case "discover/changeGender":
                    // The two gender routes differ only in the target string given to
                    // MainActivity.
                    openMainWithTarget(activity, "GO_TO_VIDEO_GENDER");
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                    break;

                case "discover/changeGender/selectOther":
                    openMainWithTarget(activity, "GO_TO_VIDEO_GENDER_WITH_OTHER");
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                    break;
            }
        }
    }

    public static void openActivityFromApp(Class targetActivityClass) {
        // When a current activity exists but is finishing, openActivityIfValid skips the launch
        // and there is no fallback. The application context is used only when there is no current
        // activity at all, with NEW_TASK as the platform requires.
        Activity currentActivity = CCApplication.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            openActivityIfValid(currentActivity, targetActivityClass);
        } else {
            CCApplication.getInstance().startActivity(
                    new Intent(CCApplication.getInstance(), targetActivityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }


    public static void openActivityIfValid(Activity activity, Class targetActivityClass) {
        if (isActivityInvalid(activity)) {
            return;
        }
        // Opens the screen with the detail transition pair; openActivity below does the same
        // launch without any transition.
        Intent intent = new Intent(activity, targetActivityClass);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                2130772019, 2130772023);
    }

    public static void openActivity(Activity activity, Class targetActivityClass) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Intent intent = new Intent(activity, targetActivityClass);
        activity.startActivity(intent);
    }

    public static void startVideoCallWithBundle(@NonNull Activity activity, @NonNull OldMatchUser user, Bundle bundle) {
        // The throttle runs before anything else, so a second tap within 2000 ms of an accepted
        // one is dropped.
        if (!ActivityUtil.isClickAllowed()) {
            return;
        }
        Intent intent = new Intent(activity, VideoCallActivity.class);
        Bundle bundleWarpper = bundle;
        if (bundleWarpper == null) {
            bundleWarpper = new Bundle();
        }
        // A bundle passed by the caller is changed in place: MATCH_DATA and AUTO_REQUEST overwrite
        // any values it held, and AUTO_REQUEST is always false from this entry.
        bundleWarpper.putString("MATCH_DATA", GsonConverter.toJson(user));
        bundleWarpper.putBoolean("AUTO_REQUEST", false);
        intent.putExtras(bundleWarpper);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130772019, 2130772021);
    }

    public static void startVideoCallWithMatch(@NonNull Activity activity, @NonNull OldMatchUser match) {
        if (!ActivityUtil.isClickAllowed()) {
            return;
        }
        Intent intent = new Intent(activity, VideoCallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("MATCH_DATA", GsonConverter.toJson(match));
        bundle.putBoolean("AUTO_REQUEST", false);
        // Differs from startVideoCallWithBundle only in building a fresh bundle and setting
        // IS_FROM_PCGIRL_RECOMMEND to true.
        bundle.putBoolean("IS_FROM_PCGIRL_RECOMMEND", true);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130772019, 2130772021);
    }

    public static void startFreeVideoCall(@NonNull Activity activity, @NonNull CombinedConversationWrapper combinedConversationWrapper,
                                          boolean autoRequest, boolean isFreeVideo) {
        // Checked despite the NonNull annotation, which nothing enforces at run time. A missing
        // wrapper or relation user is recorded as a non-fatal IllegalArgumentException and nothing
        // opens.
        if (combinedConversationWrapper == null || combinedConversationWrapper.getRelationUser() == null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("startVideoCallActivity() fail: combinedConversationWrapper = " + (combinedConversationWrapper == null ? "null" : combinedConversationWrapper.toString())));
            return;
        }
        // Validation runs before the throttle, so bad data does not use up the 2000 ms window that
        // an accepted isClickAllowed call would start.
        if (!isClickAllowed()) {
            return;
        }

        Intent intent = new Intent(activity, VideoCallActivity.class);
        Bundle bundle = new Bundle();
        // The conversation goes as JSON under "data", while the match-based starters use
        // MATCH_DATA, so VideoCallActivity receives one of these two shapes.
        bundle.putString("data", GsonConverter.toJson(combinedConversationWrapper));
        bundle.putBoolean("AUTO_REQUEST", autoRequest);
        bundle.putBoolean("IS_FREE_CALL", isFreeVideo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130772019, 2130772021);
    }

    public static void startVideoCallForConversation(@NonNull Activity activity, @NonNull CombinedConversationWrapper combinedConversationWrapper, boolean autoRequest) {
        if (combinedConversationWrapper == null || combinedConversationWrapper.getRelationUser() == null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("startVideoCallActivity() fail: combinedConversationWrapper = " + (combinedConversationWrapper == null ? "null" : combinedConversationWrapper.toString())));
            return;
        }
        if (!isClickAllowed()) {
            return;
        }
        Intent intent = new Intent(activity, VideoCallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("data", GsonConverter.toJson(combinedConversationWrapper));
        bundle.putBoolean("AUTO_REQUEST", autoRequest);
        // Same as startFreeVideoCall but without IS_FREE_CALL, so that extra is absent for the
        // receiver.
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130772019, 2130772021);
    }

    public static void openGiftWall(NearbyCardUser user) {
        // Takes the application's current activity, so the caller needs no Activity reference. The
        // user is sent as JSON under WALL_USER.
        Activity activity = CCApplication.getInstance().getCurrentActivity();
        if (isActivityInvalid(activity)) {
            return;
        }
        Intent intent = new Intent(activity, GiftWallActivity.class);
        intent.putExtra("WALL_USER", GsonConverter.toJson(user));
        activity.startActivity(intent);
        activity.overridePendingTransition(2130772019, 2130772023);
    }

    private static void openQuickRecharge(Activity activity, @NonNull String channel, int current, int fee, String giftName, @Nullable StoreTip storeTip) {
        // Private: called only from the four quick-recharge entry points below, after the config
        // has chosen the native path. current and fee travel as ints, and the result returns with
        // request code 111.
        Intent intent = new Intent(CCApplication.getInstance(), QuickRechargeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("QUICK_RECHARGE_CHANNEL", channel);
        bundle.putInt("CURRENT", current);
        bundle.putInt("FEE", fee);
        bundle.putString("GIFTNAME", giftName);
        bundle.putSerializable("STORE_TIP", storeTip);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 111);
        activity.overridePendingTransition(2130772015, 2130772020);
    }

    public static void openQuickRechargeForPurchase(Activity activity, @NonNull AppConstant.EnterSource enterSource, int storeType, int fee, String giftName, StoreTip storeTip) {
        // The config callback picks the native recharge screen or a web store. The native path
        // passes the enum's name() as the channel, while the web path puts the enum's getTag()
        // under store_enter with source "common", so the two paths can send different strings for
        // the same source. storeType is forwarded as the CURRENT extra.
        AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation object) {
                if (ActivityUtil.isActivityInvalid(activity)) {
                    return;
                }
                if (object.isNativeFestival()) {
                    openQuickRecharge(activity, enterSource.name(), storeType, fee, giftName, storeTip);
                } else {
                    // WebLauncher builds the final URL from the festival link and the two
                    // parameters. It opens with an empty title, so TITLE_TEXT is left out.
                    String url = object.getFestivalLink();
                    HashMap<String, String> maps = new HashMap<>();
                    String channel = enterSource.getTag();
                    maps.put("store_enter", channel);
                    maps.put("source", "common");
                    String webLaunch = WebLauncher.of(url).buildUrl(url, maps);
                    logger.debug("startWebviewActivity activity:{}", webLaunch);
                    openWebView(activity, webLaunch, "");
                }
            }

            @Override
            public void onError(String error) {
                // Config errors are only logged, and the user sees nothing open.
                logger.error("startStoreActivityForPurchase fail: {}", error);
            }
        });

    }

    /**
     * Same flow as openQuickRechargeForPurchase, but the caller's string is used both as the
     * native channel and as store_enter, with no enum conversion.
     */
    public static void openQuickRechargeWithChannel(Activity activity, String enterSource, int storeType, int fee, String giftName, StoreTip storeTip) {
        AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation object) {
                if (ActivityUtil.isActivityInvalid(activity)) {
                    return;
                }
                if (object.isNativeFestival()) {
                    openQuickRecharge(activity, enterSource, storeType, fee, giftName, storeTip);
                } else {
                    String url = object.getFestivalLink();
                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("store_enter", enterSource);
                    maps.put("source", "common");
                    String webLaunch = WebLauncher.of(url).buildUrl(url, maps);
                    logger.debug("startWebviewActivity activity:{}", webLaunch);
                    openWebView(activity, webLaunch, "");
                }
            }

            @Override
            public void onError(String error) {
                logger.error("startStoreActivityForPurchase fail: {}", error);
            }
        });

    }

    public static void openQuickRechargeFromFragment(Fragment fragment, @NonNull AppConstant.EnterSource enterSource, int storeType, int fee, String giftName, StoreTip storeTip) {
        // Checked before fetching, so a detached fragment starts no request. The activity is
        // captured now because getActivity() may return null by the time the callback runs.
        if (fragment.getActivity() == null || ActivityUtil.isActivityInvalid(fragment.getActivity())) {
            return;
        }
        Activity activity = fragment.getActivity();
        AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation object) {
                if (ActivityUtil.isActivityInvalid(activity)) {
                    return;
                }
                if (object.isNativeFestival()) {
                    openQuickRecharge(activity, enterSource.name(), storeType, fee, giftName, storeTip);
                } else {
                    String url = object.getFestivalLink();
                    HashMap<String, String> maps = new HashMap<>();
                    String channel = enterSource.getTag();
                    maps.put("store_enter", channel);
                    maps.put("source", "common");
                    String webLaunch = WebLauncher.of(url).buildUrl(url, maps);
                    logger.debug("startWebviewActivity activity:{}", webLaunch);
                    openWebView(activity, webLaunch, "");
                }
            }

            @Override
            public void onError(String error) {
                logger.error("startStoreActivityForPurchase fail: {}", error);
            }
        });

    }

    public static void openQuickRechargeFromFragmentWithChannel(Fragment fragment, String enterSource, int storeType, int fee, String giftName, StoreTip storeTip) {
        // Same as openQuickRechargeFromFragment but with a string channel; here a null fragment is
        // also accepted and simply ignored.
        if (fragment != null && fragment.getActivity() != null && !ActivityUtil.isActivityInvalid(fragment.getActivity())) {
            Activity activity = fragment.getActivity();
            AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
                @Override
                public void onFetched(AppConfigInformation object) {
                    if (ActivityUtil.isActivityInvalid(activity)) {
                        return;
                    }
                    if (object.isNativeFestival()) {
                        openQuickRecharge(activity, enterSource, storeType, fee, giftName, storeTip);
                    } else {
                        String url = object.getFestivalLink();
                        HashMap<String, String> maps = new HashMap<>();
                        maps.put("store_enter", enterSource);
                        maps.put("source", "common");
                        String webLaunch = WebLauncher.of(url).buildUrl(url, maps);
                        logger.debug("startWebviewActivity activity:{}", webLaunch);
                        openWebView(activity, webLaunch, "");
                    }
                }

                @Override
                public void onError(String error) {
                    logger.error("startStoreActivityForPurchase fail: {}", error);
                }
            });
        }
    }

    /**
     * The store is picked only after the asynchronous config fetch. A native config opens the
     * store through openStoreWithChannel with the enum name; otherwise the festival web store
     * opens with the enum tag.
     */
    public static void openStoreForPurchase(Activity activity, @NonNull AppConstant.EnterSource enterSource, StoreTip storeTip, boolean isDialog) {
        AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation object) {
                if (ActivityUtil.isActivityInvalid(activity)) {
                    return;
                }
                if (object.isNativeFestival()) {
                    openStoreWithChannel(activity, enterSource.name(), storeTip, isDialog);
                } else {
                    String url = object.getFestivalLink();
                    HashMap<String, String> maps = new HashMap<>();
                    String channel = enterSource.getTag();
                    maps.put("store_enter", channel);
                    maps.put("source", "common");
                    String webLaunch = WebLauncher.of(url).buildUrl(url, maps);
                    logger.debug("startWebviewActivity activity:{}", webLaunch);
                    openWebView(activity, webLaunch, "");
                }
            }

            @Override
            public void onError(String error) {
                logger.error("startStoreActivityForPurchase fail: {}", error);
            }
        });

    }

    public static void openStoreFromFragment(Fragment fragment, @NonNull AppConstant.EnterSource enterSource, StoreTip storeTip, boolean isDialog, boolean needToFetchUnfinishedOrder) {
        // fragment itself must not be null. Only a detached fragment or a dead host activity is
        // screened out here.
        if (fragment.getActivity() == null || ActivityUtil.isActivityInvalid(fragment.getActivity())) {
            return;
        }
        Activity activity = fragment.getActivity();
        AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation object) {
                if (ActivityUtil.isActivityInvalid(activity)) {
                    return;
                }
                if (object.isNativeFestival()) {
                    // fragment.startActivityForResult throws IllegalStateException when the
                    // fragment is not attached, which can happen while the config loads, so the
                    // launch is dropped instead. Launching through the fragment sends request code
                    // 111 back to the fragment.
                    if (!fragment.isAdded()) {
                        return;
                    }
                    Intent intent = new Intent(CCApplication.getInstance(), isDialog ? DialogStoreActivity.class : StoreActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("STORE_CHANNEL", enterSource.name());
                    bundle.putSerializable("STORE_TIP", storeTip);
                    intent.putExtras(bundle);
                    fragment.startActivityForResult(intent, 111);
                    if (isDialog) {
                        // The dialog transition is set on the host activity, because
                        // overridePendingTransition is an Activity method.
                        fragment.getActivity().overridePendingTransition(2130772013, 2130772022);
                    }
                } else {
                    String url = object.getFestivalLink();
                    HashMap<String, String> maps = new HashMap<>();
                    String channel = enterSource.getTag();
                    maps.put("store_enter", channel);
                    maps.put("source", "common");
                    String webLaunch = WebLauncher.of(url).buildUrl(url, maps);
                    logger.debug("startWebviewActivity activity:{}", webLaunch);
                    openWebView(activity, webLaunch, "");
                }
            }

            @Override
            public void onError(String error) {
                logger.error("startStoreActivityForPurchase fail: {}", error);
            }
        });

    }

    public static void openChatMessageWithMatch(Context activity, OldMatchUser user) {
        // A null context is ignored. The match goes as JSON under NEW_CHAT_MESSAGE_MATCH, a
        // different key from the one the conversation-based opens use.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChatMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("NEW_CHAT_MESSAGE_MATCH", GsonConverter.toJson(user));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openChatMessage(Context activity, CombinedConversationWrapper currentUser) {
        // All three shortcuts pass true for the menu flag; they differ only in the list flag, the
        // direct-call flag and the from string.
        openChatMessageFull(activity, currentUser, true, true, false, "");
    }

    public static void openChatMessageWithMenu(Context activity, CombinedConversationWrapper currentUser, boolean isEnterFromList, String from) {
        openChatMessageFull(activity, currentUser, true, isEnterFromList, false, from);
    }

    public static void openChatMessageWithFlags(Context activity, CombinedConversationWrapper currentUser, boolean isEnterFromList, boolean isDirectCall) {
        openChatMessageFull(activity, currentUser, true, isEnterFromList, isDirectCall, "");
    }

    public static void openChatMessageFull(Context activity, CombinedConversationWrapper currentUser, boolean isFullMessage, boolean isEnterFromList, boolean isDirectCall, String activityFrom) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChatMessageActivity.class);
        Bundle bundle = new Bundle();
        // The conversation goes as JSON, and "from" is always set, because the shortcuts pass ""
        // when they have no source.
        bundle.putString("NEW_CHAT_MESSAGE_CONVERSATION", GsonConverter.toJson(currentUser));
        bundle.putBoolean("Menu", isFullMessage);
        bundle.putBoolean("isEnterFromList", isEnterFromList);
        bundle.putBoolean("isDirectCall", isDirectCall);
        bundle.putString("from", activityFrom);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openVideoAnswer(@NonNull Context activity, @NonNull CombinedConversationWrapper combinedConversationWrapper, @NonNull String videoKey, @NonNull String matchUid, boolean isAccepted, String acceptPath) {
        Intent intent = new Intent(activity, VideoAnswerActivity.class);
        // NEW_TASK lets a non-activity Context start this screen. videoKey is stored as
        // channel_key and matchUid as channel_name.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("data", GsonConverter.toJson(combinedConversationWrapper));
        bundle.putString("channel_key", videoKey);
        bundle.putString("channel_name", matchUid);
        bundle.putString("ACCEPT_PATH", acceptPath);
        bundle.putBoolean("is_accepted", isAccepted);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openVoiceAnswer(@NonNull Context activity, @NonNull CombinedConversationWrapper combinedConversationWrapper, String channelKey, String channelName, boolean isAccepted, String matchId) {
        Intent intent = new Intent(activity, VoiceAnswerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("data", GsonConverter.toJson(combinedConversationWrapper));
        bundle.putString("channel_key", channelKey);
        bundle.putString("channel_name", channelName);
        bundle.putBoolean("is_accepted", isAccepted);
        // Same shape as openVideoAnswer but without ACCEPT_PATH and with match_id, and with
        // NEW_TASK set the same way.
        bundle.putString("match_id", matchId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @SafeVarargs
    public static void launchWebWithParams(final String url, final @Nullable WebViewActivity.Style style, final @javax.annotation.Nullable Pair<String, String>... pairs) {
        // All the work runs after the current user is fetched, and the activity is looked up at
        // that point, so the page opens on whichever screen is in front by then.
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser currentUser) {
                Activity activity = CCApplication.getInstance().getCurrentActivity();
                if (activity == null || isActivityInvalid(activity)) {
                    return;
                }

                Uri uriParser = Uri.parse(url);
                HashMap<String, String> pairsMap = new HashMap<>();
                //记录原本的参数
                Set<String> params = uriParser.getQueryParameterNames();
                // The URL's own query parameters are copied first, so pairs, then token and lang,
                // override any parameter with the same key. For a repeated key only one value
                // survives, since getQueryParameter returns a single value.
                if (params != null) {
                    for (String param : params) {
                        pairsMap.put(param, uriParser.getQueryParameter(param));
                    }
                }

                if (pairs != null) {
                    for (Pair<String, String> pair : pairs) {
                        pairsMap.put(pair.getFirst(), pair.getSecond());
                    }
                }

                //2个固定参数token和lang
                pairsMap.put("token", currentUser.getToken());
                // token and lang are written last and replace any values for those keys from the
                // URL or from pairs.
                pairsMap.put("lang", DeviceUtil.getLanguage());

                //使用Builder拼接参数
                Uri.Builder builder = uriParser.buildUpon().clearQuery();
                // The query is rebuilt from the map after clearQuery. HashMap order is not
                // defined, so parameter order can differ from the input. Entries with an empty key
                // or value are dropped; for example, an empty token means no token parameter.
                for (Map.Entry<String, String> entry : pairsMap.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        builder.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                }

                WebViewActivity.Style fixStyle = style;

                // Example: no style and actdialog=half give Trans, while actdialog=fullScreen or
                // no actdialog give Normal. An explicit style is used as given and actdialog is
                // ignored.
                if (fixStyle == null) {
                    // 未指定 style 时根据 actdialog 参数决定
                    if (!TextUtils.isEmpty(pairsMap.get("actdialog")) && !"fullScreen".equals(pairsMap.get("actdialog"))) {
                        fixStyle = WebViewActivity.Style.Trans;
                    } else {
                        fixStyle = WebViewActivity.Style.Normal;
                    }
                }

                String urlAll = builder.build().toString();
                // 不输出带 token 的完整地址
                logger.debug("launchWebWithParam: url = " + url);
                openWebViewWithStyle(activity, urlAll, "", fixStyle);
            }
        });
    }

    @SafeVarargs
    public static void launchWeb(final String url, final @javax.annotation.Nullable Pair<String, String>... pairs) {
        // Shortcut with no explicit style, so the actdialog parameter decides the style.
        launchWebWithParams(url, null, pairs);
    }

    public static void showVersionTooLow() {
        // The toast shows first; two seconds later, through the main-thread handler,
        // System.exit(0) ends the whole process.
        ToastUtils.showToast("Your app version is too low, update it.");
        MainHandlerUtil.postDelayed(() -> System.exit(0), 2000);
    }

    //检查activity是否销毁
    private static void startCrop(Activity activity, Uri sourcePath, Uri destPath) {
        // Only isFinishing is checked here. UCrop fixes the aspect ratio at 1:1 and returns the
        // crop to the activity's onActivityResult with UCrop's own request code.
        if (activity.isFinishing()) {
            return;
        }
        UCrop.of(sourcePath, destPath)
                .withAspectRatio(1, 1)
                .start(activity);
    }

    public static void cropWithPermission(final Activity activity, final Uri sourcePath, final Uri destPath) {
        // The crop runs as the callback given to PermissionUtil.runWithUriPermission, keyed by the
        // path of the source URI; when that callback runs is up to PermissionUtil.
        PermissionUtil.runWithUriPermission(sourcePath.getPath(),
                () -> startCrop(activity, sourcePath, destPath));
    }

    private static void startCropFromFragment(Fragment fragment, Uri sourcePath, Uri destPath) {
        // Returns when the fragment has no context. Starting UCrop with the fragment sends the
        // crop result to the fragment instead of the host activity.
        if (fragment.getContext() == null) {
            return;
        }
        UCrop.of(sourcePath, destPath)
                .withAspectRatio(1, 1)
                .start(fragment.getContext(), fragment);
    }

    public static void cropFromFragmentWithPermission(final Fragment fragment, final Uri sourcePath, final Uri destPath) {
        // Checked here and again in startCropFromFragment, since the permission callback may run
        // after the fragment has detached.
        if (fragment.getContext() == null) {
            return;
        }
        PermissionUtil.runWithUriPermission(sourcePath.getPath(),
                () -> startCropFromFragment(fragment, sourcePath, destPath));
    }
}
