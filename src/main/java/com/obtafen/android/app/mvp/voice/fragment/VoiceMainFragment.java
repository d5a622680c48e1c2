/*
 * Drives the voice random-match screen as the view of a presenter contract: the presenter calls
 * the VoiceContract.MainView methods, and the fragment moves its widgets, sounds, timers and the
 * floating mini view through prepare, matching, match-received and voice-chat states.
 * attachPresenter must run before onCreate and setBaseActivity before onViewCreated, since they
 * supply the presenter, the helpers, the handler and the activity that holds the Agora permission
 * and engine. Every start request ends in startMatching, which calls presenter.startMatch after
 * 200 ms. Acceptance progress runs on CountDownTimers that share one field. While the floating
 * window is shown, onPause and onStop leave the presenter and sound running.
 */
package com.obtafen.android.app.mvp.voice.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.AppVersionInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.DailyTask;
import com.obtafen.android.app.data.MatchScore;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OtherUserWrapper;
import com.obtafen.android.app.data.RebuyMatchGem;
import com.obtafen.android.app.data.VoiceOption;
import com.obtafen.android.app.data.response.GetDailyTaskResponse;
import com.obtafen.android.app.data.response.ReclaimSignInTaskResponse;
import com.obtafen.android.app.event.VipUnbanEvent;
import com.obtafen.android.app.helper.DailyTaskHelper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.modules.backpack.BackpackDataHelper;
import com.obtafen.android.app.modules.backpack.ui.BackpackActivity;
import com.obtafen.android.app.modules.block.BaseBlockDialog;
import com.obtafen.android.app.modules.block.BaseReportAndBlockDialog;
import com.obtafen.android.app.modules.report.BaseReportDialog;
import com.obtafen.android.app.modules.report.Item;
import com.obtafen.android.app.modules.report.VoiceMatchReportDialog;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.discover.dialog.ClaimSignInTaskSuccessDialog;
import com.obtafen.android.app.mvp.discover.dialog.DailyTaskDialog;
import com.obtafen.android.app.mvp.discover.dialog.DiscoverRebuyDialog;
import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.app.mvp.limittimestore.DiscoverLimitProductWrapper;
import com.obtafen.android.app.mvp.limittimestore.IDiscoverLimitProduct;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.vipstore.VIPStatusInfo;
import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.mvp.voice.dialog.VoiceBannedWarningDialog;
import com.obtafen.android.app.mvp.voice.dialog.VoiceGenderDialog;
import com.obtafen.android.app.mvp.voice.dialog.VoiceLanguageDialog;
import com.obtafen.android.app.mvp.voice.dialog.VoiceNoticeConfirmDialog;
import com.obtafen.android.app.mvp.voice.dialog.VoiceServerBusyDialog;
import com.obtafen.android.app.mvp.voice.dialog.VoiceUnlockPreferenceDialog;
import com.obtafen.android.app.mvp.voice.helper.VoiceDialogHelper;
import com.obtafen.android.app.mvp.voice.helper.VoiceFragmentHelper;
import com.obtafen.android.app.mvp.voice.helper.VoiceViewHelper;
import com.obtafen.android.app.mvp.voice.listener.VoicePermissionListener;
import com.obtafen.android.app.mvp.voice.min.FloatVoiceHelper;
import com.obtafen.android.app.mvp.voice.min.MinVoiceView;
import com.obtafen.android.app.mvp.voice.view.VoiceBannedView;
import com.obtafen.android.app.mvp.voice.view.VoiceStageOneOptionView;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.KeyboardHeightObserver;
import com.obtafen.android.app.util.KeyboardHeightProvider;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.business.ReddotUtils;
import com.obtafen.android.app.util.imageloader.glide.BlurTransformation;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.widget.dialog.BaseUpdateDialog;
import com.obtafen.android.app.widget.voicematch.CircleBarVisualizer;
import com.obtafen.android.app.widget.voicematch.VoiceMatchingProgress;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VoiceMainFragment extends AbstractVoiceContentFragment implements VoiceContract.MainView {


    private static final Logger logger = LoggerFactory.getLogger(VoiceMainFragment.class);

    @BindView(R.id.top_icon_bar_container)
    RelativeLayout mTopIconsTable;
    @BindView(R.id.discover_left_container)
    LinearLayout mReceiveUserView;
    @BindView(R.id.discover_middle_container)
    LinearLayout mMatchingWrapper;
    @BindView(R.id.view_send_message_wrapper)
    ViewGroup mReceiveMatchWrapper;
    @BindView(R.id.exit_btn)
    View mMatchExitView;
    @BindView(R.id.min_mode_btn)
    View mMinModeBtn;
    @BindView(R.id.match_user_view)
    CircleImageView mMatchUserAvatar;
    @BindView(R.id.circle_line)
    View mCircleLineView;
    @BindView(R.id.match_user_info)
    View mMatchUserInfo;
    @BindView(R.id.match_user_name)
    TextView mMatchUserName;
    @BindView(R.id.user_lgbtq)
    View mMatchUserLgbtq;
    @BindView(R.id.match_user_age)
    TextView mMatchUserAge;
    @BindView(R.id.user_country_flag)
    ImageView mMatchUserCountryFlag;
    @BindView(R.id.user_country_content)
    View mMatchUserCountryContent;
    @BindView(R.id.user_country_des)
    TextView mMatchUserCountryDes;
    @BindView(R.id.next_btn)
    TextView mNextBtn;
    @BindView(R.id.edit_message)
    EditText mEditChatMessage;
    @BindView(R.id.message_send_btn)
    ImageButton mBtnChatMessage;
    @BindView(R.id.start_btn)
    View mStartMiddleToast;
    @BindView(R.id.bg_avatar)
    ImageView mBgAvatarView;
    @BindView(R.id.match_loading)
    View mConnecting;
    @BindView(R.id.match_voice_visualizer)
    CircleBarVisualizer mVoiceVisualizer;
    @BindView(R.id.music_note_1)
    LottieAnimationView mMusicNote1;
    @BindView(R.id.music_note_2)
    LottieAnimationView mMusicNote2;
    @BindView(R.id.simple_visualizer_wrapper)
    View mMatchUserAvatarWrapper;
    @BindView(R.id.fragment_background)
    View mFragmentBackground;
    /**
     * Full-screen hit area whose clickability follows needReMatch in updateMatchingViews;
     * onCreateView and the offline branch of onReceiveNetworkChangeMessage turn it off.
     */
    @BindView(R.id.discover_player_layout)
    View fullLayoutHit;
    /**
     * Bar for accepting a match: the auto-accept timer fills it up to 0.75, the post-accept timer
     * moves it from 0.75 toward 0.95, and attachToMatchUserView carries it from its current value
     * to 1.0.
     */
    @BindView(R.id.card_match_accept_progress)
    VoiceMatchingProgress mAcceptProgress;
    @BindView(R.id.daily_task_entrance)
    View mDailyTaskEntrance;
    @BindView(R.id.daily_task_anim)
    LottieAnimationView mDailyTaskAnim;
    @BindView(R.id.backpack_dot)
    View mBackpackDot;
    @BindView(R.id.store_limit_button)
    View mStoreLimitIcon;
    @BindView(R.id.default_store_button)
    View mStoreDefaultIcon;
    @BindView(R.id.store_red_dot)
    View mStoreRedDot;

    @BindView(R.id.game_area)
    LinearLayout optionsLayout;

    @BindView(R.id.tips_fragment_container)
    View mTipsFragmentContainer;
    @BindView(R.id.radar_view)
    View mRadarView;
    @BindView(R.id.view_input_touchable)
    LinearLayout mTouchableView;
    @BindView(R.id.input_temp)
    View mInputTempView;
    @BindView(R.id.view_send_message_input)
    LinearLayout mInputLayout;
    /**
     * Used as the offline banner: onReceiveNetworkChangeMessage shows it for a negative network
     * state, and onCreateView paints it red.
     */
    @BindView(R.id.vip_tip)
    View noNetworkTipView;
    @BindView(R.id.top_icon_diamond_text)
    TextView mUserMoney;
    @BindView(R.id.voice_phone_icon)
    ImageView mPhoneIconView;
    @BindView(R.id.top_icon_gem_wrapper)
    View mPrimeBtn;

    /**
     * Holds the one progress timer in use; each stage cancels the previous timer before replacing
     * it, and onDestroy and onMeLeave2 cancel it so no tick runs against released views.
     */
    private CountDownTimer countDownTimer;

    /**
     * Keys into soundIds; playSound loops soundMatching until stopped and plays soundMatched once.
     */
    private static final Integer soundMatching = 1;
    private static final Integer soundMatched = 2;
    /**
     * Package-visible so VoiceNoticeConfirmListener can reach it; set by attachPresenter and
     * nulled in onDestroy, which the presenter null checks in delayed callbacks guard against.
     */
    VoiceContract.Presenter presenter;
    /**
     * Time of the last back press that showed the quit toast; -1 means none, so the first press
     * always falls outside the 2000 ms window.
     */
    private long lastBackPressTime = -1;
    /**
     * Remembers whether matching was last resumed or paused, so onCreateView can replay the right
     * presenter call even if the request came before the view existed.
     */
    private boolean micEnabled = true;
    /**
     * Mirrors the edit box focus from onInputFocusChanged; the keyboard observer reads it to
     * decide whether a negative height counts as the keyboard being hidden.
     */
    private boolean inputFocused;
    /**
     * Partner avatars are center-cropped, shown without animation and use the default avatar as
     * placeholder.
     */
    private RequestOptions avatarOptions = new RequestOptions().centerCrop().dontAnimate().placeholder(R.drawable.ic_default_avatar);
    /**
     * The blurred copy of the partner avatar used as background in the voice chat state.
     */
    private RequestOptions blurOptions = new RequestOptions().centerCrop().dontAnimate().transform(new BlurTransformation(5, 1));
    /**
     * Loaded once from the application context when the fragment is built; changeToMatchingState2
     * attaches the looping listener and changeToPrepareState2 detaches it and cancels, which ends
     * the loop.
     */
    private Animation phoneIconAnimation = AnimationUtils.loadAnimation(CCApplication.getInstance(), R.anim.phone_icon_enter_anim);
    /**
     * True once onMatchReceived has shown the partner's avatar and name; onMatchAccepted then does
     * not set the name again, and resetMatchViews clears the flag.
     */
    private boolean avatarLoaded;
    // Restarts the phone icon animation whenever it ends, so it keeps looping
    private Animation.AnimationListener phoneIconAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mPhoneIconView.startAnimation(phoneIconAnimation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * Supplied by setWrapperView; whether it has a host activity decides which FragmentManager
     * shows dialogs and what the minimize button does. The attach timer's callbacks stop once
     * onDestroy nulls it.
     */
    private VoiceContract.WrapperView wrapperView;
    /**
     * Set by onViewDidAppear and cleared by onViewDidDisappear; requestStartMatch defers to
     * pendingStartMatch while it is false, and the ban warning dialog only shows while it is true.
     */
    private boolean visibleToUser;
    private BaseAgoraActivity baseActivity;
    /**
     * Lets the keyboard observer ignore a zero height that follows a negative one, so the input
     * teardown runs once per hide.
     */
    private boolean keyboardHidden;
    private View rootView;
    private VoiceFragmentHelper fragmentHelper;
    private VoiceDialogHelper dialogHelper;
    private VoiceViewHelper viewHelper;
    private MinVoiceView minVoiceView;
    private KeyboardHeightProvider keyboardHeightProvider;
    private boolean storeLimitActive;
    /**
     * Turns true once a rebuy offer with at least one gem entry loads and is never reset here;
     * handed to the gender dialog setup.
     */
    private boolean rebuyGemsAvailable;
    private VoicePermissionListener permissionListener;
    /**
     * Set when a start is requested while the page is hidden; onAgoraPermissionReady starts
     * matching and clears it.
     */
    private boolean pendingStartMatch;

    /**
     * Registered in onResume and removed in onPause; only the shown state matters here, swapping
     * the limited-time store icon for the default one and refreshing the red dot.
     */
    private IDiscoverLimitProduct.Listener limitProductListener = new IDiscoverLimitProduct.Listener() {

        @Override
        public void onCountdownUpdate(String s) {

        }

        @Override
        public void onShowChanged(boolean active) {
            storeLimitActive = active;
            // The flag is stored even before the views are bound, so the state is known once they
            // exist.
            if (mStoreLimitIcon == null) return;
            mStoreLimitIcon.setVisibility(active ? View.VISIBLE : View.GONE);
            mStoreDefaultIcon.setVisibility(active ? View.GONE : View.VISIBLE);
            updateStoreRedDot(active);
        }

        @Override
        public void onRefreshed() {

        }
    };

    /**
     * Up to four streams at once on the music stream; released in onDestroy, after which nothing
     * may be played.
     */
    SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
    /**
     * Maps the sound keys to SoundPool sample ids filled by loadSounds; a missing key makes
     * playSound return without sound.
     */
    HashMap<Integer, Integer> soundIds = new HashMap<>();
    private Handler handler;
    private View tipView;
    /**
     * Stream id of the sound now playing, or 0 when none; stopSound uses 0 to mean there is
     * nothing to stop.
     */
    private int soundStreamId;

    /**
     * Attached only in the chat stage (attachToMatchUserView sets it, onMeLeave2 and
     * resetMatchState remove it); it lifts the input bar above the keyboard and toggles the match
     * card's message wrapper.
     */
    private KeyboardHeightObserver keyboardObserver = new KeyboardHeightObserver() {


        @Override
        public void onKeyboardHeightChanged(int height, int orientation) {
            if (mInputLayout == null || viewHelper == null) {
                return;
            }
            // Zero or negative height means the keyboard is closed: the input bar is hidden, its
            // text dropped and the edit box made unfocusable until focusChatInput turns focus back
            // on.
            if (height <= 0) {
                if (height == 0 && keyboardHidden) {
                    return;
                }
                MarginUtil.setBottomMargin(mInputTempView, 0);
                mInputLayout.setVisibility(View.GONE);
                mTouchableView.setVisibility(View.GONE);
                mTouchableView.setFocusableInTouchMode(false);
                mTouchableView.setOnTouchListener(null);
                mEditChatMessage.setText("");
                mEditChatMessage.setFocusableInTouchMode(false);
                mEditChatMessage.setFocusable(false);
                mReceiveMatchWrapper.setVisibility(View.VISIBLE);
                viewHelper.getMatchUserView().onKeyboardChanged(false, height);
            } else {
                // Positive height: the input bar is pushed up by exactly the keyboard height
                // through the spacer's bottom margin, and a touch layer is shown over the content.
                MarginUtil.setBottomMargin(mInputTempView, height);
                mInputLayout.setVisibility(View.VISIBLE);
                mTouchableView.setVisibility(View.VISIBLE);
                mTouchableView.setFocusableInTouchMode(true);
                // A touch on the layer removes it and makes the edit box unfocusable; returning
                // false leaves the event unconsumed by this listener.
                mTouchableView.setOnTouchListener((v, event) -> {
                    if (mTouchableView == null) {
                        return false;
                    }
                    mTouchableView.setVisibility(View.GONE);
                    mTouchableView.setFocusableInTouchMode(false);
                    mTouchableView.setOnTouchListener(null);
                    mEditChatMessage.setFocusableInTouchMode(false);
                    mEditChatMessage.setFocusable(false);
                    return false;
                });
                viewHelper.getMatchUserView().onKeyboardChanged(true, height);
                mReceiveMatchWrapper.setVisibility(View.GONE);
            }
            // Use inputFocused to judge keyboard state change.
            if (!inputFocused && height < 0) {
                keyboardHidden = true;
            } else {
                keyboardHidden = false;
            }
        }
    };

    /**
     * presenter.onCreate runs before any view exists, so attachPresenter must already have run;
     * SoundPool loads the samples in the background from here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.onCreate();
        loadSounds();
    }

    /**
     * Inflates and binds the layout, then replays the last pause or resume request held in
     * micEnabled to the presenter.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        logger.debug("onCreateView()");
        rootView = inflater.inflate(R.layout.fragment_voice_main, container, false);
        ButterKnife.bind(this, rootView);

        if (micEnabled) {
            presenter.resumeMatch();
        } else {
            presenter.pause();
        }
        fullLayoutHit.setClickable(false);
        noNetworkTipView.setBackgroundColor(ResourceUtil.getColor(R.color.red));
        return rootView;
    }

    /**
     * While the floating window holds a random chat, the presenter is not started and the fragment
     * does not register on the EventBus.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (FloatVoiceHelper.Type.RANDOM_CHAT == FloatVoiceHelper.getInstance().getCallType()) {
            return;
        }
        presenter.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * stateSaved is cleared before the helpers resume their fragments and show their dialogs, so
     * they see a state that can take fragment transactions.
     */
    @Override
    public void onResume() {
        super.onResume();
        logger.debug("onResume:");
        stateSaved = false;
        fragmentHelper.resumeFragments();
        dialogHelper.showDialogs();
        presenter.onResume();
        DiscoverLimitProductWrapper.getInstance().addListener(limitProductListener);
    }

    /**
     * With the floating window shown, the match goes on there, so the presenter is not paused and
     * the sound keeps playing; the store listener is removed in every case.
     */
    @Override
    public void onPause() {
        super.onPause();
        logger.debug("onPause:");
        if (!FloatVoiceHelper.getInstance().isFloatShown()) {
            presenter.onPause();
            stopSound();
        }
        DiscoverLimitProductWrapper.getInstance().removeListener(limitProductListener);

    }

    /**
     * Raised before the state is saved; shouldHideMatchView reads it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        logger.debug("onSaveInstanceState");
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        logger.debug("onStop");
        if (!FloatVoiceHelper.getInstance().isFloatShown()) {
            presenter.onStop();
            stopSound();
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        logger.debug("onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        getBaseActivity().setPermissionListener(permissionListener);
        attachKeyboardProvider(getBaseActivity());
        initViewPositions();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Results for request code 111 go to presenter.applyPendingGender, which gets true only for
     * RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.debug("onActivityResult(): requestCode = {},resultCode={}", requestCode, resultCode);
        if (requestCode == 111) {
            presenter.applyPendingGender(resultCode == Activity.RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs when this page becomes the shown one. With the Agora permission it refreshes match
     * info, runs a task the activity has queued and resumes the match view; without it the
     * permission content is shown and the permission requested, with the answer coming back
     * through permissionListener.
     */
    public void onViewDidAppear() {
        logger.debug("onViewDidAppear :{}", getBaseActivity().hasAgoraPermission());
        getBaseActivity().setPermissionListener(permissionListener);
        visibleToUser = true;
        if (getBaseActivity().hasAgoraPermission()) {
            onAgoraPermissionReady();
            if (getBaseActivity().hasPendingTask()) {
                getBaseActivity().runPendingTask();
            }
            presenter.resumeMatchView();
        } else {
            getVoiceFragment().showPermissionContent();
            getBaseActivity().requestAgoraPermission();
        }
    }

    /**
     * Leaving the page ends the match session, and later start requests wait in pendingStartMatch.
     */
    public void onViewDidDisappear() {
        logger.debug("onViewDidDisappear");
        visibleToUser = false;
        presenter.endMatchSession();
    }

    @Override
    public void onShow() {
        logger.debug("onScrollIn");
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * The choice is stored in micEnabled so a view created later replays it; the presenter may not
     * be attached yet, hence the null check.
     */
    public void resumeMatching() {
        micEnabled = true;
        if (presenter != null) {
            presenter.resumeMatch();
        }
    }

    public void pauseMatching() {
        micEnabled = false;
        if (presenter != null) {
            presenter.pause();
        }
    }

    /**
     * Hides the view without removing it, resets the parent's scroll and skips any video chat with
     * the reason "skipped".
     */
    @Override
    public void onHide() {
        logger.debug("onScrollOut");
        rootView.setVisibility(View.INVISIBLE);
        getVoiceFragment().resetScroll();
        presenter.skipVideoChat("skipped");
    }

    @Override
    public void showPcGirlVideoCall(CombinedConversationWrapper conversationWrapper, String by, String channelName, String callType) {
        getVoiceFragment().showPcgVideoCallReceive(conversationWrapper, by, channelName, callType);
    }

    @Override
    public void onReceivedVideoCall(CombinedConversationWrapper conversationWrapper, String by, String channelName, String callType) {
        logger.debug("onReceivedVideoCall");
        getVoiceFragment().showVideoCallReceive(conversationWrapper, by, channelName, callType);
    }

    @Override
    public void onReceivedVoiceCall(CombinedConversationWrapper conversationWrapper, String by, String channelName, String callType) {
        getVoiceFragment().showVoiceCallReceive(conversationWrapper, by, channelName, callType);
    }

    /**
     * The presenter and helpers are released before their references are dropped; nulling them
     * makes late timer, handler and listener callbacks return through their null checks. The sound
     * pool is released last and the stream id reset.
     */
    @Override
    public void onDestroy() {
        logger.debug("onDestroy");
        getBaseActivity().setPermissionListener(null);
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.close();
        }
        presenter.onDestroy();
        viewHelper.release();
        fragmentHelper.release();
        presenter = null;
        viewHelper = null;
        fragmentHelper = null;
        dialogHelper = null;
        wrapperView = null;
        baseActivity = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        soundPool.release();
        soundStreamId = 0;
        super.onDestroy();
    }

    /**
     * Sends on the IME send action or a hardware Enter key-down; true consumes the action only
     * when a message went out.
     */
    @OnEditorAction({R.id.edit_message})
    public boolean onEditImeOptionsClick(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            return sendChatMessage();
        }
        return false;
    }

    /**
     * The button is made unclickable at once against a double send; onInputMessageChanged makes it
     * clickable again once non-blank text is typed.
     */
    @OnClick(R.id.message_send_btn)
    public void onSendMessageBtnClicked(View view) {
        view.setClickable(false);
        sendChatMessage();
    }

    /**
     * Only empty text is refused here, with no trimming; after sending, clearing focus fires
     * onInputFocusChanged, which hides the keyboard.
     */
    private boolean sendChatMessage() {
        String message = mEditChatMessage.getText().toString();
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        presenter.sendTextMessage2(message);
        mEditChatMessage.setText("");
        mEditChatMessage.clearFocus();
        return true;
    }

    /**
     * Shows the soft keyboard when the box gains focus and hides it on loss, recording the state
     * in inputFocused for the keyboard observer.
     */
    @OnFocusChange(R.id.edit_message)
    public void onInputFocusChanged(EditText editMessage, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            boolean bool = imm.showSoftInput(mEditChatMessage, InputMethodManager.SHOW_FORCED);
            inputFocused = true;
            logger.debug("show keyboard {}", bool);
        } else {
            boolean bool = imm.hideSoftInputFromWindow(editMessage.getWindowToken(), 0);
            inputFocused = false;
            logger.debug("hide keyboard {}", bool);
        }
    }

    /**
     * The send button's background and clickability follow whether the trimmed text is empty.
     */
    @OnTextChanged({R.id.edit_message})
    public void onInputMessageChanged() {
        if (TextUtils.isEmpty(mEditChatMessage.getText().toString().trim())) {
            mBtnChatMessage.setBackgroundResource(R.drawable.message_send_btn_hide);
            mBtnChatMessage.setClickable(false);
        } else {
            mBtnChatMessage.setBackgroundResource(R.drawable.message_send_btn_visible);
            mBtnChatMessage.setClickable(true);
        }
    }

    /**
     * Resets the spacer margin and makes the edit box focusable again, since the keyboard observer
     * turns that off; requestFocus then fires onInputFocusChanged, which opens the keyboard.
     */
    @Override
    public void focusChatInput() {
        MarginUtil.setBottomMargin(mInputTempView, 0);
        mEditChatMessage.setFocusable(true);
        mEditChatMessage.setFocusableInTouchMode(true);
        mEditChatMessage.requestFocus();
    }

    /**
     * Fast repeat taps are dropped.
     */
    @OnClick(R.id.start_btn)
    public void onStartMatchBtnClicked(View view) {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        logger.debug("onStartMatchBtnClicked");
        startMatching();
    }

    /**
     * Checks in order: a presenter exists, no friend call is active (that case shows the confirm
     * dialog instead), the Agora permission is held and no call is already starting. Then the UI
     * switches to matching, the screen is kept on and presenter.startMatch runs 200 ms later on
     * the handler.
     */
    private void startMatching() {
        if (presenter == null) {
            return;
        }
        if (FloatVoiceHelper.getInstance().getCallType() == FloatVoiceHelper.Type.FRIEND_CALL) {
            showNoticeConfirmDialog();
            return;
        }
        if (!getBaseActivity().hasAgoraPermission()) {
            return;
        }
        if (getBaseActivity().isStartingCall()) {
            return;
        }
        getVoiceFragment().setSwipeEnabled(false);
        updateMatchingViews(false, presenter.getUser2(), presenter.getAppConfig());
        viewHelper.getStageOneOptionView().hideOptions();
        viewHelper.getBannedView().hideView();
        // Sound off, video on and camera open with no delay, applied only if the engine is
        // initialized.
        updateAgoraState(false, true, true, 0L);
        getVoiceFragment().getDiscoverFragment().hideSwitchBar(true, true, 0L);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The delayed task rechecks the view, dialogHelper and presenter because the fragment may
        // lose its view or be destroyed within the 200 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) return;
                if (dialogHelper == null || presenter == null) return;
                presenter.startMatch(true);
                DiscoverAnimationHelper.getInstance()
                        .fadeInHiddenViews(0, 0, mMatchExitView, mMinModeBtn);
            }
        }, 200);
    }

    /**
     * The flag also marks the gender and language dialogs as VIP; turning it on dismisses the
     * request limit dialog.
     */
    @Override
    public void setAutoMatchEnabled(boolean visible) {
        if (visible) {
            dialogHelper.getRequestLimitDialog().dismissDialog();
        }
        dialogHelper.getGenderDialog().setVip(visible);
        dialogHelper.getLanguageDialog().setVip(visible);
        viewHelper.getStageOneOptionView().setAutoMatchVisible(visible);
    }

    /**
     * Levels reach both the visualizer and the mini view, and only while the visualizer is
     * visible, which is from the voice chat state on.
     */
    @Override
    public void updateSoundLevel(int level) {
        if (mVoiceVisualizer.getVisibility() == View.VISIBLE) {
            logger.debug("updateSoundLevel: volume = {}", level);
            float volume = level;
            mVoiceVisualizer.addAmplitude(volume);
            getMinVoiceView().setVisualizerVolume(volume);
        }
    }

    @Override
    public void showRebuyDialog(RebuyMatchGem rebuyMatchGem, AppConfigInformation configInformation, OldUser oldUser) {
        DiscoverRebuyDialog discoverRebuyDialog = dialogHelper.getRebuyDialog();
        discoverRebuyDialog.setRebuyData(rebuyMatchGem, configInformation, oldUser);
        discoverRebuyDialog.showDialog(getDialogFragmentManager());
    }

    /**
     * Dialogs go to the host activity's manager when the wrapper has a host activity, otherwise to
     * this fragment's child manager; wrapperView must be set before any dialog shows.
     */
    private FragmentManager getDialogFragmentManager() {
        if (wrapperView.getHostActivity() != null) {
            return wrapperView.getHostActivity().getSupportFragmentManager();
        } else {
            return getChildFragmentManager();
        }
    }

    /**
     * Banned users get no dialog, and it only shows while canStartVoiceMatch allows.
     */
    @Override
    public void showGenderDialogIfAllowed(OldUser currentUser, VoiceOption currentOption, AppConfigInformation appConfigInformation) {
        if (currentUser.isBanned()) {
            return;
        }
        if (canStartVoiceMatch()) {
            VoiceGenderDialog voiceGenderDialog = dialogHelper.getGenderDialog();
            voiceGenderDialog.setup(currentUser, currentOption, appConfigInformation, rebuyGemsAvailable);
            voiceGenderDialog.showDialog(getDialogFragmentManager());
        }
    }

    /**
     * Shows the request limit dialog, only while canStartVoiceMatch allows.
     */
    @Override
    public void showVoiceSettingsDialog(OldUser oldUser, VoiceOption voiceOption, AppConfigInformation appConfigInformation) {
        if (!canStartVoiceMatch()) {
            return;
        }
        dialogHelper.getRequestLimitDialog().showDialog(getDialogFragmentManager());
    }

    /**
     * Shows the gender dialog without the ban or tab checks of showGenderDialogIfAllowed.
     */
    @Override
    public void showGenderDialog(OldUser currentUser,VoiceOption currentOption, AppConfigInformation appConfigInformation) {
        VoiceGenderDialog voiceGenderDialog = dialogHelper.getGenderDialog();
        voiceGenderDialog.setup(currentUser, currentOption, appConfigInformation, rebuyGemsAvailable);
        voiceGenderDialog.showDialog(getDialogFragmentManager());
    }

    @Override
    public void onRequestNextMatch(OldUser user, VoiceOption currentOption) {
        presenter.requestFilteredMatch();
    }

    @Override
    public void onStartMatchRequested() {
        startMatching();
    }

    /**
     * True when the discover page has the voice tab selected or the floating window holds a random
     * chat; dialogs and the option panel are gated on it.
     */
    @Override
    public boolean canStartVoiceMatch() {
        return getVoiceFragment().getDiscoverFragment().isVoiceTabSelected() || FloatVoiceHelper.Type.RANDOM_CHAT == FloatVoiceHelper.getInstance().getCallType();
    }

    @Override
    public void onMatchingStarted(AppConfigInformation appConfigInformation, OldUser currentUser, VoiceOption currentOption) {
        changeToMatchingState2(currentUser, appConfigInformation, currentOption);
    }

    /**
     * Clears what a previous match left (leave and failed pages, loading dialog, chat input),
     * shows the exit and minimize buttons, enters the matching state with video on but the camera
     * closed, and keeps the screen on.
     */
    @Override
    public void onMatchStartSuccess(OldUser user, AppConfigInformation appConfigInformation, VoiceOption option, VIPStatusInfo vipStatusInfo) {
        logger.debug("onMatchStartSuccess currentUser={} appConfigInformation={}", user, appConfigInformation);
        fragmentHelper.getMatchLeaveFragment().hide();
        fragmentHelper.getMatchFailedFragment().hide();
        hideLoadingDialog();
        updateMatchingViews(false, user, appConfigInformation);
        mInputLayout.setVisibility(View.GONE);
        mMatchExitView.setVisibility(View.VISIBLE);
        mMinModeBtn.setVisibility(View.VISIBLE);
        changeToMatchingState2(user, appConfigInformation, option);
        updateAgoraState(false, true, false, 0);
        getVoiceFragment().getDiscoverFragment().hideSwitchBar(true, false, 0L);
        getVoiceFragment().setSwipeEnabled(false);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * On failure the page goes back to the ready state: swipe on and the start prompt shown
     * through needReMatch true.
     */
    @Override
    public void onInitFailed(OldUser user, AppConfigInformation appConfigInformation) {
        logger.debug("onGetMatchDataFailed");
        hideLoadingDialog();
        onMatchRequestFailed2();
        getVoiceFragment().setSwipeEnabled(true);
        updateMatchingViews(true, user, appConfigInformation);
    }

    @Override
    public void onGetMatchDataFinished() {
        logger.debug("onGetMatchDataFinished");
        hideLoadingDialog();
    }

    /**
     * The option panel and daily task only refresh when canStartVoiceMatch and the Agora
     * permission both hold; the daily task animation may play here.
     */
    @Override
    public void onGetMatchDataSuccess(OldUser user, VoiceOption option, AppConfigInformation appConfigInformation, GetDailyTaskResponse taskResponse) {
        hideLoadingDialog();
        if (canStartVoiceMatch() && getBaseActivity().hasAgoraPermission()) {
            VoiceStageOneOptionView optionView = viewHelper.getStageOneOptionView();
            optionView.setOptionData(user, option);
            optionView.showOptions();
            updateMatchingViews(true, user, appConfigInformation);
            refreshDailyTask(taskResponse, true);
        }
    }

    /**
     * Skipped when ActivityUtil judges the activity invalid.
     */
    public void showLoadingDialog() {
        logger.debug("showLoadingDialog");
        if (ActivityUtil.isActivityInvalid(getActivity())) {
            return;
        }
        dialogHelper.getLoadingDialog().show();
    }

    private void hideLoadingDialog() {
        logger.debug("hideLoadingDialog");
        dialogHelper.getLoadingDialog().dismiss();
    }

    @Override
    public void onMatchInitFailed(OldUser user, AppConfigInformation appConfigInformation) {
        logger.debug("onGetMatchDataWithMatchFailed");
        hideLoadingDialog();
        onMatchRequestFailed2();
        getVoiceFragment().setSwipeEnabled(true);
        updateMatchingViews(true, user, appConfigInformation);
    }

    /**
     * A negative state means offline: the banner shows, the hit area stops taking clicks and the
     * match is exited with true. Any other value only hides the banner.
     */
    @Override
    public void onReceiveNetworkChangeMessage(int networkState) {
        logger.debug("onReceiveNetworkChangeMessage :{}", networkState);
        if (networkState < 0) {
            noNetworkTipView.setVisibility(View.VISIBLE);
            fullLayoutHit.setClickable(false);
            presenter.exitMatch(true);
        } else {
            noNetworkTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveAddFriendRequest() {
        logger.debug("onReceiveAddFriendRequest");
        if (viewHelper == null) return;
        viewHelper.getMatchUserView().showAddFriendRequest();
    }

    /**
     * The score view only updates when scoring is enabled.
     */
    @Override
    public void onCurrentMatchScore(OldMatch match, boolean scoreEnabled, MatchScore score) {
        logger.debug("onCurrentMatchScore :{}", scoreEnabled);
        if (scoreEnabled) {
            viewHelper.getScoreView().showScore(score);
        }
    }

    /**
     * While the floating window is shown but not maximized, MainActivity is first opened at the
     * discover target and this method reruns after 200 ms, repeating until that condition clears.
     * Then the store opens with the match_no tip and the insufficient source.
     */
    @Override
    public void onGemsNotEnough() {
        logger.debug("onGemsNotEnough");
        if (FloatVoiceHelper.getInstance().isFloatShown() && !FloatVoiceHelper.getInstance().isMaxVoiceShown()) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("TARGET", "GO_TO_DISCOVER");
            startActivity(intent);
            MainHandlerUtil.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onGemsNotEnough();
                }
            }, 200L);
            return;
        }
        openStore(StoreTip.match_no, AppConstant.EnterSource.insufficient);
    }

    /**
     * Same ban and canStartVoiceMatch gates as showGenderDialogIfAllowed, then the busy dialog
     * shows for the given option.
     */
    @Override
    public void showServerBusyDialog(VoiceOption voiceOption, OldUser oldUser) {
        if (oldUser.isBanned()) {
            return;
        }
        if (!canStartVoiceMatch()) {
            return;
        }
        VoiceServerBusyDialog voiceServerBusyDialog = dialogHelper.getServerBusyDialog();
        voiceServerBusyDialog.setOption(voiceOption);
        voiceServerBusyDialog.showDialog(getDialogFragmentManager());
    }

    /**
     * Uses the child manager, so this dialog belongs to the fragment even when a host activity
     * exists.
     */
    @Override
    public void showUpdateDialog(AppVersionInformation.VersionUpdate versionUpdate, boolean forceUpdate) {
        BaseUpdateDialog updateDialog = dialogHelper.getUpdateDialog();
        updateDialog.setVersionUpdate(versionUpdate, forceUpdate);
        updateDialog.showDialog(getChildFragmentManager());
    }

    @Override
    public void onMatchRequestFailed2() {
        logger.debug("onMatchRequestFailed()");
    }

    /**
     * Shows the failed page, then runs the leave teardown with the gender-tip flag false, so match
     * and option are not read there.
     */
    @Override
    public void onMatchFailed(OldMatch match, OldUser currentUser, VoiceOption currentOption) {
        logger.debug("onMatchFailed()");
        fragmentHelper.getMatchFailedFragment().show();
        onMeLeave2(match, currentUser, currentOption, false, null);
    }

    /**
     * Keeps the gender dialog's user and the top-bar balance in step with the refreshed data.
     */
    @Override
    public void onMatchDataRefreshed(OldUser user) {
        logger.debug("onGetMatchDataRefreshed");
        dialogHelper.getGenderDialog().setUser(user);
        updateUserMoney(user);
    }

    /**
     * Tears the match down first, then shows the leave page with whether a new match is needed;
     * reportEnabled is passed as onMeLeave2's showGenderDialog flag.
     */
    @Override
    public void onMatchUserLeave2(OldMatch match, OldUser currentUser, VoiceOption currentOption, boolean needReMatch, boolean reportEnabled, AppConfigInformation configInformation) {
        logger.debug("onMatchUserLeave()");
        onMeLeave2(match, currentUser, currentOption, reportEnabled, configInformation);
        VoiceMatchLeaveFragment voiceMatchLeaveFragment = fragmentHelper.getMatchLeaveFragment();
        voiceMatchLeaveFragment.setMatchInfo(match, needReMatch);
        voiceMatchLeaveFragment.show();
    }

    /**
     * Returns the UI to the prepare state: chat input cleared and keyboard observer detached,
     * progress timer cancelled, match card cleared, voice fragment moved back a page, swipe on and
     * screen allowed to sleep. With the flag set for an unbanned user whose partner was female and
     * whose option does not spend gems on gender, the loading page shows a gender tip.
     */
    @Override
    public void onMeLeave2(OldMatch match, OldUser currentUser, VoiceOption currentOption, boolean showGenderDialog, AppConfigInformation appConfigInformation) {
        logger.debug("onMeLeave()");
        mInputLayout.setVisibility(View.GONE);
        mEditChatMessage.setText("");
        keyboardHeightProvider.setObserver(null);
        changeToPrepareState2();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        viewHelper.getMatchUserView().clear();
        getVoiceFragment().selectPreviousPage();
        getVoiceFragment().setSwipeEnabled(true);

        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if ((showGenderDialog) && !currentUser.isBanned()) {
            if (match.getMatchRoom().getFirstMatchUserWrapper().isFemale() && !currentOption.isSpendGemsGender()) {
                fragmentHelper.getLoadingFragment().showGenderTip();
            }
        }
    }

    @Override
    public void onMatchPaused() {

    }

    /**
     * Switches from searching to the received card: search views hidden, partner fields reset and
     * filled, and avatar and name shown only if remote config allows or the user is VIP. It then
     * plays the matched sound and starts auto-accept: a timeout of 0 accepts at once with the bar
     * at 0.75, otherwise a timer moves the bar toward 0.75 every 100 ms and accepts when it
     * finishes.
     */
    @Override
    public void onMatchReceived(OldMatch match, OldUser user, VIPStatusInfo vipStatusInfo) {
        logger.debug("onMatchReceived ()");
        getBaseActivity().updateMatchStatus(1);
        updateAgoraState(false, true, false, 0L);
        getVoiceFragment().getDiscoverFragment().hideSwitchBar(true, false, 0L);
        DiscoverAnimationHelper.getInstance().hideWithAnimation(mMatchExitView);
        mMatchingWrapper.setVisibility(View.GONE);
        resetMatchViews();
        mReceiveMatchWrapper.setVisibility(View.VISIBLE);
        viewHelper.getStageOneOptionView().hideOptions();
        mMatchUserAvatarWrapper.setVisibility(View.GONE);
        DiscoverAnimationHelper.getInstance().fadeInHiddenViews(0, DensityUtil.dp2px(20), mMatchUserAvatarWrapper);
        mBgAvatarView.setVisibility(View.GONE);
        viewHelper.getBannedView().hideView();
        viewHelper.getScoreView().reset();
        fragmentHelper.getLoadingFragment().hide();
        fragmentHelper.pauseFragments();
        dialogHelper.getGenderDialog().dismissDialog();
        dialogHelper.getLanguageDialog().dismissDialog();
        OtherUserWrapper otherUserWrapper = match.getMatchRoom().getFirstMatchUserWrapper();
        mMatchUserLgbtq.setVisibility("L".equals(otherUserWrapper.getOldMatchUser().getGenderOption()) ? View.VISIBLE : View.GONE);
        mMatchUserAge.setText(otherUserWrapper.getAge() + "");
        mMatchUserCountryContent.setVisibility(View.VISIBLE);
        mMatchUserCountryFlag.setImageResource(otherUserWrapper.getCountryFlag());
        mMatchUserCountryDes.setText(" " + otherUserWrapper.getCountryOrCity(user));
        if (FirebaseRemoteConfigHelper.getInstance().isMatchAvatarVisible() || vipStatusInfo.isVIP()) {
            avatarLoaded = true;
            Glide.with(CCApplication.getInstance())
                    .load(otherUserWrapper.getMiniAvatar())
                    .apply(avatarOptions)
                    .into(mMatchUserAvatar);
            mMatchUserName.setText(otherUserWrapper.getAvailableName() + ",");
            mMatchUserName.setVisibility(View.VISIBLE);
            mMatchUserAge.setCompoundDrawablesWithIntrinsicBounds(0, 0, otherUserWrapper.getGenderIconSelected(), 0);
        } else {
            mMatchUserAvatar.setImageResource(R.drawable.ic_default_avatar);
        }
        playSound(soundMatched);
        mConnecting.setVisibility(View.VISIBLE);
        mNextBtn.setVisibility(View.VISIBLE);
        getMinVoiceView().onMatchReceived(match, user, vipStatusInfo);
        viewHelper.getMatchUserView().setSkipDelay(0);
        mAcceptProgress.setVisibility(View.VISIBLE);
        mAcceptProgress.setProgress(0F);
        // Read from remote config and used by CountDownTimer as milliseconds.
        long timeout = FirebaseRemoteConfigHelper.getInstance().getVoiceAutoAcceptTime();
        if (timeout == 0) {
            mAcceptProgress.setProgress(0.75F);
            presenter.acceptMatch(true);
        } else {
            countDownTimer = new CountDownTimer(timeout, 100L) {
                @Override
                public void onFinish() {
                    // No accept once onDestroy has dropped the presenter.
                    if (presenter != null) {
                        mAcceptProgress.setProgress(0.75f);
                        getMinVoiceView().setAcceptProgress(0.75f);
                        presenter.acceptMatch(true);
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // With a 4000 ms timeout and 1000 ms left, p = (3000 / 4000) * 0.75 = 0.5625.
                    float p = ((float) (timeout - millisUntilFinished) / timeout) * 0.75f;
                    mAcceptProgress.setProgress(p);
                    getMinVoiceView().setAcceptProgress(p);
                }
            }.start();
        }

    }

    /**
     * Runs once the match connects: attaches the keyboard observer, binds the match to the card,
     * and replaces any running timer with a 300 ms one that moves the bar from its current value
     * to 1.0 and then enters the voice chat state.
     */
    @Override
    public void attachToMatchUserView(long matchTime, String channelName, OldMatch match) {
        logger.debug("attachToMatchUserView ()");
        keyboardHeightProvider.setObserver(keyboardObserver);
        viewHelper.getMatchUserView().bindMatch(match, false, presenter.getUser2());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        float startProgress = mAcceptProgress.getProgress();
        // An empty URL when there is no partner wrapper makes changeToVoiceChatState2 leave out
        // the blurred background.
        String avatarUrl = match.getMatchRoom().getFirstMatchUserWrapper() != null
                ? match.getMatchRoom().getFirstMatchUserWrapper().getMiniAvatar() : "";
        countDownTimer = new CountDownTimer(300L, 30L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // wrapperView is nulled in onDestroy, so ticks after destruction do nothing.
                if (wrapperView == null) {
                    return;
                }
                // Linear from startProgress to 1: with startProgress 0.75 and 150 ms left, p = 1 -
                // 0.5 * 0.25 = 0.875.
                float p = 1.0F - millisUntilFinished / 300.0F * (1.0F - startProgress);
                mAcceptProgress.setProgress(p);
                getMinVoiceView().setAcceptProgress(p);
            }

            @Override
            public void onFinish() {
                if (wrapperView == null) {
                    return;
                }
                mAcceptProgress.setProgress(1.0F);
                changeToVoiceChatState2(channelName, avatarUrl);
            }
        }.start();
        // Hands the bound card to the mini view so the floating window shows the same match.
        getMinVoiceView().setMatchUserView(viewHelper.getMatchUserView());
    }

    /**
     * Loads the partner avatar, plus name and gender icon when onMatchReceived had not shown them,
     * then runs a 3 s timer moving the bar from 0.75 toward 0.95, hides Next and stops the sound.
     */
    @Override
    public void onMatchAccepted(OldMatch match) {
        logger.debug("onMatchAccepted ()");
        OtherUserWrapper otherUserWrapper = match.getMatchRoom().getFirstMatchUserWrapper();
        Glide.with(CCApplication.getInstance())
                .load(otherUserWrapper.getMiniAvatar())
                .apply(avatarOptions)
                .into(mMatchUserAvatar);
        if (!avatarLoaded) {
            Glide.with(CCApplication.getInstance())
                    .load(otherUserWrapper.getMiniAvatar())
                    .apply(avatarOptions)
                    .into(mMatchUserAvatar);
            mMatchUserName.setText(otherUserWrapper.getAvailableName() + ",");
            mMatchUserName.setVisibility(View.VISIBLE);
            mMatchUserAge.setCompoundDrawablesWithIntrinsicBounds(0, 0, otherUserWrapper.getGenderIconSelected(), 0);
        }
        getMinVoiceView().onMatchAccepted(match);

        // Start a new count down for about 3s
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // At 1500 ms left: (1 - 0.5) * 0.2 + 0.75 = 0.85.
                float p = (1 - (millisUntilFinished / 3000f)) * 0.2f + 0.75f;
                mAcceptProgress.setProgress(p);
                getMinVoiceView().setAcceptProgress(p);
            }

            @Override
            public void onFinish() {
                if (presenter != null) {
                }
            }
        }.start();
        mNextBtn.setVisibility(View.GONE);
        stopSound();
    }

    /**
     * Both incoming video call views are dismissed before the answer screen opens.
     */
    @Override
    public void onAcceptedVideoCall(CombinedConversationWrapper conversationWrapper, String callerUserId, String acceptByUserId, String callType, boolean isMatching) {
        logger.debug("onAcceptedVideoCall auto accept :{}", isMatching);
        getVoiceFragment().dismissVideoCallReceiveView();
        getVoiceFragment().dismissPcgCallReceiveView();
        ActivityUtil.openVideoAnswer(getActivity(), conversationWrapper, callerUserId, acceptByUserId, isMatching, callType);
    }

    @Override
    public void onRejectedVideoCall() {
        logger.debug("onRejectedVideoCall");
        getVoiceFragment().dismissVideoCallReceiveView();
        getVoiceFragment().dismissPcgCallReceiveView();
    }

    @Override
    public void onAcceptedVoiceCall(CombinedConversationWrapper conversationWrapper, String callerUserId, String acceptByUserId, String callType, boolean isMatching) {
        getVoiceFragment().dismissVoiceCallReceiveView();
        ActivityUtil.openVoiceAnswer(getActivity(), conversationWrapper, callerUserId, acceptByUserId, isMatching, callType);
    }

    @Override
    public void onRejectedVoiceCall() {
        logger.debug("onRejectedVoiceCall");
        getVoiceFragment().dismissVoiceCallReceiveView();
    }

    @Override
    public void onRefreshVoiceViews() {
        dialogHelper.getLanguageDialog().fetchRegionVip();
        viewHelper.getStageOneOptionView().refresh();
    }

    /**
     * Needs the presenter for the app config, so nothing shows once it is gone.
     */
    @Override
    public void showLanguageDialog(OldUser user, VoiceOption option) {
        if (presenter == null) return;
        VoiceLanguageDialog dialog = dialogHelper.getLanguageDialog();
        dialog.setData(user, option, presenter.getAppConfig());
        dialog.showDialog(getDialogFragmentManager());
    }

    @Override
    public void onVoiceOptionUpdated(VoiceOption option, OldUser user) {

    }

    @Override
    public void onUserOptionChanged(VoiceOption option, OldUser user) {

    }

    /**
     * The option view takes the returned option whether or not success is true.
     */
    @Override
    public void onVoiceOptionChanged(VoiceOption option, OldUser user, boolean success) {
        dialogHelper.getProgressDialog().dismiss();
        viewHelper.getStageOneOptionView().updateOption(option);
    }

    @Override
    public void onOptionAccepted(VoiceOption voiceOption, OldUser oldUser, boolean b) {

    }

    @Override
    public void onTimeout() {

    }

    /**
     * Skipped while the gender or language dialog is flagged to show.
     */
    @Override
    public void showVoiceOptionDialog() {
        if (dialogHelper.getGenderDialog().isShouldShow() || dialogHelper.getLanguageDialog().isShouldShow()) {
            return;
        }
        dialogHelper.getProgressDialog().showDialog(getChildFragmentManager());
    }

    /**
     * The mini view gets the translation when there is one, else the original; the card gets both.
     */
    @Override
    public void onReceiveTextMessage(String original, String translated) {
        logger.debug("onReceiveTextMessage");
        FloatVoiceHelper.getInstance().getMinVoiceView().onReceiveTextMessage(TextUtils.isEmpty(translated) ? original : translated);
        viewHelper.getMatchUserView().addTextMessage(original, translated);
    }

    @Override
    public void onReceiveNotice(String message) {
        viewHelper.getMatchUserView().showNotice(message);
    }

    @Override
    public void onReceiveLikeMatched() {
        logger.debug("onReceiveLikeMatched");
        if (viewHelper == null) return;
        viewHelper.getMatchUserView().showLikeMatched();
    }

    @Override
    public void onGiftReceived(Gift gift, boolean visible) {
        if (viewHelper == null) return;
        viewHelper.getMatchUserView().showGift(gift);
    }

    @Override
    public void onRebuyGemsLoaded(RebuyMatchGem rebuyMatchGem) {
        if (rebuyMatchGem.getGemsList().size() > 0) {
            rebuyGemsAvailable = true;
        }
    }

    @Override
    public void onDailyTaskLoaded(OldUser oldUser, GetDailyTaskResponse taskResponse) {
        refreshDailyTask(taskResponse, false);
    }

    /**
     * Forwards to the activity only once its Agora engine is initialized; earlier requests are
     * dropped, not queued.
     */
    private void updateAgoraState(boolean enableSound, boolean enableVideo, boolean openCam, long delayTime) {
        if (getBaseActivity().isAgoraInitialized()) {
            getBaseActivity().setAgoraState(enableSound, enableVideo, openCam, delayTime);
        }
    }

    public void setWrapperView(VoiceContract.WrapperView wrapperView) {
        this.wrapperView = wrapperView;
    }

    /**
     * Must run before onCreate: it builds the helpers bound to this presenter, a Handler on the
     * calling thread's looper that startMatching posts to, and the permission listener installed
     * in onViewCreated.
     */
    public void attachPresenter(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
        this.fragmentHelper = new VoiceFragmentHelper(presenter, this);
        this.dialogHelper = new VoiceDialogHelper(this.presenter, this);
        this.viewHelper = new VoiceViewHelper(this.presenter, this);
        handler = new Handler();
        permissionListener = new VoicePermissionListener(this);
    }

    /**
     * The unban fee is shown as the confirm button text.
     */
    @Override
    public void showUnlockPreferenceDialog(AppConfigInformation configInformation) {
        VoiceUnlockPreferenceDialog preferenceDialog = dialogHelper.getUnlockPreferenceDialog();
        preferenceDialog.setConfirmText(String.valueOf(configInformation.getUnbanFee()));
        preferenceDialog.setTempBanDuration(configInformation.getTempBanDuration());
        preferenceDialog.showDialog(getDialogFragmentManager());
    }

    /**
     * Does nothing without a user and a config. needReMatch true shows the ready state (start
     * prompt, radar, clickable hit area, top icons faded in); false hides those and fades the top
     * icons out. Both show the matching wrapper and phone icon and refresh the balance.
     */
    private void updateMatchingViews(boolean needReMatch, @Nullable OldUser currentUser, AppConfigInformation appConfigInformation) {
        if (currentUser == null || appConfigInformation == null) {
            return;
        }
        fullLayoutHit.setClickable(needReMatch);
        mMatchingWrapper.setVisibility(View.VISIBLE);
        mPhoneIconView.setVisibility(View.VISIBLE);
        if (needReMatch) {
            mStartMiddleToast.setVisibility(View.VISIBLE);
            mRadarView.setVisibility(View.VISIBLE);
            DiscoverAnimationHelper.getInstance().playFadeInOutSequence(mStartMiddleToast, 0, null);
        } else {
            mStartMiddleToast.setVisibility(View.GONE);
            mRadarView.setVisibility(View.GONE);
        }
        updateUserMoney(currentUser);
        if (needReMatch) {
            DiscoverAnimationHelper.getInstance().fadeInHiddenViews(0, 0, mTopIconsTable);
        } else {
            DiscoverAnimationHelper.getInstance().fadeOutVisibleViews(0, 0, mTopIconsTable);
        }
    }

    private void updateUserMoney(OldUser currentUser) {
        if (currentUser != null && mUserMoney != null) {
            mUserMoney.setText(String.valueOf(currentUser.getMoney()));
        }
    }

    /**
     * Tapping the avatar area opens the prime page with source voice_stage_2.
     */
    @OnClick(R.id.simple_visualizer_wrapper)
    public void onVipTipClick(View view) {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        logger.debug("onVipTipClick()");
        ActivityUtil.startPrimeActivity(getActivity(), "voice_stage_2", true);
    }

    private void showBannedView(AppConfigInformation appConfigInformation, OldUser currentUser) {
        VoiceBannedView voiceBannedView = viewHelper.getBannedView();
        voiceBannedView.setBanInfo(appConfigInformation, currentUser);
        voiceBannedView.showView();
    }

    /**
     * Brings back the exit and minimize buttons and the card controls, with swipe kept off during
     * the match.
     */
    @Override
    public void showMatchControls() {
        if (viewHelper == null) return;
        // The exit's hide when the match came may still be under way; its end would hide it again.
        mMatchExitView.clearAnimation();
        mMatchExitView.setVisibility(View.VISIBLE);
        mMinModeBtn.setVisibility(View.VISIBLE);
        viewHelper.getMatchUserView().showControls();
        getVoiceFragment().setSwipeEnabled(false);
    }

    @Override
    public void onMatchUserSkip(int delaySeconds) {

    }

    /**
     * The switch bar shows again; the ready views come back only when visualizerEnabled is true.
     */
    @Override
    public void onRefreshMatchState(boolean visualizerEnabled, @Nullable OldUser user, AppConfigInformation appConfigInformation) {
        getVoiceFragment().getDiscoverFragment().hideSwitchBar(false, false, 0L);
        if (visualizerEnabled) {
            updateMatchingViews(true, user, appConfigInformation);
        }
    }

    /**
     * Handled the same as a successful start.
     */
    @Override
    public void onMatchStartFinished(OldUser currentUser, AppConfigInformation appConfigInformation, VoiceOption currentOption, VIPStatusInfo vipStatusInfo) {
        logger.debug("onMatchStartFinished currentUser={} appConfigInformation={}", currentUser, appConfigInformation);
        onMatchStartSuccess(currentUser, appConfigInformation, currentOption, vipStatusInfo);
    }

    /**
     * agoraEnabled becomes resetMatchState's matchFailed argument.
     */
    @Override
    public void onMatchStopped2(boolean visualizerEnabled, boolean agoraEnabled, OldUser user, AppConfigInformation appConfigInformation) {
        logger.debug("onMatchStopped()");
        resetMatchState(agoraEnabled, user, appConfigInformation);
    }

    /**
     * Without the Agora permission nothing changes. A banned user gets the banned view and the
     * session ends, and the warning dialog shows once per ban, tracked by the IS_SHOWN_BAN_DIALOG
     * preference, and only while the page is visible. Otherwise both are hidden and the preference
     * cleared, so a later ban warns again. Callers such as VipUnbanReceive pass a null config.
     */
    @Override
    public void refreshBanView(AppConfigInformation appConfigInformation, OldUser currentUser) {
        logger.debug("onRefreshBanView current user ban type:{}", currentUser.getBannedType());
        if (!getBaseActivity().hasAgoraPermission()) {
            return;
        }
        dialogHelper.getLanguageDialog().dismissDialog();
        dialogHelper.getGenderDialog().dismissDialog();
        if (currentUser.isBanned()) {
            showBannedView(appConfigInformation, currentUser);
            presenter.endMatchSession();
            if (visibleToUser && !SharedPrefUtils.getInstance().getBooleanWithDefault("IS_SHOWN_BAN_DIALOG", false)) {
                VoiceBannedWarningDialog voiceBannedWarningDialog = dialogHelper.getBannedWarningDialog();
                voiceBannedWarningDialog.setWarningInfo(appConfigInformation, currentUser.getBannedType());
                voiceBannedWarningDialog.showDialog(getDialogFragmentManager());
                SharedPrefUtils.getInstance().putBoolean("IS_SHOWN_BAN_DIALOG", true);
            }
        } else {
            viewHelper.getBannedView().hideView();
            dialogHelper.getBannedWarningDialog().dismissDialog();
            SharedPrefUtils.getInstance().putBoolean("IS_SHOWN_BAN_DIALOG", false);
        }
    }

    /**
     * No task shows the open entrance icon, and a claimed or completed task shows the closed icon.
     * Otherwise the entrance animation plays when DailyTaskHelper allows it and then gives way to
     * the open icon. playAnimation only decides whether the animation is marked as shown, not
     * whether it plays.
     */
    @Override
    public void refreshDailyTask(GetDailyTaskResponse dailyTaskResponse, boolean playAnimation) {
        if (dailyTaskResponse == null) return;

        DailyTask task = dailyTaskResponse.getRowdaysTask();
        if (task == null) {
            updateDailyTaskEntrance(true);
        } else if (task.isClaimTask() || task.isCompleteTask()) {
            updateDailyTaskEntrance(false);
        } else {
            boolean shouldShowEntranceAnim = DailyTaskHelper.getInstance().shouldShowEntranceAnim();
            if (shouldShowEntranceAnim) {
                if (playAnimation) {
                    DailyTaskHelper.getInstance().markEntranceAnimShown();
                }
                mDailyTaskEntrance.setVisibility(View.GONE);
                mDailyTaskAnim.cancelAnimation();
                mDailyTaskAnim.setProgress(0);
                mDailyTaskAnim.playAnimation();
                mDailyTaskAnim.setVisibility(View.VISIBLE);
                mDailyTaskAnim.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mDailyTaskAnim == null) return;
                        // Lottie ends a cancelled animation again: this handler runs once.
                        mDailyTaskAnim.removeAnimatorListener(this);
                        updateDailyTaskEntrance(true);
                        mDailyTaskAnim.cancelAnimation();
                        mDailyTaskAnim.setProgress(0);
                        mDailyTaskAnim.setVisibility(View.GONE);
                    }
                });

            } else {
                updateDailyTaskEntrance(true);
            }
        }
    }

    /**
     * The static entrance is always made visible and the animation view hidden; show picks the
     * open or closed icon.
     */
    private void updateDailyTaskEntrance(boolean show) {
        if (mDailyTaskEntrance == null) return;
        mDailyTaskEntrance.setBackgroundResource(show ? R.drawable.ic_discover_daily_task : R.drawable.ic_discover_daily_task_closed);
        mDailyTaskEntrance.setVisibility(View.VISIBLE);
        mDailyTaskAnim.setVisibility(View.GONE);
    }

    @Override
    public void showDailyTaskDialog(GetDailyTaskResponse response) {
        if (response == null) return;
        DailyTaskDialog dailyTaskDialog = dialogHelper.getDailyTaskDialog();
        dailyTaskDialog.setResponse(response);
        dailyTaskDialog.showDialog(getChildFragmentManager());
    }

    @Override
    public void showSignInTaskSuccess(ReclaimSignInTaskResponse response) {
        if (dialogHelper == null) return;
        ClaimSignInTaskSuccessDialog successDialog = dialogHelper.getClaimSignInSuccessDialog();
        successDialog.setResponse(response);
        successDialog.showDialog(getChildFragmentManager());
    }

    /**
     * False once the presenter is gone, otherwise the presenter's matching state.
     */
    public boolean isVoiceActive() {
        if (presenter == null) {
            return false;
        }

        return presenter.isMatching();
    }

    /**
     * A null dialogHelper means the fragment was destroyed, so the tap is ignored.
     */
    @OnClick(R.id.daily_task_entrance)
    public void onDailyTaskClick(View view) {
        if (DoubleClickUtil.isFastClick() || dialogHelper == null) {
            return;
        }
        presenter.showMatchStatus();
    }


    /**
     * Starts at once when the page is visible, otherwise stores the request for
     * onAgoraPermissionReady, which runs when the page next appears with permission.
     */
    public void requestStartMatch() {
        if (visibleToUser) {
            startMatching();
        } else {
            pendingStartMatch = true;
        }
    }

    /**
     * Hides the permission content, refreshes info and status, and runs a start requested while
     * hidden; clearing the flag afterwards makes one request start one match.
     */
    @Override
    public void onAgoraPermissionReady() {
        logger.debug("onAgoraPermissionReady");
        getVoiceFragment().hidePermissionContent();
        presenter.refreshMatchInfo();
        presenter.showMatchStatus();
        if (pendingStartMatch) {
            startMatching();
            pendingStartMatch = false;
        }
    }

    @Override
    public void onPermissionDenied() {
        logger.debug("onPermissionDenied");
        getVoiceFragment().showPermissionContent();
    }

    @OnClick(R.id.next_btn)
    public void onNextClick() {
        if (DoubleClickUtil.isFastClick()) return;
        presenter.skipMatch("skipped", true);
    }

    /**
     * A closed room or a running match asks to confirm the exit, and back is ignored while
     * loading. Otherwise two presses within 2000 ms finish MainActivity, and the first shows a
     * quit toast. Presses at 0 and 1500 ms quit; at 0 and 2500 ms each shows the toast.
     */
    public void onDiscoverBackPressed() {
        if (presenter == null) {
            return;
        }
        if (presenter.isRoomClosed()) {
            dialogHelper.getExitMatchDialog().showDialog(getChildFragmentManager());
            return;
        }
        if (presenter.isMatchLoading()) {
            return;
        }
        if (presenter.isMatching()) {
            dialogHelper.getExitMatchDialog().showDialog(getChildFragmentManager());
            return;
        }
        logger.debug("onDiscoverBackPressed oneP current:{}, firstBack:{}", System.currentTimeMillis(), lastBackPressTime);
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            if (getBaseActivity() != null && getBaseActivity() instanceof MainActivity) {
                getBaseActivity().finish();
            }
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showToast(ResourceUtil.getString(R.string.video_press_back_quit));
        }
    }

    /**
     * Exits the match with false; when the floating window held a random chat it is reset and
     * MainActivity opens at the discover target.
     */
    @Override
    public void onExitToDiscover() {
        presenter.exitMatch(false);
        if (FloatVoiceHelper.Type.RANDOM_CHAT == FloatVoiceHelper.getInstance().getCallType()) {
            FloatVoiceHelper.getInstance().reset();
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("TARGET", "GO_TO_DISCOVER");
            startActivity(intent);
        }
    }

    @OnClick(R.id.exit_btn)
    public void onExitMatchBtnClicked(View view) {
        dialogHelper.getExitMatchDialog().showDialog(getDialogFragmentManager());
    }

    /**
     * Without a host activity, the floating window is started if not shown and the wrapper
     * minimized; with one, that activity is finished.
     */
    @OnClick(R.id.min_mode_btn)
    public void onMinModeBtnClicked(View view) {
        if (wrapperView.getHostActivity() == null) {
            if (!FloatVoiceHelper.getInstance().isFloatShown()) {
                FloatVoiceHelper.getInstance().startRandomChat();
            }
            wrapperView.minimize();
        } else {
            wrapperView.getHostActivity().finish();
        }
    }

    /**
     * Fetched from FloatVoiceHelper and kept once non-null.
     */
    public MinVoiceView getMinVoiceView() {
        if (minVoiceView == null) {
            minVoiceView = FloatVoiceHelper.getInstance().getMinVoiceView();
        }
        return minVoiceView;
    }

    /**
     * Only for hosts that are BaseTwoPInviteActivity; the tip layout is inflated once and reused,
     * shown in the top bar with 5000 as its duration argument.
     */
    @Override
    public void showTwoPInviteTip(int count) {
        if (getActivity() == null || !(getActivity() instanceof BaseTwoPInviteActivity)) {
            return;
        }
        String text = ResourceUtil.getFormattedString(R.string.p2p_turntable_unlock, count);
        if (tipView == null) {
            tipView = getLayoutInflater().inflate(R.layout.toast_turntable_top, null, false);
        }
        ((TextView) tipView.findViewById(R.id.tip)).setText(text);
        ((BaseTwoPInviteActivity) getActivity()).showTopBarView(tipView, 5000);
    }

    /**
     * Opening the store hides the red dot and stores the preference that keeps updateStoreRedDot
     * from showing it again.
     */
    @OnClick(R.id.store_button)
    public void onStoreClick(View view) {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        updateStoreRedDot(false);
        SharedPrefUtils.getInstance().putBoolean("HAS_SHOW_STORE_LIMIT_RED_DOT", true);

        openDefaultStore();
    }

    public void openDefaultStore() {
        openStore(StoreTip.common, AppConstant.EnterSource.discovery_video);
    }

    @Override
    public void openStore(StoreTip storeTip, AppConstant.EnterSource enterSource) {
        ActivityUtil.openStoreFromFragment(this, enterSource, storeTip, true, false);
    }

    /**
     * The button and its label both open the backpack, log the entry and hide the dot.
     */
    @OnClick({R.id.orders_button, R.id.orders_button_text})
    public void onBackpackClick(View view) {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        BackpackActivity.start(getBaseActivity(), null);
        StatisticUtils.event("BACKPACK_ENTER")
                .addParam("source", "discovery")
                .send();
        mBackpackDot.setVisibility(View.GONE);
    }

    @OnClick(R.id.top_icon_gem_wrapper)
    public void onPrimeBtnClick() {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        StatisticUtils.event("MATCH_ENTER_CLICK").send();
        ActivityUtil.startPrimeActivity(baseActivity, "stage1_voice", false);
    }

    /**
     * Searches the root view inflated in onCreateView.
     */
    @Override
    public View findViewById(int viewId) {
        return rootView.findViewById(viewId);
    }

    /**
     * Only stops the sound; the presenter is not touched.
     */
    @Override
    public void pause() {
        stopSound();
    }

    @Override
    public void onRestartMatch() {
        startMatching();
    }

    @Override
    public void dismissRequestLimit() {
        fragmentHelper.getLoadingFragment().resetRequestLimit();
        dialogHelper.getRequestLimitDialog().dismissDialog();
    }

    @Override
    public BaseAgoraActivity getBaseActivity() {
        return baseActivity;
    }

    public void setBaseActivity(BaseAgoraActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * Rebuilds the keyboard provider against the given host activity.
     */
    public void onAttachActivity(AppCompatActivity activity) {
        attachKeyboardProvider(activity);
    }

    public void attachCurrentActivity() {
        attachKeyboardProvider(getBaseActivity());
    }

    @Override
    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    /**
     * Replaces any existing provider: its observer is taken off and kept, the old provider closed
     * and a new one built for the activity. The new one is started and given the old observer in a
     * runnable posted to the root view; without a root view it is not started here.
     */
    private void attachKeyboardProvider(Activity activity) {
        KeyboardHeightObserver old = null;
        if (keyboardHeightProvider != null) {
            old = keyboardHeightProvider.getObserver();
            keyboardHeightProvider.setObserver(null);
            keyboardHeightProvider.close();
        }
        keyboardHeightProvider = new KeyboardHeightProvider(activity);
        KeyboardHeightObserver finalOld = old;
        if (rootView != null) {
            rootView.post(() -> {
                resetKeyboardObserver(finalOld);
            });
        }
    }

    /**
     * Offsets follow screen height: 20% of it plus 56 dp, e.g. 2000 px at 3x density gives 400 +
     * 168 = 568 px, with the sender card 60 dp above and the tips 170 dp below. The backpack dot
     * follows the new-item flag for the view's lifetime and also shows for a backpack red dot.
     */
    private void initViewPositions() {
        int verticalOffset = (int) (WindowUtil.getScreenHeight() * 0.2 + DensityUtil.dp2px(56));
        MarginUtil.setMargins(mMatchingWrapper, 0, verticalOffset, 0, 0);
        MarginUtil.setMargins(mReceiveUserView, 0, verticalOffset - DensityUtil.dp2px(60), 0, 0);
        MarginUtil.setMargins(mTipsFragmentContainer, 0, verticalOffset + DensityUtil.dp2px(170), 0, 0);
        BackpackDataHelper.instance.getViewModel().getHasNewItem().observe(getViewLifecycleOwner(), hasBackpackItem -> {
            mBackpackDot.setVisibility(hasBackpackItem || ReddotUtils.hasRedDot(ReddotUtils.ReddotType.backpack_entre) ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Starts the provider built by attachKeyboardProvider and puts back the observer the old one
     * had, if any.
     */
    private void resetKeyboardObserver(KeyboardHeightObserver finalOld) {
        keyboardHeightProvider.start();
        if (finalOld != null) {
            keyboardHeightProvider.setObserver(finalOld);
        }
    }

    /**
     * Logs for a non-empty channel name and does nothing else.
     */
    private void showSoundLevel(String channelName) {
        if (TextUtils.isEmpty(channelName)) return;
        logger.debug("soundLevel()");
    }

    /**
     * Called once from onCreate; a missing resource is printed, and any sample not yet stored
     * stays out of soundIds, which playSound treats as silence.
     */
    private void loadSounds() {
        try {
            soundIds.put(soundMatching, soundPool.load(CCApplication.getInstance(), R.raw.si_matching, 1));
            soundIds.put(soundMatched, soundPool.load(CCApplication.getInstance(), R.raw.si_matched, 1));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the current stream first so one sound plays at a time. Volume is the music stream's
     * current level over its maximum, e.g. 9 of 15 gives 0.6 on both channels; soundMatching loops
     * (-1) until stopped, soundMatched plays once.
     */
    private void playSound(int sound) {
        stopSound();
        if (soundIds.get(sound) == null) return;
        AudioManager mgr = (AudioManager) CCApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = streamVolumeCurrent / streamVolumeMax;
        soundStreamId = soundPool.play(soundIds.get(sound), volume, volume, 1, sound == soundMatching ? -1 : 0, 1);
    }

    /**
     * Resetting the id makes repeat calls do nothing.
     */
    private void stopSound() {
        if (soundStreamId != 0) {
            soundPool.stop(soundStreamId);
            soundStreamId = 0;
        }
    }

    /**
     * Sticky, so an unban posted while unregistered is still delivered when onStart registers;
     * removing it afterwards stops it from being delivered again. The ban view is refreshed with a
     * null config.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void VipUnbanReceive(VipUnbanEvent event) {
        if (event == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        refreshBanView(null, event.getUser());
    }

    /**
     * Clears every partner field from the last match and returns the avatar wrapper to 120 dp with
     * a 30 dp bottom margin, the size changeToVoiceChatState2 grows to 140 dp; avatarLoaded is
     * cleared for the next match.
     */
    private void resetMatchViews() {
        mBgAvatarView.setImageResource(0);
        mMatchUserAvatar.setImageResource(R.drawable.ic_default_avatar);
        mVoiceVisualizer.reset();
        mVoiceVisualizer.setVisibility(View.GONE);
        mMatchUserCountryContent.setVisibility(View.GONE);
        mMatchUserAge.setText("");
        mMatchUserAge.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mMatchUserCountryFlag.setImageResource(0);
        mMatchUserCountryDes.setText(" ");
        mMatchUserName.setText("");
        mMatchUserName.setVisibility(View.GONE);
        ViewGroup.LayoutParams avatarWrapperLayoutParams = mMatchUserAvatarWrapper.getLayoutParams();
        avatarWrapperLayoutParams.height = DensityUtil.dp2px(120);
        avatarWrapperLayoutParams.width = DensityUtil.dp2px(120);
        mMatchUserAvatarWrapper.setLayoutParams(avatarWrapperLayoutParams);
        avatarLoaded = false;
        MarginUtil.setMargins(mMatchUserAvatarWrapper, 0, 0, 0, DensityUtil.dp2px(30));
    }


    /**
     * Fades out the received card, hides the searching and chat indicators, shows the radar and
     * stops the sound. The phone icon listener is removed before cancel because cancelling ends
     * the animation, and the listener would start it again.
     */
    private void changeToPrepareState2() {
        logger.debug("changeToPrepareState()");
        DiscoverAnimationHelper.getInstance().fadeOutVisibleViews(0, DensityUtil.dp2px(20), mReceiveMatchWrapper);
        mBgAvatarView.setVisibility(View.GONE);
        mNextBtn.setVisibility(View.GONE);
        mConnecting.setVisibility(View.GONE);
        mVoiceVisualizer.setVisibility(View.GONE);
        mCircleLineView.setVisibility(View.GONE);
        mMusicNote1.setVisibility(View.GONE);
        mMusicNote2.setVisibility(View.GONE);
        phoneIconAnimation.setAnimationListener(null);
        phoneIconAnimation.cancel();
        mMatchingWrapper.setVisibility(View.VISIBLE);
        mRadarView.setVisibility(View.VISIBLE);
        stopSound();
        getMinVoiceView().changeToPrepareState();
    }


    /**
     * Marks chat status on the activity, grows the avatar to 140 dp with a bounds transition,
     * shows the blurred partner avatar as background when a URL is known, and swaps the progress
     * bar for the visualizer that updateSoundLevel feeds.
     */
    private void changeToVoiceChatState2(String channelName, String avatarUrl) {
        logger.debug("changeToVoiceChatState()");
        if (getBaseActivity() != null) {
            getBaseActivity().updateChatStatus(1);
        }
        fragmentHelper.getLoadingFragment().hide();
        TransitionManager.beginDelayedTransition(mMatchingWrapper, new ChangeBounds());
        ViewGroup.LayoutParams avatarWrapperLayoutParams = mMatchUserAvatarWrapper.getLayoutParams();
        avatarWrapperLayoutParams.height = DensityUtil.dp2px(140);
        avatarWrapperLayoutParams.width = DensityUtil.dp2px(140);
        mMatchUserAvatarWrapper.setLayoutParams(avatarWrapperLayoutParams);
        MarginUtil.setMargins(mMatchUserAvatarWrapper, 0, 0, 0, DensityUtil.dp2px(60));
        if (!TextUtils.isEmpty(avatarUrl)) {
            mBgAvatarView.setVisibility(View.VISIBLE);
            Glide.with(CCApplication.getInstance())
                    .load(avatarUrl)
                    .apply(blurOptions)
                    .into(mBgAvatarView);
        }
        mAcceptProgress.setVisibility(View.GONE);
        mVoiceVisualizer.setVisibility(View.VISIBLE);
        mConnecting.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(channelName)) {
            showSoundLevel(channelName);
        }
        getMinVoiceView().changeToVoiceChatState();
    }

    /**
     * Shows the searching animation: ring, notes and phone icon faded in, the phone icon loop and
     * the matching sound started. After 300 ms the second note, ring animation and loading page
     * follow.
     */
    private void changeToMatchingState2(OldUser curUser, AppConfigInformation appConfigInformation, VoiceOption voiceOption) {
        logger.debug("changeToMatchingState()");
        TransitionManager.beginDelayedTransition(mMatchingWrapper, new Fade());
        mReceiveMatchWrapper.setVisibility(View.GONE);
        mBgAvatarView.setVisibility(View.GONE);
        mStartMiddleToast.setVisibility(View.GONE);
        mRadarView.setVisibility(View.GONE);
        DiscoverAnimationHelper.getInstance().fadeInViews(0, 0, null, mCircleLineView, mMusicNote1);
        DiscoverAnimationHelper.getInstance().fadeInViews(0, 0, null, mPhoneIconView);
        mPhoneIconView.setVisibility(View.VISIBLE);
        phoneIconAnimation.setAnimationListener(phoneIconAnimationListener);
        mPhoneIconView.startAnimation(phoneIconAnimation);
        mMusicNote2.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 300 ms delay can outlast the view or the search, hence the recheck.
                if (!isVisible() || !presenter.isMatching()) {
                    return;
                }
                mMusicNote2.setProgress(0);
                mMusicNote2.setVisibility(View.VISIBLE);
                // The ring's background must be an AnimationDrawable for this cast.
                AnimationDrawable animationDrawable = (AnimationDrawable) mCircleLineView.getBackground();
                animationDrawable.start();
                if (curUser != null && appConfigInformation != null) {
                    VoiceLoadingFragment fragment = fragmentHelper.getLoadingFragment();
                    fragment.setLoadingData(appConfigInformation, curUser, voiceOption.isSpendGemsGender());
                    fragment.show();
                }
            }
        }, 300);
        playSound(soundMatching);
        getMinVoiceView().changeToMatchingState();
    }

    /**
     * Returns to the ready state after a stop. matchFailed fades the exit and minimize buttons out
     * and opens the camera; otherwise they hide at once and the camera stays closed. In both cases
     * the loading page resets, options show, swipe turns on, sound and video are set after 400 ms,
     * and the chat input and keyboard observer are cleared.
     */
    private void resetMatchState(boolean matchFailed, OldUser user, AppConfigInformation appConfigInformation) {
        logger.debug("reset: matching = {}", matchFailed);
        fragmentHelper.getLoadingFragment().resetLoading();
        fragmentHelper.getLoadingFragment().hide();
        fragmentHelper.pauseFragments();
        if (matchFailed) {
            DiscoverAnimationHelper.getInstance()
                    .fadeOutVisibleViews(0, 0, mMatchExitView, mMinModeBtn);
        } else {
            mMatchExitView.setVisibility(View.GONE);
            mMinModeBtn.setVisibility(View.GONE);
        }
        changeToPrepareState2();
        updateMatchingViews(true, user, appConfigInformation);
        viewHelper.getMatchUserView().clear();
        viewHelper.getScoreView().reset();
        viewHelper.getStageOneOptionView().showOptions();
        getVoiceFragment().setSwipeEnabled(true);
        getVoiceFragment().setSwipeEnabled(true);

        updateAgoraState(true, true, matchFailed, 400L);

        getVoiceFragment().getDiscoverFragment().hideSwitchBar(false, matchFailed, 0L);

        mInputLayout.setVisibility(View.GONE);
        mEditChatMessage.setText("");
        keyboardHeightProvider.setObserver(null);
    }

    /**
     * Shows the loading dialog while an unlock payment runs; onPayForUnlockFinished and
     * onPayForUnlockSuccess2 hide it.
     */
    @Override
    public void onPayForUnlockClicked() {
        logger.debug("onClickPayForUnlock()");
        showLoadingDialog();
    }

    @Override
    public void onPayForUnlockFinished() {
        logger.debug("onClickPayForUnlock()");
        hideLoadingDialog();
    }

    /**
     * After payment the ban view is refreshed with a null config, which hides the banned view and
     * warning when the user is no longer banned.
     */
    @Override
    public void onPayForUnlockSuccess2(OldUser currentUser) {
        logger.debug("onPayForUnlockSuccess()");
        hideLoadingDialog();
        refreshBanView(null, currentUser);
    }

    /**
     * Wires a report dialog and a block dialog into one combined dialog for the current partner.
     * The match is paused while it shows and resumed when its view is destroyed. Item clicks
     * report with false, report results report with the other-person flag, and blocks also show
     * the success dialog; results and blocks close the combined dialog.
     */
    @Override
    public void showReportAndBlockDialog() {

        if (presenter.getMatch() == null) {
            return;
        }

        // Captured final so the listeners below act on this match even if the presenter's match
        // changes later.
        final OldMatch match = presenter.getMatch();

        BaseReportAndBlockDialog reportAndBlockDialog = dialogHelper.getReportAndBlockDialog();
        VoiceMatchReportDialog matchReportDialog = dialogHelper.getMatchReportDialog();
        matchReportDialog.setItems(Item.uncivilized, Item.report_gender_btn);
        matchReportDialog.setMatch(match);

        matchReportDialog.setListener(new BaseReportDialog.Listener() {
            @Override
            public void onItemsShown() {

            }

            @Override
            public void onDismissed() {

            }

            @Override
            public void onItemClicked(Item item) {
                if (presenter != null && match != null) {
                    presenter.reportMatch(match, false);
                }
            }

            @Override
            public void onReportResult(Item item, boolean otherPerson) {
                if (presenter != null && match != null) {
                    presenter.reportMatch(match, otherPerson);
                    BaseDialog reportAndBlockDialog1 = reportAndBlockDialog;
                    if (reportAndBlockDialog1 != null) {
                        reportAndBlockDialog1.dismissDialog();
                    }
                }
            }

            @Override
            public void onDestroyView() {

            }
        });

        BaseBlockDialog blockDialog = dialogHelper.getCommonBlockDialog();
        blockDialog.setTargetUid(match.getMatchRoom().getFirstMatchUserWrapper().getUid());
        blockDialog.setSource("voice_room");
        blockDialog.setChannelName(match.getChannelName());
        blockDialog.setUser(match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser());

        blockDialog.setListener2(new BaseBlockDialog.SimpleListener() {
            @Override
            public void onBlockResult(boolean force, String source) {
                super.onBlockResult(force, source);
                if (presenter != null && match != null) {
                    presenter.blockMatch(match, force);

                    if (dialogHelper != null) {
                        dialogHelper.getBlockSuccessDialog().showDialog(getChildFragmentManager());
                    }
                    BaseDialog reportAndBlockDialog1 = reportAndBlockDialog;
                    if (reportAndBlockDialog1 != null) {
                        reportAndBlockDialog1.dismissDialog();
                    }
                }
            }
        });

        reportAndBlockDialog.setReportAndBlockListener(new BaseReportAndBlockDialog.Listener() {
            @Override
            public void onDestroyView() {
                if (presenter != null) {
                    presenter.resumeMatch();
                }
            }

            @Override
            public void onShown() {
                if (presenter != null) {
                    presenter.pause();
                }
            }
        });

        reportAndBlockDialog.setReportDialog(matchReportDialog);
        reportAndBlockDialog.setBlockDialog(blockDialog);
        reportAndBlockDialog.showDialog(getChildFragmentManager());

    }

    /**
     * True only after state was saved and when the wrapper gives no host activity.
     */
    @Override
    public boolean shouldHideMatchView() {
        return !(wrapperView != null && wrapperView.getHostActivity() != null) && stateSaved;
    }

    /**
     * Shown instead of starting while a friend call is active; the listener gets this fragment so
     * both buttons can resume the presenter.
     */
    private void showNoticeConfirmDialog() {
        VoiceNoticeConfirmDialog confirmDialog = dialogHelper.getNoticeConfirmDialog();
        VoiceNoticeConfirmListener confirmListener = new VoiceNoticeConfirmListener();
        confirmListener.fragment = this;
        confirmDialog.setListener(confirmListener);
        confirmDialog.setContent("", getString(R.string.prepare_call), "", "", getString(R.string.yes));
        confirmDialog.showDialog(getChildFragmentManager());
    }

    /**
     * Visible only while the limited store is active and no store tap has dismissed the dot;
     * INVISIBLE keeps its layout space.
     */
    private void updateStoreRedDot(boolean limitStoreActive) {
        if (mStoreRedDot == null) {
            return;
        }
        boolean hasShowStoreLimitRedDot = SharedPrefUtils.getInstance().getBoolean("HAS_SHOW_STORE_LIMIT_RED_DOT");
        mStoreRedDot.setVisibility((limitStoreActive && !hasShowStoreLimitRedDot) ? View.VISIBLE : View.INVISIBLE);
    }

}
