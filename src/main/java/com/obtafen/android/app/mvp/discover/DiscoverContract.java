/*
 * Declares, without any code, the interfaces that tie a view to its presenters. Each nested
 * interface is implicitly public and static, and each of its methods implicitly public and
 * abstract. View is parameterised through BaseView with the Presenter declared here, and MainView
 * widens View with framework accessors such as getContext and getChildFragmentManager. Presenter
 * receives a MainView together with a BaseAgoraActivity through attachView. InternalPresenter is a
 * second BasePresenter sub-interface, not a subtype of Presenter, whose accessors repeat several
 * of Presenter's signatures exactly.
 */
package com.obtafen.android.app.mvp.discover;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.AppNoticeInformation;
import com.obtafen.android.app.data.AppVersionInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.MatchRiskInfo;
import com.obtafen.android.app.data.MatchScore;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.ProfileTag;
import com.obtafen.android.app.data.RecallCoinConfig;
import com.obtafen.android.app.data.RowdaysTask;
import com.obtafen.android.app.data.parameter.EventTemplateParameter;
import com.obtafen.android.app.data.parameter.ReportScreenshotMessageParameter;
import com.obtafen.android.app.data.response.AccountSwitchResponse;
import com.obtafen.android.app.data.response.AnalyticsResponse;
import com.obtafen.android.app.data.response.BreakLimitProductsResponse;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.data.response.MatchTipResponse;
import com.obtafen.android.app.helper.MatchBanBean;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;
import com.obtafen.android.app.mvp.discover.helper.ViewHelper;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;

import common.faceu.data.AllFilterConfig;
import common.faceu.data.FilterItem;
import common.faceu.data.response.FilterItemToService;
import common.modules.banner2.data.BannerResponse;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Declares no methods of its own, so implementing it adds no obligations; the obligations live in
 * the nested interfaces, named from outside as DiscoverContract.View, DiscoverContract.Presenter
 * and so on.
 */
public interface DiscoverContract {
    /**
     * The type argument is the Presenter nested below, so whatever BaseView declares in terms of
     * its type parameter is fixed to DiscoverContract.Presenter for every implementation of View
     * and of MainView.
     */
    interface View extends BaseView<Presenter> {
        void showFilterItem(FilterItem filterItem);

        void openEnterSource(AppConstant.EnterSource source);

        void showNotice(boolean flag, String message);

        void showUserOnline(OldUser user, OnlineOption onlineOption, AppConfigInformation config);

        /**
         * One of seven boolean queries in View, with isCardVisible, isLoading, isPaused,
         * isTabVisible, isShowingDialog and canShowTextMoveGuide; together with getViewHelper they
         * are the only View methods that return a value, and every other View call returns void.
         */
        boolean isActive();

        void showVersionUpdate(AppVersionInformation.VersionUpdate versionUpdate, boolean flag);

        void showUserWithCount(OldUser user, OnlineOption onlineOption, AppConfigInformation config, int count);

        void setVipBadgeVisible(boolean visible);

        void showGuide();

        void showSwipeHint();

        void hideGuide();

        /**
         * The one View method that returns an object rather than a flag, so callers reach a
         * ViewHelper through the view interface without knowing the implementing class.
         */
        ViewHelper getViewHelper();

        void setSwipeEnabled(boolean enabled);

        void showStoreTip(StoreTip tip, String message, int first, int second, String extra);

        void showAccountInfo(GetAccountInfoResponse accountInfo, AppConfigInformation config);

        void showTutorial();

        void showCoinCount(int count);

        void showOnlineUser(OnlineOption onlineOption, OldUser user);

        void showPlaceholder();

        /**
         * Takes the same four arguments, in the same order, as showConversation and
         * Presenter.openChat, and showConversationWithFlag adds a trailing boolean. The three
         * strings are passed by position alone, so a caller that reorders them still compiles.
         */
        void openConversation(CombinedConversationWrapper wrapper, String first, String second, String third);

        void setControlsState(boolean first, boolean second, boolean third);

        void showOnlineCard(OnlineOption onlineOption, OldUser user);

        void hideContent();

        void showAppNotice(AppNoticeInformation notice);

