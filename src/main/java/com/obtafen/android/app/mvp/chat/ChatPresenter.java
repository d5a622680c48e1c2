/*
 * Loads the user's normal conversations, shapes them for the chat list and pushes the result to
 * the view, along with friend count, matches and online updates. onAppear registers for event-bus
 * notifications and fetches the app config, then reloads conversations, friend count and matches.
 * It also fetches the current user, which a reload needs before any list is shown. onDisappear and
 * onStop unregister. Every path that reaches the view first checks isDetached, and onDestroy nulls
 * the activity and view so late callbacks stop there.
 */
package com.obtafen.android.app.mvp.chat;

import android.text.TextUtils;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.comparator.CombinedConversationWrapperComparator;
import com.obtafen.android.app.event.ConvShowProtectTipChangeEvent;
import com.obtafen.android.app.event.ConversationMessageEvent;
import com.obtafen.android.app.event.NewMatchConversationMessageEvent;
import com.obtafen.android.app.event.TxConversationChangeEvent;
import com.obtafen.android.app.event.TxConversationOnlineEvent;
import com.obtafen.android.app.event.UnmatchMessageEvent;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.FriendUserHelper;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Chat normal中的Presenter
 */
public class ChatPresenter implements ChatContract.Presenter {

    private static final Logger logger = LoggerFactory.getLogger(ChatPresenter.class);
    /**
     * Cache of the latest full fetch, replaced wholesale on each successful fetch and passed to
     * buildConversationList.
     */
    private final List<CombinedConversationWrapper> conversations = new ArrayList<>();
    private ChatContract.View view;
    private BaseActivity activity;
    /**
     * True between onAppear and onDisappear; onStart uses it to decide whether to re-run onAppear.
     */
    private boolean appeared;
    /**
     * Stays null until a config fetch succeeds; without it no conversation is folded into the
     * greeting entry.
     */
    private AppConfigInformation appConfig;
    // from CurrentUserHelper
    private OldUser currentUser;

