/*
 * Declares the MVP contract for the voice-match screen. View is the content side that the
 * presenters drive, MainView adds child-fragment access, and WrapperView offers minimizing and the
 * host activity. Presenter is the surface the dialogs in this package call, and InternalPresenter
 * serves the collaborating parts of the flow. Only signatures are declared here, so behaviour
 * lives in the implementations. Several signatures appear in both Presenter and InternalPresenter,
 * so a class implementing both writes one body for each shared method. The voice dialogs call
 * Presenter.pause when their view is created and Presenter.resumeMatch when it is destroyed.
 */
package com.obtafen.android.app.mvp.voice;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.AppVersionInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.MatchScore;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RebuyMatchGem;
import com.obtafen.android.app.data.RowdaysTask;
import com.obtafen.android.app.data.VoiceOption;
import com.obtafen.android.app.data.parameter.ReportScreenshotMessageParameter;
import com.obtafen.android.app.data.response.GetDailyTaskResponse;
import com.obtafen.android.app.data.response.ReclaimSignInTaskResponse;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.vipstore.VIPStatusInfo;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.Map;

public interface VoiceContract {

  /**
   * Host-level view: adds fragment access on top of the content view.
   */
  interface MainView extends View {
    /**
     * The name and return type match Fragment's own public method, so a Fragment subclass
     * implementing MainView satisfies this without writing it.
     */
    FragmentManager getChildFragmentManager();
  }

  /**
   * Does not extend View or BaseView, so an implementation need not offer any of the content-view
   * callbacks.
   */
  interface WrapperView {
    void minimize();

    AppCompatActivity getHostActivity();
  }

  /**
   * Content view driven by the presenters. Rendering happens here; match state stays in the
   * presenters.
   */
  interface View extends BaseView<Presenter> {
    /**
     * showPcGirlVideoCall, onReceivedVideoCall and onReceivedVoiceCall share one parameter list. A
     * caller holding the conversation, by, channel name and call type can therefore route to any
     * of them.
     */
    void showPcGirlVideoCall(CombinedConversationWrapper conversationWrapper, String by, String channelName, String callType);

    void onReceivedVideoCall(CombinedConversationWrapper conversationWrapper, String by, String channelName, String callType);

    void onReceivedVoiceCall(CombinedConversationWrapper conversationWrapper, String by, String channelName, String callType);

    void focusChatInput();

    void setAutoMatchEnabled(boolean visible);

    void updateSoundLevel(int level);

    void showRebuyDialog(RebuyMatchGem rebuyMatchGem, AppConfigInformation configInformation, OldUser oldUser);

    void showGenderDialogIfAllowed(OldUser currentUser, VoiceOption currentOption, AppConfigInformation appConfigInformation);

    void showVoiceSettingsDialog(OldUser oldUser, VoiceOption voiceOption, AppConfigInformation appConfigInformation);

    void showGenderDialog(OldUser currentUser,VoiceOption currentOption, AppConfigInformation appConfigInformation);

    void onRequestNextMatch(OldUser user, VoiceOption currentOption);

    void onStartMatchRequested();

    boolean canStartVoiceMatch();

    void onMatchingStarted(AppConfigInformation appConfigInformation, OldUser currentUser, VoiceOption currentOption);

    void onMatchStartSuccess(OldUser user, AppConfigInformation appConfigInformation, VoiceOption option, VIPStatusInfo vipStatusInfo);

    void onInitFailed(OldUser user, AppConfigInformation appConfigInformation);

    void onGetMatchDataFinished();

    void onGetMatchDataSuccess(OldUser user, VoiceOption option, AppConfigInformation appConfigInformation, GetDailyTaskResponse taskResponse);

    void onMatchInitFailed(OldUser user, AppConfigInformation appConfigInformation);

    void onReceiveNetworkChangeMessage(int networkState);

    void onReceiveAddFriendRequest();

    void onCurrentMatchScore(OldMatch match, boolean scoreEnabled, MatchScore score);

