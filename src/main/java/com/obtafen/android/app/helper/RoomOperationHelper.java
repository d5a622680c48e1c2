/*
 * Sends user reports and match-risk lookups to the API through Retrofit, hands the outcome to
 * callbacks and logs statistics events. reportUser and reportMatchUser both build a
 * UserReportRequest and go through sendReport, which adds the current token and maps the HTTP
 * result to onSuccess or onError. reportMatchUser first walks from the match to its first match
 * user and, after a successful send, records a REPORT_ACTION event. fetchMatchRisk loads risk data
 * for a match, and trackDiscomfortShow logs its display event.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.MatchRiskInfo;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OtherUserWrapper;
import com.obtafen.android.app.data.request.MatchRiskRequest;
import com.obtafen.android.app.data.request.UserReportRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.MatchRiskResponse;
import com.obtafen.android.app.modules.report.Item;
import com.obtafen.android.app.modules.report.Type;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 包含房间相关的操作，如举报等
 */
public class RoomOperationHelper {

    public static RoomOperationHelper getInstance() {
        return LazyHolder.instance;
    }

    /**
     * 通用上报用户
     */
    public void reportUser(long targetUid, long reportedUid, int type, Item reason, @NotNull ResultCallback callback) {
        // targetUid goes into the constructor's third argument while reportedUid goes into
        // setTargetUid; reason must not be null, since its key is read.
        UserReportRequest userReportRequest = new UserReportRequest(type, reason.reasonKey, String.valueOf(targetUid));
        userReportRequest.setTargetUid(String.valueOf(reportedUid));
        sendReport(userReportRequest, callback);
    }

    /**
     * 作为付费看方，举报rvc的对方视频
     */
    public void reportMatchUser(OldMatch oldMatch, final Item reason, boolean addBlock, @NotNull final ResultCallback resultCallback) {
        // Each missing link fails through onError without sending a request.
        if (oldMatch == null) {
            resultCallback.onError("no match");
            return;
        }

        final OtherUserWrapper otherUserWrapper = oldMatch.getMatchRoom().getFirstMatchUserWrapper();

        if (otherUserWrapper == null) {
            resultCallback.onError("no match user");
            return;
        }

        OldMatchUser oldMatchUser = otherUserWrapper.getOldMatchUser();

        if (oldMatchUser == null) {
            resultCallback.onError("no match user");
            return;
        }

        // Reports from here always use the rvc_video scene, and addBlock is sent as 1 or 0.
        UserReportRequest userReportRequest = new UserReportRequest(Type.rvc_video.scene, reason.reasonKey, String.valueOf(oldMatchUser.getUnionId()));
        userReportRequest.setTargetUid(String.valueOf(oldMatchUser.getUid()));
        userReportRequest.setRoomId(oldMatch.getChannelName());
        userReportRequest.setAddBlock(addBlock ? 1 : 0);

        sendReport(userReportRequest, new ResultCallback() {
            @Override
            public void onSuccess() {
                // The caller hears of success before the statistics event is built.
                resultCallback.onSuccess();

                if (oldMatch != null) {
                    Map<String, String> customParams = new HashMap<>();
                    // The match user is read again from the wrapper; if it is now null, no event
                    // is sent, although the caller already got success.
                    OldMatchUser oldMatchUser = otherUserWrapper.getOldMatchUser();

                    if (oldMatchUser == null) {
                        return;
                    }
                    customParams.put("origin", Type.rvc_video.origin);
                    customParams.put("source", reason.source);
                    customParams.put("with_tp", String.valueOf(oldMatchUser.getIsPcGirl()));
                    customParams.put("receiver_id", String.valueOf(oldMatchUser.getUid()));
                    customParams.put("receiver_app", oldMatchUser.getAppName());
                    customParams.put("receiver_gender", EventParamUtil.matchGenderType(oldMatch));

                    StatisticUtils.create("REPORT_ACTION").addParams(customParams).send();
                }
            }

            @Override
            public void onError(String errorMessage) {
                resultCallback.onError(errorMessage);
            }
        });
    }

    public void sendReport(UserReportRequest userReportRequest, @NotNull final ResultCallback callback) {
        // Every report carries the current user's token, set just before sending, so callers need
        // not fill it.
        userReportRequest.setToken(CurrentUserHelper.getInstance().getToken2());

        ApiEndpointClient.getApiService().userReport(userReportRequest).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                // A non-successful response passes Retrofit's HTTP status message to onError; a
                // transport failure passes the throwable's message, which may be null.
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
        });
    }

    public void fetchMatchRisk(OldMatch oldMatch, final BaseGetObjectCallback<MatchRiskResponse> callback) {
        // Without a match, room or match user, this returns without calling the callback.
        if (oldMatch == null || oldMatch.getMatchRoom() == null
                || oldMatch.getMatchRoom().getFirstMatchUserWrapper() == null
                || oldMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser() == null) {
            return;
        }
        final MatchRiskRequest matchRiskRequest = new MatchRiskRequest();
        matchRiskRequest.setToken(CurrentUserHelper.getInstance().getToken2());
        matchRiskRequest.setRoomId(oldMatch.getChannelName());
        matchRiskRequest.setTargetUnionUid(oldMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getUnionId());

        ApiEndpointClient.getApiService().getMatchRisk(matchRiskRequest).enqueue(new Callback<HttpResponse<MatchRiskResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<MatchRiskResponse>> call, Response<HttpResponse<MatchRiskResponse>> response) {
                // Data is passed on only when the response holds some; otherwise the callback gets
                // "api no data", and a transport failure gets "api failed".
                if (HttpRequestUtil.hasResponseData(response)) {
                    MatchRiskResponse matchRiskResponse = response.body().getData();
                    callback.onFetched(matchRiskResponse);
                } else {
                    callback.onError("api no data");
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<MatchRiskResponse>> call, Throwable t) {
                callback.onError("api failed");
            }
        });
    }

    /**
     * Logs MATCH_DISCOMFORT_SHOW with the risk level, label key and a role of "violator" when
     * isBan() is true or "viewer" otherwise. A null riskInfo sends nothing, and room_id is added
     * only when there is a match.
     */
    public void trackDiscomfortShow(MatchRiskInfo riskInfo, OldMatch oldMatch) {
        if (riskInfo == null) {
            return;
        }

        StatisticUtils selfEvent = StatisticUtils.create("MATCH_DISCOMFORT_SHOW")
                .addParam("risk_level", String.valueOf(riskInfo.getRiskLevel()))
                .addParam("risk_label_key", riskInfo.getRiskLabelKey())
                .addParam("risk_role", riskInfo.isBan() ? "violator" : "viewer");

        if (oldMatch != null) {
            selfEvent.addParam("room_id", oldMatch.getChannelName());
        }

        selfEvent.send();
    }

    private static class LazyHolder {
        private static final RoomOperationHelper instance = new RoomOperationHelper();
    }
}
