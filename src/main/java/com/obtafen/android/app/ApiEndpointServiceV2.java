/*
 * Declares the app's HTTP API as a Retrofit service. Each abstract method binds one server path to
 * a typed Call, and Retrofit builds the implementation from the annotations. Nearly every method
 * is a POST whose single request object is serialized as the body. Replies are decoded into
 * HttpResponse around an endpoint-specific payload; getServerInfo is the one GET, and
 * postHeartBeat and translate are decoded without the HttpResponse wrapper. The interface holds no
 * state. Each returned Call is a one-shot request that sends nothing until execute or enqueue is
 * called, and executing the same Call twice throws IllegalStateException, so a retry needs
 * clone(). Many endpoints share request or response types, listed at each method.
 */
package com.obtafen.android.app;

import com.obtafen.android.app.data.AdMaxConfig;
import com.obtafen.android.app.data.DailyCoinsInfo;
import com.obtafen.android.app.data.request.AccountLoginRequest;
import com.obtafen.android.app.data.request.AccountRegisterRequest;
import com.obtafen.android.app.data.request.AdMaxConfigRequest;
import com.obtafen.android.app.data.request.AddFriendInConversationRequest;
import com.obtafen.android.app.data.request.AgeBanAppealRequest;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.request.BindAccountRequest;
import com.obtafen.android.app.data.request.UnBindAccountRequest;
import com.obtafen.android.app.data.request.EndOfVoiceMatchRequest;
import com.obtafen.android.app.data.request.QuitVoiceVideoMatchRequest;
import com.obtafen.android.app.data.request.SendVoiceMatchRequest;
import com.obtafen.android.app.data.request.BeginVideoCallRequest;
import com.obtafen.android.app.data.request.BlockListRequest;
import com.obtafen.android.app.data.request.BuyGiftParcelRequest;
import com.obtafen.android.app.data.request.CancelVcpSubRequest;
import com.obtafen.android.app.data.request.CheckFirstNameRequest;
import com.obtafen.android.app.data.request.CheckSensitiveTextRequest;
import com.obtafen.android.app.data.request.CheckUserVideoCallRequest;
import com.obtafen.android.app.data.request.ClaimDailyCoinsRequest;
import com.obtafen.android.app.data.request.ClaimEventRewardRequest;
import com.obtafen.android.app.data.request.ClientValueReq;
import com.obtafen.android.app.data.request.ConfirmDailyCoinsSubsRequest;
import com.obtafen.android.app.data.request.ContinuePrivateCallRequest;
import com.obtafen.android.app.data.request.ConvMatchPlusRequest;
import com.obtafen.android.app.data.request.CreateConversationRequest;
import com.obtafen.android.app.data.request.CreatePurchaseRequest;
import com.obtafen.android.app.data.request.CreateSupMsgConversationRequest;
import com.obtafen.android.app.data.request.DeviceAgeCheckRequest;
import com.obtafen.android.app.data.request.DeviceBanAppealRequest;
import com.obtafen.android.app.data.request.DirectCallRequest;
import com.obtafen.android.app.data.request.EndOfMatchRequest;
import com.obtafen.android.app.data.request.EndVideoCallRequest;
import com.obtafen.android.app.data.request.EventShareLInksReq;
import com.obtafen.android.app.data.request.FestivalConfigRequest;
import com.obtafen.android.app.data.request.FinishPurchaseRequest;
import com.obtafen.android.app.data.request.FriendListRequest;
import com.obtafen.android.app.data.request.GetAccountInfoRequest;
import com.obtafen.android.app.data.request.GetAddFriendsLinksRequest;
import com.obtafen.android.app.data.request.GetAppInfoRequest;
import com.obtafen.android.app.data.request.GetAppInfoV2Request;
import com.obtafen.android.app.data.request.GetAppInfoV2Response;
import com.obtafen.android.app.data.request.GetConversationListRequest;
import com.obtafen.android.app.data.request.GetFemaleCertifyAppealRequest;
import com.obtafen.android.app.data.request.GetMonitoringUploadRequest;
import com.obtafen.android.app.data.request.GetMultiPicturesRequest;
import com.obtafen.android.app.data.request.GetMyInformationRequest;
import com.obtafen.android.app.data.request.GetNewAgoraChannelKeyRequest;
import com.obtafen.android.app.data.request.GetOtherInformationRequest;
import com.obtafen.android.app.data.request.GetOtherInformationV2Request;
import com.obtafen.android.app.data.request.GetOthersMoneyRequest;
import com.obtafen.android.app.data.request.GetPreMatchShootRequest;
import com.obtafen.android.app.data.request.GetReceiveRewardIdsRequest;
import com.obtafen.android.app.data.request.GetMatchListRequest;
import com.obtafen.android.app.data.request.GetRecentListRequest;
import com.obtafen.android.app.data.request.GetReportUploadRequest;
import com.obtafen.android.app.data.request.GetRewardRequest;
import com.obtafen.android.app.data.request.GetRoomRemoteScreenshotRequest;
import com.obtafen.android.app.data.request.GetRoomScreenshotRequest;
import com.obtafen.android.app.data.request.GetTalentRecommend;
import com.obtafen.android.app.data.request.HeartRequest;
import com.obtafen.android.app.data.request.HideConversationRequest;
import com.obtafen.android.app.data.request.ImPhotoRequest;
import com.obtafen.android.app.data.request.LikeRequest;
import com.obtafen.android.app.data.request.LoadAllProductsRequest;
import com.obtafen.android.app.data.request.LoadProductsByIdRequest;
import com.obtafen.android.app.data.request.LoginConfigRequest;
import com.obtafen.android.app.data.request.MatchCancelRequest;
import com.obtafen.android.app.data.request.MatchPlusRequest;
import com.obtafen.android.app.data.request.MatchRiskRequest;
import com.obtafen.android.app.data.request.MatchRoomLikeRequest;
import com.obtafen.android.app.data.request.MissionReclaimRequest;
import com.obtafen.android.app.data.request.MuteConversationRequest;
import com.obtafen.android.app.data.request.NewMessageSendRequest;
import com.obtafen.android.app.data.request.NewUserSourceCollectionRequest;
import com.obtafen.android.app.data.request.NoticeAdMaxRewardRequest;
import com.obtafen.android.app.data.request.PcGirlRecommendRequest;
import com.obtafen.android.app.data.request.RedeemGemsToScoreRequest;
import com.obtafen.android.app.data.request.RedeemMissionLevelRequest;
import com.obtafen.android.app.data.request.RemindDailyTaskRequest;
import com.obtafen.android.app.data.request.RvcPutRequest;
import com.obtafen.android.app.data.request.SaveAccountSwitchRequest;
import com.obtafen.android.app.data.request.SaveProfileQuestionRequest;
import com.obtafen.android.app.data.request.ScheduleDeleteAccountRequest;
import com.obtafen.android.app.data.request.SecretMediaRequest;
import com.obtafen.android.app.data.request.SecretMediaUnlockRequest;
import com.obtafen.android.app.data.request.SendCommandMessageRequest;
import com.obtafen.android.app.data.request.SendConversationMessageRequest;
import com.obtafen.android.app.data.request.SendEmojiTickerRequest;
import com.obtafen.android.app.data.request.SendGiftUnlockConvRequest;
import com.obtafen.android.app.data.request.SendMatchRoomGiftRequest;
import com.obtafen.android.app.data.request.SendOnlineMatchRequest;
import com.obtafen.android.app.data.request.SendVideoChatNotificationRequest;
import com.obtafen.android.app.data.request.SetAutoAcceptRequest;
import com.obtafen.android.app.data.request.SetMyInformationRequest;
import com.obtafen.android.app.data.request.SetNotificationSettingRequest;
import com.obtafen.android.app.data.request.SetOnlineOptionRequest;
import com.obtafen.android.app.data.request.SettingFeedBackRequest;
import com.obtafen.android.app.data.request.SingleTargetUidRequest;
import com.obtafen.android.app.data.request.StartOfMatchRequest;
import com.obtafen.android.app.data.request.SubmitAnswerRequest;
import com.obtafen.android.app.data.request.SubmitFeedBackRequest;
import com.obtafen.android.app.data.request.SubscribeConfirmRequest;
import com.obtafen.android.app.data.request.SuperConvGiftListRequest;
import com.obtafen.android.app.data.request.TalentMsgStartRequest;
import com.obtafen.android.app.data.request.TriggerMessagesRequest;
import com.obtafen.android.app.data.request.UnmatchRequest;
import com.obtafen.android.app.data.request.UpdateFirebasePushTokenRequest;
import com.obtafen.android.app.data.request.UpdateProfilePictureRequest;
import com.obtafen.android.app.data.request.UpdateUserStateRequest;
import com.obtafen.android.app.data.request.UploadDeviceInfoRequest;
import com.obtafen.android.app.data.request.UserReportRequest;
import com.obtafen.android.app.data.response.AccountSwitchResponse;
import com.obtafen.android.app.data.response.ActiveSubsResponse;
import com.obtafen.android.app.data.response.AddFriendInConversationResponse;
import com.obtafen.android.app.data.response.AgeBanAppealResponse;
import com.obtafen.android.app.data.response.AllProductsLocalResponse;
import com.obtafen.android.app.data.response.AllProductsResponse;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.BindAccountInfoResponse;
import com.obtafen.android.app.data.response.BindAccountSuccessResponse;
import com.obtafen.android.app.data.response.BlockListResponse;
import com.obtafen.android.app.data.response.BuyGiftParcelResponse;
import com.obtafen.android.app.data.response.CheckSensitiveTextResponse;
import com.obtafen.android.app.data.response.ClaimDailyCoinsResponse;
import com.obtafen.android.app.data.response.ConfirmDailyCoinsSubsResponse;
import com.obtafen.android.app.data.response.ContinuePrivateCallResponse;
import com.obtafen.android.app.data.response.CreateConversationResponse;
import com.obtafen.android.app.data.response.CreatePurchaseResponse;
import com.obtafen.android.app.data.response.CreateSupMsgConversationResponse;
import com.obtafen.android.app.data.response.DeviceAgeCheckResponse;
import com.obtafen.android.app.data.response.EndOfMatchResponse;
import com.obtafen.android.app.data.response.EndVideoChatResp;
import com.obtafen.android.app.data.response.EventRewardListResponse;
import com.obtafen.android.app.data.response.FestivalConfigResponse;
import com.obtafen.android.app.data.response.FinishPurchaseResponse;
import com.obtafen.android.app.data.response.FriendCountResponse;
import com.obtafen.android.app.data.response.FriendListResponse;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.data.response.GetAddFriendsLinksResponse;
import com.obtafen.android.app.data.response.GetAllInviteListResponse;
import com.obtafen.android.app.data.response.GetAppInfoWrapperResponse;
import com.obtafen.android.app.data.response.GetEditFromInfoResponse;
import com.obtafen.android.app.data.response.GetFeedbackListResponse;
import com.obtafen.android.app.data.response.GetGenderVerifyListResponse;
import com.obtafen.android.app.data.response.GetNewAgoraChannelKeyResponse;
import com.obtafen.android.app.data.response.GetNewImTokenResponse;
import com.obtafen.android.app.data.response.GetNewMatchOptionsResponse;
import com.obtafen.android.app.data.response.GetNormalListResponse;
import com.obtafen.android.app.data.response.GetOtherInformationResponse;
import com.obtafen.android.app.data.response.GetOtherInformationV2Response;
import com.obtafen.android.app.data.response.GetOthersPrivateCallFeeResponse;
import com.obtafen.android.app.data.response.GetProfilePicturesResponse;
import com.obtafen.android.app.data.response.GetReceiveRewardIdsResponse;
import com.obtafen.android.app.data.response.GetMatchListResponse;
import com.obtafen.android.app.data.response.GetRecentListResponse;
import com.obtafen.android.app.data.response.GetRedeemProductListResponse;
import com.obtafen.android.app.data.response.GetReportUploadReponse;
import com.obtafen.android.app.data.response.GetRewardResponse;
import com.obtafen.android.app.data.response.HeartResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.LanguageProfileListResponse;
import com.obtafen.android.app.data.response.LikeResponse;
import com.obtafen.android.app.data.response.LikeWallResponse;
import com.obtafen.android.app.data.response.LoginConfigResponse;
import com.obtafen.android.app.data.response.LoginResponse;
import com.obtafen.android.app.data.response.MatchLikeResponse;
import com.obtafen.android.app.data.response.MatchRiskResponse;
import com.obtafen.android.app.data.response.MatchTipResponse;
import com.obtafen.android.app.data.response.MissionDetailsResponse;
import com.obtafen.android.app.data.response.MultiPicturesUploadResponse;
import com.obtafen.android.app.data.response.MyInformationResponse;
import com.obtafen.android.app.data.response.NewGetMonitoringUploadReponse;
import com.obtafen.android.app.data.response.NotificationsSettingListResponse;
import com.obtafen.android.app.data.response.PayToUnban2Response;
import com.obtafen.android.app.data.response.PcGirlRecommendResponse;
import com.obtafen.android.app.data.response.PreferOptionResp;
import com.obtafen.android.app.data.response.ProfileQuestionsResponse;
import com.obtafen.android.app.data.response.RecentRecommendListResponse;
import com.obtafen.android.app.data.response.RequestFriendListResponse;
import com.obtafen.android.app.data.response.ReclaimRebateFeeResponse;
import com.obtafen.android.app.data.response.RedeemGemsToScoreResponse;
import com.obtafen.android.app.data.response.RedeemMissionLevelResponse;
import com.obtafen.android.app.data.response.RemovedConversationListResponse;
import com.obtafen.android.app.data.response.SaveCertifyImagesRequest;
import com.obtafen.android.app.data.response.ScheduleDeleteAccountResponse;
import com.obtafen.android.app.data.response.SecretMediaListResponse;
import com.obtafen.android.app.data.response.SecretMediaResponse;
import com.obtafen.android.app.data.response.SendGiftResponse;
import com.obtafen.android.app.data.response.SendGiftUnlockConvResponse;
import com.obtafen.android.app.data.response.SendVideoChatNotificationResponse;
import com.obtafen.android.app.data.response.ServerInfoResponse;
import com.obtafen.android.app.data.response.SetAutoAcceptResponse;
import com.obtafen.android.app.data.response.ShareLinksResp;
import com.obtafen.android.app.data.response.StartMatchResponse;
import com.obtafen.android.app.data.response.StartOfMatchResponse;
import com.obtafen.android.app.data.response.SuperConvGiftListResponse;
import com.obtafen.android.app.data.response.VCPDetailsResponse;
import com.obtafen.android.app.data.response.VCPFreeTrailTimeResponse;
import com.obtafen.android.app.data.response.VideoChatPreResponse;
import com.obtafen.android.app.modules.backpack.data.BackpackListResponse;
import com.obtafen.android.app.modules.backpack.data.BackpackReq;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.td.KYCResult;
import com.obtafen.android.app.td.KycLicenseResponse;
import com.obtafen.android.app.td.PostKYCResultResponse;

