/*
 * Binds the view fields of a MatchReceivedFragment to views found under an inflated layout, and
 * clears them again. The constructor looks up each id under source and stores the result on the
 * target. unbind() nulls every field it set. A binding can be unbound once; a second call throws.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MatchReceivedFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so it also marks whether the bindings are still live.
   */
  private MatchReceivedFragment target;

  @UiThread
  public MatchReceivedFragment_ViewBinding(MatchReceivedFragment target, View source) {
    this.target = target;

    // Required lookups fail when the id is not found under source, and the quoted field name
    // appears in the error message.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mUserInfoView = Utils.findRequiredView(source, R.id.user_info_view, "field 'mUserInfoView'");
    target.mOneUserAvatarView = Utils.findRequiredView(source, R.id.one_user_avatar_view, "field 'mOneUserAvatarView'");
    target.mOneUserAvatar = Utils.findRequiredViewAsType(source, R.id.one_user_avatar, "field 'mOneUserAvatar'", CircleImageView.class);
    target.mOneUserName = Utils.findRequiredViewAsType(source, R.id.one_user_name, "field 'mOneUserName'", TextView.class);
    target.mMatchReceiveUserAge = Utils.findRequiredViewAsType(source, R.id.match_receive_user_age, "field 'mMatchReceiveUserAge'", TextView.class);
    target.mMatchReceiveUserCountry = Utils.findRequiredViewAsType(source, R.id.match_receive_user_country, "field 'mMatchReceiveUserCountry'", TextView.class);
    target.mMatchReceiveUserCountryFlag = Utils.findRequiredViewAsType(source, R.id.match_receive_user_country_flag, "field 'mMatchReceiveUserCountryFlag'", ImageView.class);
    target.mMatchReceiveUserRootView = Utils.findRequiredView(source, R.id.match_receive_user_root_view, "field 'mMatchReceiveUserRootView'");
    // The only optional lookup: the VIP icon field is null when the layout has no such id, so code
    // using it must check for null.
    target.mMatchReceiveUserVipIcon = Utils.findOptionalViewAsType(source, R.id.match_receive_user_vip_icon, "field 'mMatchReceiveUserVipIcon'", ImageView.class);
    target.mTvMatchState = Utils.findRequiredViewAsType(source, R.id.tv_match_state, "field 'mTvMatchState'", TextView.class);
    target.mMatchStateView = Utils.findRequiredView(source, R.id.match_state_view, "field 'mMatchStateView'");
    target.mAvatarConnecting = Utils.findRequiredViewAsType(source, R.id.avatar_connecting, "field 'mAvatarConnecting'", ProgressBar.class);
    target.mAcceptContentView = Utils.findRequiredViewAsType(source, R.id.accept_content_view, "field 'mAcceptContentView'", LinearLayout.class);
    // mAcceptBtn is bound to the view with id other_user_view, so that view, not one named for the
    // button, is what the field holds.
    target.mAcceptBtn = Utils.findRequiredView(source, R.id.other_user_view, "field 'mAcceptBtn'");
    target.mSkipBtn = Utils.findRequiredView(source, R.id.skip_btn, "field 'mSkipBtn'");
    target.mOtherUserGender = Utils.findRequiredViewAsType(source, R.id.other_user_gender, "field 'mOtherUserGender'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and cleared before the fields are nulled, so a repeated call
    // finds null and throws instead of clearing twice.
    MatchReceivedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mUserInfoView = null;
    target.mOneUserAvatarView = null;
    target.mOneUserAvatar = null;
    target.mOneUserName = null;
    target.mMatchReceiveUserAge = null;
    target.mMatchReceiveUserCountry = null;
    target.mMatchReceiveUserCountryFlag = null;
    target.mMatchReceiveUserRootView = null;
    target.mMatchReceiveUserVipIcon = null;
    target.mTvMatchState = null;
    target.mMatchStateView = null;
    target.mAvatarConnecting = null;
    target.mAcceptContentView = null;
    target.mAcceptBtn = null;
    target.mSkipBtn = null;
    target.mOtherUserGender = null;
  }
}
