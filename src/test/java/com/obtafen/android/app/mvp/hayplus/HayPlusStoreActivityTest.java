/*
 * Robolectric test of the SVIP-plus store. The backend puts the user in the variant group during
 * sign-in, and the test waits for SVipPlusExperimentHelper to report it. It then checks that
 * openVcpStoreSimple starts HayPlusStoreActivity, waits for two products and the pay button, and
 * taps pay. With the billing client left at its reset state, no expiry appears and the products
 * stay visible. Every screen built is recorded in opened and torn down in @After.
 */
package com.obtafen.android.app.mvp.hayplus;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.helper.SVipPlusExperimentHelper;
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

/**
 * The membership store of the SVIP-plus experiment: a user whom the backend puts in the variant
 * group gets this store where the VCP store opens for the others; an unpaid purchase gives nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HayPlusStoreActivityTest {

    /**
     * Every controller the test builds, in build order, so closeScreens can destroy them in
     * reverse.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        // Billing test state is reset both here and in closeScreens, so no purchase set by another
        // test carries over.
        BillingClient.testReset();
    }

    @Test
    public void theVariantGroupGetsThisStoreAndNothingUnpaid() throws Exception {
        // The backend puts the user in the variant group before the user signs in.
        TestSession.signIn("variant", uid -> backend.Server.setSvipGroup(uid, 1));
        // The store is opened only once the helper has taken up the group set during sign-in.
        waitFor(() -> SVipPlusExperimentHelper.getInstance().isExperimentVariant());
        Activity host = open(Activity.class);
        ActivityUtil.openVcpStoreSimple(host, "me_banner", false, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The variant group must be routed to this store, not the VCP store.
        assertEquals(HayPlusStoreActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HayPlusStoreActivity> controller = Robolectric.buildActivity(HayPlusStoreActivity.class, intent).setup();
        opened.add(controller);
        HayPlusStoreActivity store = controller.get();
        RecyclerView products = store.findViewById(R.id.list_vip_product);
        // Waits for exactly two products and a visible pay button before tapping pay.
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2
                && store.findViewById(R.id.btn_pay).getVisibility() == View.VISIBLE);

        // The store answers unpaid: no membership date, the offer stays.
        TestSession.settle(600);
        TestSession.tap(store.findViewById(R.id.btn_pay));
        TestSession.settle(500);
        // assertNotEquals accepts both INVISIBLE and GONE for the expiry row.
        assertNotEquals(View.VISIBLE, store.findViewById(R.id.ll_expiration_data).getVisibility());
        assertEquals(View.VISIBLE, products.getVisibility());
    }

    private <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() throws Exception {
        // Reverse order destroys later screens before the host that started them.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        BillingClient.testReset();
        // Clears the recorded last tap so the next test's taps do not depend on this one's.
        TestSession.forgetLastTap();
    }
}