import common.faceu.data.request.SaveFilterConfigRequest;
import common.faceu.data.response.GetAllFuFilterConfigResponse;
import common.faceu.data.response.SimpleFilterItem;
import common.modules.banner2.data.BannerRequest;
import common.modules.banner2.data.BannerResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import com.obtafen.android.app.data.TeamInfo;
import com.obtafen.android.app.data.TeamInfoData;
import com.obtafen.android.app.data.parameter.DuoApproveJoinTeamParameter;
import com.obtafen.android.app.data.request.BackpackPrivilegeRequest;
import com.obtafen.android.app.data.request.CancelTextMatchRequest;
import com.obtafen.android.app.data.request.DisableReceivedTextMatchRequest;
import com.obtafen.android.app.data.request.DuoAllowRoomRequest;
import com.obtafen.android.app.data.request.DuoAcceptMatchRequest;
import com.obtafen.android.app.data.request.DuoInviteAcceptRequest;
import com.obtafen.android.app.data.request.DuoJoinSuccessRequest;
import com.obtafen.android.app.data.request.DuoPairSuccessRequest;
import com.obtafen.android.app.data.request.DuoRejectRoomRequest;
import com.obtafen.android.app.data.request.DuoSquadCodeInfoRequest;
import com.obtafen.android.app.data.request.DuoInviteRejectRequest;
import com.obtafen.android.app.data.request.DuoInviteSendRequest;
import com.obtafen.android.app.data.request.DuoLeaveTeamRequest;
import com.obtafen.android.app.data.request.FaceCheckInitRequest;
import com.obtafen.android.app.data.request.FaceCheckQueryRequest;
import com.obtafen.android.app.data.request.ForceVerifySubmitRequest;
import com.obtafen.android.app.data.request.GetCrossConversationListRequest;
import com.obtafen.android.app.data.request.GetCrossFriendListRequest;
import com.obtafen.android.app.data.request.GetFemaleCertifyRequest;
import com.obtafen.android.app.data.request.GetRealNameAuthRequest;
import com.obtafen.android.app.data.request.GetUploadCheckRemotePornRequest;
import com.obtafen.android.app.data.request.MsgBoxItemRequest;
import com.obtafen.android.app.data.request.MsgBoxRequest;
import com.obtafen.android.app.data.request.ReclaimDailyTaskRequest;
import com.obtafen.android.app.data.response.GetDailyTaskResponse;
import com.obtafen.android.app.data.DailyTask;
import com.obtafen.android.app.data.request.SaveProfileTagsRequest;
import com.obtafen.android.app.data.request.SaveSettingLangRequest;
import com.obtafen.android.app.data.request.SaveTopicRequest;
import com.obtafen.android.app.data.request.ScanRequest;
import com.obtafen.android.app.data.request.SearchPeopleByUnionUidRequest;
import com.obtafen.android.app.data.request.SendTextMatchRequest;
import com.obtafen.android.app.data.request.SyncWithFacebookRequest;
import com.obtafen.android.app.data.request.TeamStatusRequest;
import com.obtafen.android.app.data.request.UnbanRequest;
import com.obtafen.android.app.data.request.VIPGemsRequest;
import com.obtafen.android.app.data.request.VerifyResultRequest;
import com.obtafen.android.app.data.request.WallRequest;
import com.obtafen.android.app.data.response.ClaimVIPGemResponse;
import com.obtafen.android.app.data.response.DisableReceivedTextMatchResponse;
import com.obtafen.android.app.data.response.DuoInviteAcceptResponse;
import com.obtafen.android.app.data.response.DuoSendResponse;
import com.obtafen.android.app.data.response.FaceCheckInitResponse;
import com.obtafen.android.app.data.response.FaceCheckQueryResponse;
import com.obtafen.android.app.data.response.GetCrossConversationListResponse;
import com.obtafen.android.app.data.response.GetCrossFriendListResponse;
import com.obtafen.android.app.data.response.GetFemaleCertifyResponse;
import com.obtafen.android.app.data.response.GetMonitoringUploadReponse;
import com.obtafen.android.app.data.response.GetRebuyResponse;
import com.obtafen.android.app.data.response.GetVerifyStateResponse;
import com.obtafen.android.app.data.response.HiPlusDetailsResponse;
import com.obtafen.android.app.data.response.LanguageSetListResponse;
import com.obtafen.android.app.data.response.MsgBoxItemResponse;
import com.obtafen.android.app.data.response.MsgBoxResponse;
import com.obtafen.android.app.data.response.PayToUnbanResponse;
import com.obtafen.android.app.data.response.ReclaimSignInTaskResponse;
import com.obtafen.android.app.data.response.ScanResponse;
import com.obtafen.android.app.data.response.SearchPeopleByUnionUidResponse;
import com.obtafen.android.app.data.response.SquadCodeInfoResponse;
import com.obtafen.android.app.data.response.SquadConfigResponse;
import com.obtafen.android.app.data.response.SquadCreateLinkResponse;
import com.obtafen.android.app.data.response.TeamStatusResponse;
import com.obtafen.android.app.data.response.TextMatchBreakNewResponse;
import com.obtafen.android.app.data.response.TopicListResponse;
import com.obtafen.android.app.data.response.TopicSaveResponse;
import com.obtafen.android.app.data.response.VIPDetailsResponse;
import com.obtafen.android.app.data.response.VIPGemsResponse;
import com.obtafen.android.app.data.response.VerifyResultResponse;
import com.obtafen.android.app.mvp.likelist.data.LikeCountReq;
import com.obtafen.android.app.mvp.likelist.data.LikeCountResp;
import com.obtafen.android.app.mvp.likelist.data.LikeListReq;
import com.obtafen.android.app.mvp.likelist.data.LikeListResp;
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecListResp;

/**
 * Retrofit.create turns this interface into a proxy. Each method's annotations are parsed the
 * first time that method is invoked, so a broken annotation surfaces as an exception on its first
 * call, not at startup, unless eager validation is switched on in the builder. Return types keep
 * their full generic form, such as HttpResponse<LoginResponse>. The converter uses that whole type
 * to decode both the wrapper and its payload.
 */
public interface ApiEndpointServiceV2 {

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path. With a base
     * URL ending in /base/, this call goes to /base/Account/login. The request object is
     * serialized as the body by whatever converter the Retrofit instance was built with.
     */
    @POST("Account/login")
    Call<HttpResponse<LoginResponse>> accountLogin(@Body AccountLoginRequest loginRequest);

    /**
     * Decodes into the same LoginResponse as accountLogin, so one payload model covers both
     * replies. Only the request type and the path differ between the two.
     */
    @POST("Account/register")
    Call<HttpResponse<LoginResponse>> accountRegister(@Body AccountRegisterRequest registerRequest);

    /**
     * Sends just the BaseRequest fields to the V2 path and decodes PayToUnban2Response. payToUnban
     * near the end posts an UnbanRequest to Account/payToUnban instead and decodes a different
     * type, PayToUnbanResponse.
     */
    @POST("Account/payToUnbanV2")
    Call<HttpResponse<PayToUnban2Response>> payToUnbanV2(@Body BaseRequest loginRequest);

    /**
     * The body carries only BaseRequest fields, and the reply is decoded as plain BaseResponse, so
     * there is no endpoint-specific payload to read.
     */
    @POST("Account/banAppeal/match")
    Call<HttpResponse<BaseResponse>> matchAppeal(@Body BaseRequest loginRequest);

    @Headers("Authorization:Authorization")
    @POST("Account/banAppealV2/age")
    Call<HttpResponse<AgeBanAppealResponse>> ageBanAppeal(@Body AgeBanAppealRequest ageBanAppealRequest);

