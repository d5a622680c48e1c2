/*
 * Opens the profile tag screen from a plain intent for a user signed into a test backend, and
 * picks tags by tapping the list row that shows each name. The title bar button confirms the
 * picks. The saved tag ids are then read from the backend, and a second open shows the same picks
 * again. The second test checks the limits: the only pick cannot be removed, and a sixth pick is
 * refused, each time with a toast.
 */
package com.obtafen.android.app.mvp.profiletag;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.util.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The profile tag screen, as Android starts it from its manifest entry (its onCreate reads no extras). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTagActivityTest {

    private OldUser me;

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        me = TestSession.signIn("Tessa");
    }

    @Test
    public void pickedTagsAreSavedAndShownAgain() throws Exception {
        ProfileTagActivity screen = open();
        View confirm = screen.findViewById(R.id.title_right_id);
        assertFalse(confirm.isClickable()); // nothing changed yet

        // Two picks make the screen differ from the stored state, so confirm becomes clickable.
        tap(screen, "Music");
        tap(screen, "Games");
        assertTrue(confirm.isClickable());
        TestSession.tap(confirm);
        waitFor(screen::isFinishing);

        // The backend holds ids "1" and "3" for the two picks, in that order.
        assertEquals(Arrays.asList("1", "3"), backend.Server.profileTags(me.getUid()));
        ProfileTagActivity again = open(); // from the app's stored user
        assertTrue(row(again, "Music").isSelected());
        assertTrue(row(again, "Games").isSelected());
        assertFalse(row(again, "Travel").isSelected());
    }

    @Test
    public void atLeastOneAndAtMostFiveTags() throws Exception {
        ProfileTagActivity screen = open();
        tap(screen, "Music");
        // Tapping the only pick again is refused: the at-least-one toast shows and Music stays
        // selected.
        tap(screen, "Music");
        assertEquals(ResourceUtil.getString(R.string.select_at_least_one), ShadowToast.getTextOfLatestToast());
        assertTrue(row(screen, "Music").isSelected());

        // Music plus these first four makes five picks; Food, the sixth, is refused with the
        // best-5 toast.
        for (String tag : new String[]{"Travel", "Games", "Movies", "Sports", "Food"}) {
            tap(screen, tag);
        }
        assertEquals(ResourceUtil.getString(R.string.already_selected_best_5), ShadowToast.getTextOfLatestToast());
        assertFalse(row(screen, "Food").isSelected());
        TestSession.tap(screen.findViewById(R.id.title_right_id));
        waitFor(screen::isFinishing);
        // The confirm saves exactly the five accepted picks; Food is not among them.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), backend.Server.profileTags(me.getUid()));
    }

    private static ProfileTagActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileTagActivity.class);
        ProfileTagActivity screen = Robolectric.buildActivity(ProfileTagActivity.class, intent).setup().get();
        // The list counts as loaded once the Food row is laid out.
        waitFor(() -> row(screen, "Food") != null);
        return screen;
    }

    private static void tap(ProfileTagActivity screen, String tag) throws InterruptedException {
        TestSession.tap(row(screen, tag));
        // A 50 ms settle after each tap lets the selection change and any toast happen before the
        // next tap or assertion.
        TestSession.settle(50);
    }

    /** The list row that shows the tag (the header, the event tags' list, is the first row). */
    private static View row(ProfileTagActivity screen, String tag) {
        // Only rows that are currently laid out are searched, so a tag scrolled out of view gives
        // null.
        RecyclerView list = screen.findViewById(R.id.recycler_view_2);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            // Rows with no name view, such as the header, are skipped by the null check.
            if (name != null && tag.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