    void onGemsNotEnough();

    void showServerBusyDialog(VoiceOption voiceOption, OldUser oldUser);

    void showUpdateDialog(AppVersionInformation.VersionUpdate versionUpdate, boolean forceUpdate);

    void onMatchRequestFailed2();

    void onMatchFailed(OldMatch match, OldUser currentUser, VoiceOption currentOption);

    void onMatchDataRefreshed(OldUser user);

    void onMatchUserLeave2(OldMatch match, OldUser currentUser, VoiceOption currentOption, boolean needReMatch, boolean reportEnabled, AppConfigInformation configInformation);

    void onMeLeave2(OldMatch match, OldUser currentUser, VoiceOption currentOption, boolean showGenderDialog, AppConfigInformation appConfigInformation);

    void onMatchPaused();

    void onMatchReceived(OldMatch match, OldUser user, VIPStatusInfo vipStatusInfo);

    void attachToMatchUserView(long matchTime, String channelName, OldMatch match);

    void onMatchAccepted(OldMatch match);

    /**
     * The accepted-call callbacks take both the caller id and the accepting user's id as strings,
     * plus an isMatching flag. The matching rejected callbacks take no arguments.
     */
    void onAcceptedVideoCall(CombinedConversationWrapper conversationWrapper, String callerUserId, String acceptByUserId, String callType, boolean isMatching);

    void onRejectedVideoCall();

    void onAcceptedVoiceCall(CombinedConversationWrapper conversationWrapper, String callerUserId, String acceptByUserId, String callType, boolean isMatching);

    void onRejectedVoiceCall();

    void onRefreshVoiceViews();

    void showLanguageDialog(OldUser user, VoiceOption option);

    void onVoiceOptionUpdated(VoiceOption option, OldUser user);

    void onUserOptionChanged(VoiceOption option, OldUser user);

    void onVoiceOptionChanged(VoiceOption option, OldUser user, boolean success);

    void onOptionAccepted(VoiceOption voiceOption, OldUser oldUser, boolean b);

    void onTimeout();

    void showVoiceOptionDialog();

    void onReceiveTextMessage(String original, String translated);

    void onReceiveNotice(String message);

    void onReceiveLikeMatched();

    void onGiftReceived(Gift gift, boolean visible);

    void onRebuyGemsLoaded(RebuyMatchGem rebuyMatchGem);

    void onDailyTaskLoaded(OldUser oldUser, GetDailyTaskResponse taskResponse);

    void showUnlockPreferenceDialog(AppConfigInformation configInformation);

    void showMatchControls();

    void onMatchUserSkip(int delaySeconds);

    void onRefreshMatchState(boolean visualizerEnabled, @Nullable OldUser user, AppConfigInformation appConfigInformation);

    void onMatchStartFinished(OldUser currentUser, AppConfigInformation appConfigInformation, VoiceOption currentOption, VIPStatusInfo vipStatusInfo);

    void onMatchStopped2(boolean visualizerEnabled, boolean agoraEnabled, OldUser user, AppConfigInformation appConfigInformation);

    void refreshBanView(AppConfigInformation appConfigInformation, OldUser currentUser);

    void refreshDailyTask(GetDailyTaskResponse dailyTaskResponse, boolean playAnimation);

    void showDailyTaskDialog(GetDailyTaskResponse response);

    void showSignInTaskSuccess(ReclaimSignInTaskResponse response);

    void onAgoraPermissionReady();

    void onPermissionDenied();

    void onExitToDiscover();

    void showTwoPInviteTip(int count);

    void openStore(StoreTip storeTip, AppConstant.EnterSource enterSource);

    /**
     * Returns the framework type written out in full because the nested View interface shadows the
     * simple name View inside this contract.
     */
    android.view.View findViewById(int viewId);

    void pause();

    void onRestartMatch();

    void dismissRequestLimit();

    /**
     * Returns a BaseAgoraActivity, whereas WrapperView.getHostActivity returns a plain
     * AppCompatActivity.
     */
    BaseAgoraActivity getBaseActivity();

