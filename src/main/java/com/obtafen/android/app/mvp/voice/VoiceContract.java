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

/**
 * Contract between the voice match screen views and its presenters.
 */
public interface VoiceContract {

  /**
   * Host-level view. It adds the dialog gate, activity and fragment access, and store entry on top
   * of the content view.
   */
  interface MainView extends View {
    /**
     * Dialogs consult this before accepting a confirm.
     */
    boolean canConfirmDialog();

    BaseAgoraActivity getAgoraActivity();

    FragmentManager getChildFragmentManager();

    /**
     * Written as android.view.View because the nested View interface below shadows the platform
     * type inside this contract.
     */
    android.view.View findViewById(int id);

    void refreshMainView();

    void showStore(StoreTip tip, AppConstant.EnterSource source);

    void hideMainView();

    void showMainView();
  }

  /**
   * Implemented by whatever wraps the voice screen, so it can be closed or its activity reached.
   */
  interface WrapperView {
    void minimize();

    AppCompatActivity getHostActivity();
  }

  /**
   * Content view driven by Presenter. Rendering happens here; match state stays in the presenter.
   */
  interface View extends BaseView<Presenter> {

    void initView(OldUser user, VoiceOption option);

    void updateVoiceOption(OldUser user, VoiceOption option);

    /**
     * Pause and resume are view-side calls. They are separate from the presenter's pause and
     * resume, which the dialogs call.
     */
    void pause();

    void resume();

    void showFilterDialog(OldUser user, AppConfigInformation myConfig, VoiceOption option, VIPStatusInfo vipStatusInfo);

    void refreshFilterView(OldUser user, AppConfigInformation myConfig, VoiceOption option, VIPStatusInfo vipStatusInfo);

    void showMessageActionDialog(CombinedConversationWrapper match, String selectedMessageTitle, String actionButton, String selectMessageMid);

    void showRebuyMatchGemDialog(RebuyMatchGem matchGem, AppConfigInformation myConfig, OldUser peer);

    void showMatchReadyView(OldUser user, VoiceOption option, AppConfigInformation myConfig, GetDailyTaskResponse dailyTaskResponse);

    void showTip(String tag, String content);

    void hideView(int view_id);

    void onMatchStopped();

    /**
     * self may be null here and in showUserInfo. Implementations must handle a missing user.
     */
    void updateMatchState(boolean isMatch, @Nullable OldUser self, AppConfigInformation config);

    void showDailyTaskDialog(OldUser self, GetDailyTaskResponse dailyTaskResponse);

    void hideMatchView();

    void resetView();

    void showMicPermissionDialog();

    void onVoiceOptionUpdated(VoiceOption option, OldUser self);

    void updateConfig(AppConfigInformation config, OldUser oldUser);

    void scrollToItem(int turnItemPos);

    void showPeerProfile(String peerUid);

    void showNetworkError();

    void showVersionUpdateDialog(AppVersionInformation.VersionUpdate data, boolean isForceUpdate);

    void showEndCallDialog();

    void updateCallTime(int time);

    void showStartMatchView(VoiceOption option, OldUser self, boolean showWarning);

    boolean isDialogShowing();

    void showStopMatchView(VoiceOption option, OldUser self, boolean showWarning);

    boolean isMatchViewShowing();

    void showUserInfo(@Nullable OldUser self, AppConfigInformation info);

    void showVipSearchCount(long currentSearchVipCount, String matchContent, OldMatch match);

    void showDailyTaskTip(GetDailyTaskResponse task, boolean isDailyTaskFromLive);

    void onUserUpdated(OldUser self);

    void showMatchSettings(OldUser self, VoiceOption option, AppConfigInformation appConfigInfo);

    void updateUserProfile(OldUser self, AppConfigInformation config);

    void showRegionDialog(OldUser self, VoiceOption option, AppConfigInformation config);

    void showPeerVipInfo(OldMatch match, OldUser peer, VIPStatusInfo vipStatusInfo);

    void showGiftReceived(Gift gift, boolean isFreeGift);

    void onCallEnded();

    void onRebuyMatchGem(RebuyMatchGem matchGem);

    void onMatchFound(OldMatch match, OldUser peer, VoiceOption option, boolean isSuperLikeMatch, AppConfigInformation myConfig);

