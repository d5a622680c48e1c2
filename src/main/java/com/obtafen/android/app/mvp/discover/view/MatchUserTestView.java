/*
 * Drives one match-screen overlay. bindMatchUser fills it from an OldMatch, OldUser and config and
 * wires the like control; reset and destroy clear it again. Like state lives in the likeStatus
 * field plus the remoteLiked and selfLiked flags. Local clicks enter through onLikeButtonClick,
 * remote likes through onLikeTimeout, onLikedBothWays and onPcGirlLikeReply, and setLikeStatus
 * redraws the icon. One Handler carries all delayed work: the tip hide, the like countdown, the
 * countdown-row hide, the button hide and the remote reply; bindMatchUser and reset drop
 * everything pending on it. User actions go to a single Listener, and a lazily inflated
 * PcCallStoreView and an optional banner hang off the same root view.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.exts.ViewExtsKt;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.helper.AgoraVideoEncoderConfigHelper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.videocall.PcCallStoreView;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.RandomUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.roomchat.MessageBean;
import com.obtafen.android.app.widget.roomchat.MessagesAdapter;
import com.obtafen.android.app.widget.roomchat.SlideWrapperView;
import com.obtafen.android.databinding.ViewDiscoverMatchTestUserBinding;

import common.modules.banner2.adapter.BannerImageAdapter;
import common.modules.banner2.data.BannerResponse;
import common.modules.banner2.holder.BannerImageHolder;
import common.modules.banner2.indicator.CircleIndicator;
import common.modules.banner2.listener.OnBannerListener;
import common.modules.banner2.listener.OnPageChangeListener;
import common.modules.banner2.util.BannerUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatchUserTestView implements BaseDiscoverView, SlideWrapperView.SlideListener {
    private static final Logger logger = LoggerFactory.getLogger(MatchUserTestView.class);
    /**
     * First match user of the current room, set by bindMatchUser and setMatchUser; several public
     * entry points return early while it is null.
     */
    private OldMatchUser matchUser;
    private OldUser currentUser;
    /**
     * The current like state. setLikeStatus writes it, onLikeTimeout may write it directly during
     * a countdown, and reset returns it to empty.
     */
    private LikeStatus likeStatus = LikeStatus.empty;
    /**
     * Set by onLikeTimeout and onLikedBothWays and cleared by bindMatchUser; when it is set,
     * onLikeStateChanged decides between a mutual match and a received like.
     */
    private boolean remoteLiked;
    /**
     * Set when the local user likes, through onLikeButtonClick or onLikedBothWays; cleared only by
     * bindMatchUser, not by reset.
     */
    private boolean selfLiked;
    /**
     * True from bind until the match's like countdown elapses; it blocks like clicks and makes
     * onLikeTimeout store a received like without showing it.
     */
    private boolean likeCountingDown;

    private AppConfigInformation appConfig;

    private View rootView;
    private final ViewDiscoverMatchTestUserBinding binding;

    private MessagesAdapter messagesAdapter;

    private Listener listener;

    /**
     * Unread counter behind the badge; updateUnreadBadge only increments it while binding.d.e() is
     * true and zeroes it otherwise.
     */
    private int unreadCount;
    private Handler handler;
    /**
     * Set only by setMatchUser, not by bindMatchUser; setControlsVisible and
     * showPrivateCallCountdown read it to decide gift entry visibility.
     */
    private OldMatch currentMatch;
    /**
     * Created on first use by getPcCallStoreView, because the view comes from a ViewStub that can
     * only be inflated once.
     */
    private PcCallStoreView pcCallStoreView;

    /**
     * Glide options applied to the avatar load in bindMatchUser.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .d()
            .h()
            .Y(2131231957);

    /**
     * Built fresh on each bind that has a like countdown; it ends the countdown and applies
     * whatever like state arrived meanwhile.
     */
    private Runnable hideLikeTipRunnable;
    /**
     * Posted by showTip 3 seconds out; each new tip removes the pending one first, so the last tip
     * always gets the full 3 seconds.
     */
    private Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            hideTip();
        }
    };
    /**
     * Posted by onPcGirlLikeReply with a random delay so the remote like arrives later through
     * onLikeTimeout.
     */
    private Runnable pcGirlReplyRunnable = new Runnable() {
        @Override
        public void run() {
            onLikeTimeout();
        }
    };
    /**
     * Posted 4 seconds after a mutual match is shown in setLikeStatus, hiding view c.
     */
    public Runnable hideLikeButtonRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding != null) {
                binding.c.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Kept by bindBanner so onCloseBanner can report the location and the source of the page that
     * was showing.
     */
    private BannerResponse bannerResponse;
    private int bannerIndex;

    /**
     * Binds the views under rootView, registers this as the SlideListener through binding.d.d, and
     * sets up a vertical message list. Each click is routed to a one-line private handler. new
     * Handler() binds to the constructing thread's Looper, so this must be built on a looper
     * thread such as the main thread.
     */
    @SuppressLint("ClickableViewAccessibility")
    public MatchUserTestView(View rootView) {
        this.rootView = rootView;
        handler = new Handler();
        binding = ViewDiscoverMatchTestUserBinding.a(rootView);
        binding.d.d(binding.s, this);

        binding.u.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false));
        messagesAdapter = new MessagesAdapter();
        binding.u.setAdapter(messagesAdapter);
        binding.g.setOnClickListener(v -> onLikeTipClick(v));
        binding.F.g.setOnClickListener(v -> onCloseClick(v));
        binding.F.f.setOnClickListener(v -> onMuteAudioClick(v));
        binding.A.setOnClickListener(v -> onRechargeClick(v));
        binding.f.setOnClickListener(v -> onChatClick(v));
        binding.h.setOnClickListener(v -> onFlipCameraClick(v));
        binding.n.setOnClickListener(v -> onEffectClick(v));
        binding.q.setOnClickListener(v -> onReportClick(v));
        binding.e.setOnClickListener(v -> onBannerCloseClick(v));
        binding.F.k.setOnClickListener(v -> onProfileClick(v));
        binding.B.setOnClickListener(v -> onPrivateCallClick(v));
    }

    /**
     * Recomputes the badge. While binding.d.e() is false the count is forced to 0 and the badge
     * hidden. Otherwise an increment is applied only when isPushUnreadAdd is true. A count of 1
     * uses one string resource and 2 or more the other, both formatted with the number; for
     * example, three pushed messages show the second string with "3".
     */
    private void updateUnreadBadge(boolean isPushUnreadAdd) {
        if (binding == null) {
            return;
        }
        if (!binding.d.e()) {
            unreadCount = 0;
        } else {
            if (isPushUnreadAdd) {
                unreadCount++;
            }
        }
        if (unreadCount > 0) {
            binding.z.setText(
                    ResourceUtil.getString(
                            unreadCount > 1 ? 2131952795 : 2131952794,
                            String.valueOf(unreadCount)
                    )
            );
            binding.z.setVisibility(View.VISIBLE);
        } else {
            binding.z.setVisibility(View.GONE);
        }
    }

    /**
     * Picks 280 dp for the large layout (from showPrivateCallCountdown) or 250 dp otherwise and
     * passes it as a margin of binding.t. The flag image is chosen from currentUser.isChina(),
     * with the other image used when currentUser is null.
     */
    private void applyAvatarLayout(boolean isLargeSize) {
        if(binding==null){
            return;
        }
        int portraitSize = DensityUtil.dp2px(isLargeSize ? 280 : 250);
        int countryFlag = currentUser != null && currentUser.isChina() ? 2131233030 : 2131233029;
        binding.i.setImageResource(countryFlag);
        MarginUtil.setMargins(binding.t, DensityUtil.getDimensionPixelSize(2131166200), portraitSize, DensityUtil.getDimensionPixelSize(2131166200), 0);
        binding.t.setVisibility(View.VISIBLE);
    }

    /**
     * Resets and refills the overlay for a new match. match must have a room with a first user
     * wrapper, and user must be non-null, since isBanStatus is called on it directly. The like
     * section below also reads matchUser without a null check. currentMatch is not updated here;
     * setMatchUser does that.
     */
    public void bindMatchUser(
            OldMatch match,
            OldUser user,
            AppConfigInformation appConfigInformation,
            @Nullable GetAccountInfoResponse accountInfoResponse
    ) {
        logger.debug("new match user show :{}", match);
        appConfig = appConfigInformation;
        unreadCount = 0;
        // Dropping all pending Handler work first keeps tip, countdown or reply timers from the
        // previous match from firing on this one.
        handler.removeCallbacksAndMessages(null);
        binding.d.f();
        messagesAdapter.e();

        // 显隐各个控件
        setControlsVisible(false);
        binding.j.setVisibility(View.VISIBLE);
        binding.j.setAlpha(1.0f);
        binding.m.setVisibility(View.VISIBLE);
        binding.F.b().setVisibility(View.VISIBLE);
        binding.F.l.setVisibility(View.GONE);
        binding.g.setVisibility(View.VISIBLE);
        binding.g.setSelected(false);
        binding.z.setVisibility(View.GONE);
        binding.F.g.setVisibility(View.VISIBLE);
        binding.f.setVisibility(match.isMatchShowGiftEntry() ? View.VISIBLE : View.GONE);
        binding.h.setVisibility(appConfigInformation.isSupportRearCamera() ? View.VISIBLE : View.GONE);
        binding.n.setVisibility(appConfigInformation.isEnableFUFilter() ? View.VISIBLE : View.GONE);
        this.setForegroundAnimation(false);

        currentUser = user;

        // remoteLiked and selfLiked are cleared together with the new user, so a like state from
        // the previous match cannot produce a mutual match here.
        matchUser = match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser();
        remoteLiked = false;
        selfLiked = false;

        // This local shadows the likeStatus field. The field changes only when setLikeStatus runs
        // below, so the disabled and countdown branches leave it as it was.
        LikeStatus likeStatus = matchUser.getLikeStatus();

        // Starts unselected, with the default bottom margin for binding.r.
        updateLikeLayout(false, 0);
        rootView.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(rootView.getContext(), 2130772025);
        rootView.startAnimation(anim);


        if (matchUser != null) {
            // The avatar frame is shown only when a decorator exists and its frame URL is
            // non-empty.
            if (matchUser.getUserAvatarDecorator() == null || TextUtils.isEmpty(matchUser.getUserAvatarDecorator().getFrameUrl())) {
                binding.F.c.setVisibility(View.GONE);
            } else {
                ImageUtils.getInstance().load(binding.F.c, matchUser.getUserAvatarDecorator().getFrameUrl());
                binding.F.c.setVisibility(View.VISIBLE);
            }
            Glide.with(CCApplication.getInstance())
                    .load(matchUser.getAvatar())
                    .apply(requestOptions)
                    .into(binding.F.b);

            binding.F.o.setText(matchUser.getAvailableName());
            binding.F.o.requestLayout();
            binding.F.m.setText(", " + matchUser.getAge());
            binding.F.e.setBackgroundResource(matchUser.getGenderIconSelected());
            binding.F.n.setText(matchUser.getCountryOrCity(currentUser));
            binding.F.d.setBackgroundResource(matchUser.getCountryFlag());
        }

        AccountInfoHelper.h().d(messagesAdapter);

        // Banned users get no opening system message; male users and all others get different
        // strings.
        if (!currentUser.isBanStatus()) {
            int serverTip = user.isMale() ?
                    2131953009 :
                    2131953000;
            String tip = ResourceUtil.getString(serverTip);
            addSystemMessage(tip, false, false);
        }

        // 如果是 pc girl ,则显示隐私聊费用提示，页面加载完成后更新通话区域的高度
        if (isPcGirlTpMatch()) {
            showCallFeeMessage();

            boolean hasMoney = CallCouponHelper.d().f() ?
                    currentUser.getMoney() >= CallCouponHelper.d().a(matchUser.getPrivateCallFee()) :
                    currentUser.getMoney() >= matchUser.getPrivateCallFee();

            binding.B.setVisibility(hasMoney ? View.GONE : View.VISIBLE);
            // The height report is posted so it runs after the current layout pass, when binding.l
            // has a measured height.
            binding.l.post(() -> notifyHeightChanged());
        }

        // 显示点赞按钮
        likeCountingDown = match.getLikeCountDownMinute() > 0;
        boolean disableFriendRequest = matchUser.getDisableFriendRequest();
        boolean enableFriendRequest = !disableFriendRequest && !likeCountingDown;
        // An already mutual match hides c completely and schedules no countdown end.
        if (LikeStatus.isMultiLike(likeStatus)) {
            binding.c.setVisibility(View.GONE);
        } else {
            binding.c.setVisibility(View.VISIBLE);
            binding.c.setActivated(enableFriendRequest);
            // With requests enabled the server status is applied, which also settles a remote like
            // already recorded. Otherwise c stays deactivated with a fixed image, so clicks take
            // the refusal path.
            if (enableFriendRequest) {
                updateLikeStatus(likeStatus);
            } else {
                binding.p.setImageResource(2131231802);
            }

            // timer
            if (likeCountingDown) {
                hideLikeTipRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Clears the countdown and applies the field's status, which onLikeTimeout
                        // may have set to beLiked meanwhile; a remote like that came in during the
                        // countdown is then shown through onLikeStateChanged.
                        likeCountingDown = false;
                        if (disableFriendRequest) {
                            return;
                        }
                        updateLikeStatus(MatchUserTestView.this.likeStatus);
                    }
                };
                handler.postDelayed(hideLikeTipRunnable, match.getLikeCountDownMinute() * 60_000L);
            }
        }

        // A deactivated c only explains the refusal, either disabled requests or a running
        // countdown, and reports "failed" or "failed_limit". An activated c forwards to
        // onLikeButtonClick unless the state is already mutual. listener is called without a null
        // check, so it must be set before the user can tap.
        binding.c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!binding.c.isActivated()) {
                    if (disableFriendRequest) {
                        showTip(2131951664);
                        listener.trackLikeEvent("failed");
                    } else if (likeCountingDown) {
                        showTip(2131951668);
                        listener.trackLikeEvent("failed_limit");
                    }
                } else if (!LikeStatus.isMultiLike(MatchUserTestView.this.likeStatus)) {
                    onLikeButtonClick();
                }
            }
        });

        // 显示获取当前静音的状态
        boolean isMuted = SharedPrefUtils.getInstance().getBoolean("MUTE_REMOTE_AUDIO");
        binding.F.f.setImageResource(isMuted ? 2131232069 : 2131232018);
        binding.F.f.setVisibility(AgoraVideoEncoderConfigHelper.a.n() ? View.VISIBLE : View.GONE);

        applyAvatarLayout(false);
    }

    /**
     * Applies the status, then settles it against a remote like that has already arrived.
     */
    private void updateLikeStatus(LikeStatus likeStatus) {
        setLikeStatus(likeStatus);
        if (remoteLiked) {
            onLikeStateChanged();
        }
    }

    /**
     * Turns a remote like into a mutual match if the local user has already liked, or into a
     * received like otherwise. Either way it counts as a pushed unread item for the badge.
     */
    private void onLikeStateChanged() {
        if (selfLiked) {
            onMutualMatched(false);
        } else {
            onReceiveLike();
        }
        updateUnreadBadge(true);
    }

    /**
     * Marks both sides as liked and shows the mutual state without going through the click path.
     */
    public void onLikedBothWays() {
        if (matchUser == null) {
            return;
        }
        remoteLiked = true;
        selfLiked = true;
        onMutualMatched(false);
    }

    @Override
    public boolean a() {
        // True once the message list holds any item, including system messages.
        return messagesAdapter != null && messagesAdapter.getItemCount() > 0;
    }

    public void onReportRequest() {
        if (listener != null && !DoubleClickUtil.isDoubleClick()) {
            listener.onReportRequested();
        }
    }

    @Override
    public void b(boolean isRear) {
        // Re-evaluates the badge without adding to the count; it zeroes and hides the badge when
        // binding.d.e() is false.
        updateUnreadBadge(false);
    }

    public void onChatRequest() {
        if (listener != null && !DoubleClickUtil.isDoubleClick()) {
            listener.onChatRequested();
        }
    }

    /**
     * A mutual state ignores the click, and an existing own like only repeats the tip. Otherwise
     * selfLiked is set first, so a remote like that arrives later through onLikeStateChanged
     * becomes a mutual match. Example: with no remote like the status becomes liked and onLikeSent
     * fires; a later onLikeTimeout then yields multiLike.
     */
    public void onLikeButtonClick() {
        if (matchUser == null || LikeStatus.multiLike == likeStatus) {
            return;
        }
        if (LikeStatus.liked == likeStatus) { // don't allow twice
            showTip(2131951665);
            return;
        }
        selfLiked = true;
        if (remoteLiked) {
            onMutualMatched(true);
            listener.onMutualLikeSent();
        } else {
            showTip(2131951665);
            onLikedByMe();
            listener.onLikeSent();
        }
    }

    public void onLikeRequestClick() {
        // The selected state of g acts as a one-shot guard; updateLikeLayout, reset or a new bind
        // clear it.
        if (binding.g.isSelected()) {
            return;
        }
        binding.g.setSelected(true);
        if (listener != null) {
            listener.onLikeClick();
        }
    }

    @Override
    public void destroy() {
        // reset reads rootView, so it must run before rootView is nulled; afterwards
        // setForegroundAnimation returns early.
        reset();
        rootView = null;
    }

    void onFlipCameraClickInternal() {
        if (binding != null) {
            binding.d.g(false);
        }
    }

    public void onMuteAudioToggle() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        // The stored flag is read before the listener runs, so the event and the icon show the
        // toggled value. This method never writes the preference itself. matchUser must be
        // non-null for the event.
        boolean isMuted = SharedPrefUtils.getInstance().getBoolean("MUTE_REMOTE_AUDIO");
        StatisticUtils.event("MUTE_BTN_CLICK")
                .put("muted", String.valueOf(!isMuted))
                .put("match_with_uid", String.valueOf(matchUser.getUid()))
                .send();

        binding.F.f.setImageResource(isMuted ? 2131232018 : 2131232069);

        if (listener != null) {
            listener.onMuteToggle();
        }
    }

    public void onRechargeAction() {
        // goto store
        showInsufficientCoinStore();
    }

    /**
     * Builds the message from the match user's mini avatar, the text and the given avatar. The
     * true flag passed to the adapter differs from the false used for own and system messages.
     * Each incoming message also bumps the badge.
     */
    public void addIncomingMessage(String text, String miniAvatar) {
        if (matchUser == null) {
            return;
        }
        MessageBean messageBean = new MessageBean(
                matchUser.getMiniAvatar(),
                text,
                miniAvatar);
        messagesAdapter.d(messageBean, binding.u, true);
        updateUnreadBadge(true);
    }

    public void onSkipClick() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        if (listener != null) {
            listener.onSkipRequested();
        }
    }

    /**
     * When show is true, the listed controls are hidden and binding.j is shown; when false, the
     * reverse holds, though c stays hidden after a mutual match. The gift entry depends on
     * currentMatch, which only setMatchUser sets. binding.k is hidden either way, and the camera
     * and filter buttons also need a non-null appConfig with the feature enabled.
     */
    public void setControlsVisible(boolean show) {

        if (binding == null) {
            return;
        }
        /*
        设置视频通话页面 UI 控制显示隐藏
         */
        binding.j.setVisibility(show ? View.GONE : View.VISIBLE);

        if (show) {
            binding.f.setVisibility(View.GONE);
        } else {
            binding.f.setVisibility(currentMatch != null && currentMatch.isMatchShowGiftEntry() ? View.VISIBLE : View.GONE);
        }

        binding.r.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.c.setVisibility(show || LikeStatus.isMultiLike(likeStatus) ? View.GONE : View.VISIBLE);
        binding.m.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.k.setVisibility(View.GONE);
        binding.h.setVisibility(appConfig != null && appConfig.isSupportRearCamera() && !show ? View.VISIBLE : View.GONE);
        binding.n.setVisibility(
                appConfig == null
                        || !appConfig.isEnableFUFilter()
                        || show
                        ? View.GONE
                        : View.VISIBLE
        );
    }

    private void onCloseClick(View anchor) {
        // 关闭按钮的功能：跳过
        onSkipClick();
    }

    private void onMuteAudioClick(View anchor) {
        onMuteAudioToggle();
    }

    private void onChatClick(View anchor) {
        onChatRequest();
    }

    private void onFlipCameraClick(View anchor) {
        onFlipCameraClickInternal();
    }

    private void onEffectClick(View anchor) {
        onEffectRequested();
    }

    private void onReportClick(View anchor) {
        onReportRequest();
    }

    private void onProfileClick(View anchor) {
        openUserProfile();
    }

    private void onPrivateCallClick(View anchor) {
        onPrivateCallFeeClick();
    }

    public void showSystemNotice() {
        String tip = ResourceUtil.getString(2131953605);
        addSystemMessage(tip, false, false);
    }

    /**
     * Restarts the 3-second hide timer, so rapid calls keep the tip visible until 3 seconds after
     * the last one.
     */
    private void showTip(@StringRes int message) {
        binding.y.setText(ResourceUtil.getString(message));
        binding.k.setVisibility(View.VISIBLE);
        if (binding.k.getTranslationY() == 0) {
            binding.k.post(() -> hideLikeTip());
        }

        handler.removeCallbacks(hideTipRunnable);
        handler.postDelayed(hideTipRunnable, 3_000);
    }

    /**
     * View.setForeground exists only from API 23, so older devices skip this. A running animated
     * foreground is stopped before it is cleared.
     */
    public void setForegroundAnimation(boolean show) {
        if (rootView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (show) {
                AnimatedVectorDrawableCompat roundCornerAnim = AnimatedVectorDrawableCompat.create(rootView.getContext(), 2131232524);
                rootView.setForeground(roundCornerAnim);
                if (null != roundCornerAnim) {
                    roundCornerAnim.start();
                }
            } else {
                if (rootView.getForeground() instanceof AnimatedVectorDrawableCompat) {
                    AnimatedVectorDrawableCompat anim = (AnimatedVectorDrawableCompat) rootView.getForeground();
                    anim.stop();
                }
                rootView.setForeground(null);
            }
        }
    }

    /**
     * The icon resource id travels as a string in the avatar slot. The alternate icon is used for
     * local messages when there is no current user or the user is banned; server messages always
     * keep the first icon.
     */
    public void addSystemMessage(String tip, boolean isServerMessage, boolean isImportant) {
        int iconRes = 2131231873;
        if (!isServerMessage && (currentUser == null || currentUser.isBanStatus())) {
            iconRes = 2131231874;
        }
        MessageBean messageBean = new MessageBean(
                String.valueOf(iconRes),
                tip,
                null);
        messageBean.e(isImportant);
        messagesAdapter.d(messageBean, binding.u, false);
    }

    /**
     * needCoin is the coupon-adjusted or raw fee minus the balance; for example, fee 60 and money
     * 45 give 15. Zero or negative values are passed on unchanged.
     */
    private void showInsufficientCoinStore() {
        int needCoin = CallCouponHelper.d().f() ?
                CallCouponHelper.d().a(matchUser.getPrivateCallFee()) - currentUser.getMoney() :
                matchUser.getPrivateCallFee() - currentUser.getMoney();

        getPcCallStoreView().p(currentUser.getMoney(), needCoin, AppConstant.EnterSource.match_time_limit_bar);
    }

    /**
     * Shows the countdown row with the coupon-adjusted fee and hides B, then hides the row again 3
     * seconds later through hideCountdownRunnable, which also reports the 72 dp height. Also
     * switches the avatar to the large layout and hides c and k.
     */
    public void showPrivateCallCountdown() {
        binding.l.setVisibility(View.VISIBLE);
        int PrivateCallFee = getPrivateCallFeeWithCoupon();
        binding.C.setText(ResourceUtil.getString(2131953315, PrivateCallFee));
        SpannableUtil.replaceIconTags(binding.C);
        binding.B.setVisibility(View.GONE);
        handler.removeCallbacks(hideCountdownRunnable);
        handler.postDelayed(hideCountdownRunnable, 3_000);
        binding.x.i();
        binding.x.setVisibility(View.VISIBLE);

        binding.c.setVisibility(View.GONE);
        binding.k.setVisibility(View.GONE);

        binding.f.setVisibility(
                currentMatch != null && currentMatch.isUserShowGiftEntry()
                        ? View.VISIBLE
                        : View.GONE);

        applyAvatarLayout(true);
    }

    /**
     * Posted as a server, important message, so it keeps the first icon even for banned users.
     */
    private void showCallFeeMessage() {
        long callTime = FirebaseRemoteConfigHelper.u().E();
        int privateCallFee = getPrivateCallFeeWithCoupon();

        String tip = ResourceUtil.getString(2131952998, callTime, privateCallFee);
        addSystemMessage(tip, true, true);
    }

    /**
     * The fee goes through CallCouponHelper.d().a only while CallCouponHelper.d().f() is true;
     * otherwise the raw private call fee is returned. matchUser must be non-null.
     */
    private int getPrivateCallFeeWithCoupon() {
        return CallCouponHelper.d().f() ?
                CallCouponHelper.d().a(matchUser.getPrivateCallFee()) :
                matchUser.getPrivateCallFee();
    }

    public void sendTextMessage(String text) {
        // The same event and parameters go to both analytics sinks.
        AnalyticsUtil.getInstance().logEvent("MATCH_TEXT_MSG_SENT", "room_type", "video");
        DwhAnalyticUtil.getInstance().logEvent("MATCH_TEXT_MSG_SENT", "room_type", "video");
        MessageBean messageBean = new MessageBean(
                currentUser.getMiniAvatar(),
                text,
                null);
        messagesAdapter.d(messageBean, binding.u, false);
    }

    public void onEffectRequested() {
        if (listener != null && !DoubleClickUtil.isDoubleClick()) {
            listener.onEffectRequested();
        }
    }

    /**
     * Uses the same fee rule as getPrivateCallFeeWithCoupon and sends the balance as left, the fee
     * as required and an empty coupon string.
     */
    public void onPrivateCallFeeClick() {
        int PrivateCallFee = CallCouponHelper.d().f() ?
                CallCouponHelper.d().a(matchUser.getPrivateCallFee()) :
                matchUser.getPrivateCallFee();
        if (listener != null) {
            listener.showStore(
                    StoreTip.no_gem_private_call,
                    AppConstant.EnterSource.match_time_limit_bar,
                    currentUser.getMoney(),
                    PrivateCallFee,
                    "");
        }
    }

    public void setPrivateCallHint(String privateCallHint) {
        binding.A.setText(privateCallHint);
        // Calling this inflates the store view if it has not been created yet.
        getPcCallStoreView().f(privateCallHint);
    }

    public void showGiftAnimation(Gift gift, LifecycleOwner lifecycleOwner) {
        if (binding == null) {
            return;
        }
        binding.E.e(gift, lifecycleOwner);
    }

    public void openUserProfile() {
        // No profile opens for users whose isMonkeyId() is true.
        if (listener != null && matchUser != null && !matchUser.isMonkeyId()) {
            listener.onOpenProfile(matchUser);
        }
    }

    /**
     * Needs matchUser and appConfig to be set, since both are dereferenced directly.
     */
    private boolean isPcGirlTpMatch() {
        return matchUser.getIsPcGirl()
                && !matchUser.isFakeMatch()
                && appConfig.isTPMode();
    }

    private void hideTip() {
        if (binding != null && binding.k.getVisibility() == View.VISIBLE) {
            binding.k.setVisibility(View.GONE);
        }
    }

    private void onLikeTipClick(View anchor) {
        onLikeRequestClick();
    }

    private void hideLikeTip() {
        // Hides c and k together.
        ViewExtsKt.hideViews(binding.c, binding.k);
    }

    private void onLikedByMe() {
        logger.debug("onLikedByMe");
        setLikeStatus(LikeStatus.liked);
    }

    /**
     * withBackendCall only appears in the log; both callers get the same tip and multiLike state.
     */
    private void onMutualMatched(boolean withBackendCall) {
        logger.debug("onMutualMatched:{}", withBackendCall);
        showTip(2131951667);
        setLikeStatus(LikeStatus.multiLike);
    }

    private void onReceiveLike() {
        logger.debug("onReceiveLike");
        setLikeStatus(LikeStatus.beLiked);
        showTip(2131951666);
    }

    /**
     * Records the remote like. During a countdown with no status yet, it only stores beLiked
     * without changing the UI, and the countdown runnable shows it later. Otherwise the state is
     * settled at once through onLikeStateChanged.
     */
    public void onLikeTimeout() {
        // pc 主播回复 like
        if (matchUser == null) {
            return;
        }
        remoteLiked = true;
        if (likeCountingDown && (likeStatus == null || LikeStatus.isEmpty(likeStatus))) {
            likeStatus = LikeStatus.beLiked;
            return;
        }
        onLikeStateChanged();
    }

    public void onPcGirlLikeReply() {
        if (matchUser == null) {
            return;
        }
        // For this user type, onLikeTimeout is scheduled after a delay from RandomUtil.randomInt(0,
        // 7_000). Any earlier pending one is removed first, so only one is ever queued.
        if (matchUser.getIsPcGirl()) {
            handler.removeCallbacks(pcGirlReplyRunnable);
            handler.postDelayed(pcGirlReplyRunnable, RandomUtil.randomInt(0, 7_000));
        }
        // The mutual state is shown immediately, before the delayed reply runs.
        onMutualMatched(true);
    }

    public void setSlideMargin(int leftMargin, int rightMargin) {
        MarginUtil.setMargins(binding.s, 0, leftMargin, 0, rightMargin);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Sets the end margin of F.g to 0, where reset puts back 10 dp. The cast requires F.g to sit
     * in a RelativeLayout; otherwise it throws ClassCastException.
     */
    public void resetLikeLayout() {
        ViewGroup.MarginLayoutParams lp = (RelativeLayout.LayoutParams) binding.F.g.getLayoutParams();
        lp.setMarginEnd(0);
        binding.F.g.setLayoutParams(lp);
        DiscoverAnimationHelper.c().j(binding.F.g);
        DiscoverAnimationHelper.c().j(binding.F.f);
    }

    /**
     * A null status becomes empty. Every call reactivates c, even after bindMatchUser deactivated
     * it. Only multiLike schedules the hide of c, replacing any pending hide so it fires 4 seconds
     * after the latest call.
     */
    private void setLikeStatus(LikeStatus likeStatus) {
        if (binding == null) {
            return;
        }
        if (likeStatus == null) {
            likeStatus = LikeStatus.empty;
        }
        logger.debug("syncLikeStates: new = {} ,old = {}", likeStatus, this.likeStatus);
        this.likeStatus = likeStatus;

        switch (likeStatus) {
            case empty:
                binding.p.setImageResource(2131231801);
                break;
            case beLiked:
                binding.p.setImageResource(2131231804);
                break;
            case liked:
                binding.p.setImageResource(2131231805);
                break;
            case multiLike:
                binding.p.setImageResource(2131231803);
                handler.removeCallbacks(hideLikeButtonRunnable);
                handler.postDelayed(hideLikeButtonRunnable, 4_000);
                break;
            default:
                break;
        }
        binding.c.setActivated(true);
    }

    /**
     * also apply default state
     */
    public void reset() {
        // Hides the overlay and drops all pending Handler work, including the countdown end, so
        // likeCountingDown is cleared by hand. It inflates the store view if needed in order to
        // call g(). remoteLiked and selfLiked are left as they are until the next bind.
        binding.z.setVisibility(View.GONE);
        binding.l.setVisibility(View.GONE);
        binding.A.setVisibility(View.GONE);
        binding.x.j();
        binding.x.setVisibility(View.GONE);
        getPcCallStoreView().g();
        setSlideMargin(0, 0);
        binding.k.setVisibility(View.GONE);
        binding.g.setSelected(false);
        binding.E.setVisibility(View.GONE);
        setForegroundAnimation(false);
        binding.F.b().setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);
        binding.j.setVisibility(View.VISIBLE);
        binding.j.setAlpha(1.0f);
        handler.removeCallbacksAndMessages(null);

        binding.F.g.setTranslationX(0);
        ViewGroup.MarginLayoutParams lp = (RelativeLayout.LayoutParams) binding.F.g.getLayoutParams();
        lp.setMarginEnd(DensityUtil.dp2px(10));
        binding.F.g.setLayoutParams(lp);

        binding.F.f.setTranslationX(0);

        likeCountingDown = false;
        likeStatus = LikeStatus.empty;
    }

    /**
     * When selected, the bottom margin of r is slideMarginBottom plus a dimension plus 10 dp; for
     * example, 100 px of slide margin adds both on top of 100. Unselected, a fixed dimension is
     * used, and m is shown only in that case.
     */
    public void updateLikeLayout(boolean isSelected, int slideMarginBottom) {
        if (binding == null) {
            return;
        }
        binding.g.setSelected(isSelected);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.r.getLayoutParams();
        if (isSelected) {
            lp.bottomMargin = slideMarginBottom + DensityUtil.getDimensionPixelSize(2131165411) + DensityUtil.dp2px(10.0f);
        } else {
            lp.bottomMargin = DensityUtil.getDimensionPixelSize(2131165915);
        }
        binding.r.setLayoutParams(lp);
        binding.m.setVisibility(isSelected ? View.GONE : View.VISIBLE);
    }

    /**
     * Posted from bindMatchUser so the row has been measured first.
     */
    private void notifyHeightChanged() {
        if (listener != null) {
            // The reported height is the countdown row's measured height plus DensityUtil.dp2px(82).
            listener.updateHeight(binding.l.getMeasuredHeight() + DensityUtil.dp2px(82));
        }
    }

    /**
     * A ViewStub can inflate only once, because it removes itself from its parent, so the result
     * is cached here. The store listener callback shows A and calls g() on the store view.
     */
    public PcCallStoreView getPcCallStoreView() {
        if (pcCallStoreView == null) {
            View rechargeView = ((ViewStub) rootView.findViewById(R.id.recharge)).inflate();
            pcCallStoreView = new PcCallStoreView(rechargeView, CCApplication.getInstance().getCurrentActivity());
            pcCallStoreView.m(new PcCallStoreView.Listener() {
                @Override
                public void a() {
                    binding.A.setVisibility(View.VISIBLE);
                    pcCallStoreView.g();
                }
            });
        }
        return pcCallStoreView;
    }

    /**
     * The only place currentMatch is assigned; matchUser is taken from the room's first user, as
     * in bindMatchUser.
     */
    public void setMatchUser(OldUser user, OldMatch match) {
        currentUser = user;
        matchUser = match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser();
        currentMatch = match;
    }

    private void onRechargeClick(View view) {
        // 显示充值页面
        onRechargeAction();
    }

    /**
     * Loads each banner image with Glide and records the selected page in bannerIndex for
     * onCloseBanner. The close button's visibility follows BannerUtils.showBannerClose for the
     * banner location. A click calls listener without a null check.
     */
    public void bindBanner(BannerResponse bannerResponse) {
        this.bannerResponse = bannerResponse;
        //设置适配器
        binding.b.setAdapter(new BannerImageAdapter<BannerResponse.ListBean>(bannerResponse.getList()) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerResponse.ListBean data, int position, int size) {
                //图片加载
                Glide.with(holder.itemView)
                        .load(data.getBanner_url())
                        .into(holder.imageView);
            }
        })
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        bannerIndex = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                })

                //设置指示器
                .setIndicator(new CircleIndicator(binding.b.getContext()))

                //设置点击监听器
                .setOnBannerListener(new OnBannerListener<BannerResponse.ListBean>() {
                    @Override
                    public void OnBannerClick(BannerResponse.ListBean data, int position) {
                        listener.onBannerSelected(data);
                        StatisticUtils.event("HT_OPERATION_CLICK")
                                .put("click", "enter")
                                .put("event_name", data.getSource())
                                .put("source", bannerResponse.getLocation())
                                .send();
                    }
                });
        binding.e.setVisibility(BannerUtils.showBannerClose(bannerResponse.getLocation()) ? View.VISIBLE : View.GONE);
        binding.b.setVisibility(View.VISIBLE);
    }

    private void onBannerCloseClick(View view) {
        onCloseBanner();
    }

    /**
     * Needs a prior bindBanner with a list that has an entry at bannerIndex, since that entry's
     * source goes into the close event.
     */
    public void onCloseBanner() {
        binding.b.removeAllViews();
        binding.b.setVisibility(View.GONE);
        binding.e.setVisibility(View.GONE);

        //点击更新初始值
        BannerUtils.getCloseableOptBean()
                .setMatchroom(false);

        StatisticUtils.event("HT_OPERATION_CLICK")
                .put("click", "close")
                .put("event_name", ((BannerResponse.ListBean) bannerResponse.getList().get(bannerIndex)).getSource())
                .put("source", bannerResponse.getLocation())
                .send();
    }

    /**
     * Only pc-girl TP matches show the row: a negative time hides it, and any other value is
     * written into the row and, as a plain string, into the private call hint. For example, 30
     * sets the hint to "30". Other matches always hide the row.
     */
    public void updateCountdown(int time) {
        if (isPcGirlTpMatch()) {
            if (time < 0) {
                binding.l.setVisibility(View.GONE);
                return;
            }
            binding.l.setVisibility(View.VISIBLE);
            binding.C.setText(ResourceUtil.getString(2131953314, time));
            setPrivateCallHint(String.valueOf(time));
        } else {
            binding.l.setVisibility(View.GONE);
        }
    }

    /**
     * Field initializers run in textual order before the constructor body, so this is set before
     * any method can post it.
     */
    private Runnable hideCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            // When this runs, the reported height falls back to DensityUtil.dp2px(72).
            binding.l.setVisibility(View.GONE);
            if (listener != null) {
                listener.updateHeight(DensityUtil.dp2px(72));
            }
        }
    };

    /**
     * Opens the store view for missing coins, or calls g() on the store view when the balance
     * suffices.
     */
    public void handlePrivateCallButton(boolean hasNotEnoughMoney) {
        if (hasNotEnoughMoney) {
            showInsufficientCoinStore();
        } else {
            getPcCallStoreView().g();
        }
    }

    /**
     * Receives every user action and layout report from the view. Some paths, such as the like
     * click, the like button and banner clicks, call it without a null check, so it should be set
     * right after construction.
     */
    public interface Listener {

        void onSkipRequested();

        void onChatRequested();

        void onEffectRequested();

        void onReportRequested();

        /**
         * left is the user's balance and required is the fee, adjusted by the coupon when one
         * applies.
         */
        void showStore(StoreTip storeTip, AppConstant.EnterSource enterSource, int left, int required, String coupon);

        void onLikeSent();

        void onMuteToggle();

        void onMutualLikeSent();

        /**
         * Heights are in pixels: the measured row plus 82 dp, or 72 dp once the countdown row
         * hides.
         */
        void updateHeight(int height);

        void onOpenProfile(OldMatchUser oldOpponentUser);

        void onLikeClick();

        void onBannerSelected(BannerResponse.ListBean data);

        /**
         * Receives "failed" when friend requests are disabled and "failed_limit" while the like
         * countdown runs.
         */
        void trackLikeEvent(String result);
    }
}