    public ChatPresenter(BaseActivity activity, ChatContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Filters the raw list, folds stale ordinary conversations into one greeting entry, sorts the
     * result and shows it, but only once the current user is known.
     */
    private void buildConversationList(List<CombinedConversationWrapper> conversations) {
        if (isDetached()) {
            return;
        }
        List<CombinedConversationWrapper> realConversations = new ArrayList<>();
        // Synthetic entry that collects the folded conversations; it joins the list only when at
        // least one conversation was folded.
        CombinedConversationWrapper grouptalkConversation = new CombinedConversationWrapper(true);
        int unreadCount = 0;
        int subCount = 0;
        OldConversationMessage latestOldMessage = null;
        for (CombinedConversationWrapper c : conversations) {
            // Drops entries that lack a conversation, user, first name or latest message, and
            // drops hidden or blocked ones; these never count toward the greeting entry.
            if (c.getConversation() == null
                    || c.getConversation().getUser() == null
                    || TextUtils.isEmpty(c.getRelationUser().getFirstName())
                    || c.getLatestMessage() == null
                    || c.getConversation().isHideStatus()
                    || c.getConversation().getIsBlock()) {
                continue;
            }

            // Team and official conversations are always listed directly and never folded,
            // whatever their age.
            if (c.isHollaTeam() || c.getRelationUser().isVcpOfficialTeam()) {
                realConversations.add(c);
                continue;
            }

            // Example: with a greeting time of 100 and last activity at 1000, the conversation is
            // folded once the current timestamp passes 1100. Without a config nothing is folded.
            if (appConfig != null && c.getLastActiveAtTemp() + appConfig.getGreetingTime() < TimeUtil.getCurrentTimestamp()) {
                // 合并到问好里
                unreadCount += c.getUnreadCount();
                subCount++;
                // Keeps the newest folded message, and on equal timestamps the earlier one stays;
                // example: folded messages created at 50 and 80 with 2 and 3 unread give the entry
                // 5 unread, a greeting count of 2 and the message from 80.
                if (latestOldMessage != null && latestOldMessage.getCreateAt() >= c.getLatestMessage().getCreateAt()) {
                    continue;
                }
                latestOldMessage = c.getLatestMessage();
            } else {
                realConversations.add(c);
            }
        }
        grouptalkConversation.setUnreadCount(unreadCount);
        grouptalkConversation.setGreetingCount(subCount);
        // latestOldMessage is non-null exactly when something was folded, because every folded
        // entry passed the latest-message check.
        if (latestOldMessage != null) {
            grouptalkConversation.setLatestMessage(latestOldMessage);
            realConversations.add(grouptalkConversation);
        }
        if (!realConversations.isEmpty()) {
            Collections.sort(realConversations, new CombinedConversationWrapperComparator());
        }
        // Without a user nothing is shown, and the list waits for a later reload.
        if (currentUser != null) {
            view.showConversationList(currentUser, realConversations);
        }
        logger.debug("getConversationListFinish:raw = {},show = {}", conversations.size(), realConversations.size());

    }

    /**
     * loadMore goes straight to the helper; reloadConversations always passes false.
     */
    private void fetchConversations(boolean loadMore) {
        logger.debug("refreshConversations:loadMore:{}", loadMore);
        ConversationHelper.getInstance().getNormalConversations(loadMore, new BaseGetObjectCallback<List<CombinedConversationWrapper>>() {
            @Override
            public void onFetched(List<CombinedConversationWrapper> data) {
                // A null result is ignored, leaving the cached list and the view unchanged.
                if (data != null) {
                    logger.debug("normal size:{}", data.size());
                    conversations.clear();
                    conversations.addAll(data);
                    buildConversationList(conversations);
                }
            }

            @Override
            public void onError(String message) {
                logger.error("getNormalConversationList error: {}", message);
                if (isDetached()){
                    return;
                }
                view.showLoadError();
            }
        });
    }

    private void fetchFriendCount() {
        FriendUserHelper.getInstance().getFriendCount(new BaseGetObjectCallback<Integer>() {

            @Override
            public void onFetched(Integer data) {
                if (isDetached()){
                    return;
                }
                view.showFriendCount(data);
            }

            @Override
            public void onError(String message) {
                if (isDetached()){
                    return;
                }
                // On error the view shows a friend count of zero rather than keeping the old
                // value.
                view.showFriendCount(0);
            }
        });

    }

    private void fetchMatchUsers() {
        FriendUserHelper.getInstance().fetchCurrentTotalUserList(new BaseGetObjectCallback<List<OldMatchUser>>() {
            @Override
            public void onFetched(List<OldMatchUser> data) {
                if (isDetached()){
                    return;
                }
                view.showNewMatches(data);
            }

            @Override
            public void onError(String message) {
                if (isDetached()){
                    return;
                }
                // On error the view shows an empty match list.
                view.showNewMatches(new ArrayList<>());
            }
        });
    }

    private boolean isDetached() {
        // After onDestroy the view is null, so this stays true for the rest of the presenter's
        // life.
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    private void refresh() {
        // Guarded reload used by events and the appearance path; skipped until the current user
        // has been fetched.
        if (currentUser != null && !isDetached()) {
            reloadConversations();
        }
    }

    public void onAppear() {
        // Guarded so that repeated appearances, such as one from onStart, do not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        appeared = true;
        logger.debug("chat num onAppear");
        // 获取配置信息
        AppInformationHelper.getInstance().getAppConfigInformation(new BaseGetObjectCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation data) {
                appConfig = data;
                // The config is stored before reloading so its greeting time applies to this
                // build; refresh and the fetch callbacks check detachment themselves.
                refresh();
                fetchFriendCount();
                fetchMatchUsers();
            }

            @Override
            public void onError(String message) {
                if (isDetached()){
                    return;
                }
                // A failed config fetch keeps any earlier config and still loads everything.
                refresh();
                fetchFriendCount();
                fetchMatchUsers();
            }
        });

        // Requested alongside the config fetch; if the user arrives after the config callback,
        // that refresh skips and the list waits for a later reload.
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                currentUser = user;
            }
        });
    }

    public void onDisappear() {
        logger.debug("chat num onDisappear");
        appeared = false;
        // Guarded so that disappearing without having appeared does not fail.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConvShowProtectTipChangeEvent(ConvShowProtectTipChangeEvent event) {
        refresh();
    }

    @Override
    public void onDestroy() {
        // Clearing the view and activity makes isDetached true for callbacks still in flight.
        currentUser = null;
        activity = null;
        view = null;
    }

    /**
     * 新消息的IM事件
     *
     * @param event
     *         新消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConversationMessageEvent event) {
        refresh();
    }

    /**
     * 新匹配通知事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMatchMessageEvent(NewMatchConversationMessageEvent event) {
        refresh();
    }

    @Override
    public void onStart() {
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                if (isDetached()){
                    return;
                }
                currentUser = user;
                logger.debug("onstart is appear:{}", appeared);
                // onStop clears appeared through onDisappear, so after a stop and start this
                // usually depends on the view's tab flag.
                if (appeared || view.isTabShowing()) {
                    onAppear();
                }
            }
        });
    }

    @Override
    public void onStop() {
        onDisappear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTxConversationChangeEvent(TxConversationChangeEvent event) {
        // Calls reloadConversations directly instead of refresh, so the user and detachment checks
        // happen only in buildConversationList.
        reloadConversations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTxConversationOnlineEvent(TxConversationOnlineEvent event) {
        // Null events and empty lists are ignored.
        if (event != null && !ListUtil.isEmpty(event.getConversations())) {
            if (isDetached()){
                return;
            }
            view.showOnlineConversations(event.getConversations());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnmatchEvent(UnmatchMessageEvent event) {
        refresh();
    }

    @Override
    public void refreshConversation(CombinedConversationWrapper combinedConversationWrapper) {
        // Toggles mute for the conversation; on success the view gets the wrapper the helper
        // returns, and on error the one passed in.
        ConversationHelper.getInstance().toggleNotificationMute(combinedConversationWrapper, new BaseGetObjectCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper data) {
                if (isDetached()){
                    return;
                }
                view.showConversationUpdate(data);
            }

            @Override
            public void onError(String message) {
                if (isDetached()){
                    return;
                }
                view.showConversationUpdate(combinedConversationWrapper);
            }
        });
    }

    @Override
    public void reloadConversations() {
        // A full reload from the start, never a load of more.
        fetchConversations(false);
    }
}
