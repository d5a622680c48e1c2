/*
 * Covers the caller's side of a private call through VideoCallActivity. One test checks that a
 * caller without coins is sent to the recharge store. In the other, a second account registered
 * through the backend's HTTP API declines a call that the app user started from a conversation.
 * Each test builds the call screen from the intent that ActivityUtil starts on a bare host
 * Activity and stores its controller in screen, which tearDown destroys. event() polls the
 * backend's IM stub for the callee's events, and post() sends JSON requests as any user and fails
 * on a non-zero code.
 */
package com.obtafen.android.app.mvp.videocall;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.store.ui.QuickRechargeActivity;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.util.ActivityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A private call costs coins: without them the call screen sends the user to the recharge store (the
 * native one, or the web page the app config names).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallActivityTest {

    private ActivityController<VideoCallActivity> screen;
    private String base;

    @Before
    public void setUp() throws Exception {
        // The base address of the backend is kept so post() can prefix every path with it.
        base = TestSession.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    /** The screen goes, as the system ends it (its presenter stops listening for calls). */
    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aCallWithoutCoinsOpensTheStore() throws Exception {
        // The first sign-in exists only to create a real user to call; the second makes NoCoins
        // the user the app acts as.
        OldUser other = TestSession.signIn("Callable");
        TestSession.signIn("NoCoins");
        OldMatchUser callee = new OldMatchUser();
        callee.setUid(other.getUid());
        callee.setFirstName("Callable");
        // A private call fee of 60 is set on the callee, a fee that the test user NoCoins is
        // expected not to be able to pay.
        callee.setPrivateCallFee(60);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startVideoCallWithMatch(host, callee);
        Intent intent = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(VideoCallActivity.class, intent).setup();
        VideoCallActivity call = screen.get();

        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the first activity that the call screen
        // starts, and the test then requires it to be the native recharge screen.
        waitFor(() -> (next[0] = shadowOf(call).getNextStartedActivity()) != null);
        String opened = next[0].getComponent().getClassName();
        assertEquals(QuickRechargeActivity.class.getName(), opened);
    }

    /**
     * A call from the conversation (as the chat screen starts it) rings the other user; the other
     * side declines as the answer screen does (a cancelled-call message, then the call's end), and the
     * caller's screen ends.
     */
    @Test
    public void aDeclinedCallEndsTheCallersScreen() throws Exception {
        // The peer is registered directly through the backend with a login token that is unique to
        // this run, so the app never signs in as the peer.
        JsonObject login = post("Account/login", null, "type", 0, "login_token", "decliner-" + System.nanoTime());
        JsonObject peer = post("Account/register", null, "type", 0, "register_token",
                login.get("register_token").getAsString(), "first_name", "Decliner", "gender", "F",
                "birthday", "1995-05-05").getAsJsonObject("user");
        String peerToken = peer.get("token").getAsString();
        TestSession.signIn("Caller");
        AtomicReference<CombinedConversationWrapper> conversation = new AtomicReference<>();
        // preDirectCall fetches or creates the conversation with the peer, which
        // startFreeVideoCall needs in order to build its intent.
        ConversationHelper.getInstance().preDirectCall(peer.get("id").getAsLong(), "chat", 0,
                new BaseGetObjectCallback<CombinedConversationWrapper>() {
                    @Override
                    public void onFetched(CombinedConversationWrapper wrapper) {
                        conversation.set(wrapper);
                    }

                    @Override
                    public void onError(String error) {
                        // An error from the backend is turned into an AssertionError raised inside
                        // the callback.
                        throw new AssertionError(error);
                    }
                });
        waitFor(() -> conversation.get() != null);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startFreeVideoCall(host, conversation.get(), true, false);
        screen = Robolectric.buildActivity(VideoCallActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        VideoCallActivity call = screen.get();

        // Blocks until the backend has queued call_incoming for the peer; its payload supplies the
        // room_id that ends the call.
        JsonObject incoming = event(peerToken, "call_incoming");
        TestSession.settle(1000);
        // These extras make up the cancelled-call message the peer sends, with a message_id that
        // System.nanoTime keeps unique.
        JsonObject cancel = new JsonObject();
        cancel.addProperty("type", 7);
        cancel.addProperty("content", "declined");
        cancel.addProperty("message_id", "decline-" + System.nanoTime());
        post("Conversation/Message/send", peerToken, "conv_id", conversation.get().getConversation().getConvId(),
                "extras", cancel);
        // The peer ends the call after sending the cancel message, the same order the answer
        // screen uses when it declines.
        post("Conversation/UserVideoChat/end", peerToken, "room_id", incoming.get("room_id").getAsString());

        // The screen closes a moment after the call ends: the main looper's clock moves on by at most
        // 5 s, well before the unanswered call's own 30 s timeout.
        for (int i = 0; i < 50 && !call.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep lets work on other threads move forward between steps of the
            // looper clock.
            Thread.sleep(20);
        }
        assertTrue(call.isFinishing());
    }

    /** The payload of the first IM event of this type queued for the user (waits for it). */
    private JsonObject event(String token, String type) throws Exception {
        AtomicReference<JsonObject> found = new AtomicReference<>();
        waitFor(() -> {
            try {
                JsonArray events = post("stub/im/poll", token).getAsJsonArray("events");
                for (JsonElement e : events) {
                    // Only the first matching event is kept, even when one poll returns several of
                    // them.
                    if (found.get() == null && type.equals(e.getAsJsonObject().get("type").getAsString())) {
                        found.set(e.getAsJsonObject().getAsJsonObject("payload"));
                    }
                }
            } catch (Exception e) {
                // post throws checked exceptions, so they are wrapped to fit inside the waitFor
                // lambda.
                throw new AssertionError(e);
            }
            return found.get() != null;
        });
        return found.get();
    }

    private JsonObject post(String path, String token, Object... keyValues) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        for (int i = 0; i < keyValues.length; i += 2) {
            // Gson turns each value into a JSON tree, so numbers stay numbers and a JsonObject
            // such as the cancel extras is nested as an object, not as text.
            body.add((String) keyValues[i], new com.google.gson.Gson().toJsonTree(keyValues[i + 1]));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Any code other than 0 fails the test, and the message names the path and the whole
            // response.
            assertEquals(path + ": " + answer, 0, answer.get("code").getAsInt());
            // Callers get the data object, or an empty object when data is not an object; this is
            // why event reads events from the value post returns.
            return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
        }
    }
}
