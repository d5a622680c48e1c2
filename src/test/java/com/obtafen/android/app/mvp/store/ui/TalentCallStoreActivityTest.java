package com.obtafen.android.app.mvp.store.ui;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.helper.CurrentUserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The talent-call store as Android starts it with a call fee: it lists the two smallest packs
 * that cover the fee (largest first); a purchase the backend does not see paid adds no gems and
 * keeps the store open, a paid one adds the pack's gems and closes it with RESULT_OK. A one-life
 * pack is never listed.
 */
@RunWith(RobolectricTestRunner.class)
public class TalentCallStoreActivityTest {

    private ActivityController<TalentCallStoreActivity> controller;

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        BillingClient.testReset();
    }

    @Test
    public void listsThePacksThatCoverTheFeeAndAddsGemsOnlyWhenPaid() throws Exception {
        TestSession.signIn("caller");
        TalentCallStoreActivity store = open(100);
        RecyclerView list = store.findViewById(R.id.mRecycleView);
        assertEquals("1200 + 200", gems(list, 0));
        assertEquals("300 + 30", gems(list, 1));

        // Bought in the store, but the backend does not see it paid: the app says so, no gems,
        // the store stays open.
        BillingClient.testSetFlowPurchase(new Purchase("order-t1", "gems_300", BillingClient.ProductType.INAPP,
                "unpaid-talent", "{\"purchaseToken\":\"unpaid-talent\",\"productId\":\"gems_300\"}", "sig"));
        TestSession.tap(list.findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> store.getString(R.string.common_error_tip).equals(toast()));
        assertEquals(0, CurrentUserHelper.getInstance().getCurrentUser().getMoney());
        assertFalse(store.isFinishing());

        // Paid: the pack's gems, and the store closes with RESULT_OK.
        BillingClient.testSetFlowPurchase(new Purchase("order-t2", "gems_300", BillingClient.ProductType.INAPP,
                "paid-talent", "{\"purchaseToken\":\"paid-talent\",\"productId\":\"gems_300\"}", "sig"));
        backend.Server.markPurchasePaid("paid-talent");
        TestSession.forgetLastTap();
        TestSession.tap(list.findViewHolderForAdapterPosition(1).itemView);
        waitFor(store::isFinishing);
        assertEquals(330, CurrentUserHelper.getInstance().getCurrentUser().getMoney());
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
    }

    @Test
    public void leavesOutTheOneLifePack() throws Exception {
        // The one-life pack (300 + 150) would be the second smallest that covers the fee.
        TestSession.signIn("onelife", backend.Server::offerOneLife);
        RecyclerView list = open(200).findViewById(R.id.mRecycleView);
        assertEquals("1200 + 200", gems(list, 0));
        assertEquals("300 + 30", gems(list, 1));
    }

    /** Starts the store as Android would, with the call fee and a channel, and waits for its two packs. */
    private TalentCallStoreActivity open(int fee) throws Exception {
        Intent intent = new Intent(CCApplication.getInstance(), TalentCallStoreActivity.class);
        intent.putExtra("FEE", fee);
        intent.putExtra("STORE_CHANNEL", "pcg_call");
        controller = Robolectric.buildActivity(TalentCallStoreActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.mRecycleView);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        return controller.get();
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static String gems(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.text7)).getText().toString();
    }

    @After
    public void close() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        BillingClient.testReset();
        TestSession.forgetLastTap();
    }
}
