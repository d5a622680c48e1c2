/*
 * Runs the likes screen under Robolectric against a backend started for each test, with Leo signed
 * in and already liked once by a second user, Bella. In the member test, the subscription is
 * bought at the backend by starting a transaction, marking the purchase token paid and validating
 * the receipt. The test then waits until LikeCountHelper reports the list unlocked, opens the
 * screen, likes Bella back and polls Bella's friend count. The locked test waits for an unlocked
 * flag of false and a count of 1, checks that the row hides the name, and checks that a tap makes
 * no friend.
 */
package com.obtafen.android.app.mvp.likelist;

import static com.obtafen.android.app.TestSession.call;
import static com.obtafen.android.app.TestSession.newUser;
import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.likelist.model.LikeCountHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Who liked me: listed from the backend; a member likes back and becomes friends, a non-paying man sees the list locked. */
@RunWith(RobolectricTestRunner.class)
public class LikesActivityTest {

    /**
     * The signed-in user whose list is opened; bella is the liker's JSON, whose "token"
     * authenticates her calls.
     */
    private OldUser me;
    private JsonObject bella;

    @Before
    public void signIn() throws Exception {
        // The backend must be running before signIn and newUser, which talk to it.
        TestSession.startBackend();
        me = TestSession.signIn("Leo");
        bella = newUser("Bella");
        // Bella's like is the single row that both tests expect.
        call("LikeWall/like", bella.get("token").getAsString(), "\"target_uid\":" + me.getUid());
    }

    @Test
    public void aMemberLikesBackAndTheBackendMakesThemFriends() throws Exception {
        // nanoTime keeps the purchase token different on each run.
        String purchase = "paid-likes-" + System.nanoTime();
        String transaction = call("Subscription/startTransaction", me.getToken(), "\"product_id\":\"vcp_week\"")
                .getAsJsonObject("data").get("transaction_token").getAsString();
        // Marked paid before validation, so validateReceipt answers code 0.
        backend.Server.markPurchasePaid(purchase);
        // purchase_data is JSON inside a JSON string, hence the escaped quotes, and its
        // purchaseToken is the one marked paid.
        assertEquals(0, call("Subscription/VCP/GooglePlay/validateReceipt", me.getToken(), "\"transaction_token\":\""
                + transaction + "\",\"purchase_data\":\"{\\\"purchaseToken\\\":\\\"" + purchase + "\\\"}\"").get("code").getAsInt());
        // The membership counts from the next count the app asks for (as at its next start).
        waitFor(() -> {
            // Refreshed on every poll, since a count fetched before the purchase still says
            // locked.
            LikeCountHelper.INSTANCE.refresh();
            return Boolean.TRUE.equals(LikeCountHelper.INSTANCE.getIsUnlockData().getValue());
        });

        LikesActivity likes = open();
        RecyclerView list = likes.getBinding().recyclerView;
        waitFor(() -> list.findViewById(R.id.name_tv) != null
                && list.<android.widget.TextView>findViewById(R.id.name_tv).getText().toString().startsWith("Bella"));
        // Tapping the like on Bella's row likes her back.
        TestSession.tap(list.findViewById(R.id.like_animation));
        // Polled because the friendship appears at the backend after the app's request answers.
        waitFor(() -> call("FriendList/getAllFriendList", bella.get("token").getAsString(), "")
                .getAsJsonObject("data").get("count").getAsInt() == 1);
    }

    @Test
    public void aNonPayingManSeesTheListLockedAndCannotLikeBack() throws Exception {
        // the count of this user (one like, not unlocked), not one left from an earlier sign-in
        waitFor(() -> {
            LikeCountHelper.INSTANCE.refresh();
            return Boolean.FALSE.equals(LikeCountHelper.INSTANCE.getIsUnlockData().getValue())
                    && Integer.valueOf(1).equals(LikeCountHelper.INSTANCE.getAllCountData().getValue());
        });
        LikesActivity likes = open();
        RecyclerView list = likes.getBinding().recyclerView;
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewById(R.id.name_tv) != null);
        assertEquals(View.GONE, list.findViewById(R.id.name_tv).getVisibility());
        assertEquals(View.VISIBLE, likes.findViewById(R.id.llPopContent).getVisibility());
        TestSession.tap(list.findViewById(R.id.like_animation));
        // Gives any request the tap made time to arrive, so the count of 0 below is not read too
        // early.
        TestSession.settle(300);
        assertEquals(0, call("FriendList/getAllFriendList", bella.get("token").getAsString(), "")
                .getAsJsonObject("data").get("count").getAsInt());
    }

    /**
     * start only records an intent from the host, so that intent is taken from the host's shadow
     * and built with setup, which creates, starts and resumes it.
     */
    private LikesActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LikesActivity.start(host);
        return Robolectric.buildActivity(LikesActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }
}