    /**
     * Posts an UpdateUserStateRequest and expects only the BaseResponse payload back.
     */
    @POST("Account/updateState")
    Call<HttpResponse<BaseResponse>> updateUserState(@Body UpdateUserStateRequest stateRequest);

    /**
     * LoginConfigRequest is also the body type of smsSendCode, so an object built for this lookup
     * already has the shape the SMS call sends.
     */
    @POST("Account/getLoginConfig")
    Call<HttpResponse<LoginConfigResponse>> getLoginConfig(@Body LoginConfigRequest loginConfigRequest);

    /**
     * Only the path string reaches the server. The class named in the return type decides how the
     * reply JSON is decoded and has no effect on the URL.
     */
    @POST("Account/getEditFormInfo")
    Call<HttpResponse<GetEditFromInfoResponse>> getEditFormInfo(@Body BaseRequest baseRequest);

    /**
     * GetOtherInformationResponse is also what getCrossUsersInfo decodes, and that method takes
     * the same request type. One model therefore serves both the Account and the Cross path.
     */
    @POST("Account/getOtherInformation")
    Call<HttpResponse<GetOtherInformationResponse>> getOtherUsers(@Body GetOtherInformationRequest infoRequest);

    /**
     * A separate request/response pair from getOtherUsers. Retrofit picks the decoder from the
     * declared generic type, so the two payload classes cannot be swapped without changing this
     * signature.
     */
    @POST("Account/getOtherInformationV2")
    Call<HttpResponse<GetOtherInformationV2Response>> getOtherUsersInformationV2(@Body GetOtherInformationV2Request infoRequest);

    /**
     * Sends only the BaseRequest fields. Success or failure has to be read from the HttpResponse
     * wrapper and its BaseResponse payload.
     */
    @POST("Account/logout")
    Call<HttpResponse<BaseResponse>> logOut(@Body BaseRequest baseRequest);

    /**
     * Reads the bound-account state. addBindAccount and unBindAccount, which follow, change it
     * under the same Account prefix.
     */
    @POST("Account/getBindAccountInfo")
    Call<HttpResponse<BindAccountInfoResponse>> getBindAccountInfo(@Body BaseRequest baseRequest);

    /**
     * Unlike unBindAccount, this call decodes a dedicated BindAccountSuccessResponse payload, not
     * plain BaseResponse.
     */
    @POST("Account/addBindAccount")
    Call<HttpResponse<BindAccountSuccessResponse>> addBindAccount(@Body BindAccountRequest request);

    /**
     * Takes its own UnBindAccountRequest type, not BindAccountRequest, and expects only
     * BaseResponse back.
     */
    @POST("Account/unBindAccount")
    Call<HttpResponse<BaseResponse>> unBindAccount(@Body UnBindAccountRequest request);

    /**
     * Decodes MyInformationResponse. updateProfilePicture, getMyInformation, reclaimDailyTask and
     * syncWithFacebook decode the same type, so any of their replies fits one profile model.
     */
    @POST("Profile/update")
    Call<HttpResponse<MyInformationResponse>> updateUserProfile(@Body SetMyInformationRequest infoRequest);

    /**
     * Shares MyInformationResponse with updateUserProfile. Only the path and the request type
     * differ.
     */
    @POST("Profile/Pictures/update")
    Call<HttpResponse<MyInformationResponse>> updateProfilePicture(@Body UpdateProfilePictureRequest pictureRequest);

    /**
     * Despite its name, this method posts to the block-list add path. crossUnmatch sends the same
     * UnmatchRequest type to the Cross path.
     */
    @POST("BlockList/addBlock")
    Call<HttpResponse<BaseResponse>> unmatch(@Body UnmatchRequest unmatchRequest);

    /**
     * Same UnmatchRequest and BaseResponse as unmatch. The two differ only in the path,
     * Cross/Match/unmatch here against BlockList/addBlock there.
     */
    @POST("Cross/Match/unmatch")
    Call<HttpResponse<BaseResponse>> crossUnmatch(@Body UnmatchRequest unmatchRequest);

    /**
     * Returns the list in BlockListResponse. unBlock removes an entry through a different request
     * type.
     */
    @POST("BlockList/getBlockList")
    Call<HttpResponse<BlockListResponse>> getBlockList(@Body BlockListRequest blockListRequest);

    /**
     * Takes SingleTargetUidRequest, not BlockListRequest, and expects only BaseResponse back.
     */
    @POST("BlockList/unBlock")
    Call<HttpResponse<BaseResponse>> unBlock(@Body SingleTargetUidRequest unBlockRequest);

    /**
     * Shares FriendListRequest and FriendListResponse with getNewFriendList, so the same request
     * object can be posted to either list path.
     */
    @POST("FriendList/getAllFriendList")
    Call<HttpResponse<FriendListResponse>> getAllFriendList(@Body FriendListRequest friendListRequest);


    /**
     * Same types as getAllFriendList. Only the path, getNewFriendList against getAllFriendList,
     * tells the two apart.
     */
    @POST("FriendList/getNewFriendList")
    Call<HttpResponse<FriendListResponse>> getNewFriendList(@Body FriendListRequest friendListRequest);

    /** The users who asked to become friends, with where each request came from. */
    @POST("FriendList/getRequestFriendList")
    Call<HttpResponse<RequestFriendListResponse>> getRequestFriendList(@Body BaseRequest baseRequest);

    /**
     * Decodes LikeWallResponse from LikeWall/likeCount. getLikesCount further down is a different
     * path with its own LikeCountReq and LikeCountResp, so the two payloads cannot be swapped.
     */
    @POST("LikeWall/likeCount")
    Call<HttpResponse<LikeWallResponse>> getLikeCount(@Body BaseRequest baseRequest);

    /**
     * Posts a LikeRequest to LikeWall/like and decodes LikeResponse.
     */
    @POST("LikeWall/like")
    Call<HttpResponse<LikeResponse>> wallLike(@Body LikeRequest likeRequest);

    /**
     * Sends only BaseRequest fields and decodes RecentRecommendListResponse.
     */
    @POST("LikeWall/recommendList")
    Call<HttpResponse<RecentRecommendListResponse>> recentRecommendList(@Body BaseRequest baseRequest);

    /**
     * Decodes GetRewardResponse. claimEventReward decodes the same type from
     * activity/doReceiveReward.
     */
    @POST("Report/getReward")
    Call<HttpResponse<GetRewardResponse>> getReward(@Body GetRewardRequest rewardRequest);

    /**
     * Targets AppInfo/getAppInfo and decodes GetAppInfoWrapperResponse. getAppInfo below adds /V2
     * to the path and uses its own request and response pair.
     */
    @POST("AppInfo/getAppInfo")
    Call<HttpResponse<GetAppInfoWrapperResponse>> getAppInformations(@Body GetAppInfoRequest getAppInfoRequest);

    /**
     * The path is the getAppInformations path plus a /V2 segment. The reply is
     * GetAppInfoV2Response, which is imported from the request package.
     */
    @POST("AppInfo/getAppInfo/V2")
    Call<HttpResponse<GetAppInfoV2Response>> getAppInfo(@Body GetAppInfoV2Request getAppInfoRequest);

    /**
     * Shares BannerRequest and BannerResponse with getBanner further down. The paths differ by one
     * letter, getBanners against getBanner.
     */
    @POST("AppInfo/getBanners")
    Call<HttpResponse<BannerResponse>> getBanners(@Body BannerRequest baseRequest);

    /**
     * Saves with SaveFilterConfigRequest. getUserFilterConfig reads back from the matching
     * getUserSettingsV2 path.
     */
    @POST("beautyEffect/saveUserSettingsV2")
    Call<HttpResponse<BaseResponse>> saveFilterConfig(@Body SaveFilterConfigRequest request);

    /**
     * The payload is a single SimpleFilterItem inside the wrapper, not a list.
     */
    @POST("beautyEffect/getUserSettingsV2")
    Call<HttpResponse<SimpleFilterItem>> getUserFilterConfig(@Body BaseRequest request);

    /**
     * Decodes GetAllFuFilterConfigResponse from beautyEffect/getAll, with only BaseRequest fields
     * in the body.
     */
    @POST("beautyEffect/getAll")
    Call<HttpResponse<GetAllFuFilterConfigResponse>> getAllFilterConfig(@Body BaseRequest request);

    /** Call  --start*/
    @POST("Conversation/VideoChat/cancel")
    Call<HttpResponse<BaseResponse>> cancelStartVideoCall(@Body SendVideoChatNotificationRequest request);

    /**
     * Uses the same SendVideoChatNotificationRequest as cancelStartVideoCall, so the object sent
     * to start a call can also be posted to cancel it.
     */
    @POST("Conversation/VideoChat/start")
    Call<HttpResponse<SendVideoChatNotificationResponse>> startVideoCall(@Body SendVideoChatNotificationRequest request);

    /**
     * BeginVideoCallRequest is a type of its own, not the start/cancel request type. The reply is
     * plain BaseResponse.
     */
    @POST("Conversation/VideoChat/begin")
    Call<HttpResponse<BaseResponse>> beginVideoCall(@Body BeginVideoCallRequest request);

    /**
     * EndVideoChatResp is shared with endUserVideoCall, so both end paths decode into one model.
     */
    @POST("Conversation/VideoChat/end")
    Call<HttpResponse<EndVideoChatResp>> endVideoChat(@Body EndVideoCallRequest request);

    /**
     * preDirectCall, acceptDirectCall and rejectDirectCall all take DirectCallRequest. Of the
     * three, only this preStart call decodes a payload, VideoChatPreResponse.
     */
    @POST("Conversation/VideoChat/preStart")
    Call<HttpResponse<VideoChatPreResponse>> preDirectCall(@Body DirectCallRequest directCallRequest);

    /**
     * Same DirectCallRequest as preDirectCall. The reply is only BaseResponse.
     */
    @POST("Conversation/VideoChat/accept")
    Call<HttpResponse<BaseResponse>> acceptDirectCall(@Body DirectCallRequest directCallRequest);

    /**
     * Same DirectCallRequest as acceptDirectCall, posted to the reject path.
     */
    @POST("Conversation/VideoChat/reject")
    Call<HttpResponse<BaseResponse>> rejectDirectCall(@Body DirectCallRequest directCallRequest);

    /** User Call  --start*/
    @POST("Conversation/UserVideoChat/check")
    Call<HttpResponse<BaseResponse>> checkUserVideoCall(@Body CheckUserVideoCallRequest uid);

    /**
     * Shares its request type and SendVideoChatNotificationResponse with startVideoCall. Only the
     * UserVideoChat path segment differs.
     */
    @POST("Conversation/UserVideoChat/start")
    Call<HttpResponse<SendVideoChatNotificationResponse>> startUserVideoCall(@Body SendVideoChatNotificationRequest request);

    /**
     * Same request type as startUserVideoCall, so a started call's request object can be reused to
     * cancel it.
     */
    @POST("Conversation/UserVideoChat/cancel")
    Call<HttpResponse<BaseResponse>> cancelUserVideoCall(@Body SendVideoChatNotificationRequest request);

    /**
     * Decodes EndVideoChatResp, the same type endVideoChat returns.
     */
    @POST("Conversation/UserVideoChat/end")
    Call<HttpResponse<EndVideoChatResp>> endUserVideoCall(@Body EndVideoCallRequest request);

