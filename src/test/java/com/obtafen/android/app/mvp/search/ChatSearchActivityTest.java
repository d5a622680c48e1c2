/*
 * A Robolectric test of the chat search screen. Two users like each other through the backend, and
 * search is opened through the app's launch helper. A query with no hits must show the empty text.
 * A partial query in a different case must then find the friend, and her row opens her card inside
 * the same screen. The recursive text search skips hidden subtrees, so only results that are shown
 * count.
 */
package com.obtafen.android.app.mvp.search;

import static com.obtafen.android.app.TestSession.call;
import static com.obtafen.android.app.TestSession.newUser;
import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.util.ActivityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Search as the chat tab opens it: a friend found by part of her name, and her card opened from the result. */
@RunWith(RobolectricTestRunner.class)
public class ChatSearchActivityTest {

    /**
     * Signed-in user, assigned again before each test; its uid and token are used to set up the
     * mutual like.
     */
    private OldUser me;

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        me = TestSession.signIn("Sam");
    }

    /** The screens drop a tap that follows the last one too soon; the time of this test's tap is not left to the next test. */
    @After
    public void forgetTheLastTap() throws Exception {
        TestSession.forgetLastTap();
    }

    @Test
    public void findsAFriendByNameAndOpensHerCard() throws Exception {
        JsonObject bella = newUser("Bellatrix");
        // The like is sent in both directions, each with the liker's token. The other user's id is
        // inserted in its JSON form.
        call("MatchRoom/like", bella.get("token").getAsString(), "\"target_uid\":" + me.getUid());
        call("MatchRoom/like", me.getToken(), "\"target_uid\":" + bella.get("id"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.openActivityIfValid(host, ChatSearchActivity.class);
        ChatSearchActivity search = Robolectric.buildActivity(ChatSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText input = search.findViewById(R.id.search_input);

        // A query that matches nobody must first show the empty text, so the later check that the
        // empty text is gone means something.
        TestSession.type(input, "nobody-here");
        waitFor(() -> search.findViewById(R.id.search_empty_text).getVisibility() == View.VISIBLE);

        // Upper case and only part of the name: the match must ignore case and accept a substring.
        TestSession.type(input, "TRIX");
        waitFor(() -> find(search.getWindow().getDecorView(), "Bellatrix") != null);
        assertEquals(View.GONE, search.findViewById(R.id.search_empty_text).getVisibility());
        View item = find(search.getWindow().getDecorView(), "Bellatrix");
        // Climbs from the name's text view to the RecyclerView's direct child, so the tap lands on
        // the whole row.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        // a moment later, as a user taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSession.tap(item);
        // The card opens inside the search screen's own content layout, not as a new activity, so
        // the name is looked for inside its frame.
        View card = search.findViewById(R.id.content_layout);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        ViewGroup cardFrame = search.findViewById(R.id.content_frame);
        waitFor(() -> find(cardFrame, "Bellatrix") != null);
    }

    /**
     * Depth-first search for a TextView with exactly this text. A view that is not VISIBLE prunes
     * its subtree. Returns the first match in child order, or null.
     */
    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