    /**
     * VoiceBannedWarningDialog returns this value from isStateSavedSafe through a MainView, which
     * inherits the method from View.
     */
    boolean isVisibleToUser();

    void onPayForUnlockClicked();

    void onPayForUnlockFinished();

    void onPayForUnlockSuccess2(OldUser currentUser);

    void showReportAndBlockDialog();

    boolean shouldHideMatchView();
  }

  interface Presenter extends BasePresenter {
    void blockMatch(OldMatch oldMatch, boolean playAction);

    boolean isVideoCallActive();

    void reportMatch(OldMatch oldMatch, boolean playAction);

    void showMatchConfig();

    /**
     * isMatching, getMatch, getAppConfig, onMatchMessage, onPause, onResume, pause and resumeMatch
     * are also declared in InternalPresenter with identical signatures. One method body in an
     * implementing class serves both interfaces.
     */
    boolean isMatching();

    void sendTextMessage2(String text);

    void onMultiLikeReceived(OldMatchMessage matchMessage);

    OldMatch getMatch();

    void onIncomingVideoCall(long uid, String conversationKey, String name, String avatar, boolean onAppStart, String fromType);

    void stopMatch();

    void applyPendingGender(boolean isVip);

    void openConversation(long uid);

    void onMatchNotified(OldMatchMessage matchMessage);

    void onVideoCallEnd(CombinedConversationWrapper conversationWrapper, String name, String avatar, String gender);

    /**
     * The uid is an int here, while onRemoteUserJoined and onUserJoined take a long. A caller
     * holding a long id must narrow it to call this or onUserMuteAudio.
     */
    void onUserSkipped(int uid);

    /**
     * Unlike View.onMatchAccepted, which takes an OldMatch, this receives the OldMatchMessage
     * itself.
     */
    void onMatchAccepted(OldMatchMessage matchMessage);

    boolean isConnected();

    void showMatchDetail();

    void onMatchStatusChanged(OldMatchMessage matchMessage);

    void endMatchSession();

    void setLocalAudioEnabled(boolean enabled);

    void onMatchResult();

    void refreshMatchView();

    void showMatchStatus();

    void openRequestPage();

    void likeMatchUser();

    void unbanUser(int type);

    void requestQuit(long uid);

    void sendTextMessage();

    void likeMatchAndRefresh();

    void sendQuitVideoMatchRequest();

    void reportConnectTimeout();

    void onRemoteUserJoined(long uid);

    void setLocalVideoEnabled(boolean enabled);

    void resetMatchState();

    void skipMatch(String behavior, boolean socketConnected);

    void showNoMatch();

    void handleMatchUser(OldMatch oldMatch);

    void setGender(String gender);

    void showPreMatch();

    void openSchemeUrl(String url);

    boolean isRoomClosed();

    void hideGiftDialog();

    void onVideoCallCancelled(CombinedConversationWrapper conversationWrapper, String name, String fromType);

    void releaseGiftManager();

    void requestFilteredMatch();

    void onGiftReceived(OldMatchMessage matchMessage);

    /**
     * Named getUser2, so it does not share a signature with InternalPresenter.getUser. A class
     * implementing both interfaces must provide both methods.
     */
    OldUser getUser2();

    void showVideoCallResult(CombinedConversationWrapper conversationWrapper, String name, String avatar, String fromType);

    void refreshMatchInfo();

    void onMatchUpdated(OldMatch oldMatch);

    void resumeMatchView();

    /**
     * Has the same signature as InternalPresenter.startMatch(boolean autoAccept). A class
     * implementing both has a single body that receives either flag and cannot tell which
     * interface the caller used.
     */
    void startMatch(boolean force);

    void onVideoCallRejected(CombinedConversationWrapper conversationWrapper, String name, String fromType);

    AppConfigInformation getAppConfig();

    void onMatchMessageRead(OldMatchMessage matchMessage);

    void claimSignInTask(RowdaysTask t);