        /**
         * Has exactly the same parameter list as showMatchDetail, three unnamed booleans included.
         * The booleans are told apart only by position, the third coming after the config, so
         * swapping them at a call site still compiles.
         */
        void showMatch(OldMatch match, OldUser user, OnlineOption onlineOption, boolean first, boolean second,
                       AppConfigInformation config, boolean third);

        void showUserProfile(OldUser user);

        void setRefreshing(boolean refreshing);

        void showBadgeCount(int count);

        void setSearchVisible(boolean visible);

        boolean isCardVisible();

        void showMatchResult(OldMatch match, boolean flag);

        /**
         * Same parameter types and order as showMatchTip, whereas showMatchTipInfo puts the config
         * before the user and has no boolean.
         */
        void showMatchTipDialog(OldUser user, AppConfigInformation config, OnlineOption onlineOption,
                                MatchTipResponse matchTip, boolean flag);

        void showRiskInfo(MatchRiskInfo riskInfo, boolean flag);

        void showVcpMatch(OldMatch match, OldUser user, boolean flag, VCPStatusInfo vcpStatusInfo,
                          AppConfigInformation config, OnlineOption onlineOption);

        void showContent();

        void showMatchTip(OldUser user, AppConfigInformation config, OnlineOption onlineOption,
                          MatchTipResponse matchTip, boolean flag);

        void setMatchEnabled(boolean enabled);

        /**
         * showAccountUser takes the same list without the trailing String.
         */
        void showFullUser(OldUser user, OnlineOption onlineOption, AppConfigInformation config,
                          GetAccountInfoResponse accountInfo, VCPConfigs vcpConfigs, VCPStatusInfo vcpStatusInfo,
                          String message);

        void setLoadingVisible(boolean visible);

        void showVcpUser(OldUser user, VCPConfigs vcpConfigs);

        void showLoading();

        boolean isLoading();

        void showError(String message);

        void setCurrentPage(int page);

        void showConversationWithFlag(CombinedConversationWrapper wrapper, String first, String second, String third,
                                      boolean flag);

        void showMatchUser(OldMatchUser matchUser);

        void dismissLoading();

        void showRefreshing();

        void showOnlineState(boolean first, boolean second, OnlineOption onlineOption, OldUser user,
                             AppConfigInformation config);

        void showRetry();

        void hideRetry();

        void showAccountUser(OldUser user, OnlineOption onlineOption, AppConfigInformation config,
                             GetAccountInfoResponse accountInfo, VCPConfigs vcpConfigs, VCPStatusInfo vcpStatusInfo);

        void openMissionReward(AppConstant.MissionRewardEnterSource source);

        void hideCards();

        /**
         * Three store-tip methods differ in shape: showStoreTip takes a message and an extra
         * string after the two ints, this one an EnterSource and a trailing message, and
         * showStoreTipSource only the tip and the source.
         */
        void showStoreTipFrom(StoreTip tip, AppConstant.EnterSource source, int first, int second, String message);

        void showToast(String message);

        void showVcpState(boolean first, boolean second, VCPConfigs vcpConfigs, VCPStatusInfo vcpStatusInfo,
                          GetAccountInfoResponse accountInfo);

        void showVcpPanel();

        void setBadge(int count);

        /**
         * Spelled android.view.View because inside DiscoverContract the simple name View means the
         * nested interface, which shadows the Android class; dropping the prefix would change the
         * parameter type without a compile error.
         */
        void showFilterList(android.view.View view, List<AllFilterConfig> configs, AppConfigInformation config,
                            boolean first, boolean second);

        void showSwipeEnd();

        void showMatchAlert(OldMatch match, @Nullable OldUser user, boolean flag);

        void showFinished();

        void showTitle(String title);

        void showEmptyDeck();

        void showEmptyCards();

        void showNearbyUser(@Nullable OldUser user, AppConfigInformation config);

        void setProgress(int progress);

        void showCountdown(long time);

        void showStoreTipSource(StoreTip tip, AppConstant.EnterSource source);

        void clearCards();

        void showOnlineToggle(OnlineOption onlineOption, OldUser user, boolean flag);

