/*
 * Checks the chat tab end to end. Alice signs in through TestSession, and Bob is registered and
 * writes to her through plain HTTP posts to the URL that startBackend returns. MainActivity is
 * then opened on the chat tab, and the test waits until a visible "Bob" appears. It taps the
 * nearest clickable ancestor of that text and checks that the started intent targets
 * ChatMessageActivity and carries the conversation id. call() builds on post(), and any transport
 * error or nonzero answer code fails the test.
 */
package com.obtafen.android.app.mvp.chat;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.chatmessage.ChatMessageActivity;
import com.obtafen.android.app.mvp.common.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The chat job: another user's message comes in through the IM stand-in, the chat tab lists that
 * conversation under the other user's name, and a tap on it opens the chat screen for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    /**
     * post() appends the request path to this URL as it is.
     */
    private String url;
    private ActivityController<MainActivity> main;

    @Before
    public void startBackend() throws Exception {
        url = TestSession.startBackend();
    }

    /** The screens go, as the system ends them (their presenters stop listening). */
    @After
    public void tearDown() {
        // main is null when the test fails before MainActivity is built.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void anotherUsersMessageIsListedAndOpensItsChat() throws Exception {
        OldUser alice = TestSession.signIn("Alice");
        String bob = register("Bob");
        // The conversation id in Bob's answer is what the intent opened from the chat list must
        // carry.
        JsonObject created = call("Conversation/text", bob, "target_uid", alice.getUid(), "text", "Hi Alice");
        String convId = created.getAsJsonObject("conversation").get("conv_id").getAsString();

        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity mainActivity = main.get();
        TabLayout tabs = mainActivity.findViewById(R.id.main_tabs_indicator);
        TestSession.tap(tabs.getTabAt(MainActivity.TAB_CHAT).view);
        // The chat list loads asynchronously, so the test polls until Bob's name is actually
        // shown.
        waitFor(() -> findText(mainActivity, "Bob") != null);

        clickItemOf(findText(mainActivity, "Bob"));
        Intent next = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), next.getComponent().getClassName());
        // Checked with contains rather than equals, so the extra may hold more than the bare id.
        assertTrue(next.getStringExtra("NEW_CHAT_MESSAGE_CONVERSATION").contains(convId));
    }

    /** A second user, registered as another phone would do it; answers its session token. */
    private String register(String name) {
        // nanoTime makes each login token unique; the login answer's register_token is then
        // required by the register call.
        JsonObject login = call("Account/login", null, "type", 0, "login_token", name + "-" + System.nanoTime());
        JsonObject user = call("Account/register", null, "type", 0, "register_token",
                login.get("register_token").getAsString(), "first_name", name, "gender", "F", "birthday", "1995-05-05");
        return user.getAsJsonObject("user").get("token").getAsString();
    }

    private JsonObject call(String path, String token, Object... keyValues) {
        JsonObject answer = post(path, token, keyValues);
        assertEquals(path + " answered " + answer, 0, answer.get("code").getAsInt());
        // A data value that is not an object gives an empty object, so callers get no cast
        // exception from getAsJsonObject.
        return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
    }

    private JsonObject post(String path, String token, Object... keyValues) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        // keyValues alternates name and value, so an odd length throws. Numbers become JSON
        // numbers, and everything else goes through String.valueOf, so a null value becomes the
        // string "null". A null token, as in register, is added by Gson as JSON null.
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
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
            // getInputStream throws on an HTTP error status; that lands in the catch and becomes
            // an AssertionError naming the path.
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                return JsonParser.parseString(buf.toString(StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(path, e);
        }
    }

    private static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static TextView findText(View view, String text) {
        // Only shown views match, so a name in a hidden tab or a gone view is ignored.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view around the given one, as a tap on it would. */
    private static void clickItemOf(View view) {
        assertNotNull(view);
        View v = view;
        // Climbs the parents until one has a click listener. The climb stops at the root, whose
        // parent is not a View, and that case fails the assertion below.
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("nothing clickable", v);
        TestSession.tap(v);
    }
}