    void clearMatchRoom();

    void updateMatchOption(VoiceOption option, OldUser matchUser, boolean autoMatch);

    void stopCall();

    void acceptMatch(boolean accept);

    void syncMatchState();

    boolean isMatchLoading();

    void showMatchFilter();

    void clearGenderFilter();

    ReportScreenshotMessageParameter getReportScreenshotParameter();

    /**
     * Takes the same arguments as the Agora engine handler's audio volume indication callback, so
     * a handler can forward the speaker array and total volume unchanged.
     */
    void onAudioVolumeChanged(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    /**
     * Unlike onIncomingVideoCall, this variant is keyed by a numeric conversationId and takes no
     * separate uid or conversation key string.
     */
    void onIncomingVideoCallById(long conversationId, String name, String avatar, boolean onAppStart, String fromType);

    void onPause();

    void onResume();

    /**
     * VoiceBannedWarningDialog and VoiceExitMatchDialog call this from onViewCreated and call
     * resumeMatch from onDestroyView.
     */
    void pause();

    void onUserJoined(long uid);

    void requestFemaleMatch();

    void exitMatch(boolean isFinishBySelf);

    void skipVideoChat(String reason);

    void hangUp();

    void openTipsPage(String fromType);

    void onMatchMessage(OldMatchMessage matchMessage);

    void onSendTextRequested();

    boolean canShowMatchResult();

    /**
     * Both voice dialogs call this in onDestroyView before the superclass teardown, so each pause
     * made when their view was created is followed by this call.
     */
    void resumeMatch();

    void onMatchError();

    void openStore(String storeChannel);

    void onGirlOnlineIgnored();

    void onUserMuteAudio(int uid);

    void releaseResources();
  }

  /**
   * Presenter for use by collaborating parts of the voice flow: state getters and setters, the
   * voice engine and the match steps.
   */
  interface InternalPresenter extends BasePresenter {
    void onPause();

    void onResume();

    /**
     * Presenter declares no matching setters for user, ban duration, app config or voice option.
     * Within this contract that state is changed only through InternalPresenter.
     */
    void setUser(OldUser user);

    void setTempBanSecond(long second);

    void clearBan();

    boolean isVoiceConnected();

    boolean isMatching();

    boolean isMatchingOrMatched();

    boolean isVoiceChatting();

    OldUser getUser();

    OldMatch getMatch();

    boolean isMatchOneConnected();

    boolean isMatchReceived();

    void startMatch(boolean autoAccept);

    void retryMatch(boolean autoAccept);

    void sendMatchMessage(String content);

    void acceptMatch2(boolean isSelf);

    void finishMatch(boolean isSelf, String stopReason, String skipReason, boolean restart);

    void resetToIdle();

    void markReported();

    void onMatchReceived(OldMatch oldMatch);

    void onVoiceConnected(long voiceUid, String roomId);

    void startVoiceEngine();

    void stopVoiceEngine();

    void addExcludedUid(boolean success, long removedUid);

    void markVideoSelected();

    void reloadUserAndOption();

    void trackStageSwitch(boolean bySelf);

    boolean isStarted();

    /**
     * Returns a Map of strings to strings, so every analytics value must already be converted to a
     * string.
     */
    Map<String, String> getAnalyticsParams();

    boolean isAcceptSent();

    GetDailyTaskResponse getDailyTaskResponse();

    RebuyMatchGem getRebuyGem();

    AppConfigInformation getAppConfig();

    boolean isViewClosed();

    void onPageLoaded();

    boolean isMatchInvalid();

    /**
     * The stage is a plain int, and this contract declares no constants for its values.
     */
    void updateMatchStage(int matchStage);

    void pause();

    void resumeMatch();

    void setAppConfig(AppConfigInformation appConfig);

    void setVoiceOption(VoiceOption voiceOption);

    VoiceOption getVoiceOption();

    void enableMatch();

    void disableMatch();

    void onMatchMessage(OldMatchMessage message);
  }
}
