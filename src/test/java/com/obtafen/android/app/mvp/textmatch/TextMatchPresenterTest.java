/*
 * Runs MainActivity under Robolectric against the test backend and drives its text tab. A second
 * user is registered through the app's API service. Its actions go through the same service, and
 * what it receives is read by polling the backend's IM poll endpoint with its token. Waiting is
 * done by until, which moves the main looper's fake clock on in 20 ms steps and also sleeps in
 * real time, so work on the backend's side can go on. settle is until with a wall-clock deadline.
 * Setup fills base and me. cleanUp tears down the stored activity controller and forgets the last
 * tap, so tests do not leak into each other.
 */
package com.obtafen.android.app.mvp.textmatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.helper.NewMatchOptionHelper;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.request.AccountLoginRequest;
import com.obtafen.android.app.data.request.AccountRegisterRequest;
import com.obtafen.android.app.data.request.SendTextMatchRequest;
import com.obtafen.android.app.mvp.chatmessage.ChatMessageActivity;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.textmatch.dialog.TextGenderDialog;
import com.obtafen.android.app.mvp.textmatch.dialog.TextMatchBanDialog;
import com.obtafen.android.app.util.ApiEndpointClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The text tab as a signed-in user goes through it: showing the tab starts a text match, another
 * user waiting for one is paired with the user, the conversation opens and a text sent there
 * reaches the other user. A banned user's match is refused and the tab tells of the ban, whose appeal is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TextMatchPresenterTest {

    /**
     * The URL startBackend returns. poll appends its path directly to it, so it must end with a
     * slash.
     */
    private String base;
    private OldUser me;
    /**
     * Null unless a test stores its controller here, and cleanUp only tears down a stored one.
     */
    private ActivityController<MainActivity> screen;

    @Before
    public void signIn() throws Exception {
        base = TestSession.startBackend();
        me = TestSession.signIn("texter");
    }

    @After
    public void cleanUp() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        TestSession.forgetLastTap();
    }

    @Test
    public void textMatchOpensTheConversationAndSends() throws Exception {
        // The other user asks for a text match before the tab is shown, so a waiting partner is
        // already there when me's match starts.
        String other = registerOther("textother");
        SendTextMatchRequest request = new SendTextMatchRequest();
        request.setToken(other);
        // A body code of 0 is what the tests take as an accepted request.
        assertEquals(0, ApiEndpointClient.getApiService().sendTextMatchRequest(request).execute().body().getCode());

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Lets the main screen run its startup work for about a second before the tab is tapped.
        settle(1000);
        TestSession.tap(((TabLayout) main.findViewById(R.id.main_tabs_indicator)).getTabAt(MainActivity.TAB_TEXT).view);

        // A one-slot array, because the lambda can only capture effectively final locals. Each
        // getNextStartedActivity call takes one intent, so activities started before the chat are
        // passed over.
        Intent[] opened = new Intent[1];
        until(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null
                && ChatMessageActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        ChatMessageActivity chat = Robolectric.buildActivity(ChatMessageActivity.class, opened[0]).setup().get();
        EditText input = (EditText) chat.findViewById(R.id.input_field);
        TestSession.type(input, "hello from text match");
        TestSession.tap(chat.findViewById(R.id.send_button));
        StringBuilder received = new StringBuilder();
        // Each poll returns the other user's events. Message payload texts are appended, and the
        // loop ends at the first non-empty text, which must match exactly.
        until(() -> {
            for (JsonElement e : poll(other)) {
                JsonObject event = e.getAsJsonObject();
                if ("message".equals(event.get("type").getAsString())) {
                    received.append(event.getAsJsonObject("payload").get("text").getAsString());
                }
            }
            return received.length() > 0;
        });
        assertEquals("hello from text match", received.toString());
    }

    /** A match request that a lost connection fails is sent again, so once the backend is back the user is paired with one who waits. */
    @Test
    public void matchingGoesOnOnceTheConnectionIsBack() throws Exception {
        String other = registerOther("textlater");
        screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = screen.get();
        settle(1000);
        TestSession.tap(((TabLayout) main.findViewById(R.id.main_tabs_indicator)).getTabAt(MainActivity.TAB_TEXT).view);
        // The backend is unreachable for two seconds after the tab starts matching, so the first
        // match request fails.
        TestSession.backendReachable(false);
        settle(2000);
        TestSession.backendReachable(true);

        SendTextMatchRequest request = new SendTextMatchRequest();
        request.setToken(other);
        // The partner asks only after the connection is back, so a pairing can come only from a
        // request the app sends again.
        assertEquals(0, ApiEndpointClient.getApiService().sendTextMatchRequest(request).execute().body().getCode());
        until(() -> {
            for (JsonElement e : poll(other)) {
                JsonObject event = e.getAsJsonObject();
                if ("text_match".equals(event.get("type").getAsString())
                        && event.getAsJsonObject("payload").getAsJsonObject("user").get("id").getAsLong() == me.getUid()) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aBannedUserIsToldOfTheBanAndAppeals() throws Exception {
        // The ban is set before the screen opens, so the match the tab starts is refused.
        backend.Server.banUser(me.getUid(), 2);
        screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = screen.get();
        settle(1000);
        TestSession.tap(((TabLayout) main.findViewById(R.id.main_tabs_indicator)).getTabAt(MainActivity.TAB_TEXT).view);

        TextMatchBanDialog[] notice = new TextMatchBanDialog[1];
        // Waits until the ban dialog is added and has a view, since the tap below needs its
        // button.
        until(() -> (notice[0] = find(main.getSupportFragmentManager(), TextMatchBanDialog.class)) != null && notice[0].getView() != null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        TestSession.tap(notice[0].requireView().findViewById(R.id.buttonText));
        // The success toast shows the appeal was accepted, and the dialog must then be dismissed.
        until(() -> main.getString(R.string.request_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        until(() -> find(main.getSupportFragmentManager(), TextMatchBanDialog.class) == null);
    }

    /** The tab's gender option opens its dialog; the gender picked there and saved is kept. */
    @Test
    public void theGenderOptionIsPickedInItsDialog() throws Exception {
        screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = screen.get();
        settle(1000);
        TestSession.tap(((TabLayout) main.findViewById(R.id.main_tabs_indicator)).getTabAt(MainActivity.TAB_TEXT).view);
        View[] option = new View[1];
        // On the screen, not only shown: the option once lay below the screen's bottom.
        until(() -> (option[0] = main.findViewById(R.id.content_container_2)) != null && option[0].isShown()
                && option[0].getGlobalVisibleRect(new Rect()));
        TestSession.tap(option[0]);
        TextGenderDialog[] dialog = new TextGenderDialog[1];
        // Waits until the dialog's view exists and its option is shown, because tapping a view
        // that is not laid out would miss.
        until(() -> (dialog[0] = find(main.getSupportFragmentManager(), TextGenderDialog.class)) != null
                && dialog[0].getView() != null && dialog[0].getView().findViewById(R.id.footer_layout_2).isShown());
        TestSession.tap(dialog[0].requireView().findViewById(R.id.footer_layout_2));
        TestSession.tap(dialog[0].requireView().findViewById(R.id.btn_text_view_2));
        String[] kept = new String[1];
        // Each round asks the helper again; its callback may fire later, so kept is filled from a
        // callback and the loop ends only once it holds F.
        until(() -> {
            NewMatchOptionHelper.getInstance().getTextMatchOption(new BaseGetObjectCallback.SimpleCallback<TextMatchOption>() {
                @Override
                public void onFetched(TextMatchOption o) {
                    kept[0] = o.getGender();
                }
            });
            return "F".equals(kept[0]);
        });
    }

    /**
     * Searches depth-first through each fragment's child manager. A fragment of the type counts
     * only while it is added, and null means none was found anywhere.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) && f.isAdded() ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Moves the main looper's clock on in small steps (real time passing too) until the condition holds. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // A 10-second real-time limit, after which the wait fails the test with an AssertionError.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the looper tasks due in the next 20 ms of fake time. The real sleep gives
            // background threads, such as network callbacks, time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * For example, settle(1000) runs about 50 rounds of until, so the looper's clock also moves on
     * by about a second.
     */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        until(() -> System.currentTimeMillis() > end);
    }

    /** A second user, registered through the backend as the app registers; answers its token. */
    private static String registerOther(String name) throws Exception {
        AccountLoginRequest login = new AccountLoginRequest();
        login.setType(0);
        // Name plus nanoTime makes each login token new, so every run registers a fresh account.
        login.setLoginToken(name + "-" + System.nanoTime());
        AccountRegisterRequest register = new AccountRegisterRequest();
        register.setType(0);
        // The login answer's register token is what lets the register call create the account.
        register.setRegisterToken(ApiEndpointClient.getApiService().accountLogin(login).execute().body().getData()
                .getRegisterToken());
        register.setFirstName(name);
        register.setGender("F");
        register.setBirthday("1996-06-06");
        return ApiEndpointClient.getApiService().accountRegister(register).execute().body().getData()
                .getCurrentUser().getToken();
    }

    private Iterable<JsonElement> poll(String token) {
        try {
            // Posts the token as a JSON body and returns data.events. Any I/O or parse failure
            // becomes an AssertionError, so polling inside until fails the test instead of
            // retrying.
            HttpURLConnection c = (HttpURLConnection) new URL(base + "stub/im/poll").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("{\"token\":\"" + token + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                        .getAsJsonObject("data").getAsJsonArray("events");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
