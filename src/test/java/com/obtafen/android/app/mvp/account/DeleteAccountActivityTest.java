/*
 * Walks the whole account deletion through the real screens: settings, then the account page, then
 * the delete activity's three fragment steps. Each next activity is built from the intent its
 * predecessor started. The user's union_uid is read before deleting. After the final tap, the test
 * waits for the screen to finish, for the sign-in screen to be started and for the stored uid to
 * reach 0, then has a second user search for that union_uid. click() moves the Robolectric clock
 * past the app's double-tap guard before each tap.
 */
package com.obtafen.android.app.mvp.account;

import static com.obtafen.android.app.TestSession.call;
import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.login.LoginActivity;
import com.obtafen.android.app.mvp.setting.SettingAccountActivity;
import com.obtafen.android.app.mvp.setting.SettingActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Deleting the account from settings: tips, a reason, the typed word, then back to the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountActivityTest {

    private OldUser me;

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        me = TestSession.signIn("Dana");
    }

    @After
    public void forgetLastTap() throws Exception {
        TestSession.forgetLastTap();
    }

    @Test
    public void theDeletedAccountIsGoneAndTheAppReturnsToSignIn() throws Exception {
        // Read while the account still exists, so that the final search has an id to look for.
        long unionUid = call("Account/getMyInformation", me.getToken(), "").getAsJsonObject("data")
                .getAsJsonObject("user").get("union_uid").getAsLong();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.openSetting(host);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        click(settings.findViewById(R.id.accountItem));
        SettingAccountActivity account = Robolectric.buildActivity(SettingAccountActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        click(account.findViewById(R.id.deleteAccountButton));
        Intent opened = shadowOf(account).getNextStartedActivity();
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class, opened).setup().get();

        click(delete.findViewById(R.id.nextButton)); // the tips
        // step() waits, because the click before it swaps in the next fragment asynchronously.
        View reasons = step(delete, DeleteAccountReasonFragment.class);
        View next = reasons.findViewById(R.id.nextButton);
        // The reason step's button stays disabled until a reason is given; typing into the
        // other-reason field enables it.
        assertFalse(next.isEnabled());
        TextView reason = reasons.findViewById(R.id.otherReasonInput);
        reason.requestFocus();
        TestSession.type(reason, "moving on");
        assertTrue(next.isEnabled());
        click(next);
        View check = step(delete, DeleteAccountFragment.class);
        // The confirmation word is typed as DELETE; this is the only value the test shows the step
        // accepting.
        TestSession.type(check.findViewById(R.id.inputEdit), "DELETE");
        click(check.findViewById(R.id.deleteButton));

        // Deletion goes through the backend, so the finish is polled for rather than asserted at
        // once.
        waitFor(delete::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(delete).getNextStartedActivity().getComponent().getClassName());
        // A stored uid of 0 marks the signed-out state; it is polled because it may be set after
        // the screen finishes.
        waitFor(() -> CurrentUserHelper.getInstance().getStoredUid() == 0);
        // another user no longer finds the account
        String other = TestSession.signIn("Omar").getToken();
        // The search uses a different user's token and must answer code 20 for the deleted
        // union_uid.
        assertEquals(20, call("User/searchByUnionUid", other, "\"search_id\":" + unionUid).get("code").getAsInt());
    }

    /**
     * Polls until a fragment of the given step type is attached and has a view, then returns the
     * view of the first such fragment.
     */
    private static View step(DeleteAccountActivity delete, Class<? extends BaseDeleteAccountFragment> type) throws Exception {
        waitFor(() -> delete.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return delete.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get()
                .requireView();
    }

    /** Clicks as a user does, after the app's double-tap guard interval. */
    private static void click(View view) throws InterruptedException {
        // The guard's last tap may come from an earlier test whose clock ran further, so the clock
        // jumps a minute at a time until the guard no longer reports a double tap.
        while (DoubleClickUtil.isDoubleClick()) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        }
        // One more second puts the real tap past the guard interval, counted from the last probe
        // as well.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        TestSession.tap(view);
        // Gives the tap's work 50 ms to run before the next step looks at the screen.
        TestSession.settle(50);
    }
}
