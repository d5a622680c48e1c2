/*
 * Runs the screen for a one-to-one paid video call. The local camera preview sits in firstCard and
 * the remote video in secondCard, while a VideoCallPresenter holds the call logic and calls back
 * into the View methods here to redraw the screen. onCreate reads the launch extras, builds the
 * presenter and wires clicks, the soft keyboard and the music player. onStart checks permissions
 * and then calls presenter.start, after which callbacks such as showCallInfo, showConnecting and
 * showOverlay move the screen from connecting to the accepted call. Shared flags (isVideoSwapped,
 * isKeyboardShown, ignoreKeyboardClose, keepCameraOnPause, playerState) tie the window-swap,
 * keyboard, lifecycle and music code together.
 */
package com.obtafen.android.app.mvp.videocall;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.annotation.Nullable;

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
import com.obtafen.android.app.data.ScreenShotBean;
import com.obtafen.android.app.data.response.GetOldOtherUserV3Response;
import com.obtafen.android.app.event.PcRefreshChatMessageEvent;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.helper.MatchCommonParamHelper;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.ktx.TextViewKtxKt;
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.modules.report.CommonReportDialog;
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
import com.obtafen.android.app.util.ListUtil;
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
import com.obtafen.android.databinding.ActVideoCallBinding;
import com.obtafen.android.databinding.FragVideoCallConnectBinding;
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
import common.modules.banner2.listener.OnPageChangeListener;
import common.modules.banner2.util.BannerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves as the presenter's View and also receives the permission callbacks of BaseAgoraActivity
 * and AgoraPermissionFragment. Most View methods only change visibility, text or layout, and those
 * that can run after teardown check binding or presenter for null first.
 */