        /**
         * showMatchFilterForUser puts one boolean before the match and adds the user, while this
         * one has booleans on both sides of the match; both end with the configs list and the
         * config object.
         */
        void showMatchFilter(boolean first, OldMatch match, boolean second, List<AllFilterConfig> configs,
                             AppConfigInformation config);

        void showMatchBan(MatchBanBean matchBan, String message);

        void showMatchList();

        void showCodeMessage(int code, String message);

        void showAccountSwitch(OldUser user, AppConfigInformation config, AccountSwitchResponse switchResponse);

        void showSticker(EmojiSticker sticker, boolean flag);

        void showFilterItems(List<FilterItem> filterItems);

        void showVcpUserDetail();

        void showOnlineFlag(OnlineOption onlineOption, OldUser user, boolean flag);

        void showConfig(AppConfigInformation config);

        void showMatchDetail(OldMatch match, OldUser user, OnlineOption onlineOption, boolean first, boolean second,
                             AppConfigInformation config, boolean third);

        void showUserFlags(OldUser user, boolean first, boolean second, boolean third, boolean fourth);

        void showEvent(EventTemplateParameter parameter);

        /**
         * The order here is config, user, option, tip, unlike showMatchTip and showMatchTipDialog,
         * which start with the user; the types differ, so a swap fails to compile rather than
         * passing silently.
         */
        void showMatchTipInfo(AppConfigInformation config, OldUser user, OnlineOption onlineOption,
                              MatchTipResponse matchTip);

        void showUserConfig(@Nullable OldUser user, AppConfigInformation config);

        void showMissionReward();

        void showMatchCard(OldMatch match);

        void showMatchFilterForUser(boolean flag, OldMatch match, OldUser user, List<AllFilterConfig> configs,
                                    AppConfigInformation config);

        void showSuperLikeUser(OldMatchUser matchUser);

        void showMatchOnline(OldMatch match, OldUser user, OnlineOption onlineOption);

        void showFilterSelection(List<AllFilterConfig> configs, FilterItem filterItem, boolean flag);

        void showNetworkError();

        /**
         * showTimedMessage declares the same int, String, long parameters; showCodeMessage is the
         * same pair without the long.
         */
        void showTimedCode(int code, String message, long time);

        void hideNetworkError();

        void showMatchedUser(OldMatchUser matchUser);

        void showConversation(CombinedConversationWrapper wrapper, String first, String second, String third);

        void showProgress(int progress);

        boolean isPaused();

        boolean isTabVisible();

        void showRewardHint();

        void showPair(String first, String second);

        void showTimedMessage(int code, String message, long time);

        void showUserState(boolean flag, @Nullable OldUser user, AppConfigInformation config);

        void setFilterEnabled(boolean enabled);

        void showRefreshHint();

        void showTip(String tip);

        void showDeckEnd();

        void hideTip();

        boolean isShowingDialog();

        void showEmptyState();

        void showUserDetail(OldUser user, OnlineOption onlineOption, AppConfigInformation config);

        void showBreakLimit(BreakLimitProductsResponse response);

        void showExpired();

        void openMatchUser(OldMatchUser matchUser, AppConstant.EnterSource source);

        void showMatchScore(OldMatch match, boolean flag, MatchScore matchScore);

        void showOnlineInfo(OnlineOption onlineOption, OldUser user);

        void showLimitReached();

        /**
         * Takes two filter lists with different element types: the AllFilterConfig list and a
         * FilterItemToService list, the type that Presenter.applyFilterList and
         * InternalPresenter.setUserFilterConfig also take.
         */
        void showFilterResult(List<AllFilterConfig> configs, OldUser user, List<FilterItemToService> items,
                              String tab, FilterItem filterItem, boolean flag);

        void showPairMessage(String first, String second);

        void showUserOnlineCard(OldUser user, OnlineOption onlineOption);

        /**
         * As in showFilterList, android.view.View is written in full to get past the nested View.
         */
        void showMatchView(OldMatch match, android.view.View view, OldUser user, boolean first,
                           AppConfigInformation config, GetAccountInfoResponse accountInfo, boolean second);

        void hideFilterPanel();

        void setFaceOffVisible(boolean visible);

