package com.obtafen.android.app.mvp.chatmessage;

import static com.obtafen.android.app.TestSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * A conversation as ChatMessageActivityTest opens it, for the tests of its other jobs (each in a
 * class, so a JVM, of its own: the app's singletons keep the first user's conversations): Alice
 * signs in, Bob (a second user, her friend) writes to her, and she opens his conversation from the
 * chat tab.
 */
final class ConversationSteps {

    OldUser alice;
    String bobToken;
    String convId;
    private final StringBuilder bobEvents = new StringBuilder();
    private ActivityController<MainActivity> main;
    private ActivityController<ChatMessageActivity> chat;

    /** Alice and Bob, friends, and Bob's first message. */
    void users() throws Exception {
        TestSession.startBackend();
        alice = TestSession.signIn("Alice");
        JsonObject bob = TestSession.newUser("Bob");
        bobToken = bob.get("token").getAsString();
        ok("MatchRoom/like", bobToken, "\"target_uid\":" + alice.getUid());
        ok("MatchRoom/like", alice.getToken(), "\"target_uid\":" + bob.get("id").getAsLong());
        convId = ok("Conversation/text", bobToken, "\"target_uid\":" + alice.getUid() + ",\"text\":\"Hi Alice\"")
                .getAsJsonObject("conversation").get("conv_id").getAsString();
    }

    ChatMessageActivity open() throws Exception {
        if (alice == null) {
            users();
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity mainActivity = main.get();
        tap(((TabLayout) mainActivity.findViewById(R.id.main_tabs_indicator)).getTabAt(MainActivity.TAB_CHAT).view);
        tapRowOf(showsSoon(mainActivity, "Bob"));
        Intent opened = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), opened.getComponent().getClassName());
        chat = Robolectric.buildActivity(ChatMessageActivity.class, opened).setup();
        showsSoon(chat.get(), "Hi Alice");
        return chat.get();
    }

    void close() {
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** A backend call that must succeed; answers its data. */
    static JsonObject ok(String path, String token, String fields) {
        JsonObject answer = TestSession.call(path, token, fields);
        assertEquals(path + " answered " + answer, 0, answer.get("code").getAsInt());
        return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
    }

    /** What the IM stand-in has delivered to Bob so far. */
    String bobGot() {
        for (JsonElement event : ok("stub/im/poll", bobToken, "").getAsJsonArray("events")) {
            bobEvents.append(event.getAsJsonObject()).append('\n');
        }
        return bobEvents.toString();
    }

    /** Alice's latest message of the given type in the conversation's list. */
    OldConversationMessage sent(ChatMessageActivity screen, int type) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.message_list_2);
        OldConversationMessage found = null;
        for (OldConversationMessage m : ((ChatMessageAdapter) ((SmartRecyclerAdapter) list.getAdapter()).getWrappedAdapter()).getMessages()) {
            if (m != null && m.getMsgType() == type && m.getSenderUid() == alice.getUid()) {
                found = m;
            }
        }
        return found;
    }

    /** Lets the screen draw its frames until it shows the text; answers the view that shows it. */
    static TextView showsSoon(Activity screen, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        TextView found;
        while ((found = findText(screen.getWindow().getDecorView(), text)) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not shown: " + text);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return found;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that holds the view. */
    private static void tapRowOf(View view) {
        View v = view;
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("nothing to tap", v);
        tap(v);
    }
}
