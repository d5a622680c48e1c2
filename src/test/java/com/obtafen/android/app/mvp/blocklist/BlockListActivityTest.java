/*
 * Exercises report, block and unblock through the app's own dialogs and block-list screen, against
 * the test backend. Before each test, Rex is registered and Ina is signed in. cardSheet() gets the
 * two matched and has Rex end the match, so that Rex appears on Ina's recent-matches page, then
 * opens the report-or-block sheet from his row. Results are checked on the backend: blocks through
 * the app's API client, and reports by reading the backend's recorded state through reflection.
 * Before each tap, click() moves the clock past the double-tap guard.
 */
package com.obtafen.android.app.mvp.blocklist;

import static com.obtafen.android.app.TestSession.call;
import static com.obtafen.android.app.TestSession.newUser;
import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BlockListRequest;
import com.obtafen.android.app.data.request.SingleTargetUidRequest;
import com.obtafen.android.app.data.request.UnmatchRequest;
import com.obtafen.android.app.modules.block.BaseBlockDialog;
import com.obtafen.android.app.modules.block.BaseReportAndBlockDialog;
import com.obtafen.android.app.modules.report.BaseIMReportDialog;
import com.obtafen.android.app.mvp.recent.RecentActivity;
import com.obtafen.android.app.mvp.setting.SettingActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.databinding.DialogBaseBlockBinding;
import com.obtafen.android.databinding.DialogImReportUserBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Report and block from a user's card (the dialogs as the recent-matches page wires them), then the block list. */
@RunWith(RobolectricTestRunner.class)
public class BlockListActivityTest {

    private OldUser me;
    /**
     * Rex's uid is both the expected report target and the uid compared against in the unblock
     * requests.
     */
    private long rex;
    /**
     * Rex's token is used for his side of the match requests and for ending the match.
     */
    private String rexToken;

    @Before
    public void signIn() throws Exception {
        // The backend must run before newUser and signIn can reach it.
        TestSession.startBackend();
        JsonObject other = newUser("Rex");
        rex = other.get("id").getAsLong();
        rexToken = other.get("token").getAsString();
        me = TestSession.signIn("Ina");
    }

    /** The app's double-tap guard keeps its last tap in a static; the next test's clock starts again at 0. */
    @After
    public void forgetLastTap() throws Exception {
        TestSession.forgetLastTap();
    }

