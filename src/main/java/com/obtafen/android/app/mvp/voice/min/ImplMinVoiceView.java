/*
 * Shows the shrunken voice-call widget: a FrameLayout that inflates its own layout, then switches
 * child visibilities as the caller moves it through the prepare, matching, match-received,
 * accepted, voice-chat and friend-call states. The state methods share avatarLoaded, matchUserView
 * and the click callback. clearMatchState resets all three, and onMatchReceived and
 * changeToFriendCall call it first. Text messages pop up as a sibling view in this widget's
 * parent, placed above or below it and removed three seconds after the latest message. Taps on the
 * widget go to the click callback or, without one, expand to the full voice screen.
 */
package com.obtafen.android.app.mvp.voice.min;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OtherUserWrapper;
import com.obtafen.android.app.data.RelationUserWrapper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.mvp.vipstore.VIPStatusInfo;
import com.obtafen.android.app.mvp.voice.view.VoiceMatchUserView;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.widget.voicematch.CircleBarVisualizer;
import com.obtafen.android.app.widget.voicematch.VoiceMatchingProgress;

import de.hdodenhof.circleimageview.CircleImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ImplMinVoiceView extends FrameLayout implements MinVoiceView {

    private Logger logger = LoggerFactory.getLogger(getClass());
    @BindView(R.id.cl_background)
    FrameLayout mRootView;
    @BindView(R.id.view_circle_line)
    View mCircleLineView;
    @BindView(R.id.iv_phone_icon)
    ImageView mPhoneIconView;
    @BindView(R.id.fl_matching_wrapper)
    FrameLayout mMatchingWrapper;
    @BindView(R.id.voice_visualizer)
    CircleBarVisualizer mVoiceVisualizer;
    @BindView(R.id.civ_user_avatar)
    CircleImageView mCivUserAvatar;
    @BindView(R.id.mvp_pb)
    VoiceMatchingProgress mAcceptProgress;
    @BindView(R.id.rl_receive_one_user_bg)
    FrameLayout mRlVoiceMatchReceiveOneUserAvatar;
    @BindView(R.id.tv_name)
    TextView mIvVoiceMinName;
    @BindView(R.id.ll_receive_user_info)
    LinearLayout mLlVoiceMatchUserInfo;
    @BindView(R.id.voice_min_user_info)
    LinearLayout mReceiveUserInfo;
    @BindView(R.id.tv_country)
    ImageView mImageFlag;
    @BindView(R.id.civ_add_friend)
    CircleImageView mIvAddFriend;
    @BindView(R.id.fl_voice_min_add_friend)
    FrameLayout mAddFriendBtn;
    @BindView(R.id.red_dot_tv)
    View mAddFriendRedDot;
    /**
     * Shared Glide options for every avatar load: center-cropped, without a crossfade, and showing
     * the default avatar while the image loads.
     */
    private RequestOptions avatarOptions = new RequestOptions().centerCrop().dontAnimate().placeholder(R.drawable.default_avatar);
    private VoiceMatchUserView matchUserView;
    /**
     * Set by onMatchReceived when it may load the real avatar, so that onMatchAccepted skips a
     * second load. clearMatchState sets it back to false.
     */
    private boolean avatarLoaded;
    /**
     * Built on the first message and then reused, because removeCallbacks cancels a pending hide
     * only for this same Runnable instance.
     */
    private Runnable hideMessageTask;
    private Animation pulseAnimation = AnimationUtils.loadAnimation(CCApplication.getInstance(), R.anim.default_pulse);
    private MinVoiceView.ClickListener clickCallback;
    /**
     * Starts the pulse again each time it ends, so the phone icon pulses in a loop.
     * changeToMatchingState attaches it before the first start.
     */
    private Animation.AnimationListener animationEndListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // nothing
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mPhoneIconView.startAnimation(pulseAnimation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // nothing
        }
    };

    public ImplMinVoiceView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Handles taps on the whole widget. Tracker gets the view first, and the method returns early
     * when DoubleClickUtil reports a repeated click.
     */
    private View.OnClickListener rootClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.i(v);
            if (DoubleClickUtil.isDoubleClick()) return;

            // Reacts only when the clicked view is this widget; initView sets this listener on the
            // widget itself.
            if (v == ImplMinVoiceView.this) {
                if (clickCallback != null) {
                    clickCallback.onVoiceMinClick();
                } else {
                    // With no callback registered, which is the state right after clearMatchState,
                    // a tap expands to the full voice screen.
                    FloatVoiceHelper.getInstance().expandToMaxVoice();
                }
            }
        }
    };

    private void initView() {
        // Inflated without attaching, so that addView can give it MATCH_PARENT in both directions.
        contentView = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.view_lay_min_voice, this,false);
        addView(contentView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // Binding runs against contentView, so it must come after the inflate. Any use of a bound
        // field before this point would find null.
        ButterKnife.bind(this, contentView);
        setOnClickListener(rootClickListener);
        mVoiceVisualizer.setLineHeight(DensityUtil.dpToPx(10f));
    }

    @Override
    public void onMatchAccepted(OldMatch match) {
        logger.debug("onMatchAccepted ()");
        OtherUserWrapper otherUser = match.getMatchRoom()
                .getFirstMatchUserWrapper();

        // Loads the partner's avatar only if onMatchReceived showed the placeholder. When the
        // remote config or VIP status allowed the avatar there, it is already loaded.
        if (!avatarLoaded) {
            Glide.with(CCApplication.getInstance()).load(otherUser.getMiniAvatar()).apply(avatarOptions).into(mCivUserAvatar);
        }
    }

    @Override
    public void setMatchUserView(VoiceMatchUserView view) {
        this.matchUserView = view;
    }

    @Override
    public void changeToFriendCall(RelationUserWrapper otherUser) {
        logger.debug("changeToFriendCall ()");
        // Also clears the click callback and matchUserView, so callers must set them again after
        // this call.
        clearMatchState();

        Glide.with(CCApplication.getInstance()).load(otherUser.getMiniAvatar()).apply(avatarOptions).into(mCivUserAvatar);

        mAcceptProgress.setVisibility(GONE);
        mVoiceVisualizer.setVisibility(VISIBLE);
        mAddFriendBtn.setVisibility(GONE);
        mIvVoiceMinName.setText("");
        mImageFlag.setImageResource(otherUser.getCountryFlag());

        mMatchingWrapper.setVisibility(GONE);
        mReceiveUserInfo.setVisibility(VISIBLE);
    }

    @Override
    public void changeToMatchingState() {
        logger.debug("changeToMatchingState ()");
        mReceiveUserInfo.setVisibility(GONE);
        mMatchingWrapper.setVisibility(VISIBLE);
        mAddFriendBtn.setVisibility(GONE);
        mPhoneIconView.setVisibility(VISIBLE);

        // The listener must be set before the start so that the first run's end already restarts
        // the pulse.
        pulseAnimation.setAnimationListener(animationEndListener);
        mPhoneIconView.startAnimation(pulseAnimation);

        mCircleLineView.setVisibility(VISIBLE);
        ((AnimationDrawable)mCircleLineView.getBackground()).start();
    }

    @Override
    public void setVisualizerVolume(float dbAmplitude) {
        mVoiceVisualizer.addAmplitude(dbAmplitude);
    }

    @Override
    public void changeToVoiceChatState() {
        logger.debug("changeToVoiceChatState ()");

        mAcceptProgress.setVisibility(GONE);
        mVoiceVisualizer.setVisibility(VISIBLE);
        mAddFriendBtn.setVisibility(VISIBLE);
        mIvVoiceMinName.setText("");
    }

    @Override
    public void onReceiveTextMessage(String message) {
        logger.debug("onReceiveTextMessage: message = {}", message);

        // Without a parent the method does nothing: no message is shown and no hide is scheduled.
        ViewGroup parent = (ViewGroup)getParent();
        if (getContext() != null && parent != null) {
            if (messageView == null) {
                // Inflated with the parent only to get matching layout params; it is attached
                // below with params computed from this widget's position.
                messageView = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_voice_message, (ViewGroup)getParent(), false);
                messageText = messageView.findViewById(R.id.view_text);
            }

            messageText.setText(message);

            if (messageView.getParent() != null) {
                // 先移除
                ((ViewGroup)messageView.getParent()).removeView(messageView);
            }

            // The params are worked out again for every message, so the popup follows the widget
            // if it has moved since the last message.
            parent.addView(messageView, createMessageLayoutParams());
            logger.debug("onReceiveTextMessage: addView ");
            if (hideMessageTask == null) {
                hideMessageTask = new Runnable() {
                    @Override
                    public void run() {
                        if (messageText != null) {
                            messageText.setText("");
                        }

                        if (messageView != null && messageView.getParent() != null) {
                            ((ViewGroup)messageView.getParent()).removeView(messageView);
                        }
                    }
                };
            } else {
                // Cancels the earlier hide so that the timer restarts. For example, messages at 0
                // s and 2 s keep the popup up until 5 s.
                MainHandlerUtil.getHandler().removeCallbacks(hideMessageTask);
            }

            MainHandlerUtil.getHandler().postDelayed(hideMessageTask, 3000);
        }
    }

    ViewGroup contentView;

    /**
     * Places the message outside the widget, on the side nearer the parent's center. Example:
     * parent 1000 px high, widget at y 700 and 100 px high, so centerY is 750 > 500. It aligns to
     * the bottom with bottomMargin 1000 − 700 = 300, and the message's bottom edge sits at the
     * widget's top. Without a parent, the params are plain WRAP_CONTENT.
     */
    private ViewGroup.LayoutParams createMessageLayoutParams() {
        FrameLayout.LayoutParams viewParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        ViewGroup parent = (ViewGroup)getParent();
        if (parent != null) {
            float centerY = getY() + getHeight() / 2;
            float containerCenterY = parent.getHeight() / 2;
            boolean alignBottom = centerY > containerCenterY;

            float centerX = getX() + getWidth() / 2;
            float containerCenterX = parent.getWidth() / 2;
            boolean alignRight = centerX > containerCenterX;

            if (alignBottom) {
                // The margin is measured from the parent's bottom, so the message ends exactly at
                // the widget's top edge.
                viewParam.bottomMargin = (int)(parent.getHeight() - getY());
            } else {
                // Widget in the upper half, for example y 100 and height 100: topMargin is 200,
                // just under the widget.
                viewParam.topMargin = (int)(getY() + getHeight());
            }

            // Horizontally only the gravity is set and no margin, so the message hugs the parent's
            // left or right edge, whichever side the widget's center is on.
            viewParam.gravity = (alignBottom ? Gravity.BOTTOM : Gravity.TOP) | (alignRight ? Gravity.RIGHT : Gravity.LEFT);
        }

        return viewParam;
    }

    @Override
    public void setDisplayName(String name, long matchTime) {
        // Bound fields become null after unbind, hence the null checks here and in
        // setAddFriendState.
        if (mIvVoiceMinName != null) {
            mIvVoiceMinName.setText(name);
        }
    }


    @Override
    public void changeToPrepareState() {
        logger.debug("changeToPrepareState ()");
        mReceiveUserInfo.setVisibility(GONE);
        mMatchingWrapper.setVisibility(VISIBLE);
        mAddFriendBtn.setVisibility(GONE);

        mCircleLineView.setVisibility(GONE);
    }

    @Override
    public void setAddFriendState(int btnResId, boolean showRedDot) {
        if (mIvAddFriend != null) {
            mIvAddFriend.setImageResource(btnResId);
        }

        if (mAddFriendRedDot != null) {
            mAddFriendRedDot.setVisibility(showRedDot ? VISIBLE : GONE);
        }
    }

    @Override
    public void setAcceptProgress(float progress) {
        mAcceptProgress.setProgress(progress);
    }

    @Override
    public void setClickListener(MinVoiceView.ClickListener listener) {
        this.clickCallback = listener;
    }

    /**
     * Returns the widget to a blank match state: placeholder avatar, no flag, and an empty, hidden
     * visualizer. It also clears the avatar flag, the match user view and the click callback.
     */
    public void clearMatchState() {
        logger.debug("clear()");
        Glide.with(CCApplication.getInstance()).load(R.drawable.default_avatar).apply(avatarOptions).into(mCivUserAvatar);
        mImageFlag.setImageResource(0);
        mVoiceVisualizer.reset();
        mVoiceVisualizer.setVisibility(GONE);
        mAddFriendBtn.setVisibility(GONE);
        mIvVoiceMinName.setText("");

        avatarLoaded = false;
        matchUserView = null;
        setClickListener(null);
    }

    @OnClick(R.id.fl_voice_min_add_friend)
    public void onClickAddFriend(View view) {
        // Does nothing after clearMatchState until setMatchUserView is called again.
        if (matchUserView != null) {
            matchUserView.onLikeRequestClick();
        }
    }

    /**
     * Cancels any pending hide and removes the popup at once, leaving the inflated view cached for
     * the next message.
     */
    public void dismissMessage() {
        if (hideMessageTask != null) {
            MainHandlerUtil.getHandler().removeCallbacks(hideMessageTask);
        }

        if (messageText != null) {
            messageText.setText("");
        }

        if (messageView != null && messageView.getParent() != null) {
            ((ViewGroup)messageView.getParent()).removeView(messageView);
        }
    }

    View messageView;
    TextView messageText;

    @Override
    public void onMatchReceived(OldMatch match, OldUser user, VIPStatusInfo status) {

        logger.debug("onMatchReceived ()");

        // 初始化
        clearMatchState();

        mMatchingWrapper.setVisibility(View.GONE);
        mReceiveUserInfo.setVisibility(View.VISIBLE);

        OtherUserWrapper otherUser = match.getMatchRoom().getFirstMatchUserWrapper();

        mImageFlag.setImageResource(otherUser.getCountryFlag());

        // The partner's real avatar is shown on receipt only when the remote config allows it or
        // the current user is VIP; otherwise the placeholder stays.
        if (FirebaseRemoteConfigHelper.getInstance().isShowMatchAvatar() || status.isVIP()) {
            avatarLoaded = true;
            Glide.with(CCApplication.getInstance()).load(otherUser.getMiniAvatar()).apply(avatarOptions)
                    .into(mCivUserAvatar);
        } else {
            mCivUserAvatar.setImageResource(R.drawable.default_avatar);
        }

        mAcceptProgress.setVisibility(View.VISIBLE);
        // The accept progress starts from zero for each received match; setAcceptProgress advances
        // it later.
        mAcceptProgress.setProgress(0);
    }
}
