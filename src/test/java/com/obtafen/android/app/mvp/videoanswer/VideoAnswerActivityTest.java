/*
 * Plays both sides of a private video call: the signed-in app user is the callee, and a second
 * account is registered straight through the backend's HTTP API to act as the caller. setUp
 * creates both users, and incomingCall() has the caller start a call, then waits for the app to
 * launch VideoAnswerActivity and builds it from that intent. In one test the caller joins the RTC
 * channel with its own engine; in the other the backend's IM stub is polled for the events the
 * caller receives. lastCall and answer carry state from incomingCall into the tests and into
 * tearDown. call() and post() send JSON bodies to the backend.
 */
package com.obtafen.android.app.mvp.videoanswer;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The private video call job, answered: another user calls through the backend, the IM event opens
 * the answer screen; answering joins the call's channel, and the caller leaving ends the screen.
 * Declining tells the backend, which tells the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAnswerActivityTest {

    /**
     * Base address of the test backend; post() adds each request's path directly onto it.
     */
    private String url;
    private OldUser me;
    /**
     * Token of the caller account, sent as the "token" field of the caller's requests; callerUid
     * is its user id, used as the caller's RTC uid.
     */
    private String caller;
    private long callerUid;

    @Before
    public void setUp() throws Exception {
        url = TestSession.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        me = TestSession.signIn("Callee");
        // System.nanoTime makes every login token unique, so each run registers a new caller
        // account instead of logging in to an old one.
        JsonObject login = call("Account/login", null, "type", 0, "login_token", "caller-" + System.nanoTime());
        // Registration needs the register_token the login just returned, so the two calls must run
        // in this order.
        JsonObject user = call("Account/register", null, "type", 0, "register_token",
                login.get("register_token").getAsString(), "first_name", "Caller", "gender", "F",
                "birthday", "1995-05-05").getAsJsonObject("user");
        caller = user.get("token").getAsString();
        callerUid = user.get("id").getAsLong();
    }

    @Test
    public void anAnsweredCallJoinsTheCallersChannelAndEndsWhenTheCallerLeaves() throws Exception {
        VideoAnswerActivity screen = incomingCall();
        // lastCall holds the data of the call-start response, which carries the channel name and
        // the media key the caller joins with.
        JsonObject room = lastCall;
        // A concurrent set lets the engine's handler add uids from whichever thread it runs on
        // while waitFor reads the set.
        Set<Integer> seen = ConcurrentHashMap.newKeySet();
        RtcEngine callerEngine = RtcEngine.create(screen, "caller", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                seen.add(uid);
            }
        });
        // The caller joins with media_key as the token and room_id as the channel, the same
        // room_id the answer screen received as channel_name.
        callerEngine.joinChannel(room.get("media_key").getAsString(), room.get("room_id").getAsString(),
                (int) callerUid, new ChannelMediaOptions());

        // The test expects this tap to answer the call: it passes only once the caller's engine
        // reports the callee's uid joining.
        TestSession.tap(screen.findViewById(R.id.hangup_icon));
        waitFor(() -> seen.contains((int) me.getUid()));

        callerEngine.leaveChannel();
        // Once the caller has left, the callee's screen must finish on its own, with nothing
        // tapped.
        waitFor(() -> closes(screen));
    }

    @Test
    public void aDeclinedCallEndsOnTheBackendAndTheCallerIsTold() throws Exception {
        VideoAnswerActivity screen = incomingCall();
        // Tapping avatar_icon_2 declines the call.
        TestSession.tap(screen.findViewById(R.id.avatar_icon_2));
        // events keeps the type names from every poll, so a call_ended seen in an earlier poll
        // still counts on later checks.
        StringBuilder events = new StringBuilder();
        waitFor(() -> {
            for (JsonElement e : post("stub/im/poll", caller).getAsJsonObject("data").getAsJsonArray("events")) {
                events.append(e.getAsJsonObject().get("type").getAsString()).append(' ');
            }
            return events.toString().contains("call_ended");
        });
        waitFor(() -> closes(screen));
    }

    private JsonObject lastCall;
    private ActivityController<VideoAnswerActivity> answer;

    /** The other user calls; the app, with a screen in front, opens the answer screen for it. */
    private VideoAnswerActivity incomingCall() throws Exception {
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        // The caller starts a private video call aimed at the signed-in user; the response is kept
        // in lastCall for the tests.
        lastCall = call("Conversation/UserVideoChat/start", caller, "target_uid", me.getUid());
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda store the intent it finds.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // Launches through the application are checked first and then those from the front
            // screen; any intent for another screen is consumed and dropped.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(front).getNextStartedActivity();
            }
            if (next != null && VideoAnswerActivity.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        // The answer screen must be opened for the very room the backend created.
        assertEquals(lastCall.get("room_id").getAsString(), started[0].getStringExtra("channel_name"));
        // The controller is kept so tearDown can destroy the screen even when the test fails.
        answer = Robolectric.buildActivity(VideoAnswerActivity.class, started[0]).setup();
        return answer.get();
    }

    /** The screen closes a moment after the call ends: the main looper's clock moves on until it has. */
    private static boolean closes(Activity screen) {
        // Each waitFor poll moves the clock on by 500 ms, so a close that is scheduled later is
        // still reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return screen.isFinishing();
    }

    /** The screen goes, as the system ends a finished activity (its presenter drops its listeners). */
    @After
    public void tearDown() {
        if (answer != null) {
            answer.pause().stop().destroy();
        }
    }

    private JsonObject call(String path, String token, Object... keyValues) {
        JsonObject answer = post(path, token, keyValues);
        // Any code other than 0 fails the test, with the whole response in the message.
        assertEquals(path + " answered " + answer, 0, answer.get("code").getAsInt());
        // When data is not an object (null or an array, say), callers get an empty JsonObject
        // instead of an exception.
        return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
    }

    private JsonObject post(String path, String token, Object... keyValues) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        // keyValues alternates key and value; an odd count throws when the last key has no value.
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            // Numbers stay JSON numbers and everything else is sent as its String.valueOf text, so
            // a null value becomes the text "null".
            if (v instanceof Number) {
                body.addProperty((String) keyValues[i], (Number) v);
            } else {
                body.addProperty((String) keyValues[i], String.valueOf(v));
            }
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                return JsonParser.parseString(buf.toString(StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            // Every failure, including an HTTP error status that makes getInputStream throw, is
            // rethrown as an AssertionError naming the path, so the waitFor lambda can call post
            // without handling checked exceptions.
            throw new AssertionError(path, e);
        }
    }
}