        void setLowBalanceVisible(boolean visible);

        void showGenderLimit(int count);

        void showSpareTimes(int count);

        boolean canShowTextMoveGuide();

        void showTextMoveGuide();

        void onAppInfoEventTagSelected();

        void showAppInfoEventGuideDialog(OldUser user, List<ProfileTag> tags);

        void showAcceptEducation();

        void showProfileEducation();

        void showAdMatch(String source);

        void showChatEndReportDialog();

        void showEasterDailyDialog(AppConfigInformation config);

        void showGenderOptionGuide();

        void showLuckyWheel(AppConstant.LotterySource source);

        void showRatingDialog(String source);

        void showRewardAdFinish(boolean flag);

        void showTalentExperimentDialog();

        void showRecallCoinDialog(RecallCoinConfig config);

        void showUnlimitedMatchEndDialog(OldUser user, AppConfigInformation config, String source);

        void showUserBanDialog(AppConfigInformation config, OldUser user);

        void showVcpFreeTrialDialog(boolean flag);
    }

    /**
     * Extends BasePresenter only. It is tied to a view through attachView, which takes a MainView
     * rather than a plain View, so any view handed over that way must implement the wider
     * interface.
     */
    interface Presenter extends BasePresenter {
        void startMatch();

        void setVisibleToUser(boolean visibleToUser);

        void onViewReady();

        void markRead(OldMatchMessage message);

        void onSwipe();

        void collectNewUserSource(String text);

        void claimSignInTask(RowdaysTask task);

        void loadGifts();

        void loadNextPage();

        void onLike();

        void setPageIndex(int page);

        void replyMessage(OldMatchMessage message);

        void uploadFile(File file, String first, String second);

        void onDislike();

        void onRefreshView();

        void reportUser(long id, String first, String second, String third, boolean flag, String remark);

        /**
         * getConfig, getCurrentUser, getOnlineOption, getAccountInfo, getMatch, onPause, pause and
         * resume are declared here and again in InternalPresenter with the same signatures, so a
         * class implementing both interfaces satisfies each pair with one method.
         */
        AppConfigInformation getConfig();

        void onRefreshCards();

        void onMessageDeleted(OldMatchMessage message);

        void applyFilter(String filterTab, FilterItem filterItem);

        boolean isFilterOpen();

        void refreshMatches();

        void setLoadingState(boolean loading);

        void onMatchAccepted();

        void onShown();

        OnlineOption getOnlineOption();

        boolean canOpenUser(OldMatchUser user, AppConstant.EnterSource source);

        void blockUser(OldMatchUser user);

        void trackEvent(EventTemplateParameter parameter);

        void openChat(CombinedConversationWrapper wrapper, String first, String second, String third);

        void setPaused(boolean paused);

        /**
         * Among the members declared here, the one that hands a view to the presenter, with the
         * BaseAgoraActivity passed alongside; MainView.getAgoraActivity returns the same activity
         * type.
         */
        void attachView(MainView view, BaseAgoraActivity activity);

        boolean isLoaded();

        void onLoadMore();

        boolean isBlocked();

        void onClearHistory();

        boolean isCompleted();

        void onPaySuccess(PayInfo payInfo);

        void setRefreshing(boolean loading);

        void setSubtitle(String text);

        void onTabSelected();

        OldUser getCurrentUser();

        void onHideHint();

        void reportAction(String first, String second, String third, boolean flag);

        boolean isEmpty();

        void onMessageClick(OldMatchMessage message);

        void uploadAvatar(File file);

        void onShowHint();

        void onFilterApplied();

        void onUpdate();

        void onAttach();

        void onMessageRecalled(OldMatchMessage message);

        void onStickerSelected(EmojiSticker sticker);

        void onMessageUpdate(OldMatchMessage message);

        void onMessageFailed(OldMatchMessage message);

        void onClear();

        /**
         * Overloaded with the one-argument setTitle below; only the argument count decides which
         * one a call binds to.
         */
        void setTitle(String title, boolean flag);

        void setNotice(String message);

        void onDetach();

        void onMessageRead(OldMatchMessage message);

        void setMatch(OldMatch match, boolean flag);

