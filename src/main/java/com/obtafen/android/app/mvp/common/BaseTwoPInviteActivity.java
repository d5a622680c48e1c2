/*
 * Hosts a shared activity frame in which subclasses place their own content, while the base class
 * runs transient top-bar and bottom-bar notices, a connectivity banner, lazily built incoming-call
 * panels and routing of message jump links. onCreate installs the frame layout and creates the
 * main-thread handler that every timed notice posts its hide task to; each shown bar keeps that
 * task in its view tag so it can be cancelled or run early. Between onStart and onStop the
 * activity is registered with EventBus, and events such as purchases, failed gifts, avatar checks
 * and removed pictures become top bars. Between onResume and onPause it registers itself with the
 * in-app notification and reward ad helpers and watches the backpack ticket list.
 */
package com.obtafen.android.app.mvp.common;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.reflect.TypeToken;
import com.obtafen.android.BuildConfig;
import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.camera.nomal.NetWorkStateManager;
import com.obtafen.android.app.data.AccountConfig;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.MessageJumpParameter;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.TeamMsgJumpInfo;
import com.obtafen.android.app.data.UserPicture;
import com.obtafen.android.app.data.parameter.EventTemplateParameter;
import com.obtafen.android.app.event.HasFaceAvatarMessageEvent;
import com.obtafen.android.app.event.MatchLimitAdRewardEvent;
import com.obtafen.android.app.event.NoInternetEvent;
import com.obtafen.android.app.event.PictureRemovedMessageEvent;
import com.obtafen.android.app.event.ReConnectSuccessEvent;
import com.obtafen.android.app.event.StorePurchaseSuccessMessageEvent;
import com.obtafen.android.app.event.TopBarCommandEvent;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.EventRewardHelper;
import com.obtafen.android.app.helper.InAppNotificationHelper;
import com.obtafen.android.app.helper.MatchStageHelper;
import com.obtafen.android.app.helper.RewardAdHelper;
import com.obtafen.android.app.modules.backpack.BackpackDataHelper;
import com.obtafen.android.app.modules.backpack.data.BaseTicket;
import com.obtafen.android.app.mvp.discover.dispatch.events.SendGiftFailEvent;
import com.obtafen.android.app.mvp.discover.view.BehalfAnchorPcView;
import com.obtafen.android.app.mvp.discover.view.PcgVideoCallReceiveView;
import com.obtafen.android.app.mvp.discover.view.VideoCallReceiveView;
import com.obtafen.android.app.mvp.limittimestore.CommonTopBarEvent;
import com.obtafen.android.app.mvp.log.LogActivity;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.webview.WebLauncher;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.ViewUtils;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses call setContentView as usual; the content goes into a stub inside the base layout, so
 * top and bottom bars are drawn over it.
 */
