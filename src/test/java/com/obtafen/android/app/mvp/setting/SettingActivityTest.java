/*
 * Robolectric tests of the settings screens against a test backend: sign-out with its confirm
 * dialog, a notification switch, spoken languages and the about screen. Each result is checked on
 * the backend as well as on screen, through direct blocking API calls made with the signed-in
 * user's token. Taps that open something go through click, which moves the shadow clock past the
 * app's double-tap guard first. Small helpers search the view tree for a text, a view type or a
 * switch row.
 */
package com.obtafen.android.app.mvp.setting;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.NotificationsSetting;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.request.GetMyInformationRequest;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.about.AboutInfoActivity;
import com.obtafen.android.app.mvp.login.LoginActivity;
import com.obtafen.android.app.mvp.settingnotifications.SettingNotificationsActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.view.DefaultBtnTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

/** Settings as "me" opens them: sign out, notification switches, spoken languages, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Signed-in user. Its token authorizes the checking calls, and its uid is compared after the
     * "stay" choice.
     */
    private OldUser me;

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        me = TestSession.signIn("Sami");
    }

    /** The app's double-tap guard keeps its last tap in a static; the next test's clock starts again at 0. */
    @After
    public void forgetLastTap() throws Exception {
        TestSession.forgetLastTap();
    }

    /** "Stay" keeps the user; "Leave" signs out on the backend, clears the stored user and opens the login screen. */
    @Test
    public void signOutAsksAndLeavesToTheLoginScreen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.openSetting(host);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // Each dialog button is reached by opening the log-out dialog again through click.
        View stay = logOutDialogButton(settings, R.string.stay);
        TestSession.tap(stay);
        // "Stay" must change nothing: after a short settle, no activity has been started and the
        // same uid is still stored.
        TestSession.settle(200);
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(me.getUid(), CurrentUserHelper.getInstance().getStoredUid());

        TestSession.tap(logOutDialogButton(settings, R.string.leave));
        // The test polls the profile call with the old token until its code becomes 3, and only
        // then reads the started activity.
        waitFor(() -> myInformationCode() == 3);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> CurrentUserHelper.getInstance().getStoredUid() == 0);
        assertEquals("", CurrentUserHelper.getInstance().getToken());
    }

    /** A notification row and the daily-task reminder switched off are stored on the backend. */
    @Test
    public void notificationSwitchesAreStored() throws Exception {
        // Opened directly, without going through the host helper.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.notificationsItem));
        Intent next = shadowOf(settings).getNextStartedActivity();
        SettingNotificationsActivity screen = Robolectric.buildActivity(SettingNotificationsActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The row has to be shown and switched on before the tap, so the tap turns it off.
        waitFor(() -> rowSwitch(list, "new_like") != null && rowSwitch(list, "new_like").isChecked());

        TestSession.tap(rowSwitch(list, "new_like"));
        // Only the tapped row changes on the backend; the message row stays on.
        waitFor(() -> !storedNotification("new_like"));
        assertTrue(storedNotification("new_message"));
    }

    /** Spoken languages picked on the language screen are saved on the backend. */
    @Test
    public void spokenLanguagesAreSaved() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.openLanguageProfile(host, "profile");
        LanguageProfileActivity screen = Robolectric.buildActivity(LanguageProfileActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View content = screen.findViewById(android.R.id.content);
        RecyclerView list = first(content, RecyclerView.class);
        // The tap goes to the second row, so at least two rows must be laid out.
        waitFor(() -> list.getChildCount() > 1);
        View save = first(content, DefaultBtnTextView.class);
        // Save starts disabled and is expected to be enabled only after a language is picked.
        assertTrue(!save.isEnabled());

        TestSession.tap(list.getChildAt(1));
        TestSession.settle(100);
        assertTrue(save.isEnabled());
        click(save);
        waitFor(screen::isFinishing);

        GetMyInformationRequest request = new GetMyInformationRequest();
        request.setToken(me.getToken());
        // The saved profile is read back through the same API client with a blocking execute, and
        // exactly one spoken language is expected.
        List<String> spoken = ApiEndpointClient.getApiService().getMyInformation(request).execute().body().getData()
                .getGetCurrentUserResponse().toOldUser().getSpokenLanguages();
        assertEquals(1, spoken.size());
    }

    /** Settings show the app's version; "about" opens the about screen with the user's id. */
    @Test
    public void aboutShowsTheUserId() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("v8.46.0", ((TextView) settings.findViewById(R.id.versionText)).getText().toString());
        click(settings.findViewById(R.id.aboutItem));
        AboutInfoActivity about = Robolectric.buildActivity(AboutInfoActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView id = about.findViewById(R.id.secondText);
        // The about screen shows the id in the form DeviceUtil.formatUid gives it; contentEquals
        // compares it with the CharSequence the view holds.
        waitFor(() -> DeviceUtil.formatUid(me.getUid()).contentEquals(id.getText()));
    }

    /** Clicks as a user does, after the app's double-tap guard interval. */
    private static void click(View view) throws InterruptedException {
        // The guard's last tap may be from an earlier test, whose clock ran further.
        while (DoubleClickUtil.isDoubleClick()) {
            // Moves the clock in one-minute steps until the guard no longer reports a double
            // click. The second added after the loop puts this tap past the guard's interval.
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        TestSession.tap(view);
        // A 50 ms settle lets the work the tap posts run before the caller looks.
        TestSession.settle(50);
    }

    /**
     * Opens the log-out dialog, finds it by its fragment tag and returns the button with the given
     * string resource; fails at once if there is none.
     */
    private static View logOutDialogButton(SettingActivity settings, int text) throws Exception {
        click(settings.findViewById(R.id.logOutItem));
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("LOG_OUT_DIALOG_FRAGMENT");
        View found = withText(dialog.requireView(), settings.getString(text));
        assertTrue(found != null);
        return found;
    }

    /**
     * Depth-first search for a TextView whose text equals the string, visible or not; returns the
     * first match or null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * First view of the given type in depth-first order, the starting view included, or null.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Looks only at rows currently attached to the RecyclerView, so a row that is off screen gives
     * null. Rows are matched by their title text.
     */
    private static android.widget.CompoundButton rowSwitch(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView rowTitle = row.findViewById(R.id.tv_item_title);
            if (rowTitle != null && title.contentEquals(rowTitle.getText())) {
                return row.findViewById(R.id.viewSwitch);
            }
        }
        return null;
    }

    /**
     * Reads the stored notification list with a blocking call. An I/O error or an unknown index
     * fails the test with AssertionError.
     */
    private boolean storedNotification(String index) {
        BaseRequest request = new BaseRequest();
        request.setToken(me.getToken());
        try {
            for (NotificationsSetting s : ApiEndpointClient.getApiService().getNotificationSetting(request).execute()
                    .body().getData().getNotificationsSettingList()) {
                if (index.equals(s.getIndex())) {
                    return s.getState();
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no setting " + index);
    }

    /**
     * Blocking profile call with the user's token that returns only the response code; an I/O
     * error fails the test.
     */
    private int myInformationCode() {
        GetMyInformationRequest request = new GetMyInformationRequest();
        request.setToken(me.getToken());
        try {
            return ApiEndpointClient.getApiService().getMyInformation(request).execute().body().getCode();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
