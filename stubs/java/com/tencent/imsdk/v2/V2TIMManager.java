// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), not served: a small working replacement that
// carries the events the backend stand-in queues for the signed-in user (POST /stub/im/poll) to the listeners.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Signs in with the backend stand-in's session token (what Account/MailBoxToken/get hands out as
 * tx_token) and polls {@code POST /stub/im/poll} about once a second while signed in. An event
 * "message" becomes a custom message with description "private", the text as data and an
 * extension {id, conv_id, msg_type, uid, global, parameter}; any other event becomes a custom
 * message whose description is the event type and whose data is the event's JSON.
 * The backend's base URL: system property backend.url, else BACKEND_URL, else
 * http://127.0.0.1:PORT/ with PORT from backend.port / BACKEND_PORT / 18080.
 */
public class V2TIMManager {
    private static final Logger logger = LoggerFactory.getLogger(V2TIMManager.class);
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final long POLL_MS = 1000;

    private final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private final V2TIMConversationManager conversationManager = new V2TIMConversationManager(messageManager);
    private final CopyOnWriteArrayList<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String loginUser;
    private volatile String token;
    private volatile Thread poller;
    private volatile boolean connected = true;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return INSTANCE.messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return INSTANCE.conversationManager;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.addIfAbsent(listener);
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        return true;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(() -> callback.onError(6017, "userID or userSig is empty"));
            return;
        }
        stopPolling();
        messageManager.clear();
        loginUser = userID;
        token = userSig;
        // The connection that login makes is announced once; the poller announces only its return after a loss.
        connected = true;
        // As the SDK does, the login is answered before messages come in: polling starts once the
        // app has had onSuccess (where it adds its message listener).
        post(() -> {
            callback.onSuccess();
            if (userSig.equals(token) && poller == null) {
                Thread t = new Thread(this::pollLoop, "im-poll");
                t.setDaemon(true);
                poller = t;
                t.start();
            }
        });
        for (V2TIMSDKListener l : sdkListeners) {
            post(l::onConnectSuccess);
        }
    }

    public synchronized void logout(V2TIMCallback callback) {
        stopPolling();
        loginUser = null;
        token = null;
        post(callback::onSuccess);
    }

    /** Online states are not known here: each user is reported UNKNOWN. */
    public void getUserStatus(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserStatus>> callback) {
        List<V2TIMUserStatus> out = new ArrayList<>();
        for (String id : userIDList) {
            out.add(new V2TIMUserStatus(id, V2TIMUserStatus.V2TIM_USER_STATUS_UNKNOWN));
        }
        post(() -> callback.onSuccess(out));
    }

    public void subscribeUserStatus(List<String> userIDList, V2TIMCallback callback) {
        post(callback::onSuccess);
    }

    void post(Runnable r) {
        main.post(r);
    }

    private void stopPolling() {
        Thread t = poller;
        poller = null;
        if (t != null) {
            t.interrupt();
        }
    }

    private void pollLoop() {
        Thread self = Thread.currentThread();
        while (poller == self) {
            String session = token;
            try {
                JsonObject answer = JsonParser.parseString(postJson("stub/im/poll", tokenBody(session))).getAsJsonObject();
                int code = answer.has("code") ? answer.get("code").getAsInt() : -1;
                synchronized (this) {
                    // A poll that a login or logout overtook announces nothing; the events it took go
                    // only to the session it polled for, if that one is signed in again.
                    boolean current = poller == self;
                    if (current && code == 3) {
                        for (V2TIMSDKListener l : sdkListeners) {
                            post(l::onUserSigExpired);
                        }
                        poller = null;
                        return;
                    }
                    if (current && !connected) {
                        connected = true;
                        for (V2TIMSDKListener l : sdkListeners) {
                            post(l::onConnectSuccess);
                        }
                    }
                    if (code == 0 && answer.has("data") && session != null && session.equals(token)) {
                        JsonArray events = answer.getAsJsonObject("data").getAsJsonArray("events");
                        for (JsonElement e : events) {
                            messageManager.deliver(toMessage(e.getAsJsonObject()));
                        }
                    }
                    if (!current) {
                        return;
                    }
                }
            } catch (Exception e) {
                logger.debug("im poll failed: {}", e.toString());
                synchronized (this) {
                    // As the SDK does, a lost connection is reported once, and its return again.
                    if (poller == self && connected) {
                        connected = false;
                        for (V2TIMSDKListener l : sdkListeners) {
                            post(() -> l.onConnectFailed(-1, e.toString()));
                        }
                    }
                }
            }
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static String tokenBody(String token) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        return body.toString();
    }

    private static V2TIMMessage toMessage(JsonObject event) {
        String type = str(event, "type");
        JsonObject payload = event.has("payload") && event.get("payload").isJsonObject()
                ? event.getAsJsonObject("payload") : new JsonObject();
        long at = event.has("at") ? event.get("at").getAsLong() : System.currentTimeMillis() / 1000;
        if ("message".equals(type)) {
            JsonObject extra = new JsonObject();
            extra.addProperty("id", str(payload, "message_id"));
            extra.addProperty("conv_id", str(payload, "conv_id"));
            extra.addProperty("msg_type", str(payload, "type"));
            extra.add("uid", payload.get("from"));
            extra.addProperty("global", false);
            extra.addProperty("parameter", str(payload, "parameter"));
            V2TIMCustomElem elem = new V2TIMCustomElem(str(payload, "text").getBytes(StandardCharsets.UTF_8),
                    "private", extra.toString().getBytes(StandardCharsets.UTF_8));
            long sent = payload.has("at") ? payload.get("at").getAsLong() : at;
            V2TIMMessage message = new V2TIMMessage(str(payload, "message_id"), str(payload, "from"), sent, elem);
            message.needReadReceipt = payload.has("need_read_receipt") && payload.get("need_read_receipt").isJsonPrimitive()
                    && payload.get("need_read_receipt").getAsBoolean();
            return message;
        }
        V2TIMCustomElem elem = new V2TIMCustomElem(event.toString().getBytes(StandardCharsets.UTF_8), type, null);
        return new V2TIMMessage(type + "-" + at + "-" + System.nanoTime(), str(payload, "from"), at, elem);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String baseUrl() {
        String url = System.getProperty("backend.url", System.getenv("BACKEND_URL"));
        if (url == null || url.isEmpty()) {
            String port = System.getProperty("backend.port", System.getenv("BACKEND_PORT"));
            url = "http://127.0.0.1:" + (port == null || port.isEmpty() ? "18080" : port) + "/";
        }
        return url.endsWith("/") ? url : url + "/";
    }

    private static String postJson(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setConnectTimeout(2000);
            c.setReadTimeout(5000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; in != null && (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                return buf.toString("UTF-8");
            }
        } finally {
            c.disconnect();
        }
    }
}
