/*
 * Passes raw JSON command messages to the IM manager's command listener and records what
 * TextMatchCommandHelper hands to a registered callback. Setup starts the backend and registers
 * the callback. Teardown removes the callback and clears the DEVICE_BAN flag, so later tests start
 * unbanned. The one test sends events in order and checks that offers grows only for a text-mode
 * match while the flag is off.
 */
package com.obtafen.android.app.mvp.textmatch.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.helper.IMManageHelper;
import com.obtafen.android.app.util.SharedPrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Text-match offers from the IM channel: only text-mode matches, and none for a banned device. */
@RunWith(RobolectricTestRunner.class)
public class TextMatchCommandHelperTest {

    private final List<OldMatch> offers = new ArrayList<>();
    /**
     * Each offer the helper dispatches is added to offers, whose size the test counts.
     */
    private final TextMatchCommandHelper.TextMatchCommandDispatchCallback callback = match -> offers.add(match);

    @Before
    public void listen() throws Exception {
        TestSession.startBackend();
        TextMatchCommandHelper.getInstance().addCallback(callback);
    }

    @After
    public void stop() {
        TextMatchCommandHelper.getInstance().removeCallback(callback);
        SharedPrefUtils.getInstance().putBoolean("DEVICE_BAN", false);
    }

    @Test
    public void onlyTextModeMatchesOfAnUnbannedDeviceAreOffered() {
        receive("voice_match", false);
        assertTrue(offers.isEmpty());

        receive("text_match", true);
        assertEquals(1, offers.size());
        // c42 and 77 are the convo_id and the first user's uid written into the payload that
        // receive builds.
        assertEquals("c42", offers.get(0).getConvoId());
        assertEquals(77, offers.get(0).getMatchRoom().getFirstMatchUserWrapper().getUid());

        // With the flag set, the same text-mode event adds nothing, so offers keeps its single
        // entry.
        SharedPrefUtils.getInstance().putBoolean("DEVICE_BAN", true);
        receive("text_match", true);
        assertEquals(1, offers.size());
    }

    /** An event as the IM stand-in hands it on: {type, at, payload}. */
    private static void receive(String type, boolean textMode) {
        // textMode is spliced in as a bare JSON boolean, so false and true become literal values,
        // not strings.
        String match = "{\"match_token\":\"t1\",\"text_match_mode\":" + textMode + ",\"convo_id\":\"c42\","
                + "\"users\":[{\"uid\":77,\"first_name\":\"Ann\",\"gender\":\"F\"}]}";
        IMManageHelper.getInstance().getCommandListener()
                .onCommandMessageReceived("{\"type\":\"" + type + "\",\"at\":1,\"payload\":" + match + "}", "tencent");
        // Runs whatever the listener posted to the main looper, so the offers list is up to date
        // before the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
