/*
 * Exercises the lucky wheel under Robolectric against a test backend that is started before each
 * test. Each test signs in a user whose lottery state is seeded through a lambda given the new
 * uid, then builds each screen from the intent that the previous screen queued. Every controller
 * built goes into `opened`, and closeScreens tears them down newest first. spin presses the
 * wheel's button with a raw touch through the window. until advances the main looper while real
 * time passes, so the backend's replies arrive. Outcomes are checked on screen and again by asking
 * the backend directly through `call`.
 */
package com.obtafen.android.app.mvp.lucky;

import static com.obtafen.android.app.TestSession.call;
import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.modules.backpack.ui.BackpackActivity;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.widget.dialog.LotteryGemInsufficientDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The lucky wheel as the backpack's lottery entry opens it (the entry shows while the backend's
 * Account/aggregation carries lottery_entry): a free spin adds its prize, a backpack prize shows in
 * the result dialog, and a spin the gems don't cover shows the gem-insufficient dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyWheelActivityTest {

    /**
     * Controllers in the order they were built; closeScreens walks this list backwards, so a
     * launched screen is destroyed before the screen that launched it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        TestSession.startBackend();
    }

    @Test
    public void freeSpinFromTheBackpackAddsItsGems() throws Exception {
        // The user is seeded with the "coin_50" prize, which the assertions below expect to yield
        // 50 gems.
        OldUser user = TestSession.signIn("spinner", uid -> backend.Server.setLottery(uid, 1, "coin_50"));
        LuckyWheelActivity wheel = openFromBackpack();
        TextSwitcher gems = wheel.findViewById(R.id.gem_ts);
        View free = wheel.findViewById(R.id.tvIsFree);
        // Before any spin the counter reads "x 0", so the 50 seen later can only come from the
        // spin.
        assertEquals("x 0", shown(gems));

        spin(wheel);
        // The counter switches its text with an animation, so until drives the looper until the
        // current view reads "x 50". The backend's figure and the app's cached current user must
        // both then agree on 50.
        until(() -> "x 50".equals(shown(gems)));
        assertEquals(50, money(user));
        assertEquals(50, CurrentUserHelper.getInstance().getCurrentUser().getMoney());
        // The free spin is used: the wheel names a spin's price now.
        until(() -> !free.isShown());
        assertEquals("A spin costs 30 gems", ((TextView) wheel.findViewById(R.id.content_tv)).getText().toString());
    }

    @Test
    public void backpackPrizeShowsItsDialogThenTooFewGemsChargeNothing() throws Exception {
        // Seeded with the "vip_trial" prize, so the spin lands a backpack item rather than gems.
        OldUser user = TestSession.signIn("trier", uid -> backend.Server.setLottery(uid, 1, "vip_trial"));
        LuckyWheelActivity wheel = openFromBackpack();

        spin(wheel);
        // find skips fragments without a view, so this waits until the result dialog has actually
        // built its layout.
        until(() -> find(wheel, LuckyResultDialog.class) != null);
        View prize = find(wheel, LuckyResultDialog.class).getView();
        assertTrue(((TextView) prize.findViewById(R.id.content_tv)).getText().toString().contains("1-day VIP"));
        assertTrue(prize.findViewById(R.id.trialDes).isShown());
        // The prize reached the backend's backpack: the first item of Backpack/listAll must carry
        // type "4".
        assertEquals("4", call("Backpack/listAll", user.getToken(), "").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("type").getAsString());
        TestSession.tap(prize.findViewById(R.id.button_close_iv));
        // The second spin goes through the same button, so the wait covers both the dialog's
        // removal and the button being enabled again.
        until(() -> find(wheel, LuckyResultDialog.class) == null && wheel.findViewById(R.id.lPointerCircle).isEnabled());

        // No free spin left and no gems: the dialog instead of a spin, and the backend is not asked.
        spin(wheel);
        until(() -> find(wheel, LotteryGemInsufficientDialog.class) != null);
        // The refused spin changed nothing on the backend: money stays at 0 and the backpack still
        // holds exactly the one earlier item.
        assertEquals(0, money(user));
        assertEquals(1, call("Backpack/listAll", user.getToken(), "").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    /** The discover page, once idle, opens the wheel for a user with a free spin (LuckyWheelHandler), once. */
    @Test
    public void theDiscoverPageOpensTheWheelOnceForAFreeSpin() throws Exception {
        TestSession.signIn("lucky", uid -> backend.Server.setLottery(uid, 1, "coin_50"));
        // The main screen starts with camera and microphone permissions already granted on the
        // shadow application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // A bare host activity lets ActivityUtil.openMain queue its intent, which is then replayed
        // into a real MainActivity.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        opened.add(host);
        ActivityUtil.openMain(host.get());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        opened.add(main);
        // A one-element array so the lambda can keep its count across calls.
        int[] wheels = new int[1];
        BooleanSupplier wheelStarted = () -> {
            // Drains every intent that the main screen has started. Those aimed at
            // LuckyWheelActivity are counted, and each must carry param_source "popup". Other
            // intents are dropped.
            for (Intent i; (i = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && LuckyWheelActivity.class.getName().equals(i.getComponent().getClassName())) {
                    assertEquals("popup", i.getStringExtra("param_source"));
                    wheels[0]++;
                }
            }
            return wheels[0] > 0;
        };
        until(wheelStarted);
        // After the first launch, another second of settling and a final drain: a second launch
        // would raise the count to 2 and fail the assertion below.
        TestSession.settle(1000);
        wheelStarted.getAsBoolean();
        assertEquals(1, wheels[0]);
    }

    /** The backpack as the app opens it, a tap on its lottery entry, and the wheel once it shows its free spin and the gems. */
    private LuckyWheelActivity openFromBackpack() throws Exception {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        opened.add(host);
        // BackpackActivity queues its intent on the host; that intent is then built into the real
        // backpack screen.
        BackpackActivity.start(host.get(), null);
        ActivityController<BackpackActivity> backpack = Robolectric.buildActivity(BackpackActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        opened.add(backpack);
        View entry = backpack.get().findViewById(R.id.relative_layout);
        // The lottery entry becomes visible only once the backpack has loaded its data, so the
        // test waits before tapping it.
        waitFor(entry::isShown);
        TestSession.tap(entry);
        ActivityController<LuckyWheelActivity> wheel = Robolectric.buildActivity(LuckyWheelActivity.class,
                shadowOf(backpack.get()).getNextStartedActivity()).setup();
        opened.add(wheel);
        View free = wheel.get().findViewById(R.id.tvIsFree);
        TextSwitcher gems = wheel.get().findViewById(R.id.gem_ts);
        // The wheel is ready once the free-spin label shows and the gem counter has any text at
        // all.
        waitFor(() -> free.isShown() && !shown(gems).isEmpty());
        return wheel.get();
    }

    /**
     * A finger on the wheel's button, which answers the touch itself (LotteryPointerCircle's
     * onTouchEvent) rather than a click: down and up at its centre, through the window.
     */
    private static void spin(LuckyWheelActivity wheel) {
        View button = wheel.findViewById(R.id.lPointerCircle);
        // Idling first runs pending layout, so the size and position read below are current.
        shadowOf(Looper.getMainLooper()).idle();
        // A hidden or zero-sized button has no point a finger could hit, so the test fails here
        // instead of sending a touch to empty space.
        if (!button.isShown() || button.getWidth() == 0 || button.getHeight() == 0) {
            throw new AssertionError("no finger reaches " + button);
        }
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The centre in window coordinates. For example, a button at (100, 200) that measures
        // 80×60 is pressed at (140, 230).
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        View window = wheel.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Both events share downTime `now`, and the up event comes 80 ms later. Sending them
        // through the decor view lets normal hit-testing deliver them to the button's own
        // onTouchEvent.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String shown(TextSwitcher counter) {
        // Reads the switcher's current child, the text that is fully switched in.
        return ((TextView) counter.getCurrentView()).getText().toString();
    }

    private static int money(OldUser user) {
        // The backend's balance for the token, from data.user.money of Account/getMyInformation,
        // independent of anything cached in the app.
        return call("Account/getMyInformation", user.getToken(), "").getAsJsonObject("data")
                .getAsJsonObject("user").get("money").getAsInt();
    }

    private static <T extends Fragment> T find(LuckyWheelActivity wheel, Class<T> type) {
        for (Fragment f : wheel.getSupportFragmentManager().getFragments()) {
            // A fragment without a view counts as absent, so the callers wait for a dialog that is
            // fully built, or fully gone.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Lets the wheel's animations run (the clock moves) and the backend answer until the condition holds. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // A ten-second real-time budget. Each round moves the looper's clock by 100 ms and sleeps
        // 10 ms of real time, so a one-second animation takes about ten rounds.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @After
    public void closeScreens() throws Exception {
        // Newest first, then the static last-tap record is cleared so it cannot make the next
        // test's first tap read as a double tap.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        TestSession.forgetLastTap();
    }
}