    /**
     * continueUserVideoCall and continuePrivateCall share ContinuePrivateCallRequest and
     * ContinuePrivateCallResponse. They differ only in the renew path prefix.
     */
    @POST("Conversation/UserVideoChat/renew")
    Call<HttpResponse<ContinuePrivateCallResponse>> continueUserVideoCall(@Body ContinuePrivateCallRequest request);

    /**
     * Same types as continueUserVideoCall, posted under Conversation/PrivateCall instead of
     * UserVideoChat.
     */
    @POST("Conversation/PrivateCall/renew")
    Call<HttpResponse<ContinuePrivateCallResponse>> continuePrivateCall(@Body ContinuePrivateCallRequest request);

    /**
     * Adds a fixed Device header with the value android, plus a DeviceId header taken from the
     * argument. If deviceId is null, Retrofit leaves the DeviceId header out rather than sending
     * an empty value.
     */
    @Headers("Device:android")
    @POST("Account/smsSendCode")
    Call<HttpResponse<BaseResponse>> smsSendCode(@Header("DeviceId") String deviceId, @Body LoginConfigRequest request);

    /**
     * The path argument replaces {path}: passing create sends the request to Conversation/create.
     * Retrofit percent-encodes characters such as spaces in that value. A null value makes
     * Retrofit throw IllegalArgumentException before anything is sent.
     */
    @POST("Conversation/{path}")
    Call<HttpResponse<CreateConversationResponse>> createConversation(@Path("path") String path, @Body CreateConversationRequest request);

    /**
     * Posts AddFriendInConversationRequest and decodes the matching
     * AddFriendInConversationResponse.
     */
    @POST("Conversation/addFriend")
    Call<HttpResponse<AddFriendInConversationResponse>> addFriendInConversation(@Body AddFriendInConversationRequest request);

    /**
     * GetConversationListRequest is shared with getRemovedConversationList. The two decode
     * different list responses.
     */
    @POST("Conversation/List/all")
    Call<HttpResponse<GetNormalListResponse>> getAllList(@Body GetConversationListRequest listRequest);

    /**
     * Same request type as getAllList, but the reply is decoded as
     * RemovedConversationListResponse.
     */
    @POST("Conversation/List/removed")
    Call<HttpResponse<RemovedConversationListResponse>> getRemovedConversationList(@Body GetConversationListRequest listRequest);

    /**
     * Shares HideConversationRequest with unHideCrossConversation. Only the Cross prefix in the
     * path differs.
     */
    @POST("Conversation/unHide")
    Call<HttpResponse<BaseResponse>> unHideConversation(@Body HideConversationRequest request);

    /**
     * Same body type as unHideConversation, sent to the Cross path.
     */
    @POST("Cross/Conversation/unHide")
    Call<HttpResponse<BaseResponse>> unHideCrossConversation(@Body HideConversationRequest request);

    /**
     * Reuses SendMatchRoomGiftRequest and SendGiftResponse from sendMatchRoomGift. Only the
     * Conversation path separates the two.
     */
    @POST("Conversation/sendGift")
    Call<HttpResponse<SendGiftResponse>> sendConversationGift(@Body SendMatchRoomGiftRequest giftRequest);

    /**
     * Posts to the Gift/UnlockConversation path and decodes SendGiftUnlockConvResponse.
     * getSuperConvGiftList reads from the same path prefix.
     */
    @POST("Gift/UnlockConversation/sendGift")
    Call<HttpResponse<SendGiftUnlockConvResponse>> sendGiftUnlockConv(@Body SendGiftUnlockConvRequest convRequest);

    /**
     * SendConversationMessageRequest goes to Conversation/Message/send. The reply is only
     * BaseResponse.
     */
    @POST("Conversation/Message/send")
    Call<HttpResponse<BaseResponse>> sendConversationMessage(@Body SendConversationMessageRequest messageRequest);

    /**
     * SendEmojiTickerRequest goes to Conversation/Emoji/send. The reply is only BaseResponse.
     */
    @POST("Conversation/Emoji/send")
    Call<HttpResponse<BaseResponse>> sendEmoji(@Body SendEmojiTickerRequest messageRequest);

    /**
     * Posts TalentMsgStartRequest to the TalentStartV2 path. The reply is plain BaseResponse.
     */
    @POST("Conversation/Message/TalentStartV2")
    Call<HttpResponse<BaseResponse>> talentMsgStart(@Body TalentMsgStartRequest request);

    /**
     * Uses TriggerMessagesRequest on Conversation/Message/Talent, a different path from
     * talentMsgStart.
     */
    @POST("Conversation/Message/Talent")
    Call<HttpResponse<BaseResponse>> triggerTalentMessageForUid(@Body TriggerMessagesRequest request);

    /**
     * Shares MuteConversationRequest with unmuteConversation, so one object can be sent to either
     * path.
     */
    @POST("Conversation/Notification/mute")
    Call<HttpResponse<BaseResponse>> muteConversation(@Body MuteConversationRequest muteConversation);

    /**
     * Same request type as muteConversation, posted to the unmute path.
     */
    @POST("Conversation/Notification/unmute")
    Call<HttpResponse<BaseResponse>> unmuteConversation(@Body MuteConversationRequest muteConversation);

    /**
     * Decodes GetNewAgoraChannelKeyResponse for the Agora media key of a match room.
     */
    @POST("MatchRoom/getNewAgoraMediaKey")
    Call<HttpResponse<GetNewAgoraChannelKeyResponse>> getNewAgoraChannelKey(@Body GetNewAgoraChannelKeyRequest channelRequest);

    /**
     * Same request and response types as sendConversationGift, posted under MatchRoom.
     */
    @POST("MatchRoom/sendGift")
    Call<HttpResponse<SendGiftResponse>> sendMatchRoomGift(@Body SendMatchRoomGiftRequest giftRequest);

    /**
     * Posts MatchRoomLikeRequest and decodes MatchLikeResponse.
     */
    @POST("MatchRoom/like")
    Call<HttpResponse<MatchLikeResponse>> matchRoomLike(@Body MatchRoomLikeRequest likeRequest);

    /**
     * Posts GetMatchListRequest to MatchRoom/getMatchList and decodes GetMatchListResponse.
     */
    @POST("MatchRoom/getMatchList")
    Call<HttpResponse<GetMatchListResponse>> getMatchList(@Body GetMatchListRequest request);

    /**
     * Reads the settings that setNotificationSetting writes, under the same Notifications/Settings
     * prefix.
     */
    @POST("Notifications/Settings/get")
    Call<HttpResponse<NotificationsSettingListResponse>> getNotificationSetting(@Body BaseRequest baseRequest);

    /**
     * Sends SetNotificationSettingRequest. The reply is only BaseResponse.
     */
    @POST("Notifications/Settings/set")
    Call<HttpResponse<BaseResponse>> setNotificationSetting(@Body SetNotificationSettingRequest settingRequest);

    /**
     * The payload class is GetNewImTokenResponse, although the path is Account/MailBoxToken/get.
     */
    @POST("Account/MailBoxToken/get")
    Call<HttpResponse<GetNewImTokenResponse>> getMailBoxToken(@Body BaseRequest baseRequest);

    /**
     * Sends SettingFeedBackRequest to the h5/faq/feedback path.
     */
    @POST("h5/faq/feedback")
    Call<HttpResponse<BaseResponse>> settingFeedBack(@Body SettingFeedBackRequest request);

    /**
     * Submits SubmitFeedBackRequest. getFeedbackList reads from the same message/feedbackResult
     * prefix.
     */
    @POST("message/feedbackResult/submit")
    Call<HttpResponse<BaseResponse>> submitFeedBack(@Body SubmitFeedBackRequest request);

    /**
     * Decodes GetFeedbackListResponse with only BaseRequest fields in the body.
     */
    @POST("message/feedbackResult/get")
    Call<HttpResponse<GetFeedbackListResponse>> getFeedbackList(@Body BaseRequest baseRequest);

    /**
     * The payload is decoded as Map<String, String>, so every value arrives as a string however
     * the server writes it, provided the converter can coerce it. The same ClientValueReq type is
     * the body of setClientValue.
     */
    @POST("User/getClientValue")
    Call<HttpResponse<Map<String, String>>> getClientValue(@Body ClientValueReq valueReq);

    /**
     * Shares ClientValueReq with getClientValue. The reply is only BaseResponse.
     */
    @POST("User/setClientValue")
    Call<HttpResponse<BaseResponse>> setClientValue(@Body ClientValueReq valueReq);

    /**
     * Shares CreatePurchaseRequest and CreatePurchaseResponse with createSubsPurchase. Only the
     * Charge against Subscription path prefix differs.
     */
    @POST("Charge/startTransaction")
    Call<HttpResponse<CreatePurchaseResponse>> createPurchase(@Body CreatePurchaseRequest request);

    /**
     * Same types as createPurchase, posted to Subscription/startTransaction.
     */
    @POST("Subscription/startTransaction")
    Call<HttpResponse<CreatePurchaseResponse>> createSubsPurchase(@Body CreatePurchaseRequest request);

    /**
     * Posts FinishPurchaseRequest to Charge/androidPay and decodes FinishPurchaseResponse.
     */
    @POST("Charge/androidPay")
    Call<HttpResponse<FinishPurchaseResponse>> finishTransaction(@Body FinishPurchaseRequest request);

    @GET("AppInfo/server")
    Call<HttpResponse<ServerInfoResponse>> getServerInfo();

    /**
     * The leading slash makes Retrofit resolve this path against the host root and drop the base
     * URL's path: with a base ending in /base/, the request goes to /ping, not /base/ping. The
     * reply is decoded straight into HeartResponse without the HttpResponse wrapper.
     */
    @POST("/ping")
    Call<HeartResponse> postHeartBeat(@Body HeartRequest request);

    /**
     * Posts LoadAllProductsRequest and decodes AllProductsResponse.
     */
    @POST("Store/getAllProducts")
    Call<HttpResponse<AllProductsResponse>> getAllProducts(@Body LoadAllProductsRequest request);

    /**
     * Uses LoadProductsByIdRequest on Store/getProductLocal and decodes AllProductsLocalResponse,
     * a type separate from getAllProducts' reply.
     */
    @POST("Store/getProductLocal")
    Call<HttpResponse<AllProductsLocalResponse>> getProductsById(@Body LoadProductsByIdRequest request);

    /**
     * GetAccountInfoRequest is also the body of getAccountSwitch and getSettingLang, so one object
     * fits all three paths.
     */
    @POST("Account/aggregation")
    Call<HttpResponse<GetAccountInfoResponse>> getAccountInfo(@Body GetAccountInfoRequest request);

    /**
     * Posts EventShareLInksReq to Share/getShareLinksV2 and decodes ShareLinksResp.
     */
    @POST("Share/getShareLinksV2")
    Call<HttpResponse<ShareLinksResp>> getEventShareLinks(@Body EventShareLInksReq req);

    /**
     * Sends only BaseRequest fields and decodes GetAllInviteListResponse.
     */
    @POST("Invite/SuccessInvite/getAll")
    Call<HttpResponse<GetAllInviteListResponse>> getAllInviteList(@Body BaseRequest request);

    /**
     * Shares GetRoomScreenshotRequest and NewGetMonitoringUploadReponse with
     * getPcScreenshotRequest. Only the path differs between them.
     */
    @POST("Upload/getRoomShootRequest")
    Call<HttpResponse<NewGetMonitoringUploadReponse>> getRoomScreenshotRequest(@Body GetRoomScreenshotRequest request);

