/*
 * Both tests start the backend, sign a user in through TestSession, and then launch
 * WelcomeActivity from the manifest's launcher intent, as a returning user would. Each waits for
 * the first activity the welcome screen starts and checks its class. The first test also checks
 * that the signed-in user is still the current user; the second checks that a pushed link reaches
 * the web view unchanged.
 */
package com.obtafen.android.app.mvp.welcome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher with a user signed in on an earlier start. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSession.startBackend();
    }

    @Test
    public void aReturningUserGoesStraightToTheMainScreen() throws Exception {
        OldUser user = TestSession.signIn("Rosa");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        Intent[] next = new Intent[1];
        // The assignment inside the lambda stores the intent, because getNextStartedActivity
        // removes each intent it returns and a second call would not find it again.
        TestSession.waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The current user after the launch is the one signed in before it, compared by uid.
        assertEquals(user.getUid(), CurrentUserHelper.getInstance().getCurrentUser().getUid());
    }

    /** A pushed link to a page of another site opens in the web view without the user's token. */
    @Test
    public void aPushedLinkToAnotherSiteOpensWithoutTheToken() throws Exception {
        TestSession.signIn("Rosa");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The push payload comes in the "data" extra as JSON whose go_target is a page on another
        // host, with a fragment.
        launch.putExtra("data", "{\"go_target\":\"https://example.org/page#top\"}");

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        Intent[] next = new Intent[1];
        TestSession.waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), next[0].getComponent().getClassName());
        // Exact equality means the URL is passed through unchanged: nothing is appended, so no
        // token is added and the #top fragment is kept.
        assertEquals("https://example.org/page#top", next[0].getStringExtra("LOAD_URL"));
    }
}
