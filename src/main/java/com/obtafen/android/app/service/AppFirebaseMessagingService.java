/*
 * Receives push messages and turns them into system notifications, in-app dispatches or data
 * refreshes. onMessageReceived converts the data map to a Bundle and reports a receive event for
 * background messages that carry a data field. It then branches on the numeric type. With no type,
 * it builds a notification from the notification JSON or falls back to plain title and body keys.
 * Known type codes route to VideoAnswerHelper or to backpack, product, account or user refreshes.
 * Both notification builders finish in postNotification, and any exception in the handler is
 * logged and the message dropped.
 */
package com.obtafen.android.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.BackpackTicketPushInfo;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.SpecialEvent;
import com.obtafen.android.app.data.product.LimitTimeProduct;
import com.obtafen.android.app.data.response.BehalfAnchorPcResponse;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.data.response.GetFirebaseMessageNotificationResponse;
import com.obtafen.android.app.data.response.GetVideoCallResponse;
import com.obtafen.android.app.data.response.NotificationSource;
import com.obtafen.android.app.data.response.PcGirlOnlineNotificationResponse;
import com.obtafen.android.app.event.HalloweenPushEvent;
import com.obtafen.android.app.event.UserInfoChangedMessageEvent;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.DwhAnalyticHelp;
import com.obtafen.android.app.helper.VideoAnswerHelper;
import com.obtafen.android.app.modules.backpack.BackpackDataHelper;
import com.obtafen.android.app.modules.backpack.data.TicketType;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.mvp.limittimestore.LimitTimeProductHelper;
import com.obtafen.android.app.mvp.welcome.WelcomeActivity;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.NotificationUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    private static final Logger logger = LoggerFactory.getLogger(AppFirebaseMessagingService.class);

    /**
     * Registration is delegated to the VideoAnswerHelper singleton, which the video-call message
     * types dispatch through. Pair each add with removeVideoCallListener.
     */
    public static void addVideoCallListener(VideoCallEventListener listener) {
        VideoAnswerHelper.getInstance().addListener(listener);
    }

    public static void removeVideoCallListener(VideoCallEventListener listener) {
        VideoAnswerHelper.getInstance().removeListener(listener);
    }

    /**
     * Builds and posts a notification from a parsed notification payload; a null payload only
     * logs. The message extras ride along in the launch intent to WelcomeActivity, marked with
     * NOTIFICATION_LAUNCH_TO_WELCOME.
     */
    private void sendNotification(Bundle data, GetFirebaseMessageNotificationResponse resp) {
        if (resp == null) {
            logger.debug("sendNotification resp is null");
            return;
        }
        NotificationUtil.init();

        // One random value serves as the PendingIntent request code, the channel id and the
        // notification id. Separate notifications therefore do not replace each other or share a
        // PendingIntent, and on Android 8+ each one also gets its own channel.
        int requestCode = UUID.randomUUID().hashCode();
        logger.debug("sendNotification:{}", requestCode);
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.putExtras(data);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("NOTIFICATION_LAUNCH_TO_WELCOME", true);

        PendingIntent pendingIntent;
        int sdkVersion = Build.VERSION.SDK_INT;
        // From Android 12 (API 31) a PendingIntent needs an explicit mutability flag, so
        // FLAG_IMMUTABLE is added there. FLAG_ONE_SHOT lets the intent fire only once.
        if (sdkVersion >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                    this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE
                        | PendingIntent.FLAG_ONE_SHOT);
        } else {
            pendingIntent = PendingIntent.getActivity(
                this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
        }

        Uri soundUri;
        String channelId = String.valueOf(requestCode);

        // Only the exact sound name talent_call_ringtone.mp3 selects the bundled ringtone. Any
        // other value, including null, uses the default notification sound, because equals is
        // called on the literal.
        if ("talent_call_ringtone.mp3".equals(resp.getSound())) {
            soundUri = ResourceUtil.getRawUri(R.raw.talent_call_ringtone);
        } else {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        try {
            Bitmap largeIcon;
            // Without an image URL, the large icon is decoded from a resource given by numeric id.
            // With one, the image is downloaded synchronously on the calling thread through a
            // Firebase Performance instrumented connection.
            if (TextUtils.isEmpty(resp.getImage())) {
                largeIcon = BitmapFactory.decodeResource(CCApplication.getInstance().getResources(),
                    2131755008);
            } else {
                URL u = new URL(resp.getImage());
                URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(u.openConnection());
                // try-with-resources closes the stream, and the finally block disconnects HTTP
                // connections even when reading throws.
                try (InputStream input = urlConnection.getInputStream()) {
                    largeIcon = BitmapFactory.decodeStream(input);
                } finally {
                    if (urlConnection instanceof HttpURLConnection) {
                        ((HttpURLConnection) urlConnection).disconnect();
                    }
                }
            }

            NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                    .setLargeIcon(largeIcon)
                    .setSmallIcon(R.drawable.icon_notification)
                    .setContentTitle(resp.getTitle())
                    .setContentText(resp.getContent())
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(soundUri);

            NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android 8.0 (API 26) and later the channel, not the builder, controls sound. The
            // sound URI is therefore set again on the new channel, with notification usage
            // attributes, before the builder is tied to it.
            if (sdkVersion >= Build.VERSION_CODES.O) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

                NotificationChannel channel = new NotificationChannel(channelId, "notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("");
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setSound(soundUri, audioAttributes);
                notificationManager.createNotificationChannel(channel);
                notificationBuilder.setChannelId(channelId);
            }
            postNotification(requestCode, notificationBuilder.build(), notificationManager);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback builder for messages with no type whose notification JSON parses to null. It reads
     * title, body and image straight from the extras and returns silently when title or body is
     * empty. Unlike sendNotification, it sets ACTION_VIEW, has no custom sound choice and no
     * launch marker extra. Any exception, including a failed image download, drops the
     * notification without logging.
     */
    private void sendFacebookNotification(Bundle extras) {
        logger.debug("sendNotificationFromFacebook");
        try {
            NotificationUtil.init();

            int requestCode = UUID.randomUUID().hashCode();
            String title = extras.getString("title");
            String message = extras.getString("body");
            String imageUrl = extras.getString("image");

            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) {
                return;
            }

            Intent resultIntent = new Intent(this, WelcomeActivity.class);
            resultIntent.putExtras(extras);
            resultIntent.setAction(Intent.ACTION_VIEW);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent;
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, requestCode, resultIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
            }else{
                pendingIntent = PendingIntent.getActivity(this, requestCode, resultIntent,
                    PendingIntent.FLAG_ONE_SHOT);
            }

            String channelId = String.valueOf(requestCode);
            Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            Bitmap largeIcon;
            if (TextUtils.isEmpty(imageUrl)) {
                largeIcon = BitmapFactory.decodeResource(CCApplication.getInstance().getResources(),
                    2131755008);
            } else {
                URL u = new URL(imageUrl);
                URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(u.openConnection());
                try (InputStream input = urlConnection.getInputStream()) {
                    largeIcon = BitmapFactory.decodeStream(input);
                } finally {
                    if (urlConnection instanceof HttpURLConnection) {
                        ((HttpURLConnection) urlConnection).disconnect();
                    }
                }
            }

            NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                    .setLargeIcon(largeIcon)
                    .setSmallIcon(R.drawable.icon_notification)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(ringtone)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // 适配8.0消息渠道
            if (sdkVersion >= Build.VERSION_CODES.O) {
                // The channel is created with default settings and no audio attributes. It shares
                // the random id with the notification, as in sendNotification.
                NotificationChannel channel = new NotificationChannel(channelId, "notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
                notificationBuilder.setChannelId(channelId);
            }

            postNotification(requestCode, notificationBuilder.build(), notificationManager);
        } catch (Exception e) {
            // ignore it
        }
    }

    /**
     * Final step for both builders; a null notification or manager only logs. From API 33, when
     * areNotificationsEnabled is false, the notification is dropped and
     * NotificationUtil.onNotificationsDisabled is called instead. Earlier versions notify
     * directly.
     */
    private void postNotification(int notificationId, Notification notification,
        NotificationManager manager) {
        if (notification == null || manager == null) {
            logger.debug("send notify notification or manager is null");
            return;
        }

        if (Build.VERSION.SDK_INT >= 33) {
            if (manager.areNotificationsEnabled()) {
                manager.notify(notificationId, notification);
            } else {
                NotificationUtil.onNotificationsDisabled(this);
            }
        } else {
            manager.notify(notificationId, notification);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        try {
            Map<String, String> data = remoteMessage.getData();
            if (data == null) {
                return;
            }

            logger.debug("receive message:{}", data);

            // The string map becomes a Bundle, so the same extras can be read by key here and
            // copied whole into notification intents.
            Bundle extras = EventParamUtil.toBundle(data);
            logger.debug("handleIntent bundle={}", extras);

            // Receive reporting happens only in the background and only when a data field exists.
            // The current user is fetched first to set up the analytics user, with null used when
            // the fetch errors or needs login. The report is sent in all three outcomes, and it
            // runs alongside, not instead of, the type handling below.
            if (!CCApplication.getInstance().isAppInForeground() && extras.getString("data") != null) {
                String payload = extras.getString("data");
                if (payload == null) {
                    return;
                }
                // app not in foreground, getCurrent User to report dwh notification Event
                CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser() {
                    @Override
                    public void onFetched(OldUser user) {
                        DwhAnalyticHelp.getInstance().createDwhUser(user, false);
                        reportNotifyReceive(payload, extras.getString("type"));
                    }

                    @Override
                    public void onError() {
                        DwhAnalyticHelp.getInstance().createDwhUser(null, false);
                        reportNotifyReceive(payload, extras.getString("type"));

                    }

                    @Override
                    public void onNeedLogin() {
                        DwhAnalyticHelp.getInstance().createDwhUser(null, false);
                        reportNotifyReceive(payload, extras.getString("type"));
                    }
                });
            }

            // A missing or empty type takes the untyped path. Otherwise the text must parse as an
            // int; a NumberFormatException is caught by the outer handler and the message is
            // dropped.
            String typeText = extras.getString("type");

            if (TextUtils.isEmpty(typeText)) {
                logger.debug("handleIntent no type ");

                // Untyped messages only notify in the background. When the notification field
                // parses to null, the message goes to the title and body fallback builder instead.
                if (!CCApplication.getInstance().isAppInForeground()) {
                    String dataText = extras.getString("notification");
                    GetFirebaseMessageNotificationResponse resp = GsonConverter.fromJson(
                        dataText, GetFirebaseMessageNotificationResponse.class);

                    if (resp == null) {
                        // Facebook
                        sendFacebookNotification(extras);
                    } else {
                        sendNotification(extras, resp);
                    }
                }
            } else {

                final int type = Integer.parseInt(typeText);
                // Writing the parsed value back normalises the type in the extras before they are
                // copied into any notification intent; for example "010" becomes "10".
                extras.putString("type", String.valueOf(type));

                logger.debug("handleIntent  type={}", type);

                // Type codes without a case are ignored after logging.
                switch (type) {
                    // Type 1 is notification-only. Nothing happens in the foreground, and a
                    // notification field that parses to null posts nothing.
                    case 1: {
                        if (!CCApplication.getInstance().isAppInForeground()) {
                            String dataText = extras.getString("notification");
                            GetFirebaseMessageNotificationResponse resp = GsonConverter.fromJson(
                                dataText, GetFirebaseMessageNotificationResponse.class);

                            if (resp == null) {
                                return;
                            }

                            sendNotification(extras, resp);
                        }

                        break;
                    }
                    // Type 10 is a video call. In the foreground it is dispatched to
                    // VideoAnswerHelper. In the background a notification is posted only when
                    // shouldHandleVideoCall accepts the parsed call, and a null notification parse
                    // then ends quietly inside sendNotification.
                    case 10: {
                        String dataText = extras.getString("data");
                        GetVideoCallResponse resp = GsonConverter.fromJson(dataText,
                            GetVideoCallResponse.class);
                        if (CCApplication.getInstance().isAppInForeground()) {
                            VideoAnswerHelper.getInstance().dispatchVideoCall(resp, true);
                        } else {
                            boolean flag = VideoAnswerHelper.getInstance().shouldHandleVideoCall(resp);
                            if (flag) {
                                String notificationDataText = extras.getString("notification");
                                GetFirebaseMessageNotificationResponse notificationResp
                                    = GsonConverter.fromJson(notificationDataText,
                                    GetFirebaseMessageNotificationResponse.class);
                                sendNotification(extras, notificationResp);
                            }
                        }
                        break;
                    }
                    // These codes share one path: background messages post their notification
                    // payload, and foreground ones do nothing.
                    case 11: // fall through
                    case 30:
                    case 31:
                    case 101:
                    case 102:
                    case 104: {
                        if (!CCApplication.getInstance().isAppInForeground()) {
                            String dataText = extras.getString("notification");
                            GetFirebaseMessageNotificationResponse resp = GsonConverter.fromJson(
                                dataText, GetFirebaseMessageNotificationResponse.class);
                            sendNotification(extras, resp);
                        }

                        break;
                    }

                    // Type 105 waits for the product state first, and a TRUE result stops
                    // everything. Null or FALSE goes on to post the background notification, then
                    // saves any limit-time product from the data field on ThreadExecutor. A null
                    // notification parse returns before the product is saved, even when data holds
                    // one.
                    case 105: {

                        AllProductsHelper.getInstance().fetchProductsState(new BaseGetObjectCallback.SimpleCallback<Boolean>() {

                            @Override
                            public void onFetched(Boolean productsMapEmpty) {
                                boolean isNotEmpty = Boolean.TRUE.equals(
                                    productsMapEmpty);

                                if (isNotEmpty) {
                                    return;
                                }

                                if (!CCApplication.getInstance().isAppInForeground()) {
                                    String dataText = extras.getString("notification");
                                    GetFirebaseMessageNotificationResponse resp = GsonConverter.fromJson(
                                        dataText,
                                        GetFirebaseMessageNotificationResponse.class);

                                    if (resp == null) {
                                        return;
                                    }

                                    sendNotification(extras, resp);
                                }

                                String limitTimeCouponText = extras.getString("data");
                                LimitTimeProduct product = GsonConverter.fromJson(limitTimeCouponText,
                                    LimitTimeProduct.class);
                                if (product != null) {
                                    ThreadExecutor.execute(() -> saveLimitTimeProduct(product));
                                }
                            }
                        });

                        break;
                    }
                    // Type 107 dispatches an online notification to VideoAnswerHelper in the
                    // foreground and posts the notification payload in the background.
                    case 107: {
                        if (CCApplication.getInstance().isAppInForeground()) {
                            String dataText = extras.getString("data");
                            PcGirlOnlineNotificationResponse resp = GsonConverter.fromJson(dataText,
                                PcGirlOnlineNotificationResponse.class);
                            VideoAnswerHelper.getInstance().dispatchOnlineNotification(resp);
                        } else {
                            String dataText = extras.getString("notification");
                            GetFirebaseMessageNotificationResponse resp = GsonConverter.fromJson(
                                dataText, GetFirebaseMessageNotificationResponse.class);
                            sendNotification(extras, resp);
                        }

                        break;
                    }

                    // Type 109 parses the notification up front but posts it only in the
                    // background. The backpack is refreshed in every case, with a null ticket type
                    // when the data field parses to null.
                    case 109: {
                        String dataText = extras.getString("notification");
                        GetFirebaseMessageNotificationResponse resp = GsonConverter.fromJson(
                            dataText, GetFirebaseMessageNotificationResponse.class);

                        if (!CCApplication.getInstance().isAppInForeground()) {
                            sendNotification(extras, resp);
                        }

                        String ticketPushDataText = extras.getString("data");

                        BackpackTicketPushInfo info = GsonConverter.fromJson(ticketPushDataText, BackpackTicketPushInfo.class);
                        TicketType ticketType = info != null ? info.getTicketType() : null;

                        BackpackDataHelper.INSTANCE.refresh(ticketType);

                        break;
                    }

                    // Type 114 posts in the background, then always refreshes account info with
                    // the special_effects argument and refreshes the product list. A non-null
                    // account response stores its special event and then posts HalloweenPushEvent;
                    // errors are ignored.
                    case 114: {
                        if (!CCApplication.getInstance().isAppInForeground()) {
                            String dataText = extras.getString("notification");
                            GetFirebaseMessageNotificationResponse resp = GsonConverter.fromJson(
                                dataText, GetFirebaseMessageNotificationResponse.class);

                            sendNotification(extras, resp);
                        }

                        AccountInfoHelper.getInstance()
                            .fetchAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
                                @Override
                                public void onFetched(GetAccountInfoResponse response) {
                                    if (response != null) {
                                        SpecialEvent specialEvent = response.getSpecialEvent();
                                        AccountInfoHelper.getInstance().setSpecialEvent(specialEvent);
                                        EventBus.getDefault().post(new HalloweenPushEvent());
                                    }
                                }

                                @Override
                                public void onError(String message) {
                                }
                            }, "special_effects");

                        AllProductsHelper.getInstance().refreshProducts();

                        break;
                    }
                    // Type 118 calls refresh2 and then fetches the current user, posting
                    // UserInfoChangedMessageEvent when onFetched is called.
                    case 118: {
                        CurrentUserHelper.getInstance().refresh2();
                        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
                            @Override
                            public void onFetched(OldUser user) {
                                EventBus.getDefault().post(new UserInfoChangedMessageEvent());
                            }
                        });
                        break;
                    }

                    // Type 123 returns early when the data field parses to null. In the background
                    // the notification id is marked handled before the notification is posted; the
                    // foreground dispatches to VideoAnswerHelper instead.
                    case 123: {
                        String dataText = extras.getString("data");
                        BehalfAnchorPcResponse resp = GsonConverter.fromJson(dataText,
                            BehalfAnchorPcResponse.class);
                        if (resp == null) {
                            return;
                        }
                        if (CCApplication.getInstance().isAppInForeground()) {
                            VideoAnswerHelper.getInstance().dispatchBehalfAnchor(resp);
                        } else {
                            VideoAnswerHelper.getInstance().markNotificationHandled(resp.getNotificationId());
                            String notificationText = extras.getString("notification");
                            GetFirebaseMessageNotificationResponse notificationResp = GsonConverter.fromJson(
                                notificationText, GetFirebaseMessageNotificationResponse.class);
                            sendNotification(extras, notificationResp);
                        }

                        break;
                    }
                }
            }
        } catch (Exception e) {
            logger.error("onMessageReceived", e);
        }
    }

    /**
     * Being static, the lambda that calls it on ThreadExecutor captures only the product, not the
     * service.
     */
    private static void saveLimitTimeProduct(LimitTimeProduct limitTimeProduct) {
        LimitTimeProductHelper.getInstance().saveProduct(limitTimeProduct);
    }

    /**
     * The new token is pushed only when a user is logged in; otherwise nothing is sent from here.
     */
    @Override
    public void onNewToken(@NotNull String s) {
        logger.debug("Refreshed token: {}", s);

        if (CurrentUserHelper.getInstance().isLoggedIn()) {
            CurrentUserHelper.getInstance().updateFirebasePushToken2();
        }
    }

    /**
     * Tracks a NOTIFY_RECEIVE analytics event only when the data is valid JSON with no array
     * anywhere and no array right after the key source. Empty data returns at once, and a missing
     * or empty source field is reported as other.
     */
    private void reportNotifyReceive(String jsonData, String type) {
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        boolean isValidityJson = GsonConverter.isValidJson(jsonData);
        boolean isContainJSONArray = GsonConverter.containsJsonArray(jsonData);
        // Only the text between the first and second occurrence of source is inspected. For
        // {"source":["a"]} that piece is ":["a"]}, whose character at index 2 is '[', so the array
        // flag is set. The piece must be longer than 3 characters for the check to apply.
        String[] arr = jsonData.split("source");
        boolean isSourceContainJSONArray = arr.length > 1 && arr[1] != null
            && arr[1].toString() != null && arr[1].toString().length() > 3 && "[".equals(
            arr[1].toString().substring(2, 3)) ? true : false;
        String source = null;
        logger.debug(
            "onCreate jsonData = {}, isValidityJson = {}, isContainJSONArray = {}, isSourceContainJSONArray = {}",
            jsonData, isValidityJson, isContainJSONArray, isSourceContainJSONArray);
        if (isValidityJson && !isContainJSONArray && !isSourceContainJSONArray) {
            NotificationSource notifyEntity = GsonConverter.fromJson(jsonData,
                NotificationSource.class);
            logger.debug("onCreate NotificationSource={}", notifyEntity);
            if (notifyEntity == null || TextUtils.isEmpty(notifyEntity.getSource())) {
                source = "other";
            } else {
                source = notifyEntity.getSource();
            }
            DwhAnalyticUtil.getInstance().trackEvent("NOTIFY_RECEIVE", "source", source, "type", type, "content",
                jsonData);
        }
    }

    /**
     * Registered through addVideoCallListener and held by VideoAnswerHelper. Each method returns a
     * boolean decision for a match uid, a call push or a match user.
     */
    public interface VideoCallEventListener {
        boolean shouldAnswerCall(long matchUid);

        boolean handleVideoCallPush(long matchUid, String title, String content, String icon,
            String animId);

        boolean handleMatchUserCall(OldMatchUser user);
    }
}