    /**
     * Same types as getRoomScreenshotRequest, posted to the Pc variant of the path.
     */
    @POST("Upload/getPcRoomShootRequest")
    Call<HttpResponse<NewGetMonitoringUploadReponse>> getPcScreenshotRequest(@Body GetRoomScreenshotRequest request);

    /**
     * RvcPutRequest has its own type, but the reply is the same NewGetMonitoringUploadReponse the
     * screenshot calls use.
     */
    @POST("Upload/getRvcPutUrl")
    Call<HttpResponse<NewGetMonitoringUploadReponse>> getRvcPut(@Body RvcPutRequest request);

    /**
     * Takes GetRoomRemoteScreenshotRequest, not the local screenshot request type, and still
     * decodes NewGetMonitoringUploadReponse.
     */
    @POST("Upload/getOtherRoomShootRequest")
    Call<HttpResponse<NewGetMonitoringUploadReponse>> getRemoteRoomScreenshotRequest(@Body GetRoomRemoteScreenshotRequest request);

    /**
     * Posts to the same path as getMonitoringRequest further down, with the same request type.
     * Only the declared response class differs, so one reply is decoded as
     * NewGetMonitoringUploadReponse here and as GetMonitoringUploadReponse there.
     */
    @POST("Upload/getMonitoringRequest")
    Call<HttpResponse<NewGetMonitoringUploadReponse>> getNewMonitoringRequest(@Body GetMonitoringUploadRequest request);

    /**
     * The payload type is GetReportUploadReponse, unlike the other Upload calls around it.
     */
    @POST("Upload/getReportRequest")
    Call<HttpResponse<GetReportUploadReponse>> getReportRequest(@Body GetReportUploadRequest request);

    /**
     * ImPhotoRequest goes to Upload/getIMRequest, and the reply is the shared
     * NewGetMonitoringUploadReponse.
     */
    @POST("Upload/getIMRequest")
    Call<HttpResponse<NewGetMonitoringUploadReponse>> getImPhotoRequest(@Body ImPhotoRequest request);

    /**
     * Carries the same fixed Authorization header as ageBanAppeal. It decodes
     * MultiPicturesUploadResponse, the type requestIdentifyData also decodes.
     */
    @Headers("Authorization:Authorization")
    @POST("Upload/getAgeAppealRequestV2")
    Call<HttpResponse<MultiPicturesUploadResponse>> getAgeAppealRequest(@Body GetMultiPicturesRequest request);

    /**
     * Shares GetFemaleCertifyAppealRequest with getFemaleCertifyAppealRequest, but this call
     * decodes MultiPicturesUploadResponse while that one decodes GetProfilePicturesResponse.
     */
    @POST("Upload/getIdentifyRequest")
    Call<HttpResponse<MultiPicturesUploadResponse>> requestIdentifyData(@Body GetFemaleCertifyAppealRequest request);

    /**
     * Uses GetMultiPicturesRequest like getAgeAppealRequest, but decodes
     * GetProfilePicturesResponse instead.
     */
    @POST("Upload/getProfilePicturesRequest")
    Call<HttpResponse<GetProfilePicturesResponse>> getProfilePicturesRequest(@Body GetMultiPicturesRequest request);

    /**
     * Decodes GetProfilePicturesResponse, the type getRealNameAuthRequest also decodes.
     */
    @POST("Upload/getFemaleCertifyAppealRequest")
    Call<HttpResponse<GetProfilePicturesResponse>> getFemaleCertifyAppealRequest(@Body GetFemaleCertifyAppealRequest request);

    /**
     * Posts MatchRiskRequest to matchRisk/get and decodes MatchRiskResponse.
     */
    @POST("matchRisk/get")
    Call<HttpResponse<MatchRiskResponse>> getMatchRisk(@Body MatchRiskRequest request);

    /**
     * GetPreMatchShootRequest is its own type. The reply is the shared
     * NewGetMonitoringUploadReponse.
     */
    @POST("Upload/getPreMatchShootRequest")
    Call<HttpResponse<NewGetMonitoringUploadReponse>> getPreMatchShootRequest(@Body GetPreMatchShootRequest request);

    /**
     * Both match-option reads send only BaseRequest fields. This one decodes PreferOptionResp,
     * while getNewMatchOptions decodes GetNewMatchOptionsResponse.
     */
    @POST("MatchOptions/getAllOptions")
    Call<HttpResponse<PreferOptionResp>> getAllMatchOptions(@Body BaseRequest request);

    /**
     * Same empty-body shape as getAllMatchOptions, posted to MatchOptions/get.
     */
    @POST("MatchOptions/get")
    Call<HttpResponse<GetNewMatchOptionsResponse>> getNewMatchOptions(@Body BaseRequest request);

    /**
     * Writes the online option with SetOnlineOptionRequest. The reply is only BaseResponse.
     */
    @POST("MatchOptions/Online/set")
    Call<HttpResponse<BaseResponse>> setOnlineOption(@Body SetOnlineOptionRequest request);

    /**
     * Posts SubmitAnswerRequest to Conversation/submitAnswer. The reply is only BaseResponse.
     */
    @POST("Conversation/submitAnswer")
    Call<HttpResponse<BaseResponse>> submitAnswer(@Body SubmitAnswerRequest request);

    /**
     * Sends UploadDeviceInfoRequest to Device/report. The reply is only BaseResponse.
     */
    @POST("Device/report")
    Call<HttpResponse<BaseResponse>> uploadDeviceInfo(@Body UploadDeviceInfoRequest request);

    /**
     * The body type is UpdateFirebasePushTokenRequest, and the path is Account/setPushKitToken.
     */
    @POST("Account/setPushKitToken")
    Call<HttpResponse<BaseResponse>> setPushKitToken(@Body UpdateFirebasePushTokenRequest request);

    /**
     * Decodes SetAutoAcceptResponse, not plain BaseResponse.
     */
    @POST("Account/AutoAccept/set")
    Call<HttpResponse<SetAutoAcceptResponse>> setAutoAccept(@Body SetAutoAcceptRequest request);

    /**
     * StartMatchResponse is shared with sendVoiceMatchRequest and sendTextMatchRequest, so all
     * three match-request paths decode into one model.
     */
    @POST("MatchRequest/Online/create")
    Call<HttpResponse<StartMatchResponse>> sendOnlineMatchRequest(@Body SendOnlineMatchRequest request);

    /**
     * Uses MatchCancelRequest, while cancelVoiceRequest sends only BaseRequest fields to
     * MatchRequest/Voice/cancel.
     */
    @POST("MatchRequest/cancel")
    Call<HttpResponse<BaseResponse>> cancelMatchRequest(@Body MatchCancelRequest unmatchRequest);

    /**
     * Posts UserReportRequest to User/report. The reply is only BaseResponse.
     */
    @POST("User/report")
    Call<HttpResponse<BaseResponse>> userReport(@Body UserReportRequest request);

    /**
     * Decodes CheckSensitiveTextResponse. sendCommandMessage and newMessageSend decode the same
     * type.
     */
    @POST("Text/Sensitive/check")
    Call<HttpResponse<CheckSensitiveTextResponse>> checkSensitiveText(@Body CheckSensitiveTextRequest request);

    /**
     * Uses fully qualified class names for both types, and the reply is decoded straight into
     * TranslatorNewResponse without the HttpResponse wrapper.
     */
    @POST("Translator/translate")
    Call<com.obtafen.android.app.data.response.TranslatorNewResponse> translate(@Body com.obtafen.android.app.data.request.TranslatorNewRequest request);

    /**
     * Posts CheckFirstNameRequest to Profile/FirstName/check. The reply is only BaseResponse.
     */
    @POST("Profile/FirstName/check")
    Call<HttpResponse<BaseResponse>> checkFirstName(@Body CheckFirstNameRequest request);

    /**
     * Posts to Report/notReceivedIds and decodes GetReceiveRewardIdsResponse.
     */
    @POST("Report/notReceivedIds")
    Call<HttpResponse<GetReceiveRewardIdsResponse>> getReceiveRewardIds(@Body GetReceiveRewardIdsRequest request);

    /**
     * Lists redeemable products with only BaseRequest fields in the body.
     */
    @POST("MatchScore/getRedeemProducts")
    Call<HttpResponse<GetRedeemProductListResponse>> getRedeemProductList(@Body BaseRequest request);

    /**
     * Sends RedeemGemsToScoreRequest to MatchScore/redeemGemsWithMatchScore and decodes
     * RedeemGemsToScoreResponse.
     */
    @POST("MatchScore/redeemGemsWithMatchScore")
    Call<HttpResponse<RedeemGemsToScoreResponse>> redeemScoreToGems(@Body RedeemGemsToScoreRequest request);

    /**
     * Shares BaseRequest and the RegionVip payload with redeemRegionVip, so both replies fit one
     * model.
     */
    @POST("RegionVip/get")
    Call<HttpResponse<com.obtafen.android.app.data.RegionVip>> getRegionVip(@Body BaseRequest request);

    /**
     * Same body and payload types as getRegionVip, posted to RegionVip/redeem.
     */
    @POST("RegionVip/redeem")
    Call<HttpResponse<com.obtafen.android.app.data.RegionVip>> redeemRegionVip(@Body BaseRequest request);

    /**
     * Decodes ActiveSubsResponse, the same type confirmVCPSubscription returns.
     */
    @POST("Subscription/Active/get")
    Call<HttpResponse<ActiveSubsResponse>> getActiveSubscriptions(@Body BaseRequest request);

    /**
     * Posts AdMaxConfigRequest and decodes AdMaxConfig directly as the payload.
     */
    @POST("AdMax/getConfig")
    Call<HttpResponse<AdMaxConfig>> getAdMaxConfig(@Body AdMaxConfigRequest request);

    /**
     * Posts NoticeAdMaxRewardRequest to AdMax/risk/report. The reply is only BaseResponse.
     */
    @POST("AdMax/risk/report")
    Call<HttpResponse<BaseResponse>> noticeAdMaxReward(@Body NoticeAdMaxRewardRequest request);

    /**
     * Saves answers with SaveProfileQuestionRequest. getProfileQuestions reads from the same
     * Questionnaire prefix.
     */
    @POST("Questionnaire/userquestion")
    Call<HttpResponse<BaseResponse>> saveProfileQuestions(@Body SaveProfileQuestionRequest request);

    /**
     * Sends only BaseRequest fields and decodes ProfileQuestionsResponse.
     */
    @POST("Questionnaire/questions")
    Call<HttpResponse<ProfileQuestionsResponse>> getProfileQuestions(@Body BaseRequest baseRequest);

    /**
     * Shares ActiveSubsResponse with getActiveSubscriptions, so a validation reply and an
     * active-subscription read decode into the same model.
     */
    @POST("Subscription/VCP/GooglePlay/validateReceipt")
    Call<HttpResponse<ActiveSubsResponse>> confirmVCPSubscription(@Body SubscribeConfirmRequest request);

    /**
     * Decodes VCPConfigs, imported from the vcpstore bean package.
     */
    @POST("Subscription/VCP/getConfigs")
    Call<HttpResponse<VCPConfigs>> getVCPConfigs(@Body BaseRequest request);

