/*
 * Before each test a second user is registered over the backend API and the first is signed in
 * inside the app, and both are kept in the fields. The test starts a call with a raw HTTP post,
 * opens VoiceCallActivity on the returned room and media key, and drives the other side by hand:
 * it polls the backend's event queue, posts the accept, and joins the channel with its own
 * RtcEngine. It then checks the screen's status text, the tool group's visibility and the closing
 * message. open, register, event and post are helpers that each block until their answer is in, so
 * the test reads as a straight sequence of steps.
 */
package com.obtafen.android.app.mvp.voicecall;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtafen.android.app.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.AccountLoginRequest;
import com.obtafen.android.app.data.request.AccountRegisterRequest;
import com.obtafen.android.app.data.response.LoginResponse;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.GsonConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;

/**
 * A private voice call from the signed-in user to a second user made through the backend: the call
 * screen rings in the call's channel, the other side accepts and joins it, the screen connects,
 * and the hang-up writes the call's end into the conversation, which the backend hands to the other side.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallActivityTest {

    /**
     * The backend root returned by TestSession.startBackend; post appends each path to it as is,
     * so the paths here carry no leading slash.
     */
    private String base;
    /**
     * The caller, signed in inside the app; its token authorises the start post.
     */
    private OldUser me;
    /**
     * The callee, known only to the backend; its token is used to poll its events and to accept.
     */
    private OldUser peer;

    @Before
    public void signIn() throws Exception {
        base = TestSession.startBackend();
        peer = register("Bea");
        me = TestSession.signIn("Al");
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's shadow application marks RECORD_AUDIO as granted, so any permission check
        // the call screen makes passes without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void callConnectsWhenTheOtherSideJoinsAndHangUpReachesThem() throws Exception {
        // The keyValues pairs become JSON fields next to the token, here {"token": ...,
        // "target_uid": <peer uid>}; room_id names the channel both sides join and media_key is
        // passed to the screen as its channel key.
        JsonObject call = post("Conversation/UserVideoChat/start", me.getToken(), "target_uid", peer.getUid());
        String room = call.get("room_id").getAsString();
        VoiceCallActivity screen = open(room, call.get("media_key").getAsString());
        TextView status = screen.findViewById(R.id.status);
        View tools = screen.findViewById(R.id.tool_group);
        // The status line ends with the callee's first name while the call rings; until the call
        // connects the tool group must stay hidden, which the next line checks.
        waitFor(() -> status.getText().toString().endsWith("Bea"));
        assertEquals(View.GONE, tools.getVisibility());

        // The other side gets the call, accepts it and joins its channel.
        assertEquals(room, event(peer, "call_incoming").get("room_id").getAsString());
        // The returned data is not needed; post has already asserted that the answer code is 0.
        post("Conversation/VideoChat/accept", peer.getToken(), "room_id", room);
        // A one-element array, because the anonymous handler can only capture effectively final
        // locals but may still write into an array.
        boolean[] heard = new boolean[1];
        RtcEngine engine = RtcEngine.create(RuntimeEnvironment.getApplication(), "peer", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                // The |= keeps the flag true once the caller's uid has been seen, even if other
                // users join later; the long uid is cast to int the same way on both sides.
                heard[0] |= uid == (int) me.getUid();
            }
        });
        // The peer joins with an empty token and no media options, under its own uid cast to int,
        // so the caller's screen can see a remote user arrive.
        engine.joinChannel("", room, (int) peer.getUid(), null);
        // Both conditions must hold together: the peer heard the caller in the channel and the
        // screen switched to its connected layout.
        waitFor(() -> heard[0] && tools.getVisibility() == View.VISIBLE);

        // Hang-up: the screen closes and the call's end reaches the other side as a message.
        TestSession.tap(screen.findViewById(R.id.close_btn));
        // Tapping close must finish the activity; only then is the end-of-call message expected on
        // the peer's side.
        waitFor(screen::isFinishing);
        String text = event(peer, "message").get("text").getAsString();
        // The call lasted moments, in seconds as the message shows them.
        assertTrue(text, text.matches(java.util.regex.Pattern.quote(
                screen.getString(R.string.voice_answer_finish_message)) + " 00:0\\d"));
        // The peer's engine leaves only after all assertions pass; a failed assertion skips this
        // line.
        engine.leaveChannel();
    }

    /** The call screen as the caller opens it: the conversation from the app's pre-call, the call's channel. */
    private VoiceCallActivity open(String room, String mediaKey) throws Exception {
        // The callback may run outside the test thread, so the wrapper is passed back through an
        // AtomicReference that waitFor polls until it is set.
        AtomicReference<CombinedConversationWrapper> conversation = new AtomicReference<>();
        ConversationHelper.getInstance().preDirectCall(peer.getUid(), "chat", 0,
                new BaseGetObjectCallback<CombinedConversationWrapper>() {
                    @Override
                    public void onFetched(CombinedConversationWrapper wrapper) {
                        conversation.set(wrapper);
                    }

                    @Override
                    public void onError(String error) {
                        // The AssertionError is thrown wherever the callback runs, carrying the
                        // backend's error text.
                        throw new AssertionError(error);
                    }
                });
        waitFor(() -> conversation.get() != null);
        // The extras carry the whole conversation as JSON under "data", plus the room under
        // "channel_name" and the media key under "channel_key".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceCallActivity.class)
                .putExtra("data", GsonConverter.toJson(conversation.get()))
                .putExtra("channel_name", room)
                .putExtra("channel_key", mediaKey);
        // setup() runs the activity through create, start, resume and becoming visible, so its
        // views exist when the caller looks them up.
        return Robolectric.buildActivity(VoiceCallActivity.class, intent).setup().get();
    }

    /** A second user, registered through the backend without signing in in the app. */
    private static OldUser register(String name) throws Exception {
        // Login type 0 with a token made unique by System.nanoTime gives an identity the backend
        // has not seen before, so the answer holds a register token instead of an existing user.
        AccountLoginRequest login = new AccountLoginRequest();
        login.setType(0);
        login.setLoginToken(name + "-" + System.nanoTime());
        // A null body or null data throws a NullPointerException here, which fails the test at
        // this step.
        LoginResponse first = ApiEndpointClient.getApiService().accountLogin(login).execute().body().getData();
        // The register token from the first answer is redeemed here together with the profile
        // fields, and the created user is returned from the answer's current user.
        AccountRegisterRequest register = new AccountRegisterRequest();
        register.setType(0);
        register.setRegisterToken(first.getRegisterToken());
        register.setFirstName(name);
        register.setGender("F");
        register.setBirthday("1996-06-06");
        return ApiEndpointClient.getApiService().accountRegister(register).execute().body().getData().getCurrentUser();
    }

    /** The payload of the first IM event of this type queued for the user (waits for it). */
    private JsonObject event(OldUser user, String type) throws Exception {
        // The first matching event is kept across polls; later events of the same type in the same
        // or later batches are ignored.
        AtomicReference<JsonObject> found = new AtomicReference<>();
        waitFor(() -> {
            try {
                // stub/im/poll is asked again on each pass of waitFor until an event of the wanted
                // type turns up.
                JsonArray events = post("stub/im/poll", user.getToken()).getAsJsonArray("events");
                for (JsonElement e : events) {
                    // The null check keeps the earliest match when a single poll returns several
                    // events of the type.
                    if (found.get() == null && type.equals(e.getAsJsonObject().get("type").getAsString())) {
                        found.set(e.getAsJsonObject().getAsJsonObject("payload"));
                    }
                }
            } catch (Exception e) {
                // Checked exceptions from the HTTP call are rethrown as AssertionError so the
                // lambda can end the wait with the cause attached.
                throw new AssertionError(e);
            }
            return found.get() != null;
        });
        return found.get();
    }

    /**
     * keyValues must alternate String keys and values; an odd count throws
     * ArrayIndexOutOfBoundsException. For example, post("p", t, "room_id", "r1") sends
     * {"token":t,"room_id":"r1"}.
     */
    private JsonObject post(String path, String token, Object... keyValues) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        for (int i = 0; i < keyValues.length; i += 2) {
            // Gson turns each value into its JSON form, so a long uid goes out as a number and a
            // String as a string.
            body.add((String) keyValues[i], new com.google.gson.Gson().toJsonTree(keyValues[i + 1]));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        // setDoOutput must be true before getOutputStream, or HttpURLConnection refuses to send a
        // request body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException for an HTTP error status, so a server error fails
        // the call before the code check is reached.
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Any code other than 0 fails the test, with the path and the full answer in the
            // message.
            assertEquals(path + ": " + answer, 0, answer.get("code").getAsInt());
            // When data is null or not an object, an empty object is returned, so callers that
            // ignore the result still get a non-null value.
            return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
        }
    }
}
