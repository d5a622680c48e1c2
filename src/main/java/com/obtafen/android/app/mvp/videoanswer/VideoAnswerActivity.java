/*
 * Runs the screen for one video call, built from a conversation passed as JSON in the intent
 * extras and handed to a VideoAnswerPresenter that is given this activity as its view. The
 * presenter's view callbacks move the screen from waiting and accepting to the connected call: the
 * local FUCameraView goes in binding.firstCard and the remote surface in binding.secondCard, and
 * taps swap which one is small. Two user views are inflated from ViewStubs on first use, and chat,
 * gift, sticker and price updates are sent to both. A soft-keyboard input bar, a beauty-filter
 * dialog with optional music playback, a banner and Agora permission handling are layered on top,
 * and the lifecycle methods forward to the presenter. Shared flags (isSwitchedToSmall,
 * isNavigatingAway, isKeyboardShown, isKeyboardHiding, playState) link these paths.
 */
package com.obtafen.android.app.mvp.videoanswer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.faceunity.core.media.midea.MediaPlayerHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.ICallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.RelationUserWrapper;
import com.obtafen.android.app.data.ScreenShotBean;
import com.obtafen.android.app.event.PcRefreshChatMessageEvent;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.helper.MatchCommonParamHelper;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.ktx.TextViewKtxKt;
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.modules.report.CommonReportDialog;
import com.obtafen.android.app.modules.report.BaseReportDialog;
import com.obtafen.android.app.modules.report.Item;
import com.obtafen.android.app.modules.report.Type;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.discover.fragment.AgoraPermissionFragment;
import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.app.mvp.discover.view.BehalfAnchorPcView;
import com.obtafen.android.app.mvp.discover.view.PcgVideoCallReceiveView;
import com.obtafen.android.app.mvp.discover.view.VideoCallReceiveView;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.vcpstore.VcpRenewGuideDialog;
import com.obtafen.android.app.mvp.videoanswer.view.PcPgcUserView;
import com.obtafen.android.app.mvp.videoanswer.view.PcUgcUserView;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.AgoraVideoViewUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.IOUtil;
import com.obtafen.android.app.util.MD5Util;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.PictureHelper;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.VoiceHelper;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.heartbeat.HeartBeatManager;
import com.obtafen.android.app.util.heartbeat.HeartBeatState;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.util.keyboard.SoftKeyboardGlobal;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.card.CardFactory;
import com.obtafen.android.databinding.ActVideoAnswerBinding;
import com.obtafen.android.databinding.ViewVideoMatchInputLayoutBinding;

import common.faceu.camera.FUCameraView;
import common.faceu.data.AllFilterConfig;
import common.faceu.data.FilterItem;
import common.faceu.data.response.FilterItemToService;
import common.faceu.util.FaceUnityHelper;
import common.faceu.view.BeautyConfigListener;
import common.faceu.view.BeautyConfigSettingDialog;
import common.modules.banner2.BannerModel;
import common.modules.banner2.adapter.BannerImageAdapter;
import common.modules.banner2.data.BannerResponse;
import common.modules.banner2.holder.BannerImageHolder;
import common.modules.banner2.indicator.CircleIndicator;
import common.modules.banner2.listener.OnBannerListener;
import common.modules.banner2.listener.OnPageChangeListener;
import common.modules.banner2.util.BannerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Of the permission callbacks, onRecordGranted starts the call and onRecordDenied finishes the
 * screen. onVideoGranted and onAudioGranted only refresh the permission page, and the other
 * permission callbacks are empty.
 */