        boolean isDestroyed();

        void onMessageDelivered(OldMatchMessage message);

        OldMatch getMatch();

        void onPayResult(PayInfo payInfo);

        void onRetry();

        void onPauseView();

        void onExit();

        void onEnter();

        void onVideoMessage(OldMatchMessage message);

        void onFinish();

        void openUser(OldMatchUser user);

        void sendMessage(OldMatchMessage message);

        void onReload();

        void reportReason(String first, String second);

        void setSource(String text);

        void sendConversation(CombinedConversationWrapper wrapper, String first, String second);

        void onMessageSent(OldMatchMessage message);

        void setAvatarFile(File file);

        void setMatchState(boolean flag, OldMatch match);

        /**
         * Its parameter name differs from the two-argument setTitle, but only arity separates the
         * two.
         */
        void setTitle(String filterTime);

        void onNotice(String message);

        boolean isSelected();

        void onRefreshList();

        void onLoad();

        void onBackPressed();

        /**
         * Pairs a FilterItem list with a FilterItemToService list, the type
         * InternalPresenter.getUserFilterConfig returns.
         */
        void applyFilterList(List<FilterItem> filterItems, List<FilterItemToService> services);

        void onPause();

        void onResume();

        void pause();

        void setCount(int count);

        void onReset();

        void leaveMatch();

        void resume();

        boolean isSending();

        void setDelay(long duration);

        boolean isInMatch();

        void setLoadingState2(boolean forceUpdate);

        boolean isFollowing();

        void updateOnline(OnlineOption onlineOption, OldUser user, boolean flag);

        GetAccountInfoResponse getAccountInfo();

        void reloadConfig();

        boolean hasMore();

        void refreshLayout();

        void setEnabled(boolean enabled);

        void trackMatch(OldMatch match, AnalyticsResponse analytics);

        void loadFilters();

        void updateMatchUser(OldMatchUser matchUser, int first, int second);

        void setMessageState(boolean flag, String first, String second);

        void onMessageStatus(OldMatchMessage message, boolean status);

        void setPendingState(String text, boolean state);

        void isMatchShown();

        void setMatchMessage(OldMatch match, String message);

        ReportScreenshotMessageParameter getScreenshotParameter();
    }

    /**
     * An implementation owes every View method plus these; since View extends BaseView<Presenter>,
     * a MainView is also a BaseView bound to this contract's Presenter.
     */
    interface MainView extends View {
        boolean isFragmentVisible();

        void showEmptyMatch();

        void showGiftDialog(Gift gift, boolean flag);

        boolean isAttached();

        /**
         * Spelled android.view.View for the same shadowing reason as in View; an implementation
         * must return that Android class or a subtype of it.
         */
        android.view.View findViewById(int id);


        /**
         * getChildFragmentManager and getContext match public methods of androidx Fragment by
         * name, parameters and return type, so a Fragment subclass implementing MainView satisfies
         * both with what it inherits.
         */
        FragmentManager getChildFragmentManager();

        Context getContext();

        void showFilterPanel();

        void dismissColumnDialog();

        /**
         * Returns the same activity type that Presenter.attachView receives.
         */
        BaseAgoraActivity getAgoraActivity();

        void showNewUserSource(String source);

        boolean isRefreshing();

        void showDeckRefresh();

        void showCreateChallenge();

        void showAutoSkipLimit();

        boolean isTutorialShown();

        void dismissDialogs();

        void showGiftPanel();

        void showEmojiPanel();

        void onMatchCountDownEnd();

        void showMatchPanel();

        void hideLoading();

        void onAudioPermissionGranted();

        void onRecordPermissionGranted();

        void onEasterDailyDialogAction();

        void onPcGuideHidden();

        void onUnlimitedCardClick();

        void refreshUnlimitedCardView(boolean visible);

        void openUnlimitedCardStore();

        void showDiscountTip();

        void showGenderRegionDialog(boolean flag);

        void showRegionTip(String first, String second);

        void showLanguageSetting();

        void openChat();

        void updateTipHeight(int height);

        void handleBannerClick(BannerResponse.ListBean bean);

        void showVipStore(String position, String anchorName);

        void onRebateClose();

