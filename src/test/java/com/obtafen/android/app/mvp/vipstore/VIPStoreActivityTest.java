package com.obtafen.android.app.mvp.vipstore;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.util.ActivityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The VIP store as the voice tab's VIP button opens it: the VIP offer from the backend; an unpaid purchase gives no VIP. */
@RunWith(RobolectricTestRunner.class)
public class VIPStoreActivityTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        BillingClient.testReset();
        TestSession.signIn("viper");
    }

    @Test
    public void showsTheOfferAndGivesNoVipUnpaid() throws Exception {
        Activity host = open(Activity.class);
        ActivityUtil.startPrimeActivity(host, "stage1_voice", false);
        ActivityController<VIPStoreActivity> controller = Robolectric.buildActivity(VIPStoreActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        opened.add(controller);
        VIPStoreActivity store = controller.get();
        RecyclerView products = store.findViewById(R.id.rv_multi_products);
        waitFor(() -> store.findViewById(R.id.get_vip_wrapper).getVisibility() == View.VISIBLE
                && products.getAdapter() != null && products.getAdapter().getItemCount() == 1);

        // The store answers unpaid: the offer stays, no daily gems of a member.
        store.findViewById(R.id.getVipConfirm).performClick();
        TestSession.settle(500);
        assertNotEquals(View.VISIBLE, store.findViewById(R.id.claim_gems_wrapper).getVisibility());
        assertEquals(View.VISIBLE, store.findViewById(R.id.get_vip_wrapper).getVisibility());
    }

    private <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        BillingClient.testReset();
        TestSession.forgetLastTap();
    }
}
