/*
 * A Robolectric test of the points store. A user seeded with match score opens the store through
 * the app's launch helper, redeems the product the score covers, and the test checks both
 * balances. Each controller built here is added to a list. Teardown pauses, stops and destroys
 * them newest first, then clears the shared last-tap time.
 */
package com.obtafen.android.app.mvp.redeem;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

/** The points store as the wallet entry of "me" opens it: match score is redeemed for gems, only where it reaches the cost. */
@RunWith(RobolectricTestRunner.class)
public class RedeemInfoActivityTest {

    /**
     * Activity controllers in creation order; teardown walks the list backwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        TestSession.startBackend();
    }

    @Test
    public void redeemsScoreForGemsWhereTheScoreReaches() throws Exception {
        // A user who has 120 match score (from claimed tasks; enough for the first product, 100
        // for 10 gems, not for the second, 450) signs in.
        TestSession.signIn("redeemer", uid -> backend.Server.addMatchScore(uid, 120));

        Activity host = open(Activity.class);
        ActivityUtil.openRedeemInfo(host, "me");
        ActivityController<RedeemInfoActivity> controller = Robolectric.buildActivity(RedeemInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        opened.add(controller);
        RedeemInfoActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.recycler_view_9);
        TextView score = screen.findViewById(R.id.tv_score);
        TextView money = screen.findViewById(R.id.tv_money);
        // A header and the two products.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null
                && "120".equals(score.getText().toString()));
        // Position 2 is the product that costs 450, more than the 120 held, so its row must not be
        // clickable.
        assertFalse(list.findViewHolderForAdapterPosition(2).itemView.isClickable());

        // Position 1 is the 100-score product; tapping it opens a confirm dialog fragment, which
        // is found by polling.
        TestSession.tap(list.findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> confirmButton(screen) != null);
        TestSession.tap(confirmButton(screen));
        // 120 minus 100 leaves 20 score, and the 10 gems bought show as money.
        waitFor(() -> "10".equals(money.getText().toString()) && "20".equals(score.getText().toString()));
    }

    /**
     * Returns the confirm button of the first RedeemConfirmDialog whose view exists. While no such
     * dialog has a view it returns null, which lets waitFor poll on it.
     */
    private static android.view.View confirmButton(RedeemInfoActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof RedeemConfirmDialog && f.getView() != null) {
                return f.getView().findViewById(R.id.action_button_13);
            }
        }
        return null;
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
        TestSession.forgetLastTap();
    }
}