        void showBanPreferenceDialog(String first, String second);

        void handleDialogBackPressed();
    }

    /**
     * Declares no methods, so implementing it adds no obligations and only gives a class the
     * WrapperView type.
     */
    interface WrapperView {}

    /**
     * Extends BasePresenter but not Presenter, so a reference of this type exposes only what is
     * declared here and in BasePresenter; the accessors it shares with Presenter are listed at
     * Presenter.getConfig.
     */
    interface InternalPresenter extends BasePresenter {
        void enableOneP();

        void muteRemoteAudio(boolean visibleToUser);

        void stopMatch();

        void startAgora();

        void resetSpendOptionsIfLocked();

        void showFilterList();

        void onScreenshotReported();

        void updateMatchStage(int index);

        void stopFaceOff();

        void scheduleInformationCheck();

        AppConfigInformation getConfig();

        void setConfig(AppConfigInformation config);

        void trackStageSwitch(boolean refreshing);

        List<AllFilterConfig> getFilterList();

        void refreshUserData();

        boolean hasSentAccept();

        void onMutualLike();

        void disableOneP();

        /**
         * Written as android.view.View because the nested View shadows the simple name here too.
         */
        void onRemoteUserJoined(android.view.View view, long delay);

        void clearFaceEffects(boolean paused);

        boolean isFriendRequested();

        boolean isViewClosed();

        void addUnstableDetail(int position);

        boolean isVideoChating();

        boolean isVideoConnected();

        Map<String, String> getExtraParams();

        boolean isMatchInProgress();

        void onFriendRequest();

        void onMatchUserSkipped();

        void applyPixelationFilter(boolean loading);

        void handleMatchMessage(OldMatchMessage message);

        @Nullable
        OldUser getCurrentUser();

        boolean isMatchInvalid();

        void setPendingMatchMessage(OldMatchMessage message);

        boolean canAccept(boolean flag);

        List<FilterItemToService> getUserFilterConfig();

        void onStateFiveStayFinished();

        void sendEmojiSticker(EmojiSticker sticker);

        void loadCurrentFilters();

        void sendTextMessage(String title, boolean flag);

        void onGiftSent(Gift gift);

        void renewAgoraToken(String message);

        void onChatMessageReceived(OldMatchMessage message);

        void clearImageFilter();

        void setUserFilterConfig(List<FilterItemToService> items);

        OldMatch getMatch();

        void onMatchUserFaceDetected();

        void setFaceDetectTime(long delay);

        boolean canReceiveMatch();

        void stopAgora();

        boolean hasSentFriendRequest();

        void setOnlineOption(OnlineOption onlineOption);

        void onPopupDismissed(boolean selected);

        void muteRemoteUser(int page);

        boolean isStarted();

        void switchCamera();

        /**
         * getVcpStatusInfo and getVcpStatus both take no arguments and return VCPStatusInfo;
         * nothing declared here separates them beyond their names.
         */
        VCPStatusInfo getVcpStatusInfo();

        void updateUserFeature(boolean first, boolean second, boolean third, String message);

        boolean isMatching();

        VCPConfigs getVcpConfigs();

        void applyMaskFilter();

        /**
         * onPause, pause and resume also appear in Presenter with identical signatures.
         */
        void onPause();

        void onReport(boolean flag, long time, String message);

        void onVoiceVolume(int index);

        void pause();

        boolean isPcMatch();

        void onRvcToPcCountdown(int filterIndex);

        void markFlagged();

        VCPStatusInfo getVcpStatus();

        void resume();

        boolean isMatchReceived();

        void requestMatch(boolean forceUpdate);

        boolean isIdle();

        OnlineOption getOnlineOption();

        GetAccountInfoResponse getAccountInfo();

        void acceptMatch(boolean animating);

        boolean isInOnePMatch();

        void retryMatch(boolean first, boolean second);

        void onMatchReceived(OldMatch match, AnalyticsResponse analytics);

        boolean isOnePVideoConnected();

        void requestEarlyScreenshot();

        void requestScreenshot();

        void finishMatch(boolean flag, String first, String second);

        boolean isFlagged();

        void screenRvcSpam();
    }
}
