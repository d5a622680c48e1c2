/*
 * Retrofit callback for a like request made from RecommandActivity. On failure, or on a response
 * that is not a success, it marks the user as not liked in both fragments through the activity. On
 * success it stores the server's like status on the UserInfo and sends a PROFILE_LIKE_CLICK
 * statistics event. Both methods return early once the activity is finishing.
 */
package com.obtafen.android.app.mvp.recommand.forgirl;

import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.LikeResponse;
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RecommandActivity$2 implements Callback<HttpResponse<LikeResponse>> {
  /**
   * Both fields must be assigned before the request completes. Neither method checks them for
   * null.
   */
  UserInfo userInfo;

  RecommandActivity activity;

  @Override
  public void onFailure(Call<HttpResponse<LikeResponse>> call, Throwable t) {
    // Once the activity is finishing, its fragments are left alone.
    if (activity.isFinishing()) return;
    activity.updateLikeState(userInfo, false);
  }

  @Override
  public void onResponse(Call<HttpResponse<LikeResponse>> call,
      Response<HttpResponse<LikeResponse>> response) {
    if (activity.isFinishing()) return;
    // Only a successful response takes the like status from the server and logs the event; other
    // responses show the user as not liked in both fragments.
    if (HttpRequestUtil.isSuccess(response)) {
      HttpResponse<LikeResponse> r = response.body();
      // A successful response is expected to carry data with a like status. The value is written
      // onto the shared UserInfo, and no fragment update is made on this path.
      LikeStatus likeStatus = r.getData().getLikeStatus();
      userInfo.setLikeStatus(likeStatus);
      StatisticUtils.event("PROFILE_LIKE_CLICK")
          .put("source", "recommend")
          .put("receiver_id", String.valueOf(userInfo.getId()))
          .put("receiver_gender", EventParamUtil.staggeredUserGender(userInfo))
          .put("receiver_app", userInfo.getAppName())
          .send();
    } else {
      activity.updateLikeState(userInfo, false);
    }
  }
}
