/*
 * Wires the views of the voice fragment's layout into VoiceMainFragment's fields and routes their
 * events to its handler methods, then undoes all of it on unbind. The constructor looks up each
 * view by id under source, failing when one is absent or of the wrong type. It assigns each view
 * to the fragment and, for interactive views, installs listeners that forward to the fragment.
 * Each view that gets a listener is also kept in a private field here, so unbind can detach
 * exactly those listeners. The constructor runs once per inflated view tree and unbind once
 * afterwards; a second unbind throws.
 */
package com.obtafen.android.app.mvp.voice.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.app.R;
import com.obtafen.android.app.widget.voicematch.CircleBarVisualizer;
import com.obtafen.android.app.widget.voicematch.VoiceMatchingProgress;

import de.hdodenhof.circleimageview.CircleImageView;

public class VoiceMainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null target marks a binding that has already been cleared.
   */
  private VoiceMainFragment target;

  /**
   * View references kept only so unbind can remove the listeners set on them. They are separate
   * from the fragment's fields, which unbind nulls first.
   */
  private View viewFullLayoutHit;

  private View viewMatchExit;

  private View viewMinModeBtn;

  private View viewPrimeBtn;

  private View viewNextBtn;

  private View viewEditChatMessage;

  /**
   * The same TextWatcher instance that is added to the chat input, kept because
   * removeTextChangedListener needs that exact object to detach it.
   */
  private TextWatcher editChatMessageTextWatcher;

  private View viewBtnChatMessage;

  private View viewDailyTaskAnim;

  private View viewDailyTaskEntrance;

  private View viewStore;

  private View viewBackpack;

  private View viewVipTip;

  /**
   * Utils.findRequiredView throws IllegalStateException naming the field and methods when the id
   * is missing under source. A layout lacking any id here therefore fails at bind time rather than
   * later with a null field. findRequiredViewAsType and castView also fail when the view is not of
   * the given class.
   */
  @UiThread
  public VoiceMainFragment_ViewBinding(final VoiceMainFragment target, View source) {
    this.target = target;

    // view is reused for every view that needs a listener; its value is copied into the matching
    // private field before the next lookup overwrites it.
    View view;
    TextWatcher textWatcher;
    view =
        Utils.findRequiredView(
            source, R.id.full_layout_hit, "field 'fullLayoutHit' and method 'onStartMatchBtnClicked'");
    target.fullLayoutHit = view;
    viewFullLayoutHit = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks, on this or any other
    // debounced view, until a task it posts to the main thread has run. A rapid double tap
    // therefore reaches onStartMatchBtnClicked once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onStartMatchBtnClicked(p0);
          }
        });
    target.mStartMiddleToast = Utils.findRequiredView(source, R.id.start_middle_toast, "field 'mStartMiddleToast'");
    view = Utils.findRequiredView(source, R.id.match_exit, "field 'mMatchExitView' and method 'onExitMatchBtnClicked'");
    target.mMatchExitView = view;
    viewMatchExit = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onExitMatchBtnClicked(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.min_mode_btn, "field 'mMinModeBtn' and method 'onMinModeBtnClicked'");
    target.mMinModeBtn = (View) view;
    viewMinModeBtn = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onMinModeBtnClicked(p0);
          }
        });
    target.mFragmentBackground = Utils.findRequiredView(source, R.id.fragment_background, "field 'mFragmentBackground'");
    view = Utils.findRequiredView(source, R.id.prime_btn, "field 'mPrimeBtn' and method 'onPrimeBtnClick'");
    target.mPrimeBtn = (View) view;
    viewPrimeBtn = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            // onPrimeBtnClick takes no argument, so the clicked view p0 is dropped; onNextClick
            // below works the same way.
            target.onPrimeBtnClick();
          }
        });
    target.noNetworkTipView = (View) Utils.findRequiredView(source, R.id.no_network_tip_layout, "field 'noNetworkTipView'");
    target.mReceiveMatchWrapper =
        Utils.findRequiredViewAsType(source, R.id.start_navigation, "field 'mReceiveMatchWrapper'", ViewGroup.class);
    target.mMatchingWrapper =
        Utils.findRequiredViewAsType(source, R.id.start_loading, "field 'mMatchingWrapper'", LinearLayout.class);
    target.mReceiveUserView =
        Utils.findRequiredViewAsType(source, R.id.start_navigation_match, "field 'mReceiveUserView'", LinearLayout.class);
    target.mCircleLineView = Utils.findRequiredView(source, R.id.start_circle, "field 'mCircleLineView'");
    target.mRadarView = Utils.findRequiredView(source, R.id.start_radar, "field 'mRadarView'");
    target.mPhoneIconView = Utils.findRequiredViewAsType(source, R.id.start_phone_icon, "field 'mPhoneIconView'", ImageView.class);
    target.mMusicNote1 =
        Utils.findRequiredViewAsType(source, R.id.music_note_1, "field 'mMusicNote1'", LottieAnimationView.class);
    target.mMusicNote2 =
        Utils.findRequiredViewAsType(source, R.id.music_note_2, "field 'mMusicNote2'", LottieAnimationView.class);
    target.mConnecting = Utils.findRequiredView(source, R.id.start_connecting, "field 'mConnecting'");
    view = Utils.findRequiredView(source, R.id.navigation_next_btn, "field 'mNextBtn' and method 'onNextClick'");
    // The raw view is kept in viewNextBtn while the fragment gets it cast to TextView; castView
    // throws if the view at navigation_next_btn is not a TextView.
    target.mNextBtn = Utils.castView(view, R.id.navigation_next_btn, "field 'mNextBtn'", TextView.class);
    viewNextBtn = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onNextClick();
          }
        });
    target.mAcceptProgress =
        Utils.findRequiredViewAsType(source, R.id.view_accept_progress, "field 'mAcceptProgress'", VoiceMatchingProgress.class);
    target.mVoiceVisualizer =
        Utils.findRequiredViewAsType(source, R.id.voice_visualizer, "field 'mVoiceVisualizer'", CircleBarVisualizer.class);
    target.mMatchUserAvatar =
        Utils.findRequiredViewAsType(source, R.id.match_user_avatar, "field 'mMatchUserAvatar'", CircleImageView.class);
    target.mMatchUserInfo =
        Utils.findRequiredView(source, R.id.match_user_info, "field 'mMatchUserInfo'");
    target.mMatchUserName =
        Utils.findRequiredViewAsType(source, R.id.text_view_match_user_name, "field 'mMatchUserName'", TextView.class);
    target.mMatchUserAge = Utils.findRequiredViewAsType(source, R.id.text_view_match_user_age, "field 'mMatchUserAge'", TextView.class);
    target.mMatchUserLgbtq = Utils.findRequiredView(source, R.id.match_user_lgbtq, "field 'mMatchUserLgbtq'");
    target.mMatchUserCountryContent =
        Utils.findRequiredView(source, R.id.match_user_country_content, "field 'mMatchUserCountryContent'");
    target.mMatchUserCountryFlag =
        Utils.findRequiredViewAsType(source, R.id.match_user_country_flag, "field 'mMatchUserCountryFlag'", ImageView.class);
    target.mMatchUserCountryDes =
        Utils.findRequiredViewAsType(source, R.id.text_view_match_user_country_des, "field 'mMatchUserCountryDes'", TextView.class);
    target.mBgAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_bg, "field 'mBgAvatarView'", ImageView.class);
    target.mMatchUserAvatarWrapper =
        Utils.findRequiredView(source, R.id.match_user_avatar_wrapper, "field 'mMatchUserAvatarWrapper'");
    target.mTipsFragmentContainer = Utils.findRequiredView(source, R.id.tips_fragment_container, "field 'mTipsFragmentContainer'");
    target.mTouchableView = Utils.findRequiredViewAsType(source, R.id.touchable_view, "field 'mTouchableView'", LinearLayout.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.input_parent_layout, "field 'mInputLayout'", LinearLayout.class);
    // The chat input gets three listeners, for editor actions, focus changes and text changes,
    // each forwarding to a different fragment method.
    view = Utils.findRequiredView(source, R.id.edit,
        "field 'mEditChatMessage', method 'onEditImeOptionsClick', method 'onInputFocusChanged', and method 'onInputMessageChanged'");
    target.mEditChatMessage = Utils.castView(view, R.id.edit, "field 'mEditChatMessage'", EditText.class);
    viewEditChatMessage = view;
    ((TextView) view).setOnEditorActionListener(
        new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
            // The fragment's boolean is returned unchanged, so the fragment decides whether the
            // IME action counts as consumed; returning false lets the EditText apply its default
            // action.
            return target.onEditImeOptionsClick(p0, p1, p2);
          }
        });
    view.setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View p0, boolean p1) {
            Tracker.j(p0, p1);

            // castParam converts the listener's View argument to EditText for onInputFocusChanged,
            // throwing if the view has another type.
            target.onInputFocusChanged(Utils.castParam(p0, "onFocusChange", 0, "onInputFocusChanged", 0, EditText.class), p1);
          }
        });
    textWatcher =
        new TextWatcher() {
          @Override
          public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            // Only onTextChanged forwards, and it passes neither the text nor the ranges, so the
            // fragment must read the input itself; afterTextChanged and beforeTextChanged are
            // empty.
            target.onInputMessageChanged();
          }

          @Override
          public void afterTextChanged(Editable p0) {

          }

          @Override
          public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

          }
        };
    ((TextView) view).addTextChangedListener(textWatcher);
    editChatMessageTextWatcher = textWatcher;
    view = Utils.findRequiredView(source, R.id.btn_chat_message, "field 'mBtnChatMessage' and method 'onSendMessageBtnClicked'");
    target.mBtnChatMessage = Utils.castView(view, R.id.btn_chat_message, "field 'mBtnChatMessage'", ImageButton.class);
    viewBtnChatMessage = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onSendMessageBtnClicked(p0);
          }
        });
    target.mTopIconsTable =
        Utils.findRequiredViewAsType(source, R.id.top_icons_table, "field 'mTopIconsTable'", RelativeLayout.class);
    target.optionsLayout =
        Utils.findRequiredViewAsType(source, R.id.options_layout, "field 'optionsLayout'", LinearLayout.class);
    target.mBackpackDot = Utils.findRequiredView(source, R.id.tab_backpack_dot, "field 'mBackpackDot'");
    target.mInputTempView = Utils.findRequiredView(source, R.id.input_temp_view, "field 'mInputTempView'");
    target.mUserMoney = Utils.findRequiredViewAsType(source, R.id.nav_bar_user_money, "field 'mUserMoney'", TextView.class);
    // Both the daily task animation and the daily task icon below call onDailyTaskClick with the
    // clicked view, so the handler can tell them apart only by p0.
    view = Utils.findRequiredView(source, R.id.daily_task_lav, "field 'mDailyTaskAnim' and method 'onDailyTaskClick'");
    target.mDailyTaskAnim = Utils.castView(view, R.id.daily_task_lav, "field 'mDailyTaskAnim'", LottieAnimationView.class);
    viewDailyTaskAnim = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onDailyTaskClick(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.daily_task_iv, "field 'mDailyTaskEntrance' and method 'onDailyTaskClick'");
    target.mDailyTaskEntrance = view;
    viewDailyTaskEntrance = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onDailyTaskClick(p0);
          }
        });
    target.mStoreDefaultIcon = Utils.findRequiredView(source, R.id.store_default_icon, "field 'mStoreDefaultIcon'");
    target.mStoreLimitIcon = Utils.findRequiredView(source, R.id.store_limit_icon, "field 'mStoreLimitIcon'");
    target.mStoreRedDot = Utils.findRequiredView(source, R.id.store_red_dot, "field 'mStoreRedDot'");
    // store_layout, backpack_layout and discount get only click listeners. The fragment has no
    // field for them, so they are held only here, for unbind.
    view = Utils.findRequiredView(source, R.id.store_layout, "method 'onStoreClick'");
    viewStore = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onStoreClick(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.backpack_layout, "method 'onBackpackClick'");
    viewBackpack = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onBackpackClick(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.discount, "method 'onVipTipClick'");
    viewVipTip = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onVipTipClick(p0);
          }
        });
  }

  /**
   * Clears target first, so a second call hits the null check and throws instead of detaching
   * listeners twice. Fragment fields are nulled, then each listener installed by the constructor
   * is removed. The anonymous listeners capture target, so leaving them on the views would keep
   * the fragment reachable from the view tree.
   */
  @Override
  @CallSuper
  public void unbind() {
    VoiceMainFragment target = this.target;
    if(target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Only fields the constructor assigned are cleared here; the store, backpack and discount
    // views have no fragment field.
    target.fullLayoutHit = null;
    target.mStartMiddleToast = null;
    target.mMatchExitView = null;
    target.mMinModeBtn = null;
    target.mFragmentBackground = null;
    target.mPrimeBtn = null;
    target.noNetworkTipView = null;
    target.mReceiveMatchWrapper = null;
    target.mMatchingWrapper = null;
    target.mReceiveUserView = null;
    target.mCircleLineView = null;
    target.mRadarView = null;
    target.mPhoneIconView = null;
    target.mMusicNote1 = null;
    target.mMusicNote2 = null;
    target.mConnecting = null;
    target.mNextBtn = null;
    target.mAcceptProgress = null;
    target.mVoiceVisualizer = null;
    target.mMatchUserAvatar = null;
    target.mMatchUserInfo = null;
    target.mMatchUserName = null;
    target.mMatchUserAge = null;
    target.mMatchUserLgbtq = null;
    target.mMatchUserCountryContent = null;
    target.mMatchUserCountryFlag = null;
    target.mMatchUserCountryDes = null;
    target.mBgAvatarView = null;
    target.mMatchUserAvatarWrapper = null;
    target.mTipsFragmentContainer = null;
    target.mTouchableView = null;
    target.mInputLayout = null;
    target.mEditChatMessage = null;
    target.mBtnChatMessage = null;
    target.mTopIconsTable = null;
    target.optionsLayout = null;
    target.mBackpackDot = null;
    target.mInputTempView = null;
    target.mUserMoney = null;
    target.mDailyTaskAnim = null;
    target.mDailyTaskEntrance = null;
    target.mStoreDefaultIcon = null;
    target.mStoreLimitIcon = null;
    target.mStoreRedDot = null;

    // Each view reference is nulled only after its listener is removed, because removing the
    // listener needs the reference.
    viewFullLayoutHit.setOnClickListener(null);
    viewFullLayoutHit = null;
    viewMatchExit.setOnClickListener(null);
    viewMatchExit = null;
    viewMinModeBtn.setOnClickListener(null);
    viewMinModeBtn = null;
    viewPrimeBtn.setOnClickListener(null);
    viewPrimeBtn = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
    ((TextView) viewEditChatMessage).setOnEditorActionListener((TextView.OnEditorActionListener) null);
    viewEditChatMessage.setOnFocusChangeListener((View.OnFocusChangeListener) null);
    ((TextView) viewEditChatMessage).removeTextChangedListener(editChatMessageTextWatcher);
    editChatMessageTextWatcher = null;
    viewEditChatMessage = null;
    viewBtnChatMessage.setOnClickListener(null);
    viewBtnChatMessage = null;
    viewDailyTaskAnim.setOnClickListener(null);
    viewDailyTaskAnim = null;
    viewDailyTaskEntrance.setOnClickListener(null);
    viewDailyTaskEntrance = null;
    viewStore.setOnClickListener(null);
    viewStore = null;
    viewBackpack.setOnClickListener(null);
    viewBackpack = null;
    viewVipTip.setOnClickListener(null);
    viewVipTip = null;
  }
}