    /**
     * Sends only BaseRequest fields and decodes VCPDetailsResponse.
     */
    @POST("Subscription/VCP/getAllDetails")
    Call<HttpResponse<VCPDetailsResponse>> getVCPAllDetails(@Body BaseRequest request);

    /**
     * Takes CancelVcpSubRequest and posts it under Subscription/Third/VCP.
     */
    @POST("Subscription/Third/VCP/cancelSubscription")
    Call<HttpResponse<BaseResponse>> cancelThirdVCPSubscription(@Body CancelVcpSubRequest request);

    /**
     * The path reads SVIP/getAllDetails, but the payload is decoded as DailyCoinsInfo.
     */
    @POST("Subscription/SVIP/getAllDetails")
    Call<HttpResponse<DailyCoinsInfo>> getDailyCoins(@Body BaseRequest request);

    /**
     * Posts ClaimDailyCoinsRequest to SVIP/getCoin and decodes ClaimDailyCoinsResponse.
     */
    @POST("Subscription/SVIP/getCoin")
    Call<HttpResponse<ClaimDailyCoinsResponse>> claimDailyCoins(@Body ClaimDailyCoinsRequest request);

    /**
     * ConfirmDailyCoinsSubsRequest is also the body of unlimitedCardSubscription, which posts to a
     * MatchUnlimited path.
     */
    @POST("Subscription/SVIP/GooglePlay/validate")
    Call<HttpResponse<ConfirmDailyCoinsSubsResponse>> confirmDailyCoinsSubs(@Body ConfirmDailyCoinsSubsRequest request);

    /**
     * Reuses ConfirmDailyCoinsSubsRequest but decodes only BaseResponse.
     */
    @POST("Subscription/MatchUnlimited/GooglePlay/validateReceipt")
    Call<HttpResponse<BaseResponse>> unlimitedCardSubscription(@Body ConfirmDailyCoinsSubsRequest request);

    /**
     * requestMatchPlus, getSingleConversation and acceptMatchPlus take MatchPlusRequest, while
     * cancelMatchPlus and rejectMatchPlus take ConvMatchPlusRequest. All five decode
     * CreateConversationResponse, like createConversation.
     */
    @POST("Conversation/MatchPlus/request")
    Call<HttpResponse<CreateConversationResponse>> requestMatchPlus(@Body MatchPlusRequest request);

    /**
     * Uses MatchPlusRequest, although the path is the general Conversation/get.
     */
    @POST("Conversation/get")
    Call<HttpResponse<CreateConversationResponse>> getSingleConversation(@Body MatchPlusRequest request);

    /**
     * Takes ConvMatchPlusRequest, not MatchPlusRequest, like rejectMatchPlus.
     */
    @POST("Conversation/MatchPlus/cancel")
    Call<HttpResponse<CreateConversationResponse>> cancelMatchPlus(@Body ConvMatchPlusRequest request);

    /**
     * Sends only BaseRequest fields and decodes LanguageProfileListResponse.
     */
    @POST("Profile/SpokenLang/get")
    Call<HttpResponse<LanguageProfileListResponse>> getProfileLang(@Body BaseRequest request);

    /**
     * Same request type as requestMatchPlus, posted to the accept path.
     */
    @POST("Conversation/MatchPlus/accept")
    Call<HttpResponse<CreateConversationResponse>> acceptMatchPlus(@Body MatchPlusRequest request);

    /**
     * Same ConvMatchPlusRequest as cancelMatchPlus, posted to the reject path.
     */
    @POST("Conversation/MatchPlus/reject")
    Call<HttpResponse<CreateConversationResponse>> rejectMatchPlus(@Body ConvMatchPlusRequest request);

    /**
     * Posts StartOfMatchRequest to MatchRoom/startOfMatch and decodes StartOfMatchResponse.
     */
    @POST("MatchRoom/startOfMatch")
    Call<HttpResponse<StartOfMatchResponse>> startOfMatch(@Body StartOfMatchRequest request);

    /**
     * The path carries a v2 segment. EndOfMatchResponse is shared with endOfVoiceMatch.
     */
    @POST("MatchRoom/v2/endOfMatch")
    Call<HttpResponse<EndOfMatchResponse>> endOfMatch(@Body EndOfMatchRequest request);

    /**
     * Decodes the same StartMatchResponse as the online and text match requests.
     */
    @POST("MatchRequest/Voice/create")
    Call<HttpResponse<StartMatchResponse>> sendVoiceMatchRequest(@Body SendVoiceMatchRequest request);

    /**
     * Cancels with only BaseRequest fields, unlike cancelMatchRequest, which sends
     * MatchCancelRequest.
     */
    @POST("MatchRequest/Voice/cancel")
    Call<HttpResponse<BaseResponse>> cancelVoiceRequest(@Body BaseRequest request);

    /**
     * Uses its own EndOfVoiceMatchRequest, but decodes the EndOfMatchResponse that endOfMatch also
     * returns.
     */
    @POST("MatchRoom/Voice/endOfMatch")
    Call<HttpResponse<EndOfMatchResponse>> endOfVoiceMatch(@Body EndOfVoiceMatchRequest request);

    /**
     * Posts QuitVoiceVideoMatchRequest to MatchRoom/Voice/quitVideoMatch. The reply is only
     * BaseResponse.
     */
    @POST("MatchRoom/Voice/quitVideoMatch")
    Call<HttpResponse<BaseResponse>> QuitVoiceVideoMatch(@Body QuitVoiceVideoMatchRequest request);

    /**
     * Decodes PcGirlRecommendResponse, the same type pcGirlRecommend returns from a different
     * path.
     */
    @POST("discover/talent/recommend")
    Call<HttpResponse<PcGirlRecommendResponse>> getTalentRecommendList(@Body GetTalentRecommend request);

    /**
     * Same response type as getTalentRecommendList, with its own PcGirlRecommendRequest body.
     */
    @POST("discover/pc_girl/recommend")
    Call<HttpResponse<PcGirlRecommendResponse>> pcGirlRecommend(@Body PcGirlRecommendRequest request);

    /**
     * Posts GetRecentListRequest to History/Video and decodes GetRecentListResponse.
     */
    @POST("History/Video")
    Call<HttpResponse<GetRecentListResponse>> getVideoRecentList(@Body GetRecentListRequest request);

    /**
     * Returns MyInformationResponse, the profile model that the profile update calls decode as
     * well.
     */
    @POST("Account/getMyInformation")
    Call<HttpResponse<MyInformationResponse>> getMyInformation(@Body GetMyInformationRequest request);

    /**
     * Posts NewUserSourceCollectionRequest to Match/newUserSourceCollection. The reply is only
     * BaseResponse.
     */
    @POST("Match/newUserSourceCollection")
    Call<HttpResponse<BaseResponse>> newUserSourceCollection(@Body NewUserSourceCollectionRequest request1);

    /**
     * Reads the gift list under the Gift/UnlockConversation prefix that sendGiftUnlockConv posts
     * to.
     */
    @POST("Gift/UnlockConversation/getList")
    Call<HttpResponse<SuperConvGiftListResponse>> getSuperConvGiftList(@Body SuperConvGiftListRequest request);

    /**
     * Posts CreateSupMsgConversationRequest to Conversation/sendSuperMessage and decodes
     * CreateSupMsgConversationResponse.
     */
    @POST("Conversation/sendSuperMessage")
    Call<HttpResponse<CreateSupMsgConversationResponse>> creatSupMsgConver(@Body CreateSupMsgConversationRequest request);

    /**
     * The path is Account/deviceAgeBlock, and the reply decodes as DeviceAgeCheckResponse.
     */
    @POST("Account/deviceAgeBlock")
    Call<HttpResponse<DeviceAgeCheckResponse>> deviceAgeCheck(@Body DeviceAgeCheckRequest request);

    /**
     * Uses DeviceBanAppealRequest on the device branch of Account/banAppeal. matchAppeal uses the
     * match branch.
     */
    @POST("Account/banAppeal/device")
    Call<HttpResponse<BaseResponse>> deviceBanAppeal(@Body DeviceBanAppealRequest request);

    /**
     * Sends only BaseRequest fields and decodes FriendCountResponse.
     */
    @POST("FriendList/getFriendCount")
    Call<HttpResponse<FriendCountResponse>> getFriendCount(@Body BaseRequest request);

    /**
     * The path is AppInfo/getWayConfig, and the reply decodes as FestivalConfigResponse.
     */
    @POST("AppInfo/getWayConfig")
    Call<HttpResponse<FestivalConfigResponse>> getFestivalConfig(@Body FestivalConfigRequest request);

    /**
     * Posts RemindDailyTaskRequest to DailyTasks/remindMe. The reply is only BaseResponse.
     */
    @POST("DailyTasks/remindMe")
    Call<HttpResponse<BaseResponse>> remindDailyTask(@Body RemindDailyTaskRequest request);

    /**
     * Sends only BaseRequest fields to third/sendTeamMessage.
     */
    @POST("third/sendTeamMessage")
    Call<HttpResponse<BaseResponse>> sendNewFestivalMessage(@Body BaseRequest request);

    /**
     * The DailyTasksV3 set starts here. completeMission and claimMission share
     * MissionReclaimRequest, and redeemMissionLevel uses its own request type.
     */
    @POST("DailyTasksV3/getList")
    Call<HttpResponse<MissionDetailsResponse>> getMissionList(@Body BaseRequest request);

    /**
     * Same MissionReclaimRequest as claimMission. Only the complete and claim path segments
     * differ.
     */
    @POST("DailyTasksV3/complete")
    Call<HttpResponse<BaseResponse>> completeMission(@Body MissionReclaimRequest request);

    /**
     * Same request type as completeMission, sent to DailyTasksV3/claim.
     */
    @POST("DailyTasksV3/claim")
    Call<HttpResponse<BaseResponse>> claimMission(@Body MissionReclaimRequest request);

    /**
     * Posts RedeemMissionLevelRequest and decodes RedeemMissionLevelResponse.
     */
    @POST("DailyTasksV3/redeem")
    Call<HttpResponse<RedeemMissionLevelResponse>> redeemMissionLevel(@Body RedeemMissionLevelRequest request);

    /**
     * Decodes ScheduleDeleteAccountResponse. resumeAccount posts to the matching
     * AccountDelete/cancel path.
     */
    @POST("AccountDelete/schedule")
    Call<HttpResponse<ScheduleDeleteAccountResponse>> scheduleDeleteAccount(@Body ScheduleDeleteAccountRequest request);

    /**
     * Sends only BaseRequest fields to AccountDelete/cancel.
     */
    @POST("AccountDelete/cancel")
    Call<HttpResponse<BaseResponse>> resumeAccount(@Body BaseRequest request);

    /**
     * Sends only BaseRequest fields to MatchTips/getList and decodes MatchTipResponse.
     */
    @POST("MatchTips/getList")
    Call<HttpResponse<MatchTipResponse>> getMatchTips(@Body BaseRequest r);

    /**
     * Posts GetOthersMoneyRequest and decodes GetOthersPrivateCallFeeResponse.
     */
    @POST("Account/getOthersPrivateCallFee")
    Call<HttpResponse<GetOthersPrivateCallFeeResponse>> getOthersPrivateCallFee(@Body GetOthersMoneyRequest r);

    /**
     * Decodes CheckSensitiveTextResponse, like checkSensitiveText and newMessageSend.
     */
    @POST("im/command/agent")
    Call<HttpResponse<CheckSensitiveTextResponse>> sendCommandMessage(@Body SendCommandMessageRequest r);

