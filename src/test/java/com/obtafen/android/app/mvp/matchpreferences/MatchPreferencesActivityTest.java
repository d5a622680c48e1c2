/*
 * Signs a user into a fresh test backend and opens the match preferences screen twice, each time
 * from the intent that ActivityUtil queues on a bare host. The test checks that tapping
 * auto-accept reaches the backend and that the second visit shows the switch checked. The backend
 * is read straight over HTTP, outside the app's own client.
 */
package com.obtafen.android.app.mvp.matchpreferences;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.JsonParser;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.util.ActivityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/** Match preferences as the settings open them: auto-accept is saved to the backend and shown again on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class MatchPreferencesActivityTest {

    /**
     * The base URL that startBackend returns; endpoint names are appended to it as they are.
     */
    private String url;
    private OldUser me;

    @Before
    public void signIn() throws Exception {
        url = TestSession.startBackend();
        me = TestSession.signIn("Pia");
    }

    @Test
    public void autoAcceptIsSavedAndReadBack() throws Exception {
        MatchPreferencesActivity first = open();
        CompoundButton autoAccept = first.findViewById(R.id.autoAcceptSwitch);
        // The backend offers no screen-recording switch: its row is hidden once the preferences are bound.
        waitFor(() -> first.findViewById(R.id.screenRecordingLayout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, first.findViewById(R.id.autoAcceptLayout).getVisibility());
        // A fresh user starts with auto-accept off, so a checked switch later can only come from
        // the tap.
        assertFalse(autoAccept.isChecked());

        TestSession.tap(autoAccept);
        // Polls the backend until it reports auto_accept true; the save happens in the background
        // after the tap.
        waitFor(() -> backendAutoAccept());

        MatchPreferencesActivity second = open();
        CompoundButton shownAgain = second.findViewById(R.id.autoAcceptSwitch);
        waitFor(shownAgain::isChecked);
    }

    private MatchPreferencesActivity open() {
        // A bare host activity only queues the intent; the screen is then built from that captured
        // intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.openActivity(host, MatchPreferencesActivity.class);
        return Robolectric.buildActivity(MatchPreferencesActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    private boolean backendAutoAccept() {
        // Posts a JSON body holding just the token, and reads data.app_info.config.auto_accept
        // from the reply.
        HttpRequest request = HttpRequest.newBuilder(URI.create(url + "AppInfo/getAppInfo"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"token\":\"" + me.getToken() + "\"}")).build();
        try {
            return JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString())
                    .body()).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("app_info").getAsJsonObject("config").get("auto_accept")
                    .getAsBoolean();
        } catch (Exception e) {
            // Any failure, whether network, parsing or a missing field, is rethrown as an
            // AssertionError that carries the cause.
            throw new AssertionError(e);
        }
    }
}
