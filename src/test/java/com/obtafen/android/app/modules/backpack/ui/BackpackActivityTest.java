/*
 * Checks that the backpack lists a ticket granted on the backend. The test signs a user in, grants
 * one ticket, and calls BackpackActivity's static start() from a bare host activity. It then
 * builds the started intent into a real activity, because under Robolectric starting an activity
 * only records the intent. Every controller built goes into opened, so that closeScreens can tear
 * the screens down after each test.
 */
package com.obtafen.android.app.modules.backpack.ui;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The backpack as the voice tab opens it: it lists the tickets that the backend holds for the user. */
@RunWith(RobolectricTestRunner.class)
public class BackpackActivityTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        // The backend must be running before signIn, and before grantTicket is called in the test.
        TestSession.startBackend();
    }

    @Test
    public void listsTheTicketsTheBackendHolds() throws Exception {
        OldUser user = TestSession.signIn("packer");
        // A call coupon (TicketType 1) valid for a day.
        backend.Server.grantTicket(user.getUid(), 1, System.currentTimeMillis() / 1000 + 86_400);

        Activity host = open(Activity.class);
        BackpackActivity.start(host, null);
        ActivityController<BackpackActivity> backpack = Robolectric.buildActivity(BackpackActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        opened.add(backpack);
        RecyclerView list = backpack.get().findViewById(R.id.recycler_view);
        // The list loads asynchronously, so the test polls until exactly one row is bound and its
        // tv_now view exists; only then can its visibility be read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && list.findViewById(R.id.tv_now) != null);
        // A valid coupon offers its use.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_now).getVisibility());
    }

    private <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() throws Exception {
        // Destroys the screens in reverse order, so the backpack, opened last, goes before its
        // host.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        // Clears the double-tap guard's static last tap, so the next test's first tap is not
        // refused.
        TestSession.forgetLastTap();
    }
}
