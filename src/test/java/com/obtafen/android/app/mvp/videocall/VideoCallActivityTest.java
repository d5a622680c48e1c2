package com.obtafen.android.app.mvp.videocall;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.store.ui.QuickRechargeActivity;
import com.obtafen.android.app.mvp.webview.WebViewActivity;
import com.obtafen.android.app.util.ActivityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A private call costs coins: without them the call screen sends the user to the recharge store (the
 * native one, or the web page the app config names).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallActivityTest {

    private ActivityController<VideoCallActivity> screen;

    @Before
    public void setUp() throws Exception {
        TestSession.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    /** The screen goes, as the system ends it (its presenter stops listening for calls). */
    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aCallWithoutCoinsOpensTheStore() throws Exception {
        OldUser other = TestSession.signIn("Callable");
        TestSession.signIn("NoCoins");
        OldMatchUser callee = new OldMatchUser();
        callee.setUid(other.getUid());
        callee.setFirstName("Callable");
        callee.setPrivateCallFee(60);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startVideoCallWithMatch(host, callee);
        Intent intent = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(VideoCallActivity.class, intent).setup();
        VideoCallActivity call = screen.get();

        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(call).getNextStartedActivity()) != null);
        String opened = next[0].getComponent().getClassName();
        assertTrue(opened, opened.equals(QuickRechargeActivity.class.getName()) || opened.equals(WebViewActivity.class.getName()));
    }
}