    void onMatchConnected(OldMatch match, OldUser peer, VoiceOption option, boolean isMatchFree, boolean showRevealPeerProfilePayDialog, AppConfigInformation appConfigInfo);

    void onPeerLeft();

    void showSearchingView(OldUser user, VoiceOption option, AppConfigInformation myConfig);

    void showMatchPairView(boolean showMatchPair, boolean isMatchFree, OldUser self, AppConfigInformation config);

    void showOptionSettings(VoiceOption option, OldUser self);

    void showLikeConversationNotice(CombinedConversationWrapper matchWrapper, String title, String imageUrl, String content, boolean isLike);

    void showBlockedConversationNotice(CombinedConversationWrapper matchWrapper, String title, String imageUrl, String reason);

    void showConversationNotice(CombinedConversationWrapper matchWrapper, String title, String imageUrl, String reason, boolean shouldLogEvent);

    void showReportConversationNotice(CombinedConversationWrapper matchWrapper, String title, String imageUrl, String reason);

    void showMatchUser(OldMatch match);

    void showVoiceOptionView(VoiceOption option, OldUser oldUser);

    void showPeerCard(OldMatch match, OldUser peer, VoiceOption option);

    void hideLoading();

    void showPeerInfo(AppConfigInformation myConfig, OldUser peer, VoiceOption option);

    void showLoading();

    void onSignInTaskReclaimed(ReclaimSignInTaskResponse reclaimSignInTaskResponse);

    void showRateDialog();

    void showMatchScore(OldMatch oldMatch, boolean isScoreMatch, MatchScore matchScore);

    void showRetryView();

    void showFirstMatchGuide();

    void setMatchCount(int count);

    void updateDailyTask(GetDailyTaskResponse dailyTaskResponse);

    void setMatchButtonEnabled(boolean enabled);

    void showMatchStartView();

    void updateAppConfig(AppConfigInformation config);

    void showNoMatchView();

    void showReconnectingView();

    void showSwipeGuide();

    void showPeerProfileDialog(OldUser peer);
  }

  /**
   * Presenter facing the views: user actions, match lifecycle, RTC callbacks and conversation
   * handling.
   */
  interface Presenter extends BasePresenter {

    /**
     * The parameter is named isTemp here but isLocalVideoMuted in InternalPresenter. Each caller
     * follows its own signature.
     */
    void updateState(boolean isTemp);

    /**
     * Called by the warning and exit dialogs when their view is destroyed, after pause() was
     * called when the view was created. The two calls must stay paired.
     */
    void resume();

    void setStartFilter(String startFilter);

    void openStore(String source);

    void onPeerProfileClicked();

    void onSystemMessage(OldMatchMessage message);

    void onLikeClicked();

    void onSkipClicked();

    /**
     * Two timeout units appear: seconds as int here and in setMatchTimeout, and long intervals in
     * the delayed tip and end-call methods.
     */
    void startCountdown(int seconds);

    void startMatch();

    void onExitClicked();

    void stopMatch();

    void openVipStore(String source);

    void onMatchFailed();

    void likePeer(long peerId, String matchId, String peerUid, boolean isSearchAtMatch, String source);

    boolean isMatchStarted();

    void setMicEnabled(boolean enable);

    void onMatchViewReady();

    void scheduleEndCall(long timeToEndCall);

    void startMatchFrom(String source, boolean autoMatch);

    void showGiftTipDelayed(long intervalShow);

    void onPeerLeft();

    boolean isInMatchView();

    void showLikeTipDelayed(long intervalShow);

    void acceptConversation(CombinedConversationWrapper matchWrapper, String title, String type);

    void updateVoiceOption(VoiceOption option, OldUser oldUser, boolean isFirst);

    /**
     * Takes long seconds, while View.updateCallTime takes int.
     */
    void onCallTimeUpdated(long seconds);

    void rejectMatch(OldMatch match, boolean ignoreResponse);

    void setSearchAtMatch(boolean isSearchAtMatch);

    void setMatchTimeout(int timeout);

    void acceptMatch(OldMatch match, boolean ignoreResponse);

    void claimTask(RowdaysTask tile);

    void refreshUser();

    void onCallTimeout();

    void pause();

    void onAcceptMessage(OldMatchMessage message);

    void onBackClicked();

    OldMatch getCurrentMatch();

    boolean isMatching();

    void onRtcJoined();

    void onLeaveMessage(OldMatchMessage message);

