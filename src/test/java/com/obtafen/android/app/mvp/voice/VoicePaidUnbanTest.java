package com.obtafen.android.app.mvp.voice;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.tabs.TabLayout;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.store.ui.DialogStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** The voice page's ban banner offers to lift a ban that ends for gems: too few open the store; with enough the ban is lifted. */
@RunWith(RobolectricTestRunner.class)
public class VoicePaidUnbanTest {

    @Test
    public void theBannersUnbanLiftsTheBanForGems() throws Exception {
        TestSession.startBackend();
        BillingClient.testReset();
        OldUser me = TestSession.signIn("voiceunban", uid -> backend.Server.banUser(uid, 2));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TabLayout tabs = main.get().findViewById(R.id.main_tabs_indicator);
        TestSession.tap(tabs.getTabAt(MainActivity.TAB_VOICE).view);
        ArrayList<View> found = new ArrayList<>();
        String label = main.get().getString(R.string.vip_unbanned_user);
        waitFor(() -> {
            main.get().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty() && found.get(0).isShown();
        });
        View unban = found.get(0);
        // The banner sits low on the page: the finger scrolls down to it.
        unban.requestRectangleOnScreen(new Rect(0, 0, unban.getWidth(), unban.getHeight()), true);

        // Too few gems: the store opens, where a pack is bought.
        TestSession.tap(unban);
        waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DialogStoreActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DialogStoreActivity> store = Robolectric.buildActivity(DialogStoreActivity.class, next).setup();
        RecyclerView packs = store.get().findViewById(R.id.recycler_view_13);
        waitFor(() -> packs.findViewHolderForAdapterPosition(2) != null);
        BillingClient.testSetFlowPurchase(new Purchase("order-unban", "gems_300", BillingClient.ProductType.INAPP,
                "paid-unban", "{\"purchaseToken\":\"paid-unban\",\"productId\":\"gems_300\"}", "sig"));
        backend.Server.markPurchasePaid("paid-unban");
        TestSession.tap(packs.findViewHolderForAdapterPosition(2).itemView);
        waitFor(() -> TestSession.call("Account/getMyInformation", me.getToken(), "").getAsJsonObject("data")
                .getAsJsonObject("user").get("money").getAsInt() == 330);
        store.pause().stop().destroy();
        // The app keeps the new balance once the purchase is saved; the page reloads its user then, on the
        // user helper's worker. A fetch queued there after the save, then one after the reload, ends after both.
        waitFor(() -> CurrentUserHelper.getInstance().getCurrentUser().getMoney() == 330);
        afterUserHelpersQueue();
        afterUserHelpersQueue();

        // Enough gems: the unban charges its fee and the banner goes.
        TestSession.forgetLastTap();
        TestSession.tap(unban);
        waitFor(() -> !unban.isShown());
        assertEquals(0, TestSession.call("Account/getMyInformation", me.getToken(), "").getAsJsonObject("data")
                .getAsJsonObject("user").get("ban_status").getAsInt());
        main.pause().stop().destroy();
        TestSession.afterVipLoads();
        BillingClient.testReset();
        TestSession.forgetLastTap();
    }

    /** Queues a fetch on CurrentUserHelper's worker and runs the main looper until it answers. */
    private static void afterUserHelpersQueue() throws InterruptedException {
        AtomicBoolean answered = new AtomicBoolean();
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                answered.set(true);
            }
        });
        waitFor(answered::get);
    }
}
