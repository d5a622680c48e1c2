package com.obtafen.android.app.mvp.chatmessage;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.sendGift.dialog.SendGiftDialog;
import com.obtafen.android.app.mvp.store.ui.QuickRechargeActivity;
import com.obtafen.android.app.widget.MessageAudioPlayerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/**
 * A conversation opened from the chat tab: with a friend, a text typed and sent there reaches the
 * friend (the IM stand-in's queue of the friend) and the friend's answer shows in it, as does the
 * player of the friend's voice message; a gift that costs more than the user's gems is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageActivityTest {

    private String url;
    private OldUser alice;
    private String bobToken;
    private String convId;
    private final StringBuilder bobEvents = new StringBuilder();
    private ActivityController<MainActivity> main;
    private ActivityController<ChatMessageActivity> chat;

    @Before
    public void startBackend() throws Exception {
        url = TestSession.startBackend();
    }

    @After
    public void tearDown() throws InterruptedException {
        // The user waits a second before leaving (the app's threads first store what the test's last
        // step brought): a stored message's event (ConversationMessageEvent)
        // goes out in the next free one-second slot, and Robolectric, whose clock moves only when a
        // test moves it, drops what is still queued when the test ends; the event would then stay
        // pending in the app for the rest of this JVM, and no later message would reach the chat list.
        TestSession.settle(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void friendsTextsGoBothWaysAndTheirVoiceMessageShowsItsPlayer() throws Exception {
        ChatMessageActivity screen = openConversationFromBob(true);
        showsSoon(screen, "Hi Alice");

        TestSession.type(screen.findViewById(R.id.input_field), "Hi Bob");
        TestSession.tap(screen.findViewById(R.id.send_button));
        waitFor(() -> bobGot().indexOf("\"text\":\"Hi Bob\"") >= 0);

        // Bob answers a second later: IM messages carry their send time in whole seconds.
        Thread.sleep(1000);
        call("Conversation/Message/send", bobToken, "conv_id", convId, "message", "How are you?");
        showsSoon(screen, "How are you?");

        // A media chat message (76) holding an audio clip reaches the screen as a voice message.
        assertNull(shownAudioPlayer(screen.getWindow().getDecorView()));
        Thread.sleep(1000);
        TestSession.call("Conversation/Message/send", bobToken, "\"conv_id\":\"" + convId + "\",\"message\":\"\","
                + "\"extras\":{\"type\":76,\"extras\":\"{\\\"message_type\\\":5,\\\"audio_url\\\":\\\"a.m4a\\\",\\\"duration\\\":3}\"}");
        showsSoon(screen, () -> shownAudioPlayer(screen.getWindow().getDecorView()) != null);
    }

    @Test
    public void aFriendRequestInTheConversationShowsInItsBanner() throws Exception {
        ChatMessageActivity screen = openConversationFromBob(false);
        showsSoon(screen, "Chat new like empty");
        call("Conversation/addFriend", bobToken, "target_uid", alice.getUid());
        showsSoon(screen, "Chat new like have send: Bob");
    }

    @Test
    public void aGiftThatCostsMoreThanTheUsersGemsIsNotSent() throws Exception {
        ChatMessageActivity screen = openConversationFromBob(false);
        TestSession.tap(screen.findViewById(R.id.gift_button));
        waitFor(() -> giftPanel(screen) != null && findText(giftPanel(screen), "Crown") != null);

        // The next tap comes later than the app's double-tap guard (0.5 s) allows.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        clickItemOf(findText(giftPanel(screen), "Crown"));
        // Not sent: the app turns to a recharge (its own screen or the configured web page).
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        String opened = shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
        assertEquals(QuickRechargeActivity.class.getName(), opened);
        assertEquals(-1, bobGot().indexOf("\"type\":\"gift\""));
        assertEquals(0, call("Account/getMyInformation", alice.getToken()).getAsJsonObject("user").get("money").getAsInt());
    }

    @Test
    public void theHistoryShowsInTheOrderItWasWritten() throws Exception {
        ChatMessageActivity screen = openConversationFromBob(false, "Second");
        showsSoon(screen, () -> findText(screen, "Hi Alice") != null && findText(screen, "Second") != null);
        int[] first = new int[2];
        int[] second = new int[2];
        findText(screen, "Hi Alice").getLocationOnScreen(first);
        findText(screen, "Second").getLocationOnScreen(second);
        assertTrue(first[1] + " vs " + second[1], first[1] < second[1]);
    }

    @Test
    public void aTeamQuestionRowReusedForAnAnsweredQuestionShowsItsAnswer() {
        ViewGroup list = new FrameLayout(RuntimeEnvironment.getApplication());
        ChatMessageAdapter.CheckboxMessageViewHolder row = new ChatMessageAdapter.CheckboxMessageViewHolder(
                LayoutInflater.from(list.getContext()).inflate(R.layout.item_chat_message_3, list, false));
        row.bind(List.of(teamQuestion(null, "a")), 0, null);
        // The list reuses the row for a question of three options, answered with the third.
        row.bind(List.of(teamQuestion("c", "a", "b", "c")), 0, null);
        assertEquals(3, row.optionGroup.getCheckedRadioButtonId());
    }

    @Test
    public void aPhotoRowReusedForAnotherFailedPhotoResendsThatPhotoAndACardRowHidesAMissingTitle() {
        ViewGroup list = new FrameLayout(RuntimeEnvironment.getApplication());
        ChatMessageAdapter.MediaMessageViewHolder row = new ChatMessageAdapter.MediaMessageViewHolder(
                LayoutInflater.from(list.getContext()).inflate(R.layout.item_chat_message_9, list, false));
        OldConversationMessage[] resent = new OldConversationMessage[1];
        ChatMessageAdapter.Listener listener = (ChatMessageAdapter.Listener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ChatMessageAdapter.Listener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onResendClick")) resent[0] = (OldConversationMessage) args[0];
                    return null;
                });
        OldConversationMessage second = withParameter("[{\"width\":64,\"height\":48}]");
        OldConversationMessage first = withParameter("[{\"width\":64,\"height\":48}]");
        first.setSendStatus(2);
        second.setSendStatus(2);
        row.bind(List.of(first), 0, listener);
        row.bind(List.of(second), 0, listener);
        row.retryButton.performClick();
        assertSame(second, resent[0]);

        ChatMessageAdapter.ImageJumpMessageViewHolder card = new ChatMessageAdapter.ImageJumpMessageViewHolder(
                LayoutInflater.from(list.getContext()).inflate(R.layout.item_chat_message_8, list, false));
        card.bind(List.of(withParameter("{\"title\":\"Old\",\"body\":\"Text\"}")), 0, null);
        card.bind(List.of(withParameter("{\"body\":\"Text\"}")), 0, null);
        assertEquals(View.GONE, card.titleText.getVisibility());
    }

    private static OldConversationMessage withParameter(String parameter) {
        OldConversationMessage message = new OldConversationMessage();
        message.setParameter(parameter);
        return message;
    }

    /** The team's feedback question (message 71) with the given option values and stored answer. */
    private static OldConversationMessage teamQuestion(String answer, String... values) {
        StringBuilder options = new StringBuilder();
        for (String v : values) {
            options.append(options.length() == 0 ? "" : ",").append("{\"value\":\"").append(v)
                    .append("\",\"label\":\"").append(v.toUpperCase()).append("\"}");
        }
        OldConversationMessage message = new OldConversationMessage();
        message.setParameter("{\"q_sign\":\"q\",\"title\":\"How was it?\",\"option_list\":[" + options + "]}");
        message.setFeedbackSelected(answer);
        return message;
    }

    /**
     * Alice signs in, Bob (a second user; a friend when asked) writes to her, a second apart for
     * each later text, and she opens his conversation from the chat tab, as a user does.
     */
    private ChatMessageActivity openConversationFromBob(boolean friends, String... laterTexts) throws Exception {
        alice = TestSession.signIn("Alice");
        JsonObject bob = register("Bob");
        bobToken = bob.get("token").getAsString();
        if (friends) {
            call("MatchRoom/like", bobToken, "target_uid", alice.getUid());
            call("MatchRoom/like", alice.getToken(), "target_uid", bob.get("id").getAsLong());
        }
        convId = call("Conversation/text", bobToken, "target_uid", alice.getUid(), "text", "Hi Alice")
                .getAsJsonObject("conversation").get("conv_id").getAsString();
        for (String text : laterTexts) {
            // IM messages carry their send time in whole seconds.
            Thread.sleep(1000);
            call("Conversation/Message/send", bobToken, "conv_id", convId, "message", text);
        }

        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity mainActivity = main.get();
        TestSession.tap(((TabLayout) mainActivity.findViewById(R.id.main_tabs_indicator)).getTabAt(MainActivity.TAB_CHAT).view);
        waitFor(() -> findText(mainActivity, "Bob") != null);
        clickItemOf(findText(mainActivity, "Bob"));
        Intent opened = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), opened.getComponent().getClassName());
        chat = Robolectric.buildActivity(ChatMessageActivity.class, opened).setup();
        return chat.get();
    }

    /** What the IM stand-in has delivered to Bob so far. */
    private StringBuilder bobGot() {
        for (JsonElement event : call("stub/im/poll", bobToken).getAsJsonArray("events")) {
            bobEvents.append(event.getAsJsonObject()).append('\n');
        }
        return bobEvents;
    }

    private static View giftPanel(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SendGiftDialog && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Lets the screen draw its frames (the list lays out its new rows on the next frame) until it shows the text. */
    private static void showsSoon(Activity screen, String text) throws InterruptedException {
        showsSoon(screen, () -> findText(screen, text) != null);
    }

    private static void showsSoon(Activity screen, java.util.function.BooleanSupplier shown) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!shown.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not shown");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** A second user, registered as another phone would do it; answers the user (with its token). */
    private JsonObject register(String name) {
        JsonObject login = call("Account/login", null, "type", 0, "login_token", name + "-" + System.nanoTime());
        return call("Account/register", null, "type", 0, "register_token", login.get("register_token").getAsString(),
                "first_name", name, "gender", "F", "birthday", "1995-05-05").getAsJsonObject("user");
    }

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
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                JsonObject answer = JsonParser.parseString(buf.toString(StandardCharsets.UTF_8)).getAsJsonObject();
                assertEquals(path + " answered " + answer, 0, answer.get("code").getAsInt());
                return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(path, e);
        }
    }

    private static View shownAudioPlayer(View view) {
        if (view instanceof MessageAudioPlayerLayout && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownAudioPlayer(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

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
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("nothing clickable", v);
        TestSession.tap(v);
    }
}
