/*
 * Connects ImplMinVoiceView's annotated fields and its add-friend click handler to views in a
 * layout, and undoes that on unbind. ButterKnife.bind finds this class by name from the target
 * class. The constructor looks up each required view by id in the source view and assigns it into
 * the target's package-visible fields. unbind nulls those fields and the click listener so the
 * target no longer reaches the views.
 */
package com.obtafen.android.app.mvp.voice.min;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.widget.voicematch.CircleBarVisualizer;
import com.obtafen.android.app.widget.voicematch.VoiceMatchingProgress;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the target only until unbind; a null target marks the binding as already cleared.
 */
public class ImplMinVoiceView_ViewBinding implements Unbinder {
  private ImplMinVoiceView target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View addFriendBtnView;

  @UiThread
  public ImplMinVoiceView_ViewBinding(final ImplMinVoiceView target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail with the given field description if an id is absent from
    // source, so the layout must contain every bound id.
    target.mCircleLineView = Utils.findRequiredView(source, R.id.view_circle_line, "field 'mCircleLineView'");
    target.mPhoneIconView = Utils.findRequiredViewAsType(source, R.id.iv_phone_icon, "field 'mPhoneIconView'", ImageView.class);
    target.mMatchingWrapper = Utils.findRequiredViewAsType(source, R.id.fl_matching_wrapper, "field 'mMatchingWrapper'", FrameLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.cl_background, "field 'mRootView'", FrameLayout.class);
    target.mVoiceVisualizer = Utils.findRequiredViewAsType(source, R.id.voice_visualizer, "field 'mVoiceVisualizer'", CircleBarVisualizer.class);
    target.mCivUserAvatar = Utils.findRequiredViewAsType(source, R.id.civ_user_avatar, "field 'mCivUserAvatar'", CircleImageView.class);
    target.mAcceptProgress = Utils.findRequiredViewAsType(source, R.id.mvp_pb, "field 'mAcceptProgress'", VoiceMatchingProgress.class);
    target.mRlVoiceMatchReceiveOneUserAvatar = Utils.findRequiredViewAsType(source, R.id.rl_receive_one_user_bg, "field 'mRlVoiceMatchReceiveOneUserAvatar'", FrameLayout.class);
    target.mIvVoiceMinName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mIvVoiceMinName'", TextView.class);
    target.mLlVoiceMatchUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_receive_user_info, "field 'mLlVoiceMatchUserInfo'", LinearLayout.class);
    target.mReceiveUserInfo = Utils.findRequiredViewAsType(source, R.id.voice_min_user_info, "field 'mReceiveUserInfo'", LinearLayout.class);
    target.mImageFlag = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mImageFlag'", ImageView.class);
    target.mIvAddFriend = Utils.findRequiredViewAsType(source, R.id.civ_add_friend, "field 'mIvAddFriend'", CircleImageView.class);
    // One lookup serves both the mAddFriendBtn field and the onClickAddFriend handler, with the
    // cast done as a separate step.
    view = Utils.findRequiredView(source, R.id.fl_voice_min_add_friend, "field 'mAddFriendBtn' and method 'onClickAddFriend'");
    target.mAddFriendBtn = Utils.castView(view, R.id.fl_voice_min_add_friend, "field 'mAddFriendBtn'", FrameLayout.class);
    addFriendBtnView = view;
    // The debouncing listener drops rapid repeat taps before onClickAddFriend runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddFriend(v);
      }
    });
    target.mAddFriendRedDot = Utils.findRequiredView(source, R.id.red_dot_tv, "field 'mAddFriendRedDot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImplMinVoiceView target = this.target;
    // A second unbind throws, because the first one has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleLineView = null;
    target.mPhoneIconView = null;
    target.mMatchingWrapper = null;
    target.mRootView = null;
    target.mVoiceVisualizer = null;
    target.mCivUserAvatar = null;
    target.mAcceptProgress = null;
    target.mRlVoiceMatchReceiveOneUserAvatar = null;
    target.mIvVoiceMinName = null;
    target.mLlVoiceMatchUserInfo = null;
    target.mReceiveUserInfo = null;
    target.mImageFlag = null;
    target.mIvAddFriend = null;
    target.mAddFriendBtn = null;
    target.mAddFriendRedDot = null;

    // Removing the listener drops its reference to the target, so the button view no longer keeps
    // the widget alive.
    addFriendBtnView.setOnClickListener(null);
    addFriendBtnView = null;
  }
}