    /**
     * Shares CheckSensitiveTextResponse with sendCommandMessage. It posts to im/message/send
     * instead of im/command/agent.
     */
    @POST("im/message/send")
    Call<HttpResponse<CheckSensitiveTextResponse>> newMessageSend(@Body NewMessageSendRequest r);

    /**
     * Sends only BaseRequest fields to Account/getLivenessLicense and decodes KycLicenseResponse.
     */
    @POST("Account/getLivenessLicense")
    Call<HttpResponse<KycLicenseResponse>> getLivenessLicense(@Body BaseRequest request);

    /**
     * Sends only BaseRequest fields and decodes VCPFreeTrailTimeResponse.
     */
    @POST("Subscription/VCP/incrTrialPopupTimes")
    Call<HttpResponse<VCPFreeTrailTimeResponse>> incrTrialPopupTimes(@Body BaseRequest request);

    /**
     * Sends only BaseRequest fields and decodes ReclaimRebateFeeResponse.
     */
    @POST("Subscription/VCP/reclaimRebateFee")
    Call<HttpResponse<ReclaimRebateFeeResponse>> reclaimRebateFee(@Body BaseRequest request);

    /**
     * Lists certify items with only BaseRequest fields in the body.
     */
    @POST("FemaleCertify/certifyList")
    Call<HttpResponse<GetGenderVerifyListResponse>> getVerifyList(@Body BaseRequest r);

    /**
     * The body type SaveCertifyImagesRequest is imported from the response package.
     */
    @POST("FemaleCertify/saveCertifyImages")
    Call<HttpResponse<BaseResponse>> saveCertifyImages(@Body SaveCertifyImagesRequest request);

    /**
     * Posts the KYCResult object itself as the body and decodes PostKYCResultResponse.
     */
    @POST("Account/setLivenessResult")
    Call<HttpResponse<PostKYCResultResponse>> postKYCResult(@Body KYCResult kycResult);

    /**
     * Sends only BaseRequest fields to sfzf/getWayNotice. The reply is only BaseResponse.
     */
    @POST("sfzf/getWayNotice")
    Call<HttpResponse<BaseResponse>> getWayNotice(@Body BaseRequest baseRequest);

    /**
     * Lists rewards with only BaseRequest fields in the body. claimEventReward posts to the
     * matching doReceiveReward path.
     */
    @POST("activity/listReceiveReward")
    Call<HttpResponse<EventRewardListResponse>> eventRewardList(@Body BaseRequest baseRequest);

    /**
     * Decodes GetRewardResponse, the same type getReward returns.
     */
    @POST("activity/doReceiveReward")
    Call<HttpResponse<GetRewardResponse>> claimEventReward(@Body ClaimEventRewardRequest req);

    /**
     * Uses GetAccountInfoRequest as its body. saveAccountSwitch writes through
     * SaveAccountSwitchRequest.
     */
    @POST("Account/Switch/Get")
    Call<HttpResponse<AccountSwitchResponse>> getAccountSwitch(@Body GetAccountInfoRequest request);

    /**
     * Posts SaveAccountSwitchRequest to Account/Switch/Save. The reply is only BaseResponse.
     */
    @POST("Account/Switch/Save")
    Call<HttpResponse<BaseResponse>> saveAccountSwitch(@Body SaveAccountSwitchRequest req);

    /**
     * Queries with SecretMediaRequest. secretMediaUnlock uses SecretMediaUnlockRequest.
     */
    @POST("SecretMedia/unlock/list")
    Call<HttpResponse<SecretMediaListResponse>> getSecretMediaQuery(@Body SecretMediaRequest request);

    /**
     * Posts SecretMediaUnlockRequest to SecretMedia/unlock and decodes SecretMediaResponse.
     */
    @POST("SecretMedia/unlock")
    Call<HttpResponse<SecretMediaResponse>> secretMediaUnlock(@Body SecretMediaUnlockRequest request);

    /**
     * Posts GetAddFriendsLinksRequest to Share/getAddFriendsLinks and decodes
     * GetAddFriendsLinksResponse.
     */
    @POST("Share/getAddFriendsLinks")
    Call<HttpResponse<GetAddFriendsLinksResponse>> getAddFriendsLinks(@Body GetAddFriendsLinksRequest request);

    /**
     * Posts BuyGiftParcelRequest to GiftPackage/buy and decodes BuyGiftParcelResponse.
     */
    @POST("GiftPackage/buy")
    Call<HttpResponse<BuyGiftParcelResponse>> buyGiftParcel(@Body BuyGiftParcelRequest req);

    /**
     * Posts BackpackReq to Backpack/listAll and decodes BackpackListResponse.
     */
    @POST("Backpack/listAll")
    Call<HttpResponse<BackpackListResponse>> getBackpackList(@Body BackpackReq req);

    // ---- calls of the screens that the interface lacked ----

    @POST("TextMatch/cancel")
    Call<HttpResponse<BaseResponse>> cancelTextMatchRequest(@Body CancelTextMatchRequest request);

    /**
     * Sends only BaseRequest fields and decodes ClaimVIPGemResponse.
     */
    @POST("Subscription/VIP/claimGems")
    Call<HttpResponse<ClaimVIPGemResponse>> claimVIPGems(@Body BaseRequest request);

    /**
     * Shares BackpackPrivilegeRequest with enableBackpackPrivilege. Only the disable and enable
     * path segments differ.
     */
    @POST("Backpack/privilege/disable")
    Call<HttpResponse<BaseResponse>> disableBackpackPrivilege(@Body BackpackPrivilegeRequest request);

    /**
     * Same body type as disableBackpackPrivilege, posted to the enable path.
     */
    @POST("Backpack/privilege/enable")
    Call<HttpResponse<BaseResponse>> enableBackpackPrivilege(@Body BackpackPrivilegeRequest request);

    /** The user's lucky wheel: its prizes, the free spins left and the gems a spin costs. */
    @POST("Lottery/getInfo")
    Call<HttpResponse<com.obtafen.android.app.data.LotteryInfo>> getLotteryInfo(@Body BaseRequest request);

    /** Spins the wheel: a free spin, else the spin's gems; answers the prize and the new totals. */
    @POST("Lottery/start")
    Call<HttpResponse<com.obtafen.android.app.data.response.StartLotteryResponse>> startLottery(@Body BaseRequest request);

    /**
     * Posts DisableReceivedTextMatchRequest and decodes DisableReceivedTextMatchResponse.
     */
    @POST("TextMatch/disableReceived")
    Call<HttpResponse<DisableReceivedTextMatchResponse>> disableReceivedTextMatch(@Body DisableReceivedTextMatchRequest request);

    /**
     * duoAcceptOfMatch and duoRejectOfMatch both take DuoAcceptMatchRequest, so one object can
     * answer either way.
     */
    @POST("Duo/match/accept")
    Call<HttpResponse<BaseResponse>> duoAcceptOfMatch(@Body DuoAcceptMatchRequest request);

    /**
     * Same request type as duoAcceptOfMatch, posted to the reject path.
     */
    @POST("Duo/match/reject")
    Call<HttpResponse<BaseResponse>> duoRejectOfMatch(@Body DuoAcceptMatchRequest request);

    /**
     * Decodes TeamInfoData, the same payload duoJoinRoomSuccess returns.
     */
    @POST("Duo/room/allow")
    Call<HttpResponse<TeamInfoData>> duoAllowRoom(@Body DuoAllowRoomRequest request);

    /**
     * Posts DuoRejectRoomRequest to Duo/room/reject. The reply is only BaseResponse.
     */
    @POST("Duo/room/reject")
    Call<HttpResponse<BaseResponse>> duoRejectRoom(@Body DuoRejectRoomRequest request);

    /**
     * Uses DuoJoinSuccessRequest, the body type duoGetTeam also sends.
     */
    @POST("Duo/room/joinSuccess")
    Call<HttpResponse<TeamInfoData>> duoJoinRoomSuccess(@Body DuoJoinSuccessRequest request);

    /**
     * Posts DuoPairSuccessRequest to Duo/pairSuccess. The reply is only BaseResponse.
     */
    @POST("Duo/pairSuccess")
    Call<HttpResponse<BaseResponse>> duoPairSuccess(@Body DuoPairSuccessRequest request);

    /**
     * Sends only BaseRequest fields to Duo/team/clean.
     */
    @POST("Duo/team/clean")
    Call<HttpResponse<BaseResponse>> duoCleanTeam(@Body BaseRequest request);

    /**
     * Posts DuoSquadCodeInfoRequest and decodes SquadCodeInfoResponse.
     */
    @POST("Duo/code/info")
    Call<HttpResponse<SquadCodeInfoResponse>> duoCodeInfo(@Body DuoSquadCodeInfoRequest request);

    /**
     * Sends only BaseRequest fields and decodes SquadCreateLinkResponse.
     */
    @POST("Duo/link/create")
    Call<HttpResponse<SquadCreateLinkResponse>> duoCreateLink(@Body BaseRequest request);

    /**
     * Shares DuoJoinSuccessRequest with duoJoinRoomSuccess, but decodes TeamInfo, not
     * TeamInfoData.
     */
    @POST("Duo/team/get")
    Call<HttpResponse<TeamInfo>> duoGetTeam(@Body DuoJoinSuccessRequest request);

    /**
     * Posts TeamStatusRequest and decodes TeamStatusResponse.
     */
    @POST("Duo/team/status")
    Call<HttpResponse<TeamStatusResponse>> duoGetTeamStatus(@Body TeamStatusRequest request);

    /**
     * Posts DuoLeaveTeamRequest to Duo/team/leave. The reply is only BaseResponse.
     */
    @POST("Duo/team/leave")
    Call<HttpResponse<BaseResponse>> duoLeaveTeam(@Body DuoLeaveTeamRequest request);

    /**
     * The invite accept, reject and send calls each take their own request type. Only accept and
     * send decode a payload.
     */
    @POST("Duo/invite/accept")
    Call<HttpResponse<DuoInviteAcceptResponse>> duoInviteAccept(@Body DuoInviteAcceptRequest request);

    /**
     * Posts DuoInviteRejectRequest to Duo/invite/reject. The reply is only BaseResponse.
     */
    @POST("Duo/invite/reject")
    Call<HttpResponse<BaseResponse>> duoInviteReject(@Body DuoInviteRejectRequest request);

    /**
     * Posts DuoInviteSendRequest and decodes DuoSendResponse.
     */
    @POST("Duo/invite/send")
    Call<HttpResponse<DuoSendResponse>> duoInviteSend(@Body DuoInviteSendRequest request);

    /**
     * faceCheckInitialize and faceCheckQuery use separate request and response pairs under the
     * FaceCheck prefix.
     */
    @POST("FaceCheck/initialize")
    Call<HttpResponse<FaceCheckInitResponse>> faceCheckInitialize(@Body FaceCheckInitRequest request);

    /**
     * Posts FaceCheckQueryRequest and decodes FaceCheckQueryResponse.
     */
    @POST("FaceCheck/query")
    Call<HttpResponse<FaceCheckQueryResponse>> faceCheckQuery(@Body FaceCheckQueryRequest request);

    /**
     * Posts ForceVerifySubmitRequest to RealName/forceVerify/submit. The reply is only
     * BaseResponse.
     */
    @POST("RealName/forceVerify/submit")
    Call<HttpResponse<BaseResponse>> forceVerifySubmit(@Body ForceVerifySubmitRequest request);

