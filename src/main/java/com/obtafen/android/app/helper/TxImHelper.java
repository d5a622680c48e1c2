/*
 * Runs the IM SDK for the app: it starts the SDK, gets the IM user id and signature from the
 * backend, logs in, and routes incoming custom messages. init registers the SDK and conversation
 * listeners, calls initSDK and then fetchToken(true). The backend reply leads to login3, and a
 * successful login attaches advancedMsgListener. From then on, custom messages whose description
 * is "private" or "system" go to the private listeners on the SDK callback thread. Other non-empty
 * custom payloads go to the command listeners through ThreadExecutor and are answered with a read
 * receipt. The tokenFetchFailed flag is shared between the HTTP failure callback and the SDK
 * connect callback, so a network failure during a token fetch is retried on the next reconnect.
 */
package com.obtafen.android.app.helper;

import android.content.Context;
import android.text.TextUtils;

import com.obtafen.android.BuildConfig;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.GetNewImTokenResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.event.NoInternetEvent;
import com.obtafen.android.app.event.ReConnectSuccessEvent;
import com.obtafen.android.app.event.TxConversationChangeEvent;
import com.obtafen.android.app.listener.IMCommandMessageReceiveListener;
import com.obtafen.android.app.listener.IMPrivateMessageReceiveListener;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.ThreadExecutor;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMLogListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.tencent.imsdk.v2.V2TIMSendCallback;

public class TxImHelper {

    /**
     * Package-visible so the static nested LoggingSendCallback can log through TxImHelper.logger.
     */
    static final Logger logger = LoggerFactory.getLogger(TxImHelper.class);
    /**
     * Created and registered in init, before initSDK is called.
     */
    private V2TIMSDKListener sdkListener;

    private List<String> pendingIds = new Vector<>();

    /**
     * Volatile because it is written on the HTTP failure callback and read on the SDK connect
     * callback. It is set only when a fetch with auto-login fails at the network level.
     */
    private volatile boolean tokenFetchFailed;

    /**
     * The holder class is loaded on the first call to this method, so the single instance is built
     * then and not when TxImHelper itself loads.
     */
    public static TxImHelper getInstance() {
        return TxImHelperHolder.instance;
    }


    private static class TxImHelperHolder {
        private static final TxImHelper instance = new TxImHelper();
    }

    /**
     * A copy-on-write list, so dispatchCustomMessage iterates over a snapshot and listeners added
     * during a dispatch cannot break the loop.
     */
    private List<IMCommandMessageReceiveListener> commandListeners = new CopyOnWriteArrayList<>();
    /**
     * Becomes true once the conversation manager reports that a server sync has finished.
     */
    private boolean conversationSynced;
    /**
     * Used as a concurrent set whose values are always 0. Registering the same listener twice
     * keeps one entry, so that listener is notified once per message.
     */
    private final ConcurrentHashMap<IMPrivateMessageReceiveListener, Integer> privateListeners = new ConcurrentHashMap<>();

    public void addPrivateListener(IMPrivateMessageReceiveListener listener) {
        privateListeners.put(listener, 0);
    }

    public void handlePendingIds(List<String> pendingIds) {
    }

    // 全局监听IM消息
    private V2TIMAdvancedMsgListener advancedMsgListener = new V2TIMAdvancedMsgListener() {
        // Read receipts, edits and revokes are only logged. onRecvNewMessage is the only callback
        // here that acts on a message.
        @Override
        public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
            logger.debug("TxImMessage  onRecvC2CReadReceipt");
        }

        @Override
        public void onRecvMessageModified(V2TIMMessage msg) {
            logger.debug("TxImMessage  onRecvMessageModified");
        }

        @Override
        public void onRecvMessageReadReceipts(List<V2TIMMessageReceipt> receiptList) {
            logger.debug("TxImMessage  onRecvMessageReadReceipts");
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            logger.debug("TxImMessage  onRecvMessageRevoked");
        }

