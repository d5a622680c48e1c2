/*
 * Tracks which friends can join a squad and which of them are online, and asks the server for
 * their team status. A friend-list change event refetches candidates, keeping only friends that
 * support squad invites. An online event moves candidates in or out of the selection, snapshots it
 * and sends a status request whose result goes to the view with that snapshot. attachView must
 * come first and onStart registers for events and loads the current user, whose token every
 * request needs; onStop unregisters. Without a user or any selected id, the view is cleared with
 * nulls instead.
 */
package com.obtafen.android.app.mvp.discover;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.TeamStatusRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.TeamStatusResponse;
import com.obtafen.android.app.event.FriendListStatusChangeEvent;
import com.obtafen.android.app.event.FriendOnlineEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.FriendUserHelper;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DuoRecommendPresenter implements DuoRecommendContract.Presenter {
    private DuoRecommendContract.MainView mainView;
    private BaseAgoraActivity activity;
    private OldUser currentUser;
    /**
     * Request body for team status; ids are added and removed together with their users in
     * selectedMatchUsers.
     */
    private List<Long> selectedUnionIds = new ArrayList<>();
    private List<OldMatchUser> selectedMatchUsers = new ArrayList<>();
    /**
     * Friends from the last fetch with supportSquadInvite true; cleared and refilled on each
     * fetch.
     */
    private List<OldMatchUser> squadCandidates = new ArrayList<>();
    /**
     * Handed to the view on each refresh. It is replaced by a fresh copy, never changed in place.
     */
    private List<OldMatchUser> teamStatusUsers = new ArrayList<>();

    private Logger logger = LoggerFactory.getLogger(DuoRecommendPresenter.class);

    /**
     * Linear scan comparing union ids; an empty candidate list gives false.
     */
    @Override
    public boolean isInSquadList(long unionId) {
        if (ListUtil.isEmpty(squadCandidates)) {
            return false;
        }

        for (OldMatchUser user : squadCandidates) {
            if (unionId == user.getUnionId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Async callbacks check this before touching the view, since results can arrive after the
     * screen is gone or before attachView.
     */
    public boolean isViewDetached() {
        return ActivityUtil.isActivityInvalid(activity) || mainView == null;
    }

    @Override
    public void refreshTeamStatus() {
        // With no user to supply the token or no selected id there is nothing to ask for, so the
        // view is cleared.
        if (getCurrentUser() == null || ListUtil.isEmpty(selectedUnionIds)) {
            this.mainView.showTeamStatus(null, null);
            return;
        }

        TeamStatusRequest teamStatusRequest = new TeamStatusRequest(selectedUnionIds);
        teamStatusRequest.setToken(getCurrentUser().getToken());
        // Captures the snapshot at send time; onMatchUserOnlineEvent replaces teamStatusUsers
        // rather than changing it, so a late response is shown with the users it was requested
        // for.
        final List<OldMatchUser> requestedUsers = teamStatusUsers;

        ApiEndpointClient.getApi().duoGetTeamStatus(teamStatusRequest)
                .enqueue(new Callback<HttpResponse<TeamStatusResponse>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<TeamStatusResponse>> call, Throwable t) {
                    }
                    @Override
                    public void onResponse(Call<HttpResponse<TeamStatusResponse>> call,
                                           Response<HttpResponse<TeamStatusResponse>> response) {
                        if (isViewDetached()) {
                            return;
                        }
                        if (HttpRequestUtil.isSuccessful(response)) {
                            mainView.showTeamStatus(response.body().getData().getList(), requestedUsers);
                        }
                    }
                });

    }

    @Override
    public void loadSquadCandidates() {
        FriendUserHelper.getInstance().getFriendList(false, new BaseGetObjectCallback<List<OldMatchUser>>() {
            @Override
            public void onFetched(List<OldMatchUser> object) {
                if (isViewDetached()) {
                    return;
                }
                // Cleared before the empty check, so an empty fetch leaves no candidates and later
                // online events are all ignored.
                squadCandidates.clear();
                if (ListUtil.isEmpty(object)) {
                    mainView.showTeamStatus(null, null);
                } else {

                    for (OldMatchUser user : object) {
                        if (user.supportSquadInvite()) {
                            squadCandidates.add(user);
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                mainView.showTeamStatus(null, null);
            }
        });
    }

    @Override
    public void copyCurrentUserId() {
        DeviceUtil.copyToClipboard(String.valueOf(CurrentUserHelper.getInstance().getCurrentUserId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendStatusChangeEvent(FriendListStatusChangeEvent event) {
        // Only the candidate list is refetched; the current selection is kept.
        loadSquadCandidates();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchUserOnlineEvent(FriendOnlineEvent event) {
        logger.debug("onMatchUserOnlineEvent:" + event.getUsers());
        if (isViewDetached()) {
            return;
        }
        // An empty update clears the view but leaves the selection as it was.
        if (ListUtil.isEmpty(event.getUsers())) {
            mainView.showTeamStatus(null, null);
            return;
        }
        for (OldMatchUser friend : event.getUsers()) {
            // Friends outside the candidate list are skipped; the match depends on OldMatchUser
            // equality.
            if (!squadCandidates.contains(friend)) {
                continue;
            }
            if (friend.isOnline()) {
                // The id check stops a friend reported online twice from being added twice.
                if (!selectedUnionIds.contains(friend.getUnionId())) {
                    selectedUnionIds.add(friend.getUnionId());
                    selectedMatchUsers.add(friend);
                }
            } else {
                // Boxing makes this List.remove(Object), so the id is removed by value, not
                // treated as an index.
                selectedUnionIds.remove(Long.valueOf(friend.getUnionId()));
                selectedMatchUsers.remove(friend);
            }
        }
        // A fresh copy, so a request already in flight keeps the list it captured.
        teamStatusUsers = new ArrayList<>(selectedMatchUsers);
        refreshTeamStatus();
    }

    @Override
    public void onStart() {
        // EventBus throws if this presenter registers twice, so onStart and onStop must alternate.
        EventBus.getDefault().register(this);
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser object) {
                // Until this fires, refreshTeamStatus finds no user and clears the view.
                currentUser = object;
            }
        });
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public OldUser getCurrentUser() {
        return currentUser;
    }

    @Override
    public void setCurrentUser(OldUser currentUser) {
        this.currentUser = currentUser;
    }

    @Override
    public void attachView(DuoRecommendContract.MainView mainView, BaseAgoraActivity activity) {
        // Until this runs, mainView is null and isViewDetached makes the async callbacks return
        // early.
        this.mainView = mainView;
        this.activity = activity;
    }
}
