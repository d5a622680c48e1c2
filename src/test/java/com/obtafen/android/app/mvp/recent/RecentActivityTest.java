/*
 * Robolectric tests of the recent-matches screen, run against a test backend that is started
 * before each test, with a fixed user signed in. Each test first sets up backend state through raw
 * calls made with other users' tokens. It then opens the screen the way the app does: a blank host
 * activity asks the launch helper to start it, and the intent that was recorded is used to build
 * the real screen. Assertions poll with waitFor until the view tree or the backend shows the
 * expected state. A recursive search by visible text finds the cards, and a match helper loops
 * over create, poll and cancel calls until two users are paired.
 */
package com.obtafen.android.app.mvp.recent;

import static com.obtafen.android.app.TestSession.call;
import static com.obtafen.android.app.TestSession.newUser;
import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.helper.RecentRecommendHelper;
import com.obtafen.android.app.util.ActivityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Recent matches as the chat tab opens them: the match history and the users who liked me, one of them added back. */
@RunWith(RobolectricTestRunner.class)
public class RecentActivityTest {

    /**
     * The signed-in user for the current test. Likes and matches target its uid, and its token
     * authorizes its own backend calls; setup assigns it again before each test.
     */
    private OldUser me;

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        me = TestSession.signIn("Rico");
    }

    /** The screens drop a tap that follows the last one too soon; the time of this test's tap is not left to the next test. */
    @After
    public void forgetTheLastTap() throws Exception {
        TestSession.forgetLastTap();
    }

    @Test
    public void listsMatchesAndLikesAndAddsALikerAsFriend() throws Exception {
        // One user is matched with the signed-in user and the match is ended, so it lands in the
        // history. Another user likes the signed-in user with her own token, so she appears among
        // the likers.
        JsonObject nora = newUser("Nora");
        matchAndEnd(nora.get("token").getAsString());
        JsonObject cara = newUser("Cara");
        String caraToken = cara.get("token").getAsString();
        call("LikeWall/like", caraToken, "\"target_uid\":" + me.getUid());

        // A plain host activity lets the app's own launch helper build the intent; the screen is
        // then built from that recorded intent rather than from one made by hand.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.openRecentMatches(host, "message");
        RecentActivity recent = Robolectric.buildActivity(RecentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View root = recent.getWindow().getDecorView();
        // The card loads in the background, so the test polls until the liker's name is visible
        // before reading it.
        waitFor(() -> find(root, "Cara") != null);
        View caraCard = find(root, "Cara");
        // Climbs from the matched text view up to the RecyclerView's direct child, which is the
        // whole row. The add button is then searched inside that row only, so no other card's
        // button can be found.
        while (!(caraCard.getParent() instanceof RecyclerView)) {
            caraCard = (View) caraCard.getParent();
        }
        View add = caraCard.findViewById(R.id.add_friend_button);
        assertNotNull(add);
        // a moment later, as a user taps (the screen drops a second tap within a short time)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSession.tap(add);
        // Success is checked on the backend from the liker's side: her friend count reaching 1
        // shows the add-back reached the server.
        waitFor(() -> call("FriendList/getAllFriendList", caraToken, "").getAsJsonObject("data").get("count").getAsInt() == 1);

        // The match history lies below the likes: scrolled to its end as a user would.
        RecyclerView history = recent.findViewById(R.id.recycler_view_12);
        // The scroll is repeated inside the poll because items may still be arriving; each pass
        // jumps to the adapter's current last position.
        waitFor(() -> {
            history.scrollToPosition(history.getAdapter().getItemCount() - 1);
            return find(history, "Nora") != null;
        });
    }

    @Test
    public void aLostConnectionOffersRetryUntilItIsBack() throws Exception {
        // No extra backend data is needed: the screen only has to load once, with retry hidden,
        // before the connection is cut.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.openRecentMatches(host, "message");
        RecentActivity recent = Robolectric.buildActivity(RecentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View retry = recent.findViewById(R.id.item_no_net_binding).findViewById(R.id.retry_button);
        // Waiting for the first load to succeed means retry is known to be hidden before the
        // backend becomes unreachable.
        waitFor(() -> !retry.isShown());
        // The finally block restores reachability even if the wait below times out, so the backend
        // is not left unreachable for later tests.
        try {
            TestSession.backendReachable(false);
            waitFor(retry::isShown);
        } finally {
            TestSession.backendReachable(true);
        }
        // Nothing here taps retry, so the screen has to hide it by itself once the backend answers
        // again.
        waitFor(() -> !retry.isShown());
    }

    @Test
    public void aLoadWithoutOnlineStatusHandsOverTheLikers() throws Exception {
        // The liker is created through the backend alone, without opening any screen. The helper
        // is a singleton, so its list is refreshed before loading.
        call("LikeWall/like", newUser("Cara").get("token").getAsString(), "\"target_uid\":" + me.getUid());
        RecentRecommendHelper.getInstance().refreshList();
        // A one-slot array lets the anonymous callback hand back either the list or the error
        // message. Either outcome makes the slot non-null and ends the wait.
        Object[] result = new Object[1];
        RecentRecommendHelper.getInstance().getCachedOrLoadRecentList(false, new BaseGetObjectCallback<List<RecentCardItem>>() {
            @Override
            public void onFetched(List<RecentCardItem> data) {
                result[0] = data;
            }

            @Override
            public void onError(String message) {
                result[0] = message;
            }
        });
        waitFor(() -> result[0] != null);
        // If onError ran, the slot holds a String, and this cast throws ClassCastException, which
        // fails the test.
        assertEquals("Cara", ((List<RecentCardItem>) result[0]).get(0).getUser().getFirstName());
    }

    /** Both ask the backend for a match until they get each other, then the other one ends it. */
    private void matchAndEnd(String other) {
        // Up to 5 rounds. In each round both users file online match requests, and the other
        // user's event stream is polled for a match event whose first listed user has the
        // signed-in uid; that room is then ended. A round without such an event cancels both
        // requests so that the next round starts clean, and after 5 rounds the method throws.
        for (int tries = 0; tries < 5; tries++) {
            call("MatchRequest/Online/create", other, "");
            call("MatchRequest/Online/create", me.getToken(), "");
            for (JsonElement e : call("stub/im/poll", other, "").getAsJsonObject("data").getAsJsonArray("events")) {
                JsonObject payload = e.getAsJsonObject().getAsJsonObject("payload");
                if ("match".equals(e.getAsJsonObject().get("type").getAsString())
                        && payload.getAsJsonArray("users").get(0).getAsJsonObject().get("uid").getAsLong() == me.getUid()) {
                    call("MatchRoom/v2/endOfMatch", other, "\"room_id\":\"" + payload.get("room_id").getAsString() + "\"");
                    return;
                }
            }
            call("MatchRequest/cancel", other, "");
            call("MatchRequest/cancel", me.getToken(), "");
        }
        throw new AssertionError("no match");
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly. A view that is
     * not VISIBLE prunes its whole subtree, so hidden cards never match. Returns the first hit in
     * child order, or null.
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
