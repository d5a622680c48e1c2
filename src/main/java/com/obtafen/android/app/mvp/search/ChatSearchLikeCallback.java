/*
 * Retrofit callback for a like request on one user in the chat search results. On a successful
 * response that carries data, and only while the presenter is still usable, it stores the returned
 * like status on the held user. It then asks the recent-video and friend helpers to refresh and
 * tells the presenter's view to update. Failures are dropped.
 */
package com.obtafen.android.app.mvp.search;

import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.LikeResponse;
import com.obtafen.android.app.helper.FriendUserHelper;
import com.obtafen.android.app.helper.VideoRecentUserHelper;
import com.obtafen.android.app.util.HttpRequestUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ChatSearchLikeCallback implements Callback<HttpResponse<LikeResponse>> {
    ChatSearchPresenter presenter;
    NearbyCardUser nearbyCardUser;

    @Override
    public void onResponse(Call<HttpResponse<LikeResponse>> call, Response<HttpResponse<LikeResponse>> response) {
        if (HttpRequestUtil.isSuccess(response)) {
            if (response.body().getData() != null) {
                if (presenter.isUnavailable()) return;
                // Read before the status is overwritten, so it is true only when the user had the
                // empty like status before this request; the view receives it.
                boolean removeList = nearbyCardUser.getLikeStatus() == LikeStatus.empty;
                nearbyCardUser.setLikeStatus(response.body().getData().getLikeStatus());

                VideoRecentUserHelper.getInstance().refresh();
                FriendUserHelper.getInstance().refresh();

                presenter.view.onResultsUpdated(removeList);
            }
        }
    }

    @Override
    public void onFailure(Call<HttpResponse<LikeResponse>> call, Throwable t) {

    }
}