        // Only custom elements are handled. Every other element type falls to the empty default
        // and is dropped after the debug log.
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            logger.debug("TxImMessage  腾讯云 收到新消息：" + msg);
            if (msg == null) return;

            switch (msg.getElemType()) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                    V2TIMCustomElem customElem = msg.getCustomElem();
                    if (customElem == null) return;

                    // 处理私聊消息
                    String description = customElem.getDescription();
                    // "private" and "system" take the same path: convert, mark as not loaded from
                    // start, then call each private listener with false, synchronously on the SDK
                    // callback thread.
                    if ("private".equals(description)) {
                        // 转换为聊天消息对象
                        OldConversationMessage response = IMManageHelper.getInstance().convertToMessage(msg);
                        response.setLoadFromStart(false);
                        logger.debug("TxImMessage  腾讯云消息解析 private消息 onMessage receive : " + response);
                        // Iteration over the ConcurrentHashMap is weakly consistent. A listener
                        // added or removed during delivery may or may not be called, but no
                        // ConcurrentModificationException is thrown.
                        for (Map.Entry<IMPrivateMessageReceiveListener, Integer> entry : privateListeners.entrySet()) {
                            entry.getKey().onMessageReceived(response, false);
                        }
                    } else if ("system".equals(description)) {
                        // 解析通知消息
                        OldConversationMessage response = IMManageHelper.getInstance().convertToMessage(msg);
                        response.setLoadFromStart(false);
                        logger.debug("TxImMessage  腾讯云消息解析 system消息  onMessage receive : " + response);
                        for (Map.Entry<IMPrivateMessageReceiveListener, Integer> entry : privateListeners.entrySet()) {
                            entry.getKey().onMessageReceived(response, false);
                        }
                    } else if (customElem.getData() != null) {
                        String data = new String(customElem.getData());
                        logger.debug("TxImMessage onRecvC2CCustomMessage : {}", data);
                        // An empty payload is neither dispatched nor acknowledged. Read receipts
                        // are sent only for command messages, never for private or system ones.
                        if (!TextUtils.isEmpty(data)) {
                            // 解析命令消息
                            dispatchCustomMessage(data);
                            // 发送已读回执标记消息为已读
                            sendReadReceipt(msg);
                        }
                    }
                    break;
                default:
            }
        }
    };

    /**
     * Asks the backend for the IM user id and signature. With needAutoLogin it logs in straight
     * away. A failed request is fetched again on the next SDK connect success; an unsuccessful
     * response does nothing. It is
     * called from init, from signature expiry and from login errors.
     */
    private void fetchToken(boolean needAutoLogin) {
        logger.debug("TxImMessage  getToken");
        // The app session token from CurrentUserHelper is the credential the backend uses to issue
        // the IM id and signature.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(CurrentUserHelper.getInstance().getToken2());
        ApiEndpointClient.getApiService().getMailBoxToken(baseRequest).enqueue(new Callback<HttpResponse<GetNewImTokenResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetNewImTokenResponse>> call, Response<HttpResponse<GetNewImTokenResponse>> response) {
                // When the response is not successful, nothing happens: login3 is not called and
                // tokenFetchFailed stays unset, so no retry follows.
                if (HttpRequestUtil.isSuccessful(response)) {
                    logger.debug("TxImMessage  id = " + response.body().getData().getMbx_uid());
                    if (needAutoLogin) {
                        // mbx_uid is used as the IM user id and tx_token as its signature.
                        login3(
                                response.body().getData().getMbx_uid(),
                                response.body().getData().getTx_token()
                        );
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetNewImTokenResponse>> call, Throwable throwable) {
                logger.debug("TxImMessage  getToken failure: {}", String.valueOf(throwable));
                // Every call shown in this class passes true, so any network failure arms the
                // retry in onConnectSuccess.
                if (needAutoLogin) {
                    tokenFetchFailed = true;
                }
            }
        });
    }

    /**
     * Listeners are registered before initSDK so that connection events raised during start-up are
     * caught. Login is asynchronous and has not finished when init returns.
     */
    public void init(Context context) {
        V2TIMSDKConfig v2TIMSDKConfig = new V2TIMSDKConfig();
        v2TIMSDKConfig.setLogLevel(0);
        // The log listener only forwards to super, so SDK log lines are not written to the app's
        // own logger.
        v2TIMSDKConfig.setLogListener(new V2TIMLogListener() {
            @Override
            public void onLog(int logLevel, String logContent) {
                super.onLog(logLevel, logContent);
            }
        });
        sdkListener = new V2TIMSDKListener() {
            @Override
            public void onConnectFailed(int code, String error) {
                super.onConnectFailed(code, error);
                // NoInternetEvent is posted on every connect failure. The failure code and text
                // are not passed on.
                NoInternetEvent.post();
            }

            @Override
            public void onConnectSuccess() {
                super.onConnectSuccess();
                ReConnectSuccessEvent.post();
                // The flag is cleared before the retry, so if the retry also fails, it sets the
                // flag again and waits for the next connect success instead of looping.
                if (tokenFetchFailed) {
                    tokenFetchFailed = false;
                    fetchToken(true);
                }
            }

            @Override
            public void onKickedOffline() {
                super.onKickedOffline();
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                // When the signature expires, a fresh token is fetched and the user is logged in
                // again.
                fetchToken(true);
            }
        };
        V2TIMManager.getInstance().addIMSDKListener(sdkListener);
        // The app id comes from the build config as a Long and is narrowed to int for the SDK.
        V2TIMManager.getInstance().initSDK(context, BuildConfig.TIM_SDK_APP_ID.intValue(), v2TIMSDKConfig);
        logger.debug("TxImMessage  initSDK");

        V2TIMManager.getConversationManager().addConversationListener(new V2TIMConversationListener() {
            @Override
            public void onSyncServerFinish() {
                logger.debug("ConversationManager onSyncServerFinish");
                conversationSynced = true;
                // load over
                V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
                    @Override
                    public void onSuccess(Long aLong) {
                        logger.debug("onTotalUnreadMessageCountChanged count:{}", aLong);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        logger.debug("onTotalUnreadMessageCountChanged desc:{}", desc);
                    }
                });
                // After sync, retries the online-status subscriptions that TxOnlineStatusHelper
                // still holds as pending.
                TxOnlineStatusHelper.getInstance().flushPendingSubscriptions();
            }

            @Override
            public void onSyncServerStart() {
                logger.debug("ConversationManager onSyncServerStart");
            }

            @Override
            public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
                logger.debug("onTotalUnreadMessageCountChanged listener count:{}", totalUnreadCount);
                // Each unread total change goes out on the default EventBus as a
                // TxConversationChangeEvent carrying the new total.
                EventBus.getDefault().post(new TxConversationChangeEvent(totalUnreadCount));
            }
        });
        // This runs last, after all listeners are in place, so the login that follows the token
        // reply is seen by them.
        fetchToken(true);
    }

    /**
     * Logs in with the given IM id and signature. The message listener is attached only on
     * success, so no message is routed before login completes.
     */
    public void login3(String id, String token) {
        V2TIMManager.getInstance().login(id, token, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                logger.debug("TxImMessage  failure, code:" + code + ", desc:" + desc);
                // For codes 6206 and 70001, a new token is fetched and login is tried again. Any
                // other error is only logged.
                if (code == 6206 || code == 70001) {
                    // token有效期
                    fetchToken(true);
                }
            }

            @Override
            public void onSuccess() {
                logger.debug("TxImMessage  腾讯云登陆成功 login success");
                V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
            }
        });
    }

    /**
     * The message listener is removed right after the logout request is sent, without waiting for
     * its result. No further incoming messages are routed once this returns.
     */
    public void logout3() {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                logger.debug("logout Error:{}", desc);
            }

            @Override
            public void onSuccess() {
                logger.debug("logout Success!");
            }
        });
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
    }


    /**
     * Marks the one-to-one chat with this user as read. A null or empty id is ignored, and the SDK
     * result is only logged.
     */
    public void markC2CRead(String id) {
        if (!TextUtils.isEmpty(id)) {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(id, new V2TIMCallback() {

                @Override
                public void onError(int code, String desc) {
                    logger.debug("TxImMessage  markC2CMessageAsRead  failure, code:" + code + ", desc:" + desc);
                }

                @Override
                public void onSuccess() {
                    logger.debug("TxImMessage  markC2CMessageAsRead  success");
                }
            });
        }
    }

    /**
     * Like markC2CRead, but reports the SDK result through the callback. With a null or empty id,
     * nothing is sent and the callback is not called.
     */
    public void markC2CReadWithCallback(String id, ReadConvResultCallback callback) {
        if (!TextUtils.isEmpty(id)) {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(id, new V2TIMCallback() {

                @Override
                public void onError(int code, String desc) {
                    logger.debug("TxImMessage  markC2CMessageAsRead  failure, code:" + code + ", desc:" + desc);
                    callback.onFailure();
                }

                @Override
                public void onSuccess() {
                    logger.debug("TxImMessage  markC2CMessageAsRead  success");
                    callback.onSuccess();
                }
            });
        }
    }

    public interface ReadConvResultCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Only messages from another user that request a receipt are acknowledged. The single message
     * is wrapped in a list because the SDK call takes a list.
     */
    private void sendReadReceipt(V2TIMMessage message) {
        if (!message.isSelf() && message.isNeedReadReceipt()) {
            //发送已读回执
            List<V2TIMMessage> msgIDList = new ArrayList<>();
            msgIDList.add(message);
            V2TIMManager.getMessageManager().sendMessageReadReceipts(msgIDList, new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    logger.debug("sendMessageReadReceipts onError! :{}", message.getUserID());
                }

                @Override
                public void onSuccess() {
                    logger.debug("sendMessageReadReceipts Success! :{}", message.getUserID());
                }
            });
        }
    }


    /**
     * Hands the task to ThreadExecutor so listener work does not run on the SDK callback thread.
     */
    private void runAsync(Runnable runnable) {
        ThreadExecutor.execute(runnable);
    }

    /**
     * Each listener is submitted as its own task, so this method returns once all tasks are queued
     * and does not wait for any listener.
     */
    public final void dispatchCustomMessage(String data) {
        for (IMCommandMessageReceiveListener listener : commandListeners) {
            runAsync(() -> notifyCommand(listener, data));
        }
    }

    /**
     * The second argument tags the command as coming from this IM channel.
     */
    private static void notifyCommand(IMCommandMessageReceiveListener listener, String data) {
        listener.onCommandMessageReceived(data, "tencent");
    }

    public final void addCommandListener(IMCommandMessageReceiveListener listener) {
        commandListeners.add(listener);
    }

    public void removePrivateListener(IMPrivateMessageReceiveListener listener) {
        privateListeners.remove(listener);
    }

    public void logout() {
        logout3();
    }

    /**
     * Marks every message from id as read.
     */
    public void clearUnread(String id) {
        markC2CRead(id);
    }

    /**
     * A send callback that only logs. receiverUid, set by the caller, appears only in the error
     * log line.
     */
    private static class LoggingSendCallback implements V2TIMSendCallback<V2TIMMessage> {
        String receiverUid;

        @Override
        public void onSuccess(V2TIMMessage v2TIMMessage) {
            TxImHelper.logger.debug("TxImMessage sendC2CTextMessage onSuccess() v2TIMMessage : {}", v2TIMMessage.getCustomElem());
        }

        @Override
        public void onError(int code, String desc) {
            TxImHelper.logger.debug("TxImMessage sendC2CTextMessage onError() code : {}  desc : {}  receiverUid:{}", code, desc, receiverUid);
        }

        @Override
        public void onProgress(int progress) {
            TxImHelper.logger.debug("TxImMessage sendC2CTextMessage onProgress() progress : {}", progress);
        }
    }
}
