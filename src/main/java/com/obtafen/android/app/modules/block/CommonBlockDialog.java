/*
 * Blocks a user by sending an unmatch request through the app's Retrofit API and passing the
 * outcome to the ResultCallback from BaseBlockDialog. performBlock chooses the request by source:
 * "profile" sends the token, target uid and source, and "video_room" and "voice_room" also send
 * the room id. Retrofit's enqueue runs the request off the main thread and, on Android, delivers
 * its callback on the main thread, where BaseBlockDialog then updates the dialog.
 */
package com.obtafen.android.app.modules.block;

import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.request.UnmatchRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonBlockDialog extends BaseBlockDialog {

  private void unmatchFromRoom(
    long targetUid,
    String source,
    String roomId,
    ResultCallback callback
  ) {
    // The token is read from the current user through getToken2 at the moment of sending.
    final UnmatchRequest request = new UnmatchRequest();
    request.setToken(CurrentUserHelper.getInstance().getToken2());
    request.setTargetUid(targetUid);
    request.setSource(source);
    request.setRoomId(roomId);

    final Call<HttpResponse<BaseResponse>> call = ApiEndpointClient
      .getApiService()
      .unmatch(request);
    call.enqueue(
      new Callback<HttpResponse<BaseResponse>>() {
        @Override
        public void onResponse(
          Call<HttpResponse<BaseResponse>> call,
          Response<HttpResponse<BaseResponse>> response
        ) {
          // HttpRequestUtil.isSuccessful decides success; any other response goes to onError with
          // the HTTP status message from response.message().
          if (HttpRequestUtil.isSuccessful(response)) {
            callback.onSuccess();
          } else {
            callback.onError(response.message());
          }
        }

        @Override
        public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
          // Network failures, timeouts and cancellation land here with the throwable's message,
          // which may be null.
          callback.onError(t.getMessage());
        }
      }
    );
  }

  /**
   * Builds the same request as unmatchFromRoom but with no room id, since a profile block comes
   * from no room.
   */
  private void unmatchFromProfile(long targetUid, String source, ResultCallback callback) {
    final UnmatchRequest request = new UnmatchRequest();
    request.setToken(CurrentUserHelper.getInstance().getToken2());
    request.setTargetUid(targetUid);
    request.setSource(source);

    final Call<HttpResponse<BaseResponse>> call = ApiEndpointClient
      .getApiService()
      .unmatch(request);
    call.enqueue(
      new Callback<HttpResponse<BaseResponse>>() {
        @Override
        public void onResponse(
          Call<HttpResponse<BaseResponse>> call,
          Response<HttpResponse<BaseResponse>> response
        ) {
          if (HttpRequestUtil.isSuccessful(response)) {
            callback.onSuccess();
          } else {
            callback.onError(response.message());
          }
        }

        @Override
        public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
          callback.onError(t.getMessage());
        }
      }
    );
  }

  @Override
  protected void performBlock(
    long targetUid,
    String source,
    String roomId,
    ResultCallback callback
  ) {
    // Checked first, so a profile block never sends a room id even if one was set; sources other
    // than these three send no request.
    if ("profile".equals(source)) {
      unmatchFromProfile(targetUid, source, callback);
      return;
    }
    if ("video_room".equals(source) || "voice_room".equals(source)) {
      unmatchFromRoom(targetUid, source, roomId, callback);
    }
  }
}
