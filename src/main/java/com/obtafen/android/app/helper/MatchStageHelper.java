package com.obtafen.android.app.helper;

import com.obtafen.android.app.data.MiniUserInfo;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.collection.LimitQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide holder of the current match stage and a history queue created with limit 15.
 */
public class MatchStageHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger("MatchStageHelper");

    private int stage = 0;
    private LimitQueue<Integer> stageHistory = new LimitQueue<>(15);

    private final List<StageChangeListener> stageChangeListeners = new CopyOnWriteArrayList<>();
    /** The members of my own Duo team, me included (as DuoHelper last reported them). */
    private final List<MiniUserInfo> teamUsers = new CopyOnWriteArrayList<>();
    /** Users of the other team in the current match. */
    private final List<MiniUserInfo> otherTeamUsers = new CopyOnWriteArrayList<>();
    private final Set<Long> likeNotifiedUids = new HashSet<>();
    private final Set<Long> remoteVideoReadyUids = new HashSet<>();
    /** Raised while my team is being swapped, until the match stage settles again. */
    private volatile boolean teamChanging = false;

    /**
     * Observers of the match stage and of the Duo team in it. Every method has an empty default,
     * so an observer overrides only what it needs.
     */
    public interface StageChangeListener {
        /** The match stage moved to {@code stage}; {@code teamMode} tells a Duo match. */
        default void onStageChanged(int stage, boolean teamMode) {
        }

        /** The stage became active (in the match room) or left it. */
        default void onStageActiveChanged(boolean active) {
        }

        /** Matching was paused (stage -1) or resumed. */
        default void onStageEnabledChanged(boolean enabled) {
        }

        default void onLikeStatusChanged(long uid, LikeStatus status) {
        }

        /** The users of the other team changed; {@code reSort} asks to order the cards again. */
        default void onRemoteLikesRefresh(boolean reSort) {
        }

        /** A like for {@code uid} was asked for in the match room; the room's presenter sends it. */
        default void onLikeRequested(long uid) {
        }
    }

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
        int oldStage = this.stage;
        this.stage = stage;
        this.stageHistory.enqueue(stage);
        teamChanging = false;
        if (oldStage == stage) {
            return;
        }
        if (stage <= 1) {
            // back to idle: the match and its marks are over
            likeNotifiedUids.clear();
            remoteVideoReadyUids.clear();
            otherTeamUsers.clear();
        }
        boolean teamMode = isTeamMode();
        for (StageChangeListener listener : stageChangeListeners) {
            listener.onStageChanged(stage, teamMode);
            if ((oldStage == 6) != (stage == 6)) {
                listener.onStageActiveChanged(stage == 6);
            }
            if ((oldStage == -1) != (stage == -1)) {
                listener.onStageEnabledChanged(stage != -1);
            }
        }
    }

    /** Matching, a match found or in the match room (stages 2 to 6). */
    public boolean isStageRunning() {
        return stage > 1;
    }

    /** In the match room (stage 6). */
    public boolean isStageActive() {
        return stage == 6;
    }

    /** Matching has found a match (stage 3 and later). */
    public boolean isMatchFinished() {
        return stage >= 3;
    }

    public void addStageChangeListener(StageChangeListener listener) {
        if (listener != null && !stageChangeListeners.contains(listener)) {
            stageChangeListeners.add(listener);
        }
    }

    public void removeStageChangeListener(StageChangeListener listener) {
        stageChangeListeners.remove(listener);
    }

    /** My team has someone besides me. */
    public boolean hasTeam() {
        return teamUsers.size() > 1;
    }

    /** A Duo match: my team has a partner, or users of another team are in the match. */
    public boolean isTeamMode() {
        return hasTeam() || !otherTeamUsers.isEmpty();
    }

    /** My team and the other team's users in the match. */
    public List<MiniUserInfo> getAllUserList() {
        List<MiniUserInfo> users = new ArrayList<>(teamUsers);
        users.addAll(otherTeamUsers);
        return users;
    }

    public MiniUserInfo getUserInfo(long uid) {
        for (MiniUserInfo user : getAllUserList()) {
            if (user.getId() == uid) {
                return user;
            }
        }
        return null;
    }

    public boolean containsUser(long uid) {
        return getUserInfo(uid) != null;
    }

    /** My team was replaced or cleared; {@code users} are its members now. */
    public void onTeamInfoChanged(List<MiniUserInfo> users) {
        teamUsers.clear();
        if (users != null) {
            teamUsers.addAll(users);
        }
        LOGGER.debug("onTeamInfoChanged : {} users", teamUsers.size());
    }

    public void onTeamUserJoined(MiniUserInfo user) {
        addTeamUser(user);
        teamChanging = false;
    }

    /** The user's RTC stream joined my team's channel. */
    public void onTeamUserRtcJoined(MiniUserInfo user) {
        addTeamUser(user);
    }

    public void onTeamUserLeft(MiniUserInfo user) {
        if (user == null) {
            return;
        }
        removeUser(teamUsers, user.getId());
        remoteVideoReadyUids.remove(user.getId());
    }

    /** I left my team. */
    public void onExitTeam() {
        teamUsers.clear();
        otherTeamUsers.clear();
        teamChanging = false;
    }

    /** I am about to join another team: the old team's match users and marks are dropped. */
    public void onJoinOtherTeam() {
        otherTeamUsers.clear();
        likeNotifiedUids.clear();
        remoteVideoReadyUids.clear();
    }

    public void setTeamChanging(boolean teamChanging) {
        this.teamChanging = teamChanging;
    }

    /** My team is being swapped and the stage has not settled yet. */
    public boolean isStageChanging() {
        return teamChanging;
    }

    /** The joined team is matching: resume matching. */
    public void restoreMatchingStage() {
        updateStage(2);
    }

    /** The joined team is in a match room: resume the room. */
    public void restoreRoomStage() {
        updateStage(6);
    }

    /** The joined team has a match (an OldMatch with its match room): resume at the match found. */
    public void restoreMatchInfo(Object matchInfo) {
        LOGGER.debug("restoreMatchInfo : {}", matchInfo);
        updateStage(3);
    }

    public void setRemoteVideoReady(long uid, boolean ready) {
        if (ready) {
            remoteVideoReadyUids.add(uid);
        } else {
            remoteVideoReadyUids.remove(uid);
        }
    }

    /** A user who joined the match room belongs to the other team. */
    public void onUserInOtherTeam(MiniUserInfo user) {
        if (user == null) {
            return;
        }
        removeUser(otherTeamUsers, user.getId());
        otherTeamUsers.add(user);
        for (StageChangeListener listener : stageChangeListeners) {
            listener.onRemoteLikesRefresh(false);
        }
    }

    public void onUserNotInOtherTeam(long uid) {
        if (removeUser(otherTeamUsers, uid)) {
            for (StageChangeListener listener : stageChangeListeners) {
                listener.onRemoteLikesRefresh(false);
            }
        }
    }

    /** Whether the like status of {@code uid} was already shown once in this match. */
    public boolean isLikeNotified(long uid) {
        return likeNotifiedUids.contains(uid);
    }

    public void markLikeNotified(long uid) {
        likeNotifiedUids.add(uid);
    }

    /** Likes for the other team's users are off outside the match room. */
    public boolean isRemoteLikeDisabled() {
        return !isStageActive();
    }

    /** Asks the match room to send a like to {@code uid}. */
    public void requestLike(long uid) {
        LOGGER.debug("requestLike : {}", uid);
        for (StageChangeListener listener : stageChangeListeners) {
            listener.onLikeRequested(uid);
        }
    }

    private void addTeamUser(MiniUserInfo user) {
        if (user != null && !containsTeamUser(user.getId())) {
            teamUsers.add(user);
        }
    }

    private boolean containsTeamUser(long uid) {
        for (MiniUserInfo user : teamUsers) {
            if (user.getId() == uid) {
                return true;
            }
        }
        return false;
    }

    private static boolean removeUser(List<MiniUserInfo> users, long uid) {
        boolean removed = false;
        for (MiniUserInfo user : users) {
            if (user.getId() == uid) {
                removed |= users.remove(user);
            }
        }
        return removed;
    }
}
