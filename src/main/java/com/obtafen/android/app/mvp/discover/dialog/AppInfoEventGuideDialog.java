/*
 * A guide dialog that lets a user pick one of three group tags and saves the choice to the server.
 * The caller supplies the user and tag list before the view is created. onViewCreated closes at
 * once if either is missing; otherwise it maps matching tags onto the three buttons and records
 * the show time for that user. A group tap starts an asynchronous save, closes the dialog, reports
 * the choice and notifies the listener, and a successful save refreshes the cached current user.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.ProfileTag;
import com.obtafen.android.app.data.request.SaveProfileTagsRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppInfoEventGuideDialog extends BaseDialog {
    private OldUser user;
    private Listener listener;
    private List<ProfileTag> profileTags;

    /**
     * Filled during onViewCreated. A group with no matching tag stays null, and tapping its button
     * then saves nothing but still closes the dialog and notifies the listener.
     */
    private ProfileTag groupATag;
    private ProfileTag groupBTag;
    private ProfileTag groupCTag;

    @BindView(R.id.fifa_event_button1)
    TextView mGroupAText;
    @BindView(2131363617)
    TextView mGroupBText;
    @BindView(R.id.fifa_event_button3)
    TextView mGroupCText;
    @BindView(R.id.fifa_event_bg)
    View mTitleBg;

    /**
     * Builds a request that carries the user's token and a single-element id list, and adds the
     * tag key only when it is non-empty. Returns without a call if the tag or user is null. The
     * request is enqueued and not awaited.
     */
    private void saveProfileTag(ProfileTag tag) {
        if (tag == null) return;
        if (user == null) return;
        SaveProfileTagsRequest request = new SaveProfileTagsRequest();
        request.setToken(user.getToken());
        List<Integer> list = new ArrayList<>();
        list.add(tag.getId());
        String eventKey = tag.getKey();
        if (!TextUtils.isEmpty(eventKey)) {
            request.setEventKey(eventKey);
        }
        request.setEventList(list);
        Call<HttpResponse<BaseResponse>> call = ApiEndpointClient.getService().saveProfileTags(request);
        call.enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                if (HttpRequestUtil.isSuccess(response)) {
                    // On a successful response the cached current user is invalidated and a new
                    // fetch is started; a failed call leaves the cache untouched.
                    CurrentUserHelper.getInstance().invalidate();
                    CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
                        @Override
                        public void onFetched(OldUser user) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * All buttons share one event name and differ only in the action parameter: close, A, B or C.
     */
    private void trackAction(String action) {
        StatisticUtils.event("WORLDCUP_TAG_1_PAGE_SHOW")
                .addParam("action", action)
                .send();
    }

    /**
     * Must be called before the view is created, because onViewCreated reads both values there and
     * dismisses when the user is missing or the list is empty.
     */
    public void setUserAndTags(OldUser user, List<ProfileTag> profileTags) {
        this.user = user;
        this.profileTags = profileTags;
    }

    public interface Listener {

        void onTagSelected();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return 2131558528;
    }

    @OnClick
    public void onCloseClick() {
        if (DoubleClickUtil.isDoubleClick()) return;
        dismiss();
        trackAction("close");
    }

    @OnClick
    public void onGroupAClick() {
        if (DoubleClickUtil.isDoubleClick()) return;
        // The listener hears of the choice immediately, before the server has answered.
        saveProfileTag(groupATag);
        dismiss();
        trackAction("A");
        if (listener != null) {
            listener.onTagSelected();
        }
    }

    @OnClick
    public void onGroupBClick() {
        if (DoubleClickUtil.isDoubleClick()) return;
        saveProfileTag(groupBTag);
        dismiss();
        trackAction("B");
        if (listener != null) {
            listener.onTagSelected();
        }
    }

    @OnClick
    public void onGroupCClick() {
        if (DoubleClickUtil.isDoubleClick()) return;
        saveProfileTag(groupCTag);
        dismiss();
        trackAction("C");
        if (listener != null) {
            listener.onTagSelected();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (user == null || ListUtil.isEmpty(profileTags)) {
            dismiss();
            return;
        }
        // Each tag is tested for group A, then B, then C. A later tag matching the same group
        // overwrites the earlier text and stored tag, and tags that match no group are skipped.
        for (ProfileTag tag : profileTags) {
            if (tag.isFifa2022EventGroupA()) {
                mGroupAText.setText(tag.getName());
                groupATag = tag;
            } else if (tag.isFifa2022EventGroupB()) {
                mGroupBText.setText(tag.getName());
                groupBTag = tag;
            } else if (tag.isFifa2022EventGroupC()) {
                mGroupCText.setText(tag.getName());
                groupCTag = tag;
            }
        }
        // Reached only when the dialog stays open. For a uid of 42 the key is
        // LAST_FIFA_EVENT_GUIDE_SHOW_TIME_42.
        SharedPrefUtils.getInstance().put("LAST_FIFA_EVENT_GUIDE_SHOW_TIME_" + user.getUid(), TimeUtil.getCurrentTime());
    }
}