public class VideoAnswerActivity extends BaseAgoraActivity implements VideoAnswerContract.View,
        BaseAgoraActivity.OnAgoraPermissionListener, AgoraPermissionFragment.Listener
{

    private static final Logger logger = LoggerFactory.getLogger(VideoAnswerActivity.class);

    /**
     * Null until getPcUgcUserView() first inflates its ViewStub, so every use goes through that
     * getter rather than the field.
     */
    @Nullable
    private PcUgcUserView pcUgcUserView;
    @Nullable
    private PcPgcUserView pcPgcUserView;

    /**
     * Bound in onCreate from the root of binding.matchInputBinding. It holds the text field, send
     * button and divider that onKeyboardHeightChanged moves with the keyboard.
     */
    private ViewVideoMatchInputLayoutBinding matchInputBinding;

    /**
     * Null until onCreate assigns it, and set back to null in onDestroy. It also stays null when
     * onCreate finishes early on restored state or missing extras, which is why the lifecycle
     * methods and many listeners check it first.
     */
    VideoAnswerContract.Presenter presenter;

    /**
     * Toggled by switchSmallAndFullVideo and reset to false by showGiftPanel. updateVideoLayout
     * branches on it, and so does the keyboard-hide path in onKeyboardHeightChanged when it picks
     * which card to make clickable again.
     */
    private boolean isSwitchedToSmall;

    /**
     * Set to true just before a store, quick-recharge or VCP screen is opened from here, and reset
     * in onResume. While it is true, onPause keeps the camera running.
     */
    private boolean isNavigatingAway;

    /**
     * isKeyboardShown is written only by toggleKeyboard. isKeyboardHiding is written only at the
     * end of onKeyboardHeightChanged and is used to drop a repeated zero-height callback.
     */
    private boolean isKeyboardShown;
    private boolean isKeyboardHiding;

    /**
     * Created once, in showGiftPanel. Until then it is null, and every method that touches the
     * camera checks for that.
     */
    private FUCameraView cameraView;
    /**
     * The remote video surface stored by showRelationPopup. switchSmallAndFullVideo does nothing
     * while it is null.
     */
    @Nullable
    private View fullSurfaceView;

    /**
     * Written only in showFollowState, from the conversation's user, and read only there to decide
     * whether the price block is shown.
     */
    private boolean isPcGirlConv;

    /**
     * Taken from the extras' conversation user in onCreate and passed to whichever user view
     * showCallInfo binds.
     */
    private boolean isPcGirlUser;

    /**
     * Built lazily by getBeautyConfigDialog, so showFilterConfig and showFilterPicker work on the
     * same dialog instance.
     */
    private BeautyConfigSettingDialog beautyConfigDialog;

    private MediaPlayerHelper mediaPlayerHelper;
    /**
     * Written by the MediaPlayerHelper listener on one side and by onPause/onResume on the other,
     * and read by frameUpdater. volatile makes each write visible to the next read on another
     * thread.
     */
    private volatile int playState = 0; // 0 Stop, 1 Play, 2 Pause

    private ActVideoAnswerBinding binding;

    /**
     * Reschedules itself every 50 ms, about 20 updates a second, for as long as playState stays 1.
     * The first run that sees any other state ends the loop, and only the listener's onStart posts
     * it again.
     */
    private final Runnable frameUpdater = new Runnable()
    {
        @Override
        public void run()
        {
            if (playState == 1 && cameraView != null && mediaPlayerHelper != null)
            {
                // Pushes the playback progress to the camera view while playing
                cameraView.updateMusicPosition(mediaPlayerHelper.j());
                handler.postDelayed(this, 50L);
            }
        }
    };
    /**
     * Created with no Looper argument, so it uses the Looper of the thread that constructs the
     * activity. onDestroy removes all of its callbacks, which also ends frameUpdater.
     */
    Handler handler = new Handler();

    /**
     * Written only in showFollowState. showCallInfo reads its relation user when the call
     * connects.
     */
    RelationUserWrapper relationUserWrapper;

    /**
     * bannerResponse is set by showBanner and bannerIndex by the banner's onPageSelected (0 until
     * a page is selected). closeBannerAndStats reads both to name the banner that was closed.
     */
    private BannerResponse bannerResponse;
    int bannerIndex;
    private BannerModel bannerModel;

    /**
     * Registered with SoftKeyboardGlobal at the end of onCreate and removed in onDestroy. Only the
     * height callback is used; open and close events are ignored.
     */
    private SoftKeyboardGlobal.SoftKeyboardCallback softKeyboardCallback = new SoftKeyboardGlobal.SoftKeyboardCallback()
    {
        @Override
        public void onKeyboardHeight(int i)
        {
            // Ignored when ActivityUtil.isActivityInvalid(this) holds. The same check guards the callbacks that
            // start another screen and finish this one.
            if (!ActivityUtil.isActivityInvalid(VideoAnswerActivity.this))
            {
                onKeyboardHeightChanged(i);
            }
        }

        @Override
        public void onKeyboardOpen(int i)
        {

        }

        @Override
        public void onClose()
        {

        }
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen capture is blocked from the start. showConfigInfo() clears the flag only when the config
        // supports local recording and the other user is present and not banned.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        final Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // A restored instance, or one started without extras, finishes at once and reopens the
        // welcome flow with code 1. The early return leaves presenter, binding and the player
        // unset, and the presenter null checks in onStart, onPause, onStop and onDestroy cover
        // this path.
        if (savedInstanceState != null || bundle == null)
        {
            finish();
            ActivityUtil.openWelcome(1, bundle);
            return;
        }

        // Keeps the screen on for the whole call; onDestroy clears the flag. The background
        // resource id here is the same one setStatusBarMode(true) uses as its colour.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setBackgroundDrawableResource(2131100847);

        binding = ActVideoAnswerBinding.inflate(getLayoutInflater());
        // The input layout is bound from inside binding.matchInputBinding, so both bindings exist before
        // setContentView.
        matchInputBinding = ViewVideoMatchInputLayoutBinding.bind(binding.matchInputBinding.getRoot());
        setContentView(binding.getRoot());

        // The "data" extra is parsed as JSON into the conversation wrapper. The next few lines
        // read its user without null checks, so the extra must hold a conversation with a user.
        CombinedConversationWrapper combinedConversationWrapper = GsonConverter.fromJson(bundle.getString("data"), CombinedConversationWrapper.class);
        String channelKey = bundle.getString("channel_key");
        String channelName = bundle.getString("channel_name");
        boolean accepted = bundle.getBoolean("is_accepted");
        String acceptPath = bundle.getString("ACCEPT_PATH");
        isPcGirlUser = combinedConversationWrapper.getConversation().getUser().getIsPcGirl();

        // startVideoCall receives the extras and this activity twice before presenter.onCreate()
        // runs, so the presenter is set up before its own lifecycle starts.
        presenter = new VideoAnswerPresenter();
        presenter.startVideoCall(combinedConversationWrapper, channelKey, channelName, accepted, acceptPath, this, this);
        presenter.onCreate();

        // The permission results come back to this activity; onDestroy unregisters it by passing
        // null.
        setOnAgoraPermissionListener(this);

        // The pulse animation loads its image assets from the "images/" assets folder;
        // showMatchResult plays and stops it.
        binding.pulseAnimation.setImageAssetsFolder("images/");

        // Top margin of binding.searchLayout. For example, if WindowUtil.getScreenHeight() is 800 and 1dp is 1px: (800 - 52
        // - 56) * 0.4 - 56 = 220.8, and the int cast truncates this to 220.
        final int edge = (int) ((WindowUtil.getScreenHeight() - DensityUtil.dp2px(52.0F) - DensityUtil.dp2px(56.0F)) * 0.4 - DensityUtil.dp2px(56.0F));
        MarginUtil.setMargins(binding.searchLayout, 0, edge, 0, 0);

        // Caps the chat input at 500 characters and passes a string resource along with the limit.
        TextViewKtxKt.limitTextLength(matchInputBinding.inputText, 500, ResourceUtil.getString(2131953726));
        // The heartbeat state is PC while this screen exists; onDestroy sets it back to IDLE.
        HeartBeatManager.getInstance().setState(HeartBeatState.PC);
        // Both cards route to switchSmallAndFullVideo, avatarIcon mutes the microphone through
        // onRefreshClicked, and hangupIcon goes through onAcceptBtnClicked.
        binding.firstCard.setOnClickListener(this::onVideoClicked);

        binding.secondCard.setOnClickListener(this::onSwitchClicked);
        binding.avatarIcon.setOnClickListener(this::onRefreshClicked);
        binding.hangupIcon.setOnClickListener(this::onAcceptBtnClicked);

        binding.coverImage.setOnClickListener(this::onCloseBannerClicked);

        // The watcher re-evaluates the send button on every change, including the setText("")
        // calls after sending and on keyboard hide, which leave the button unclickable.
        matchInputBinding.sendButton.setOnClickListener(this::onSendMessageBtnClicked);
        matchInputBinding.inputText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        // Gaining focus shows the keyboard and losing it hides it. The IME send action or Enter
        // goes to sendTextMessage.
        matchInputBinding.inputText.setOnFocusChangeListener(this::onKeyboardFocusChanged);
        matchInputBinding.inputText.setOnEditorActionListener(this::onEditorAction);

        // 沉浸式状态栏
        this.setStatusBarMode(true);

        // The player's callbacks keep playState in step: onStart sets 1 and starts frameUpdater,
        // onPause sets 2, and onStop and the e() callback set 0.
        mediaPlayerHelper = new MediaPlayerHelper(this, new MediaPlayerHelper.MediaPlayerListener()
        {
            @Override
            public void onStart()
            {
                playState = 1;
                handler.post(frameUpdater);
            }

            @Override
            public void onPause()
            {
                playState = 2;
            }

            @Override
            public void onStop()
            {
                playState = 0;
            }

            @Override
            public void e()
            {
                playState = 0;
            }
        });

        // The keyboard callback is registered last, after binding and matchInputBinding exist,
        // which onKeyboardHeightChanged relies on.
        SoftKeyboardGlobal.INSTANCE.addCallback(softKeyboardCallback);
    }

    @Override
    protected void onPause()
    {
        // cameraView.stopCamera() is skipped when this screen opened a store, purchase or renewal screen
        // itself, which sets isNavigatingAway. onResume resets the flag.
        if (cameraView != null && !isNavigatingAway)
        {
            cameraView.stopCamera();
        }
        // The presenter is paused after the camera decision above and before playback is handled.
        if (presenter != null)
        {
            presenter.onPause();
        }

        // Pause playback only while it is playing
        if (playState == 1 && mediaPlayerHelper != null)
        {
            mediaPlayerHelper.s();
            // Recording 2 is what lets onResume's playState == 2 branch run later. A player left
            // at 0 is not touched by onResume.
            playState = 2;
        }
        super.onPause();
    }

    /**
     * Clearing the bundle drops everything super stored, including view and fragment state. A
     * re-created instance is finished in onCreate whenever savedInstanceState is non-null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * Lays binding.firstCard out top-end at the given scale; layoutCameraHalf calls it with 2.0 on
     * devices that are not high performance.
     */
    public void animateCameraView(float scaleRatio)
    {
        DiscoverAnimationHelper.getInstance().layoutTopEnd(this.binding.firstCard, scaleRatio);
    }

    private void onVideoClicked(View view)
    {
        this.switchSmallAndFullVideo();
    }

    private void onSwitchClicked(View view)
    {
        this.switchSmallAndFullVideo();
    }

    /**
     * Bound to binding.avatarIcon. It only asks the presenter to mute the microphone, with
     * "manual" as the reason.
     */
    private void onRefreshClicked(View view)
    {
        this.presenter.setMicMuted(true, "manual");
    }

    /**
     * True when the camera and microphone are granted; otherwise asks for them and returns false.
     */
    private boolean checkAgoraPermission()
    {
        if (hasAgoraPermission())
        {
            return true;
        }
        requestAgoraPermission();
        return false;
    }

    /**
     * The fragment is looked up by its class name as the tag. Null means no such fragment, or a
     * fragment of another type under that tag.
     */
    private AgoraPermissionFragment findAgoraPermissionFragment()
    {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AgoraPermissionFragment.class.getName());
        return fragment instanceof AgoraPermissionFragment ? (AgoraPermissionFragment) fragment : null;
    }

    /**
     * Brings the permission page, when one is shown, up to date with what is granted now.
     */
    private void refreshAgoraPermission()
    {
        AgoraPermissionFragment fragment = findAgoraPermissionFragment();
        if (fragment != null)
        {
            fragment.updateCameraState();
            fragment.updateAudioState();
            fragment.updatePermissionText();
        }
    }

    /**
     * Skipped once the fragment manager has saved state, for example when onDestroy follows
     * onSaveInstanceState, so the page can be left attached then. The commit allows state loss for
     * the case where state is saved after the check.
     */
    private void removeAgoraPermissionFragment()
    {
        AgoraPermissionFragment fragment = findAgoraPermissionFragment();
        if (fragment != null && !getSupportFragmentManager().isStateSaved())
        {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Bound to binding.hangupIcon in onCreate.
     */
    public void onAcceptBtnClicked(View view)
    {
        // 防重复点击
        if (DoubleClickUtil.isDoubleClick())
        {
            return;
        }

        // The presenter's switchCamera() accepts the call, only once checkAgoraPermission() returns true.
        boolean hasPermission = this.checkAgoraPermission();
        if (hasPermission)
        {
            this.presenter.switchCamera();
        }
    }

    /**
     * Besides the permission result, onStart calls this directly whenever permissions are already
     * held, so presenter.start() can run on every onStart.
     */
    @Override
    public void onRecordGranted()
    {
        this.removeAgoraPermissionFragment();
        this.presenter.start();
    }

    /**
     * Video alone does not start the call; it only brings the permission page's state up to date.
     */
    @Override
    public void onVideoGranted()
    {
        this.refreshAgoraPermission();
    }

    /**
     * Both uids are ignored; this only makes the private-call price visible in the PGC view.
     * hideControls reverses it.
     */
    @Override
    public void showRemoteVideoSize(int localUid, int remoteUid)
    {
        this.getPcPgcUserView().updatePrivateCallPrice(true);
    }

    @Override
    public void hideControls()
    {
        this.getPcPgcUserView().updatePrivateCallPrice(false);
    }

    /**
     * The presenter sends "other" before the screen finishes, then the login screen is opened.
     */
    @Override
    public void onNeedLogin()
    {
        logger.debug("onNeedLogin");
        this.presenter.sendMessage("other");
        this.finish();
        ActivityUtil.openLogin(this);
    }

    /**
     * The relation user is read from the presenter for the dialog's flag, uid and user. Every
     * listener callback is empty, so the report's outcome does not change this screen.
     */
    private void showReportDialog()
    {
        if (presenter == null || ActivityUtil.isActivityInvalid(this))
        {
            return;
        }
        final CommonReportDialog reportDialog = CardFactory.getInstance().getRelationReportDialog(this.presenter.getRelationUser().getIsPcGirl(), Type.pc_girl, this.presenter.getRelationUser().getUid(), this.presenter.getRelationUser());
        reportDialog.setListener(new BaseReportDialog.Listener()
        {
            @Override
            public void onItemsShown() { }

            @Override
            public void onDismissed() { }

            @Override
            public void onDestroyView() { }

            @Override
            public void onItemClicked(Item item) { }

            @Override
            public void onReportResult(Item item, boolean success)
            {

            }
        });
        reportDialog.showDialog(this.getSupportFragmentManager());
    }

    /**
     * Reached from onRearCameraClick in the PGC view and onBeautyFilterClick in the UGC view.
     */
    public void onSkipRequested()
    {
        if (ActivityUtil.isActivityInvalid(this))
        {
            return;
        }

        // Both user views get setForegroundAnimation(true) first. The report dialog follows 200 ms later on the main
        // handler.
        this.getPcUgcUserView().setForegroundAnimation(true);
        this.getPcPgcUserView().setForegroundAnimation(true);
        MainHandlerUtil.postDelayed(this::showReportDialog, 200L);
    }

    public void layoutCameraHalf()
    {
        if (DeviceUtil.isHighPerformanceDevice())
        {
            // The available height is WindowUtil.getScreenHeight() minus two dimension resources, getStatusBarHeight() and getBottomInset().
            // The camera is then placed 2131166284 further up. This branch is used only when
            // DeviceUtil.isHighPerformanceDevice() holds; otherwise the camera view is scaled by 2.
            int height = WindowUtil.getScreenHeight() - DensityUtil.getDimensionPixelSize(2131166283) - DensityUtil.getDimensionPixelSize(2131165944) - this.getStatusBarHeight() - this.getBottomInset();
            DiscoverAnimationHelper.getInstance().playExitAnimation(this.binding.firstCard, height - DensityUtil.getDimensionPixelSize(2131166284));
        }
        else
        {
            this.animateCameraView(2.0f);
        }
    }

    public void layoutCameraSmall()
    {
        // The same height as in layoutCameraHalf, with 2131166284 already subtracted. It is used
        // only when DeviceUtil.isHighPerformanceDevice() holds; otherwise the camera view shrinks to scale 1.
        int height = WindowUtil.getScreenHeight() - DensityUtil.getDimensionPixelSize(2131166283) - DensityUtil.getDimensionPixelSize(2131165944) - this.getStatusBarHeight() - this.getBottomInset() - DensityUtil.getDimensionPixelSize(2131166284);
        // For example, with a screen height of 2000, the two dimensions at 100 and 60, a status
        // bar of 80, a bottom inset of 40 and 2131166284 at 200, the target is 2000 - 100 - 60 -
        // 80 - 40 - 200 = 1520.
        if (DeviceUtil.isHighPerformanceDevice())
        {
            DiscoverAnimationHelper.getInstance().playEnterAnimation(this.binding.firstCard, height);
        }
        else
        {
            this.shrinkCameraView();
        }
    }

    /**
     * The gift data is always passed as an empty string. Both callers pass
     * StoreTip.no_gem_private_call: the match view on insufficient balance, and the PGC view's
     * no-gem tip, which ignores the tip it was given.
     */
    private void openPrivateCallStore(StoreTip reason, String entrySource, int oppoSeqId, int feeType)
    {
        // Set before starting the store, so the onPause that follows skips cameraView.stopCamera().
        isNavigatingAway = true;
        ActivityUtil.openQuickRechargeWithChannel(this, entrySource, oppoSeqId, feeType, "", reason);
    }

    /**
     * The fallback for layoutCameraSmall and the non-PCG layout after connecting: firstCard goes
     * bottom-end at scale 1.
     */
    public void shrinkCameraView()
    {
        DiscoverAnimationHelper.getInstance().showBottomEnd(this.binding.firstCard, 1.0f);
    }

    /**
     * zoomCameraView and zoomFullView make the same call and differ only in their callers:
     * connection and layout changes use the first, and switching back from small uses the second.
     */
    public void zoomCameraView(float scaleRatio)
    {

        DiscoverAnimationHelper.getInstance().showTopEnd(this.binding.firstCard, scaleRatio);
    }

    public void zoomFullView(float scaleRatio)
    {
        DiscoverAnimationHelper.getInstance().showTopEnd(this.binding.firstCard, scaleRatio);
    }

    private void onKeyboardHeightChanged(int keyboardHeightInPx)
    {
        // Keyboard events are ignored until the layout binding exists.
        if (binding == null)
        {
            return;
        }

        if (keyboardHeightInPx <= 0)
        {
            // A 0 height right after such a negative height is a duplicate hide callback and would
            // otherwise repeat the teardown below. Negative heights still run the teardown and are
            // passed on to setBottomOffset and animateBottomLayout as they are.
            if (keyboardHeightInPx == 0 && isKeyboardHiding)
            {
                // 键盘已经隐藏，并接收到多余的回调
                return;
            }
            // Teardown: the input bar and the overlay panel are hidden, the typed text is
            // discarded and the field can no longer take focus. The field becomes focusable again
            // only in showInputUi.
            MarginUtil.setBottomMargin(matchInputBinding.dividerView, 0);
            matchInputBinding.getRoot().setVisibility(View.GONE);
            binding.rightPanel.setVisibility(View.GONE);
            binding.rightPanel.setFocusableInTouchMode(false);
            binding.rightPanel.setOnTouchListener(null);
            matchInputBinding.inputText.setText("");
            matchInputBinding.inputText.setFocusableInTouchMode(false);
            matchInputBinding.inputText.setFocusable(false);

            // false tells both user views to undo the lift they applied for the keyboard.
            getPcPgcUserView().setBottomOffset(false, keyboardHeightInPx);
            getPcUgcUserView().animateBottomLayout(false, keyboardHeightInPx);
            // Only the view that currently takes the switch tap is made clickable again: binding.secondCard
            // when switched to small, binding.firstCard otherwise. Both are made unclickable while the
            // keyboard is up.
            if (isSwitchedToSmall)
            {
                binding.secondCard.setClickable(true);
            }
            else
            {
                binding.firstCard.setClickable(true);
            }
        }
        else
        {
            // The divider's bottom margin equals the keyboard height, so the input bar sits just
            // above the keyboard. For example, a height of 800 px gives a margin of 800 px.
            MarginUtil.setBottomMargin(matchInputBinding.dividerView, keyboardHeightInPx);
            matchInputBinding.getRoot().setVisibility(View.VISIBLE);
            binding.rightPanel.setVisibility(View.VISIBLE);
            binding.rightPanel.setFocusableInTouchMode(true);
            // Any touch on the overlay collapses the input and takes focusability away from the
            // field. Returning false lets the touch continue to the views beneath.
            binding.rightPanel.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    if (binding == null)
                    {
                        return false;
                    }
                    getPcUgcUserView().updateBottomLayoutParams(false);
                    getPcPgcUserView().playSlideAnimation(false);
                    binding.rightPanel.setVisibility(View.GONE);
                    binding.rightPanel.setFocusableInTouchMode(false);
                    binding.rightPanel.setOnTouchListener(null);
                    matchInputBinding.inputText.setFocusableInTouchMode(false);
                    matchInputBinding.inputText.setFocusable(false);
                    return false;
                }
            });

            getPcPgcUserView().setBottomOffset(true, keyboardHeightInPx);
            getPcUgcUserView().animateBottomLayout(true, keyboardHeightInPx);
            // Any scheduled slide-clear is cancelled while the keyboard is up, and both cards stop
            // reacting, so a tap cannot swap the video while the user is typing.
            SlideClearConditionHelper.getInstance().cancelScheduled();
            binding.secondCard.setClickable(false);
            binding.firstCard.setClickable(false);
        }

        // hiding is true only for a negative height that arrives after toggleKeyboard(false) has
        // cleared isKeyboardShown. Trace: with isKeyboardShown false, -1 runs the teardown and
        // sets hiding true; a following 0 returns early above, so hiding stays true until a
        // non-zero height arrives.
        if (!isKeyboardShown && keyboardHeightInPx < 0)
        {
            isKeyboardHiding = true;
        }
        else
        {
            isKeyboardHiding = false;
        }
    }

    /**
     * Focus drives the keyboard through toggleKeyboard: gaining focus shows it, losing focus hides
     * it.
     */
    private void onKeyboardFocusChanged(View view, boolean isFocused)
    {
        toggleKeyboard(matchInputBinding.inputText, isFocused);
    }

    /**
     * Sends on the IME send action or on an Enter key-down. An Enter key-up, or any other action,
     * returns false so the default handling runs; true is returned only when a message was
     * actually passed on.
     */
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
        {
            return this.sendTextMessage();
        }
        return false;
    }

    /**
     * Only a truly empty string is rejected. Unlike updateSendButton there is no trim, so "  "
     * sent with Enter is passed on.
     */
    private boolean sendTextMessage()
    {
        String messageContent = matchInputBinding.inputText.getText().toString();
        if (TextUtils.isEmpty(messageContent))
        {
            return false;
        }

        // Both user views collapse their input layout before the text goes to the presenter.
        // Clearing the text and then the focus resets the field, and losing focus hides the
        // keyboard.
        this.getPcUgcUserView().updateBottomLayoutParams(false);
        this.getPcPgcUserView().playSlideAnimation(false);
        this.presenter.onRemoteUserInfo(messageContent);
        matchInputBinding.inputText.setText("");
        matchInputBinding.inputText.clearFocus();
        return true;
    }

    /**
     * The button is disabled first. Clearing the text afterwards runs updateSendButton, which
     * keeps it disabled, and an empty send leaves it disabled until the text changes again.
     */
    public void onSendMessageBtnClicked(View sendButton)
    {
        sendButton.setClickable(false);
        sendTextMessage();
    }

    /**
     * The secure flag is only ever cleared here; nothing in this activity adds it back once it is
     * cleared.
     */
    @Override
    public void showConfigInfo(AppConfigInformation cfg, OldUser targetUser)
    {
        if (cfg != null && cfg.isSupportLocalRecord() && targetUser != null && !targetUser.isBanStatus())
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Removes every waiting-stage element: bottom price panel, accept and mute icons, search
     * layout, loading and radar animations, name, status and pulse.
     */
    private void showCallInfo(OldUser user, boolean isPcgConv, AppConfigInformation cfg)
    {
        binding.bottomPanel.setVisibility(View.GONE);
        binding.avatarIcon.setVisibility(View.GONE);
        binding.hangupIcon.setVisibility(View.GONE);
        binding.searchLayout.setVisibility(View.INVISIBLE);

        binding.loadingAnimation.setVisibility(View.GONE);
        binding.radarView.setVisibility(View.GONE);
        binding.topPanel.setBackgroundColor(Color.TRANSPARENT);
        binding.nameText.setVisibility(View.GONE);

        binding.statusText.setVisibility(View.GONE);
        binding.pulseAnimation.setVisibility(View.GONE);
        binding.pulseAnimation.cancelAnimation();

        if (isPcgConv)
        {
            // relationUserWrapper is only assigned in showFollowState. It must have run with non-null arguments
            // before the call connects, or this dereference fails.
            this.getPcPgcUserView().bindUser(this.relationUserWrapper.getRelationUser(), user, this.isPcGirlUser, cfg, this.getBottomInset());
        }
        else
        {
            this.getPcUgcUserView().showMatchUser(this.relationUserWrapper.getRelationUser(), user, this.isPcGirlUser, cfg, this.getBottomInset());
        }

        // The window, content and status bar switch to the call's light resources, replacing the
        // dark ones set for the waiting stage.
        this.getWindow().setBackgroundDrawableResource(2131231256);
        this.binding.contentLayout.setBackgroundColor(ResourceUtil.getColor(2131099806));
        this.setStatusBarMode(false);
    }

    /**
     * Shows "calling" text built from the relation user's available name, with the pulse
     * animation. Any false flag or null conversation hides both and stops the animation.
     */
    @Override
    public void showMatchResult(boolean isVisible, CombinedConversationWrapper conversation)
    {
        if (isVisible && conversation != null)
        {
            binding.statusText.setVisibility(View.VISIBLE);
            binding.statusText.setText(ResourceUtil.getString(2131952676, new Object[]{conversation.getRelationUser().getAvailableName()}));
            binding.pulseAnimation.setVisibility(View.VISIBLE);
            binding.pulseAnimation.playAnimation();
        }
        else
        {
            binding.statusText.setVisibility(View.GONE);
            binding.pulseAnimation.setVisibility(View.GONE);
            binding.pulseAnimation.cancelAnimation();
        }
    }

    /**
     * Without recording permission the screen closes, whatever other permissions were granted.
     */
    @Override
    public void onRecordDenied()
    {

        this.finish();
    }

    /**
     * true selects resource 2131100847 with dark status-bar font and navigation icons; false
     * selects 2131099806 with light ones. onCreate and showCallInfo use the same two ids for their
     * backgrounds.
     */
    @Override
    protected void setStatusBarMode(boolean isDarkMode)
    {
        int colorResId = isDarkMode ? 2131100847 : 2131099806;
        ImmersionBar.with(this).statusBarColor(colorResId).statusBarDarkFont(isDarkMode).navigationBarColor(colorResId).navigationBarDarkIcon(isDarkMode).init();
    }

    /**
     * Shared reset to the searching state: the radar shows, the call controls and pulse stop, and
     * both user views reset. Calling the getters inflates a user view that has not been shown yet.
     */
    private void showInputHidden()
    {
        binding.topPanel.setVisibility(View.GONE);
        binding.radarView.setVisibility(View.VISIBLE);

        binding.nameText.setVisibility(View.GONE);
        binding.avatarIcon.setVisibility(View.GONE);
        binding.hangupIcon.setVisibility(View.GONE);
        binding.statusText.setVisibility(View.GONE);

        binding.pulseAnimation.setVisibility(View.GONE);
        binding.pulseAnimation.cancelAnimation();

        getPcPgcUserView().resetView();
        getPcPgcUserView().setForegroundAnimation(false);

        getPcUgcUserView().resetView();
        getPcUgcUserView().setForegroundAnimation(false);
        this.setStatusBarMode(true);
    }

    /**
     * Reached from the PGC view's mic click and the UGC view's follow click. Making the field
     * focusable and requesting focus triggers the focus listener, which shows the keyboard.
     */
    private void showInputUi()
    {
        if (matchInputBinding == null)
        {
            return;
        }
        getPcUgcUserView().updateBottomLayoutParams(true);
        getPcPgcUserView().playSlideAnimation(true);
        MarginUtil.setBottomMargin(matchInputBinding.dividerView, 0);
        matchInputBinding.inputText.setFocusable(true);
        matchInputBinding.inputText.setFocusableInTouchMode(true);
        matchInputBinding.inputText.requestFocus();
    }

    @Override
    public void onAudioGranted()
    {
        this.refreshAgoraPermission();
    }

    /**
     * Names the caller in nameText and shows the accept and mute icons for the waiting stage.
     */
    @Override
    public void showUserProfile(OldUser otherSidePcUser, CombinedConversationWrapper conversation)
    {
        logger.debug("onWaiting");

        binding.nameText.setText(ResourceUtil.getString(2131953014, conversation.getRelationUser().getAvailableName()));

        binding.avatarIcon.setVisibility(View.VISIBLE);
        binding.hangupIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEnded()
    {

    }

    /**
     * showReconnecting, showLoading, dismissDialog and showToast all reset through showInputHidden
     * and differ only in extras. This one and dismissDialog show the same toast, and only this one
     * restores the search layout and top panel.
     */
    @Override
    public void showReconnecting()
    {
        logger.debug("onRejected");
        showInputHidden();
        ToastUtils.showShort(2131953264);
        binding.searchLayout.setVisibility(View.VISIBLE);
        binding.topPanel.setVisibility(View.VISIBLE);
        removeAgoraPermissionFragment();
    }

    @Override
    public void showLoading()
    {
        logger.debug("onNoAnswer");
        showInputHidden();
        ToastUtils.showShort(2131953365);
        removeAgoraPermissionFragment();
    }

    @Override
    public void dismissDialog()
    {
        logger.debug("onCancelled");
        showInputHidden();
        ToastUtils.showShort(2131953264);
        removeAgoraPermissionFragment();
    }

    /**
     * The reason is ignored and no toast is shown; the screen just resets.
     */
    @Override
    public void showToast(String reason)
    {
        logger.debug("onFinished");
        showInputHidden();
    }

    @Override
    public void showOldUserWelcome()
    {

    }

    @Override
    public void showGiftPanel()
    {
        // The camera view is created once and added at index 0, so it sits under binding.firstCard's other
        // children. Later calls only reset the UI.
        if (cameraView == null)
        {
            cameraView = new FUCameraView(this);
            cameraView.initRenderer("VideoAnswerActivity");
            binding.firstCard.addView(cameraView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        binding.avatarIcon.setVisibility(View.GONE);
        binding.hangupIcon.setVisibility(View.GONE);

        binding.nameText.setText(2131953275);

        // Once the camera is up the permission page is dropped, and the layout starts from the
        // full, unswitched state.
        removeAgoraPermissionFragment();
        isSwitchedToSmall = false;
        showCameraLayer();
    }

    /**
     * Both user views receive each message because the getters cannot tell which one is on screen;
     * the special effect is keyed on the message text.
     */
    @Override
    public void showConversation(CombinedConversationWrapper conversation, String text, String uid)
    {
        SlideClearConditionHelper.getInstance().hide();
        getPcPgcUserView().appendSystemMessage(text, uid);
        getPcUgcUserView().showMessage(text, uid);

        AccountInfoHelper.getInstance().showSpecialEventEffect(text, binding.waveAnimation);
    }

    /**
     * otherSidePcId is passed both as the message for each view and as the text checked for the
     * special effect.
     */
    @Override
    public void showPeerInfo(OldUser user, String otherSidePcId)
    {
        getPcPgcUserView().sendTextMessage(otherSidePcId);
        getPcUgcUserView().sendTextMessage(otherSidePcId);

        AccountInfoHelper.getInstance().showSpecialEventEffect(otherSidePcId, binding.waveAnimation);
    }

    /**
     * Unlike showStoreTip, isNavigatingAway is left unchanged here, so the onPause that follows
     * stops the camera.
     */
    @Override
    public void showStoreDialog(StoreTip reason, AppConstant.EnterSource entrySource)
    {
        ActivityUtil.openStoreForPurchase(this, entrySource, reason, true);
    }

    /**
     * The remote surface is stored before being shown, and showCallInfo needs relationUserWrapper
     * from showFollowState. The camera then becomes the full view at scale 1 for PCG calls or
     * shrinks bottom-end otherwise.
     */
    @Override
    public void showRelationPopup(View fullSurfaceView, OldUser otherSidePcUser, RelationUserWrapper relationUserWrapper, AppConfigInformation cfg, boolean isPcgConv)
    {
        logger.debug("onConnected");
        if (FirebaseRemoteConfigHelper.getInstance().isBannerEnabled())
        {
            this.loadPcroomBanner();
        }
        showCallInfo(otherSidePcUser, isPcgConv, cfg);
        this.fullSurfaceView = fullSurfaceView;
        this.showFullSurfaceView(fullSurfaceView);
        if (isPcgConv)
        {
            this.zoomCameraView(1.0F);
        }
        else
        {
            this.shrinkCameraView();
        }
    }

    /**
     * Always false, whatever the conversation.
     */
    @Override
    public boolean isBackpackPopAllowed(CombinedConversationWrapper conversation)
    {
        return false;
    }

    @Override
    public void showStoreTip(StoreTip reason, AppConstant.EnterSource entrySource, int oppoSeqId, int feeType, String giftData)
    {
        isNavigatingAway = true;
        ActivityUtil.openQuickRechargeForPurchase(this, entrySource, oppoSeqId, feeType, giftData, reason);
    }

    @Override
    public void onAudioDenied()
    {

    }

    @Override
    public void onVideoDenied()
    {

    }

    /**
     * Accepting in the match view hands off to a new video call screen; a low balance opens the
     * private-call store.
     */
    @Override
    public void showMatchUser(OldMatchUser matchUser)
    {
        BehalfAnchorPcView behalfAnchorPcView = getBehalfAnchorView();
        behalfAnchorPcView.bindMatchUser(matchUser);
        behalfAnchorPcView.setListener(new BehalfAnchorPcView.Listener()
        {
            @Override
            public void onInsufficientBalance(OldMatchUser oldMatchUser, int oppoSeqId, int feeType)
            {
                openPrivateCallStore(StoreTip.no_gem_private_call, oldMatchUser.getVideoCallSource(), oppoSeqId, feeType);
            }

            @Override
            public void onAccepted(OldMatchUser oldMatchUser)
            {
                // The presenter gets nextMatch() before the next screen starts and this one finishes.
                // Nothing happens once the presenter is gone or ActivityUtil.isActivityInvalid holds.
                if (presenter != null && !ActivityUtil.isActivityInvalid(VideoAnswerActivity.this))
                {
                    presenter.nextMatch();
                    ActivityUtil.startVideoCallWithBundle(VideoAnswerActivity.this, oldMatchUser, null);
                    VideoAnswerActivity.this.finish();
                }
            }

            @Override
            public void onRejected() { }
        });
        behalfAnchorPcView.show();
    }

    /**
     * Both views get the gift animation and the gift message, in that order.
     */
    @Override
    public void showGiftAnimation(Gift gift, boolean isAvailable, OldUser otherSidePcUser, CombinedConversationWrapper conversation)
    {
        if (this.binding == null)
        {
            return;
        }

        getPcPgcUserView().showGiftAnimation(gift, this);
        getPcPgcUserView().appendGiftMessage(gift, isAvailable);

        getPcUgcUserView().playGiftAnimation(gift, this);
        getPcUgcUserView().showGiftMessage(gift, isAvailable);
    }

    /**
     * While the keyboard is up, stickers from the other side are dropped and the user's own are
     * still shown. For example, fromMe false with isKeyboardShown true returns at once; fromMe
     * true always continues.
     */
    @Override
    public void showStickerEffect(EmojiSticker sticker, boolean fromMe)
    {
        if (!fromMe && isKeyboardShown)
        {
            return;
        }

        getPcUgcUserView().showEmojiMessage(sticker, fromMe, isKeyboardShown);
        getPcPgcUserView().appendEmojiMessage(sticker, fromMe, isKeyboardShown);
        SlideClearConditionHelper.getInstance().hide();
    }

    /**
     * Only the PGC view shows the notice, as its subtitle.
     */
    @Override
    public void showNotice(String reason)
    {
        getPcPgcUserView().updateSubtitle(reason);
    }

    @Override
    public void onStorageDenied()
    {

    }

    @Override
    public void onCameraGranted()
    {

    }

    /**
     * selfAvatar is passed as the message content to both views, with the flags true and false.
     */
    @Override
    public void showUserCard(CombinedConversationWrapper conversation, String selfAvatar)
    {
        getPcPgcUserView().appendChatMessage(selfAvatar, true, false);
        getPcUgcUserView().showSystemMessage(selfAvatar, true, false);
    }

    @Override
    public void showRetry()
    {
        getPcPgcUserView().appendWelcomeMessage();
        getPcUgcUserView().showGreeting();
    }

    @Override
    public void onStorageGranted()
    {

    }

    @Override
    public void onPermissionsReset()
    {

    }

    @Override
    public void onMicRequest()
    {

    }

    /**
     * A PC-girl conversation gets the PGC receive view and every other conversation the plain one.
     * Both listeners are set up the same way; only the hide method differs.
     */
    @Override
    public void showChatInfo(CombinedConversationWrapper conversation, String channelKey, String channelName, String acceptPath)
    {
        if (conversation.isPcGirlConv())
        {
            PcgVideoCallReceiveView receiveView = getPcgCallReceiveView();
            receiveView.bind(conversation, channelKey, channelName, acceptPath);
            receiveView.setListener(new PcgVideoCallReceiveView.Listener()
            {
                @Override
                public void onAccept(CombinedConversationWrapper callConversation, String callChannelKey, String callChannelName, String callAcceptPath)
                {
                    // The same guard as the other handoffs: the presenter gets nextMatch(), then the call
                    // screen starts and this activity finishes.
                    if (presenter != null && !ActivityUtil.isActivityInvalid(VideoAnswerActivity.this))
                    {
                        presenter.nextMatch();
                        ActivityUtil.openVideoAnswer(VideoAnswerActivity.this, callConversation, callChannelKey, callChannelName, true, callAcceptPath);
                        VideoAnswerActivity.this.finish();
                    }
                }

                @Override
                public void onReject(CombinedConversationWrapper callConversation, String callChannelKey, String callChannelName)
                {
                    if (presenter == null)
                    {
                        return;
                    }
                    // The presenter gets the call before the receive view's hideView() runs.
                    presenter.onConversationChanged(callConversation, callChannelKey, callChannelName);
                    receiveView.hideView();
                }
            });
            receiveView.show();
        }
        else
        {
            VideoCallReceiveView receiveView = getVideoCallReceiveView();
            receiveView.bind(conversation, channelKey, channelName, acceptPath);
            receiveView.setListener(new VideoCallReceiveView.Listener()
            {
                @Override
                public void onAccept(CombinedConversationWrapper callConversation, String callChannelKey, String callChannelName, String callAcceptPath)
                {
                    if (presenter != null && !ActivityUtil.isActivityInvalid(VideoAnswerActivity.this))
                    {
                        presenter.nextMatch();
                        ActivityUtil.openVideoAnswer(VideoAnswerActivity.this, callConversation, callChannelKey, callChannelName, true, callAcceptPath);
                        VideoAnswerActivity.this.finish();
                    }
                }

                @Override
                public void onReject(CombinedConversationWrapper callConversation, String callChannelKey, String callChannelName)
                {
                    if (presenter == null)
                    {
                        return;
                    }
                    // The presenter gets the call before the receive view's hide() runs.
                    presenter.onConversationChanged(callConversation, callChannelKey, callChannelName);
                    receiveView.hide();
                }
            });
            receiveView.show();
        }
    }

    @Override
    public void showFollowState(OldUser user, CombinedConversationWrapper conversationUint)
    {
        // Returns before touching relationUserWrapper when either argument is null, so a later
        // showCallInfo still depends on an earlier successful call.
        if (user == null || conversationUint == null)
        {
            return;
        }

        this.isPcGirlConv = conversationUint.getConversation().getUser().getIsPcGirl();

        this.relationUserWrapper = conversationUint.getRelationUser();

        // The avatar, radar, cleared name and loading animation make up the waiting stage that
        // showCallInfo later removes.
        ImageUtils.getInstance().loadImage(this.binding.avatarImage, this.relationUserWrapper.getMiniAvatar());

        binding.radarView.setVisibility(View.VISIBLE);
        binding.topPanel.setBackgroundColor(ResourceUtil.getColor(2131100847));
        binding.nameText.setText("");
        binding.loadingAnimation.setVisibility(View.VISIBLE);
        binding.loadingAnimation.playAnimation();

        if (isPcGirlConv && conversationUint.getConversation() != null && conversationUint.getConversation().getUser() != null)
        {
            // 展示消耗信息
            boolean hasEndTicket = CallCouponHelper.getInstance().hasTicket();
            binding.bottomPanel.setVisibility(View.VISIBLE);
            binding.titleText.setText(ResourceUtil.getString(2131952911, conversationUint.getConversation().getUser().getPrivateCallFee()));

            // 展示是否使用折扣券
            if (hasEndTicket)
            {
                // With a coupon, the full fee is struck through in another colour and subtitleText
                // shows the fee after CallCouponHelper.applyDiscount.
                binding.titleText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                binding.titleText.setTextColor(ResourceUtil.getColor(2131099970));
                binding.subtitleText.setText(ResourceUtil.getString(2131952911, CallCouponHelper.getInstance().applyDiscount(conversationUint.getConversation().getUser().getPrivateCallFee())));
                binding.subtitleText.setVisibility(View.VISIBLE);
            }
            else
            {
                // setFlags(0) removes both the strike-through and the anti-alias flag set in the
                // coupon branch.
                binding.titleText.getPaint().setFlags(0);
                binding.titleText.setTextColor(ResourceUtil.getColor(2131100463));
                binding.subtitleText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * secondCard is emptied and the surface is detached from any earlier parent first, because a
     * view can have only one parent. The surface then goes in at index 0, beneath any other
     * children.
     */
    public void showFullSurfaceView(View fullSurfaceView)
    {
        if (fullSurfaceView == null || binding == null)
        {
            return;
        }
        binding.secondCard.removeAllViews();
        AgoraVideoViewUtil.removeFromParent(fullSurfaceView);
        binding.secondCard.setVisibility(View.VISIBLE);
        binding.secondCard.addView(fullSurfaceView, 0);
    }

    /**
     * Panel shown: a PCG call zooms the camera to 2 unless switched, otherwise the small remote
     * card or the half-camera layout is used. Panel hidden: the same cases return to scale 1, the
     * shown layout, or layoutCameraSmall.
     */
    private void updateVideoLayout(boolean isPanelShown, boolean isPcgConv)
    {
        if (isPanelShown)
        {
            if (isPcgConv)
            {
                if (!this.isSwitchedToSmall)
                {
                    this.zoomCameraView(2.0F);
                }
            }
            else
            {
                if (this.isSwitchedToSmall)
                {
                    DiscoverAnimationHelper.getInstance().layoutTopEnd(this.binding.secondCard, 1.0F);
                }
                else
                {
                    this.layoutCameraHalf();
                }
            }
        }
        else if (isPcgConv)
        {
            if (!this.isSwitchedToSmall)
            {
                this.zoomCameraView(1.0F);
            }
        }
        else if (this.isSwitchedToSmall)
        {
            DiscoverAnimationHelper.getInstance().showLayout(this.binding.secondCard);
        }
        else
        {
            this.layoutCameraSmall();
        }
        this.getPcPgcUserView().updatePrivateCallPrice(isPanelShown);
        // finalBottom leaves out getBottomInset() and instead takes off a fixed 20dp. Unlike the camera
        // layouts, it does not depend on whether the panel is shown.
        int finalBottom = WindowUtil.getScreenHeight() - DensityUtil.getDimensionPixelSize(2131166283) - DensityUtil.getDimensionPixelSize(2131165944) - this.getStatusBarHeight() - DensityUtil.dp2px(20.0F);
        // For example, with a screen height of 2000, the dimensions at 100 and 60, a status bar of
        // 80 and 20dp at 60 px: 2000 - 100 - 60 - 80 - 60 = 1700.
        this.getPcUgcUserView().toggleInfoLayout(isPanelShown, finalBottom);
    }

    private void switchSmallAndFullVideo()
    {

        // Switching needs both the local camera view, created in showGiftPanel, and the remote surface,
        // stored in showRelationPopup. Until both exist, taps do nothing.
        if (DoubleClickUtil.isDoubleClick() || cameraView == null || fullSurfaceView == null || presenter == null)
        {
            return;
        }

        logger.debug("onSwitchSmallAndFullVideo");

        if (isSwitchedToSmall)
        {
            // Switching back to full: the remote surface leaves the small slot, and the camera
            // view returns to its full-view scale or its shrunk size, depending on presenter.isPlaying().
            DiscoverAnimationHelper.getInstance().layoutFullScreenPadded(binding.secondCard);
            if (presenter.isPlaying())
            {
                this.zoomFullView(1.0F);
            }
            else
            {
                this.shrinkCameraView();
            }
        }
        else
        {
            // Switching to small: the camera layer is shown, and the remote surface is zoomed or
            // moved depending on presenter.isPlaying().
            this.showCameraLayer();
            if (presenter.isPlaying())
            {
                DiscoverAnimationHelper.getInstance().showTopEnd(binding.secondCard, 1.0F);
            }
            else
            {
                DiscoverAnimationHelper.getInstance().showLayout(binding.secondCard);
            }
        }

        // The flag flips only after the animations start, so each branch above reads the state
        // from before the tap.
        this.isSwitchedToSmall = !this.isSwitchedToSmall;

        // The new state is reported under "pc".
        MatchCommonParamHelper.reportVideoWindowSwitch("pc", this.isSwitchedToSmall);
    }

    /**
     * Puts binding.firstCard full screen; used when the camera first appears and when switching to
     * small.
     */
    private void showCameraLayer()
    {
        DiscoverAnimationHelper.getInstance().layoutFullScreen(binding.firstCard, true);
    }

    /**
     * A ViewStub can be inflated only once, so the null check on the field makes sure later calls
     * reuse the wrapper. Its listener maps clicks to presenter calls: beauty shows filter configs,
     * camera switch pauses the call, filter loads the config, rear camera requests a report, and
     * gift calls closeBanner.
     */
    public PcPgcUserView getPcPgcUserView()
    {
        if (this.pcPgcUserView == null)
        {
            final View view = ((ViewStub) this.findViewById(R.id.ViewStubPcPgcUserLayout)).inflate();
            this.pcPgcUserView = new PcPgcUserView(view);
            this.pcPgcUserView.setListener(new PcPgcUserView.Listener()
            {
                @Override
                public void onEmojiSent(EmojiSticker sticker)
                {
                    presenter.sendSticker(sticker);
                }

                @Override
                public void onMicClick()
                {
                    showInputUi();
                }

                @Override
                public void onUserAvatarClick(RelationUser relationUser) { }

                @Override
                public void onBeautyClick()
                {
                    if (presenter == null)
                    {
                        return;
                    }
                    presenter.showFilterConfigs();
                }

                @Override
                public void onSwitchCameraClick()
                {
                    if (presenter == null)
                    {
                        return;
                    }
                    presenter.pauseCall();
                }

                @Override
                public void onRearCameraClick()
                {
                    onSkipRequested();
                }

                @Override
                public void onFilterClick()
                {
                    if (presenter == null)
                    {
                        return;
                    }
                    presenter.loadFilterConfig();
                }

                @Override
                public void onNoGemTip(StoreTip reason, AppConstant.EnterSource entrySource, int oppoSeqId, int feeType, String giftData)
                {
                    // The incoming reason and gift data are ignored; the entry source is passed on
                    // as its string form.
                    openPrivateCallStore(StoreTip.no_gem_private_call, entrySource.toString(), oppoSeqId, feeType);
                }

                @Override
                public void onGiftClick()
                {
                    closeBanner();
                }
            });
        }
        return this.pcPgcUserView;
    }

    /**
     * Inflated once like the PGC view. Its listener sends gift entry to showFilterConfigs, like to
     * loadFilterConfig, beauty filter to the report flow and follow to the input bar.
     */
    public PcUgcUserView getPcUgcUserView()
    {
        if (this.pcUgcUserView == null)
        {
            final View view = ((ViewStub) this.findViewById(R.id.ViewStubPcUgcUserLayout)).inflate();
            this.pcUgcUserView = new PcUgcUserView(view);
            this.pcUgcUserView.setListener(new PcUgcUserView.Listener()
            {
                @Override
                public void onSwitchCamera()
                {
                    if (presenter == null)
                    {
                        return;
                    }
                    presenter.pauseCall();
                }

                @Override
                public void onEmojiSent(EmojiSticker sticker)
                {
                    presenter.sendSticker(sticker);
                }

                @Override
                public void onProfileClick(RelationUser relationUser)
                {
                }

                @Override
                public void onGiftEntryClick()
                {
                    if (presenter == null)
                    {
                        return;
                    }
                    presenter.showFilterConfigs();
                }

                @Override
                public void onCountdownFinished() { }

                @Override
                public void onLike()
                {
                    if (presenter == null)
                    {
                        return;
                    }
                    presenter.loadFilterConfig();
                }

                @Override
                public void onBeautyFilterClick()
                {
                    onSkipRequested();
                }

                @Override
                public void onFollowClick()
                {
                    showInputUi();
                }

                @Override
                public void onEndCall()
                {
                    closeBanner();
                }
            });
        }
        return this.pcUgcUserView;
    }

    /**
     * Filters that arrive before showGiftPanel creates the camera are not kept.
     */
    @Override
    public void showFilterList(List<FilterItem> list)
    {
        if (cameraView != null)
        {
            cameraView.applyFilters(list);
        }
    }


    /**
     * The dialog is set up with the "pc" source and shown, and then the video layout makes room
     * for the panel. reportFilterConfig undoes that when the dialog reports.
     */
    @Override
    public void showFilterConfig(List<AllFilterConfig> list, OldUser user, List<FilterItemToService> options, boolean isPcgConv)
    {
        BeautyConfigSettingDialog dialog = getBeautyConfigDialog();
        dialog.initialize(list, user, "pc");
        dialog.showDialog(getSupportFragmentManager());
        updateVideoLayout(true, isPcgConv);
    }

    @Override
    public void showFilterPicker(List<AllFilterConfig> list, FilterItem clickItem, boolean isShowBottomSheet)
    {
        if (list == null)
        {
            return;
        }
        BeautyConfigSettingDialog configSettingDialog = getBeautyConfigDialog();
        if (configSettingDialog.isShouldShow())
        {
            configSettingDialog.setAllFilterConfigs(list);
            configSettingDialog.onFilterItemClick(clickItem);
        }
        else
        {
            // When the dialog's isShouldShow() does not hold, the list is not applied. Only an item with
            // isAfterUploadMutualItem, and only when a bottom sheet is requested, is applied
            // directly through showFilterSelected.
            if (clickItem.isAfterUploadMutualItem() && isShowBottomSheet)
            {
                showFilterSelected(clickItem);
            }
        }
    }

    /**
     * Only a screenshot that carries a user id is uploaded, together with the call id, type and
     * detected face count. Capture errors are ignored.
     */
    @Override
    public void onScreenshotTaken(int type, String userId, long callId)
    {
        if (cameraView == null)
        {
            return;
        }
        cameraView.captureScreenShot(true, new ICallback<ScreenShotBean>()
        {
            @Override
            public void onResult(ScreenShotBean screenShotBean)
            {
                if (TextUtils.isEmpty(userId))
                {
                    return;
                }
                File file = screenShotBean.getFile();
                int faceCount = screenShotBean.getFaceCount();
                PictureHelper.capturePcScreenshot(file, userId, callId, type, faceCount);
            }

            @Override
            public void onError(Throwable throwable) { }
        });
    }

    @Override
    public void showFilterSelected(FilterItem clickedItem)
    {
        if (cameraView != null)
        {
            cameraView.selectSingleFilter(clickedItem);
        }
        // Only items of type 5 go on to the music handling below; other items stop once the camera
        // has applied them.
        if (clickedItem.getType() != 5)
        {
            return;
        }

        if (clickedItem.isDefaultItem())
        {
            mediaPlayerHelper.x();
            this.presenter.onUserLeft();
        }
        else
        {
            // The file name is the MD5 of the music URL, so a URL always maps to the same file in
            // the audio directory. A second selection of the same track finds the file and skips
            // the download.
            String fileName = MD5Util.md5(clickedItem.getMusicUrl());
            File file = new File(IOUtil.getAudioDir(CCApplication.getInstance()), fileName);
            if (file.exists())
            {
                mediaPlayerHelper.t(file.getAbsolutePath(), true);
                this.presenter.reportUser(clickedItem.getMusicUrl());
                return;
            }
            VoiceHelper.downloadVoice(clickedItem.getMusicUrl(), file, new VoiceHelper.VoiceDownloadListener()
            {
                @Override public void onDownloadSuccess()
                {
                    // The download may finish after onDestroy has nulled the presenter; in that
                    // case nothing is played or reported.
                    if (file.exists() && presenter != null) {
                        mediaPlayerHelper.t(file.getAbsolutePath(), true);
                        presenter.reportUser(clickedItem.getMusicUrl());
                    }
                }

                @Override
                public void onDownloadFail()
                {

                }
            });
        }
    }

    /**
     * Each page's image is loaded from its bgUrl, the selected page is recorded for the close
     * statistics, and a click only logs a "jump" event. The close icon shows when BannerUtils
     * allows closing for this location.
     */
    private void showBanner(BannerResponse response)
    {
        bannerResponse = response;
        this.binding.banner.setAdapter(new BannerImageAdapter<BannerResponse.ListBean>(response.getList())
                {
                    @Override
                    public void onBindView(BannerImageHolder holder, BannerResponse.ListBean data, int position, int size)
                    {
                        holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        holder.imageView.setTag(data.getBgUrl());
                        ImageUtils.getInstance().loadImage(holder.imageView, data.getBgUrl());
                    }
                })
                .addOnPageChangeListener(new OnPageChangeListener()
                {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                    {

                    }

                    @Override
                    public void onPageSelected(int position)
                    {
                        bannerIndex = position;
                        logger.debug("showBanner onPageSelected {} {}", position, response.getList().get(position).getBgUrl());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) { }
                })
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(this))
                .setOnBannerListener(new OnBannerListener<Object>()
                {
                    @Override
                    public void OnBannerClick(Object data, int position)
                    {
                        logger.debug("showBanner {} {}", position, data);
                        BannerResponse.ListBean listBean = response.getList().get(position);
                        StatisticUtils.event("HT_OPERATION_CLICK")
                                .put("click", "jump")
                                .put("event_name", listBean.getSource())
                                .put("source", response.getLocation())
                                .commit();
                    }
                });
        binding.banner.setVisibility(View.VISIBLE);
        binding.coverImage.setVisibility(BannerUtils.showBannerClose(response.getLocation()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Reached from the gift and end-call clicks of the user views. It does not touch the banner
     * views; it asks the presenter to leave the channel with "manual" as the reason.
     */
    public void closeBanner()
    {
        if (presenter == null)
        {
            return;
        }
        presenter.leaveChannel(true, "manual");
    }

    /**
     * Turning off the pcroom flag makes later loadPcroomBanner calls return early. The close event
     * names the banner at bannerIndex, the page last selected.
     */
    public void closeBannerAndStats()
    {
        binding.banner.removeAllViews();
        binding.banner.setVisibility(View.GONE);
        binding.coverImage.setVisibility(View.GONE);
        BannerUtils.getCloseableOptBean().setPcroom(false);
        StatisticUtils.event("HT_OPERATION_CLICK")
                .put("click", "close")
                .put("event_name", bannerResponse.getList().get(bannerIndex).getSource())
                .put("source", bannerResponse.getLocation())
                .commit();
    }

    private void onCloseBannerClicked(View view)
    {
        closeBannerAndStats();
    }

    /**
     * Nothing loads once the pcroom flag is off. One BannerModel is kept, and the result is
     * observed with this activity as the lifecycle owner.
     */
    private void loadPcroomBanner()
    {
        if (!BannerUtils.getCloseableOptBean().isPcroom())
        {
            return;
        }
        if (bannerModel == null)
        {
            bannerModel = new BannerModel();
        }
        bannerModel.getBanners("pcroom").observe(this, this::showBanner);
    }

    /**
     * Showing always targets the chat input, whatever view is passed; hiding uses the passed
     * view's window token. isKeyboardShown follows the request, not the returned status.
     */
    public void toggleKeyboard(EditText view, boolean show)
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show)
        {
            boolean status = imm.showSoftInput(matchInputBinding.inputText, InputMethodManager.SHOW_FORCED);
            isKeyboardShown = true;
            logger.debug("show keyboard {}", status);
        }
        else
        {
            boolean status = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            isKeyboardShown = false;
            logger.debug("hide keyboard {}", status);
        }
    }

    /**
     * The text is trimmed here, so whitespace-only text such as "  " leaves the button in its
     * unclickable state.
     */
    public void updateSendButton()
    {
        String inputText = matchInputBinding.inputText.getText().toString().trim();
        if (TextUtils.isEmpty(inputText))
        {
            matchInputBinding.sendButton.setBackgroundResource(2131231373);
            matchInputBinding.sendButton.setClickable(false);
        }
        else
        {
            matchInputBinding.sendButton.setBackgroundResource(2131231372);
            matchInputBinding.sendButton.setClickable(true);
        }
    }

    /**
     * Built once. Its listener undoes the panel layout and saves every item's name, value and
     * type, with isDefaultItem passed twice; the save result is ignored. A single item goes to
     * showFilterSelected, and a VCP error goes to showMessage with no second value.
     */
    private BeautyConfigSettingDialog getBeautyConfigDialog()
    {
        if (beautyConfigDialog == null)
        {
            beautyConfigDialog = new BeautyConfigSettingDialog();
            beautyConfigDialog.setBeautyConfigListener(new BeautyConfigListener()
            {
                @Override public void reportFilterConfig(List<FilterItem> list)
                {
                    // Closing the filter dialog undoes the layout change made when it opened in
                    // showFilterConfig.
                    updateVideoLayout(false, presenter.isPlaying());
                    ArrayList<FilterItemToService> filterItemToServices = new ArrayList<>();
                    for (FilterItem filterItem : list)
                    {
                        filterItemToServices.add(new FilterItemToService(filterItem.getUniqueName(), filterItem.getCurrentValue(), filterItem.getType(), filterItem.isDefaultItem(), filterItem.isDefaultItem()));
                    }
                    FaceUnityHelper.getInstance().saveFilterConfig(list, filterItemToServices, new BaseGetObjectCallback<Boolean>()
                    {
                        @Override public void onFetched(Boolean object) { }

                        @Override public void onError(String errMsg) { }
                    });
                }

                @Override public void showFilterItem(FilterItem filterItem)
                {
                    showFilterSelected(filterItem);
                }

                @Override public void showFilterItems(List<FilterItem> list) { }

                @Override public void openVcpEnter(String errRawMsg)
                {
                    showMessage(errRawMsg, null);
                }
            });
        }
        return beautyConfigDialog;
    }

    @Override
    public void showMessage(String tundleKey, String placeValue)
    {
        // Users whose last state was VCP get the renewal dialog. Everyone else is sent through
        // ActivityUtil.openVcpStoreWithSelection.
        if (SharedPrefUtils.getInstance().getBoolean("LAST_TIME_IS_VCP"))
        {
            showVcpRenewGuide(true, tundleKey);
        }
        else
        {
            // Set before opening the next screen, so the onPause that follows skips cameraView.stopCamera().
            isNavigatingAway = true;
            ActivityUtil.openVcpStoreWithSelection(this, tundleKey, placeValue, true, 0);
        }
    }

    /**
     * A new dialog is built on every call, with the free-trial flag and the source passed in.
     */
    public void showVcpRenewGuide(boolean isEnableFreeTrialEvent, String freeTrialFrom)
    {
        VcpRenewGuideDialog dialog = new VcpRenewGuideDialog();
        dialog.setEntryInfo(isEnableFreeTrialEvent, freeTrialFrom);
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Only the camera is paused; nothing else changes on the screen.
     */
    @Override
    public void showConnecting()
    {
        if (cameraView != null)
        {
            cameraView.pauseCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Cleared first, so the next onPause stops the camera again unless another store screen is
        // opened. The camera then restarts capture and the presenter resumes.
        isNavigatingAway = false;
        if (cameraView != null)
        {
            cameraView.startCapture();
        }
        if (presenter != null)
        {
            presenter.onResume();
        }

        // 恢复播放
        if (playState == 2 && mediaPlayerHelper != null)
        {
            mediaPlayerHelper.v();
            playState = 1;
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Null when onCreate finished early; the permission flow is then skipped as well.
        if (presenter == null)
        {
            return;
        }
        this.presenter.onStart();
        // With the permissions held the call starts at once through onRecordGranted(); otherwise they are asked for first.
        if (this.hasAgoraPermission())
        {
            this.onRecordGranted();
        }
        else
        {
            this.requestAgoraPermission();
        }
    }

    /**
     * The presenter stops before the superclass.
     */
    @Override
    protected void onStop()
    {
        if (presenter != null)
        {
            presenter.onStop();
        }
        super.onStop();
    }

    /**
     * Closing always finishes the activity.
     */
    @Override
    public void onClosed()
    {
        this.finish();
    }

    @Override
    public void onCameraRequest()
    {

    }

    @Override
    protected void onDestroy()
    {
        // Flags and heartbeat are released first. The presenter is destroyed and nulled so late
        // listeners see null, then the handler is cleared, which ends frameUpdater. The keyboard
        // and permission hooks are removed, and a PcRefreshChatMessageEvent is posted.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        HeartBeatManager.getInstance().setState(HeartBeatState.IDLE);
        if (presenter != null)
        {
            presenter.onDestroy();
            presenter = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (softKeyboardCallback != null)
        {
            SoftKeyboardGlobal.INSTANCE.removeCallback(softKeyboardCallback);
        }
        setOnAgoraPermissionListener(null);
        removeAgoraPermissionFragment();
        if (mediaPlayerHelper != null)
        {
            mediaPlayerHelper.u();
        }
        EventBus.getDefault().post(new PcRefreshChatMessageEvent());
        super.onDestroy();
    }
}