    /**
     * Posts VerifyResultRequest and decodes VerifyResultResponse.
     */
    @POST("RealName/verifyResult")
    Call<HttpResponse<VerifyResultResponse>> verifyResult(@Body VerifyResultRequest request);

    /**
     * Decodes GetProfilePicturesResponse, like getProfilePicturesRequest and
     * getFemaleCertifyAppealRequest.
     */
    @POST("Upload/getRealNameAuthRequest")
    Call<HttpResponse<GetProfilePicturesResponse>> getRealNameAuthRequest(@Body GetRealNameAuthRequest request);

    /**
     * Sends only BaseRequest fields and decodes GetVerifyStateResponse.
     */
    @POST("RealName/getVerifyState")
    Call<HttpResponse<GetVerifyStateResponse>> getVerifyState(@Body BaseRequest request);

    /**
     * Same BannerRequest and BannerResponse as getBanners. Only the singular path segment differs.
     */
    @POST("AppInfo/getBanner")
    Call<HttpResponse<BannerResponse>> getBanner(@Body BannerRequest request);

    /**
     * Posts GetCrossConversationListRequest to Cross/Conversation/list and decodes
     * GetCrossConversationListResponse.
     */
    @POST("Cross/Conversation/list")
    Call<HttpResponse<GetCrossConversationListResponse>> getCrossConversationList(@Body GetCrossConversationListRequest request);

    /**
     * Posts GetCrossFriendListRequest to Cross/FriendList/list and decodes
     * GetCrossFriendListResponse.
     */
    @POST("Cross/FriendList/list")
    Call<HttpResponse<GetCrossFriendListResponse>> getCrossFriendList(@Body GetCrossFriendListRequest request);

    /**
     * Reuses GetOtherInformationRequest and GetOtherInformationResponse from getOtherUsers on the
     * Cross path.
     */
    @POST("Cross/User/getInfo")
    Call<HttpResponse<GetOtherInformationResponse>> getCrossUsersInfo(@Body GetOtherInformationRequest request);

    /**
     * Posts GetFemaleCertifyRequest and decodes GetFemaleCertifyResponse.
     */
    @POST("FemaleCertify/getUploadRequest")
    Call<HttpResponse<GetFemaleCertifyResponse>> getFemaleCertifyRequest(@Body GetFemaleCertifyRequest request);

    /**
     * Same path and request type as getNewMonitoringRequest, but the reply is decoded as
     * GetMonitoringUploadReponse.
     */
    @POST("Upload/getMonitoringRequest")
    Call<HttpResponse<GetMonitoringUploadReponse>> getMonitoringRequest(@Body GetMonitoringUploadRequest request);

    /**
     * Sends only BaseRequest fields and decodes HiPlusDetailsResponse.
     */
    @POST("Subscription/HiPlus/getDetail")
    Call<HttpResponse<HiPlusDetailsResponse>> getHiPlusDetail(@Body BaseRequest request);

    /**
     * Uses the likelist LikeCountReq and LikeCountResp types, separate from getLikeCount's
     * LikeWallResponse.
     */
    @POST("LikeWall/getLikesCount")
    Call<HttpResponse<LikeCountResp>> getLikesCount(@Body LikeCountReq request);

    /**
     * Posts LikeListReq to LikeWall/getLikesList and decodes LikeListResp.
     */
    @POST("LikeWall/getLikesList")
    Call<HttpResponse<LikeListResp>> getLikesList(@Body LikeListReq request);

    /**
     * Fetches one entry with MsgBoxItemRequest. getMsgBoxList lists entries with MsgBoxRequest.
     */
    @POST("MsgBox/getItem")
    Call<HttpResponse<MsgBoxItemResponse>> getMsgBoxItem(@Body MsgBoxItemRequest request);

    /**
     * Posts MsgBoxRequest to MsgBox/list and decodes MsgBoxResponse.
     */
    @POST("MsgBox/list")
    Call<HttpResponse<MsgBoxResponse>> getMsgBoxList(@Body MsgBoxRequest request);

    /**
     * Sends only BaseRequest fields to Store/getRebuy and decodes GetRebuyResponse.
     */
    @POST("Store/getRebuy")
    Call<HttpResponse<GetRebuyResponse>> getRebuy(@Body BaseRequest request);

    /**
     * Decodes RecListResp, the type getRecommandList also returns for its typed path.
     */
    @POST("discover/recommendNewList")
    Call<HttpResponse<RecListResp>> getRecommandNewList(@Body WallRequest request);

    /**
     * Uses GetAccountInfoRequest as its body. saveSettingLang writes through
     * SaveSettingLangRequest.
     */
    @POST("Profile/getSettingLang")
    Call<HttpResponse<LanguageSetListResponse>> getSettingLang(@Body GetAccountInfoRequest request);

    /**
     * Posts SaveSettingLangRequest to Profile/saveSettingLang. The reply is only BaseResponse.
     */
    @POST("Profile/saveSettingLang")
    Call<HttpResponse<BaseResponse>> saveSettingLang(@Body SaveSettingLangRequest request);

    /**
     * Sends only BaseRequest fields to Duo/getConfig and decodes SquadConfigResponse.
     */
    @POST("Duo/getConfig")
    Call<HttpResponse<SquadConfigResponse>> getSquadConfig(@Body BaseRequest request);

    /**
     * Sends only BaseRequest fields and decodes TextMatchBreakNewResponse.
     */
    @POST("TextMatch/iceBreakNews")
    Call<HttpResponse<TextMatchBreakNewResponse>> getTextMatchIceBreakNews(@Body BaseRequest request);

    /**
     * Lists topics with only BaseRequest fields in the body. saveTopic posts SaveTopicRequest.
     */
    @POST("Topic/list")
    Call<HttpResponse<TopicListResponse>> getTopicList(@Body BaseRequest request);

    /**
     * Posts SaveTopicRequest to Topic/save and decodes TopicSaveResponse.
     */
    @POST("Topic/save")
    Call<HttpResponse<TopicSaveResponse>> saveTopic(@Body SaveTopicRequest request);

    /**
     * getVIPAllDetails and getVIPDetails both send BaseRequest and decode VIPDetailsResponse. Only
     * the getAllDetails and getDetails paths differ.
     */
    @POST("Subscription/VIP/getAllDetails")
    Call<HttpResponse<VIPDetailsResponse>> getVIPAllDetails(@Body BaseRequest request);

    /**
     * Same types as getVIPAllDetails, posted to Subscription/VIP/getDetails.
     */
    @POST("Subscription/VIP/getDetails")
    Call<HttpResponse<VIPDetailsResponse>> getVIPDetails(@Body BaseRequest request);

    /**
     * Takes VIPGemsRequest and decodes VIPGemsResponse, separate from claimVIPGems' reply.
     */
    @POST("Subscription/VIP/getGems")
    Call<HttpResponse<VIPGemsResponse>> getVIPGems(@Body VIPGemsRequest request);

    /**
     * Posts UnbanRequest to Account/payToUnban and decodes PayToUnbanResponse, unlike
     * payToUnbanV2.
     */
    @POST("Account/payToUnban")
    Call<HttpResponse<PayToUnbanResponse>> payToUnban(@Body UnbanRequest request);

    /**
     * Sends only BaseRequest fields and decodes GetDailyTaskResponse.
     */
    @POST("DailyTasks/getList")
    Call<HttpResponse<GetDailyTaskResponse>> getDailyTasks(@Body BaseRequest request);

    /**
     * Marks the task named by task_name complete; the server answers with the updated task.
     */
    @POST("DailyTasks/complete")
    Call<HttpResponse<DailyTask>> completeDailyTask(@Body ReclaimDailyTaskRequest request);

    /**
     * Shares ReclaimDailyTaskRequest with completeDailyTask and reclaimSignInTask, but decodes
     * MyInformationResponse.
     */
    @POST("DailyTasks/reclaim")
    Call<HttpResponse<MyInformationResponse>> reclaimDailyTask(@Body ReclaimDailyTaskRequest request);

    /**
     * Same request type as reclaimDailyTask, decoded as ReclaimSignInTaskResponse.
     */
    @POST("DailyTasks/reclaimSignIn")
    Call<HttpResponse<ReclaimSignInTaskResponse>> reclaimSignInTask(@Body ReclaimDailyTaskRequest request);

    /**
     * Posts SaveProfileTagsRequest to Profile/saveTags. The reply is only BaseResponse.
     */
    @POST("Profile/saveTags")
    Call<HttpResponse<BaseResponse>> saveProfileTags(@Body SaveProfileTagsRequest request);

    /**
     * scan, scanCancel and scanLogin all take ScanRequest. Only scan decodes a payload,
     * ScanResponse.
     */
    @POST("Scan/scan")
    Call<HttpResponse<ScanResponse>> scan(@Body ScanRequest request);

    /**
     * Same ScanRequest as scan, with a BaseResponse reply.
     */
    @POST("Scan/cancel")
    Call<HttpResponse<BaseResponse>> scanCancel(@Body ScanRequest request);

    /**
     * Same ScanRequest as scan, posted to Scan/login.
     */
    @POST("Scan/login")
    Call<HttpResponse<BaseResponse>> scanLogin(@Body ScanRequest request);

    /**
     * Posts SearchPeopleByUnionUidRequest and decodes SearchPeopleByUnionUidResponse.
     */
    @POST("User/searchByUnionUid")
    Call<HttpResponse<SearchPeopleByUnionUidResponse>> searchPeopleByUnionUid(@Body SearchPeopleByUnionUidRequest request);

    /**
     * Decodes the StartMatchResponse shared with the online and voice match requests.
     */
    @POST("TextMatch/send")
    Call<HttpResponse<StartMatchResponse>> sendTextMatchRequest(@Body SendTextMatchRequest request);

    /**
     * Returns MyInformationResponse, like the other calls that send back the user's profile.
     */
    @POST("Account/syncWithFacebook")
    Call<HttpResponse<MyInformationResponse>> syncWithFacebook(@Body SyncWithFacebookRequest request);

    /**
     * The type argument replaces {type}: passing hot sends the request to
     * discover/recommendList/hot. A null type makes Retrofit throw IllegalArgumentException before
     * sending.
     */
    @POST("discover/recommendList/{type}")
    Call<HttpResponse<RecListResp>> getRecommandList(@Path("type") String type, @Body BaseRequest request);

    /**
     * Posts GetUploadCheckRemotePornRequest and decodes GetMonitoringUploadReponse.
     */
    @POST("Upload/getUploadCheckRemotePornRequest")
    Call<HttpResponse<GetMonitoringUploadReponse>> getUploadCheckRemotePornRequest(@Body GetUploadCheckRemotePornRequest request);

    /**
     * Sends only BaseRequest fields to TextMatch/banAppeal. The reply is only BaseResponse.
     */
    @POST("TextMatch/banAppeal")
    Call<HttpResponse<BaseResponse>> textMatchBanAppeal(@Body BaseRequest request);

    /**
     * Uses fully qualified FiltersRequest and CardListResponse types for discover/cardList.
     */
    @POST("discover/cardList")
    Call<HttpResponse<com.obtafen.android.app.modules.carddiscover.data.CardListResponse>> getDiscoverCardList(@Body com.obtafen.android.app.data.request.FiltersRequest request);
}
