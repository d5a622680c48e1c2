/*
 * Starts an in-process backend on a free port and publishes its URL in the "backend.url" system
 * property before the test runs, then stops it afterwards. The test checks that the manifest's
 * launcher intent points at WelcomeActivity, starts that activity, and pumps the main looper until
 * it launches its next activity, which must be the login screen.
 */
package com.obtafen.android.app.mvp.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.mvp.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts as a phone starts it: the host creates the Application that the manifest names and
 * opens the launcher activity; with nobody signed in, the welcome screen leads to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private backend.Server server;

    @Before
    public void startBackend() throws Exception {
        server = new backend.Server();
        // start(0) returns the port the server bound to, and the URL is built from it with a
        // trailing slash.
        System.setProperty("backend.url", "http://127.0.0.1:" + server.start(0) + "/");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void startsOnTheWelcomeScreenAndLeadsANewUserToSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the Application class named in the manifest, so this confirms that
        // CCApplication is the one registered there.
        assertEquals(CCApplication.class, app.getClass());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        Intent next = null;
        // Up to 100 passes with a 20 ms sleep each, about two seconds in total. Each pass runs the
        // main looper's pending tasks, so work posted back from other threads gets to run before
        // the started activity is read.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so the loop stops on the first
            // activity started and keeps it in next.
            next = shadowOf(welcome).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("the welcome screen opened nothing", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
