package com.obtafen.android.app.helper;

import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.collection.LimitQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Process-wide holder of the current match stage and a history queue created with limit 15.
 */
public class MatchStageHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger("MatchStageHelper");

    private int stage = 0;
    private LimitQueue<Integer> stageHistory = new LimitQueue<>(15);

    private MatchStageHelper() {

    }

    public static MatchStageHelper getInstance() {
        return MatchStageHelperLazyHolder.instance;
    }

    private static class MatchStageHelperLazyHolder {
        private static final MatchStageHelper instance = new MatchStageHelper();
    }

    // leaving stage 6 for an earlier stage marks a succeeded match
    private void markMatchSucceeded(int newStage) {
        // The flag is only ever set to true here, never cleared.
        if (stage == 6) {
            if (newStage < stage) {
                SharedPrefUtils.getInstance().putBoolean("IS_MATCH_SUCCEED", true);
            }
        }
    }

    public int getStage() {
        return stage;
    }

    /**
     * True right after a video chat (stage 6) has been left for an earlier stage.
     */
    public boolean isChatEnded() {
        return stage < 6 && getPreviousStage() == 6;
    }

    /**
     * Stages 0 and 1 count as early.
     */
    public boolean isEarlyStage() {
        return stage < 2;
    }

    /**
     * The last history entry is the current stage, so the one before it is the previous stage. For
     * example, history [2, 4, 6] gives 4. With fewer than two entries the result is 0.
     */
    public int getPreviousStage() {
        int previousStage = 0;

        if (stageHistory.size() > 1) {
            previousStage = stageHistory.get(stageHistory.size() - 2);
        }

        return previousStage;
    }

    /**
     * markMatchSucceeded must run before the field is overwritten, since it compares against the
     * old stage. A move from 6 to 3 sets the flag.
     */
    public void updateStage(int stage) {
        LOGGER.debug("updateStage : {}", stage);
        markMatchSucceeded(stage);
        this.stage = stage;
        this.stageHistory.enqueue(stage);
    }
}