abstract public class BaseTwoPInviteActivity extends BaseActivity implements View.OnClickListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(BaseTwoPInviteActivity.class);
    /**
     * Debug entry to the log screen, shown or hidden from the build config flag in onCreate.
     */
    public ImageView logButton;
    /**
     * True from onSaveInstanceState until the next onResume, so subclasses can tell whether the
     * saved state has already been written.
     */
    protected boolean stateSaved2;
    /**
     * Banner whose visibility follows connectivity: it is shown while offline and hidden when
     * online or reconnected.
     */
    private LinearLayout fitsBarLayout;
    private LinearLayout topBarLayout;
    private LinearLayout bottomBarLayout;
    /**
     * Maps a caller-chosen key to the top bar shown under it, letting dismissTopBarType find and
     * close it; the hide task removes the entry again.
     */
    private SparseArray<View> keyedViews = new SparseArray<>();
    /**
     * Set in onStart and read in onStop to compute how long the page was shown.
     */
    private long pageStartTime;
    private String pageSource;
    /**
     * Collects every type passed to dismissTopBarType.
     */
    private Set<Integer> dismissedTypes = new HashSet<>();
    /**
     * Created in onCreate; all hide tasks are posted here and all are dropped in onDestroy.
     */
    private Handler mainHandler;
    private VideoCallReceiveView videoCallReceiveView;
    private BehalfAnchorPcView behalfAnchorView;
    private PcgVideoCallReceiveView pcgCallReceiveView;
    /**
     * Shared by every bottom bar's touch listener, so it tracks only the gesture in progress.
     */
    private float touchStartX;
    private boolean isSwiping;
    private RequestOptions avatarOptions = new RequestOptions().centerCrop().dontAnimate();
    private View pictureRootView;
    private ImageView pictureImageView;
    private TextView pictureCountView;
    /**
     * Created once on the first onResume so that onPause removes the same instance that was
     * registered.
     */
    private Observer<? super List<BaseTicket>> backpackObserver;

    /**
     * Hook for subclasses, called after the offline banner is shown.
     */
    protected void onNoNetworkShown() {

    }

    /**
     * Passing true hides the offline banner, because setNetworkBarVisible inverts its argument.
     */
    protected void onReconnected() {
        setNetworkBarVisible(true);
    }

    private void setNetworkBarVisible(boolean visible) {
        // The banner is shown when the argument is false, e.g. setNetworkBarVisible(false) from a
        // NoInternetEvent makes fitsBarLayout visible.
        ViewUtils.setVisible(fitsBarLayout, !visible);
    }

    private void reportMessageJumpClick(MessageJumpParameter parameter, String from, int jumpType) {
        // Only jump type 2 is reported as a web jump; 0 and 1, the values used for in-app links
        // and plain launches, are reported as app.
        String skip = jumpType == 2 ? "web" : "app";
        // The click is reported only for messages that carry a source.
        if (!TextUtils.isEmpty(parameter.getSource())) {
            StatisticUtils.event("HT_MSG_CLICK")
                    .put("source", parameter.getSource())
                    .put("from", from)
                    .put("skip", skip)
                    .send();
        }
    }

    /**
     * Steps through the density buckets: up to 120 gives 36, up to 160 gives 48, up to 240 gives
     * 72, up to 320 gives 96, anything larger gives 108.
     */
    private int getBarHeightByDensity(int density) {
        if (density <= DisplayMetrics.DENSITY_LOW) {
            return 36;
        } else if (density <= DisplayMetrics.DENSITY_MEDIUM) {
            return 48;
        } else if (density <= DisplayMetrics.DENSITY_HIGH) {
            return 72;
        } else if (density <= DisplayMetrics.DENSITY_XHIGH) {
            return 96;
        } else {
            return 108;
        }
    }

    private void setupLayoutTransition() {
        LayoutTransition layoutTransition = new LayoutTransition();
        // A null disappearing animator means removed bottom bars vanish without a transition
        // animation; appearing and change animations keep the defaults.
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, null);
        bottomBarLayout.setLayoutTransition(layoutTransition);
    }

    private void onBackpackPopChanged(List<BaseTicket> baseTickets) {
        LOGGER.debug("mNewBcakpackPopObserver change @ {}", this.getClass().getSimpleName());
        // A popup check is asked for only when the list is non-empty, the page allows popups and
        // the match stage is still early.
        if (baseTickets != null && !baseTickets.isEmpty() && isBackpackPopAllowed(null) && MatchStageHelper.getInstance().isEarlyStage()) {
            BackpackDataHelper.instance.getViewModel().checkNewPopups(this);
        }
    }

    /**
     * Timer path for bottom bars: it fades down and then calls the listener's onClose.
     */
    private void autoDismissBottomBar(View view, BottomBarLisenter listener) {
        dismissBottomBarWithFade(view, listener);
    }

    /**
     * Styles the message as a badge in the given color; the duration is still raised to at least
     * 5000 ms by showTopBarView.
     */
    public View createStyledTopBarView(int textColor, String message, int duration) {
        View barView = getLayoutInflater().inflate(R.layout.simple_top_bar_layout, null, false);
        TextView textView = barView.findViewById(R.id.top_bar_msg);
        textView.setText(message);
        SpannableUtil.setBadgeStyle(textView, textColor, DensityUtil.dp(52), DensityUtil.dp(24));
        return showTopBarView(barView, duration);
    }

    public View createAvatarTopBarView(String avatarUrl, String text) {
        View barView = getLayoutInflater().inflate(R.layout.avatar_top_bar_layout, null, false);
        // The icon view stays at its layout default unless a URL is given.
        if (!TextUtils.isEmpty(avatarUrl)) {
            CircleImageView imageView = barView.findViewById(R.id.top_bar_icon);
            Glide.with(this).load(avatarUrl).apply(avatarOptions).into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }
        TextView textView = barView.findViewById(R.id.top_bar_msg);
        textView.setText(text);
        SpannableUtil.setTextPadding(textView, DensityUtil.dp(52), DensityUtil.dp(18));
        SpannableUtil.applyFont(textView);
        SpannableUtil.applyEllipsis(textView);
        // Asks for 3000 ms, which showTopBarView raises to 5000.
        return showTopBarView(barView, 3000);
    }

    /**
     * Adds the view to the top stack with a slide-in and schedules its removal; the view's tag
     * holds the pending hide task so later calls can cancel or run it.
     */
    public View showTopBarView(View view, int showTime) {
        // Any request below 5000 ms, including 0 or a negative value, becomes 5000, so every bar
        // gets a hide task.
        if (showTime < 5000) {
            showTime = 5000;
        }

        // Lets a view that is already shown be shown again: it is detached and its earlier hide
        // task cancelled, so only the new timer removes it.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            if (view.getTag() != null) {
                mainHandler.removeCallbacks((Runnable) view.getTag());
            }
        }

        // If detaching did not work, the problem goes to Crashlytics and the view is returned
        // without being shown again.
        if (view.getParent() != null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("top bar view already have parent"));
            return view;
        }

        if (view.getLayoutParams() == null) {
            topBarLayout.addView(view);
        } else {
            topBarLayout.addView(view, view.getLayoutParams());
        }
        Animation animation = AnimationUtils.loadAnimation(CCApplication.getInstance(), R.anim.top_bar_show);
        view.startAnimation(animation);

        if (showTime > 0) {
            Runnable hideRunnable = new Runnable() {
                @Override
                public void run() {
                    // Removes the view before starting the hide animation on it.
                    if (topBarLayout != null) {
                        topBarLayout.removeView(view);
                        Animation animation = AnimationUtils.loadAnimation(CCApplication.getInstance(), R.anim.top_bar_top_hide);
                        view.startAnimation(animation);
                        view.setTag(null);
                    }

                    // A bar shown without a key, or whose key entry has already been replaced or
                    // removed, has nothing more to clean up.
                    int index = keyedViews.indexOfValue(view);
                    if (index == -1) {
                        return;
                    }

                    int key = keyedViews.keyAt(index);

                    // Key 4 is tied to the in-app notification helper, whose current message is
                    // cleared when that bar goes away.
                    if (key == 4) {
                        InAppNotificationHelper.getInstance().clearInAppMessage();
                    }

                    keyedViews.remove(key);
                }
            };
            view.setTag(hideRunnable);

            mainHandler.postDelayed(hideRunnable, showTime);
        }
        return view;
    }

    /**
     * Only keys above 0 are recorded; with 0 or less the bar is shown but cannot be closed by
     * dismissTopBarType. A later bar under the same key replaces the earlier entry.
     */
    public View showKeyedTopBarView(View view, int key, int showTime) {
        if (key > 0) {
            keyedViews.put(key, view);
        }
        return showTopBarView(view, showTime);
    }

    /**
     * Teenager mode's use-time notice: mode 1 warns that the time runs out in seconds, mode 2 says
     * it has run out, seconds being the time until it is given again tomorrow.
     */
    public void onRecordTimeLimit(long seconds, int mode) {
        // Both modes show the same toast; the mode and seconds go only to the log.
        LOGGER.info("teenager use time notice: mode {}, {} s", mode, seconds);
        ToastUtils.showToast(R.string.teenage_mode_tip);
    }

    /**
     * Deep links are handed to ActivityUtil, which resolves them.
     */
    public void openExternalUrl(String url) {
        ActivityUtil.handleDeepLink(this, url);
    }

    public void showOldUserWelcome() {
        // The flag defaults to true, so the welcome shows only once the flag has been stored as
        // false, and it is set back to true after showing.
        if (SharedPrefUtils.getInstance().getBoolean("HAS_SHOW_OLD_USER_WELCOME", true)) {
            return;
        }
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                // The user fetch is asynchronous, so the activity may be finishing by the time it
                // returns.
                if (ActivityUtil.isActivityInvalid(BaseTwoPInviteActivity.this)) {
                    return;
                }
                if (user.isNewRegistration()) {
                    return;
                }
                View barView = getLayoutInflater().inflate(R.layout.old_user_welcome_layout, null, false);
                CircleImageView imageView = barView.findViewById(R.id.avatar_image);
                Glide.with(BaseTwoPInviteActivity.this).load(user.getMiniAvatar()).apply(avatarOptions).into(imageView);
                TextView textView = barView.findViewById(R.id.tv_welcome_msg);
                textView.setText(ResourceUtil.getFormatString(R.string.text_old_user_welcome_msg, user.getAvailableName()));

                View rootView = barView.findViewById(R.id.top_notification_root);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LOGGER.debug("rootView click");
                        if (ActivityUtil.isActivityInvalid(BaseTwoPInviteActivity.this)) {
                            return;
                        }
                        // Type 3 is the key this welcome bar is shown under below, so the tap
                        // closes it at once.
                        dismissTopBarType(3);
                    }
                });
                barView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Kept under key 3 so the tap handler above can dismiss it.
                showKeyedTopBarView(barView, 3, 5000);

                SharedPrefUtils.getInstance().putBoolean("HAS_SHOW_OLD_USER_WELCOME", true);
            }
        });
    }

    /**
     * Default that subclasses can override; here popups are always allowed and the wrapper
     * argument is ignored.
     */
    public boolean isBackpackPopAllowed(@Nullable CombinedConversationWrapper wrapper) {
        return true;
    }

    /**
     * Default that subclasses can override.
     */
    public boolean isCommonTopBarEnabled() {
        return true;
    }

    public boolean isTopBarEmpty() {
        // Returns false before onCreate, when the top stack does not exist yet.
        return topBarLayout != null && topBarLayout.getChildCount() == 0;
    }

    /**
     * The parameter is passed to handleMessageJump, so it must also be a MessageJumpParameter; the
     * jump type is checked first, and a parameter of neither type does nothing.
     */
    public void handleEventTemplate(EventTemplateParameter parameter, String source) {
        if (parameter == null) {
            return;
        }
        if (parameter.isJumpType()) {
            handleMessageJump(parameter, source);
        } else if (parameter.isRewardType()) {
            EventRewardHelper.getInstance().claimReward(parameter, this);
        }
    }

    /**
     * Generic wrapper so callers get the view type without a cast.
     */
    public <V extends View> V findViewByResId(final int id) {
        return findViewById(id);
    }

    /**
     * Pushes the view below the status bar; the cast means the view's parent must be a
     * FrameLayout, and a view without layout params is left unchanged.
     */
    public void fitsBar(View view) {
        if (view == null) return;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) return;
        layoutParams.topMargin = getStatusBarHeight();
        view.setLayoutParams(layoutParams);
    }

    /**
     * The stub can be inflated only once, so the wrapper is kept in a field and later calls return
     * the same instance.
     */
    public BehalfAnchorPcView getBehalfAnchorView() {
        if (behalfAnchorView == null) {
            View view = ((ViewStub) findViewById(R.id.behalf_anchor_view_stub)).inflate();
            behalfAnchorView = new BehalfAnchorPcView(view, getStatusBarHeight());
        }
        return behalfAnchorView;
    }

    public PcgVideoCallReceiveView getPcgCallReceiveView() {
        if (pcgCallReceiveView == null) {
            View view = ((ViewStub) findViewById(R.id.pcg_video_call_receive_view_stub)).inflate();
            pcgCallReceiveView = new PcgVideoCallReceiveView(view, getStatusBarHeight());
        }
        return pcgCallReceiveView;
    }

    /**
     * Slides the bar out to the right without calling a listener; nothing happens while the bottom
     * stack is hidden.
     */
    public void hideBottomWithFade(View view) {
        if (bottomBarLayout != null) {
            if (bottomBarLayout.getVisibility() == View.GONE) {
                return;
            }
            Animation animation = AnimationUtils.loadAnimation(CCApplication.getInstance(), R.anim.right_slide_out);
            view.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted so it runs after the animation callback returns.
                    bottomBarLayout.post(() -> removeBottomView(view));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Clearing the tag drops the reference to the bar's hide task.
     */
    private void removeBottomView(View view) {
        bottomBarLayout.removeView(view);
        view.setTag(null);
    }

    public VideoCallReceiveView getVideoCallReceiveView() {
        if (videoCallReceiveView == null) {
            View view = ((ViewStub) findViewById(R.id.app_video_call_receive_view_stub)).inflate();
            videoCallReceiveView = new VideoCallReceiveView(view, getStatusBarHeight());
        }
        return videoCallReceiveView;
    }

    @Override
    protected void onDestroy() {
        // Drops every pending hide task so none runs against views of a destroyed activity.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Slides the bar out downward and calls onClose after removal; nothing happens while the
     * bottom stack is GONE, e.g. after clearBottomBar.
     */
    public void dismissBottomBarWithFade(View view, BottomBarLisenter listener) {
        if (bottomBarLayout != null) {
            if (bottomBarLayout.getVisibility() == View.GONE) {
                return;
            }
            Animation animation = AnimationUtils.loadAnimation(CCApplication.getInstance(), R.anim.bottom_slide_out);
            view.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bottomBarLayout.post(() -> removeBottomView(view, listener));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    private void removeBottomView(View view, BottomBarLisenter listener) {
        bottomBarLayout.removeView(view);
        view.setTag(null);
        if (listener != null) {
            listener.onClose();
        }
    }


    /**
     * Hides the stack and drops all bars at once without animation or listener calls.
     */
    public void clearBottomBar() {
        if (bottomBarLayout != null) {
            bottomBarLayout.setVisibility(View.GONE);
            bottomBarLayout.removeAllViews();
        }
    }

    /**
     * Hides the keyed view at once, then cancels its timer and runs its hide task now, which
     * removes the view and its key entry; a type with no bar shown is only recorded.
     */
    public void dismissTopBarType(int type) {
        dismissedTypes.add(type);
        View view = keyedViews.get(type);
        if (view != null) {
            view.setVisibility(View.GONE);
            if (view.getTag() instanceof Runnable) {
                mainHandler.removeCallbacks((Runnable) view.getTag());
                ((Runnable) view.getTag()).run();
            }
        }
    }


    /**
     * 处理消息跳转
     *
     * @param parameter 跳转数据
     * @param from      跳转来源，用于上报
     */
    public void handleMessageJump(MessageJumpParameter parameter, String from) {
        if (parameter == null) {
            return;
        }

        // Messages without a jump URL are ignored.
        String jumpUrl = parameter.getJumpUrl();
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }

        Uri jumpUri = Uri.parse(jumpUrl);
        String jumpScheme = jumpUri.getScheme();

        // These app schemes stay inside the app: three fixed store links open the store screen,
        // and every other link goes to the deep-link handler and is reported as jump type 0.
        if ("holla".equals(jumpScheme) || "telebird".equals(jumpScheme) || "hay".equals(jumpScheme)) {
            if ("holla://me?page=buy".equals(jumpUrl) || "telebird://match/store".equals(jumpUrl) || jumpUrl.endsWith("me/store")) {
                ActivityUtil.openStoreForPurchase(this, AppConstant.EnterSource.team_message, StoreTip.common, false);
            } else {
                openExternalUrl(jumpUrl);
                reportMessageJumpClick(parameter, from, 0);
            }
        } else {
            // Any other scheme, including http and https, opens through the web launcher.
            WebLauncher launcher = WebLauncher.of(jumpUrl)
                    .withActivity(this)
                    .backendUrl(parameter.isBackendUrl());
            if (!TextUtils.isEmpty(from)) {
                launcher.param("source", from);
            }
            if (parameter.isFestivalSource()) {
                launcher.param("store_enter", "message");
            }
            int jumpConfigId = parameter.getJumpConfigId();
            // A positive config id means the account config decides whether and how to open the
            // link; with 0 or less it opens at once and is reported as type 1.
            if (jumpConfigId > 0) {
                AccountInfoHelper.getInstance().getAccountConfig(false, new BaseGetObjectCallback<AccountConfig>() {
                    @Override
                    public void onFetched(AccountConfig accountConfig) {
                        // With no config or an empty jump list nothing is launched, and a failed
                        // fetch does nothing either.
                        if (accountConfig == null || accountConfig.getTeamMsgJumpInfoList() == null || accountConfig.getTeamMsgJumpInfoList().isEmpty()) {
                            return;
                        }
                        TeamMsgJumpInfo jumpInfoTarget = null;
                        for (TeamMsgJumpInfo teamMsgJumpInfo : accountConfig.getTeamMsgJumpInfoList()) {
                            // The ids are compared as strings, e.g. jumpConfigId 7 matches only an
                            // entry whose id is "7"; the first match wins.
                            if (String.valueOf(jumpConfigId).equals(teamMsgJumpInfo.getJumpConfigId())) {
                                jumpInfoTarget = teamMsgJumpInfo;
                                break;
                            }
                        }
                        if (jumpInfoTarget != null) {
                            // An entry marked as needing no jump opens nothing, and no matching
                            // entry opens nothing either.
                            if (!jumpInfoTarget.noNeedJump()) {
                                launcher.browser(jumpInfoTarget.isBrowserJump()).launch();
                                reportMessageJumpClick(parameter, from, jumpInfoTarget.getJumpType());
                            }
                        }
                    }

                    @Override
                    public void onError(String s) {

                    }
                });
            } else {
                launcher.launch();
                reportMessageJumpClick(parameter, from, 1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyProductSuccess(StorePurchaseSuccessMessageEvent event) {
        // A zero or negative amount shows no bar.
        if (event.getAmount() > 0) {
            showTopBar(R.drawable.top_bar_like_icon, ResourceUtil.getFormatString(R.string.gift_text_buy_success, event.getAmount()), 5000);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_log) {
            startActivity(new Intent(this, LogActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be installed before any of the views below can be found;
        // subclasses' own layouts go through the overridden setContentView into its content stub.
        super.setContentView(R.layout.ha_base_activity_layout);
        // All three call panels are inflated here, so their stubs are consumed once, in this fixed
        // order.
        getPcgCallReceiveView();
        getVideoCallReceiveView();
        getBehalfAnchorView();
        int statusH = getStatusBarHeight();
        topBarLayout = findViewByResId(R.id.top_bar_layout);
        // Both bar stacks are padded by the status bar height so bars appear below it.
        topBarLayout.setPadding(0, statusH, 0, 0);
        bottomBarLayout = findViewByResId(R.id.bottom_bar_layout);
        bottomBarLayout.setPadding(0, statusH, 0, 0);
        logButton = findViewById(R.id.btn_log);
        fitsBarLayout = findViewByResId(R.id.fits_status_view);
        logButton.setOnClickListener(this);
        fitsBar(fitsBarLayout);
        setLogButtonVisible(BuildConfig.KEEP_FILE_EXTENSION);

        // Created after the layout, so bars can be shown only after onCreate has run.
        mainHandler = new Handler();
        setupLayoutTransition();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMatchLimitAdRewardEvent(MatchLimitAdRewardEvent matchLimitAdRewardEvent) {
        if (matchLimitAdRewardEvent == null) return;
        // The sticky event is removed so the next register in onStart does not deliver it again.
        EventBus.getDefault().removeStickyEvent(matchLimitAdRewardEvent);
        // An event whose params cannot be parsed shows nothing.
        if (matchLimitAdRewardEvent.parseParams() == null) {
            return;
        }
        // Icon id 0 makes showTopBar show text only.
        showTopBar(0, ResourceUtil.getString(R.string.toast_rewarded), 3000);
    }

    @Override
    protected void onPause() {
        // Unregisters this activity from both helpers while it is not in the foreground; onResume
        // registers it again.
        InAppNotificationHelper.getInstance().setActivity(null);
        RewardAdHelper.getInstance().setInviteActivity(null);
        BackpackDataHelper.instance.getViewModel().getAllTicketsLiveData()
                .removeObserver(backpackObserver);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCommonTopBarEvent(CommonTopBarEvent event) {
        if (event == null) return;
        LOGGER.debug("onReceiveCommonTopBarEvent : event = {}", event);
        showTopBar(event.getIconResId(), event.getMessage(), event.getShowTime());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNoInternetEvent(NoInternetEvent event) {
        // Passing false shows the offline banner, then the subclass hook runs.
        setNetworkBarVisible(false);
        onNoNetworkShown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveReConnectSuccessEvent(ReConnectSuccessEvent event) {
        onReconnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Saved state is no longer pending once the activity is resumed again.
        stateSaved2 = false;
        InAppNotificationHelper.getInstance().setActivity(this);
        RewardAdHelper.getInstance().setInviteActivity(this);
        if (backpackObserver == null) {
            backpackObserver = ticketList -> onBackpackPopChanged(ticketList);
        }
        BackpackDataHelper.instance.getViewModel().getAllTicketsLiveData()
                .observe(this, backpackObserver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Set before calling super, so the flag is true even if saving fails.
        stateSaved2 = true;
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            // A failure while saving state is recorded rather than allowed to crash the activity.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSendGiftFail(SendGiftFailEvent sendGiftFailEvent) {
        if (sendGiftFailEvent == null) return;
        // Removed so the failure is not shown again at the next register.
        EventBus.getDefault().removeStickyEvent(sendGiftFailEvent);
        showTopBar(R.drawable.top_bar_notle_icon, ResourceUtil.getString(R.string.toast_failed_to_send), 3000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus rejects a second register of the same subscriber, so the check keeps repeated
        // starts working.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pageStartTime = TimeUtil.now();
        // Hides the offline banner when the network is available and shows it otherwise.
        setNetworkBarVisible(NetWorkStateManager.isNetworkAvailable());
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The show time is reported only when a subclass has set a page source and onStart has
        // run.
        if (pageStartTime > 0 && !TextUtils.isEmpty(pageSource)) {
            long duration = TimeUtil.now() - pageStartTime;
            StatisticUtils.event("IM_PAGE_SHOW")
                    .put("source", pageSource)
                    .put("duration", String.valueOf(duration))
                    .send();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadAvatarResult(HasFaceAvatarMessageEvent hasFaceAvatarMessageEvent) {
        LOGGER.debug("onUploadAvatarResult :{}", hasFaceAvatarMessageEvent.getParameter());
        // A missing flag or a missing analysed icon shows nothing; the flag is a nullable Boolean,
        // so null is checked before it is unboxed below.
        if (hasFaceAvatarMessageEvent.getParameter() == null
                || hasFaceAvatarMessageEvent.getParameter().isFaceFound() == null
                || TextUtils.isEmpty(hasFaceAvatarMessageEvent.getParameter().getIconAnalysed())) {
            return;
        }

        String text = "";
        if (hasFaceAvatarMessageEvent.getParameter().isFaceFound()) {
            text = ResourceUtil.getString(R.string.has_face_info);
        } else {
            text = ResourceUtil.getString(R.string.no_face_info);
        }
        View barView = getLayoutInflater().inflate(R.layout.modify_avatar_tip_layout, null, false);
        CircleImageView imageView = barView.findViewById(R.id.avatar);
        Glide.with(this).load(hasFaceAvatarMessageEvent.getParameter().getIconAnalysed()).apply(avatarOptions).into(imageView);
        TextView textView = barView.findViewById(R.id.tv_tip);
        textView.setText(text);

        // Asks for 3000 ms, which showTopBarView raises to 5000.
        showTopBarView(barView, 3000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadAvatarResult(TopBarCommandEvent event) {
        if (event == null || event.getParameter() == null) {
            return;
        }
        createAvatarTopBarView(event.getParameter().getIcon(), event.getParameter().getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadProfilePictureResult(PictureRemovedMessageEvent pictureRemovedMessageEvent) {
        // The current user is refreshed on every event, even one that shows nothing.
        CurrentUserHelper.getInstance().refresh2();
        // Without removed picture tokens there is nothing to show.
        if (pictureRemovedMessageEvent == null
                || pictureRemovedMessageEvent.getParameter() == null
                || pictureRemovedMessageEvent.getParameter().getPicExplicitToken() == null
                || pictureRemovedMessageEvent.getParameter().getPicExplicitToken().size() == 0) {
            return;
        }

        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                Type listType = new TypeToken<List<UserPicture>>() {
                }.getType();
                List<UserPicture> pictureList = (List<UserPicture>) GsonConverter.fromJson(user.getPictureList(), listType);
                // With no pictures on the user there is nothing to match, so only a refresh
                // follows.
                if (pictureList == null || pictureList.size() == 0) {
                    CurrentUserHelper.getInstance().refresh2();
                    return;
                }
                List<UserPicture> deletePics = new ArrayList<>();
                for (UserPicture picture : pictureList) {
                    // Collects the user's pictures whose tokens appear in the event's list, e.g.
                    // two of five matching gives two entries.
                    if (pictureRemovedMessageEvent.getParameter().getPicExplicitToken().contains(picture.getPicToken())) {
                        deletePics.add(picture);
                    }
                }
                if (deletePics.size() > 0) {
                    // One bar view is inflated once and reused for later events; showTopBarView
                    // detaches it and cancels its earlier timer before showing it again.
                    if (pictureRootView == null) {
                        pictureRootView = getLayoutInflater().inflate(R.layout.profile_picture_remove_layout, null, false);

                        pictureImageView = pictureRootView.findViewById(R.id.picture);
                        pictureCountView = pictureRootView.findViewById(R.id.text);
                    }

                    // Only the first removed picture's thumbnail is shown.
                    Glide.with(BaseTwoPInviteActivity.this).load(deletePics.get(0).getThumbnail()).apply(avatarOptions).into(pictureImageView);
                    // The count appears only for more than one picture, e.g. 3 removed shows "3".
                    if (deletePics.size() > 1) {
                        pictureCountView.setVisibility(View.VISIBLE);
                        pictureCountView.setText(String.valueOf(deletePics.size()));
                    } else {
                        pictureCountView.setVisibility(View.GONE);
                    }

                    showTopBarView(pictureRootView, 5000);
                }

                CurrentUserHelper.getInstance().refresh2();
            }
        });
    }

    @Override
    public void setContentView(@LayoutRes int layoutId) {
        // The stub can be inflated only once. A second call throws inside the try, and the
        // exception is logged, skipping margin and insets setup.
        ViewStub viewStub = (ViewStub) findViewByResId(R.id.content_view_stub);
        viewStub.setLayoutResource(layoutId);
        try {
            View inflater = viewStub.inflate();
            adjustTopMargin(inflater);
            setupInsetsListener(inflater);
        } catch (Exception e) {
            LOGGER.error("setContentView failed", e);
        }

    }

    @Override
    public void setContentView(View barView) {
        // Swaps the stub for the given view at the same index with the stub's layout params; once
        // the stub has left the hierarchy the call adds nothing.
        ViewStub viewStub = (ViewStub) findViewByResId(R.id.content_view_stub);
        if (viewStub.getParent() != null) {
            ViewGroup parent = (ViewGroup) viewStub.getParent();
            int index = parent.indexOfChild(viewStub);
            // removeViewInLayout drops the stub without requesting a new layout; the following
            // addView requests one anyway.
            parent.removeViewInLayout(viewStub);
            ViewGroup.LayoutParams layoutParams = viewStub.getLayoutParams();
            if (layoutParams != null) {
                parent.addView(barView, index, layoutParams);
            } else {
                parent.addView(barView, index);
            }

            adjustTopMargin(barView);
            setupInsetsListener(barView);
        }
    }

    public void setLogButtonVisible(boolean visible) {
        if (visible == true) {
            logButton.setVisibility(View.VISIBLE);
        } else {
            logButton.setVisibility(View.GONE);
        }
    }

    /**
     * Needed for the page show-time report sent in onStop; null or empty disables it.
     */
    public void setPageSource(String source) {
        this.pageSource = source;
    }

    public void showSendGiftFailBar() {
        showTopBarWithIcon(R.drawable.top_bar_notle_icon, ResourceUtil.getString(R.string.toast_failed_to_send));
    }

    /**
     * Builds a new bar each call; a null icon URL or text shows nothing.
     */
    public void showBottomBar(String iconUrl, String text, long showTime, BottomBarLisenter listener) {
        if (iconUrl == null || text == null) {
            return;
        }

        BottomBarLisenter tempListener = listener;
        View barView = getLayoutInflater().inflate(R.layout.simple_bottom_bar_layout, null, false);
        ImageView imageView = barView.findViewById(R.id.top_bar_icon);
        Glide.with(this).load(iconUrl).apply(avatarOptions).into(imageView);
        TextView textView = barView.findViewById(R.id.bottom_bar_msg);
        textView.setText(text);

        if (barView.getParent() != null) {
            ((ViewGroup) barView.getParent()).removeView(barView);
            if (barView.getTag() != null) {
                mainHandler.removeCallbacks((Runnable) barView.getTag());
            }
        }

        if (barView.getParent() != null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("top bar view already have parent"));
            return;
        }

        // Keeps at most three bars: when three are shown the oldest, at index 0, is removed before
        // the new one is added.
        if (bottomBarLayout.getChildCount() == 3) {
            bottomBarLayout.removeViewAt(0);
        }

        if (barView.getLayoutParams() == null) {
            bottomBarLayout.addView(barView);
        } else {
            bottomBarLayout.addView(barView, barView.getLayoutParams());
        }
        // The stack is made visible again in case clearBottomBar had hidden it.
        bottomBarLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(CCApplication.getInstance(), R.anim.bottom_slide_in);
        barView.startAnimation(animation);

        // Tap and swipe handling, and the timer, are attached only for a positive show time, so a
        // bar with 0 stays until cleared.
        if (showTime > 0) {
            Runnable hideRunnable = () -> autoDismissBottomBar(barView, listener);

            barView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap calls onConfirm and slides the bar out to the right without calling
                    // onClose.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    hideBottomWithFade(barView);
                }
            });
            // a horizontal swipe to the right dismisses the bar
            barView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchStartX = event.getX();
                            isSwiping = false;
                            break;
                        // Lifting the finger after a swipe dismisses the bar downward and calls
                        // onClose.
                        case MotionEvent.ACTION_UP:
                            if (isSwiping) {
                                dismissBottomBarWithFade(barView, tempListener);
                            }
                            touchStartX = 0;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The swipe counts once the finger is more than a third of
                            // getBarHeightByDensity's value to the right of where it went down,
                            // e.g. 108 / 3 = 36 pixels for any argument above 320.
                            if (event.getX() - touchStartX > getBarHeightByDensity(WindowUtil.getWidth()) / 3f) {
                                isSwiping = true;
                            }
                            break;
                    }
                    // Returning true only after a swipe consumes those events, while a plain tap
                    // is still delivered as a click.
                    return isSwiping;
                }
            });

            // The hide task sits in the tag so the view carries it, and removeBottomView clears
            // it.
            barView.setTag(hideRunnable);
            mainHandler.postDelayed(hideRunnable, showTime);
        }
    }

    /**
     * Margins apply to the icon only when an icon is shown and the margin is positive; the 3000 ms
     * request becomes 5000.
     */
    public View showTopBarWithMargin(int iconResId, int topMargin, int bottomMargin, String message) {
        View barView = getLayoutInflater().inflate(R.layout.simple_top_bar_layout, null, false);
        if (iconResId > 0) {
            ImageView iconView = barView.findViewById(R.id.top_bar_icon);
            if (topMargin > 0) {
                MarginUtil.setMarginTop(iconView, topMargin);
            }
            if (bottomMargin > 0) {
                MarginUtil.setMarginBottom(iconView, bottomMargin);
            }
            iconView.setImageResource(iconResId);
            barView.findViewById(R.id.top_bar_icon).setVisibility(View.VISIBLE);
        }
        TextView textView = barView.findViewById(R.id.top_bar_msg);
        textView.setText(message);
        SpannableUtil.setTextPadding(textView, DensityUtil.dp(52), DensityUtil.dp(18));
        SpannableUtil.applyFont(textView);
        SpannableUtil.applyEllipsis(textView);
        return showTopBarView(barView, 3000);
    }

    public View showTopBarWithIcon(int iconResId, String message) {
        return showTopBar(iconResId, message, 5000);
    }

    /**
     * An icon id of 0 or less leaves the icon at its layout default and shows text only.
     */
    public View showTopBar(int iconResId, String message, int showTime) {
        View barView = getLayoutInflater().inflate(R.layout.simple_top_bar_layout, null, false);
        if (iconResId > 0) {
            ImageView iconView = barView.findViewById(R.id.top_bar_icon);
            iconView.setImageResource(iconResId);
            barView.findViewById(R.id.top_bar_icon).setVisibility(View.VISIBLE);
        }
        TextView textView = barView.findViewById(R.id.top_bar_msg);
        textView.setText(message);
        SpannableUtil.setTextPadding(textView, DensityUtil.dp(52), DensityUtil.dp(18));
        SpannableUtil.applyFont(textView);
        SpannableUtil.applyEllipsis(textView);
        // Any showTime below 5000, including 0, still ends up as 5000 ms.
        return showTopBarView(barView, showTime);
    }

    private interface Listener {

    }

    /**
     * onConfirm runs when the bar is tapped; onClose runs after the bar is dismissed downward by
     * the timer or by a swipe.
     */
    public interface BottomBarLisenter {
        void onConfirm();

        void onClose();
    }
}
