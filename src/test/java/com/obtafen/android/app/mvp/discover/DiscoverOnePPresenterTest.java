package com.obtafen.android.app.mvp.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.discover.dialog.DiscoverGenderDialog;
import com.obtafen.android.app.mvp.discover.dialog.VCPFreeTrialDialog;
import com.obtafen.android.app.mvp.discover.dialog.VcpGenderRegionDialog;
import com.obtafen.android.app.mvp.discover.fragment.DiscoverMainFragment;
import com.obtafen.android.app.mvp.discover.fragment.MatchEnterBackgroundFragment;
import com.obtafen.android.app.mvp.discover.fragment.MatchLeaveFragment;
import com.obtafen.android.app.mvp.hiplus.HiPlusStoreActivity;
import com.obtafen.android.app.mvp.store.ui.QuickRechargeActivity;
import com.obtafen.android.app.util.ActivityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The video match of the discover tab as a signed-in user goes through it, with a second user made through the backend. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverOnePPresenterTest {

    private String base;
    private OldUser me;
    private final Map<String, Long> uids = new HashMap<>();
    private ActivityController<Activity> hostController;
    private ActivityController<MainActivity> mainController;

    @Before
    public void signIn() throws Exception {
        base = TestSession.startBackend();
        me = TestSession.signIn("me");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void matchAcceptAndLeave() throws Exception {
        String other = register("other", "F");
        DiscoverMainFragment discover = openDiscover();
        View root = discover.getView();
        // The user taps once the page has loaded what matching needs.
        Object internal = field(field(discover, "presenter"), "internalPresenter");
        until(() -> ((DiscoverContract.InternalPresenter) internal).isStarted());
        TestSession.tap(root.findViewById(R.id.tap_start_btn));
        pass(300);

        // The other user asks for a match too: the backend pairs the two, the app shows the match card
        // (MatchReceivedFragment) with the other user's name and joins the match's channel.
        post("MatchRequest/Online/create", other, new JsonObject());
        until(() -> shown(root, R.id.action_button_12));
        assertEquals("other,", ((TextView) root.findViewById(R.id.name_text)).getText().toString());
        String room = null;
        for (JsonElement e : poll(other)) {
            if ("match".equals(type(e))) {
                room = e.getAsJsonObject().getAsJsonObject("payload").get("room_id").getAsString();
            }
        }
        assertNotNull(room);

        // The user accepts: the other side gets the accept (1009).
        TestSession.tap(root.findViewById(R.id.action_button_12));
        assertTrue(waitCommand(other, 1009));

        // The match's end brings the hint that a swipe up skips the next one (SwipeUpToSkipView); it hides
        // itself 3 s later, so the test looks right after the task that shows it.
        boolean[] hint = new boolean[1];
        ((ViewStub) root.findViewById(R.id.swipeUpToSkipStub)).setOnInflateListener((stub, inflated) ->
                new Handler(Looper.getMainLooper()).post(() -> hint[0] = inflated.findViewById(R.id.swipe_up_layout).isShown()));

        // The user leaves: the other side is told (1010), the backend ends the match and the match card goes.
        TestSession.tap(root.findViewById(R.id.ib_match_exit));
        JsonArray events = new JsonArray();
        until(() -> {
            events.addAll(poll(other));
            // The 1010 and the match's end reach the other side by separate calls, in either order.
            return events.toString().contains("match_ended") && events.toString().contains("\"type\":1010");
        });
        until(() -> !shown(root, R.id.action_button_12));
        until(() -> hint[0]);
    }

    /**
     * The other side skips the match before accepting it (1010): the leave page shows, the app ends the match,
     * searches again and gets the next match; a skip while the app is away is told on return instead.
     */
    @Test
    public void theOtherSideSkipsTheMatch() throws Exception {
        String other = register("skipper", "F");
        DiscoverMainFragment discover = openDiscover();
        View root = discover.getView();
        Object internal = field(field(discover, "presenter"), "internalPresenter");
        until(() -> ((DiscoverContract.InternalPresenter) internal).isStarted());
        TestSession.tap(root.findViewById(R.id.tap_start_btn));
        pass(300);
        post("MatchRequest/Online/create", other, new JsonObject());
        until(() -> shown(root, R.id.action_button_12));

        // The leave page (MatchLeaveFragment) tells the user the match is over, until the next search replaces it.
        String[] leaveTip = new String[1];
        discover.getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                if (f instanceof MatchLeaveFragment) {
                    leaveTip[0] = ((TextView) f.getView().findViewById(R.id.tvTips)).getText().toString();
                }
            }
        }, false);
        skip(other);
        until(() -> leaveTip[0] != null && !leaveTip[0].isEmpty());

        // The app ends the match on the backend (the other side hears match_ended) without a leave of its own.
        JsonArray events = new JsonArray();
        until(() -> {
            events.addAll(poll(other));
            return events.toString().contains("match_ended");
        });
        assertFalse(events.toString(), events.toString().contains("\"type\":1010"));

        // The app asks for a match again: a user who asks now is paired with it, and the app shows that match.
        String next = register("next", "F");
        post("MatchRequest/Online/create", next, new JsonObject());
        JsonArray nextEvents = new JsonArray();
        until(() -> {
            nextEvents.addAll(poll(next));
            return nextEvents.toString().contains("\"type\":\"match\"");
        });
        until(() -> shown(root, R.id.action_button_12)
                && "next,".equals(((TextView) root.findViewById(R.id.name_text)).getText().toString()));

        // The user puts the app away and the next partner skips: back in the app, the enter-background page
        // (MatchEnterBackgroundFragment) names who the match was with.
        String[] awayTip = new String[1];
        discover.getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                if (f instanceof MatchEnterBackgroundFragment) {
                    awayTip[0] = ((TextView) f.getView().findViewById(R.id.message_text)).getText().toString();
                }
            }
        }, false);
        mainController.pause().stop();
        hostController.pause().stop();
        skip(next);
        until(() -> poll(next).toString().contains("match_ended"));
        assertEquals(null, awayTip[0]);
        mainController.restart().resume();
        until(() -> awayTip[0] != null);
        assertTrue(awayTip[0], awayTip[0].contains("next"));
        // The app searches again: the user leaves the backend's queue, so the next test's users pair with each other.
        post("MatchRequest/cancel", me.getToken(), new JsonObject());
    }

    /** The given user's app skips the match as MatchMessageWrapperHelper.sendMatchMessage1010 does. */
    private void skip(String token) throws Exception {
        JsonObject skip = new JsonObject();
        skip.addProperty("uid", uids.get(token));
        skip.addProperty("type", 1010);
        skip.addProperty("body", "");
        JsonObject content = new JsonObject();
        content.add("data", skip);
        content.addProperty("type", "VideoRoomMessage");
        JsonObject command = new JsonObject();
        command.add("content", content);
        JsonArray to = new JsonArray();
        to.add(me.getUid());
        command.add("target_union_uids", to);
        post("im/command/agent", token, command);
    }

    /** While the app searches, its search page (MatchLoadingFragment) shows one of the backend's match tips as text. */
    @Test
    public void theSearchShowsAMatchTip() throws Exception {
        JsonArray tips = post("MatchTips/getList", me.getToken(), new JsonObject()).getAsJsonArray("list");
        DiscoverMainFragment discover = openDiscover();
        View root = discover.getView();
        Object internal = field(field(discover, "presenter"), "internalPresenter");
        until(() -> ((DiscoverContract.InternalPresenter) internal).isStarted());
        TestSession.tap(root.findViewById(R.id.tap_start_btn));
        assertTrue(tips.size() > 0);
        until(() -> {
            String text = shown(root, R.id.message_text)
                    ? ((TextView) root.findViewById(R.id.message_text)).getText().toString().trim() : "";
            return !text.isEmpty() && tips.toString().contains("\"" + text + "\"");
        });
        // The backend's queue outlives the test: the user leaves it, so the next test's users pair with each other.
        post("MatchRequest/cancel", me.getToken(), new JsonObject());
    }

    /** A banned user entering the page is shown the ban banner (BanStatusView, through UserBanHandler). */
    @Test
    public void aBannedUserSeesTheBanBanner() throws Exception {
        me = TestSession.signIn("banned", uid -> backend.Server.banUser(uid, 2));
        View root = openDiscover().getView();
        until(() -> shown(root, R.id.fl_ban_close));
        TestSession.tap(root.findViewById(R.id.fl_ban_close));
        pass(100);
        assertFalse(shown(root, R.id.fl_ban_close));
    }

    /**
     * Who to meet: the selector opens the gender choice (DiscoverGenderDialog), whose region row opens the
     * gender and region choice (VcpGenderRegionDialog); in either, girls without the gems for the fee
     * opens the quick recharge store.
     */
    @Test
    public void aPaidGenderWithoutGemsOpensTheStore() throws Exception {
        DiscoverMainFragment discover = openDiscover();
        Object internal = field(field(discover, "presenter"), "internalPresenter");
        until(() -> ((DiscoverContract.InternalPresenter) internal).isStarted());
        View selector = discover.getView().findViewById(R.id.selector_btn);

        TestSession.tap(selector);
        TestSession.tap(dialogView(discover, DiscoverGenderDialog.class, R.id.discover_tab_girl_content));
        assertEquals(QuickRechargeActivity.class.getName(), nextStarted(discover));

        // A finger's taps are more than the 500 ms apart that the dialogs take for a double tap.
        TestSession.tap(selector);
        View region = dialogView(discover, DiscoverGenderDialog.class, R.id.fl_video_region);
        pass(600);
        TestSession.tap(region);
        View girls = dialogView(discover, VcpGenderRegionDialog.class, R.id.female_option);
        pass(600);
        TestSession.tap(girls);
        assertEquals(QuickRechargeActivity.class.getName(), nextStarted(discover));
    }

    /**
     * A user just back from a store of the subscriptions is offered the VCP free trial on the page
     * (VCPFreeTrailEventHandler, VCPFreeTrialDialog) with its price; not now closes it.
     */
    @Test
    public void aStoreVisitBringsTheFreeTrialOffer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startHiPlusActivity(host, "me", false);
        Robolectric.buildActivity(HiPlusStoreActivity.class, shadowOf(host).getNextStartedActivity()).setup();

        DiscoverMainFragment discover = openDiscover();
        View notNow = dialogView(discover, VCPFreeTrialDialog.class, R.id.cancelButton);
        TextView price = notNow.getRootView().findViewById(R.id.priceText);
        until(() -> price.getText().length() > 0);
        pass(600);
        TestSession.tap(notNow);
        until(() -> !notNow.isShown());
    }

    /**
     * A member asks for girls after the membership has lapsed: the backend refuses the paid choice, the page
     * clears it, says the gender filter is for members, and a new tap matches without it.
     */
    @Test
    public void aLapsedMembersGenderChoiceIsCleared() throws Exception {
        long[] uid = new long[1];
        me = TestSession.signIn("member", id -> backend.Server.setVcpUntil(uid[0] = id, System.currentTimeMillis() + 3_600_000));
        DiscoverMainFragment discover = openDiscover();
        View root = discover.getView();
        DiscoverContract.InternalPresenter internal =
                (DiscoverContract.InternalPresenter) field(field(discover, "presenter"), "internalPresenter");
        until(() -> internal.isStarted());
        TestSession.tap(root.findViewById(R.id.selector_btn));
        TestSession.tap(dialogView(discover, DiscoverGenderDialog.class, R.id.discover_tab_girl_content));
        until(() -> "F".equals(internal.getOnlineOption().getGender()));

        pass(600);
        TestSession.tap(dialogView(discover, DiscoverGenderDialog.class, R.id.discover_tab_container));
        // The membership ends on the backend while the app still holds the user as a member.
        backend.Server.setVcpUntil(uid[0], 0);
        pass(600);
        TestSession.tap(root.findViewById(R.id.tap_start_btn));
        TextView notice = root.findViewById(R.id.noFaceToast);
        String said = discover.getString(R.string.upgrade_limit_description_filter_vcp,
                discover.getString(R.string.vcp_min0VIP, discover.getString(R.string.brand_name)));
        until(() -> notice.isShown() && said.equals(notice.getText().toString()));
        assertEquals("", internal.getOnlineOption().getGender());

        // Matching stays on: a new tap asks for anyone, and a girl who asks now is paired with the user.
        pass(600);
        TestSession.tap(root.findViewById(R.id.tap_start_btn));
        pass(300);
        post("MatchRequest/Online/create", register("girl", "F"), new JsonObject());
        until(() -> shown(root, R.id.action_button_12));
    }

    /** The shown view of the page's dialog of the given class. */
    private static View dialogView(DiscoverMainFragment discover, Class<?> type, int id) throws Exception {
        View[] found = new View[1];
        until(() -> {
            for (Fragment f : discover.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f.getView().findViewById(id);
                }
            }
            return found[0] != null && found[0].isShown();
        });
        return found[0];
    }

    private static String nextStarted(DiscoverMainFragment discover) throws Exception {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(discover.requireActivity()).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    private DiscoverMainFragment openDiscover() throws Exception {
        hostController = Robolectric.buildActivity(Activity.class).setup();
        Activity host = hostController.get();
        ActivityUtil.openMain(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = mainController.get();
        DiscoverMainFragment[] found = new DiscoverMainFragment[1];
        until(() -> (found[0] = find(main.getSupportFragmentManager())) != null && found[0].getView() != null
                && found[0].getView().findViewById(R.id.tap_start_btn).isShown());
        return found[0];
    }

    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static DiscoverMainFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DiscoverMainFragment) {
                return (DiscoverMainFragment) f;
            }
            DiscoverMainFragment inner = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private boolean waitCommand(String token, int type) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            pass(200);
            for (JsonElement e : poll(token)) {
                if ("command".equals(type(e)) && e.toString().contains("\"type\":" + type)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean shown(View root, int id) {
        View view = root.findViewById(id);
        return view != null && view.isShown();
    }

    private static String type(JsonElement e) {
        return e.getAsJsonObject().get("type").getAsString();
    }

    /** A second user, registered through the backend's own routes; answers its token. */
    private String register(String name, String gender) throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("type", 2);
        login.addProperty("login_token", name + System.nanoTime() + "@example.com");
        JsonObject reg = new JsonObject();
        reg.addProperty("type", 2);
        reg.addProperty("register_token", post("Account/login", null, login).get("register_token").getAsString());
        reg.addProperty("first_name", name);
        reg.addProperty("gender", gender);
        reg.addProperty("birthday", "1999-05-05");
        JsonObject user = post("Account/register", null, reg).getAsJsonObject("user");
        uids.put(user.get("token").getAsString(), user.get("id").getAsLong());
        return user.get("token").getAsString();
    }

    private JsonArray poll(String token) {
        try {
            return post("stub/im/poll", token, new JsonObject()).getAsJsonArray("events");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private JsonObject post(String path, String token, JsonObject body) throws Exception {
        if (token != null) {
            body.addProperty("token", token);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(buf);
        }
        JsonObject answer = JsonParser.parseString(buf.toString("UTF-8")).getAsJsonObject();
        assertEquals(path + ": " + answer, 0, answer.get("code").getAsInt());
        return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
    }

    /** Runs the app (its main looper, with its clock, and its threads) until the condition holds. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            pass(50);
        }
    }

    private static void pass(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(20);
    }
}
