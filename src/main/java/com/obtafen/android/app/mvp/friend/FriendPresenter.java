/*
 * Loads friend lists through FriendUserHelper, passes them to the view, and opens the right chat
 * screen when a friend is tapped. onStart registers for EventBus events, fetches the current user
 * and then starts a full load. onStop unregisters, and onDestroy drops the activity and view,
 * after which every callback that checks isDetached returns without touching the view. In a full
 * load the new-friend list is shown first, and only after it arrives or fails is the all-friends
 * list requested. Friend status changes and new match messages start the same full reload, and
 * online events are passed on to the view.
 */
package com.obtafen.android.app.mvp.friend;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.event.FriendListStatusChangeEvent;
import com.obtafen.android.app.event.FriendOnlineEvent;
import com.obtafen.android.app.event.NewMatchConversationMessageEvent;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.FriendUserHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendPresenter implements FriendConstruct.Presenter {
    private FriendConstruct.View view;
    private Activity activity;
    /**
     * Set only in onStart's callback. Until then it is null, and null is what the view receives
     * with each list.
     */
    private OldUser currentUser;

    public FriendPresenter(Activity activity, FriendConstruct.View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Becomes true once onDestroy clears the view or ActivityUtil reports the activity invalid.
     * Each async callback checks it again because its result can arrive after the screen is gone.
     */
    private boolean isDetached() {
        return ActivityUtil.isActivityInvalid(activity)
                || view == null;
    }

    @Override
    public void loadFriends(final boolean isLoadCache, final boolean isLoadMore) {
        if (isDetached()) {
            return;
        }

        // The loading indicator is shown only when the helper reports that a refresh is needed and
        // a second list will follow.
        if (FriendUserHelper.getInstance().needRefresh() && isLoadMore) {
            view.showLoading();
        }

        FriendUserHelper.getInstance().getNewFriendList(
                isLoadCache,
                new BaseGetObjectCallback<List<OldMatchUser>>() {
                    @Override
                    public void onFetched(List<OldMatchUser> matchUsers) {
                        if (isDetached()) {
                            return;
                        }
                        view.showFriends(matchUsers, isLoadCache, currentUser);
                        if (isLoadMore) {
                            loadMoreFriends(isLoadCache);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (isDetached()) {
                            return;
                        }

                        // On failure the view still gets a result, an empty list, and the chain
                        // still goes on to the second list.
                        view.showFriends(new ArrayList<>(), isLoadCache, currentUser);
                        if (isLoadMore) {
                            loadMoreFriends(isLoadCache);
                        }
                    }
                });
    }

    @Override
    public void loadMoreFriends(final boolean isLoadCache) {
        // Called from loadFriends' callbacks once the first list has been shown. Its own callbacks
        // check isDetached before using the view.
        FriendUserHelper.getInstance().getAllFriendList(
                isLoadCache,
                new BaseGetObjectCallback<List<OldMatchUser>>() {
                    @Override
                    public void onFetched(List<OldMatchUser> matchUsers) {
                        if (isDetached()) {
                            return;
                        }
                        view.showMoreFriends(matchUsers, isLoadCache, currentUser);
                    }

                    @Override
                    public void onError(String error) {
                        if (isDetached()) {
                            return;
                        }
                        // A failed request still reaches the view, as an empty additional list.
                        view.showMoreFriends(new ArrayList<>(), isLoadCache, currentUser);
                    }
                });
    }

    @Override
    public void openChat(OldMatchUser matchUser) {
        if (isDetached()) {
            return;
        }

        // Looks up the conversation for the tapped user's uid. When isMonkeyId is true and the
        // conversation is not a normal cross conversation, the match chat opens. Any other found
        // conversation opens the menu chat with false and an empty string. If the lookup fails,
        // the match chat is opened from the user alone.
        ConversationHelper.getInstance().getConversationByUid(
                matchUser.getUid(),
                new BaseGetObjectCallback<CombinedConversationWrapper>() {
                    @Override
                    public void onFetched(CombinedConversationWrapper combinedWrapper) {
                        if (isDetached()) {
                            return;
                        }
                        if (matchUser.isMonkeyId()
                                && !combinedWrapper.getConversation().isNormalCrossConversation()) {
                            ActivityUtil.openChatMessageWithMatch(activity, matchUser);
                        } else {
                            ActivityUtil.openChatMessageWithMenu(
                                    activity,
                                    combinedWrapper,
                                    false,
                                    "");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (isDetached()) {
                            return;
                        }
                        ActivityUtil.openChatMessageWithMatch(activity, matchUser);
                    }
                });
    }

    @Override
    public void onCreate() {

    }

    /**
     * Registration is skipped when already registered, so onStart running again doesn't register
     * twice. currentUser is set before loadFriends, so the lists that follow carry it.
     */
    @Override
    public void onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                currentUser = user;
                loadFriends(false, true);
            }
        });
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Clearing both makes isDetached true, so any request still in flight ends without effect.
     */
    @Override
    public void onDestroy() {
        activity = null;
        view = null;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the reload can update the view
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendStatusChangeEvent(FriendListStatusChangeEvent event) {
        loadFriends(false, true);
    }

    /**
     * Ignores null or empty events, and also events that arrive after detaching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchUserOnlineEvent(FriendOnlineEvent event) {
        if (event == null) {
            return;
        }

        if (ListUtil.isEmpty(event.getUsers())) {
            return;
        }

        if (isDetached()) {
            return;
        }

        view.updateOnlineStatus(event.getUsers());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMatchMessageEvent(NewMatchConversationMessageEvent event) {
        loadFriends(false, true);
    }
}
