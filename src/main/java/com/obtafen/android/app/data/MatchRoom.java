/*
 * Whenever the user list is set, it builds one OtherUserWrapper per match user, so the two lists
 * have the same length and order. The first two wrappers are exposed as the left and right slots
 * of the room.
 */
package com.obtafen.android.app.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The users of one match, in the order the match gave them, each with its OtherUserWrapper, and
 * the conversations that the match joined.
 */
public class MatchRoom {

    private List<OldMatchUser> mMatchUserList;

    private List<OtherUserWrapper> mOtherUserWrappers;

    private List<CombinedConversationWrapper> mCombinedConversationWrappers;

    public MatchRoom(List<OldMatchUser> matchUserList, List<CombinedConversationWrapper> combinedConversationWrappers) {
        // The constructor goes through setMatchUserList so that the wrappers are built here too.
        setMatchUserList(matchUserList);
        // Unlike the user list, the conversation list is stored exactly as given and may be null.
        mCombinedConversationWrappers = combinedConversationWrappers;
    }

    public List<OldMatchUser> getMatchUserList() {
        return mMatchUserList;
    }

    public void setMatchUserList(List<OldMatchUser> matchUserList) {
        // A null list becomes an empty one, so the size checks below never meet null. A non-null
        // list is kept by reference, so later changes to it are not reflected in the wrappers.
        mMatchUserList = matchUserList == null ? new ArrayList<>() : matchUserList;
        // The wrappers are rebuilt from scratch each time, so state held by the old wrappers is
        // dropped.
        mOtherUserWrappers = new ArrayList<>();
        for (OldMatchUser user : mMatchUserList) {
            mOtherUserWrappers.add(new OtherUserWrapper(user));
        }
    }

    public List<OtherUserWrapper> getOtherUserWrappers() {
        return mOtherUserWrappers;
    }

    public List<CombinedConversationWrapper> getCombinedConversationWrappers() {
        return mCombinedConversationWrappers;
    }

    /** A room with one other user. */
    public boolean isMatchOnePRoom() {
        return mOtherUserWrappers.size() == 1;
    }

    public OtherUserWrapper getFirstMatchUserWrapper() {
        // Null for an empty room. With two users, for example, it returns the wrapper of user 0.
        return mOtherUserWrappers.isEmpty() ? null : mOtherUserWrappers.get(0);
    }

    public OtherUserWrapper getLeftMatchUserWrapper() {
        return getFirstMatchUserWrapper();
    }

    public OtherUserWrapper getRightMatchUserWrapper() {
        // Returns the second wrapper, or null when the room has fewer than two users. A one-user
        // room therefore fills only the left slot.
        return mOtherUserWrappers.size() > 1 ? mOtherUserWrappers.get(1) : null;
    }
}
