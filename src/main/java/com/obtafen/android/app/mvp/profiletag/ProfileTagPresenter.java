/*
 * Drives the profile tag picker. On start it loads the current user and the full tag catalogue,
 * marks the tags the user already holds, and splits them into normal and event tags. Event tags
 * are shown only for active app events. The view reports each new selection through saveTags,
 * which keeps the two selected lists and enables confirm only when the combined ids differ from
 * the user's stored ids. loadTags sends both id lists to the server and, on success, writes them
 * into the cached user and refreshes it. Every asynchronous callback rechecks the activity and
 * view before it touches the view.
 */
package com.obtafen.android.app.mvp.profiletag;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppInfoEvent;
import com.obtafen.android.app.data.AppInfoEventResponse;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.ProfileTag;
import com.obtafen.android.app.data.request.SaveProfileTagsRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.event.UserInfoChangedMessageEvent;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileTagPresenter implements ProfileTagContract.Presenter {

    private Activity activity;

    private ProfileTagContract.View view;

    /**
     * Set only in onStart's user callback. Until then saveTags never enables confirm and loadTags
     * returns at once.
     */
    private OldUser currentUser;

    /**
     * Selected normal and event tags are kept apart because the request sends them in separate
     * lists. onStart rebuilds both lists, and saveTags replaces one of them at a time.
     */
    private List<ProfileTag> selectedTags = new ArrayList<>();
    private List<ProfileTag> selectedEventTags = new ArrayList<>();

    public ProfileTagPresenter(Activity activity, ProfileTagContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Guards every view call, including those in network and cache callbacks that may return after
     * the activity has gone.
     */
    private boolean isViewInvalid() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    /**
     * With no event tags, normal tags are shown at once. Otherwise it waits for the app event list
     * and keeps an event tag only when an event with the same key exists and is active. A failed
     * or empty event fetch hides every event tag but still shows the normal ones.
     */
    private void filterEventTags(List<ProfileTag> normalTags, List<ProfileTag> eventTags) {
        if (isViewInvalid()) {
            return;
        }
        if (ListUtil.isEmpty(eventTags)) {
            view.showTags(normalTags, new ArrayList<>());
            return;
        }
        AppInformationHelper.getInstance().getAppInfoEvents(new BaseGetObjectCallback<AppInfoEventResponse>() {
            @Override
            public void onFetched(AppInfoEventResponse object) {
                if (isViewInvalid()) {
                    return;
                }
                if (object == null || ListUtil.isEmpty(object.getAppInfoEvents())) {
                    view.showTags(normalTags, new ArrayList<>());
                    return;
                }
                // Indexes events by key. If two events share a key, the later one wins.
                Map<String, AppInfoEvent> map = new HashMap<>();
                for (AppInfoEvent appInfoEvent : object.getAppInfoEvents()) {
                    map.put(appInfoEvent.getKey(), appInfoEvent);
                }
                // only event tags whose app event is active are shown
                List<ProfileTag> temp = new ArrayList<>();
                // A tag whose key matches no event is dropped as well. For example, tags A and C
                // with only event A active show just tag A.
                for (ProfileTag eventTag : eventTags) {
                    AppInfoEvent appInfoEvent = map.get(eventTag.getKey());
                    if (appInfoEvent != null) {
                        if (appInfoEvent.isActive()) {
                            temp.add(eventTag);
                        }
                    }
                }
                view.showTags(normalTags, temp);
            }

            @Override
            public void onError(String msg) {
                if (isViewInvalid()) {
                    return;
                }
                view.showTags(normalTags, new ArrayList<>());
            }
        });
    }

    /**
     * Concatenates normal ids and then event ids, so the order is fixed. Selections [3, 7] and
     * [12] give [3, 7, 12]. With nothing selected the result is an empty list.
     */
    private List<Integer> collectSelectedTagIds() {
        List<ProfileTag> allSelected = new ArrayList<>();
        if (!ListUtil.isEmpty(selectedTags)) {
            allSelected.addAll(selectedTags);
        }
        if (!ListUtil.isEmpty(selectedEventTags)) {
            allSelected.addAll(selectedEventTags);
        }
        List<Integer> selectList = new ArrayList<>();
        if (!ListUtil.isEmpty(allSelected)) {
            for (ProfileTag tag : allSelected) {
                selectList.add(tag.getId());
            }
        }
        return selectList;
    }

    /**
     * The list comparison is order-sensitive. If the user holds [3, 7, 12], a selection yielding
     * [3, 7, 12] is no change, but [12, 3, 7] counts as one. With no user loaded it reports no
     * change.
     */
    private boolean hasTagChanges() {
        if (currentUser == null) {
            return false;
        }
        List<Integer> selectList = collectSelectedTagIds();
        return !selectList.equals(currentUser.getProfileTags());
    }

    @Override
    public void saveTags(List tags, boolean isEvent) {
        if (tags == null) {
            return;
        }
        if (isEvent) {
            selectedEventTags = tags;
        } else {
            selectedTags = tags;
        }
        if (isViewInvalid()) {
            return;
        }
        view.setConfirmEnabled(hasTagChanges());
    }

    @Override
    public void loadTags() {
        if (currentUser == null) {
            return;
        }
        SaveProfileTagsRequest request = new SaveProfileTagsRequest();
        request.setToken(currentUser.getToken());
        List<Integer> list = new ArrayList<>();
        if (!ListUtil.isEmpty(selectedTags)) {
            for (ProfileTag tag : selectedTags) {
                list.add(tag.getId());
            }
        }
        request.setList(list);
        List<Integer> eventList = new ArrayList<>();
        if (!ListUtil.isEmpty(selectedEventTags)) {
            for (ProfileTag tag : selectedEventTags) {
                eventList.add(tag.getId());
            }
        }
        request.setEventKey("FIFA2022");
        request.setEventList(eventList);
        ApiEndpointClient
                .getService()
                .saveProfileTags(request)
                .enqueue(new Callback<HttpResponse<BaseResponse>>() {
                    // A network failure only dismisses the loading state and leaves the cached
                    // user unchanged.
                    @Override
                    public void
                    onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                        if (isViewInvalid()) {
                            return;
                        }
                        view.dismissLoading();
                    }

                    @Override
                    public void
                    onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                        if (isViewInvalid()) {
                            return;
                        }
                        // On success the combined ids are written into the cached user before it
                        // is pushed to statistics and refreshed. Later hasTagChanges calls
                        // therefore compare against the saved selection.
                        if (HttpRequestUtil.isSuccessful(response)) {
                            if (currentUser != null) {
                                currentUser.setProfileTags(collectSelectedTagIds());
                                StatisticUtils.updateUserProperties(currentUser);
                                CurrentUserHelper.getInstance().updateCurrentUser();
                                CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser() {
                                    @Override
                                    public void onFetched(OldUser object) {
                                        // Posted before the view check, so other subscribers learn
                                        // of the change even when this screen has already closed.
                                        EventBus.getDefault().post(new UserInfoChangedMessageEvent());
                                        if (isViewInvalid()) {
                                            return;
                                        }
                                        view.onRequestFailed();
                                    }

                                    @Override
                                    public void onNeedLogin() {
                                        if (isViewInvalid()) {
                                            return;
                                        }
                                        view.onRequestFailed();
                                    }

                                    @Override
                                    public void onError() {
                                        if (isViewInvalid()) {
                                            return;
                                        }
                                        view.onRequestFailed();
                                    }
                                });
                                return;
                            }
                            // Reached when no user is cached at the time of the response.
                            view.onRequestFailed();
                        } else {
                            // A result that HttpRequestUtil judges unsuccessful is handled like a
                            // network failure.
                            view.dismissLoading();
                        }
                    }
                });
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {
        // The user is loaded first because the tag catalogue is marked against the user's stored
        // tag ids.
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {

            @Override
            public void onFetched(OldUser user) {
                currentUser = user;
                AccountInfoHelper.getInstance().getProfileTags(new BaseGetObjectCallback<List<ProfileTag>>() {
                    @Override
                    public void onFetched(List<ProfileTag> object) {
                        if (isViewInvalid()) {
                            return;
                        }
                        if (object == null || object.isEmpty()) {
                            view.showTags(new ArrayList<>(), new ArrayList<>());
                            return;
                        }
                        List<ProfileTag> tags = new ArrayList<>();
                        List<ProfileTag> eventTags = new ArrayList<>();
                        // Cleared before the loop so that a repeated start rebuilds the selection
                        // instead of appending duplicates.
                        selectedEventTags.clear();
                        selectedTags.clear();
                        for (ProfileTag profileTag : object) {
                            // A user with no stored tag list gets every tag unselected.
                            if (user.getProfileTags() != null) {
                                if (user.getProfileTags().contains(profileTag.getId())) {
                                    profileTag.setSelect(true);
                                    // Selected event tags join selectedEventTags here, before
                                    // filterEventTags runs. A selected tag for an inactive event
                                    // therefore stays in the selection and is sent by loadTags,
                                    // even though it is not shown.
                                    if (profileTag.isEventTag()) {
                                        selectedEventTags.add(profileTag);
                                    } else {
                                        selectedTags.add(profileTag);
                                    }
                                } else {
                                    profileTag.setSelect(false);
                                }
                            } else {
                                profileTag.setSelect(false);
                            }
                            if (profileTag.isEventTag()) {
                                eventTags.add(profileTag);
                            } else {
                                tags.add(profileTag);
                            }
                        }
                        filterEventTags(tags, eventTags);
                    }

                    @Override
                    public void onError(String msg) {
                        if (isViewInvalid()) {
                            return;
                        }
                        // A failed catalogue fetch shows empty lists, and the selection lists keep
                        // what they held.
                        view.showTags(new ArrayList<>(), new ArrayList<>());
                    }
                });
            }
        });
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
