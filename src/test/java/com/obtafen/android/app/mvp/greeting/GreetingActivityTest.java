/*
 * Robolectric test of greeting folding, with the backend's fold time set to 0 minutes so a
 * conversation counts as quiet at once. Bob signs up and texts Alice, the signed-in user.
 * MainActivity's chat tab then shows the greeting entry instead of Bob. The entry opens
 * GreetingActivity, and Bob's row there opens ChatMessageActivity for that conversation. Backend
 * calls go through the class's own JSON POST helper, and the screen controllers are kept so
 * tearDown can destroy them.
 */
package com.obtafen.android.app.mvp.greeting;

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
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Greetings: a conversation quiet for longer than the config's fold time is folded into the chat
 * tab's greeting entry, which opens the greetings screen; it lists the conversation and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class GreetingActivityTest {

    /**
     * Base URL returned by startBackend; call appends the endpoint path to it.
     */
    private String url;
    /**
     * Kept as a field so tearDown can destroy the screen even when the test fails part-way.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<GreetingActivity> greetings;

    @Before
    public void startBackend() throws Exception {
        url = TestSession.startBackend();
        // Every conversation counts as quiet at once.
        backend.Server.setConversationFoldMinutes(0);
    }

    @After
    public void tearDown() {
        // Sets the fold time to 10080 minutes (seven days), so later tests do not see every
        // conversation folded.
        backend.Server.setConversationFoldMinutes(10080);
        if (greetings != null) {
            // The greetings screen is destroyed before the main screen, the reverse of the order
            // they were opened.
            greetings.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void aQuietConversationIsFoldedIntoTheGreetingsAndOpensFromThere() throws Exception {
        OldUser alice = TestSession.signIn("Alice");
        // Login answers a register_token, and register uses it to create Bob. System.nanoTime
        // makes the login token differ on each run, so a new account is made each time.
        String bob = call("Account/register", null, "type", 0, "register_token",
                call("Account/login", null, "type", 0, "login_token", "Bob-" + System.nanoTime()).get("register_token").getAsString(),
                "first_name", "Bob", "gender", "F", "birthday", "1995-05-05").getAsJsonObject("user").get("token").getAsString();
        // The conversation id is kept so the chat intent can be checked against it at the end.
        String convId = call("Conversation/text", bob, "target_uid", alice.getUid(), "text", "Hi Alice")
                .getAsJsonObject("conversation").get("conv_id").getAsString();

        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity mainActivity = main.get();
        TestSession.tap(((TabLayout) mainActivity.findViewById(R.id.main_tabs_indicator)).getTabAt(MainActivity.TAB_CHAT).view);
        String entry = mainActivity.getString(R.string.vcp_hay_assistant);
        waitFor(() -> findText(mainActivity, entry) != null);
        // Bob's row itself must not be on the chat tab, because the zero fold time folds his
        // conversation into the greeting entry.
        assertEquals(null, findText(mainActivity, "Bob"));
        // The entry text is a TextView; the tap goes to its nearest clickable ancestor.
        clickItemOf(findText(mainActivity, entry));
        Intent opened = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(GreetingActivity.class.getName(), opened.getComponent().getClassName());

        greetings = Robolectric.buildActivity(GreetingActivity.class, opened).setup();
        GreetingActivity screen = greetings.get();
        waitFor(() -> findText(screen, "Bob") != null);
        // The next tap comes later than the app's double-tap guard (0.5 s) allows.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        clickItemOf(findText(screen, "Bob"));
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());
        // Only containment is checked, because the extra carries the conversation as a larger
        // string.
        assertTrue(chat.getStringExtra("NEW_CHAT_MESSAGE_CONVERSATION").contains(convId));
    }

    /**
     * keyValues alternate key and value, e.g. ("target_uid", 5, "text", "Hi") gives
     * {"token":…,"target_uid":5,"text":"Hi"}. Numbers stay JSON numbers and every other value
     * becomes its String.valueOf text. A null token becomes JSON null, and an odd count of
     * arguments throws on the missing value.
     */
    private JsonObject call(String path, String token, Object... keyValues) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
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
            // getInputStream throws IOException on an HTTP error status; the catch below turns it
            // into an AssertionError named after the path.
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                JsonObject answer = JsonParser.parseString(buf.toString(StandardCharsets.UTF_8)).getAsJsonObject();
                // Any nonzero code fails the test, with the full answer in the message.
                assertEquals(path + " answered " + answer, 0, answer.get("code").getAsInt());
                // A data field that isn't an object (e.g. JSON null) yields an empty object, so
                // callers that read a missing member get null rather than a cast error.
                return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(path, e);
        }
    }

    private static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for an exact text match (unlike a substring match). isShown requires the
     * view and all its ancestors to be visible, so text inside a hidden group never matches. The
     * first match in child order is returned, or null.
     */
    private static TextView findText(View view, String text) {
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
        // The walk stops at the root, whose parent is not a View; a null v then fails the
        // assertion below.
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("nothing clickable", v);
        TestSession.tap(v);
    }
}
