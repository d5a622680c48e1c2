/*
 * Searches a keyword across chat partners, friends, recent video users and message text, and hands
 * the results to the view. search() starts a chain in which each step runs inside the callback of
 * the one before: conversation user names, then the friend list, then the recent list, then the
 * messages of every conversation. Name matches from the first three steps build up in one HashMap
 * keyed by uid, and each step moves on even when its fetch fails. The view gets the name matches
 * and the per-user message matches in one call, once all message lookups have returned.
 */
package com.obtafen.android.app.mvp.search;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.helper.ConversationMessageHelper;
import com.obtafen.android.app.helper.FriendUserHelper;
import com.obtafen.android.app.helper.VideoRecentUserHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatSearchPresenter implements ChatSearchConstruct.Presenter {

    private Activity activity;

    ChatSearchConstruct.View view;

    public ChatSearchPresenter(Activity activity, ChatSearchConstruct.View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Clearing both references makes isUnavailable() true, so results that arrive after this are
     * dropped instead of reaching the view.
     */
    @Override
    public void onDestroy() {
        this.activity = null;
        this.view = null;
    }

    /**
     * Each callback in this file checks this before touching the view, and so does
     * ChatSearchLikeCallback, because fetches can finish after the screen is gone.
     */
    final boolean isUnavailable() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    /**
     * Adds friends whose shown name contains the keyword, then continues to searchRecentUsers from
     * both onFetched and onError.
     */
    private void searchFriendUsers(final String keyword, @NonNull final HashMap<Long, NearbyCardUser> nearbyUsers) {
        FriendUserHelper.getInstance().getTotalFriendList(new BaseGetObjectCallback<List<OldMatchUser>>() {
            @Override
            public void onFetched(List<OldMatchUser> objects) {

                for (OldMatchUser user : objects) {
                    if (user == null) continue;
                    String userName = user.getFirstName();

                    // Team accounts are matched by their localized team label instead of their
                    // first name.
                    if (user.isChaChaTeam()) {
                        userName = ResourceUtil.getString(R.string.cha_cha_team);
                    } else if (user.isVcpOfficialTeam()) {
                        userName = ResourceUtil.getString(R.string.vcpfamily_text);
                    }

                    // Case-insensitive substring match: with keyword "NN", first name "Anna"
                    // becomes "anna", which contains "nn", so it matches.
                    if (!TextUtils.isEmpty(userName) && userName.toLowerCase().contains(keyword.toLowerCase())) {
                        // Keyed by uid, so a user already found in an earlier step is stored once,
                        // with this step's object replacing the earlier one.
                        nearbyUsers.put(user.getUid(), user.getNearbyUser());
                    }
                }

                searchRecentUsers(keyword, nearbyUsers);
            }

            @Override
            public void onError(String err_msg) {
                searchRecentUsers(keyword, nearbyUsers);
            }
        });
    }

    /**
     * Last step: counts matching text messages per conversation and shows both result lists. It
     * fetches the conversation list again rather than reusing the one from search().
     */
    private void searchConversationMessages(final String keyword, final HashMap<Long, NearbyCardUser> nearbyUsers) {
        ConversationHelper.getInstance().getTotalConversations(new BaseGetObjectCallback<List<CombinedConversationWrapper>>() {
            @Override
            public void onFetched(final List<CombinedConversationWrapper> conversations) {
                // A one-element array lets the anonymous callbacks raise a shared counter.
                // onFetched and onError both count, so the results are shown once the last lookup
                // reports back, whichever way it ends.
                final int[] index = {0};
                final int size = conversations.size();

                // Users with at least one matching message, keyed by uid, each carrying its match
                // count.
                final HashMap<Long, NearbyCardUser> matchMsgCountUser = new HashMap<>();
                // With no conversation no message lookup reports back: the name matches show alone.
                if (size == 0) {
                    if (!isUnavailable()) {
                        view.showSearchResults(ListUtil.toList(nearbyUsers), new ArrayList<>());
                    }
                    return;
                }

                for (final CombinedConversationWrapper conversation : conversations) {
                    // One message lookup per conversation, each run on AsyncTask.SERIAL_EXECUTOR.
                    ConversationMessageHelper.getInstance().getMessages(AsyncTask.SERIAL_EXECUTOR, conversation, null, 30, new BaseGetObjectCallback<List<OldConversationMessage>>() {
                        @Override
                        public void onFetched(List<OldConversationMessage> objects) {
                            int matchMsgCount = 0;
                            for (OldConversationMessage msg : objects) {
                               // Only non-empty text messages count, tested with the same
                               // case-insensitive substring match used for names.
                               if (msg != null && !TextUtils.isEmpty(keyword) && msg.isTextMessage() && !TextUtils.isEmpty(msg.getBody())
                                       && msg.getBody().toLowerCase().contains(keyword.toLowerCase())) {
                                   matchMsgCount++;
                               }
                            }

                            // A conversation with no matching message or no user is left out of
                            // the results but still counted below.
                            if (matchMsgCount > 0 && conversation.getConversation() != null && conversation.getConversation().getUser() != null) {
                                NearbyCardUser nearbyCardUser = conversation.getConversation().getUser().getNearbyUser();
                                // The count is written onto the NearbyCardUser returned by
                                // getNearbyUser(), which is the object the view receives.
                                nearbyCardUser.setSearchMsgCount(matchMsgCount);
                                matchMsgCountUser.put(nearbyCardUser.getUid(), nearbyCardUser);
                            }

                            index[0]++;
                            // With three conversations, the first two callbacks only raise the
                            // counter to 1 and 2. The third, success or error, makes it 3 == size
                            // and shows the results.
                            if (index[0] == size) {
                                if (isUnavailable()) {
                                    return;
                                }
                                view.showSearchResults(ListUtil.toList(nearbyUsers), ListUtil.toList(matchMsgCountUser));
                            }
                        }

                        @Override
                        public void onError(String err_msg) {
                            index[0]++;
                            if (index[0] == size) {
                                if (isUnavailable()) {
                                    return;
                                }
                                view.showSearchResults(ListUtil.toList(nearbyUsers), ListUtil.toList(matchMsgCountUser));
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String err_msg) {
                // If the conversations can't be loaded, only the name matches are shown, with an
                // empty message list.
                if (isUnavailable()) {
                    return;
                }

                view.showSearchResults(ListUtil.toList(nearbyUsers), new ArrayList<>());
            }
        });
    }

    /**
     * Adds recent users whose first name contains the keyword, skipping null entries, then
     * continues to searchConversationMessages in both outcomes.
     */
    private void searchRecentUsers(final String keyword, final HashMap<Long, NearbyCardUser> nearbyUsers) {
        VideoRecentUserHelper.getInstance().getRecentList(false, new BaseGetObjectCallback<List<RecentCardItem>>() {
            @Override
            public void onFetched(List<RecentCardItem> objects) {
                for (RecentCardItem user : objects) {
                    if (user == null || user.getNearbyCardUser() == null) {
                        continue;
                    }

                    NearbyCardUser nearbyCardUser = user.getNearbyCardUser();
                    if (!TextUtils.isEmpty(nearbyCardUser.getFirstName()) && nearbyCardUser.getFirstName().toLowerCase().contains(keyword.toLowerCase())) {
                        nearbyUsers.put(nearbyCardUser.getUid(), nearbyCardUser);
                    }
                }

                searchConversationMessages(keyword, nearbyUsers);
            }

            @Override
            public void onError(String err_msg) {
                searchConversationMessages(keyword, nearbyUsers);
            }
        });
    }

    public void search(final String keyword) {
        // A null or empty keyword returns without calling the view. Every later step calls
        // keyword.toLowerCase() and relies on this check.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        ConversationHelper.getInstance().getTotalConversations(new BaseGetObjectCallback<List<CombinedConversationWrapper>>() {
            @Override
            public void onFetched(List<CombinedConversationWrapper> objects) {
                // Created here and passed down the chain; it collects the name matches of all
                // three user steps.
                final HashMap<Long, NearbyCardUser> nearbyUsers = new HashMap<>();

                for (CombinedConversationWrapper wrapper : objects) {
                    if (wrapper == null || wrapper.getConversation() == null || wrapper.getConversation().getUser() == null) continue;
                    String userName = wrapper.getConversation().getUser().getFirstName();

                    if (wrapper.getConversation().getUser().isChaChaTeam()) {
                        userName = ResourceUtil.getString(R.string.cha_cha_team);
                    } else if (wrapper.getConversation().getUser().isVcpOfficialTeam()) {
                        userName = ResourceUtil.getString(R.string.vcpfamily_text);
                    }

                    if (!TextUtils.isEmpty(userName) && userName.toLowerCase().contains(keyword.toLowerCase())) {
                        nearbyUsers.put(wrapper.getRelationUser().getUid(), wrapper.getConversation().getUser().getNearbyUser());
                    }
                }

                searchFriendUsers(keyword, nearbyUsers);
            }

            @Override
            public void onError(String err_msg) {
                // A failed load still runs the rest of the chain, starting from an empty map.
                searchFriendUsers(keyword, new HashMap<>());
            }
        });
    }
}
