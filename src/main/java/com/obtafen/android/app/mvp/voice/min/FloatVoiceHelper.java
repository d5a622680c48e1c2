/*
 * Process-wide singleton that keeps one voice session alive while the user moves between the
 * full-screen MaxVoiceActivity and a floating minimized window. It holds one lazily created
 * VoiceFragment, attached to the max activity while that activity exists, and one min view used as
 * the float's content. The flags floatShown and maxVoiceShown track the two states. showFloat
 * opens the float, expandToMaxVoice swaps it for the activity, and destroying the activity brings
 * the float back while the session is still on. reset ends everything.
 */
package com.obtafen.android.app.mvp.voice.min;

import android.app.Activity;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.mvp.store.ui.DialogStoreActivity;
import com.obtafen.android.app.mvp.voice.fragment.VoiceFragment;
import com.obtafen.android.app.mvp.voiceanswer.VoiceAnswerActivity;
import com.obtafen.android.app.mvp.voicecall.VoiceCallActivity;
import com.obtafen.android.app.mvp.welcome.WelcomeActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.widget.floatwindow.FloatWindow;
import com.obtafen.android.app.widget.floatwindow.PermissionListener;
import com.obtafen.android.app.widget.floatwindow.ViewStateListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FloatVoiceHelper {
  private Logger logger = LoggerFactory.getLogger(getClass());
  /**
   * True from showFloat until reset. It marks an active session even while the max activity covers
   * the float.
   */
  private boolean floatShown;
  private boolean floatClosing;
  private boolean maxVoiceShown;
  private CCApplication application = CCApplication.getInstance();
  private MaxVoiceActivity maxActivity;
  private Type callType;
  private VoiceFragment voiceFragment;
  private ImplMinVoiceView minVoiceView;

  public VoiceFragment getVoiceFragment() {
    if (null == voiceFragment) {
      voiceFragment = new VoiceFragment();
    }

    return voiceFragment;
  }

  public boolean isMaxVoiceShown() {
    return maxVoiceShown;
  }

  public boolean isMinimized() {
    return floatShown && !maxVoiceShown;
  }

  public boolean isFloatShown() {
    return floatShown;
  }

  /**
   * True between resetOnMainThread and the reset it posts.
   */
  public boolean isFloatClosing() {
    return floatClosing;
  }

  /**
   * Only marks the session as closing and posts reset to the main handler, so it can be called
   * from any thread. Nothing happens if no float session is active.
   */
  public void resetOnMainThread() {
    if (isFloatShown()) {
      floatClosing = true;
      MainHandlerUtil.getMainHandler().post(new Runnable() {
        @Override
        public void run() {
          reset();
        }
      });
    }
  }

  /**
   * The fragment must already exist through getVoiceFragment, or detachActivity throws a
   * NullPointerException.
   */
  void onMaxActivityDestroyed() {
    maxVoiceShown = false;
    maxActivity = null;
    voiceFragment.detachActivity();
    // While a session is still active the float returns. After reset, floatShown is false, so the
    // float stays hidden.
    if (floatShown) {
      showFloatWindow();
    }
  }

  void onMaxActivityCreated(MaxVoiceActivity activity) {
    maxVoiceShown = true;
    maxActivity = activity;
    voiceFragment.attachActivity(activity);
  }

  public void expandToMaxVoice() {
    if (maxVoiceShown) {
      return;
    }

    Activity activity = CCApplication.getInstance().getCurrentActivity();
    // Skips when no activity is current, or when MaxVoiceActivity is already in front, to avoid
    // stacking a second copy.
    if (activity == null || activity instanceof MaxVoiceActivity) {
      return;
    }

    ActivityUtil.openActivity(activity, MaxVoiceActivity.class);
    activity.overridePendingTransition(R.anim.float_window_scale_in, R.anim.float_window_scale_out);
    // Set before the activity is created, so a repeated call in between returns early.
    // onMaxActivityCreated sets it again.
    maxVoiceShown = true;
    dismissFloatWindow();
  }

  public void startRandomChat() {
    showFloat(Type.RANDOM_CHAT);
  }

  public void showFloat(Type type) {
    // A second showFloat during an active session is ignored and keeps the first callType.
    if (floatShown) {
      return;
    }

    floatShown = true;
    callType = type;
    showFloatWindow();
  }

  private PermissionListener permissionListener = new PermissionListener() {

  };

  /**
   * Every window state change only clears any message on the min view.
   */
  private ViewStateListener viewStateListener = new ViewStateListener() {

    @Override
    public void onDismiss() {
      logger.debug("onDismiss");
      updateMinView();
    }

    @Override
    public void onMoveAnimStart() {
      logger.debug("onMoveAnimStart");
      updateMinView();
    }

    @Override
    public void onMoveAnimEnd() {
      logger.debug("onMoveAnimEnd");
      updateMinView();
    }

    @Override
    public void onBackToDesktop() {
      logger.debug("onBackToDesktop");
      updateMinView();
    }

    @Override
    public void onShow() {
      logger.debug("onShow");
      updateMinView();
    }

    @Override
    public void onHide() {
      logger.debug("onHide");
      updateMinView();
    }

    @Override
    public void onPositionUpdate(int x, int y) {
      logger.debug("onPositionUpdate: x=" + x + " y=" + y);
      updateMinView();
    }
  };

  private void showFloatWindow() {
    // The FloatWindow is built once and reused afterwards. Its x is the screen width minus 96 dp;
    // on a 1080 px screen at density 3 that is 1080 - 288 = 792 px. The filter lists the welcome,
    // max voice, call, answer and store-dialog activities.
    if (FloatWindow.get() == null) {
      FloatWindow.with(application)
          .setView((ImplMinVoiceView) getMinVoiceView())
          .setX(WindowUtil.getScreenWidth() - DensityUtil.dpToPx(96f))
          .setMoveType(1, 0.2f)
          .setGravity(3)
          .setMoveAnimation(500L, new OvershootInterpolator())
          .setFilter(false, WelcomeActivity.class, MaxVoiceActivity.class, VoiceCallActivity.class, VoiceAnswerActivity.class, DialogStoreActivity.class)
          .setViewStateListener(viewStateListener)
          .setPermissionListener(permissionListener)
          .setDesktopShow(false)
          .build();
    }

    // Shows the window on the current activity only if it is not already showing.
    if (!FloatWindow.get().isShowing()) {
      FloatWindow.get().show(application.getCurrentActivity());
    }
  }

  private void updateMinView() {
    if (minVoiceView != null) {
      minVoiceView.dismissMessage();
    }
  }

  /**
   * The flags are cleared first, so a later onMaxActivityDestroyed sees floatShown as false and
   * does not reopen the float.
   */
  public void reset() {
    floatClosing = false;
    floatShown = false;
    callType = null;
    dismissFloatWindow();
    finishMaxActivity();
  }

  private void finishMaxActivity() {
    // The reference is cleared only when finish is called here. If the activity is already
    // finishing, the reference stays until onMaxActivityDestroyed.
    if (maxActivity != null && !maxActivity.isFinishing()) {
      maxActivity.finish();
      maxActivity = null;
    }
  }

  private void dismissFloatWindow() {
    if (FloatWindow.get() != null && FloatWindow.get().isShowing()) {
      FloatWindow.get().hide();
    }
  }

  @NonNull
  public MinVoiceView getMinVoiceView() {
    if (minVoiceView == null) {
      // Created with the application context rather than an activity, and reused for the life of
      // the helper.
      minVoiceView = new ImplMinVoiceView(application);
    }

    return minVoiceView;
  }

  public Type getCallType() {
    // Returns null before showFloat and after reset, whatever callType holds.
    if (floatShown && callType != null) {
      return callType;
    } else {
      return null;
    }
  }

  /**
   * Holder idiom: class initialization creates the single instance on the first getInstance call,
   * and the JVM guarantees this happens once across threads.
   */
  private static class FloatVoiceHelperLazyHolder {
    private static final FloatVoiceHelper instance = new FloatVoiceHelper();
  }

  private FloatVoiceHelper() {

  }

  /**
   * get instance of FloatVoiceHelper
   */
  public static FloatVoiceHelper getInstance() {
    return FloatVoiceHelperLazyHolder.instance;
  }

  public enum Type {
    RANDOM_CHAT, FRIEND_CALL
  }
}