public class VideoCallActivity extends BaseAgoraActivity
    implements VideoCallContract.View,
    BaseAgoraActivity.OnAgoraPermissionListener,
    AgoraPermissionFragment.Listener {

  private static final Logger LOGGER = LoggerFactory.getLogger(VideoCallActivity.class);

  /**
   * Local camera preview. It is created lazily by initCameraView and stays null until then, so
   * every lifecycle and filter method checks it before use.
   */
  private FUCameraView cameraView;
  /**
   * Remote video view handed over by showOverlay. switchSmallAndFullVideo refuses to swap windows
   * until it is set.
   */
  private View remoteVideoView;
  /**
   * False after showOverlay: remote video fills secondCard and the local preview is the small
   * firstCard. True after a swap, when firstCard is full screen and secondCard is the small
   * corner. updateVideoLayout and updateKeyboardLayout read it to pick which card to move and
   * which to make clickable again.
   */
  private boolean isVideoSwapped;
  /**
   * Set only by showCallInfo. showConnecting does nothing while it is null, and applyAcceptedState
   * passes it to the chat overlays.
   */
  RelationUser relationUser;
  /**
   * Stays null when onCreate takes the finish branch, and is cleared in onDestroy, which is why
   * lifecycle methods and many listeners check it first.
   */
  VideoCallContract.Presenter presenter;
  /**
   * Set by toggleKeyboard. It is passed to the emoji views and, together with negative heights,
   * decides ignoreKeyboardClose in updateKeyboardLayout.
   */
  private boolean isKeyboardShown;
  /**
   * When true, the next keyboard height of exactly zero is ignored by updateKeyboardLayout instead
   * of closing the input bar.
   */
  private boolean ignoreKeyboardClose;
  /**
   * Created in onCreate and released through u() in onDestroy. Its listener is what moves
   * playerState between its three values.
   */
  private MediaPlayerHelper mediaPlayerHelper;
  private BannerModel bannerModel;
  /**
   * Taken from the conversation when one was passed, else from the match data; showConversation
   * refreshes it and applyAcceptedState passes it to the chat overlays.
   */
  private boolean isPcGirl;
  private boolean isFromPcGirlRecommend;
  /**
   * Last banner response, read by closeBanner together with bannerPosition for the close
   * statistic.
   */
  private BannerResponse bannerResponse;
  /**
   * Index of the banner page last selected, kept by the page listener; it starts at 0 until a page
   * change is reported.
   */
  int bannerPosition;
  /**
   * Built once by getBeautyDialog and reused, so its listener and configs survive between
   * openings.
   */
  private BeautyConfigSettingDialog beautyDialog;
  /**
   * Set true just before opening the store, quick recharge or VCP store so that onPause leaves the
   * camera running; onResume sets it back to false on every resume.
   */
  private boolean keepCameraOnPause;
  /**
   * From the IS_FREE_CALL extra. A free call hides the bottom price panel and skips the price text
   * in onCreate.
   */
  private boolean isFreeCall;
  /**
   * Match data from the MATCH_DATA extra. It may be null when the screen was opened from a
   * conversation, and showConversation clears it; isBehalfAnchor depends on it.
   */
  private OldMatchUser matchUser;
  /**
   * Runs musicProgressRunnable; onDestroy removes every callback and message posted to it.
   */
  Handler mainHandler = new Handler();
  /**
   * Stays -1 unless the likeState extra is present, in which case onCreate stores it and forwards
   * it to presenter.onCoinsChanged once.
   */
  private int likeState = -1;
  // 0: stopped, 1: playing, 2: paused
  private volatile int playerState = 0;
  // keeps the camera view in sync with the playing music
  private final Runnable musicProgressRunnable = new Runnable() {
    @Override
    public void run() {
      // The loop keeps going only while state is 1 and both views exist. The first run that sees
      // any other state does not repost, so pausing or stopping ends the loop by itself; it is
      // started again only from the listener's onStart.
      if (playerState == 1 && cameraView != null && mediaPlayerHelper != null) {
        cameraView.updateMusicPosition(mediaPlayerHelper.j());
        // Reposting every 50 ms gives about 20 updates per second while music plays.
        mainHandler.postDelayed(this, 50);
      }
    }
  };

  // ViewBinding
  private ActVideoCallBinding binding;
  /**
   * Bound to the root of the included connect layout, so it shares views with binding rather than
   * owning a separate hierarchy.
   */
  private FragVideoCallConnectBinding connectBinding;
  /**
   * Input bar binding, bound the same way to the included input layout.
   */
  private ViewVideoMatchInputLayoutBinding inputBinding;
  /**
   * Inflated from a ViewStub on first use by getPcPgcUserView; always reach it through that
   * getter, since the field is null before.
   */
  private PcPgcUserView pcPgcUserView;
  /**
   * Same lazy pattern as pcPgcUserView, through getPcUgcUserView.
   */
  private PcUgcUserView pcUgcUserView;

  /**
   * Creates the preview only once and inserts it at index 0 so it sits below the other children of
   * firstCard. initRenderer runs on every call, including repeat calls, before the card gets 1 px
   * side margins and is made visible. hideFilterPanel is the caller shown here.
   */
  public void initCameraView() {
    if (cameraView == null){
      cameraView = new FUCameraView(this);
      binding.firstCard.addView(cameraView, 0, new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT));
    }
    if (cameraView != null){
      cameraView.initRenderer("VideoCallActivity");
    }
    MarginUtil.setHorizontalMargins(binding.firstCard, 1, 1);
    binding.firstCard.setVisibility(View.VISIBLE);
  }

  /**
   * Only the height callback does work. It is skipped once the activity is invalid so no view is
   * touched after finishing; open and close are left empty because updateKeyboardLayout handles
   * both from the height alone.
   */
  private SoftKeyboardGlobal.SoftKeyboardCallback softKeyboardCallback = new SoftKeyboardGlobal.SoftKeyboardCallback() {
    @Override
    public void onKeyboardHeight(int height) {
      if (!ActivityUtil.isActivityInvalid(VideoCallActivity.this)) {
        updateKeyboardLayout(height);
      }
    }

    @Override
    public void onKeyboardOpen(int height) {

    }

    @Override
    public void onClose() {

    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The window starts as secure; only updateSecureFlag removes the flag later.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    Bundle bundle = getIntent().getExtras();
    // The screen is built only on a fresh launch with extras. After recreation savedInstanceState
    // is non-null even though onSaveInstanceState empties it, so recreation and missing extras
    // both take the else branch; presenter then stays null and onStart, onStop and onDestroy skip
    // their presenter calls.
    if (savedInstanceState == null && bundle != null) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      getWindow().setBackgroundDrawableResource(2131100847);

      binding = ActVideoCallBinding.inflate(getLayoutInflater());
      // The included layouts are bound from roots inside the main binding, after which
      // setContentView shows the whole tree.
      connectBinding = FragVideoCallConnectBinding.bind(binding.connectBinding.getRoot());
      inputBinding = ViewVideoMatchInputLayoutBinding.bind(binding.matchInputBinding.getRoot());

      setContentView(binding.getRoot());

      isFromPcGirlRecommend = bundle.getBoolean("IS_FROM_PCGIRL_RECOMMEND", false);
      // The other party arrives either as a conversation JSON under data or as match JSON under
      // MATCH_DATA.
      CombinedConversationWrapper conversation = GsonConverter.fromJson(bundle.getString("data"), CombinedConversationWrapper.class);
      matchUser = GsonConverter.fromJson(bundle.getString("MATCH_DATA"), OldMatchUser.class);

      boolean mCallRequestSent = bundle.getBoolean("AUTO_REQUEST", false);
      isFreeCall = bundle.getBoolean("IS_FREE_CALL", false);
      // The conversation wins when present; when it is null this line reads matchUser, so a launch
      // without a conversation must carry MATCH_DATA.
      isPcGirl = conversation == null ? matchUser.getIsPcGirl() :conversation.getConversation().getUser().getIsPcGirl();

      presenter = new VideoCallPresenter();
      // startMatch hands all launch data to the presenter before presenter.onCreate runs;
      // likeState and meFirstLike are forwarded only after both.
      presenter.startMatch(conversation, matchUser, this, this, mCallRequestSent, isFromPcGirlRecommend, isFreeCall);
      presenter.onCreate();

      if (bundle.containsKey("likeState")) {
        likeState = bundle.getInt("likeState");
        presenter.onCoinsChanged(likeState);
      }
      if (bundle.containsKey("meFirstLike")) {
        // The meFirstLike string is sent as a gift message right at creation.
        presenter.sendGiftMessage(bundle.getString("meFirstLike"));
      }

      // Permission callbacks come back through this listener until onDestroy sets it to null.
      setOnAgoraPermissionListener(this);
      binding.pulseAnimation.setImageAssetsFolder("images/");

      //布局调整
      int marginBottom = (int) ((WindowUtil.getScreenHeight()
          - DensityUtil.dp2px(52)
          - DensityUtil.dp2px(56)) * 0.4 - DensityUtil.dp2px(56));
      // Places the avatar mask at 40 percent of the screen height left after removing 52 dp and 56
      // dp, minus another 56 dp. At 2 px per dp on a 2000 px screen: 2000 - 104 - 112 = 1784,
      // times 0.4 = 713.6, minus 112 = 601.6, cast to 601 px.
      MarginUtil.setMargins(connectBinding.avatarMask,0,marginBottom,0,0);
      // A free call shows no price panel, so the fee text below is computed only for paid calls.
      binding.bottomPanel.setVisibility(isFreeCall ? View.GONE :View.VISIBLE);
      if (!isFreeCall){
        // Fee source order: match fee first, then the conversation fee overrides it; with neither
        // present the fee is 0.
        int privateCallFee = matchUser != null ? matchUser.getPrivateCallFee() : 0;
        if (conversation != null) {
          privateCallFee = conversation.getConversation().getUser().getPrivateCallFee();
        }
        binding.titleText.setText(ResourceUtil.formatString(2131952911, privateCallFee));
        // With a ticket the full price is struck through and the discounted price from
        // applyDiscount appears in the subtitle. setFlags replaces every paint flag, so anti-alias
        // is set along with strike-through, and the else branch's setFlags(0) clears both.
        if (CallCouponHelper.getInstance().hasTicket()){
          //有券的情况下，显示折扣价
          binding.titleText.getPaint().setFlags(
              Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
          binding.titleText.setTextColor(ResourceUtil.getColor(2131099970));
          binding.subtitleText.setText(ResourceUtil.formatString(2131952911,
              CallCouponHelper.getInstance().applyDiscount(privateCallFee)));
          binding.subtitleText.setVisibility(View.VISIBLE);
        }else{
          //没有券的情况，正常显示价格
          binding.titleText.getPaint().setFlags(0);
          binding.titleText.setTextColor(ResourceUtil.getColor(2131100463));
          binding.subtitleText.setVisibility(View.GONE);
        }
      }


      // Limit text length for inputText
      TextViewKtxKt.limitTextLength(inputBinding.inputText, 500, ResourceUtil.getString(2131953726));

      // Heartbeat state is PC for the life of this screen; onDestroy sets it back to IDLE.
      HeartBeatManager.getInstance().setState(HeartBeatState.PC);

      // Both cards swap windows; coverImage mutes through onBehalfAnchorAcceptClick, and
      // avatarImage acts as the banner close button.
      binding.firstCard.setOnClickListener(this::onSmallVideoClick);
      binding.secondCard.setOnClickListener(this::onFullVideoClick);
      binding.closeButton.setOnClickListener(this::onHangUpClick);
      binding.coverImage.setOnClickListener(this::onBehalfAnchorAcceptClick);
      binding.avatarImage.setOnClickListener(this::onBannerCloseClick);
      inputBinding.sendButton.setOnClickListener(this::onSendMessageBtnClicked);

      inputBinding.inputText.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Each edit re-evaluates the send button, including the clear done by sendInputMessage.
          updateSendButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
      });
      // Focus changes open or hide the keyboard, and the IME action or Enter key sends.
      inputBinding.inputText.setOnFocusChangeListener(this::onInputFocusChanged);
      inputBinding.inputText.setOnEditorActionListener(this::onInputEditorAction);
      // Opaque bars fit the connecting screen; applyAcceptedState switches to transparent ones.
      updateSystemBars(true);

      // The listener keeps playerState current: onStart sets 1 and starts the progress loop,
      // onPause sets 2, and both onStop and e() set 0, which ends the loop on its next run.
      mediaPlayerHelper = new MediaPlayerHelper(this, new MediaPlayerHelper.MediaPlayerListener() {
        @Override
        public void onStart() {
          playerState = 1;
          mainHandler.post(musicProgressRunnable);
        }

        @Override
        public void onPause() {
          playerState = 2;

        }

        @Override
        public void onStop() {
          playerState = 0;
        }

        @Override
        public void e() {
          playerState = 0;
        }
      });

      // Registration here is paired with removeCallback in onDestroy.
      SoftKeyboardGlobal.INSTANCE.addCallback(softKeyboardCallback);
    } else {
      // The welcome screen receives code 2 and the extras, which may be null here.
      finish();
      ActivityUtil.openWelcome(2, bundle);
    }
  }

  @Override
  public void onNeedLogin() {
    // The presenter asks for login; this screen closes before the login screen opens.
    LOGGER.debug("onNeedLogin");
    finish();
    ActivityUtil.openLogin(this);
  }

  @Override
  protected void onStart() {
    // Runs on every start, so permissions are rechecked whenever the user comes back from another
    // screen, and presenter.start runs again each time they are held.
    super.onStart();
    if (presenter == null) {
      return;
    }
    presenter.onStart();
    if (!hasAgoraPermission()) {
      requestAgoraPermission();
    } else {
      onPermissionGranted();
    }
  }

  /**
   * Removes the permission fragment before starting so it does not stay over the call. It does not
   * check presenter; onStart calls it only after its own null check.
   */
  public void onPermissionGranted() {
    removeAgoraPermissionFragment();
    presenter.start();
  }

  @Override
  public void onCameraRequest() {
    requestCameraPermission();
  }

  @Override
  public void onMicRequest() {
    requestMicPermission();
  }

  /**
   * Every denied callback routes here and nothing happens, so the permission fragment stays up.
   */
  public void onPermissionDenied() {

  }

  /**
   * The call starts once both camera and microphone are granted.
   */
  private void onPermissionResult() {
    // Audio, video and record grants each recheck the whole set, so only the grant that completes
    // it starts the call.
    if (hasAgoraPermission()) {
      onPermissionGranted();
    }
  }

  @Override
  public void onAudioDenied() {
    onPermissionDenied();
  }

  @Override
  public void onVideoDenied() {
    onPermissionDenied();
  }

  @Override
  public void onRecordDenied() {
    onPermissionDenied();
  }

  @Override
  public void onStorageDenied() {
  }

  /**
   * Camera and storage grants do not recheck; the call starts from the audio, video or record
   * grant instead.
   */
  @Override
  public void onCameraGranted() {
  }

  @Override
  public void onAudioGranted() {
    onPermissionResult();
  }

  @Override
  public void onVideoGranted() {
    onPermissionResult();
  }

  @Override
  public void onRecordGranted() {
    onPermissionResult();
  }

  @Override
  public void onStorageGranted() {
  }

  @Override
  public void onPermissionsReset() {
  }

  /**
   * Finds the fragment by its class-name tag. Nothing is removed once state is saved, and the
   * removal commits with allowed state loss.
   */
  private void removeAgoraPermissionFragment() {
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(AgoraPermissionFragment.class.getName());
    if (fragment != null && !getSupportFragmentManager().isStateSaved()) {
      getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
  }

  @Override
  protected void onStop() {
    if (presenter != null) {
      // The presenter stops before the framework stop.
      presenter.onStop();
    }
    super.onStop();
  }

  @Override
  protected void onPause() {
    // keepCameraOnPause keeps the preview running while a store or recharge screen is on top.
    if (cameraView != null && !keepCameraOnPause) {
      cameraView.stopCamera();
    }
    if (presenter != null) {
      presenter.onPause();
    }
    // playerState is set to 2 here directly rather than through the listener, so onResume can tell
    // this pause apart from a stopped player.
    if (playerState == 1 && mediaPlayerHelper != null){
      mediaPlayerHelper.s();
      playerState = 2;
    }
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Cleared on every resume so the camera-keeping flag covers only one trip to another screen.
    keepCameraOnPause = false;
    if (cameraView != null){
      cameraView.startCapture();
    }
    if (presenter != null) {
      presenter.onResume();
    }
    // Only music paused by onPause resumes; playerState becomes 1 here, but the progress loop is
    // reposted only from the listener's onStart.
    if (playerState == 2 && mediaPlayerHelper != null){
      mediaPlayerHelper.v();
      playerState = 1;
    }
  }

  @Override
  protected void onDestroy() {
    // Teardown order: screen flag and heartbeat first, then the presenter (destroyed and nulled),
    // pending handler work, the keyboard callback, the permission listener and fragment, and the
    // music player.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    HeartBeatManager.getInstance().setState(HeartBeatState.IDLE);

    if (presenter != null) {
      presenter.onDestroy();
      presenter = null;
    }
    // Passing null removes every pending post, including musicProgressRunnable.
    mainHandler.removeCallbacksAndMessages(null);
    if (softKeyboardCallback != null) {
      SoftKeyboardGlobal.INSTANCE.removeCallback(softKeyboardCallback);
    }

    setOnAgoraPermissionListener(null);
    removeAgoraPermissionFragment();

    if (mediaPlayerHelper!= null){
      mediaPlayerHelper.u();
    }

    // Posted on every destroy, also when onCreate took the finish branch.
    EventBus.getDefault().post(new PcRefreshChatMessageEvent());
    super.onDestroy();
  }

  @Override
  public void finish() {
    // presenter.stop runs after the framework finish on every call while the presenter still
    // exists; onDestroy nulls it later.
    super.finish();
    if (presenter != null) {
      presenter.stop();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Nothing is saved, yet the bundle passed back is still non-null, which makes onCreate take
    // the finish branch on recreation.
    outState.clear();
  }

  @Override
  public void onClosed() {
    finish();
  }

  @Override
  public void reportScreenshot(int scenario, String image, long timestamp) {
    // Without a preview nothing is captured.
    if (cameraView == null) {
      return;
    }
    cameraView.captureScreenShot(true, new ICallback<ScreenShotBean>() {
      @Override
      public void onResult(ScreenShotBean screenShotBean) {
        // The capture still runs when image is empty; its result is then dropped. Errors are
        // ignored.
        if (TextUtils.isEmpty(image)) {
          return;
        }

        File screenShotFile = screenShotBean.getFile();
        int faceCount = screenShotBean.getFaceCount();

        // The captured file, face count, image string, timestamp and scenario all go to the PC
        // screenshot upload.
        PictureHelper.capturePcScreenshot(screenShotFile,
            image, timestamp, scenario, faceCount);
      }

      @Override
      public void onError(Throwable e) {

      }
    });
  }

  @Override
  public void applyFilter(List<AllFilterConfig> configs, FilterItem item, boolean isDirectApply) {
    // Null configs leave everything unchanged.
    if (configs == null) {
      return;
    }
    BeautyConfigSettingDialog dialog = getBeautyDialog();
    // While the dialog is meant to show, it gets the configs and a simulated click on the item.
    // Otherwise the item is applied directly only when it is an after-upload mutual item and
    // direct apply was requested.
    if (dialog.isShouldShow()) {
      dialog.setAllFilterConfigs(configs);
      dialog.onFilterItemClick(item);
    } else {
      if (item.isAfterUploadMutualItem() && isDirectApply) {
        showSelectedFilter(item);
      }
    }

  }


  @Override
  public void updateFollowState(boolean shouldShowSnackbar, @Nullable CombinedConversationWrapper conversation) {
    // The status line and pulse show only when a snackbar is wanted and a conversation is given;
    // any other case hides both and cancels the pulse.
    if (shouldShowSnackbar && conversation != null) {
      binding.statusText.setVisibility(View.VISIBLE);
      binding.statusText.setText(ResourceUtil.formatString(2131952676,conversation.getRelationUser().getAvailableName()));
      binding.pulseAnimation.setVisibility(View.VISIBLE);
      binding.pulseAnimation.playAnimation();
    } else {
      binding.statusText.setVisibility(View.GONE);
      binding.pulseAnimation.setVisibility(View.GONE);
      binding.pulseAnimation.cancelAnimation();
    }
  }

  public void hangUpCall() {
    // Two presenter calls in this order; unlike endCallManually there is no null check, so
    // presenter must still exist.
    presenter.onConnectionChanged(true, "manual");
    presenter.onCallConnected();
  }

  @Override
  public void showCallInfo(OldUser user, RelationUser relation, boolean isVCP, boolean isRequestedOrCalled, CombinedConversationWrapper conversation) {
    // With either argument null the call returns early and relationUser keeps its earlier value.
    if (user == null || relation == null) {
      return;
    }
    relationUser = relation;

    ImageUtils.getInstance().loadImage(connectBinding.avatar, relation.getMiniAvatar());
    connectBinding.avatarRing.setVisibility(View.VISIBLE);
    connectBinding.avatarAnimation.setVisibility(View.VISIBLE);
    connectBinding.avatarAnimation.playAnimation();

    // isBehalfAnchor has already checked matchUser, so reading its script source in the event is
    // covered by that check.
    if (isBehalfAnchor()) {
      connectBinding.statusText.setText(ResourceUtil.formatString(2131952902, relation.getFirstName()));
      binding.coverImage.setVisibility(View.VISIBLE);
      binding.closeButton.setVisibility(View.VISIBLE);
      //数据埋点
      StatisticUtils.event("PC_GUIDE_SHOW").put("source","behalf_anchor")
          .put("script_id",matchUser.getBehalfAnchorPcSource()).commit();
    } else {
      connectBinding.statusText.setText(ResourceUtil.formatString(2131953992, relation.getFirstName()));
    }

    // The mic is unmuted for calls from the PC girl recommendation, or for non-VCP calls that were
    // requested or called and are not behalf-anchor calls. Other cases leave the mic state
    // unchanged.
    if (isFromPcGirlRecommend) {
      muteMic(false);
    } else if (!isVCP && isRequestedOrCalled && !isBehalfAnchor()) {
      // open the mic automatically
      muteMic(false);
    }
  }

  @Override
  public void showConversation(CombinedConversationWrapper conv) {
    // After matchUser is cleared, isBehalfAnchor returns false for the rest of the call.
    isPcGirl = conv.getConversation().getUser().getIsPcGirl();
    //重置MatchUser
    matchUser = null;
  }

  @Override
  public void applyFilters(List<FilterItem> items) {
    if (cameraView != null) {
      cameraView.applyFilters(items);
    }
  }

  /**
   * Every item goes to the camera view; items of type 5 also drive the music player.
   */
  @Override
  public void showSelectedFilter(FilterItem item) {
    if (cameraView != null) {
      cameraView.selectSingleFilter(item);
    }
    if (item.getType() == 5) {
      // The default type-5 item calls x() on the player and then presenter.prepareCall.
      if (item.isDefaultItem()) {
        mediaPlayerHelper.x();
        presenter.prepareCall();
      } else {
        // Audio is cached under the MD5 of its URL in the app audio directory, so the same URL
        // always maps to the same file and is downloaded once.
        String voiceName = MD5Util.md5(item.getMusicUrl());
        File file = new File(IOUtil.getAudioDir(CCApplication.getInstance()), voiceName);
        if (file.exists()) {
          mediaPlayerHelper.t(file.getAbsolutePath(), true);
          presenter.handleError(item.getMusicUrl());
        } else {
          // After a download the player is started only if presenter still exists, which is false
          // after onDestroy, and the file is present. A failed download does nothing.
          VoiceHelper.downloadVoice(item.getMusicUrl(), file, new VoiceHelper.VoiceDownloadListener() {
            @Override
            public void onDownloadSuccess() {
              if (presenter != null && file.exists()) {
                mediaPlayerHelper.t(file.getAbsolutePath(), true);
                presenter.handleError(item.getMusicUrl());
              }
            }

            @Override
            public void onDownloadFail() {
            }
          });
        }
      }
    }
  }

  @Override
  public void showPriceUpdate(boolean show, String priceText) {
    // INVISIBLE rather than GONE keeps the text's space, so the layout around it does not move.
    if (show) {
      connectBinding.priceUpdateText.setVisibility(View.VISIBLE);
      connectBinding.priceUpdateText.setText(priceText);
    } else {
      connectBinding.priceUpdateText.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void showFilterConfig(List<AllFilterConfig> allConfigs, OldUser user, List<FilterItemToService> defaultItems, boolean isVCP) {
    BeautyConfigSettingDialog dialog = getBeautyDialog();
    // The dialog is set up with the pc context before showing. The video layout is then arranged
    // as for an open keyboard; reportFilterConfig restores it with false when the dialog reports
    // back.
    dialog.initialize(allConfigs, user, "pc");
    dialog.showDialog(getSupportFragmentManager());

    updateVideoLayout(true, isVCP);
  }

  public void onFinishRequested() {
    finish();
  }

  public void onCallFinished() {
    finish();
  }

  /**
   * The incoming prompt uses the PC-girl view when isPcGirlConv is true and the regular view
   * otherwise. Both share one flow: accept pauses video, opens the answer screen and finishes this
   * one; reject asks the presenter to refresh and hides the prompt.
   */
  @Override
  public void showMatchPrompt(CombinedConversationWrapper waitingMatch, String loginUid, String matchEventId, String matchPushType) {
    if (waitingMatch.isPcGirlConv()) {
      PcgVideoCallReceiveView videoCallReceiveView = getPcgCallReceiveView();
      videoCallReceiveView.bind(waitingMatch, loginUid, matchEventId, matchPushType);
      videoCallReceiveView.setListener(new PcgVideoCallReceiveView.Listener() {
        @Override
        public void onAccept(CombinedConversationWrapper conv, String loginUid, String matchEventId, String matchPushType) {
          // The accept path needs a live presenter and activity; a tap after teardown is ignored.
          if (presenter == null || ActivityUtil.isActivityInvalid(VideoCallActivity.this)) {
            return;
          }

          presenter.onVideoPaused();
          ActivityUtil.openVideoAnswer(VideoCallActivity.this, conv, loginUid, matchEventId, true, matchPushType);
          VideoCallActivity.this.finish();
        }

        @Override
        public void onReject(CombinedConversationWrapper conv, String loginUid, String matchEventId) {
          if (presenter == null) {
            return;
          }

          // The PC-girl view hides with hideView, the regular one with hide.
          presenter.refreshConversation(conv, loginUid, matchEventId);
          videoCallReceiveView.hideView();
        }
      });
      videoCallReceiveView.show();
    } else {
      VideoCallReceiveView videoCallReceiveView = getVideoCallReceiveView();
      videoCallReceiveView.bind(waitingMatch, loginUid, matchEventId, matchPushType);
      videoCallReceiveView.setListener(new VideoCallReceiveView.Listener() {
        @Override
        public void onAccept(CombinedConversationWrapper conv, String loginUid, String matchEventId, String matchPushType) {
          if (presenter == null || ActivityUtil.isActivityInvalid(VideoCallActivity.this)) {
            return;
          }

          presenter.onVideoPaused();
          ActivityUtil.openVideoAnswer(VideoCallActivity.this, conv, loginUid, matchEventId, true, matchPushType);
          finish();
        }

        @Override
        public void onReject(CombinedConversationWrapper conv, String loginUid, String matchEventId) {
          if (presenter == null) {
            return;
          }

          presenter.refreshConversation(conv, loginUid, matchEventId);
          videoCallReceiveView.hide();
        }
      });
      videoCallReceiveView.show();
    }
  }

  @Override
  public void showMatchUser(OldMatchUser matchUser) {
    // On acceptance a new video call opens for the offered match and this screen finishes;
    // rejection does nothing.
    BehalfAnchorPcView behalfAnchorPcView = getBehalfAnchorView();
    behalfAnchorPcView.bindMatchUser(matchUser);
    behalfAnchorPcView.setListener(new BehalfAnchorPcView.Listener() {
      @Override
      public void onInsufficientBalance(OldMatchUser matchUser, int scenario, int gemFee) {
        showQuickRecharge(StoreTip.no_gem_private_call, matchUser.getVideoCallSource(), scenario, gemFee);
      }

      @Override
      public void onAccepted(OldMatchUser matchUser) {
        // Video is paused before the new call screen opens, then this screen finishes.
        if (presenter == null || ActivityUtil.isActivityInvalid(VideoCallActivity.this)) {
          return;
        }

        presenter.onVideoPaused();
        ActivityUtil.startVideoCallWithBundle(VideoCallActivity.this, matchUser, null);
        finish();
      }

      @Override
      public void onRejected() {

      }
    });
    behalfAnchorPcView.show();
  }

  @Override
  public void onCallEnded() {
    // Turns the private-call price display off in the VCP overlay.
    getPcPgcUserView().updatePrivateCallPrice(false);
  }

  @Override
  public void showConnecting() {
    // Before showCallInfo has stored relationUser the status text is left alone.
    if (relationUser == null) {
      return;
    }
    connectBinding.statusText.setText(2131952021);
    connectBinding.priceUpdateText.setVisibility(View.INVISIBLE);
  }

  @Override
  public void showCoins(int points) {
    // resetCallUi is shared by showCoins, showNetworkError, showToast and showPurchaseDialog, so
    // all four return to the pre-call layout before their own message.
    LOGGER.debug("onNoAnswer");
    resetCallUi();
    ToastUtils.showShort(points);
  }

  @Override
  public void showEmojiMessage(String emoji) {
    getPcPgcUserView().appendChatMessage(emoji, false, false);
  }

  @Override
  public void showEmojiSticker(EmojiSticker emojiSticker, boolean isHiFive) {
    // Both overlays get the sticker with the current keyboard flag so they can place it above an
    // open keyboard.
    getPcUgcUserView().showEmojiMessage(emojiSticker, isHiFive, isKeyboardShown);
    getPcPgcUserView().appendEmojiMessage(emojiSticker, isHiFive, isKeyboardShown);
    SlideClearConditionHelper.getInstance().hide();
  }

  @Override
  public void showGiftAnimation(Gift gift, boolean isRequestedOrCalled, OldUser otherUser, CombinedConversationWrapper matchConversation) {
    // Guarded because presenter callbacks can come after the binding is gone.
    if (binding == null) {
      return;
    }
    // Both overlays animate the gift and add it to their chat.
    getPcPgcUserView().showGiftAnimation(gift, this);
    getPcPgcUserView().appendGiftMessage(gift, isRequestedOrCalled);
    getPcUgcUserView().playGiftAnimation(gift, this);
    getPcUgcUserView().showGiftMessage(gift, isRequestedOrCalled);
  }

  @Override
  public void showAvatar() {
    // Only the close button is affected.
    if (binding == null) {
      return;
    }
    binding.closeButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void showGreeting(CombinedConversationWrapper conversation, String greeting) {
    // The greeting goes to both overlays as a system-styled message.
    getPcPgcUserView().appendChatMessage(greeting, true, false);
    getPcUgcUserView().showSystemMessage(greeting, true, false);
  }

  @Override
  public void showMatchInfo(CombinedConversationWrapper combinedConv, String matchTitle, String matchContent) {
    // Hides the slide-clear control, adds the title and content to both overlays and may trigger a
    // special effect on waveAnimation.
    SlideClearConditionHelper.getInstance().hide();
    getPcPgcUserView().appendSystemMessage(matchTitle, matchContent);
    getPcUgcUserView().showMessage(matchTitle, matchContent);
    AccountInfoHelper.getInstance().showSpecialEventEffect(matchTitle, binding.waveAnimation);
  }

  @Override
  public void showLoading() {
    // Pauses the preview; onResume restarts capture.
    if (cameraView != null) {
      cameraView.pauseCamera();
    }
  }

  @Override
  public void showNetworkError() {
    LOGGER.debug("onCancelled");
    resetCallUi();
    ToastUtils.showShort(2131953264);
  }

  @Override
  public void showOverlay(View view, OldUser user, AppConfigInformation appConfigInformation, boolean isVCP) {
    LOGGER.debug("onAccepted");
    // Marks the accepted call: connecting animation and layout go away, banners load if remote
    // config allows, and the accepted state is applied before the remote view is attached.
    if (connectBinding.avatarAnimation.isAnimating()) {
      connectBinding.avatarAnimation.cancelAnimation();
    }
    connectBinding.connectingLayout.setVisibility(View.GONE);
    if (FirebaseRemoteConfigHelper.getInstance().isBannerEnabled()){
      this.loadPcRoomBanners();
    }
    applyAcceptedState(user, isVCP, appConfigInformation);
    // Kept for switchSmallAndFullVideo, which needs both views before it swaps.
    remoteVideoView = view;
    // The remote view fills secondCard.
    showFullSurfaceView(view);

    // VCP calls put the local preview top-end at scale 1; other calls put it bottom-end.
    if (isVCP) {
      showSmallVideoTop(1);
    } else {
      showVideoBottomEnd();
    }
    // The close button stays only for behalf-anchor calls.
    if (!isBehalfAnchor()){
      binding.closeButton.setVisibility(View.GONE);
    }
    binding.overlayLayout.setVisibility(View.GONE);
    binding.bottomPanel.setVisibility(View.GONE);
    // The new layout always starts unswapped, with remote video full screen.
    isVideoSwapped = false;
  }

  public void onCallIdle() {
  }

  @Override
  public void showSnackbar(String text, String buttonText) {
    // Keeps the camera running across the screen opened here. If the last call was VCP, a renew
    // guide dialog is shown instead of the VCP store.
    keepCameraOnPause = true;
    if (SharedPrefUtils.getInstance().getBoolean("LAST_TIME_IS_VCP")) {
      showVcpRenewGuide(true, text);
    } else {
      ActivityUtil.openVcpStoreWithSelection(this, text, buttonText, true, 0);
    }
  }

  @Override
  public void showStore(int balance, int source, AppConstant.EnterSource enterSource) {
    // Turns the private-call price display on in the VCP overlay and logs the top-up timing tag.
    getPcPgcUserView().updatePrivateCallPrice(true);
    StatisticUtils.event("PC_TOP_UP").put("Timing", enterSource.getTag()).commit();
  }

  @Override
  public void showRechargePrompt() {
    if (binding == null) {
      return;
    }
    // Only the cover image is hidden.
    binding.coverImage.setVisibility(View.GONE);
  }

  @Override
  public void showRecommendView() {
    if (binding == null) {
      return;
    }
    // The overlay layout holds the recommend view, so both must be visible.
    binding.overlayLayout.setVisibility(View.VISIBLE);
    binding.recommendView.setVisibility(View.VISIBLE);
  }

  /**
   * The balance covers the call, so the price note is hidden.
   */
  @Override
  public void onMoneyEnough() {
    if (connectBinding == null) {
      return;
    }
    connectBinding.priceUpdateText.setVisibility(View.INVISIBLE);
  }

  @Override
  public void showMatchTip() {
    if (binding == null) {
      return;
    }
    binding.subtitleText.setVisibility(View.VISIBLE);
  }

  @Override
  public void showStoreTip(StoreTip storeTip, AppConstant.EnterSource enterSource, int missingGem, int source, String question) {
    // The camera stays running while the quick recharge screen is on top.
    keepCameraOnPause = true;
    ActivityUtil.openQuickRechargeForPurchase(this, enterSource, missingGem, source, question, storeTip);
  }

  public void showVcpRenewGuide(boolean isForInsufficientBalance, String tip) {
    // A new dialog is created on each call.
    VcpRenewGuideDialog vcpRenewGuideDialog = new VcpRenewGuideDialog();
    vcpRenewGuideDialog.setEntryInfo(isForInsufficientBalance, tip);
    vcpRenewGuideDialog.showDialog(getSupportFragmentManager());
  }

  @Override
  public void showTip(StoreTip storeTip, AppConstant.EnterSource enterSource) {
    // The camera is not kept here, so onPause stops it while the store is open.
    ActivityUtil.openStoreForPurchase(this, enterSource, storeTip, true);
  }

  public void showQuickRecharge(StoreTip storeTip, String tip, int missingGem, int source) {
    // The camera stays running; an empty string fills one of the channel arguments.
    keepCameraOnPause = true;
    ActivityUtil.openQuickRechargeWithChannel(this, tip, missingGem, source, "", storeTip);
  }

  @Override
  public void hideFilterPanel() {
    LOGGER.debug("onWaiting");
    // This is the path that creates and shows the local preview.
    initCameraView();
  }

  @Override
  public void showToast(String text) {
    LOGGER.debug("onFinished text={}", text);
    // Only the UI reset runs; the text is logged, not shown.
    resetCallUi();
  }

  @Override
  public void showPurchaseDialog() {
    LOGGER.debug("onRejected");
    // Resets the UI and shows the same toast string as showNetworkError.
    resetCallUi();
    ToastUtils.showShort(2131953264);
  }

  @Override
  public void showUserProfile(OldUser user, String content) {
    // The content is sent as a text message through both overlays, and may trigger the special
    // effect.
    getPcPgcUserView().sendTextMessage(content);
    getPcUgcUserView().sendTextMessage(content);
    AccountInfoHelper.getInstance().showSpecialEventEffect(content, binding.waveAnimation);
  }

  @Override
  public void showRecommendations(List<GetOldOtherUserV3Response> re) {
    // The overlay shows only for a non-empty list, though the list and click handler are set
    // either way.
    binding.overlayLayout.setVisibility(ListUtil.isEmpty(re) ? View.GONE : View.VISIBLE);

    binding.recommendView.setPcGirlRecommendList(re);
    binding.recommendView.setOnClickItemListener(this::onRecommendClick);
    //动画上移，腾出空间给Recommend list view
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(connectBinding.avatarAnimation, ImageView.SCALE_X, 1f, 0.67f);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(connectBinding.avatarAnimation, ImageView.SCALE_Y, 1f, 0.67f);
    ObjectAnimator animationAvatar = ObjectAnimator.ofFloat(connectBinding.avatarAnimation, ImageView.TRANSLATION_Y,
        -DensityUtil.dp2px(38));

    ObjectAnimator animationAvatarRing = ObjectAnimator.ofFloat(connectBinding.avatarRing, ImageView.TRANSLATION_Y,
        -DensityUtil.dp2px(70));
    ObjectAnimator animationAvatarMask = ObjectAnimator.ofFloat(connectBinding.avatarMask, ImageView.TRANSLATION_Y,
        -DensityUtil.dp2px(70));
    ObjectAnimator animationTextView = ObjectAnimator.ofFloat(connectBinding.statusText, ImageView.TRANSLATION_Y,
        -DensityUtil.dp2px(134));

    ObjectAnimator animationVideoList = ObjectAnimator.ofFloat(binding.overlayLayout, ImageView.TRANSLATION_Y,
        DensityUtil.dp2px(40),0);

    ObjectAnimator animator = ObjectAnimator.ofFloat(binding.overlayLayout, ImageView.ALPHA,0, 1f);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(scaleX, scaleY, animationAvatar,animationAvatarRing,animationTextView, animationAvatarMask, animationVideoList, animator);
    animatorSet.setDuration(300);
    animatorSet.start();
    // The mask's own scale runs in a second set with the same 300 ms, started right after, so it
    // shrinks in step with the avatar.
    ObjectAnimator animationAvatarMaskX = ObjectAnimator.ofFloat(connectBinding.avatarMask,
        ImageView.SCALE_X,1f,0.67f);
    ObjectAnimator animationAvatarMaskY = ObjectAnimator.ofFloat(connectBinding.avatarMask,
        ImageView.SCALE_Y,1f,0.67f);
    AnimatorSet animatorMaskSet = new AnimatorSet();
    animatorMaskSet.playTogether(animationAvatarMaskX, animationAvatarMaskY);
    animatorMaskSet.setDuration(300);
    animatorMaskSet.start();
  }

  private void onRecommendClick(GetOldOtherUserV3Response response) {
    // The presenter decides what a tap on a recommended user does.
    presenter.onRecommendedUserClicked(response);
  }

  private boolean isBehalfAnchor() {
    // False after showConversation clears matchUser, or when the match is not a behalf-anchor one.
    return matchUser != null && matchUser.isBehalfAnchor();
  }

  @Override
  public void showCallStarted() {
    // Both overlays show their opening message.
    getPcPgcUserView().appendWelcomeMessage();
    getPcUgcUserView().showGreeting();
  }

  @Override
  public void showCallError() {
  }

  @Override
  public void showCallRequest(GetOldOtherUserV3Response topAnchor) {
    if (topAnchor == null) {
      return;
    }
    // Ends the current call before starting a new one with the top anchor.
    hangUpCall();
    // This local matchUser shadows the field, which stays unchanged; the new call is marked as a
    // PC girl and online before launch.
    OldMatchUser matchUser = topAnchor.toOldMatchUser(false);
    matchUser.setIsPcGirl(true);
    matchUser.setOnline(1);
    ActivityUtil.startVideoCallWithMatch(this, matchUser);
    finish();
  }

  public boolean isConversationInCall(CombinedConversationWrapper conv) {
    // Returns false once presenter is cleared; otherwise it reports the presenter's call state.
    return presenter != null && presenter.isCallActive();
  }

  public void onLeave() {
    this.finish();
  }

  public void showCallWaiting() {
  }

  @Override
  public void hideLoading() {
  }

  public void onSystemBarsReady() {
  }

  public void showCallTimeout() {
  }

  public void showRetry() {
  }

  @Override
  public void updateSecureFlag(AppConfigInformation information, OldUser user) {
    // screen capture is allowed when local recording is supported for an unbanned user
    if (information != null && information.isSupportLocalRecord() && user != null && !user.isBanStatus()) {
      // FLAG_SECURE is added only in onCreate, so once cleared here it stays cleared for this
      // activity.
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
  }

  public void hangUpGuarded() {
    // A second tap within the double-click window is ignored.
    if (DoubleClickUtil.isDoubleClick()) {
      return;
    }
    hangUpCall();
  }

  private void onSmallVideoClick(View view) {
    // Both cards toggle the same way, whichever one is tapped.
    switchSmallAndFullVideo();
  }

  private void onFullVideoClick(View view) {
    switchSmallAndFullVideo();
  }

  private void onHangUpClick(View view) {
    hangUpGuarded();
  }

  private void onBannerCloseClick(View view){
    closeBanner();
  }

  private void onInputFocusChanged(View view, boolean hasFocus) {
    // Gaining focus shows the keyboard and losing it hides it, so clearFocus in sendInputMessage
    // closes the keyboard too.
    toggleKeyboard(inputBinding.inputText, hasFocus);
  }

  private void showReportDialog() {
    // The report dialog targets the presenter's conversation user as a PC girl report. Only a
    // successful report ends the call; other dialog events are ignored.
    CommonReportDialog dialog = CardFactory.getInstance().getRelationReportDialog(presenter.getConversationUser().getIsPcGirl(), Type.pc_girl, presenter.getConversationUser().getUid(), presenter.getConversationUser());
    dialog.setListener(new CommonReportDialog.Listener() {
      @Override
      public void onItemsShown() {
      }

      @Override
      public void onDismissed() {
      }

      @Override
      public void onDestroyView() {
      }

      @Override
      public void onItemClicked(Item item) {
      }

      @Override
      public void onReportResult(Item item, boolean success) {
        if (success) {
          hangUpCall();
        }
      }
    });
    dialog.showDialog(getSupportFragmentManager());
  }

  private void onBannerLoaded(BannerResponse response){
    // Stored so closeBanner can log the selected page's source.
    this.bannerResponse = response;
    // The adapter is built on the response list; the page listener tracks bannerPosition, the
    // lifecycle observer ties the banner to this activity, and a click on a list item is parsed as
    // a banner action for the response location.
    binding.banner.setAdapter(new BannerImageAdapter<BannerResponse.ListBean>(response.getList(), true) {
      @Override
      public void onBindView(BannerImageHolder holder, BannerResponse.ListBean data, int position, int size) {
        ImageUtils.getInstance().loadImage(holder.imageView, data.getImage());
      }
    }).addOnPageChangeListener(new OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        bannerPosition = position;
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    }).addBannerLifecycleObserver(this)
        .setIndicator(new CircleIndicator(binding.banner.getContext())).
        setOnBannerListener((data, position) -> {
          if (data instanceof BannerResponse.ListBean) {
            BannerUtils.parseBanner((BannerResponse.ListBean) data, response.getLocation()
                , false);
          }
        });
    binding.banner.setVisibility(View.VISIBLE);
    // The close button shows only where BannerUtils allows closing for this location.
    binding.avatarImage.setVisibility(BannerUtils.showBannerClose(response.getLocation()) ? View.VISIBLE : View.GONE);
  }

  private void muteMic(boolean muteAble) {
    // true mutes the mic and false unmutes it.
    presenter.setMuted(muteAble);
  }

  public void toggleKeyboard(EditText editText, boolean show) {
    // Show always targets inputText, whatever EditText is passed, while hide uses the passed
    // view's window token. isKeyboardShown follows the request, not the boolean the manager
    // returns.
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (show) {
      boolean visible = imm.showSoftInput(inputBinding.inputText, InputMethodManager.SHOW_FORCED);
      isKeyboardShown = true;
      LOGGER.debug("show keyboard {}", visible);
    } else {
      boolean visible = imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
      isKeyboardShown = false;
      LOGGER.debug("hide keyboard {}", visible);
    }
  }

  public boolean onInputEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    // Returning true consumes the action. The send IME action or an Enter key-down sends; any
    // other action, or Enter key-up, is passed on.
    if (actionId == EditorInfo.IME_ACTION_SEND) {
      return sendInputMessage();
    } else {
      if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
          return sendInputMessage();
        }
      }
      return false;
    }
  }

  private BeautyConfigSettingDialog getBeautyDialog() {
    // The listener is attached once. Filter picks go back to showSelectedFilter and applyFilters,
    // and an open-VCP request becomes showSnackbar.
    if (beautyDialog == null) {
      beautyDialog = new BeautyConfigSettingDialog();
      beautyDialog.setBeautyConfigListener(new BeautyConfigListener() {
        @Override
        public void showFilterItem(FilterItem item) {
          showSelectedFilter(item);
        }

        @Override
        public void showFilterItems(@NonNull List<FilterItem> items) {
          applyFilters(items);
        }

        @Override
        public void reportFilterConfig(@NonNull List<FilterItem> items) {
          // The dialog closing restores the layout from updateVideoLayout(true, ...) in
          // showFilterConfig.
          updateVideoLayout(false, presenter.isInCall());
          List<FilterItemToService> filterItemToServices = new ArrayList<>();
          for (FilterItem item : items) {
            // Each item becomes a service entry with its name, value and type, and isDefaultItem
            // fills the last two arguments.
            filterItemToServices.add(new FilterItemToService(item.getUniqueName(),
                item.getCurrentValue(), item.getType(),
                item.isDefaultItem(), item.isDefaultItem()));
          }
          // The save result and errors are not handled.
          FaceUnityHelper.getInstance().saveFilterConfig(items, filterItemToServices, new BaseGetObjectCallback<Boolean>() {
            @Override
            public void onFetched(Boolean result) {

            }

            @Override
            public void onError(String error) {

            }
          });
        }

        @Override
        public void openVcpEnter(String error) {
          showSnackbar(error, null);
        }
      });
    }
    return beautyDialog;
  }

  private boolean sendInputMessage() {
    String text = inputBinding.inputText.getText().toString();
    // Only an empty string is rejected; the send button's check trims, this one does not.
    if (TextUtils.isEmpty(text)) {
      return false;
    }
    getPcUgcUserView().setActionsVisible(false, 0);
    getPcPgcUserView().playSlideAnimation(false);
    // The overlays collapse their actions before the text goes to the presenter; clearing the text
    // and focus then hides the keyboard.
    presenter.handleMessage(text);
    inputBinding.inputText.setText("");
    inputBinding.inputText.clearFocus();
    return true;
  }

  public void updateSendButton() {
    // Trimmed text decides the state: "  " keeps the button disabled, while "hi" enables it.
    if (TextUtils.isEmpty(inputBinding.inputText.getText().toString().trim())) {
      inputBinding.sendButton.setBackgroundResource(2131231373);
      inputBinding.sendButton.setClickable(false);
    } else {
      inputBinding.sendButton.setBackgroundResource(2131231372);
      inputBinding.sendButton.setClickable(true);
    }
  }

  private void layoutFullScreenVideo() {
    // Used when swapping so the local preview fills the screen.
    DiscoverAnimationHelper.getInstance().layoutFullScreen(binding.firstCard, true);
  }

  private void showInputArea() {
    if (inputBinding == null) {
      return;
    }

    // Starts the chain that opens the keyboard: requesting focus fires onInputFocusChanged,
    // toggleKeyboard shows the keyboard, and the height callback reaches updateKeyboardLayout,
    // which shows the input bar.
    getPcUgcUserView().setActionsVisible(true, 0);
    getPcPgcUserView().playSlideAnimation(true);
    MarginUtil.setBottomMargin(inputBinding.dividerView, 0);

    inputBinding.inputText.setFocusable(true);
    inputBinding.inputText.setFocusableInTouchMode(true);
    inputBinding.inputText.requestFocus();
  }

  private void updateVideoLayout(boolean keyboardOpen, boolean isVcp) {
    // Four cases. VCP moves the small local window top-end at scale 2 when open and 1 when closed,
    // but only while unswapped. Non-VCP plays the exit or enter animation while unswapped; when
    // swapped it moves secondCard to top-end or back to its normal layout.
    if (keyboardOpen) {
      if (isVcp) {
        if (!isVideoSwapped) {
          showSmallVideoTop(2.0f);
        }
      } else {
        if (!isVideoSwapped) {
          playVideoExit();
        } else {
          DiscoverAnimationHelper.getInstance().layoutTopEnd(binding.secondCard, 1.0f);
        }
      }
    } else {
      if (isVcp) {
        if (!isVideoSwapped) {
          showSmallVideoTop(1.0f);
        }
      } else {
        if (!isVideoSwapped) {
          playVideoEnter();
        } else {
          DiscoverAnimationHelper.getInstance().showLayout(binding.secondCard);
        }
      }
    }

    getPcPgcUserView().updatePrivateCallPrice(keyboardOpen);
    // Height left for the info layout. For example, a 2000 px screen with dimensions of 120 and 80
    // px, a 60 px status bar and 20 dp worth 40 px gives 2000 - 120 - 80 - 60 - 40 = 1700.
    int handler = WindowUtil.getScreenHeight()
        - DensityUtil.getDimensionPixelSize(2131166283)
        - DensityUtil.getDimensionPixelSize(2131165944)
        - getStatusBarHeight()
        - DensityUtil.dp2px(20);
    getPcUgcUserView().toggleInfoLayout(keyboardOpen,handler);
  }


  /**
   * Positive height opens the input bar above the keyboard; zero or negative closes it. A zero
   * right after a negative height while the keyboard was not shown is ignored.
   */
  public void updateKeyboardLayout(int keyHeight) {
    if (inputBinding == null) {
      return;
    }

    if (keyHeight > 0) {
      // The divider's bottom margin equals the keyboard height, which lifts the input bar above
      // it.
      MarginUtil.setBottomMargin(inputBinding.dividerView, keyHeight);
      inputBinding.getRoot().setVisibility(View.VISIBLE);
      binding.leftPanel.setVisibility(View.VISIBLE);
      binding.leftPanel.setFocusableInTouchMode(true);
      // leftPanel catches a touch outside the input. The first touch collapses the overlays, hides
      // the panel, removes this listener and makes the input unfocusable, which hides the keyboard
      // through the focus listener.
      binding.leftPanel.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          if (binding == null) {
            return false;
          }
          getPcUgcUserView().setActionsVisible(false, 0);
          getPcPgcUserView().playSlideAnimation(false);
          binding.leftPanel.setVisibility(View.GONE);
          binding.leftPanel.setFocusableInTouchMode(false);
          binding.leftPanel.setOnTouchListener(null);
          inputBinding.inputText.setFocusableInTouchMode(false);
          inputBinding.inputText.setFocusable(false);
          // Returning false does not consume the touch, so the panel's own handling still gets it.
          return false;
        }
      });
      getPcPgcUserView().setBottomOffset(true, keyHeight);
      getPcUgcUserView().animateBottomLayout(true,keyHeight);
      SlideClearConditionHelper.getInstance().cancelScheduled();

      // Window swaps are disabled while the keyboard is open.
      binding.firstCard.setClickable(false);
      binding.secondCard.setClickable(false);
    } else {
      // This early return also skips the flag update at the end, so repeated zero heights stay
      // ignored until a non-zero height arrives.
      if (keyHeight == 0 && ignoreKeyboardClose){
        return;
      }
      MarginUtil.setBottomMargin(inputBinding.dividerView, 0);
      inputBinding.getRoot().setVisibility(View.GONE);
      binding.leftPanel.setVisibility(View.GONE);
      binding.leftPanel.setFocusableInTouchMode(false);
      binding.leftPanel.setOnTouchListener(null);
      // Unsent text is discarded on close.
      inputBinding.inputText.setText("");

      inputBinding.inputText.setFocusableInTouchMode(false);
      inputBinding.inputText.setFocusable(false);

      getPcPgcUserView().setBottomOffset(false, keyHeight);
      getPcUgcUserView().animateBottomLayout(false,keyHeight);

      // Only the card holding the small window becomes clickable again: secondCard when swapped,
      // firstCard otherwise.
      if (isVideoSwapped){
        binding.secondCard.setClickable(true);
      }else{
        binding.firstCard.setClickable(true);
      }
    }
    // a negative height while the keyboard is not shown makes the next zero height be ignored
    if (!isKeyboardShown && keyHeight < 0){
      ignoreKeyboardClose = true;
    }else{
      ignoreKeyboardClose = false;
    }
  }

  private void applyAcceptedState(OldUser user, boolean isVcp, AppConfigInformation appConfigInformation) {

    // Clears the connecting visuals and switches window and content backgrounds and system bars
    // for the live video. The VCP overlay is bound for VCP calls and the regular one otherwise,
    // both with the bottom inset.
    binding.statusText.setVisibility(View.GONE);
    binding.pulseAnimation.setVisibility(View.GONE);
    binding.pulseAnimation.cancelAnimation();
    binding.coverImage.setVisibility(View.GONE);
    getWindow().setBackgroundDrawableResource(2131231256);
    binding.contentLayout.setBackgroundColor(ResourceUtil.getColor(2131099806));
    updateSystemBars(false);
    if (isVcp) {
      getPcPgcUserView().bindUser(relationUser, user, isPcGirl, appConfigInformation, getBottomInset());
    } else {
      getPcUgcUserView().showMatchUser(relationUser, user, isPcGirl, appConfigInformation, getBottomInset());
    }
  }

  protected void updateSystemBars(boolean isOpaque) {
    // Opaque mode uses the same colour resource as the window background set in onCreate, with
    // dark status and navigation icons; transparent mode uses light icons.
    if (isOpaque) {
      int opaqueColor = 2131100847;
      ImmersionBar.with(this)
          .statusBarColor(opaqueColor)
          .statusBarDarkFont(true)
          .navigationBarColor(opaqueColor)
          .navigationBarDarkIcon(true)
          .init();
    } else {
      int transparentColor = 2131099806;
      ImmersionBar.with(this)
          .statusBarColor(transparentColor)
          .statusBarDarkFont(false)
          .navigationBarColor(transparentColor)
          .navigationBarDarkIcon(false)
          .init();
    }
  }

  private void resetCallUi() {
    // Returns the screen to the pre-call layout: top panel shown, remote card and panels hidden,
    // pulse stopped, price note made invisible, both overlays reset with their foreground
    // animation off, and bars opaque again.
    binding.topPanel.setVisibility(View.VISIBLE);
    binding.secondCard.setVisibility(View.GONE);
    binding.closeButton.setVisibility(View.GONE);
    binding.bottomPanel.setVisibility(View.GONE);
    binding.statusText.setVisibility(View.GONE);
    binding.pulseAnimation.setVisibility(View.GONE);
    binding.pulseAnimation.cancelAnimation();
    if (connectBinding.priceUpdateText.getVisibility() == View.VISIBLE) {
      connectBinding.priceUpdateText.setVisibility(View.INVISIBLE);
    }
    binding.coverImage.setVisibility(View.GONE);
    getPcPgcUserView().resetView();
    getPcPgcUserView().setForegroundAnimation(false);
    getPcUgcUserView().resetView();
    getPcUgcUserView().setForegroundAnimation(false);
    updateSystemBars(true);
  }

  private void switchSmallAndFullVideo() {
    // Swaps are blocked on rapid taps, before both videos exist, and after the presenter is
    // cleared.
    if (DoubleClickUtil.isDoubleClick()) {
      return;
    }
    if (cameraView == null || remoteVideoView == null) {
      return;
    }
    if (presenter == null){
      return;
    }
    LOGGER.debug("onSwitchSmallAndFullVideo");
    // When swapped, secondCard goes back to full screen with padding and the local window returns
    // top-end while in a call or bottom-end otherwise. When not swapped, firstCard goes full
    // screen and secondCard moves top-end in a call or to its normal layout otherwise.
    if (isVideoSwapped) {
      DiscoverAnimationHelper.getInstance().layoutFullScreenPadded(binding.secondCard);
      if (presenter.isInCall()){
        showVideoTop(1.0f);
      }else{
        showVideoBottomEnd();
      }
    } else {
      layoutFullScreenVideo();
      if (presenter.isInCall()){
        DiscoverAnimationHelper.getInstance().showTopEnd(binding.secondCard,1.0f);
      }else{
        DiscoverAnimationHelper.getInstance().showLayout(binding.secondCard);
      }
    }
    // Flipped only after the layout calls, so the branch above reads the old value.
    isVideoSwapped = !isVideoSwapped;

    // Reports the new swap state for the pc scene.
    MatchCommonParamHelper.reportVideoWindowSwitch("pc", isVideoSwapped);
  }

  public void showSmallVideoTop(float scale) {
    // Same move as showVideoTop: firstCard to top-end at the given scale.
    DiscoverAnimationHelper.getInstance().showTopEnd(binding.firstCard, scale);
  }

  public void showVideoTop(float scale) {
    DiscoverAnimationHelper.getInstance().showTopEnd(binding.firstCard, scale);
  }


  public void layoutVideoTopEnd(float scale){
    // Places firstCard top-end without the show step; playVideoExit uses it at scale 2 when
    // animation is off.
    DiscoverAnimationHelper.getInstance().layoutTopEnd(binding.firstCard, scale);
  }

  public void showVideoBottomEnd() {
    DiscoverAnimationHelper.getInstance().showBottomEnd(binding.firstCard, 1.0f);
  }

  public void playVideoEnter() {
    // Target height for the enter animation. With the example figures of updateVideoLayout plus a
    // 50 px bottom inset and a third dimension of 30 px: 2000 - 120 - 80 - 60 - 50 - 30 = 1660.
    // Without animation support the window jumps to bottom-end instead.
    int handler = WindowUtil.getScreenHeight()
        - DensityUtil.getDimensionPixelSize(2131166283)
        - DensityUtil.getDimensionPixelSize(2131165944)
        - getStatusBarHeight()
        - getBottomInset()
        - DensityUtil.getDimensionPixelSize(2131166284);
    if (DeviceUtil.isAnimationSupported()){
      DiscoverAnimationHelper.getInstance().playEnterAnimation(binding.firstCard, handler);
    }else{
      showVideoBottomEnd();
    }
  }

  public void playVideoExit() {
    if (DeviceUtil.isAnimationSupported()){
      // Same total as playVideoEnter, with the last dimension subtracted at the call, so the
      // example also gives 1660.
      int handler = WindowUtil.getScreenHeight()
          - DensityUtil.getDimensionPixelSize(2131166283)
          - DensityUtil.getDimensionPixelSize(2131165944)
          - getStatusBarHeight()
          - getBottomInset();
      DiscoverAnimationHelper.getInstance().playExitAnimation(binding.firstCard,
          handler - DensityUtil.getDimensionPixelSize(2131166284));
    }else{
      layoutVideoTopEnd(2.0f);
    }
  }

  public void endCallManually() {
    if (presenter == null) {
      return;
    }

    // Reports a manual disconnect only; hangUpCall also calls onCallConnected.
    presenter.onConnectionChanged(true, "manual");
  }

  public void onSendMessageBtnClicked(View view){
    // The button is made unclickable first. A sent message clears the text, and updateSendButton
    // keeps it unclickable; an empty send leaves it unclickable until the text changes.
    view.setClickable(false);
    sendInputMessage();
  }

  public void onBehalfAnchorAcceptClick(View view){
    if (DoubleClickUtil.isDoubleClick()) {
      return;
    }
    // A guarded tap on the cover image mutes the mic.
    muteMic(true);
  }

  public void closeBanner(){
    // Clears and hides the banner and its close button, then sets the pcroom flag false so
    // loadPcRoomBanners returns early from then on. The statistic reads the item at
    // bannerPosition, so bannerResponse must already be loaded.
    binding.banner.removeAllViews();
    binding.banner.setVisibility(View.GONE);
    binding.avatarImage.setVisibility(View.GONE);
    BannerUtils.getCloseableOptBean().setPcroom(false);
    StatisticUtils.event("HT_OPERATION_CLICK")
        .put("click","close")
        .put("event_name", bannerResponse.getList().get(bannerPosition).getSource())
        .put("source", bannerResponse.getLocation())
        .commit();
  }

  private void loadPcRoomBanners(){
    // Nothing loads once the pcroom flag is false, for example after closeBanner.
    if (!BannerUtils.getCloseableOptBean().isPcroom()){
      return;
    }
    if (bannerModel == null){
      bannerModel = new BannerModel();
    }
    // Observation is tied to this activity's lifecycle, and the model is created only once.
    bannerModel.getBanners("pcroom").
        observe(this, this::onBannerLoaded);
  }

  public PcUgcUserView getPcUgcUserView(){
    // A ViewStub can be inflated only once, since inflating replaces it in the hierarchy, so the
    // overlay is cached and the stub is looked up only on first use.
    if (pcUgcUserView == null) {
      ViewStub pcUgcCallStubView =
          findViewById(R.id.act_video_call_pc_ugc_stub_view);
      View inflatedPcUgcView = pcUgcCallStubView.inflate();
      pcUgcUserView = new PcUgcUserView(inflatedPcUgcView);
      // Overlay events go to the presenter or to local UI: switch camera to onViewReady, gift
      // entry to refreshCallState, like to release, beauty filter to the delayed report dialog,
      // follow to the input area, end call to endCallManually. onEmojiSent has no null check.
      pcUgcUserView.setListener(new PcUgcUserView.Listener() {
        @Override
        public void onSwitchCamera() {
          if (presenter == null) {
            return;
          }
          presenter.onViewReady();
        }

        @Override
        public void onCountdownFinished() {

        }

        @Override
        public void onEmojiSent(EmojiSticker emojiSticker) {
          presenter.sendEmojiSticker(emojiSticker);
        }

        @Override
        public void onGiftEntryClick() {
          if (presenter == null) {
            return;
          }
          presenter.refreshCallState();
        }

        @Override
        public void onProfileClick(RelationUser user) {

        }

        @Override
        public void onLike() {
          if (presenter == null) {
            return;
          }
          presenter.release();
        }

        @Override
        public void onBeautyFilterClick() {
          showReportDialogDelayed();
        }

        @Override
        public void onFollowClick() {
          showInputArea();
        }

        @Override
        public void onEndCall() {
          endCallManually();
        }
      });
    }
    return pcUgcUserView;
  }


  public PcPgcUserView getPcPgcUserView(){
    // Same one-time ViewStub inflation as getPcUgcUserView.
    if (pcPgcUserView == null) {
      ViewStub pcPgcCallStubView =
          findViewById(R.id.act_video_call_pc_pgc_stub_view);
      View inflatedPcPgcView = pcPgcCallStubView.inflate();
      pcPgcUserView = new PcPgcUserView(inflatedPcPgcView);
      // The VCP overlay maps its buttons the same way: gift to refreshCallState, rear camera to
      // onViewReady, beauty to release, switch camera to the delayed report dialog, filter to the
      // input area, mic to endCallManually, and the no-gem tip to quick recharge.
      pcPgcUserView.setListener(new PcPgcUserView.Listener() {
        @Override
        public void onUserAvatarClick(RelationUser user) {

        }

        @Override
        public void onGiftClick() {
          if (presenter == null) {
            return;
          }
          presenter.refreshCallState();
        }

        @Override
        public void onNoGemTip(StoreTip storeTip, AppConstant.EnterSource enterSource, int missingGem, int source, String question) {
          showQuickRecharge(StoreTip.no_gem_private_call, enterSource.toString(), missingGem, source);
        }

        @Override
        public void onRearCameraClick() {
          if (presenter == null) {
            return;
          }
          presenter.onViewReady();
        }

        @Override
        public void onEmojiSent(EmojiSticker emojiSticker) {
          presenter.sendEmojiSticker(emojiSticker);
        }

        @Override
        public void onBeautyClick() {
          if (presenter == null) {
            return;
          }
          presenter.release();
        }

        @Override
        public void onSwitchCameraClick() {
          showReportDialogDelayed();
        }

        @Override
        public void onFilterClick() {
          showInputArea();
        }

        @Override
        public void onMicClick() {
          endCallManually();
        }
      });
    }
    return pcPgcUserView;
  }


  public void showReportDialogDelayed(){
    if (ActivityUtil.isActivityInvalid(this)) {
      return;
    }
    // Both overlays start their foreground animation before the delayed dialog.
    getPcUgcUserView().setForegroundAnimation(true);
    getPcPgcUserView().setForegroundAnimation(true);

    // The finished check happens before posting and again when the task runs. The dialog opens
    // 200 ms later, after the foreground animation has started.
    MainHandlerUtil.postDelayed(() -> {
      if (presenter == null || ActivityUtil.isActivityInvalid(VideoCallActivity.this)) {
        return;
      }
      showReportDialog();
    }, 200);
  }


  public void showFullSurfaceView(View view){
    // Needs both the view and the binding. secondCard is emptied and the view detached from any
    // old parent first, because a view that still has a parent cannot be added; it then goes in at
    // index 0, under the card's other children.
    if (view != null && binding != null){
      binding.secondCard.removeAllViews();
      AgoraVideoViewUtil.removeFromParent(view);
      binding.secondCard.setVisibility(View.VISIBLE);
      binding.secondCard.addView(view, 0);
    }
  }

}
