/*
 * Robolectric tests of FriendActivity against the backend that TestSession starts, with Finn
 * signed in before each test. Each test opens the screen from a bare host activity through
 * ActivityUtil.openActivityIfValid, takes the intent that the host recorded, and builds
 * FriendActivity from it. It then waits for the list to load before it asserts. The shows helper
 * searches the window's view tree for visible text.
 */
package com.obtafen.android.app.mvp.friend;

import static com.obtafen.android.app.TestSession.call;
import static com.obtafen.android.app.TestSession.newUser;
import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.util.ActivityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The friend list as the chat tab opens it: friends the backend made are listed, with their count. */
@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {

    /**
     * Finn's account, set before each test; its uid and token address the likes.
     */
    private OldUser me;

    @Before
    public void signIn() throws Exception {
        // Runs before each test, so every test starts with the backend up and Finn signed in.
        TestSession.startBackend();
        me = TestSession.signIn("Finn");
    }

    @Test
    public void listsTheFriendsTheBackendMade() throws Exception {
        JsonObject bella = newUser("Bella");
        // Each user likes the other, one call per direction. bella.get("id") is concatenated as
        // JSON, so an id of 42 makes the field "target_uid":42; the token uses getAsString so it
        // carries no quotes.
        call("MatchRoom/like", bella.get("token").getAsString(), "\"target_uid\":" + me.getUid());
        call("MatchRoom/like", me.getToken(), "\"target_uid\":" + bella.get("id"));

        // The host activity only receives the start request.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.openActivityIfValid(host, FriendActivity.class);
        // Robolectric records the started intent instead of launching it, so the screen is built
        // from it on the next line.
        Intent intent = shadowOf(host).getNextStartedActivity();
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class, intent).setup().get();
        TextView count = friends.findViewById(R.id.text_friend_count);
        // The expected text comes from the string resource with a count of 1, so the check does
        // not depend on its wording.
        String oneFriend = friends.getString(R.string.fragment_friend_count, 1);
        // Both conditions are in one wait because the count and the row may arrive at different
        // times.
        waitFor(() -> oneFriend.equals(count.getText().toString()) && shows(friends.getWindow().getDecorView(), "Bella"));
        assertEquals(View.GONE, friends.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void withoutFriendsShowsTheEmptyText() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.openActivityIfValid(host, FriendActivity.class);
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The wait ends once the list is hidden, and the empty text is checked at that point.
        waitFor(() -> friends.findViewById(R.id.recycler_view).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, friends.findViewById(R.id.empty_text).getVisibility());
    }

    /**
     * Searches depth first and matches a substring. A view that isn't VISIBLE ends the search of
     * its whole subtree, so only text whose ancestors are all visible can match.
     */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