    void onCallConnected();

    void onFilterClicked();

    void sendMessage(long peerId, String matchId, String peerUid, String preContent, boolean isGptInput, String inputType);

    void onMatchScoreClicked();

    boolean hasFreeMatch();

    void onDailyTaskClicked();

    void onMatchTimeout(OldMatch match);

    void onGiftMessage(OldMatchMessage message);

    void onSelfProfileClicked();

    void setToolbarHidden(boolean hide);

    void playMatchSound(boolean play);

    void restartMatch();

    ReportScreenshotMessageParameter getReportScreenshotParameter();

    void onSwipeDown();

    boolean isConnected();

    void onHangUpClicked();

    void onGiftClicked();

    void onResume();

    void onAddFriendClicked();

    void onReportClicked();

    /**
     * Takes the speaker array and total volume as the Agora engine reports them.
     */
    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakersMap, int totalVolume);

    void onStoreClicked();

    void openConversation(CombinedConversationWrapper matchWrapper, String startFilter, String source, String type);

    void setCurrentMatch(OldMatch match);

    void onChatMessage(OldMatchMessage message);

    void sendTextMessage(String text);

    void onPause();

    void onSwipeUp();

    void onMicPermissionGranted();

    /**
     * The single String carries the RTC event name. The parameter name is kept as it stands.
     */
    void onRtcEvent(String onFirstRemoteVideoDecoded);

    void setPeerRevealed(boolean reveal);

    void endCall();

    boolean isInCall();

    void onRejectMessage(OldMatchMessage message);

    void reportConversation(CombinedConversationWrapper matchWrapper, String title, String imageUrl, String reason);

    void onSkipMessage(OldMatchMessage message);

    void leaveMatch();

    OldUser getCurrentUser();

    void rejectConversation(CombinedConversationWrapper matchWrapper, String title, String type);

    AppConfigInformation getAppConfig();

    void onRevealClicked();

    void onRemoteUserJoined();

    void onConnectTimeout();

    void onReceiveMessage();

    void onServerBusyDelayFinished();

    void onWaitingTimeUp();

    void onSkipEnabled();

    void onCancelClick();

    void onTextClick(String text);
  }

  /**
   * Presenter for use by collaborating parts of the voice flow. It exposes state getters and
   * setters, channel join and leave, and timers that are not on the view-facing Presenter.
   */
  interface InternalPresenter extends BasePresenter {

    Map<String, String> getMatchEventParams();

    AppConfigInformation getAppConfig();

    void resume();

    void startCallTimer(int seconds);

    OldUser getCurrentUser();

    VoiceOption getVoiceOption();

    void setCurrentMatch(OldMatch nextMatch);

    OldMatch getCurrentMatch();

    void playAudio(String audioPath);

    GetDailyTaskResponse getDailyTask();

    void showGiftTipDelayed(long intervalShow);

    boolean isConnected();

    boolean isChannelJoined();

    void onMatchViewReady();

    /**
     * Takes the peer id and match id, matching the first two arguments of likePeer and
     * sendMessage.
     */
    void sendMatchRequest(long peerId, String matchId);

    void leaveChannel();

    void refreshUser();

    void joinChannel();

    void updateState(boolean isLocalVideoMuted);

    boolean isMatchFree();

    void setMatchViewHidden(boolean hide);

    void setToolbarHidden(boolean hide);

    void setMatchSoundPlayed(boolean played);

    void onMessageSent(OldUser oldUser);

    boolean isInCall();

    boolean isMatching();

    void onMatchWaitTimeout();

    boolean isStarted();

    void setVoiceOption(VoiceOption option);

    void pause();

    void handleMatchMessage(OldMatchMessage message);

    void onMatchFailed();

    /**
     * shouldRequest and hasConfirmed are independent flags. Callers must pass both.
     */
    void deleteConversation(boolean shouldRequest, String conversationId, String mid, boolean hasConfirmed);

    void setAppConfig(AppConfigInformation config);

    void onPause();

    RebuyMatchGem getRebuyMatchGem();

    boolean isMatchStarted();

    void resetMatch();

    void stopMatch();

    void onResume();

    void onCallTimeout();

    boolean isCalling();

    void playSound(boolean play, long seconds);

    boolean isAudioMuted();

    boolean isInMatchView();

    void startSearch();
  }
}
