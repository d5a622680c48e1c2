/*
 * Runs MainActivity under Robolectric for a user signed into a test backend, and works with the
 * last tab, which holds the Me fragment. Each test follows one of the tab's entries — the name
 * editor, the coin store or the wallet — and catches the launched screen from the started-intent
 * queue. Billing runs on BillingClient's test hooks: a purchase is queued for the flow, and the
 * backend marks the same token paid before the product row is tapped. The After hook clears the
 * static last-tap record and the billing test state, so neither carries into the next test.
 */
package com.obtafen.android.app.mvp.me;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import com.google.android.material.tabs.TabLayout;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.GetMyInformationRequest;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.profilename.ProfileNameActivity;
import com.obtafen.android.app.mvp.redeem.RedeemInfoActivity;
import com.obtafen.android.app.mvp.store.ui.StoreActivity;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DoubleClickUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The Me tab of the main screen: the signed-in user, a first name edited from it, and coins
 * bought in the store it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Set in signIn; the wallet test replaces it with a member user.
     */
    private OldUser me;

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        me = TestSession.signIn("Mira");
    }

    /** The app's double-tap guard keeps its last tap in a static; the next test's clock starts again at 0. */
    @After
    public void forgetLastTap() throws Exception {
        TestSession.forgetLastTap();
        BillingClient.testReset();
    }

    @Test
    public void showsTheUserAndANameSavedFromTheNameEditor() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TabLayout tabs = main.get().findViewById(R.id.main_tabs_indicator);
        // The Me tab is the last one; selecting it makes MainActivity create the fragment that
        // meTab finds.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        View tab = meTab(main.get()).requireView();
        TextView name = tab.findViewById(R.id.nameText);
        waitFor(() -> "Mira".contentEquals(name.getText()));
        // The user id is shown with an "ID:" prefix.
        assertEquals("ID:" + me.getUid(), ((TextView) tab.findViewById(R.id.uidText)).getText().toString());

        // The app drops a tap within 0.5 s of the last one (which may be an earlier test's).
        while (DoubleClickUtil.isDoubleClick()) {
            // Advances the shadow clock a minute at a time until the guard stops reporting a
            // double tap.
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        }
        // One more second, past the 0.5 s window, before the real tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        TestSession.tap(tab.findViewById(R.id.nameEntryLayout));
        // The tab starts the editor through the application, so its intent is taken from the
        // application's queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProfileNameActivity.class.getName(), next.getComponent().getClassName());
        ProfileNameActivity edit = Robolectric.buildActivity(ProfileNameActivity.class, next).setup().get();
        EditText input = edit.findViewById(R.id.name_input);
        waitFor(() -> "Mira".contentEquals(input.getText()));
        View save = edit.findViewById(R.id.title_right_id);
        // The unchanged name can't be saved.
        assertFalse(save.isClickable());
        TestSession.type(input, "Nora");
        TestSession.tap(save);
        waitFor(edit::isFinishing);

        // Checks through the app's own API client that the backend now stores the new first name.
        GetMyInformationRequest request = new GetMyInformationRequest();
        request.setToken(me.getToken());
        assertEquals("Nora", ApiEndpointClient.getApiService().getMyInformation(request).execute().body()
                .getData().getGetCurrentUserResponse().getFirstName());
        // Pausing and resuming lets the tab show the edited name again.
        main.pause().resume();
        waitFor(() -> "Nora".contentEquals(name.getText()));
        main.pause().stop().destroy();
    }

    @Test
    public void coinsBoughtInTheStoreShowInTheTabsBalance() throws Exception {
        // Reset at the start as well as after, so this test starts with no billing state left from
        // another.
        BillingClient.testReset();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TabLayout tabs = main.get().findViewById(R.id.main_tabs_indicator);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        MeFragment me = meTab(main.get());
        TextView balance = me.requireView().findViewById(R.id.moneyText);
        // A fresh user starts with a balance of "0".
        waitFor(() -> "0".contentEquals(balance.getText()));

        // The coin store as the tab's store entry opens it, and a purchase that the backend sees paid.
        TestSession.tap(me.requireView().findViewById(R.id.discoverLayout));
        waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, next).setup().get();
        RecyclerView list = store.findViewById(R.id.productRecycler);
        // The store shows four products, and row 1 must be laid out before it can be tapped. The
        // purchase queued below names gems_60, the product the balance check expects as 60.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(1) != null);
        BillingClient.testSetFlowPurchase(new Purchase("order-me", "gems_60", BillingClient.ProductType.INAPP,
                "paid-me", "{\"purchaseToken\":\"paid-me\",\"productId\":\"gems_60\"}", "sig"));
        // The same purchase token is marked paid on the backend before the tap, so the purchase is
        // seen as paid.
        backend.Server.markPurchasePaid("paid-me");
        TestSession.tap(list.findViewHolderForAdapterPosition(1).itemView);

        // The tab's balance follows without the tab being shown again.
        waitFor(() -> "60".contentEquals(balance.getText()));
        main.pause().stop().destroy();
    }

    @Test
    public void aMembersWalletEntryOpensTheRedeemScreen() throws Exception {
        // Signs in a new user whose setVcpUntil time lies one hour (3,600,000 ms) ahead; the test
        // expects the membership banner for this user.
        me = TestSession.signIn("member", uid -> backend.Server.setVcpUntil(uid, System.currentTimeMillis() + 3_600_000));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TabLayout tabs = main.get().findViewById(R.id.main_tabs_indicator);
        // Here the tab is opened by tapping its view instead of calling select.
        TestSession.tap(tabs.getTabAt(tabs.getTabCount() - 1).view);
        View tab = meTab(main.get()).requireView();
        TextView bannerTitle = tab.findViewById(R.id.bannerTitle);
        // The banner counts as ready once its title has text and is shown.
        waitFor(() -> bannerTitle.length() > 0 && bannerTitle.isShown());
        View wallet = tab.findViewById(R.id.walletEntry);
        // The membership banner pushes the wallet low on the tab: the finger scrolls down to it.
        wallet.requestRectangleOnScreen(new Rect(0, 0, wallet.getWidth(), wallet.getHeight()), true);
        TestSession.tap(wallet);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RedeemInfoActivity.class.getName(), next.getComponent().getClassName());
        main.pause().stop().destroy();
    }

    /**
     * Returns the first MeFragment among the activity's fragments, and fails the test if none
     * exists.
     */
    private static MeFragment meTab(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return (MeFragment) f;
            }
        }
        throw new AssertionError("no Me tab");
    }
}
