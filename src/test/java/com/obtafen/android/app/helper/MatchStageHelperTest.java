/*
 * Drives the shared MatchStageHelper through sequences of updateStage calls. The tests check the
 * stage it remembers as previous, its early-stage test, and the IS_MATCH_SUCCEED flag it writes
 * through SharedPrefUtils.
 */
package com.obtafen.android.app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtafen.android.app.util.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The match stage that the match tabs report: its history, and a match that got through stage 6. */
@RunWith(RobolectricTestRunner.class)
public class MatchStageHelperTest {

    /**
     * This is the singleton instance, so each test sets the stages it needs itself and does not
     * rely on a starting stage.
     */
    private final MatchStageHelper helper = MatchStageHelper.getInstance();

    @Test
    public void keepsThePreviousStageAndTellsTheEarlyStages() {
        helper.updateStage(1);
        assertTrue(helper.isEarlyStage());
        helper.updateStage(2);
        helper.updateStage(4);
        // After the stages 1, 2, 4, the previous stage is 2, not 1. Stage 1 counts as early and
        // stage 4 does not.
        assertEquals(2, helper.getPreviousStage());
        assertFalse(helper.isEarlyStage());
    }

    @Test
    public void onlyLeavingStageSixForAnEarlierStageMarksAMatchAsSucceeded() {
        SharedPrefUtils prefs = SharedPrefUtils.getInstance();
        // The flag is cleared first. Going from 5 to 6 and then repeating 6 leaves it false; only
        // the move from 6 to 3 sets it.
        prefs.putBoolean("IS_MATCH_SUCCEED", false);
        helper.updateStage(5);
        helper.updateStage(6);
        helper.updateStage(6);
        assertFalse(prefs.getBoolean("IS_MATCH_SUCCEED", false));
        helper.updateStage(3);
        assertTrue(prefs.getBoolean("IS_MATCH_SUCCEED", false));
    }
}
