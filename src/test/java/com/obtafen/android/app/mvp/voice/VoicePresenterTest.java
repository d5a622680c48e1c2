package com.obtafen.android.app.mvp.voice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.AccountLoginRequest;
import com.obtafen.android.app.data.request.AccountRegisterRequest;
import com.obtafen.android.app.data.request.SendVoiceMatchRequest;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.voice.dialog.VoiceExitMatchDialog;
import com.obtafen.android.app.mvp.voice.fragment.VoiceMainFragment;
import com.obtafen.android.app.util.ApiEndpointClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;

/**
 * The voice tab as a signed-in user goes through it: start a voice match, a second user asks too,
 * the app joins the voice channel and hears the other user there, then the user leaves and the
 * backend ends the match.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePresenterTest {

    private String base;
    private OldUser me;

    @Before
    public void signIn() throws Exception {
        base = TestSession.startBackend();
        me = TestSession.signIn("voiceme");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
    }

    @After
    public void resumeFrames() throws Exception {
        ShadowChoreographer.setPaused(false);
        TestSession.forgetLastTap();
    }

    @Test
    public void voiceMatchConnectsAndLeaves() throws Exception {
        String other = registerOther("voiceother");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        VoiceMainFragment[] voice = new VoiceMainFragment[1];
        until(() -> (voice[0] = find(main.getSupportFragmentManager(), VoiceMainFragment.class)) != null
                && voice[0].getView() != null);
        TabLayout tabs = main.findViewById(R.id.main_tabs_indicator);
        tabs.getTabAt(MainActivity.TAB_VOICE).view.performClick();

        // The user taps start; the other user asks for a voice match too and the backend pairs them.
        View start = voice[0].getView().findViewById(R.id.full_layout_hit);
        until(start::isShown);
        // The matching screen animates without end: frames come only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
        start.performClick();
        SendVoiceMatchRequest request = new SendVoiceMatchRequest();
        request.setToken(other);
        assertEquals(0, ApiEndpointClient.getApiService().sendVoiceMatchRequest(request).execute().body().getCode());
        String room = eventPayload(other, "voice_match").get("room_id").getAsString();
        // The match shows: the other user's age.
        TextView age = voice[0].getView().findViewById(R.id.text_view_match_user_age);
        until(() -> age.getText().length() > 0);
        // The app accepts the match itself once its accept countdown (10 s) has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // The other user joins the voice channel and hears the app's user there.
        boolean[] heard = new boolean[2];
        RtcEngine peer = RtcEngine.create(RuntimeEnvironment.getApplication(), "peer", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                heard[0] |= uid == me.getUid();
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                heard[1] |= uid == me.getUid();
            }
        });
        peer.joinChannel("", room, 7, null);
        until(() -> heard[0]);
        // Connected: the accept bar gives way to the voice chat.
        View acceptBar = voice[0].getView().findViewById(R.id.view_accept_progress);
        until(() -> !acceptBar.isShown());

        // The user leaves: the app leaves the channel and the backend tells the other user.
        voice[0].getView().findViewById(R.id.match_exit).performClick();
        VoiceExitMatchDialog[] exit = new VoiceExitMatchDialog[1];
        until(() -> (exit[0] = find(main.getSupportFragmentManager(), VoiceExitMatchDialog.class)) != null
                && exit[0].getView() != null);
        exit[0].getView().findViewById(R.id.action_button_13).performClick();
        until(() -> heard[1]);
        eventPayload(other, "match_ended");
        peer.leaveChannel();
    }

    /** Moves the main looper's clock on in small steps (real time passing too) until the condition holds. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** A second user, registered through the backend as the app registers; answers its token. */
    private static String registerOther(String name) throws Exception {
        AccountLoginRequest login = new AccountLoginRequest();
        login.setType(0);
        login.setLoginToken(name + "-" + System.nanoTime());
        AccountRegisterRequest register = new AccountRegisterRequest();
        register.setType(0);
        register.setRegisterToken(ApiEndpointClient.getApiService().accountLogin(login).execute().body().getData()
                .getRegisterToken());
        register.setFirstName(name);
        register.setGender("F");
        register.setBirthday("1996-06-06");
        return ApiEndpointClient.getApiService().accountRegister(register).execute().body().getData()
                .getCurrentUser().getToken();
    }

    /** Waits for an event of that type among the other user's IM events (the stand-in's poll). */
    private JsonObject eventPayload(String token, String type) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        until(() -> {
            for (JsonElement e : poll(token)) {
                if (type.equals(e.getAsJsonObject().get("type").getAsString())) {
                    found.add(e.getAsJsonObject().getAsJsonObject("payload"));
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private Iterable<JsonElement> poll(String token) {
        try {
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