    /** A report (with its block switch on) is recorded; the block list shows the user and unblocking removes them. */
    @Test
    public void reportedUserIsBlockedListedAndUnblocked() throws Exception {
        BaseReportAndBlockDialog sheet = cardSheet();
        // In this sheet the negative button leads to the report dialog, which is added to the
        // sheet's child fragment manager rather than the activity's.
        click(DialogBaseBlockBinding.bind(sheet.requireView()).negativeButton);
        BaseIMReportDialog report = shown(sheet.getChildFragmentManager(), BaseIMReportDialog.class);
        DialogImReportUserBinding views = DialogImReportUserBinding.bind(report.requireView());
        // The block switch starts on, so submitting the report also blocks Rex; the block-list
        // half of this test depends on that.
        assertTrue(views.switchButton.isChecked());
        RadioGroup reasons = views.reasonGroup;
        // Picks the first reason; the checks below do not depend on which reason is chosen.
        TestSession.tap(reasons.getChildAt(0));
        click(views.submitButton);
        // The report is recorded asynchronously, so the reflected report list is polled until its
        // single entry appears.
        waitFor(() -> reports().size() == 1);
        assertEquals(rex, reports().get(0).getAsJsonObject().get("target").getAsLong());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.blockListItem));
        BlockListActivity blocks = Robolectric.buildActivity(BlockListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView list = blocks.findViewById(R.id.blockRecyclerView);
        // A single row showing Rex proves that the report's switch blocked him.
        waitFor(() -> list.getChildCount() == 1 && withText(list, "Rex") != null);

        click(unblockButton(list));
        UnBlockDialog confirm = shown(blocks.getSupportFragmentManager(), UnBlockDialog.class);
        click(withText(confirm.requireView(), blocks.getString(R.string.block_unblock)));
        // The row disappears only after the backend accepts the unblock, and the backend's own
        // list is then checked as well.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, blockedOnBackend());
    }

    /** The card's block dialog blocks on the backend and closes once the block is done. */
    @Test
    public void blockDialogBlocksTheUser() throws Exception {
        BaseReportAndBlockDialog sheet = cardSheet();
        // The positive button leads to the block dialog, again as a child of the sheet.
        click(DialogBaseBlockBinding.bind(sheet.requireView()).positiveButton);
        BaseBlockDialog block = shown(sheet.getChildFragmentManager(), BaseBlockDialog.class);
        click(withText(block.requireView(), block.getString(R.string.common_submit)));
        waitFor(() -> blockedOnBackend() == 1);
        // Idles two seconds of main-looper time so that anything the dialog posted to close itself
        // has run before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(block.isAdded());
    }

    /** An unblock the backend refuses (the user was unblocked elsewhere meanwhile) leaves the row. */
    @Test
    public void refusedUnblockKeepsTheRow() throws Exception {
        // Blocks Rex directly through the unmatch API with source "profile", without going through
        // any dialog, so the list opens with one row.
        UnmatchRequest block = new UnmatchRequest();
        block.setToken(me.getToken());
        block.setTargetUid(rex);
        block.setSource("profile");
        ApiEndpointClient.getApiService().unmatch(block).execute();
        BlockListActivity blocks = Robolectric.buildActivity(BlockListActivity.class).setup().get();
        RecyclerView list = blocks.findViewById(R.id.blockRecyclerView);
        waitFor(() -> list.getChildCount() == 1);
        SingleTargetUidRequest unblock = new SingleTargetUidRequest();
        unblock.setToken(me.getToken());
        unblock.setTargetUid(rex);
        // Unblocks Rex behind the open screen's back, so the row it shows is stale when its own
        // unblock is tried.
        ApiEndpointClient.getApiService().unBlock(unblock).execute();

        click(unblockButton(list));
        click(withText(shown(blocks.getSupportFragmentManager(), UnBlockDialog.class).requireView(),
                blocks.getString(R.string.block_unblock)));
        // There is no state to wait for when nothing should change, so a fixed settle comes before
        // checking that the row is still there.
        TestSession.settle(300);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Rex met in a match, then the report-or-block sheet that a tap on his row of the recent matches opens. */
    private BaseReportAndBlockDialog cardSheet() throws Exception {
        matchAndEnd();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.openRecentMatches(host, "message");
        RecentActivity recent = Robolectric.buildActivity(RecentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView history = recent.findViewById(R.id.recycler_view_12);
        // his row lies below the recommendations' header: scrolled to, as a user would
        waitFor(() -> {
            // Scrolls inside the poll, because position 1 has a view holder only once it is laid
            // out on screen.
            history.scrollToPosition(1);
            return history.findViewHolderForAdapterPosition(1) != null;
        });
        click(history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clickArea));
        return shown(recent.getSupportFragmentManager(), BaseReportAndBlockDialog.class);
    }

    /** Both ask the backend for a match until they get each other, then Rex ends it. */
    private void matchAndEnd() {
        // Tries up to five rounds. In each round both users ask for a match, and Rex's IM queue is
        // polled for a match event whose first user is Ina; failing that, both cancel and the
        // round repeats. Five failed rounds throw.
        for (int tries = 0; tries < 5; tries++) {
            call("MatchRequest/Online/create", rexToken, "");
            call("MatchRequest/Online/create", me.getToken(), "");
            for (JsonElement e : call("stub/im/poll", rexToken, "").getAsJsonObject("data").getAsJsonArray("events")) {
                JsonObject payload = e.getAsJsonObject().getAsJsonObject("payload");
                if ("match".equals(e.getAsJsonObject().get("type").getAsString())
                        && payload.getAsJsonArray("users").get(0).getAsJsonObject().get("uid").getAsLong() == me.getUid()) {
                    // Rex ends the match using the room id from the event, which puts the
                    // encounter into Ina's recent matches.
                    call("MatchRoom/v2/endOfMatch", rexToken, "\"room_id\":\"" + payload.get("room_id").getAsString() + "\"");
                    return;
                }
            }
            // Both requests are cancelled before the next round makes new ones.
            call("MatchRequest/cancel", rexToken, "");
            call("MatchRequest/cancel", me.getToken(), "");
        }
        throw new AssertionError("no match");
    }

    /**
     * Does not wait: it relies on the preceding click()'s settle having added the fragment.
     * findFirst().get() throws NoSuchElementException when no fragment of that type is present.
     */
    private static <T> T shown(FragmentManager fragments, Class<T> type) {
        return type.cast(fragments.getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    private static void click(View view) throws InterruptedException {
        // The guard's last tap may be from an earlier test, whose clock ran further.
        while (DoubleClickUtil.isDoubleClick()) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        TestSession.tap(view);
        TestSession.settle(50);
    }

    private static View unblockButton(RecyclerView list) {
        // Takes only the first row, since these tests block at most one user.
        return list.getChildAt(0).findViewById(R.id.unblock_button);
    }

    /**
     * Depth-first search for the first TextView, in child order, whose text equals the given one
     * exactly. contentEquals also matches styled text. Returns null when nothing matches, and
     * visibility is not checked.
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
     * Counts the block list as the backend returns it for Ina's token; a null list counts as 0,
     * and an I/O failure becomes an AssertionError.
     */
    private int blockedOnBackend() {
        BlockListRequest request = new BlockListRequest();
        request.setToken(me.getToken());
        try {
            List<?> list = ApiEndpointClient.getApiService().getBlockList(request).execute().body().getData().getBlockList();
            return list == null ? 0 : list.size();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** What the backend stand-in recorded as reports (its state is not served to the app). */
    private static JsonArray reports() {
        try {
            // Follows TestSession's static server field, then the backend's store field, then the
            // store's reports list. Renaming any of these private fields makes this helper fail
            // with an AssertionError.
            Field server = TestSession.class.getDeclaredField("server");
            server.setAccessible(true);
            Object backend = server.get(null);
            Field store = backend.getClass().getDeclaredField("store");
            store.setAccessible(true);
            Object state = store.get(backend);
            Field reports = state.getClass().getDeclaredField("reports");
            reports.setAccessible(true);
            JsonArray all = new JsonArray();
            // The list is copied while holding the state's monitor, and callers read only the
            // copy, so reports recorded later do not change an array already returned.
            synchronized (state) {
                for (Object r : (List<?>) reports.get(state)) {
                    all.add((JsonObject) r);
                }
            }
            return all;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
